/*
 * Mutable holder filled from one dated entry of the update log; the md5 in content is read back
 * through getContent.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * One entry of the remote update log: title is the record count, content the md5 of the file.
 */
public class Reply {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
