/*
 * Live channel list response. total is kept as text, exactly as received. Channels are appended in
 * order to a list that starts empty.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class LivetvListEntity extends BaseEntity {
	private String total;
	private ArrayList<LivetvInfoEntity> livetv = new ArrayList<LivetvInfoEntity>();

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<LivetvInfoEntity> getLivetv() {
		return livetv;
	}

	public void addLivetv(LivetvInfoEntity item) {
		livetv.add(item);
	}
}
