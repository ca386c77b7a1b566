/*
 * Fetches category lists from the remote API and turns each JSON response into a CategoryEntity of
 * id/name pairs. Both methods follow one pattern: send the request, copy status and message, then
 * append one CommonEntity for each element of the "data" array. Any exception stops parsing where
 * it happened and is logged. The caller then gets a partly filled entity rather than an error.
 */
package com.veltador.dao;

import android.util.Log;

import com.veltador.entity.CategoryEntity;
import com.veltador.entity.CommonEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryDAO {
	/**
	 * Created eagerly; the private constructor below keeps other code from making further
	 * instances.
	 */
	public static CategoryDAO Singleton = new CategoryDAO();
	
	private CategoryDAO() {

	}
	
	public CategoryEntity getCategory() {		
		CategoryEntity ce = new CategoryEntity();
		try {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/category");
			// "data" is read before status and message. If the array is missing, the returned
			// entity has no status or message set at all.
			JSONArray json_data = json.getJSONArray("data");
			ce.setStatus(json.getString("status"));
			ce.setMessage(json.getString("message"));
			
			for (int i = 0; i < json_data.length(); i++) {
				JSONObject js = json_data.getJSONObject(i);
				CommonEntity data = new CommonEntity();
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				ce.addCategory(data);
			}
		} catch (Exception e) {
			Log.d("Error", e.getMessage());
		}
		
		return ce;
	}
	
	
	/**
	 * Same parsing as getCategory, against the category_show endpoint.
	 */
	public CategoryEntity getCategoryShow() {		
		CategoryEntity ce = new CategoryEntity();
		try {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/category/category_show");
			JSONArray json_data = json.getJSONArray("data");
			ce.setStatus(json.getString("status"));
			ce.setMessage(json.getString("message"));
			
			for (int i = 0; i < json_data.length(); i++) {
				JSONObject js = json_data.getJSONObject(i);
				CommonEntity data = new CommonEntity();				
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				ce.addCategory(data);
			}
		} catch (Exception e) {
			Log.d("Error", e.getMessage());
		}
		
		return ce;
	}
}
