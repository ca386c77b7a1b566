/*
 * One playable stream entry: a resolution label and the stream URL, kept in mp3u8Link.
 */
package com.veltador.entity;

public class LinkPlayEntity {
	private String resolution;
	private String mp3u8Link;

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getMp3u8Link() {
		return mp3u8Link;
	}

	public void setMp3u8Link(String mp3u8Link) {
		this.mp3u8Link = mp3u8Link;
	}
}
