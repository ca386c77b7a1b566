/*
 * Notification response: a single data string beside the status and message.
 */
package com.veltador.entity;

public class NotificationEntity extends BaseEntity {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
