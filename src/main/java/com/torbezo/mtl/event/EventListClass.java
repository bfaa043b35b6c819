/*
 * Bean for one event entry of the stored event list: IDs, category, title, ticket image path,
 * dates, description and owner name, each with a plain getter and setter.
 */
package com.torbezo.mtl.event;

import com.torbezo.mtl.database.DTO;

/**
 * One row of the EVENTLIST table.
 */
public class EventListClass implements DTO {
	private int eventID;
	private int userID;
	/**
	 * Category ID and category name are stored separately, and nothing here keeps them consistent.
	 */
	private int eventCategoryID;
	private String eventCategoryName;
	private String title;
	/**
	 * The path is held as text only; the bean neither checks nor loads it.
	 */
	private String ticketPath;
	/**
	 * eventDate and displayEventDate are two independent Strings, so setting one leaves the other
	 * unchanged and both must be written to keep them in step.
	 */
	private String eventDate;
	private String description;
	private String ownerName;
	private String displayEventDate;

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getDisplayEventDate() {
		return displayEventDate;
	}

	public void setDisplayEventDate(String displayEventDate) {
		this.displayEventDate = displayEventDate;
	}
}
