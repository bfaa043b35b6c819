/*
 * Holds one album-and-event record as a flat set of mutable fields that are passed around as a
 * DTO. The grouped setters each fill a different subset of fields for a particular use: list,
 * create, full detail, event list, home info and edit. Any field a grouped setter does not take
 * keeps whatever value it already had. On a fresh object that is 0 for the ints and null for the
 * strings. Callers then read the result through the plain getters.
 */
package com.torbezo.mtl.albums;

import com.torbezo.mtl.database.DTO;

/**
 * There is no explicit constructor, so a new instance starts with every field at its default. The
 * DTO contract it implements is satisfied by the members shown here.
 */
public class AlbumListClass implements DTO {
	/**
	 * All fields are package-private, so code in the same package can read or change them directly
	 * without going through the setters.
	 */
	int result;
	int eventCategoryID; 
	int albumID;
	int userID ;
	int eventID;
	String title;
	String ticketPath;
	String userName;
	String albumName;
	String eventCategoryName;
	String messageCode;
	String timePeriod;
	int ownerID;
	String ownerName;
	String albumPhotoPath;
	/**
	 * This is kept apart from eventID, and every grouped setter assigns both of them as separate
	 * arguments.
	 */
	int coverPhotoEventID;
	
	/**
	 * Only setAlbumFields, the fourteen-argument setAlbumEventListFields and the two individual
	 * setters below ever assign venue and location.
	 */
	String venue;
	String location;
	
	/*
	 * Set all the value for AlbumList Object.
	 * */
	public void setAlbumListFields(int result, int eventCategoryID, int albumID, int userID, int eventID, String albumName, String timePeriod, int ownerID, String ownerName, String albumPhotoPath,  int coverPhotoEventID){
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;
		this.albumName = albumName;
		this.timePeriod = timePeriod;
		this.ownerID = ownerID;
		this.ownerName = ownerName;
		this.albumPhotoPath = albumPhotoPath;
		this.coverPhotoEventID = coverPhotoEventID;
	}
	/*
	 * Set all the value for AlbumList Object for CREATE album.
	 * */
	public void setCreateAlbumFields(int result, int eventCategoryID, int albumID, int userID, int eventID, String messageCode, int ownerID, int coverPhotoEventID){
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;	
		this.messageCode = messageCode;
		this.ownerID = ownerID;		
		this.coverPhotoEventID = coverPhotoEventID;
	}
	/*
	 * Set all the value for AlbumList Object.
	 * */
	public void setAlbumFields(int result, int eventCategoryID, int albumID, int userID, int eventID,
			String title, String ticketPath, String userName,String albumName,
			String eventCategoryName,String messageCode, String timePeriod, int ownerID, String ownerName, String albumPhotoPath,  int coverPhotoEventID,String venue,String location ) {
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;
		this.title = title;
		this.ticketPath = ticketPath;
		this.userName = userName;
		this.albumName = albumName;
		this.eventCategoryName = eventCategoryName;
		this.messageCode = messageCode;
		this.timePeriod = timePeriod;
		this.ownerID = ownerID;
		this.ownerName = ownerName;
		this.albumPhotoPath = albumPhotoPath;
		this.coverPhotoEventID = coverPhotoEventID;
		this.venue = venue;
		this.location = location;
	}
	/*
	 * Set all the value for AlbumList Object.
	 * */
	public void setAlbumEventListFields(int result, int eventCategoryID, int albumID, int userID, int eventID,
			String title, String ticketPath, String userName,
			String eventCategoryName, String timePeriod, int ownerID, int coverPhotoEventID) {
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;
		this.title = title;
		this.ticketPath = ticketPath;
		this.userName = userName;
		this.eventCategoryName = eventCategoryName;
		this.timePeriod = timePeriod;
		this.ownerID = ownerID;
		this.coverPhotoEventID = coverPhotoEventID;
	}
	/*
	 * Set all the value for AlbumList Object.
	 * */
	public void setAlbumEventListFields(int result, int eventCategoryID,
			int albumID, int userID, int eventID, String title,
			String ticketPath, String userName, String eventCategoryName,
			String timePeriod, int ownerID, int coverPhotoEventID, String venue, String location) {
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;
		this.title = title;
		this.ticketPath = ticketPath;
		this.userName = userName;
		this.eventCategoryName = eventCategoryName;
		this.timePeriod = timePeriod;
		this.ownerID = ownerID;
		this.coverPhotoEventID = coverPhotoEventID;
		this.venue = venue;
		this.location = location;
	}
	/**
	 * Assigns the same fields as setAlbumListFields except ownerName, which keeps its prior value.
	 */
	public void setAlbumHomeInfoFields(int result, int eventCategoryID,
			int albumID, int userID, int eventID, String albumName,String timePeriod, int ownerID, String albumPhotoPath, int coverPhotoEventID) {
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;
		this.albumName = albumName;
		this.timePeriod = timePeriod;
		this.ownerID = ownerID;
		this.albumPhotoPath = albumPhotoPath;
		this.coverPhotoEventID = coverPhotoEventID;
		
	}
	/**
	 * Assigns albumName, messageCode and albumPhotoPath with the ids, but leaves timePeriod,
	 * ownerName, title and the event fields untouched.
	 */
	public void setEditAlbumFields(int result, int eventCategoryID, int albumID,
			int userID, int eventID, String albumName, String messageCode,
			int ownerID, String albumPhotoPath,  int coverPhotoEventID) {
		this.result = result;
		this.eventCategoryID = eventCategoryID;
		this.albumID = albumID;
		this.userID = userID;
		this.eventID = eventID;
		this.albumName = albumName;
		this.messageCode = messageCode;
		this.ownerID = ownerID;
		this.albumPhotoPath = albumPhotoPath;
		this.coverPhotoEventID = coverPhotoEventID;
	}
	/* Getters and Setters for all fields
	 * */
	public int getResult() {return result;}
	public void setResult(int result) {this.result = result;}

	public int getEventCategoryID() {return eventCategoryID;}
	public void setEventCategoryID(int eventCategoryID) {this.eventCategoryID = eventCategoryID;}

	public int getAlbumID() {return albumID;}
	public void setAlbumID(int albumID) {this.albumID = albumID;}


	public int getUserID() {return userID;}
	public void setUserID(int userID) {this.userID = userID;}

	public int getEventID() {return eventID;}
	public void setEventID(int eventID) {this.eventID = eventID;}

	public String getTitle() {return title;}
	public void setTitle(String title) {this.title = title;}

	public String getTicketPath() { return ticketPath;}
	public void setTicketPath(String ticketPath) {this.ticketPath = ticketPath;}
	
	public String getUserName() { return userName;}
	public void setUserName(String userName) {this.userName = userName;}

	public String getAlbumName() {return albumName;}
	public void setAlbumName(String albumName) {this.albumName = albumName;}

	public String getEventCategoryName() {return eventCategoryName;}
	public void setEventCategoryName(String eventCategoryName) {this.eventCategoryName = eventCategoryName;}
	
	public String getMessageCode() {return messageCode;}
	public void setMessageCode(String messageCode) {this.messageCode = messageCode;}
	
	public String getTimePeriod() {return timePeriod;}
	public void setTimePeriod(String timePeriod) {this.timePeriod = timePeriod;}
	
	public int getOwnerID() {return ownerID;}
	public void setOwnerID(int ownerID) {this.ownerID = ownerID;}
	
	
	public String getOwnerName() {return ownerName;}
	public void setOwnerName(String ownerName) {this.ownerName = ownerName;}
	
	public String getAlbumPhotoPath() {return albumPhotoPath;}
	public void setAlbumPhotoPath(String albumPhotoPath) {this.albumPhotoPath = albumPhotoPath;}
	
	public int getCoverPhotoEventID() { return coverPhotoEventID;}
	public void setCoverPhotoEventID(int coverPhotoEventID) {this.coverPhotoEventID = coverPhotoEventID;}
	
	public String getVenue() {return venue;}
	public void setVenue(String venue) {this.venue = venue;}
	
	public String getLocation() {return location;}
	public void setLocation(String location) {this.location = location;}
	
	
}
