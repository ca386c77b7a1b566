/*
 * Runs keyword searches in pages of 18 and counts the result pages.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

import org.json.JSONObject;

public class SearchListDAO extends MovieListBaseDAO{
	private SearchListDAO(){}
	
	public static SearchListDAO Singleton = new SearchListDAO();
	
	/**
	 * JSONObject.quote escapes the keyword so it stays a valid JSON string; index goes out as
	 * startIndex.
	 */
	public MovieListEntity getSearch(String keyword, int index) {
		String strJson = "request={\"key\":" + JSONObject.quote(keyword) + ",\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"18\"}";
		String strPath = "http://api.streamapp.example/search";
		MovieListEntity mle = getMoviesList(strPath,strJson);
			
		return mle;
	}
	/**
	 * Uses getTrailerTotalPage because its divisor of 18 matches the search page size: 37 results
	 * give 2 + 1 = 3 pages.
	 */
	public int getSearchTotalPage(String keyword){
		int total = 0;
		String strJson = "request={\"key\":" + JSONObject.quote(keyword) + ",\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		
		total = getTrailerTotalPage("http://api.streamapp.example/search", strJson);
			
		return total;
	}
}
