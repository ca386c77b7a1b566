/*
 * Title detail response. It holds descriptive text fields (names, credits, subtitles, year, IMDb,
 * duration) and four lists: trailer streams, VIP streams, normal streams and episodes. The lists
 * start empty and are only appended to, so callers can test isEmpty() instead of null.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class MovieDetailEntity extends BaseEntity {
	private String id;
	private String image;
	private String name;
	private String extension;
	private String introText;
	private String actor;
	private String director;
	private String country;
	private String category;
	/**
	 * The subtitle values are kept as text. Their getters and setters keep the capital prefix as
	 * it stands, for example getVNSubtitle.
	 */
	private String VNSubtitle;
	private String ENSubtitle;
	private String year;
	private String tag;
	private String imdb;
	private String duration;
	/**
	 * Trailer streams, kept apart from the playable streams so that both can be filled from the
	 * same answer.
	 */
	private ArrayList<LinkPlayEntity> linkTrailer = new ArrayList<LinkPlayEntity>();
	/**
	 * VIP streams, held separately from linkPlay; each list is filled only through its own add
	 * method.
	 */
	private ArrayList<LinkPlayEntity> linkPlayVip = new ArrayList<LinkPlayEntity>();
	private ArrayList<LinkPlayEntity> linkPlay = new ArrayList<LinkPlayEntity>();
	/**
	 * Episodes in the order they were added. Each episode carries its own normal and VIP stream
	 * lists.
	 */
	private ArrayList<MovieEpisodeEntity> linkEpisode = new ArrayList<MovieEpisodeEntity>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getIntroText() {
		return introText;
	}

	public void setIntroText(String introText) {
		this.introText = introText;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getImdb() {
		return imdb;
	}

	public void setImdb(String imdb) {
		this.imdb = imdb;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Returns the list itself, so changes made through it change this entity.
	 */
	public ArrayList<LinkPlayEntity> getLinkTrailer() {
		return linkTrailer;
	}

	public void addLinkTrailer(LinkPlayEntity item) {
		linkTrailer.add(item);
	}

	public ArrayList<LinkPlayEntity> getLinkPlayVip() {
		return linkPlayVip;
	}

	public void addLinkPlayVip(LinkPlayEntity item) {
		linkPlayVip.add(item);
	}

	public ArrayList<LinkPlayEntity> getLinkPlay() {
		return linkPlay;
	}

	public void addLinkPlay(LinkPlayEntity item) {
		linkPlay.add(item);
	}

	/**
	 * Like the other list getters, this gives the live list, not a copy.
	 */
	public ArrayList<MovieEpisodeEntity> getLinkEpisode() {
		return linkEpisode;
	}

	public void addLinkEpisode(MovieEpisodeEntity item) {
		linkEpisode.add(item);
	}
}
