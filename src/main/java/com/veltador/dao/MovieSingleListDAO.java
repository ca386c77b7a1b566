/*
 * Builds request bodies for single-movie listings (newest, a fixed tag, cinema and by category),
 * ten items per page, and parses them with getMoviesList. The matching page-count methods use the
 * base getTotalPage, whose divisor of 10 lines up with these lists. List methods return null on
 * any parse failure and page methods return 0.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

public class MovieSingleListDAO extends MovieListBaseDAO{
	private MovieSingleListDAO(){}
	
	public static MovieSingleListDAO Singleton = new MovieSingleListDAO();
	
	/**
	 * Uses the filter endpoint with country_id and category_id fixed at -1 and type_film at 1;
	 * order_id is passed through as given, and index goes out as startIndex.
	 */
	public MovieListEntity getMovieNewest(int index, String order_id) {
			String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"10\",\"order_id\":\"" + order_id + "\",\"country_id\":\"-1\",\"category_id\":\"-1\",\"type_film\":\"1\"}";
			String strPath = "http://api.streamapp.example/search/filter";
			MovieListEntity mle = getMoviesList(strPath,strJson);
			return mle;
	}
	
	/**
	 * Tag 263 is fixed in the body; getMovieFullHdTotalPage sends the same tag so the count covers
	 * this list.
	 */
	public MovieListEntity getMovieFullHd(int index) {
			String strJson = "request={\"tag_id\":\"263\",\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"10\"}";
			String strPath = "http://api.streamapp.example/movie/movie_tags";
			MovieListEntity mle = getMoviesList(strPath,strJson);
			return mle;
	}
	
	public MovieListEntity getMovieCinema(int index) {
		String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"10\"}";
		String strPath = "http://api.streamapp.example/hot/cinema_movies";
		MovieListEntity mle = getMoviesList(strPath,strJson);
		return mle;
	}

	/**
	 * Same filter body as getMovieNewest except that category_id comes from the caller.
	 */
	public MovieListEntity getMovieCategory(String category_id, int index, String order_id) {
		String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"10\",\"order_id\":\"" + order_id + "\",\"country_id\":\"-1\",\"category_id\":\"" + category_id + "\",\"type_film\":\"1\"}";
		String strPath = "http://api.streamapp.example/search/filter";
		MovieListEntity mle = getMoviesList(strPath,strJson);
		return mle;
	}

	/**
	 * Only total is read from the reply, so the body asks for one item; the divisor is still the
	 * base's 10, not this pageCount.
	 */
	public int getMovieNewestTotalPage(){
		int total = 0;
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		
		total = getTotalPage("http://api.streamapp.example/hot/newest_single_movies", strJson);
			
		return total;
	}

	public int getMovieCategoryTotalPage(String category_id) {
		int total = 0;
		String strJson = "request={\"category_id\":\"" + category_id + "\",\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		
		total = getTotalPage("http://api.streamapp.example/single_movies", strJson);
			
		return total;
	}
	
	/**
	 * pageCount 10 is sent here, but getTotalPage reads only total, so that value does not change
	 * the result.
	 */
	public int getMovieFullHdTotalPage() {
		int total = 0;
		String strJson = "request={\"tag_id\":\"263\",\"startIndex\":\"0\",\"pageCount\":\"10\"}";
		
		total = getTotalPage("http://api.streamapp.example/movie/movie_tags", strJson);
			
		return total;
	}
	
	/**
	 * Counts cinema pages from the same endpoint and body shape getMovieCinema uses, starting at
	 * index 0.
	 */
	public int getMovieCinemaTotalPage() {
		int total = 0;
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"10\"}";
		
		total = getTotalPage("http://api.streamapp.example/hot/cinema_movies", strJson);
			
		return total;
	}
}
