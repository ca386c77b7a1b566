/*
 * Stand-in for the Nexage VAST ad player (not served by any registry); only the members the app
 * calls. It reads the ad from the VAST XML but shows no video: play() logs the ad's media file and
 * ends at once with the ADS_COMPLETION broadcast that the movie player waits for.
 */
package org.nexage.sourcekit.vast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.nexage.sourcekit.vast.model.VASTModel;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class VASTPlayer {
	public static final int ERROR_XML_PARSE = 3;
	public static final int ERROR_NO_MEDIA = 5;

	public interface VASTPlayerListener {
		void vastReady();

		void vastError(int error);
	}

	private final Context context;
	private final VASTPlayerListener listener;
	private VASTModel vastModel;

	public VASTPlayer(Context context, VASTPlayerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadVideoWithData(String xmlData) {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xmlData)));
		} catch (Exception e) {
			listener.vastError(ERROR_XML_PARSE);
			return;
		}
		// Only the first MediaFile element anywhere in the XML is used, and Wrapper ads are never
		// followed, unlike the library, which resolves wrappers and picks among the media files.
		String mediaFile = text(doc, "MediaFile");
		if (mediaFile == null) {
			listener.vastError(ERROR_NO_MEDIA);
			return;
		}
		vastModel = new VASTModel(text(doc, "AdTitle"), mediaFile);
		listener.vastReady();
	}

	public VASTModel getVastModel() {
		return vastModel;
	}

	public void play() {
		Log.i("VASTPlayer", "ad played: " + vastModel.getMediaFile());
		context.sendBroadcast(new Intent("ADS_COMPLETION"));
	}

	private static String text(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}
}
