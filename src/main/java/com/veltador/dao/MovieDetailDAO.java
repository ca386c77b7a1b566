/*
 * Supplies the movie and show detail lookups. Each wraps the id in a one-field request JSON under
 * the matching key and delegates to getMoviesDetail, which may return null.
 */
package com.veltador.dao;

import com.veltador.entity.MovieDetailEntity;

public class MovieDetailDAO extends MovieDetailBaseDAO {
	public static MovieDetailDAO Singleton = new MovieDetailDAO();
	
	private MovieDetailDAO() {
		
	}	
	
	public MovieDetailEntity getMovie(String id) {
		String strJson = "request={\"movie_id\":\""+id+"\"}";
		return getMoviesDetail("http://api.movieapp.example/movie/movie_detail", strJson);
	}	
	
	public MovieDetailEntity getShow(String id) {
		String strJson = "request={\"show_id\":\""+id+"\"}";
		return getMoviesDetail("http://api.movieapp.example/show/show_detail", strJson);
	}
}
