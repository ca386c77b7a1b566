/*
 * A plain holder for one savetime row; toString lists the id, video_id and time for logging.
 */
package com.veltador.resume;

/**
 * One row of the savetime table: the position (milliseconds, as text) reached in a video.
 */
public class SaveTime {
	private int id;
	private String video_id;
	/**
	 * Stored as text, as in the table, so callers convert it; for example, "90000" stands for 90
	 * seconds.
	 */
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "SaveTime [id=" + id + ", video_id=" + video_id + ", time=" + time + "]";
	}
}
