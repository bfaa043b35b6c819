/*
 * Holds a user's profile as private fields that two bulk setters write. Each setter writes a
 * different subset: setUserInfoFields adds the owner's show flags, and setUserGuestInfoFields adds
 * friendship state, request state and an event count.
 */
package com.torbezo.mtl.myinfo;

public class UserInfoClass {
    private int userId;
    private String email;
    private String firstName;
    private String lastName;
    private String dob;
    private String gender;
    private String city;
    private String photoPath;
    private String location;
    private String band;
    private String play;
    private String team;
    private String movie;
    private boolean isOwner;
    private boolean hideDOByear;
    private boolean isFriend;
    private boolean isRequestPending;
    /**
     * These three flags have package access, unlike the private fields above, so other classes in
     * this package can read them directly.
     */
    boolean showDOB;
    boolean showEmail;
    boolean showGender;

    private int eventCount;

    /**
     * Leaves isFriend, isRequestPending and eventCount untouched, so on a new object they stay
     * false, false and 0.
     */
    public void setUserInfoFields(int userId, String email, String firstName, String lastName,
                                         String dob, String gender, String city, String photoPath, String location, String band, String play, String team, String movie, boolean isOwner, boolean hideDOByear, boolean showDOB, boolean showEmail, boolean showGender) {
        this.userId = userId;
        this.email = email;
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
        this.isOwner = isOwner;
        this.hideDOByear = hideDOByear;
        this.showDOB = showDOB;
        this.showEmail = showEmail;
        this.showGender = showGender;
    }

    /**
     * Leaves showDOB, showEmail and showGender untouched, so on a new object they stay false.
     * After movie, the order is isOwner, isFriend, isRequestPending, eventCount, hideDOByear,
     * which differs from setUserInfoFields. Because the booleans are positional, swapping two of
     * them still compiles and silently stores a flag in the wrong field.
     */
    public void setUserGuestInfoFields( int userId, String email, String firstName, String lastName,
      String dob, String gender, String city, String photoPath, String location, String band, String play, String team, String movie, boolean isOwner, boolean isFriend, boolean isRequestPending, int eventCount, boolean hideDOByear) {

        this.userId = userId;
        this.email = email;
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
        this.isOwner = isOwner;
        this.isFriend = isFriend;
        this.isRequestPending = isRequestPending;
        this.eventCount = eventCount;
        this.hideDOByear = hideDOByear;
    }
}
