package com.talmevio.wishsms2x.common;

/**
 * sms_favorite columns plus its CREATE TABLE text, built once when the class loads.
 */
public final class StaticConst$SMSFavorite extends FavoriteTableBase{
	    public static final String createSql = StaticConst.buildFavoriteSql(); 
}
