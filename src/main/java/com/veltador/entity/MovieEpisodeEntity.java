/*
 * An episode of a title: the inherited id and name, duration and subtitle values as text, and
 * separate normal and VIP stream lists. Both lists start empty and grow through the add methods.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class MovieEpisodeEntity extends CommonEntity {
	private String duration;
	private String VNSubtitle;
	private String ENSubtitle;
	private ArrayList<LinkPlayEntity> linkPlay = new ArrayList<LinkPlayEntity>();
	/**
	 * VIP streams are kept apart from linkPlay, so the two lists are filled and read
	 * independently.
	 */
	private ArrayList<LinkPlayEntity> linkPlayVip = new ArrayList<LinkPlayEntity>();

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getVNSubtitle() {
		return VNSubtitle;
	}

	public void setVNSubtitle(String VNSubtitle) {
		this.VNSubtitle = VNSubtitle;
	}

	public String getENSubtitle() {
		return ENSubtitle;
	}

	public void setENSubtitle(String ENSubtitle) {
		this.ENSubtitle = ENSubtitle;
	}

	public ArrayList<LinkPlayEntity> getLinkPlay() {
		return linkPlay;
	}

	public void addLinkPlay(LinkPlayEntity item) {
		linkPlay.add(item);
	}

	public ArrayList<LinkPlayEntity> getLinkPlayVip() {
		return linkPlayVip;
	}

	public void addLinkPlayVip(LinkPlayEntity item) {
		linkPlayVip.add(item);
	}
}
