/*
 * Carries the outcome of a profile photo update: a result id, a message code, the photo path and
 * whether the photo is to be removed, set all at once through setUpdatePhotoFields or one at a
 * time.
 */
package com.torbezo.classfiles;

public class UpdatePhotoClass {
	
	/**
	 * These fields have package visibility, so code in this package can reach them without the
	 * accessors.
	 */
	int resultId;
	String messageCode;
	String photoPath;
	boolean removePhoto;
	
	
	public void setUpdatePhotoFields(int resultId, String messageCode, String photoPath, boolean removePhoto)
	{
		this.resultId = resultId;
		this.messageCode = messageCode;
		this.photoPath = photoPath;
		this.removePhoto = removePhoto;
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


	public boolean isRemovePhoto() {
		return removePhoto;
	}


	public void setRemovePhoto(boolean removePhoto) {
		this.removePhoto = removePhoto;
	}

}
