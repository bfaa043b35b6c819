/*
 * Holds one record of notification, ticket and pending-request counts plus a user's profile
 * details, filled field by field or through four bulk setters. The bulk setters fill overlapping
 * subsets: setNotificationCountFields covers the notification and ticket fields, while the other
 * three cover the event, pending and profile fields at different widths. Nothing clears fields
 * between calls, so earlier values stay until a later setter writes them; unset ints read 0 and
 * unset strings read null.
 */
package com.torbezo.classfiles;

public class NotificationCountClass {

	/**
	 * Fields from here through ticketCount are written only by setNotificationCountFields and
	 * their own setters, never by the other three bulk setters.
	 */
	private int notificationCount;
	private int id;
	private int requestedByID;
	private int userTicketID;
	private String dateCreated;
	private int result;
	private int ticketCount;
	/**
	 * Has package visibility, unlike its neighbours, so classes in this package can read or write
	 * it directly as well as through getEventId and setEventId.
	 */
	int eventId;
	private String fullname;
	private int countNo;
	private int pendingNotificationCount;
	private int resultID;
	private int eventCount;
	private int pendingRequestCount;
	private int userID;
	private String photoPath;
	private String dob;
	private String location;
	private String theme;


    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
	
	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return the dob
	 */
	public String getDob() {
		return dob;
	}

	/**
	 * @param dob the dob to set
	 */
	public void setDob(String dob) {
		this.dob = dob;
	}

	/**
	 * @return the photoPath
	 */
	public String getPhotoPath() {
		return photoPath;
	}

	/**
	 * @param photoPath the photoPath to set
	 */
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * @return the userID
	 */
	public int getUserID() {
		return userID;
	}

	/**
	 * @param userID the userID to set
	 */
	public void setUserID(int userID) {
		this.userID = userID;
	}

	/**
	 * @return the fullname
	 */
	public String getFullname() {
		return fullname;
	}

	/**
	 * @param fullname the fullname to set
	 */
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	
	/**
	 * Widest of the profile setters: writes twelve fields, eventId through theme, and leaves the
	 * seven notification and ticket fields as they were.
	 */
	public void setPendingNotificationCountFields(int eventId,String fullname,int countNo, int pendingNotificationCount, int resultID,
                                                    int eventCount, int pendingRequestCount, int userID, String photoPath,
                                                        String dob, String location, String theme) {

		this.eventId = eventId;
		this.fullname = fullname;
		this.countNo = countNo;
		this.pendingNotificationCount = pendingNotificationCount;
		this.resultID = resultID;
		this.eventCount = eventCount;
		this.pendingRequestCount = pendingRequestCount;
		this.userID = userID;
		this.photoPath = photoPath;
		this.dob = dob;
		this.location = location;
		this.theme = theme;
	}	
	
	/**
	 * Same as setPendingNotificationCountFields without the last four arguments, so photoPath,
	 * dob, location and theme keep whatever they held before the call.
	 */
	public void setPenNotificationCountFields(int eventId,String fullname,int countNo, int pendingNotificationCount, int resultID, int eventCount, int pendingRequestCount, int userID) {

		this.eventId = eventId;
		this.fullname = fullname;
		this.countNo = countNo;
		this.pendingNotificationCount = pendingNotificationCount;
		this.resultID = resultID;
		this.eventCount = eventCount;
		this.pendingRequestCount = pendingRequestCount;
		this.userID = userID;
	}

	/**
	 * Writes seven fields for a list row; among the profile fields, eventId,
	 * pendingNotificationCount, pendingRequestCount, dob and location are not touched, so on a
	 * reused object they keep earlier values.
	 */
	public void setListNotificationCountFields(String fullname,int countNo,  int resultID, int eventCount, int userID, String photoPath, String theme) {

		this.fullname = fullname;
		this.countNo = countNo;
		this.resultID = resultID;
		this.eventCount = eventCount;
		this.userID = userID;
		this.photoPath = photoPath;
        this.theme = theme;
	}

	/**
	 * Sets only the notification and ticket group; dateCreated is stored as the string passed in,
	 * with no parsing or format check.
	 */
	public void setNotificationCountFields(int notificationCount, int id, int requestedByID,
											int userTicketID, String dateCreated, int result,
											int ticketCount) {

		this.notificationCount = notificationCount;
		this.id = id;
		this.requestedByID = requestedByID;
		this.userTicketID = userTicketID;
		this.dateCreated = dateCreated;
		this.result = result;
		this.ticketCount = ticketCount;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRequestedByID() {
		return requestedByID;
	}

	public void setRequestedByID(int requestedByID) {
		this.requestedByID = requestedByID;
	}

	public int getUserTicketID() {
		return userTicketID;
	}

	public void setUserTicketID(int userTicketID) {
		this.userTicketID = userTicketID;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public int getCountNo() {
		return countNo;
	}

	public void setCountNo(int countNo) {
		this.countNo = countNo;
	}

	public int getPendingNotificationCount() {
		return pendingNotificationCount;
	}

	public void setPendingNotificationCount(int pendingNotificationCount) {
		this.pendingNotificationCount = pendingNotificationCount;
	}

	public int getResultID() {
		return resultID;
	}

	public void setResultID(int resultID) {
		this.resultID = resultID;
	}

	public int getEventCount() {
		return eventCount;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public int getPendingRequestCount() {
		return pendingRequestCount;
	}

	public void setPendingRequestCount(int pendingRequestCount) {
		this.pendingRequestCount = pendingRequestCount;
	}
}
