package com.talmevio.wishsms2x.common;

/**
 * Names the favorites table; each row holds an sms_content_id and a creation time.
 */
public class FavoriteTableBase {

	public static final String _ID = "_id";
	public static final String SMS_CONTENT_ID = "sms_content_id";
	public static final String CREATED_DT = "created_dt";
	

	public static final String TABLE_NAME = "sms_favorite";
}
