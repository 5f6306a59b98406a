package com.talmevio.wishsms2x.common;

/**
 * sms_mstr_type columns plus its CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSType extends TypeTableBase{
	    public static final String createSql = StaticConst.buildTypeSql(); 
}
