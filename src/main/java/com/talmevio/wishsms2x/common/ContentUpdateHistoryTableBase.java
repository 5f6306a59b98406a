package com.talmevio.wishsms2x.common;

/**
 * Names the content update history table with its id, category, created time and updated time
 * columns.
 */
public class ContentUpdateHistoryTableBase {

	public static final String _ID = "_id";
	public static final String CATEGORY = "category";
	public static final String CREATED_DT = "created_dt";
	public static final String UPDATED_DT = "updated_dt";

	public static final String TABLE_NAME = "sms_content_update_history";
}
