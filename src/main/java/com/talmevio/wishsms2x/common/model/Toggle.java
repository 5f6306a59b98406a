/*
 * Mutable holder of a group's label and its checked flag; enabled is public and false until
 * setEnabled is called.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * A contact group with its label and checked state.
 */
public class Toggle {

    public boolean enabled;
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
