package com.talmevio.wishsms2x.common;

/**
 * sms_category columns plus its CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSCategory extends CategoryTableBase{
	    public static final String createSql = StaticConst.buildCategorySql(); 
}
