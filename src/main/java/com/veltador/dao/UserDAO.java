/*
 * Logs a user in by email and password and maps the reply into a UserInfoEntity, including VIP
 * balance and ad-removal details. Errors are logged and never thrown, so callers must check the
 * entity's status.
 */
package com.veltador.dao;

import android.util.Log;

import com.veltador.entity.UserInfoEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONObject;

public class UserDAO{
	private UserDAO(){
		
	}
	
	public static UserDAO Singleton = new UserDAO();
	
	/**
	 * Profile fields are read only when status parses as 1. A missing key or a non-numeric status
	 * or vip stops parsing at that point and keeps the fields set so far; a reply without avatar,
	 * for example, keeps user_id through gender but has no address, vip or balance.
	 */
	public UserInfoEntity Login(String email, String password){
		UserInfoEntity uie = new UserInfoEntity();
		// quote escapes both values so they remain valid JSON strings inside the body.
		String strJson = "request={\"data\":[{\"email\":" + JSONObject.quote(email) + ",\"password\":" + JSONObject.quote(password) + "}]}";
		try{
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.streamapp.example/user/login", strJson);
			
			uie.setStatus(json.getString("status"));
			uie.setMessage(json.getString("message"));
			
			if(Integer.parseInt(uie.getStatus()) == 1){
				JSONObject json_data = json.getJSONObject("data");
				uie.setUser_Id(json_data.getString("user_id"));
				uie.setEmail(json_data.getString("email"));
				uie.setPassword(json_data.getString("password"));
				uie.setFullname(json_data.getString("fullname"));
				uie.setUsername(json_data.getString("username"));
				uie.setDate_Create(json_data.getString("date_create"));
				uie.setGender(json_data.getString("gender"));
				uie.setAvatar(json_data.getString("avatar"));
				uie.setAddress(json_data.getString("address"));
				uie.setBirthday(json_data.getString("birthday"));
				uie.setVip(json_data.getString("vip"));
				
				// vip_info and its balance are required for every successful login, not only for
				// VIP users.
				JSONObject json_vip_info = json_data.getJSONObject("vip_info");
				uie.setBalance(json_vip_info.getString("balance"));
				
				// The remove_ads id and expiry are read only when vip equals 1.
				if(Integer.parseInt(uie.getVip()) == 1){
					
					//-----------------remove_ads-----------------
					JSONObject json_remove_ads = json_vip_info.getJSONObject("remove_ads");
					uie.setId(json_remove_ads.getString("id"));
					uie.setExpired(json_remove_ads.getString("expired"));
				}
			}
		} catch(Exception e){
			 Log.d("Error", e.toString());
		}
		
		return uie;
	}
	
}
