/*
 * Fetches JSON from the streaming API through JSONParser and turns the reply into list entities or
 * page counts for the subclasses that build the request bodies. Every method takes a URL and a
 * request body, hands both to getJSONFromUrl, then reads fixed keys from the reply. List methods
 * return null when a required key is missing, while page-count methods return 0, so callers must
 * handle both. No state is kept between calls; each call builds its own parser and result.
 */
package com.veltador.dao;

import android.util.Log;

import com.veltador.entity.LinkPlayEntity;
import com.veltador.entity.LivetvInfoEntity;
import com.veltador.entity.LivetvListEntity;
import com.veltador.entity.MovieListEntity;
import com.veltador.entity.MovieShortInfoEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields; subclasses share its list parsing and the page counters, each tied to the page
 * size its list requests use.
 */
public class MovieListBaseDAO {
	/**
	 * Builds a movie list from the reply's status, message and data array. status, message, data
	 * and the id, name, image, banner_image, publish_year, extension and imdb keys of every item
	 * are required: if any is missing, the outer catch logs and returns null, discarding items
	 * already added. total, last_episode and category are optional and are only logged when
	 * absent.
	 */
	protected MovieListEntity getMoviesList(String strUrl,String strJson){
		MovieListEntity mle = new MovieListEntity();
		try{
			String strPath = strUrl;
			JSONParser jParser = new JSONParser();
	
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
			
			// Getting data array from JSON
			JSONArray json_data = json.getJSONArray("data");
			
			mle.setStatus(json.getString("status"));
			mle.setMessage(json.getString("message"));
			// total is absent from some replies, so its failure is caught here instead of voiding
			// the whole list.
			try{
				mle.setTotal(json.getString("total"));
			}catch (Exception e)
			{
				Log.d("setTotal", e.toString());
			}
			for(int i = 0; i < json_data.length(); i++){
				JSONObject js = json_data.getJSONObject(i);
				MovieShortInfoEntity data = new MovieShortInfoEntity();
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				data.setImage(js.getString("image"));
				data.setBannerImage(js.getString("banner_image"));
				data.setPublishYear(js.getString("publish_year"));
				data.setExtension(js.getString("extension"));
				data.setImdb(js.getString("imdb"));
	    			    			
				try{
					data.setLastEpisode(js.getString("last_episode"));
				}catch(Exception e){
					Log.d("setLastEpisode", e.toString());
				}
				
				try{
					data.setCategory(js.getString("category"));
				}catch(Exception e){
					Log.d("setCategory", e.toString());
				}
				
					// The year field is filled from the same publish_year key as setPublishYear,
					// so both always hold the same text.
					data.setYear(js.getString("publish_year"));
				
				// Items are appended in the order of the data array.
				mle.addMovie(data);
			}
		}catch(Exception e){
			Log.d("MovieListEntity", e.toString());
			// Null, not a half-filled entity, is how callers learn the fetch or parse failed.
			mle = null;
		}		
		return mle;		
	}
	/**
	 * Same parsing as getMoviesList except total is never read, and a failure returns null without
	 * logging.
	 */
	protected MovieListEntity getMoviesHotList(String strUrl,String strJson){
		MovieListEntity mle = new MovieListEntity();
		try{
			String strPath = strUrl;
			JSONParser jParser = new JSONParser();
	
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
			
			// Getting data array from JSON
			JSONArray json_data = json.getJSONArray("data");
			
			mle.setStatus(json.getString("status"));
			mle.setMessage(json.getString("message"));
			
			for(int i = 0; i < json_data.length(); i++){
				JSONObject js = json_data.getJSONObject(i);
				MovieShortInfoEntity data = new MovieShortInfoEntity();
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				data.setImage(js.getString("image"));
				data.setBannerImage(js.getString("banner_image"));
				data.setPublishYear(js.getString("publish_year"));
				data.setExtension(js.getString("extension"));
				data.setImdb(js.getString("imdb"));
				try{
					data.setLastEpisode(js.getString("last_episode"));
				}catch(Exception e){
					Log.d("setLastEpisode", e.toString());
				}
					
				try{
					data.setCategory(js.getString("category"));
				}catch(Exception e){
					Log.d("setCategory", e.toString());
				}
					data.setYear(js.getString("publish_year"));
					mle.addMovie(data);
			}
		}catch(Exception e){
			mle = null;
		}		
		return mle;		
	}
	/**
	 * Builds a live TV list; unlike the movie lists, total is required here, and each item must
	 * carry a link_play array whose entries each need resolution and mp3u8_link. Any missing key
	 * returns null for the whole list.
	 */
	protected LivetvListEntity getLivetvList(String strUrl,String strJson){
		LivetvListEntity mle = new LivetvListEntity();
		try{
			String strPath = strUrl;
			JSONParser jParser = new JSONParser();
	
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
			
			// Getting data array from JSON
			JSONArray json_data = json.getJSONArray("data");
			
			mle.setStatus(json.getString("status"));
			mle.setMessage(json.getString("message"));
			mle.setTotal(json.getString("total"));
			
			for(int i = 0; i < json_data.length(); i++){
				JSONObject js = json_data.getJSONObject(i);
				LivetvInfoEntity data = new LivetvInfoEntity();
				
				data.setId(js.getString("id"));
				data.setName(js.getString("name"));
				data.setImage(js.getString("image"));
				data.setIntroText(js.getString("intro_text"));
				
				JSONArray json_link_play = js.getJSONArray("link_play");
				
				// Links are added in array order; an empty link_play array gives a channel with no
				// links rather than a failure.
				for(int j = 0; j < json_link_play.length(); j++){
					
					LinkPlayEntity lpe = new LinkPlayEntity();
					
					lpe.setResolution(json_link_play.getJSONObject(j).getString("resolution"));
					lpe.setMp3u8Link(json_link_play.getJSONObject(j).getString("mp3u8_link"));
					
					data.addLinkPlay(lpe);
				}
				
				mle.addLivetv(data);
			}
		}catch(Exception e){
			mle = null;
		}
		return mle;		
	}
	
	/**
	 * Turns the reply's total into a page count with 10 items per page, the ceiling of total / 10.
	 * Example: total 25 gives 25 / 10 = 2 with remainder 5, so 3 pages; total 20 gives exactly 2;
	 * total 7 takes the else branch and gives 1; total 0 or negative gives 0. A failed fetch or
	 * missing total is swallowed and also gives 0.
	 */
	protected int getTotalPage(String strUrl,String strJson){
		int totalPage = 0;
		try{
			String strPath = strUrl;
			JSONParser jParser = new JSONParser();
	
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
			// total must parse as an int; parseInt throws on anything else, which lands in the
			// empty catch and leaves 0.
			int total = Integer.parseInt(json.getString("total"));
			int pageCount = 10;
			if(total > pageCount){
				if(total % pageCount != 0){
					// Integer division drops the remainder, so one extra page is added for the
					// leftover items; valueOf only boxes the quotient before it is unboxed again.
					totalPage = Integer.valueOf(total / pageCount) + 1;
				}else{
					totalPage = Integer.valueOf(total / pageCount);
				}
				
			}else{
				if(total > 0){
					totalPage = 1;
				}
			}
		}catch(Exception e){
		}
		return totalPage;
	}
		/**
		 * Same ceiling calculation with 15 items per page, matching the show list requests: total
		 * 31 gives 2 + 1 = 3 pages, total 30 gives 2.
		 */
		protected int getShowTotalPage(String strUrl,String strJson){
			int totalPage = 0;
			try{
				String strPath = strUrl;
				JSONParser jParser = new JSONParser();
		
				// Getting JSON from URL
				JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
				int total = Integer.parseInt(json.getString("total"));
				int pageCount = 15;
				if(total > pageCount){
					if(total % pageCount != 0){
						totalPage = Integer.valueOf(total / pageCount) + 1;
					}else{
						totalPage = Integer.valueOf(total / pageCount);
					}
					
				}else{
					if(total > 0){
						totalPage = 1;
					}
				}
			}catch(Exception e){
			}
			return totalPage;
		}
		/**
		 * Same calculation with 18 per page, used by both the trailer and search lists: total 40
		 * gives 2 + 1 = 3, total 36 gives 2.
		 */
		protected int getTrailerTotalPage(String strUrl,String strJson){
			int totalPage = 0;
			try{
				String strPath = strUrl;
				JSONParser jParser = new JSONParser();
		
				// Getting JSON from URL
				JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
				int total = Integer.parseInt(json.getString("total"));
				int pageCount = 18;
				if(total > pageCount){
					if(total % pageCount != 0){
						totalPage = Integer.valueOf(total / pageCount) + 1;
					}else{
						totalPage = Integer.valueOf(total / pageCount);
					}
					
				}else{
					if(total > 0){
						totalPage = 1;
					}
				}
			}catch(Exception e){
			}
			return totalPage;
		}
	/**
	 * Same calculation with 6 per page for related content: total 13 gives 2 + 1 = 3. Unlike the
	 * others, a failure prints the stack trace before returning 0.
	 */
	protected int getRelateTotalPage(String strUrl,String strJson){
		int totalPage = 0;
		try{
			String strPath = strUrl;
			JSONParser jParser = new JSONParser();

			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
			
			int total = Integer.parseInt(json.getString("total"));
			int pageCount = 6;
			if(total > pageCount){
				if(total % pageCount != 0){
					totalPage = Integer.valueOf(total / pageCount) + 1;
				}else{
					totalPage = Integer.valueOf(total / pageCount);
				}
				
			}else{
				if(total > 0){
					totalPage = 1;
				}
			}
		}catch(Exception e){
			totalPage = 0;
			e.printStackTrace();
		}
		return totalPage;
	}
	/**
	 * Counts pages from the length of the data array instead of a total key, with 6 per page, so
	 * the result reflects only the items this one reply returned: 7 items give 2 pages, 6 give 1,
	 * an empty or missing array gives 0.
	 */
	protected int getShowRelateTotalPage(String strUrl,String strJson){
		int totalPage = 0;
		try{
			String strPath = strUrl;
			JSONParser jParser = new JSONParser();

			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(strPath, strJson);
			
			JSONArray js = json.getJSONArray("data");
			int total = js.length();
			int pageCount = 6;
			if(total > pageCount){
				if(total % pageCount != 0){
					totalPage = Integer.valueOf(total / pageCount) + 1;
				}else{
					totalPage = Integer.valueOf(total / pageCount);
				}
				
			}else{
				if(total > 0){
					totalPage = 1;
				}
			}
		}catch(Exception e){
		}
		return totalPage;
	}
}
