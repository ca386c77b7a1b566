/*
 * The cues of one subtitle list, kept in the order addSubtitle was called.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class SubtitleListEntity {
	private ArrayList<SubtitleEntity> subtitle = new ArrayList<SubtitleEntity>();

	public ArrayList<SubtitleEntity> getSubtitle() {
		return subtitle;
	}

	public void addSubtitle(SubtitleEntity item) {
		subtitle.add(item);
	}
}
