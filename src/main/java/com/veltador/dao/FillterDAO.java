/*
 * Retrieves the options offered by the search order endpoint and returns them as a
 * FillterListEntity of id/name entries with status and message. Status and message are read before
 * "data", so they survive a missing array. Any exception is silently discarded and the partly
 * filled entity is returned.
 */
package com.veltador.dao;

import com.veltador.entity.FillterEntity;
import com.veltador.entity.FillterListEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FillterDAO {
	public static FillterDAO Singleton = new FillterDAO();
	
	private FillterDAO() {

	}
	
	public FillterListEntity getFillter() {		
		FillterListEntity le = new FillterListEntity();
		try {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/search/order");
			
			le.setStatus(json.getString("status"));
			le.setMessage(json.getString("message"));
			
			JSONArray json_data = json.getJSONArray("data");
			
			for (int i = 0; i < json_data.length(); i++) {
				JSONObject js = json_data.getJSONObject(i);
				FillterEntity data = new FillterEntity();
				
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				
				le.addFillter(data);
			}
		} catch (Exception e) {

		}
		
		return le;
	}
}
