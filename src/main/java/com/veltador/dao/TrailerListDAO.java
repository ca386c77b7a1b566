/*
 * Lists trailers in pages of 18 and counts their pages.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

public class TrailerListDAO extends MovieListBaseDAO{
	private TrailerListDAO(){}
	
	public static TrailerListDAO Singleton = new TrailerListDAO();
	
	public MovieListEntity getTrailer(int index) {
		String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"18\"}";
		String strPath = "http://api.streamapp.example/movie/trailer";
		MovieListEntity mle = getMoviesList(strPath,strJson);
			
		return mle;
	}

	/**
	 * Resolves to the inherited two-argument getTrailerTotalPage, whose divisor of 18 matches
	 * getTrailer; any failure gives 0.
	 */
	public int getTrailerTotalPage(){
		int total = 0;
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		
		total = getTrailerTotalPage("http://api.streamapp.example/movie/trailer", strJson);
			
		return total;
	}
}
