package com.talmevio.wishsms2x.common;

/**
 * Names the sms_mstr_type table and its id, type code and description columns.
 */
public class TypeTableBase {

	public static final String _ID = "_id";
	public static final String SMS_TYPE_CODE = "sms_type_code";
	public static final String SMS_TYPE_DESC = "sms_type_desc";

	public static final String TABLE_NAME = "sms_mstr_type";
}
