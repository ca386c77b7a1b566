/*
 * Registers a device token for push notifications and fetches one notification's content. Failures
 * are swallowed: each method returns its entity with whatever fields were set before the error,
 * possibly none.
 */
package com.veltador.dao;

import com.veltador.entity.BaseEntity;
import com.veltador.entity.NotificationEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONObject;

public class NotificationDAO {

	private NotificationDAO(){
		
	}
	
	public static NotificationDAO Singleton = new NotificationDAO();
	
	/**
	 * Sends the user id and token inside a one-element data array with os fixed at 6. A failed
	 * request or missing status or message gives an entity with unset fields rather than an
	 * exception.
	 */
	public BaseEntity registerNotification(String user_id, String token){
		BaseEntity be = new BaseEntity();
		try{
			String strJson = "request={\"data\":[{\"uid\":\"" + user_id + "\",\"token_url\":\"" + token + "\",\"os\":\"6\"}]}";
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.streamapp.example/user/notification", strJson);
			
			be.setStatus(json.getString("status"));
			be.setMessage(json.getString("message"));
			
		}catch(Exception e){
		}
		return be;
	}
	/**
	 * Reads data.data_content into the entity; if status and message parse but data is missing,
	 * the entity comes back with status and message but no content.
	 */
	public NotificationEntity getNotification(String id){
		NotificationEntity ne = new NotificationEntity();
		try{
			String strJson = "request={\"data\":[{\"id\":\"" + id + "\"}]}";
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.streamapp.example/user/notification_detail", strJson);
			
			ne.setStatus(json.getString("status"));
			ne.setMessage(json.getString("message"));
			
			JSONObject json_data = json.getJSONObject("data");
			
			ne.setData(json_data.getString("data_content"));
			
		}catch(Exception e){
		}
		return ne;
	}
}
