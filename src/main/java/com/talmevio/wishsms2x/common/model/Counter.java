/*
 * Plain mutable holder with a no-argument constructor, filled through its setters.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * A call-log entry: name is the phone number, size the call date in epoch ms.
 */
public class Counter {

    private String name;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
