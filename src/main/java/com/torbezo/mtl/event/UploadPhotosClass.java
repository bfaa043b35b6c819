/*
 * Holds the outcome of one event photo upload: a result id, a message code, a photo path, and the
 * ids of the photo and its event. Callers fill it either through the setters one field at a time
 * or all at once through setPhotoFields.
 */
package com.torbezo.mtl.event;

public class UploadPhotosClass {

	int resultId;
	int eventPhotoID;
	int eventID;
	
	/**
	 * Fills all five fields in one call, storing id as eventPhotoID and eventId as eventID.
	 */
	public void setPhotoFields(int resultId, String messageCode, int id,
			String photoPath, int eventId) {
		this.resultId = resultId;
		this.messageCode = messageCode;
		this.eventPhotoID = id;
		this.photoPath = photoPath;
		this.eventID = eventId;

	}
	
	public int getResultId() {
		return resultId;
	}
	public void setResultId(int resultId) {
		this.resultId = resultId;
	}
	public String getMessageCode() {
		return messageCode;
	}
	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	String messageCode;
	String photoPath;
	public int getEventPhotoID() {
		return eventPhotoID;
	}
	public void setEventPhotoID(int eventPhotoID) {
		this.eventPhotoID = eventPhotoID;
	}
	public int getEventID() {
		return eventID;
	}
	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

}
