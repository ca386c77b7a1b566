/*
 * User profile response: identity, contact, personal and account fields, all as text. Only vip can
 * be read back here; every other field is set from the answer.
 */
package com.veltador.entity;

public class UserInfoEntity extends BaseEntity {
	/**
	 * Field names match their setters exactly, so User_Id is set by setUser_Id and Date_Create by
	 * setDate_Create.
	 */
	private String User_Id;
	private String email;
	private String password;
	private String fullname;
	private String username;
	private String Date_Create;
	private String gender;
	private String avatar;
	private String address;
	private String birthday;
	/**
	 * The VIP flag as text. getVip is the only getter in this class, so callers compare the string
	 * themselves.
	 */
	private String vip;
	private String balance;
	private String id;
	/**
	 * The expiry value as text, stored without any parsing.
	 */
	private String expired;

	public void setUser_Id(String User_Id) {
		this.User_Id = User_Id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setDate_Create(String Date_Create) {
		this.Date_Create = Date_Create;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}
}
