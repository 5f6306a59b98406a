/*
 * Immutable card data: the constructor sets every field once and only getters follow, so a new
 * date means a new SmsItem.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * A card on the main screen: phone is the holiday key, body the intent action, type the drawable
 * resource id and time the next date of the holiday in epoch ms.
 */
public class SmsItem {

    private String phone;
    private String body;
    private int type;
    private long time;

    /**
     * The arguments go holiday key, intent action, drawable id, then time.
     */
    public SmsItem(String phone, String body, int type, long time) {
        this.phone = phone;
        this.body = body;
        this.type = type;
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public String getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
