/*
 * Lists shows, either all or by category, in pages of 15, and counts their pages through the base
 * getShowTotalPage, whose divisor of 15 matches. List methods return null on a parse failure;
 * counts return 0.
 */
package com.veltador.dao;

import com.veltador.entity.MovieListEntity;

public class ShowListDAO extends MovieListBaseDAO{
	private ShowListDAO(){}
	
	public static ShowListDAO Singleton = new ShowListDAO();
	
	public MovieListEntity getShow(int index) {
			String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"15\"}";
			String strPath = "http://api.streamapp.example/show";
			MovieListEntity mle = getMoviesList(strPath,strJson);
			return mle;
	}

	public MovieListEntity getShowCategory(String category_id, int index) {
		String strJson = "request={\"category_id\":\"" + category_id + "\",\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"15\"}";
		String strPath = "http://api.streamapp.example/show/show_category";
		MovieListEntity mle = getMoviesList(strPath,strJson);
		return mle;
	}
	/**
	 * This no-argument overload calls the inherited two-argument getShowTotalPage, not itself; the
	 * body asks for one item since only total is read.
	 */
	public int getShowTotalPage(){
		int total = 0;
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		
		total = getShowTotalPage("http://api.streamapp.example/show", strJson);
			
		return total;
	}

	/**
	 * category_id goes into the body as given, the same way getShowCategory sends it, so the count
	 * covers the same list.
	 */
	public int getShowCategoryTotalPage(String category_id) {
		int total = 0;
		String strJson = "request={\"category_id\":\"" + category_id + "\",\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		
		total = getShowTotalPage("http://api.streamapp.example/show/show_category", strJson);
			
		return total;
	}
	
}
