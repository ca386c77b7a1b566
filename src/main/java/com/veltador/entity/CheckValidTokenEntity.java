/*
 * Token-check response. It adds the user's status and a new token, both kept as text, to the
 * shared status and message.
 */
package com.veltador.entity;

public class CheckValidTokenEntity extends BaseEntity {
	private String userStatus;
	private String newToken;

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getNewToken() {
		return newToken;
	}

	public void setNewToken(String newToken) {
		this.newToken = newToken;
	}
}
