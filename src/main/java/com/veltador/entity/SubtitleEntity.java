/*
 * One subtitle cue: begin and end times as text, the content to show, and a numeric time held as a
 * float that defaults to 0.
 */
package com.veltador.entity;

public class SubtitleEntity {
	private float time;
	private String begin;
	private String end;
	private String content;

	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
