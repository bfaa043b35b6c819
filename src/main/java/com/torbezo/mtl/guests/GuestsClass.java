/*
 * Holds one guest-list entry as plain mutable fields. The fields are filled either by one of four
 * bulk setters, each taking a different argument set (guest list, pending guests, removal,
 * addition), or by the individual accessors. Each bulk setter writes only a subset of the fields,
 * and any field it skips keeps its earlier value: null, 0 or false on a new object. So an object
 * reused across result kinds can carry values from an earlier call. The time period, requester
 * name and result type are not written by any bulk setter and can only be set through their own
 * setters.
 */
package com.torbezo.mtl.guests;

public class GuestsClass {
	/**
	 * These fields are package-private, so code in the same package can read or write them
	 * directly and bypass the accessors.
	 */
	int resultID, guestID, userID,notificationCount, connectedTo,guestUserId;
	String timePeriod,requestedByName,photoPath,resultType,messageCode,status,fullName;
	boolean isFriend,isMTLUser;
	
	
	

	
	/**
	 * Writes ten fields for a guest-list row. messageCode, isMTLUser, timePeriod, requestedByName
	 * and resultType are left as they were.
	 */
	public void setGuestsListFields(int resultID, int guestID,
			int userID, String photoPath,int notificationCount,String status,int connectedTo,String fullName,boolean isFriend,int guestUserId ) {
		
		this.resultID = resultID;
		this.guestID = guestID;
		this.userID = userID;
		this.photoPath = photoPath;
		this.notificationCount=notificationCount;
		this.status=status;
		this.connectedTo=connectedTo;
		this.fullName=fullName;
		this.isFriend=isFriend;
		this.guestUserId=guestUserId;
		
		
	}
	/**
	 * Writes the same ten fields as setGuestsListFields and also sets isMTLUser.
	 */
	public void setPendingGuestsListFields(int resultID, int guestID,
			int userID, String photoPath,int notificationCount,String status,int connectedTo,String fullName,boolean isFriend,int guestUserId,boolean isMTLUser ) {
		
		this.resultID = resultID;
		this.guestID = guestID;
		this.userID = userID;
		this.photoPath = photoPath;
		this.notificationCount=notificationCount;
		this.status=status;
		this.connectedTo=connectedTo;
		this.fullName=fullName;
		this.isFriend=isFriend;
		this.guestUserId=guestUserId;
		this.isMTLUser=isMTLUser;
		
		
	}
	
/**
 * Writes messageCode but not photoPath, status or fullName, so those three keep any earlier
 * values.
 */
public void setRemoveListFields(int resultID, String messageCode,int guestID,int userID,int notificationCount,int connectedTo,boolean isFriend,int guestUserId ) {
		
		this.resultID =resultID;
		this.messageCode=messageCode;
		this.guestID =guestID;
		this.userID =userID;
		this.notificationCount=notificationCount;
		this.connectedTo=connectedTo;
		this.isFriend=isFriend;
		this.guestUserId=guestUserId;
		
		
	}
	/**
	 * Like setRemoveListFields, but also sets status. photoPath, fullName and isMTLUser are not
	 * written.
	 */
	public void setAddGuestsListFields(int resultID, String messageCode,int guestID,int userID,int notificationCount,String status,int connectedTo,boolean isFriend,int guestUserId ) {
		
		this.resultID = resultID;
		
		this.messageCode = messageCode;
		this.guestID = guestID;
		this.userID = userID;
		this.notificationCount=notificationCount;
		this.status=status;
		this.connectedTo=connectedTo;
		this.isFriend=isFriend;
		this.guestUserId=guestUserId;
		
		
		
	}
	public boolean isMTLUser() {
		return isMTLUser;
	}
	public void setMTLUser(boolean isMTLUser) {
		this.isMTLUser = isMTLUser;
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
	
	public int getGuestID() {
		return guestID;
	}
	public void setGuestID(int guestID) {
		this.guestID = guestID;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	
	public String getRequestedByName() {
		return requestedByName;
	}
	public void setRequestedByName(String requestedByName) {
		this.requestedByName = requestedByName;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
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
	public int getNotificationCount() {
		return notificationCount;
	}
	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getConnectedTo() {
		return connectedTo;
	}
	public void setConnectedTo(int connectedTo) {
		this.connectedTo = connectedTo;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public boolean isFriend() {
		return isFriend;
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	public int getGuestUserId() {
		return guestUserId;
	}
	public void setGuestUserId(int guestUserId) {
		this.guestUserId = guestUserId;
	}
	


	
}
