/*
 * Holds one news-feed entry. It records who acted (actionBy fields), the event type, the object
 * acted on, the other party (actionWith fields), a category, two time strings and photo
 * references. setNewsListFields sets every field in one call. Every field also has its own getter
 * and setter, so a caller can build the entry in one step or adjust single values afterwards.
 */
package com.torbezo.mtl.news;

public class NewsListClass {

    /**
     * The fields have package access as well as accessors, so code in this package can read or
     * write them without going through the getters and setters.
     */
    int actionByID;
    String actionByName;
    String eventType;
    int objectID;
    String objectName;
    /**
     * actionWith is an int id and is grouped with actionWithName, actionWithGender and
     * actionWithPhoto, the same way actionByID is grouped with its name, gender and photo.
     */
    int actionWith;
    String actionWithName;
    /**
     * dateCreated and timePeriod are kept exactly as passed. Nothing here parses, formats or
     * compares them.
     */
    String dateCreated;
    String timePeriod;
    String actionByGender;
    String actionWithGender;

    public String getPhotoNames() {
        return photoNames;
    }

    public void setPhotoNames(String photoNames) {
        this.photoNames = photoNames;
    }

    /**
     * photoNames is one String that is independent of photoCount. Nothing keeps the two
     * consistent, so a count of 3 can sit beside an empty or null string.
     */
    String photoNames;

    int categoryID;
    String categoryName;
    String actionByPhoto;
    String objectPhoto;
    String actionWithPhoto;

    /**
     * photoCount is 0 until a setter writes it.
     */
    int photoCount;


    /**
     * Overwrites all eighteen fields. Thirteen parameters are Strings and five are ints, so
     * swapping two of the same type compiles and stores values under the wrong field. Callers must
     * follow this parameter order, which differs from the declaration order: photoNames is
     * declared before categoryID but is passed last, after photoCount.
     */
    public void setNewsListFields(int actionByID, String actionByName, String eventType, int objectID, String objectName, int actionWith, String actionWithName, String dateCreated, String timePeriod, String actionByGender, String actionWithGender, int categoryID, String categoryName, String actionByPhoto, String objectPhoto, String actionWithPhoto, int photoCount, String photoNames) {
        this.actionByID = actionByID;
        this.actionByName = actionByName;
        this.eventType = eventType;
        this.objectID = objectID;
        this.objectName = objectName;
        this.actionWith = actionWith;
        this.actionWithName = actionWithName;
        this.dateCreated = dateCreated;
        this.timePeriod = timePeriod;
        this.actionByGender = actionByGender;
        this.actionWithGender = actionWithGender;
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.actionByPhoto = actionByPhoto;
        this.objectPhoto = objectPhoto;
        this.actionWithPhoto = actionWithPhoto;
        this.photoCount = photoCount;
        this.photoNames = photoNames;
    }

    public int getActionByID() {
        return actionByID;
    }

    public void setActionByID(int actionByID) {
        this.actionByID = actionByID;
    }

    public String getActionByName() {
        return actionByName;
    }

    public void setActionByName(String actionByName) {
        this.actionByName = actionByName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Returns the other party's numeric id. The matching display name comes from
     * getActionWithName.
     */
    public int getActionWith() {
        return actionWith;
    }

    public void setActionWith(int actionWith) {
        this.actionWith = actionWith;
    }

    public String getActionWithName() {
        return actionWithName;
    }

    public void setActionWithName(String actionWithName) {
        this.actionWithName = actionWithName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getActionByGender() {
        return actionByGender;
    }

    public void setActionByGender(String actionByGender) {
        this.actionByGender = actionByGender;
    }

    public String getActionWithGender() {
        return actionWithGender;
    }

    public void setActionWithGender(String actionWithGender) {
        this.actionWithGender = actionWithGender;
    }

    /**
     * categoryID and categoryName have separate setters, so changing one leaves the other as it
     * was.
     */
    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getActionByPhoto() {
        return actionByPhoto;
    }

    public void setActionByPhoto(String actionByPhoto) {
        this.actionByPhoto = actionByPhoto;
    }

    public String getObjectPhoto() {
        return objectPhoto;
    }

    public void setObjectPhoto(String objectPhoto) {
        this.objectPhoto = objectPhoto;
    }

    public String getActionWithPhoto() {
        return actionWithPhoto;
    }

    public void setActionWithPhoto(String actionWithPhoto) {
        this.actionWithPhoto = actionWithPhoto;
    }

    /**
     * Returns the stored count as is. It is not derived from photoNames or from any other field.
     */
    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
