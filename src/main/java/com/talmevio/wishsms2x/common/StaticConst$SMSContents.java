package com.talmevio.wishsms2x.common;

/**
 * sms_content columns plus its CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSContents extends ContentsTableBase{
	    public static final String createSql = StaticConst.buildSmsContentsSql(); 
}
