package com.talmevio.wishsms2x.common;

/**
 * Names the schedule task table: generated task id, message text, set send time, status, and
 * receivers in stored and display forms.
 */
public class ScheduleTaskTableBase {
    
	public static final String _ID = "_id";
	public static final String GEN_TASK_ID = "gen_task_id";
	public static final String SMS_CONTENT = "sms_content";
	public static final String SETTING_SEND_DATETIME = "setting_send_datetime";
	public static final String SEND_STATUS = "send_status";
	public static final String RECEIVERS = "receivers";
	public static final String DISPLAY_RECEIVERS = "display_receivers";
	public static final String TABLE_NAME = "sms_schedule_task";
	
}
