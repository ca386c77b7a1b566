/*
 * Link response. Besides status and message, it holds three play URLs as text: a normal one, an HD
 * one and one named BK. Any of them stays null if it is never set.
 */
package com.veltador.entity;

public class GetLinkEntity extends BaseEntity {
	private String linkPlay;
	private String linkPlayHD;
	private String linkPlayBK;

	public String getLinkPlay() {
		return linkPlay;
	}

	public void setLinkPlay(String linkPlay) {
		this.linkPlay = linkPlay;
	}

	public String getLinkPlayHD() {
		return linkPlayHD;
	}

	public void setLinkPlayHD(String linkPlayHD) {
		this.linkPlayHD = linkPlayHD;
	}

	public String getLinkPlayBK() {
		return linkPlayBK;
	}

	public void setLinkPlayBK(String linkPlayBK) {
		this.linkPlayBK = linkPlayBK;
	}
}
