/*
 * Plain two-field holder with getters and setters, used like LoginInfo but for a type pair; both
 * stay null until set.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * Carries a type pair while seeding: key is the code, value the description.
 */
public class Setting {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
