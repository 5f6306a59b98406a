package com.talmevio.wishsms2x.common;

/**
 * Names the table that pairs category codes with SMS type codes, and its columns.
 */
public class CategoryTypeMappingTableBase {

	public static final String _ID = "_id";
	public static final String SMS_CATEGORY_CODE = "sms_category_code";
	public static final String SMS_TYPE_CODE = "sms_type_code";

	public static final String TABLE_NAME = "sms_category_type_mapping";
}
