/*
 * All three public methods go through request: a null params means a GET, and anything else means
 * a POST of the form-encoded body. Only a 200 status yields the body, which is read fully and
 * decoded as UTF-8. The JSON variants then parse that body as an object.
 */
package com.veltador.lib;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the service's answers over plain HTTP. A body such as request={...} is posted as a form
 * whose value is URL-encoded. Every method gives null when the request or the parsing fails.
 */
public class JSONParser {
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds. A stalled server
	 * therefore ends in null after 15 s in either phase.
	 */
	private static final int TIMEOUT = 15000;

	public JSONObject getJSONFromUrl(String url) {
		return toJSON(getDataFromUrl(url));
	}

	public JSONObject getJSONFromUrl(String url, String params) {
		return toJSON(request(url, params));
	}

	public String getDataFromUrl(String url) {
		return request(url, null);
	}

	private JSONObject toJSON(String data) {
		try {
			// A body that is valid JSON but not an object, such as "[1]", throws here and also
			// gives null.
			return data == null ? null : new JSONObject(data);
		} catch (Exception e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
			return null;
		}
	}

	private String request(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (params != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				// The bytes are UTF-8 to match the charset declared in the Content-Type header.
				os.write(formEncode(params).getBytes("UTF-8"));
				os.close();
			}
			// Any other status, 201 included, returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			Log.e("JSON Parser", "Error requesting " + url + ": " + e.toString());
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early returns and the exception path.
				conn.disconnect();
			}
		}
	}

	/**
	 * "request={...}" becomes "request=%7B...%7D": the name stays, the value is URL-encoded.
	 */
	private String formEncode(String params) throws Exception {
		// Only the first '=' splits the body. For example, "a=b=c" keeps "a=" and encodes "b=c" to
		// "b%3Dc"; a body with no '=' is sent unencoded.
		int eq = params.indexOf('=');
		if (eq < 0) {
			return params;
		}
		return params.substring(0, eq + 1) + URLEncoder.encode(params.substring(eq + 1), "UTF-8");
	}
}
