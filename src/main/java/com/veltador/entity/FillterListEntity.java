/*
 * Filter options response. addFillter appends, and getFillter returns the list itself, not a copy.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class FillterListEntity extends BaseEntity {
	private ArrayList<FillterEntity> fillter = new ArrayList<FillterEntity>();

	public ArrayList<FillterEntity> getFillter() {
		return fillter;
	}

	public void addFillter(FillterEntity item) {
		fillter.add(item);
	}
}
