/*
 * Posts a user id and token to the API and maps the replies into entities. CheckToken checks a
 * session token and reads back the user status and a replacement token. getLink asks a
 * caller-supplied endpoint for the playback links of one title. Both send the body as a "request="
 * form field holding JSON text. Both discard exceptions and return whatever fields were set before
 * the failure.
 */
package com.veltador.dao;

import android.util.Log;

import com.veltador.entity.CheckValidTokenEntity;
import com.veltador.entity.GetLinkEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckValidTokenDAO {
	public static CheckValidTokenDAO Singleton = new CheckValidTokenDAO();	
	
	private CheckValidTokenDAO() {		
		
	}
	
	/**
	 * Status and message are set before "data" is read. A reply without "data" still carries them,
	 * with user status and new token left unset.
	 */
	public CheckValidTokenEntity CheckToken(String user_id, String token) {
		CheckValidTokenEntity le = new CheckValidTokenEntity();
		try {
			String strJson = "request={\"user_id\":\"" + user_id + "\",\"token\":\"" + token + "\"}"; 
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.movieapp.example/user/check_valid_token", strJson);
			
			le.setStatus(json.getString("status"));
			le.setMessage(json.getString("message"));
			
			JSONObject json_data = json.getJSONObject("data");
			le.setUserStatus(json_data.getString("user_status"));
			le.setNewToken(json_data.getString("new_token"));
		
		} catch (Exception e) {

		}
		
		return le;
	}
	
	public GetLinkEntity getLink(String path, String movie_id, String user_id, String token) {
		GetLinkEntity le = new GetLinkEntity();
		try {
			// The one movie_id value is sent under both the show_id and movie_id keys, so the
			// endpoint at path receives it whichever key it reads.
			String strJson = "request={\"show_id\":\"" + movie_id + "\", \"movie_id\":\"" + movie_id + "\",\"user_id\":\"" + user_id + "\",\"token\":\"" + token + "\"}";
			
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(path, strJson);
			
			if(json != null){
				le.setStatus(json.getString("status"));
				le.setMessage(json.getString("message"));
				
				// Links are read only when status is "1"; otherwise the result carries just status
				// and message.
				if(le.getStatus().equalsIgnoreCase("1")){
					JSONObject js_data = json.getJSONObject("data");
					JSONArray arr = js_data.getJSONArray("link_play");
					Log.wtf("arr=", arr.toString());
					// The first link_play element supplies the main stream and the backup link,
					// and HD is reset to empty. Example: with one element there is no HD link;
					// with two, element 1's mp3u8_link becomes HD.
					if(arr.length()>0) {
						Log.wtf("bk_link"+arr.getJSONObject(0).getString("bk_link"), "mp3u8_link="+arr.getJSONObject(0).getString("mp3u8_link"));
						le.setLinkPlay(arr.getJSONObject(0).getString("mp3u8_link"));
						le.setLinkPlayBK(arr.getJSONObject(0).getString("bk_link"));
						le.setLinkPlayHD("");
					}
					
					if(arr.length()>1) {
						Log.wtf("bk_link1111"+arr.getJSONObject(1).getString("bk_link"), "mp3u8_link="+arr.getJSONObject(0).getString("mp3u8_link"));
						le.setLinkPlayHD(arr.getJSONObject(1).getString("mp3u8_link"));
						// The backup link still comes from element 0, so element 1's bk_link is
						// only logged.
						le.setLinkPlayBK(arr.getJSONObject(0).getString("bk_link"));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return le;
	}
}
