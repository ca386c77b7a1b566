/*
 * Login response: the user's identity, profile, account and session fields, on top of the shared
 * status and message. Every field is kept as text exactly as received, and nothing here parses or
 * checks them.
 */
package com.veltador.entity;

public class LoginEntity extends BaseEntity {
	private String userId;
	private String email;
	private String userName;
	private String fullname;
	private String dateCreate;
	private String avatar;
	/**
	 * The VIP flag as text. No parsing happens here, so callers compare the string themselves.
	 */
	private String vip;
	private String userUidEncode;
	/**
	 * The session token string returned at login, held until a caller reads it with getTokenApp.
	 */
	private String tokenApp;
	/**
	 * The balance as text rather than a number. A caller that needs arithmetic must parse it and
	 * handle a null or non-numeric value.
	 */
	private String balance;
	private String id;
	/**
	 * The expiry value as text, in whatever form the answer gave it.
	 */
	private String expired;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getDateCreate() {
		return dateCreate;
	}

	public void setDateCreate(String dateCreate) {
		this.dateCreate = dateCreate;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getUserUidEncode() {
		return userUidEncode;
	}

	public void setUserUidEncode(String userUidEncode) {
		this.userUidEncode = userUidEncode;
	}

	public String getTokenApp() {
		return tokenApp;
	}

	public void setTokenApp(String tokenApp) {
		this.tokenApp = tokenApp;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}
}
