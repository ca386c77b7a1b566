/*
 * Fetches the latest app version details with a request that carries no body.
 */
package com.veltador.dao;

import com.veltador.entity.VersionEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONObject;

public class VersionDAO {
	private VersionDAO(){
		
	}
	
	public static VersionDAO Singleton = new VersionDAO();
	
	/**
	 * Errors are swallowed and give an entity with whatever fields were set before them.
	 */
	public VersionEntity getVersion(){
		VersionEntity le = new VersionEntity();
		try{
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.streamapp.example/category/services_stick_android");
			
			le.setStatus(json.getString("status"));
			le.setMessage(json.getString("message"));
			JSONObject json_data = json.getJSONObject("data");
			le.setVersionName(json_data.getString("version_name"));
			// The fixed file name is appended with no separator added, so a download_url of
			// "base/" becomes "base/streamapp_stick.apk".
			le.setDownloadUrl(json_data.getString("download_url") + "streamapp_stick.apk");
			le.setVersion(json_data.getString("version"));
			
		}catch(Exception e){
		}
		return le;
	}
}
