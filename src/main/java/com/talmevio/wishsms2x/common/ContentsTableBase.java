package com.talmevio.wishsms2x.common;

/**
 * Names the sms_content table and its columns: text, category, type, indicator and timestamps;
 * SMS_TYPE maps to the column "type".
 */
public class ContentsTableBase {

	public static final String _ID = "_id";
	public static final String CONTENT = "content";
	public static final String CATEGORY = "category";
	public static final String SMS_TYPE = "type";
	public static final String SELF_DATA_IND = "self_data_ind";
	public static final String CREATED_DT = "created_dt";
	public static final String UPDATED_DT = "updated_dt";

	public static final String TABLE_NAME = "sms_content";
}
