/*
 * Holds one user's profile values together with a result id and a message code. Either of two
 * setters fills them in one call. The fields have package access and there are no getters, so
 * other code in this package reads the fields directly.
 */
package com.torbezo.mtl.myinfo;

public class UpdatedUserInfoClass {
    int userID;
    String firstName;
    String lastName;
    String dob;
    String gender;
    String city;
    String photoPath;
    String location;
    String band;
    String play;
    String team;
    String movie;
    int resultId;
    String messageCode;

    /**
     * Writes only userID, dob, resultId and messageCode. Every other field keeps what it held
     * before, which is null on a new object.
     */
    public void setUpdatedInfoFields(int userID, String dob, int resultId, String messageCode) {
        this.userID = userID;
        this.dob = dob;
        this.resultId = resultId;
        this.messageCode = messageCode;
    }

    /**
     * Its name differs from the setter above by one letter. It overwrites all fourteen fields,
     * storing null wherever a null is passed.
     */
    public void setUpdateInfoFields( int userID, String firstName, String lastName,
            String dob, String gender, String city, String photoPath, String location, String band, String play, String team, String movie,
            int resultId, String messageCode) {
        this.userID = userID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dob = dob;
        this.gender = gender;
        this.city = city;
        this.photoPath = photoPath;
        this.location = location;
        this.band = band;
        this.play = play;
        this.team = team;
        this.movie = movie;
        this.resultId = resultId;
        this.messageCode = messageCode;
    }
}
