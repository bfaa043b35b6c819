/*
 * Bean for one entry of the stored memories list: event IDs, category, title, ticket path, date,
 * photo count and owner data, each with a plain getter and setter.
 */
package com.torbezo.mtl.memories;

import com.torbezo.mtl.database.DTO;

/**
 * One row of the MEMORIESLIST table.
 */
public class MemoriesListClass implements DTO {
	private int eventID;
	private int eventCategoryID;
	private String eventCategoryName;
	private String title;
	/**
	 * The path is text only; the bean does not check or load it.
	 */
	private String ticketPath;
	private String eventDate;
	/**
	 * The count is stored exactly as given, including zero or negative values.
	 */
	private int photosCount;
	/**
	 * ownerID, ownerName and isOwnerStr are independent fields; the bean does not derive one from
	 * another.
	 */
	private int ownerID;
	private String ownerName;
	/**
	 * This is a String rather than a boolean, and the bean does not interpret it.
	 */
	private String isOwnerStr;

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public int getEventCategoryID() {
		return eventCategoryID;
	}

	public void setEventCategoryID(int eventCategoryID) {
		this.eventCategoryID = eventCategoryID;
	}

	public String getEventCategoryName() {
		return eventCategoryName;
	}

	public void setEventCategoryName(String eventCategoryName) {
		this.eventCategoryName = eventCategoryName;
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

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public int getPhotosCount() {
		return photosCount;
	}

	public void setPhotosCount(int photosCount) {
		this.photosCount = photosCount;
	}

	public int getOwnerID() {
		return ownerID;
	}

	public void setOwnerID(int ownerID) {
		this.ownerID = ownerID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getIsOwnerStr() {
		return isOwnerStr;
	}

	public void setIsOwnerStr(String isOwnerStr) {
		this.isOwnerStr = isOwnerStr;
	}
}
