/*
 * Fetches content related to a movie or show in pages of 6, picking the movie or show endpoint by
 * type_stream, and reports how many such pages exist.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

/**
 * Reached only through Singleton, since the constructor is private.
 */
public class MovieRelateListDAO extends MovieListBaseDAO{
	private MovieRelateListDAO(){}
	
	public static MovieRelateListDAO Singleton = new MovieRelateListDAO();
	
	/**
	 * type_stream "3" selects the show endpoint with a show_id key; any other value uses movie_id.
	 * type_stream must not be null, as equals is called on it. index goes out unchanged as
	 * startIndex.
	 */
	public MovieListEntity getMovie(String movie_id, int index, String type_stream) {
		MovieListEntity mle = null;
		if(!type_stream.equals("3")) {
			String strJson = "request={\"movie_id\":\"" + movie_id + "\", \"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"6\"}";
			String strPath = "http://api.streamapp.example/movie/related_content";
			mle = getMoviesList(strPath,strJson);
		}
		else {
			String strJson = "request={\"show_id\":\"" + movie_id + "\", \"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"6\"}";
			String strPath = "http://api.streamapp.example/show/related_content";
			mle = getMoviesList(strPath,strJson);
		}
		return mle;
	}
	/**
	 * Overrides the base getTotalPage, so here the first argument is an id, not a URL. Shows count
	 * the returned data array through getShowRelateTotalPage, while movies read total through
	 * getRelateTotalPage; both use 6 per page.
	 */
	@Override
	public int getTotalPage(String movie_id, String type_stream){
		int total = 0;
		if(!type_stream.equals("3")) {
			String strJson = "request={\"movie_id\":\"" + movie_id + "\"}";
			total = getRelateTotalPage("http://api.streamapp.example/movie/related_content", strJson);
		}
		else{
			String strJson = "request={\"show_id\":\"" + movie_id + "\"}";
			total = getShowRelateTotalPage("http://api.streamapp.example/show/related_content", strJson);
		}
			
		return total;
	}
}
