package com.talmevio.wishsms2x.common;

/**
 * Sent status columns plus CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSSentStatus extends SentStatusTableBase{
	    public static final String createSql = StaticConst.buildSentStatusSql(); 
}
