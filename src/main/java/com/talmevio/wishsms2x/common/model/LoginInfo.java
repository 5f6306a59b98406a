/*
 * Plain two-field holder with getters and setters; both fields stay null until they are set.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * Carries a category pair while seeding: username is the code, password the description.
 */
public class LoginInfo {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
