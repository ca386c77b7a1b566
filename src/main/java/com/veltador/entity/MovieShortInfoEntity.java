/*
 * A title card in a list: the inherited id and name, plus poster and banner image URLs, two year
 * fields, extension, IMDb score, latest episode and category, all kept as text.
 */
package com.veltador.entity;

public class MovieShortInfoEntity extends CommonEntity {
	private String image;
	private String bannerImage;
	/**
	 * publishYear and year are separate fields, each set on its own; nothing here keeps them in
	 * step.
	 */
	private String publishYear;
	private String extension;
	private String imdb;
	/**
	 * Kept as text, exactly as received; it is null when never set.
	 */
	private String lastEpisode;
	private String category;
	private String year;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public String getPublishYear() {
		return publishYear;
	}

	public void setPublishYear(String publishYear) {
		this.publishYear = publishYear;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getImdb() {
		return imdb;
	}

	public void setImdb(String imdb) {
		this.imdb = imdb;
	}

	public String getLastEpisode() {
		return lastEpisode;
	}

	public void setLastEpisode(String lastEpisode) {
		this.lastEpisode = lastEpisode;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
