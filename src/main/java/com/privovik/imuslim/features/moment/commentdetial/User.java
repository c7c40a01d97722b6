/*
 * Plain holder pairing a user id string with a display name.
 */
package com.privovik.imuslim.features.moment.commentdetial;

public class User {
    public String mId;
    public String mName;

    public User(String id, String name) {
        this.mId = id;
        this.mName = name;
    }
}
