/*
 * Plain mutable holder; each field stays null until its setter is called, and what each field
 * means comes from how SmsDatabase.queryFavorites reads it.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * Favorites filter for SmsDatabase.queryFavorites: name is a category, a non-empty note sorts newest
 * first, code is a self_data_ind value.
 */
public class Group {

    private String name;
    private String note;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
