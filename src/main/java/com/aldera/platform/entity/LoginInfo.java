package com.aldera.platform.entity;

/**
 * The login kept in Config and the prefs: LoginInfo2's fields without the face enrolment code.
 */
public class LoginInfo extends LoginInfo2 {

	public LoginInfo() {
		super();
	}
	public LoginInfo(int r, String token, String err, String name, String userstaus, int type) {
		super(r, token, err, name, userstaus, type, null);
	}
}
