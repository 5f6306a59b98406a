/*
 * Mutable holder that uses boxed types, so a missing value stays null instead of turning into 0.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * An sms_content_update_history row: name is the category, count the row _id (null while the
 * category has no history row), lastSeen created_dt and firstSeen updated_dt, in epoch ms.
 */
public class Stats {

    private String name;
    /**
     * Boxed so that null can mark a category with no history row; an int would read 0.
     */
    private Integer count;
    /**
     * Both times are null until they are set.
     */
    private Long lastSeen;
    private Long firstSeen;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public Long getFirstSeen() {
        return firstSeen;
    }

    public void setFirstSeen(Long firstSeen) {
        this.firstSeen = firstSeen;
    }
}
