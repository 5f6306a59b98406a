package com.talmevio.wishsms2x.common;

/**
 * Schedule task columns plus CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSScheduleTask extends ScheduleTaskTableBase{
	    public static final String createSql = StaticConst.buildScheduleTaskSql(); 
}
