/*
 * Sends the user's email and password to the login endpoint and maps the reply onto a LoginEntity.
 * Profile fields are read only when status is "1". VIP balance and ad-removal expiry are read only
 * when the user's vip field is also "1". Exceptions are swallowed, so callers must check the
 * status on the returned entity. Fields parsed before a failure remain set.
 */
package com.veltador.dao;

import com.veltador.entity.LoginEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONObject;

public class LoginDAO {
	public static LoginDAO Singleton = new LoginDAO();
	
	private LoginDAO() {
		
	}
	
	public LoginEntity Login(String username, String password) {
		LoginEntity le = new LoginEntity();
		try {
			// quote() escapes the user input so it cannot break out of the JSON strings
			String strJson = "request={\"data\":[{\"email\":" + JSONObject.quote(username) + ",\"password\":" + JSONObject.quote(password) + "}]}";
			
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/user/login", strJson);
			
			le.setStatus(json.getString("status"));
			le.setMessage(json.getString("message"));
			// Exact string comparison: any status other than "1" skips the profile entirely.
			if(le.getStatus().equals("1"))
			{
				JSONObject json_data = json.getJSONObject("data");
				le.setUserId(json_data.getString("user_id"));
				le.setEmail(json_data.getString("email"));
				le.setUserName(json_data.getString("username"));
				le.setFullname(json_data.getString("fullname"));
				le.setDateCreate(json_data.getString("date_create"));
				le.setAvatar(json_data.getString("avatar"));
				le.setVip(json_data.getString("vip"));
				le.setUserUidEncode(json_data.getString("user_uid_encode"));
				le.setTokenApp(json_data.getString("token_app"));
				
				// For a VIP user without vip_info or remove_ads, the lookup throws. Balance, id
				// and expiry may then be unset while the earlier profile fields stay filled.
				if(json_data.getString("vip").equals("1"))
				{
					JSONObject jsVipInfo = json_data.getJSONObject("vip_info");
					le.setBalance(jsVipInfo.getString("balance"));
					JSONObject jsRemoveAdd = jsVipInfo.getJSONObject("remove_ads");
					le.setId(jsRemoveAdd.getString("id"));
					le.setExpired(jsRemoveAdd.getString("expired"));					
				}
			}
		} catch (Exception e) {
			
		}
		
		return le;
	}
}
