/*
 * Fetches one title's details from a given endpoint and request body and parses them into a
 * MovieDetailEntity. The result holds descriptive fields, trailer links, normal and VIP play
 * links, and an episode list whose entries carry their own link lists. A missing required field
 * aborts the whole parse and the method returns null. Optional parts sit in their own try blocks
 * and are simply left empty.
 */
package com.veltador.dao;

import android.util.Log;

import com.veltador.entity.LinkPlayEntity;
import com.veltador.entity.MovieDetailEntity;
import com.veltador.entity.MovieEpisodeEntity;
import com.veltador.lib.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieDetailBaseDAO {
	
	public MovieDetailEntity getMoviesDetail(String strUrl, String strJson) {
		MovieDetailEntity mle = new MovieDetailEntity();

		try {
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(strUrl, strJson);

			// "data" and every field below up to tags are required; any missing one makes the
			// outer catch return null.
			JSONObject json_data = json.getJSONObject("data");

			mle.setStatus(json.getString("status"));
			mle.setMessage(json.getString("message"));

			mle.setId(json_data.getString("id"));
			mle.setImage(json_data.getString("image"));
			mle.setName(json_data.getString("name"));
			mle.setExtension(json_data.getString("extension"));
			mle.setIntroText(json_data.getString("intro_text"));
			mle.setActor(json_data.getString("actor"));
			mle.setDirector(json_data.getString("director"));
			mle.setCountry(json_data.getString("country"));
			mle.setCategory(json_data.getString("category"));
			mle.setVNSubtitle(json_data.getString("vn_subtitle"));
			mle.setENSubtitle(json_data.getString("en_subtitle"));
			mle.setYear(json_data.getString("publish_year"));
			mle.setTag(json_data.getString("tags"));
			try {
				mle.setImdb(json_data.getString("danh_gia_phim"));	
			}catch(Exception e) {}
			// film_amount is tried first and show_amount is the fallback. If both are missing, the
			// second getString throws into the outer catch and the whole result is null.
			try {
				mle.setDuration(json_data.getString("film_amount"));	
			}catch(Exception e) {
				mle.setDuration(json_data.getString("show_amount"));	
			}
			
			//link_trailer
			try {
				// Trailers are optional: a failure keeps the trailers parsed so far and parsing
				// continues.
				JSONArray json_link_trailer = json_data
						.getJSONArray("link_trailer");

				for (int k = 0; k < json_link_trailer.length(); k++) {
					JSONObject js = json_link_trailer.getJSONObject(k);
					LinkPlayEntity lp = new LinkPlayEntity();					
					lp.setResolution(js.getString("resolution"));
					lp.setMp3u8Link(js.getString("mp3u8_link"));
					
					mle.addLinkTrailer(lp);
				}
			}catch(Exception e)  {}			
			
			//link vip
			JSONArray json_link_vip = json_data.getJSONArray("link_play_vip");

			// Unlike trailers, the VIP and normal play link arrays are required; if either is
			// missing, the result is null.
			for (int k = 0; k < json_link_vip.length(); k++) {
				JSONObject js = json_link_vip.getJSONObject(k);
				LinkPlayEntity lp = new LinkPlayEntity();					
				lp.setResolution(js.getString("resolution"));
				lp.setMp3u8Link(js.getString("mp3u8_link"));
				
				mle.addLinkPlayVip(lp);
			}
			
			//link
			JSONArray json_link = json_data.getJSONArray("link_play");

			for (int k = 0; k < json_link.length(); k++) {
				JSONObject js = json_link.getJSONObject(k);
				LinkPlayEntity lp = new LinkPlayEntity();					
				lp.setResolution(js.getString("resolution"));
				lp.setMp3u8Link(js.getString("mp3u8_link"));
				
				mle.addLinkPlay(lp);
			}
			
			// Episodes are optional as a block. An error in any episode stops the loop, but
			// episodes already added stay and the detail is still returned.
			try {
				//episode
				JSONArray json_episode = json_data.getJSONArray("list_episode");

				for (int k = 0; k < json_episode.length(); k++) {
					JSONObject js = json_episode.getJSONObject(k);
					MovieEpisodeEntity mee = new MovieEpisodeEntity();
					
					mee.setId(js.getString("id"));
					mee.setName(js.getString("name"));
					try {
						mee.setDuration(js.getString("film_amount")) ;	
					}catch(Exception e) {
						// A missing film_amount gives the episode a duration of "0" instead of
						// dropping it.
						mee.setDuration("0");
					}
					
					mee.setVNSubtitle(js.getString("vn_subtitle"));
					mee.setENSubtitle(js.getString("en_subtitle"));
					//episode link
					JSONArray json_link_episode = js.getJSONArray("link_play");
					// Each episode's subtitles and both link arrays must be present. Otherwise
					// that episode and all later ones are left out.
					for (int j = 0; j < json_link_episode.length(); j++) {
						JSONObject jse = json_link_episode.getJSONObject(j);
						LinkPlayEntity lp = new LinkPlayEntity();
						
						lp.setResolution(jse.getString("resolution"));
						lp.setMp3u8Link(jse.getString("mp3u8_link"));
						
						mee.addLinkPlay(lp);
					}
					
					//episode vip link
					JSONArray json_link_vip_episode = js.getJSONArray("link_play_vip");
					
					for (int j = 0; j < json_link_vip_episode.length(); j++) {
						JSONObject jse = json_link_vip_episode.getJSONObject(j);
						LinkPlayEntity lp = new LinkPlayEntity();					
						lp.setResolution(jse.getString("resolution"));
						lp.setMp3u8Link(jse.getString("mp3u8_link"));
						
						mee.addLinkPlayVip(lp);
					}
					
					mle.addLinkEpisode(mee);
				}
			} catch (Exception e) {

			}
		} catch (Exception e) {
			Log.d("Error", e.toString());
			// Null signals a failed request or a missing required field, so callers must test for
			// it before use.
			mle = null;
		}

		return mle;
	}		
}
