package com.renlania.hindishayari;

/**
 * One item of a feed page, as JokesinHindi reads it from the server's answer.
 */
public class User {
    String id;
    String content;
    String added_by;
    String addedOn;

    public User(String id, String content, String added_by, String addedOn) {
        this.id = id;
        this.content = content;
        this.added_by = added_by;
        this.addedOn = addedOn;
    }
}
