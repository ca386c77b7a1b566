/*
 * Submits a redeem code for a user to the payment endpoint and returns the reply's status and
 * message.
 */
package com.veltador.dao;

import com.veltador.entity.BaseEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONObject;

public class RedeemDAO {
private RedeemDAO(){
		
	}
	
	public static RedeemDAO Singleton = new RedeemDAO();
	
	/**
	 * JSONObject.quote escapes the code and wraps it in quotes, so quotes or backslashes in it
	 * keep the body valid JSON. Errors are swallowed and leave the entity's status unset.
	 */
	public BaseEntity AcceptRedeem(String user_id, String redeem_code){
		BaseEntity be = new BaseEntity();
		try{
			String strJson = "request={\"user_id\":\"" + user_id + "\",\"redeem_code\":" + JSONObject.quote(redeem_code) + "}";
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl("http://api.streamapp.example/payment/active_code", strJson);
			
			be.setStatus(json.getString("status"));
			be.setMessage(json.getString("message"));
			
		}catch(Exception e){
		}
		return be;
	}
}
