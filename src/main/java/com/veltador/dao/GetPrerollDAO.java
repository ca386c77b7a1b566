/*
 * Fetches the preroll advertisement value and returns the response's "data" field as a string. It
 * returns an empty string when the request or parsing fails in any way.
 */
package com.veltador.dao;

import com.veltador.lib.JSONParser;

import org.json.JSONObject;

public class GetPrerollDAO {
	public static GetPrerollDAO Singleton = new GetPrerollDAO();
	
	private GetPrerollDAO() {

	}
	
	public String getPreroll() {
		String s = "";
		try {
			String strJson = "";
			
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/ads/preroll", strJson);
			s = json.getString("data");			
		} catch (Exception e) {

		}
		
		return s;
	}
}
