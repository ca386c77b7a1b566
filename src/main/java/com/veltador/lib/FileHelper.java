/*
 * Fetches the file with a GET through JSONParser, so any failure, including a status other than
 * 200, becomes an empty result. Callers cannot tell an empty file apart from a failed fetch.
 */
package com.veltador.lib;

/**
 * Reads a whole text file, such as an ad's VAST document, from a URL.
 */
public class FileHelper {

	/**
	 * Gives the file's text, or "" when it cannot be fetched.
	 */
	public static String getFileContentURL(String url) {
		String content = new JSONParser().getDataFromUrl(url);
		if (content == null) {
			return "";
		}
		return content;
	}
}
