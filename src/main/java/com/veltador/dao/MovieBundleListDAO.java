/*
 * Builds paged search requests for bundle titles (type_film 2) and hands them to the inherited
 * MovieListBaseDAO helpers. The list methods page ten at a time through the filter search and pass
 * -1 for criteria not chosen. The total-page methods send a one-item request to separate
 * endpoints.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

public class MovieBundleListDAO extends MovieListBaseDAO {
	public static MovieBundleListDAO Singleton = new MovieBundleListDAO();
	
	private MovieBundleListDAO() {
		
	}
	
	public MovieListEntity getMovieNewest(int index, String order_id) {
		// index is a start offset, not a page number; for example, the third page starts at 20.
		// Country and category are both sent as -1 here, whereas getMovieCountry puts the caller's
		// country in place.
		String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"10\",\"order_id\":\"" + order_id + "\",\"country_id\":\"-1\",\"category_id\":\"-1\",\"type_film\":\"2\"}"; 
		return getMoviesList("http://api.movieapp.example/search/filter", strJson);
	}
	
	public MovieListEntity getMovieCountry(String country, int index, String order_id) {
		String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"10\",\"order_id\":\"" + order_id + "\",\"country_id\":\"" + country + "\",\"category_id\":\"-1\",\"type_film\":\"2\"}"; 
		return getMoviesList("http://api.movieapp.example/search/filter", strJson);
	}
	
	/**
	 * The count comes from the newest-bundle endpoint, not from the filter search used by
	 * getMovieNewest, and it ignores order_id.
	 */
	public int getMovieNewestTotalPage() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"1\"}"; 
		return getTotalPage("http://api.movieapp.example/hot/newest_bundle_movies", strJson);
	}
	
	public int getMovieCountryTotalPage(String country) {
		String strJson = "request={\"country_id\":\"" + country + "\",\"startIndex\":\"0\",\"pageCount\":\"1\"}"; 
		return getTotalPage("http://api.movieapp.example/bundle_movies", strJson);
	}	
}
