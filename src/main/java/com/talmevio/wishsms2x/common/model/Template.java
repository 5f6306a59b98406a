/*
 * Mutable holder filled field by field from one sms_content row; name, label and value are read
 * back through their getters.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * One sms_content row: name is the category, label the type code and value the message text.
 */
public class Template {

    /**
     * The row id as a long, 0 until it is set.
     */
    private long id;
    private String name;
    private String label;
    private String value;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
