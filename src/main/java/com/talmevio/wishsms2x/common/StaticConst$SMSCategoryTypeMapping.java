package com.talmevio.wishsms2x.common;

/**
 * Mapping columns plus its CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSCategoryTypeMapping extends CategoryTypeMappingTableBase{
	    public static final String createSql = StaticConst.buildCategoryTypeMappingSql(); 
}
