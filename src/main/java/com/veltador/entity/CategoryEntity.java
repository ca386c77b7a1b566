/*
 * Category list response. Items are appended in call order to a list that starts empty and is
 * never null.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class CategoryEntity extends BaseEntity {
	private ArrayList<CommonEntity> category = new ArrayList<CommonEntity>();

	public ArrayList<CommonEntity> getCategory() {
		return category;
	}

	public void addCategory(CommonEntity item) {
		category.add(item);
	}
}
