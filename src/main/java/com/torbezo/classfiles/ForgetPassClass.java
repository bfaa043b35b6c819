/*
 * Holds the result code and message code of one password-reset answer, set together in one call.
 */
package com.torbezo.classfiles;

/**
 * One ForgetPwd answer row.
 */
public class ForgetPassClass {
	int result;
	String messageCode;

	public void setPassFields(int result, String messageCode) {
		this.result = result;
		this.messageCode = messageCode;
	}
}
