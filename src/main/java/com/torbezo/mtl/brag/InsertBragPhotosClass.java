/*
 * Holds the result, file name, IDs and path of one uploaded brag photo, all set together by
 * setBragFields.
 */
package com.torbezo.mtl.brag;

/**
 * One InsertUserBragPhotos answer row.
 */
public class InsertBragPhotosClass {
	int result, bragPhotoID, userID;
	String fileName, photoPath;

	public void setBragFields(int result, String fileName, int bragPhotoID, int userID, String photoPath) {
		this.result = result;
		this.fileName = fileName;
		this.bragPhotoID = bragPhotoID;
		this.userID = userID;
		this.photoPath = photoPath;
	}
}
