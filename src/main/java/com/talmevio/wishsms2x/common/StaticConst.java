/*
 * Builds the CREATE TABLE statement for each of eight app tables from the column constants of the
 * matching table base class. Each nested class extends one base, so it exposes the same column
 * names plus a createSql string. That string is built by the matching builder when the nested
 * class is initialized. A caller can thus read both StaticConst.SMSContents.createSql and
 * StaticConst.SMSContents.CONTENT from one type.
 */
package com.talmevio.wishsms2x.common;

public final class StaticConst{
	
	
	
	 /**
	  * Joins the columns with commas and no spaces, and leaves no comma after the last column so
	  * the list closes correctly. The result is "CREATE TABLE sms_content_update_history (_id
	  * INTEGER PRIMARY KEY AUTOINCREMENT,category TEXT NOT NULL,created_dt INTEGER NOT
	  * NULL,updated_dt INTEGER NOT NULL)". Only this table uses AUTOINCREMENT, so SQLite never
	  * reuses its ids. In the other tables a plain INTEGER PRIMARY KEY may reuse the id of a
	  * deleted last row.
	  */
	 static String buildContentUpdateHistorySql() {
	  
	    final StringBuffer sb = new StringBuffer();
	    sb.append("CREATE TABLE ")
	    .append(ContentUpdateHistoryTableBase.TABLE_NAME)
	    .append(" (")
	    .append(ContentUpdateHistoryTableBase._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
	    .append(ContentUpdateHistoryTableBase.CATEGORY).append(" TEXT NOT NULL,")
	    .append(ContentUpdateHistoryTableBase.CREATED_DT).append(" INTEGER NOT NULL,")
	    .append(ContentUpdateHistoryTableBase.UPDATED_DT).append(" INTEGER NOT NULL")
	    .append(")");
	   
	    return sb.toString();
	}
	 /**
	  * The type column is declared TEXT NULL, the one column written as explicitly nullable;
	  * created_dt and updated_dt are INTEGER.
	  */
	 static String buildSmsContentsSql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(ContentsTableBase.TABLE_NAME)
		    .append(" (")
		    .append(ContentsTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(ContentsTableBase.CONTENT).append(" TEXT NOT NULL,")
		    .append(ContentsTableBase.CATEGORY).append(" TEXT NOT NULL,")
		    .append(ContentsTableBase.SMS_TYPE).append(" TEXT NULL,")
		    .append(ContentsTableBase.SELF_DATA_IND).append(" TEXT NOT NULL,")
		    .append(ContentsTableBase.CREATED_DT).append(" INTEGER NOT NULL,")
		    .append(ContentsTableBase.UPDATED_DT).append(" INTEGER NOT NULL")
		    .append(")");
		   
		    return sb.toString();
		}
	 /**
	  * sms_sent_datetime has the declared type timestamp and no NOT NULL, so SQLite gives it
	  * numeric affinity and accepts null; every other column is required.
	  */
	 static String buildSentStatusSql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(SentStatusTableBase.TABLE_NAME)
		    .append(" (")
		    .append(SentStatusTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(SentStatusTableBase.SYS_GEN_ID).append(" INTEGER NOT NULL,")
		    .append(SentStatusTableBase.SMS_CONTENT).append(" TEXT NOT NULL,")
		    .append(SentStatusTableBase.CONTACT_NAME).append(" TEXT NOT NULL,") 
		    .append(SentStatusTableBase.PHONE_NO).append(" TEXT NOT NULL,")
		    .append(SentStatusTableBase.SMS_STATUS).append(" TEXT NOT NULL,")
		    .append(SentStatusTableBase.SMS_SENT_DATETIME).append(" timestamp")
		    .append(")");
		   
		    return sb.toString();
		}
	 
	 /**
	  * Produces "CREATE TABLE sms_category (_id INTEGER PRIMARY KEY,category_code TEXT NOT
	  * NULL,category_desc TEXT NOT NULL)"; category_code has no uniqueness constraint.
	  */
	 static String buildCategorySql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(CategoryTableBase.TABLE_NAME)
		    .append(" (")
		    .append(CategoryTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(CategoryTableBase.CATEGORY_CODE).append(" TEXT NOT NULL,")
		    .append(CategoryTableBase.CATEGORY_DESC).append(" TEXT NOT NULL")
		    .append(")");
		   
		    return sb.toString();
		}
	 
	 /**
	  * gen_task_id is this table's only nullable column; the send time and the receivers are
	  * stored as TEXT.
	  */
	 static String buildScheduleTaskSql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(ScheduleTaskTableBase.TABLE_NAME)
		    .append(" (")
		    .append(ScheduleTaskTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(ScheduleTaskTableBase.GEN_TASK_ID).append(" INTEGER,")
		    .append(ScheduleTaskTableBase.SMS_CONTENT).append(" TEXT NOT NULL,")
		    .append(ScheduleTaskTableBase.SETTING_SEND_DATETIME).append(" TEXT NOT NULL,") 	
		    .append(ScheduleTaskTableBase.SEND_STATUS).append(" TEXT NOT NULL,")
		    .append(ScheduleTaskTableBase.RECEIVERS).append(" TEXT NOT NULL,")
		    .append(ScheduleTaskTableBase.DISPLAY_RECEIVERS).append(" TEXT NOT NULL")
		    .append(")");
		   
		    return sb.toString();
		}
	 /**
	  * Unlike the other tables, created_dt here is TEXT rather than INTEGER.
	  */
	 static String buildFavoriteSql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(FavoriteTableBase.TABLE_NAME)
		    .append(" (")
		    .append(FavoriteTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(FavoriteTableBase.SMS_CONTENT_ID).append(" INTEGER NOT NULL,")
		    .append(FavoriteTableBase.CREATED_DT).append(" TEXT NOT NULL")
		    .append(")");
		   
		    return sb.toString();
		}
	 
	 /**
	  * Same column shape as the category table, for sms_mstr_type.
	  */
	 static String buildTypeSql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(TypeTableBase.TABLE_NAME)
		    .append(" (")
		    .append(TypeTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(TypeTableBase.SMS_TYPE_CODE).append(" TEXT NOT NULL,")
		    .append(TypeTableBase.SMS_TYPE_DESC).append(" TEXT NOT NULL")
		    .append(")");
		   
		    return sb.toString();
		}
	 
	 /**
	  * Category and type codes are plain text, with no declared link to the category or type
	  * tables.
	  */
	 static String buildCategoryTypeMappingSql() {
		  
		    final StringBuffer sb = new StringBuffer();
		    sb.append("CREATE TABLE ")
		    .append(CategoryTypeMappingTableBase.TABLE_NAME)
		    .append(" (")
		    .append(CategoryTypeMappingTableBase._ID).append(" INTEGER PRIMARY KEY,")
		    .append(CategoryTypeMappingTableBase.SMS_CATEGORY_CODE).append(" TEXT NOT NULL,")
		    .append(CategoryTypeMappingTableBase.SMS_TYPE_CODE).append(" TEXT NOT NULL")
		    .append(")");
		   
		    return sb.toString();
		}
	 
	/**
	 * The static field runs buildCategorySql when this nested class is first initialized, so the
	 * string is built once per class load.
	 */
	public static final class SMSCategory extends CategoryTableBase{
		    public static final String createSql = StaticConst.buildCategorySql(); 
	}
	public static final class SMSCategoryTypeMapping extends CategoryTypeMappingTableBase{
		    public static final String createSql = StaticConst.buildCategoryTypeMappingSql(); 
	}
	public static final class SMSContentUpdateHistory extends ContentUpdateHistoryTableBase{
		    public static final String createSql = StaticConst.buildContentUpdateHistorySql(); 
	}
	public static final class SMSContents extends ContentsTableBase{
		    public static final String createSql = StaticConst.buildSmsContentsSql(); 
	}
	public static final class SMSFavorite extends FavoriteTableBase{
		    public static final String createSql = StaticConst.buildFavoriteSql(); 
	}
	public static final class SMSScheduleTask extends ScheduleTaskTableBase{
		    public static final String createSql = StaticConst.buildScheduleTaskSql(); 
	}
	public static final class SMSSentStatus extends SentStatusTableBase{
		    public static final String createSql = StaticConst.buildSentStatusSql(); 
	}
	/**
	 * Exposes the TypeTableBase columns together with the sms_mstr_type create statement.
	 */
	public static final class SMSType extends TypeTableBase{
		    public static final String createSql = StaticConst.buildTypeSql(); 
	}
}
