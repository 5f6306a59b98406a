package com.talmevio.wishsms2x.common;

/**
 * Names the sent-status table; SentSmsAdapter reads every column except _id by these names and
 * passes SYS_GEN_ID on to ResendClickListener.
 */
public class SentStatusTableBase {

	public static final String _ID = "_id";
	public static final String SYS_GEN_ID = "sys_gen_id";
	public static final String SMS_CONTENT = "sms_content";
	public static final String CONTACT_NAME = "contact_name";
	public static final String PHONE_NO = "phone_no";
	public static final String SMS_STATUS = "sms_status";
	public static final String SMS_SENT_DATETIME = "sms_sent_datetime";

	public static final String TABLE_NAME = "sms_sent_status";
}
