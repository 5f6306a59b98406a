/*
 * Mutable holder of one scheduled-task row. The ints start at 0 and the strings at null, the
 * values that SmsDatabase.updateScheduledTask reads as unset, so fields whose setters were never
 * called count as unset.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * One row of sms_schedule_task. The field names do not follow the columns: status is the row _id,
 * type the gen_task_id, title the message text, content the send time ("yyyy-MM-dd HH:mm"),
 * receiver the comma-joined numbers, sender the send status ("N", "Y" or "M") and date the display
 * receivers ("name(number),..."). SmsDatabase.updateScheduledTask reads 0 and null as "not set".
 */
public class SmsRecord {

    /**
     * Because 0 means unset, a row _id of 0 can't be told apart from an _id that was never set.
     */
    private int status;
    private int type;
    private String title;
    /**
     * The send time is text, so a time value needs a parse such as
     * DateUtils.parseTimestamp(content, "yyyy-MM-dd HH:mm").
     */
    private String content;
    private String receiver;
    private String sender;
    private String date;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
