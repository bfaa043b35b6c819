/*
 * Holds the result, message code, user ID and five on-off privacy and mail choices of one settings
 * answer, all set in one call.
 */
package com.torbezo.mtl.settings;

/**
 * One GetUserSettings answer row: the user's privacy flags.
 */
public class GetUserSettings {
	int resultId, userID;
	String messageCode;
	boolean showDOB, showEmail, showGender, getRequestEmails, getNotificationEmails;

	/**
	 * The five booleans come in fixed order: showDOB, showEmail, showGender, then the two mail
	 * choices.
	 */
	public void setSettingsUserFields(int resultId, String messageCode, int userID, boolean showDOB,
			boolean showEmail, boolean showGender, boolean getRequestEmails, boolean getNotificationEmails) {
		this.resultId = resultId;
		this.messageCode = messageCode;
		this.userID = userID;
		this.showDOB = showDOB;
		this.showEmail = showEmail;
		this.showGender = showGender;
		this.getRequestEmails = getRequestEmails;
		this.getNotificationEmails = getNotificationEmails;
	}
}
