package com.talmevio.wishsms2x.common;

/**
 * Update history columns plus CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSContentUpdateHistory extends ContentUpdateHistoryTableBase{
	    public static final String createSql = StaticConst.buildContentUpdateHistorySql(); 
}
