/*
 * A live channel: the inherited id and name, plus an image URL, intro text and its stream links.
 * The links start as an empty list and are appended through addLinkPlay.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class LivetvInfoEntity extends CommonEntity {
	private String image;
	private String introText;
	private ArrayList<LinkPlayEntity> linkPlay = new ArrayList<LinkPlayEntity>();

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIntroText(String introText) {
		this.introText = introText;
	}

	public ArrayList<LinkPlayEntity> getLinkPlay() {
		return linkPlay;
	}

	public void addLinkPlay(LinkPlayEntity item) {
		linkPlay.add(item);
	}
}
