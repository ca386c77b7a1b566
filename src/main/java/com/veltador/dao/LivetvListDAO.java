/*
 * Pages through the live TV channel list by building request bodies for the inherited
 * MovieListBaseDAO helpers. getLivetv asks for 18 channels starting at offset index.
 * getLivetvTotalPage sends a one-item request and returns whatever getTotalPage reports.
 */
package com.veltador.dao;

import com.veltador.entity.LivetvListEntity;

public class LivetvListDAO extends MovieListBaseDAO {
	public static LivetvListDAO Singleton = new LivetvListDAO();
	
	private LivetvListDAO() {
		
	}	
	
	public LivetvListEntity getLivetv(int index) {
		String strJson = "request={\"startIndex\":\"" + String.valueOf(index) + "\",\"pageCount\":\"18\"}"; 
		return getLivetvList("http://api.movieapp.example/tv_channels", strJson);
	}
	
	public int getLivetvTotalPage() {
		String strJson = "request={\"startIndex\":\"0\",\"pageCount\":\"1\"}";
		return getTotalPage("http://api.movieapp.example/tv_channels", strJson);
	}	
}
