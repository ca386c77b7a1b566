/*
 * Fetches the country list from the API and returns it as a CountryEntity with one CommonEntity
 * id/name pair for each element of the response's "data" array, plus the response status and
 * message. A failure at any step is logged and ends parsing. Entries read before the failure stay
 * in the returned entity.
 */
package com.veltador.dao;

import android.util.Log;

import com.veltador.entity.CommonEntity;
import com.veltador.entity.CountryEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryDAO {
	public static CountryDAO Singleton = new CountryDAO();
	
	private CountryDAO() {

	}
	
	public CountryEntity getCountry() {		
		CountryEntity ce = new CountryEntity();
		try {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/countries");
			JSONArray json_data = json.getJSONArray("data");
			ce.setStatus(json.getString("status"));
			ce.setMessage(json.getString("message"));
			
			for (int i = 0; i < json_data.length(); i++) {
				JSONObject js = json_data.getJSONObject(i);
				CommonEntity data = new CommonEntity();
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				ce.addCountry(data);
			}
		} catch (Exception e) {
			Log.d("Error", e.getMessage());
		}
		
		return ce;
	}
}
