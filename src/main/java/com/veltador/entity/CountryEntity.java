/*
 * Country list response. Each item is an id and name, appended in order to a list that starts
 * empty.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class CountryEntity extends BaseEntity {
	private ArrayList<CommonEntity> country = new ArrayList<CommonEntity>();

	public ArrayList<CommonEntity> getCountry() {
		return country;
	}

	public void addCountry(CommonEntity item) {
		country.add(item);
	}
}
