/*
 * Holds the fields of one registration answer, all written together by setRegisterFields; unlike
 * LoginClass it has no DOB and no counters.
 */
package com.torbezo.classfiles;

/**
 * One CreateUser answer row.
 */
public class RegisterClass {
	int resultId, userId, age;
	String firstName, lastName, photopath, messageCode, theme, location, hideDOB, authenticationKey;

	/**
	 * Arguments are assigned in the order given, with photopath fourth, before messageCode.
	 */
	public void setRegisterFields(int resultId, int userId, String firstName, String lastName, String photopath,
			String messageCode, String theme, int age, String location, String hideDOB, String authenticationKey) {
		this.resultId = resultId;
		this.userId = userId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.photopath = photopath;
		this.messageCode = messageCode;
		this.theme = theme;
		this.age = age;
		this.location = location;
		this.hideDOB = hideDOB;
		this.authenticationKey = authenticationKey;
	}
}
