/*
 * Mutable holder that a caller fills through its setters before inserting one sms_content row.
 */
package com.talmevio.wishsms2x.common.model;

/**
 * An sms_content row to insert. The names do not follow the columns: beginDate is the category,
 * name the text, startTime created_dt, endTime updated_dt, remark self_data_ind, finishDate the
 * type code and type the row _id.
 */
public class Schedule {

    private String beginDate;
    private String name;
    /**
     * Primitive times, so a time that is never set reads as 0 rather than null.
     */
    private long startTime;
    private long endTime;
    /**
     * The strings stay null until they are set.
     */
    private String remark;
    private String finishDate;
    /**
     * As the row _id, 0 until it is set.
     */
    private int type;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
