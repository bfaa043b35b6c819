/*
 * Holds one notification row. It covers the event concerned (eventID, title, ticketPath,
 * eventType), the user involved (userID, fullName, photoPath), two counts, a time string, and a
 * result id with a message code. Each field has a getter and setter, and setNotificationFields
 * writes most of them in one call.
 */
package com.torbezo.mtl.notification;

public class NotificationClass {

    int eventID;
    String title;
    String ticketPath;
    String eventType;
    String fullName;
    /**
     * countNo and pendingNotificationCount are separate ints that stay 0 until set. Nothing here
     * links them to each other.
     */
    int countNo;
    int pendingNotificationCount;
    /**
     * resultID and messageCode are stored on the same object as the notification data, so each row
     * carries its own result status.
     */
    int resultID;
    String messageCode;
    /**
     * timePeriod is stored as given. No date is parsed or computed here.
     */
    String timePeriod;
    int userID;
    String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * userID is independent of eventID. Setting one never changes the other.
     */
    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTicketPath() {
        return ticketPath;
    }

    public void setTicketPath(String ticketPath) {
        this.ticketPath = ticketPath;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    /**
     * messageCode is not among these parameters, so it keeps its earlier value and must be set
     * through setMessageCode.
     */
    public void setNotificationFields( int eventID, String title, String ticketPath, String eventType, String fullName, int countNo, int pendingNotificationCount, int resultID, String timePeriod, int userID, String photoPath) {
        // Parameters are positional. title, ticketPath, eventType and fullName are four Strings in
        // a row, and countNo, pendingNotificationCount and resultID are three ints in a row, so
        // swapping two within either run compiles and stores values under the wrong field.
        this.eventID = eventID;
        this.title = title;
        this.ticketPath = ticketPath;
        this.eventType = eventType;
        this.fullName = fullName;
        this.countNo = countNo;
        this.pendingNotificationCount = pendingNotificationCount;
        this.resultID = resultID;
        this.timePeriod = timePeriod;
        this.userID = userID;
        this.photoPath = photoPath;
    }
}
