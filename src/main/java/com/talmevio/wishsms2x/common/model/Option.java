/*
 * Pairs a shown name with a stored code: adapters show toString, so the user sees the name, while
 * callers such as AddNewSmsActivity.save read getValue for the code.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * A name/value pair: the name is shown (toString feeds spinners and wheels), the value is the code.
 */
public class Option {

    private String name;
    private String value;

    public Option() {
    }

    public Option(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }
}
