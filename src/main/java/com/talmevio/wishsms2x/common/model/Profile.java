/*
 * Mutable holder of one recipient. nickname, email, enabled and address are public and have
 * accessors too, while phone can be reached only through getPhone and setPhone.
 */
package com.talmevio.wishsms2x.common.model;

import java.io.Serializable;

/**
 * A recipient or contact. email holds the phone number, nickname the display name, address the
 * pinyin sort key of the nickname and phone the sys_gen_id (as text) of a sent-status row being
 * resent. Lists of profiles travel in Bundles, hence Serializable.
 */
public class Profile implements Serializable {

    /**
     * A fixed serial version, so instances written into a Bundle read back as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String nickname;
    public String email;
    /**
     * A primitive, so false until it is set.
     */
    public boolean enabled;
    public String address;
    /**
     * Text, not a number: a sent-status id has to be parsed back by whoever reads it.
     */
    private String phone;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
