/*
 * Carries one user's profile, session key and counters. setLoginFields fills most fields at once
 * from a sign-in answer, and the getters and setters read or change single values afterwards.
 */
package com.torbezo.classfiles;

import com.torbezo.mtl.database.DTO;

/**
 * The signed-in user, as kept in the USERLOGIN table.
 */
public class LoginClass implements DTO {
	private int userId;
	/**
	 * setLoginFields does not write this field; only setUserName sets it.
	 */
	private String userName;
	private String firstName;
	private String lastName;
	private String theme;
	/**
	 * Like userName and hideunhideDOB, this field is set only through its own setter.
	 */
	private String securityName;
	private String photopath;
	private String location;
	private int age;
	private String DOB;
	/**
	 * hideDOB and hideunhideDOB are separate fields, and setLoginFields writes only hideDOB.
	 */
	private String hideDOB;
	private String hideunhideDOB;
	private String applicationKey;
	/**
	 * resultId, messageCode, notificationCount and eventCount are set only by setLoginFields, from
	 * the answer row.
	 */
	private int resultId;
	private String messageCode;
	private int notificationCount;
	private int eventCount;

	/**
	 * Fills the fields of one ValidateUser answer row.
	 */
	public void setLoginFields(int resultId, int userId, String firstName, String lastName, String messageCode,
			String theme, int age, String location, String photopath, int notificationCount, int eventCount,
			String hideDOB, String DOB, String authenticationKey) {
		// The parameter order differs from the field order: messageCode comes fifth, after
		// lastName, and hideDOB comes before DOB, so callers must pass values in exactly this
		// order.
		this.resultId = resultId;
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.messageCode = messageCode;
		this.theme = theme;
		this.age = age;
		this.location = location;
		this.photopath = photopath;
		this.notificationCount = notificationCount;
		this.eventCount = eventCount;
		this.hideDOB = hideDOB;
		this.DOB = DOB;
		// The authenticationKey argument is stored as applicationKey, which getApplicationKey
		// returns; the tests send that value as the AuthenticationKey extra.
		this.applicationKey = authenticationKey;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getSecurityName() {
		return securityName;
	}

	public void setSecurityName(String securityName) {
		this.securityName = securityName;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getDOB() {
		return DOB;
	}

	public void setDOB(String DOB) {
		this.DOB = DOB;
	}

	public String getHideDOB() {
		return hideDOB;
	}

	public void setHideDOB(String hideDOB) {
		this.hideDOB = hideDOB;
	}

	public String getHideunhideDOB() {
		return hideunhideDOB;
	}

	public void setHideunhideDOB(String hideunhideDOB) {
		this.hideunhideDOB = hideunhideDOB;
	}

	public String getApplicationKey() {
		return applicationKey;
	}

	public void setApplicationKey(String applicationKey) {
		this.applicationKey = applicationKey;
	}
}
