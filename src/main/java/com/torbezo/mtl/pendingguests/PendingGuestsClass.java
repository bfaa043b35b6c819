/*
 * Holds one pending guest request. It records the requester's id, name and photo, the event it
 * concerns (id, title, photo), two time strings, two counts, and a result id, result type and
 * message code. setPendingGuestsListFields writes every field except messageCode at once, and each
 * field also has its own getter and setter.
 */
package com.torbezo.mtl.pendingguests;

public class PendingGuestsClass {

    /**
     * pendingRequestCount and eventCount are stored on each object and stay 0 until set. Nothing
     * here computes them from other objects.
     */
    int pendingRequestCount;
    int iD;
    int requestedByID;
    String requestedByName;
    String requestedByPhoto;
    int eventId;
    String title;
    String eventPhoto;
    String timePeriod;
    /**
     * resultType is a String and resultID is an int. Both are kept as passed, and nothing here
     * checks one against the other.
     */
    String resultType;
    String dateCreated;
    int resultID;
    String messageCode;
    int eventCount;

    /**
     * Takes thirteen positional parameters. The first three are ints, and title, eventPhoto,
     * timePeriod, resultType and dateCreated are five Strings in a row. Swapping two neighbours in
     * either run compiles and silently stores them under the wrong field.
     */
    public void setPendingGuestsListFields(int pendingRequestCount, int iD, int requestedByID, String requestedByName, String requestedByPhoto, int eventId, String title, String eventPhoto, String timePeriod, String resultType, String dateCreated, int resultID, int eventCount){

        this.pendingRequestCount = pendingRequestCount;
        this.iD = iD;
        this.requestedByID = requestedByID;
        this.requestedByName = requestedByName;
        this.requestedByPhoto = requestedByPhoto;
        this.eventId = eventId;
        this.title = title;
        this.eventPhoto = eventPhoto;
        this.timePeriod = timePeriod;
        this.resultType = resultType;
        this.dateCreated = dateCreated;
        this.resultID = resultID;
        this.eventCount = eventCount;
    }

    public int getPendingRequestCount() {
        return pendingRequestCount;
    }

    public void setPendingRequestCount(int pendingRequestCount) {
        this.pendingRequestCount = pendingRequestCount;
    }

    /**
     * The accessor names keep the field's exact casing, getiD and setiD, so callers must use that
     * spelling.
     */
    public int getiD() {
        return iD;
    }

    public void setiD(int iD) {
        this.iD = iD;
    }

    public int getRequestedByID() {
        return requestedByID;
    }

    public void setRequestedByID(int requestedByID) {
        this.requestedByID = requestedByID;
    }

    public String getRequestedByName() {
        return requestedByName;
    }

    public void setRequestedByName(String requestedByName) {
        this.requestedByName = requestedByName;
    }

    public String getRequestedByPhoto() {
        return requestedByPhoto;
    }

    public void setRequestedByPhoto(String requestedByPhoto) {
        this.requestedByPhoto = requestedByPhoto;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventPhoto() {
        return eventPhoto;
    }

    public void setEventPhoto(String eventPhoto) {
        this.eventPhoto = eventPhoto;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getResultID() {
        return resultID;
    }

    public void setResultID(int resultID) {
        this.resultID = resultID;
    }

    /**
     * Returns null on a new object until setMessageCode is called, because
     * setPendingGuestsListFields never writes messageCode.
     */
    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * eventCount is written both by setPendingGuestsListFields, as its last argument, and by
     * setEventCount. Whichever call runs later wins.
     */
    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }
}
