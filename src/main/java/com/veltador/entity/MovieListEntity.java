/*
 * Title list response. total is the count reported by the server, as text, while movie holds only
 * the items that were added, so its size need not match total.
 */
package com.veltador.entity;

import java.util.ArrayList;

public class MovieListEntity extends BaseEntity {
	private String total;
	private ArrayList<MovieShortInfoEntity> movie = new ArrayList<MovieShortInfoEntity>();

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<MovieShortInfoEntity> getMovie() {
		return movie;
	}

	public void addMovie(MovieShortInfoEntity item) {
		movie.add(item);
	}
}
