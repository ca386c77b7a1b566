/*
 * Fetches fixed title lists: newest, single, bundle, cinema, one tag and hot. Each is requested
 * from its own endpoint, starting at offset 0, and parsed by the inherited MovieListBaseDAO
 * helpers. All but the hot list ask for 25 entries.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

public class MovieHotListDAO extends MovieListBaseDAO {
	public static MovieHotListDAO Singleton = new MovieHotListDAO();
	
	private MovieHotListDAO() {
		
	}
	
	public MovieListEntity getMovieNewest() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"25\"}"; 
		return getMoviesList("http://api.movieapp.example/hot/newest_movies", strJson);
	}
	
	public MovieListEntity getMovieSingle() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"25\"}"; 
		return getMoviesList("http://api.movieapp.example/hot/newest_single_movies", strJson);
	}
	
	public MovieListEntity getMovieBundle() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"25\"}"; 
		return getMoviesList("http://api.movieapp.example/hot/newest_bundle_movies", strJson);
	}
	
	public MovieListEntity getMovieCinema() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"25\"}"; 
		return getMoviesList("http://api.movieapp.example/hot/cinema_movies", strJson);
	}
	
	public MovieListEntity getMovieFullHd() {
		String strJson = "request={\"tag_id\":\"263\",\"startIndex\":\"0\",\"pageCount\":\"25\"}"; 
		return getMoviesList("http://api.movieapp.example/movie/movie_tags", strJson);
	}
	
	/**
	 * Only this method uses getMoviesHotList, and it sends a pageCount of -1 rather than 25.
	 */
	public MovieListEntity getMovieHot() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"-1\"}"; 
		return getMoviesHotList("http://api.movieapp.example/hot/hot_movies", strJson);
	}
}
