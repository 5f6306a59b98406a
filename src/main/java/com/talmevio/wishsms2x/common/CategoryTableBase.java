package com.talmevio.wishsms2x.common;

/**
 * Names the sms_category table and its id, code and description columns.
 */
public class CategoryTableBase {

	public static final String _ID = "_id";
	public static final String CATEGORY_CODE = "category_code";
	public static final String CATEGORY_DESC = "category_desc";

	public static final String TABLE_NAME = "sms_category";
}
