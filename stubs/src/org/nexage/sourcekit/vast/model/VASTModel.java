/*
 * Stand-in for the Nexage VAST ad player's model (see VASTPlayer): the ad read from a VAST document.
 */
package org.nexage.sourcekit.vast.model;

public class VASTModel {
	private final String adTitle;
	private final String mediaFile;

	public VASTModel(String adTitle, String mediaFile) {
		this.adTitle = adTitle;
		this.mediaFile = mediaFile;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public String getMediaFile() {
		return mediaFile;
	}
}
