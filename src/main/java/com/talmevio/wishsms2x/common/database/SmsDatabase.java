/*
 * Wraps the app's SQLite tables for sent-message status, message types, categories, favorites,
 * message content, scheduled tasks and content update history. Nearly every method starts by
 * calling openDatabase, so callers never need to open the connection themselves, and the shared
 * database field always holds the handle from the latest call. Methods that return a Cursor leave
 * it open, so the caller must close it; list, count and find methods close their own cursors.
 * Model objects such as Schedule, SmsRecord and Stats are reused as carriers, and their getters
 * are mapped to columns whose names differ from the getters. The nested flag only affects
 * saveContentWithHistory.
 */
package com.talmevio.wishsms2x.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.model.Group;
import com.talmevio.wishsms2x.common.model.Option;
import com.talmevio.wishsms2x.common.model.Schedule;
import com.talmevio.wishsms2x.common.model.SmsRecord;
import com.talmevio.wishsms2x.common.model.Stats;
import com.talmevio.wishsms2x.common.model.Template;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmsDatabase implements SmsUris {

    private Context context;
    /**
     * Stays true across unrelated calls until the next saveContentWithHistory consumes it and
     * resets it to false.
     */
    private boolean nested = false;
    /**
     * Null until the first openDatabase call, and replaced by every later call.
     */
    private SQLiteDatabase database;

    public SmsDatabase(Context context) {
        super();
        this.context = context;
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    /**
     * Fetches the writable handle from DatabaseHelper.getInstance again on each call rather than
     * caching it. This is why methods still work after close().
     */
    public void openDatabase() {
        DatabaseHelper ourHelper = DatabaseHelper.getInstance(context);
        database = ourHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) database.close();
    }

    /**
     * Removes every row in sms_sent_status. There is no try block, so any SQL failure reaches the
     * caller.
     */
    public void clearSentStatus() {
        openDatabase();
        database.execSQL("delete from sms_sent_status;");

    }

    /**
     * Update the sent status of message
     */
    public int updateSentStatus(String status, String id) {
        // Returns 1 on success and -1 only when an exception is thrown. execSQL does not report
        // the number of affected rows, so an id that matches no row still yields 1.
        int ret = 1;
        try {
            openDatabase();
            database.execSQL("update sms_sent_status set sms_status = ?, sms_sent_datetime = ? where sys_gen_id = ?",
                    new String[]{status, DateUtils.formatTimestamp(DateUtils.now(), "yyyy-MM-dd HH:mm:ss"), String.valueOf(id)}
            );
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public long insertSentStatus(ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. The "_id" null-column
        // hack lets an empty ContentValues still insert a row.
        long ret = -1;
        try {
            openDatabase();
            ret = database.insert("sms_sent_status", "_id", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int countSentByStatus(String status) {
        // Returns -1 when the query fails and 0 when no row has the given status.
        int ret = -1;
        openDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select count(*) from sms_sent_status where sms_status = ?", new String[]{status});
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return ret;
    }

    public Cursor querySentStatus(String status) {
        // An empty status selects every row. "Y" selects Delivered or Sent rows, and "N" selects
        // Failed rows. Any other value runs no query and returns null. All branches sort by
        // sys_gen_id descending.
        Cursor ret = null;
        openDatabase();
        if (AppUtils.isEmpty(status)) {
            ret = database.rawQuery("select _id, sys_gen_id, sms_content, contact_name, phone_no, sms_status, sms_sent_datetime from sms_sent_status order by sys_gen_id desc", null);
        } else {
            if ("Y".equals(status)) {
                ret = database.rawQuery("select _id, sys_gen_id, sms_content, contact_name, phone_no, sms_status, sms_sent_datetime from sms_sent_status " +
                        "where (sms_status = ? or sms_status = ?) order by sys_gen_id desc", new String[]{"Delivered", "Sent"});
            } else if ("N".equals(status)) {
                ret = database.rawQuery("select _id, sys_gen_id, sms_content, contact_name, phone_no, sms_status, sms_sent_datetime from sms_sent_status " +
                        "where sms_status = ? order by sys_gen_id desc", new String[]{"Failed"});
            }
        }

        return ret;
    }

    public Cursor querySmsTypes() {
        openDatabase();
        // The cursor is returned open and must be closed by the caller.
        return database.query("sms_mstr_type", new String[]{"sms_type_code", "sms_type_desc"}, null, null, null, null, "_id DESC");
    }

    public ArrayList listSmsTypes() {
        openDatabase();
        Cursor cursor = null;
        // Each row becomes an Option with value set to the code and name set to the description.
        // An empty table gives an empty list, because moveToFirst fails and isAfterLast is then
        // true. On error, the rows read so far are returned.
        ArrayList list = new ArrayList();
        try {
            cursor = database.rawQuery("select _id, sms_type_code, sms_type_desc from sms_mstr_type", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Option option = new Option();
                option.setValue(CursorHelper.getStringColumn(cursor, "sms_type_code"));
                option.setName(CursorHelper.getStringColumn(cursor, "sms_type_desc"));
                list.add(option);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public ArrayList listCategories() {
        openDatabase();
        Cursor cursor = null;
        // Uses the same row-to-Option loop as listSmsTypes, applied to sms_category.
        ArrayList list = new ArrayList();
        try {
            cursor = database.rawQuery("select _id, category_code, category_desc from sms_category", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Option option = new Option();
                option.setValue(CursorHelper.getStringColumn(cursor, "category_code"));
                option.setName(CursorHelper.getStringColumn(cursor, "category_desc"));
                list.add(option);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }


    // Favorite
    public long insertFavorite(long contentId) {
        // Nothing checks for an existing favorite, so adding the same content id twice creates two
        // rows. Returns the new row id, or -1.
        long ret = -1;
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("sms_content_id", contentId);
            values.put("created_dt", DateUtils.formatTimestamp(DateUtils.now(), "yyyy-MM-dd HH:mm:ss"));
            ret = database.insert("sms_favorite", "_id", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int deleteFavorite(long favoriteId) {
        // Returns the number of deleted rows (0 when the id is absent), or -1 on exception.
        int ret = -1;
        try {
            openDatabase();
            ret = database.delete("sms_favorite", "_id=?", new String[]{String.valueOf(favoriteId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int countFavorites() {
        // Returns -1 only if the query fails.
        int ret = -1;
        openDatabase();
        String sql = "select count(*) from sms_favorite";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return ret;
    }


    /**
     * Inserts every Schedule as an sms_content row, then inserts or updates the category's history
     * row, all in one transaction. A failure at any step, such as insertOrThrow hitting an
     * existing _id, propagates after the finally block ends the transaction without it being
     * marked successful. That undoes the whole batch, including rows already inserted.
     */
    public void saveContentWithHistory(List scheduleList, Stats stats) {

        openDatabase();
        ContentValues initialValues = null;
        Iterator iterator = null;
        database.beginTransaction();

        try {
            iterator = scheduleList.iterator();
            while (iterator.hasNext()) {
                Schedule s = (Schedule) iterator.next();
                initialValues = new ContentValues();
                // Column mapping: beginDate goes to category, name to content, start and end times
                // to the created and updated stamps, remark to self_data_ind, finishDate to type,
                // and type to the _id.
                initialValues.put("category", s.getBeginDate());
                initialValues.put("content", s.getName());
                initialValues.put("created_dt", s.getStartTime());
                initialValues.put("updated_dt", s.getEndTime());
                initialValues.put("self_data_ind", s.getRemark());
                initialValues.put("type", s.getFinishDate());
                initialValues.put("_id", s.getType());
                database.insertOrThrow("sms_content", null, initialValues);
            }

            // A null count means no history id is known yet, so a new row is inserted. Otherwise
            // the existing row for the category is updated.
            if (stats.getCount() == null) {
                insertContentHistory(stats);
            } else {
                updateContentHistory(stats);
            }

            // When nested, the transaction is left unmarked (rolled back) and the flag is reset
            if (!nested) {
                database.setTransactionSuccessful();
            } else {
                nested = false;
            }

        } finally {
            // The inTransaction check guards endTransaction.
            if (database.inTransaction())
                database.endTransaction();
        }

    }

    public Cursor queryFavorites(Group group) {
        Cursor cursor = null;
        openDatabase();
        // Joins favorites to their content rows. A favorite whose content row was deleted drops
        // out of every result.
        StringBuffer sql = new StringBuffer("select b._id, b.sms_content_id, a.content, a.category, a.type, b.created_dt from sms_content a, sms_favorite b where b.sms_content_id = a._id");
        // Branches are tried in order: null group, then name, then note, then code. The first
        // match wins. A group with all three empty runs no query and returns null. Only the note
        // branch sorts, newest favorite first, and it applies no filter.
        if (group == null) {
            cursor = database.rawQuery(sql.toString(), null);
        } else if (!AppUtils.isEmpty(group.getName())) {
            sql.append(" and a.category = ?");
            cursor = database.rawQuery(sql.toString(), new String[]{group.getName()});
        } else if (!AppUtils.isEmpty(group.getNote())) {
            sql.append(" order by b.created_dt desc");
            cursor = database.rawQuery(sql.toString(), null);
        } else if (!AppUtils.isEmpty(group.getCode())) {
            sql.append(" and a.self_data_ind = ?");
            cursor = database.rawQuery(sql.toString(), new String[]{group.getCode()});
        }
        return cursor;
    }

    // Query SMS Content
    public Cursor queryContentPage(String category, String type, int offset, int limit) {
        // Always filters by category; only type accepts "all" to skip its filter. The returned
        // cursor is open for the caller.
        StringBuilder sql = new StringBuilder();
        String[] selectionArgs;
        openDatabase();
        sql.append("select _id, content, category, type from sms_content where category = ? ");
        // Default arguments for the no-type query. They are replaced below when a type filter adds
        // a placeholder.
        selectionArgs = new String[]{category, String.valueOf(offset), String.valueOf(limit)};
        if (!"all".equals(type)) {
            sql.append(" and type = ?");
            selectionArgs = new String[]{category, type, String.valueOf(offset), String.valueOf(limit)};
        }
        // The first LIMIT argument is a row offset, not a page index: offset 20 with limit 10
        // returns rows 21 to 30. Arguments bind in placeholder order, so the type value must come
        // before the two limit values.
        sql.append(" order by updated_dt desc limit ?, ?");
        return database.rawQuery(sql.toString(), selectionArgs);
    }


    public Cursor searchContent(String category, String type, String query) {
        openDatabase();
        Cursor cursor = null;
        // The four branches cover every combination of category and type being "all", so one query
        // always runs. The search text is wrapped in % for a substring match, which means % or _
        // inside the text also act as LIKE wildcards. A null query becomes the literal text "null"
        // through string concatenation.
        if ("all".equals(category) && "all".equals(type)) {
            cursor = database.rawQuery("select _id, content, category, type"
                    + " from sms_content where content like ?"
                    + " order by updated_dt desc", new String[]{'%' + query + '%'});
        } else if ("all".equals(type) && !"all".equals(category)) {
            cursor = database.rawQuery("select _id, content, category, type"
                    + " from sms_content where category = ?"
                    + " and content like ?"
                    + " order by updated_dt desc", new String[]{category, '%' + query + '%'});
        } else if (!"all".equals(type) && "all".equals(category)) {
            cursor = database.rawQuery("select _id, content, category, type"
                    + " from sms_content where type = ?"
                    + " and content like ?"
                    + " order by updated_dt desc", new String[]{type, '%' + query + '%'});
        } else if (!"all".equals(type) && !"all".equals(category)) {
            cursor = database.rawQuery("select _id, content, category, type"
                    + " from sms_content where category = ?"
                    + " and type = ?"
                    + " and content like ?"
                    + " order by updated_dt desc", new String[]{category, type, '%' + query + '%'});
        }
        return cursor;
    }

    public long insertSmsContent(String category, String type, String content) {
        // Returns the new row id, or -1 if the insert throws, for example when the chosen _id is
        // already used.
        long ret = -1;
        try {
            openDatabase();
            // The next id is computed only from rows with self_data_ind 'Y'. For example, a
            // maximum of 57 gives 58. Rows with other indicators are not considered, so one of
            // them may already hold that id. If the lookup fails it returns -1, which gives id 0.
            long maxId = maxSelfContentId();
            ContentValues initialValues = new ContentValues();
            initialValues.put("_id", maxId + 1);
            initialValues.put("category", category);
            initialValues.put("type", type);
            initialValues.put("content", content);
            initialValues.put("created_dt", AppUtils.currentDateTime());
            initialValues.put("updated_dt", AppUtils.currentDateTime());
            initialValues.put("self_data_ind", "Y");
            ret = database.insertOrThrow("sms_content", null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int deleteSmsContent(long id) {
        // Returns 1 even when no row matched. Favorites that point to the removed id are kept, but
        // the join in queryFavorites hides them.
        int ret = 1;
        try {
            openDatabase();
            database.execSQL("delete from sms_content where _id = ?", new Long[]{id});
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public int updateSmsContent(long id, String content) {
        // Only the text changes. updated_dt is left alone, so the row keeps its place in the
        // updated_dt ordering used by the page and search queries.
        int ret = 1;
        try {
            openDatabase();
            database.execSQL("update sms_content set content = ? where _id = ?", new String[]{content, String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public int updateSmsContentDetails(long id, String category, String type, String content) {
        // As with updateSmsContent, the timestamps are not touched, and a missing id still returns
        // 1.
        int ret = 1;
        try {
            openDatabase();
            database.execSQL("update sms_content set category = ?, type = ?, content = ? where _id = ?",
                    new String[]{category, type, content, String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public Template findSmsContentById(long id) {
        // Returns an unfilled Template rather than null when no row matches or the query fails.
        // Template name holds the category, label holds the type, and value holds the content.
        Template t = new Template();
        Cursor cursor = null;
        openDatabase();
        try {
            cursor = database.rawQuery("select _id, content, type, category from sms_content where _id = ?", new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                t.setId(CursorHelper.getLongColumn(cursor, "_id"));
                t.setName(CursorHelper.getStringColumn(cursor, "category"));
                t.setLabel(CursorHelper.getStringColumn(cursor, "type"));
                t.setValue(CursorHelper.getStringColumn(cursor, "content"));
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return t;
    }

    // Scheduled task
    public long insertScheduledTask(SmsRecord record) {
        // SmsRecord fields are reused as columns: type becomes gen_task_id, title the message,
        // content the send datetime, receiver the receivers, sender the send status, and date the
        // display receivers. listScheduledTasks and the find methods read the columns back the
        // same way.
        long ret = -1;
        try {
            openDatabase();
            ContentValues values = new ContentValues();
            values.put("gen_task_id", record.getType());
            values.put("sms_content", record.getTitle());
            values.put("setting_send_datetime", record.getContent());
            values.put("receivers", record.getReceiver());
            values.put("send_status", record.getSender());
            values.put("display_receivers", record.getDate());
            ret = database.insert("sms_schedule_task", "_id", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int updateScheduledTask(SmsRecord record) {
        // The mode is chosen by which fields are set. A nonzero status (the row _id) with non-null
        // title, content and receiver rewrites the task's details by _id. Failing that, a nonzero
        // type with a non-null sender only changes send_status for every row with that
        // gen_task_id. For example, status 0, type 7 and a sender set updates the tasks with
        // gen_task_id 7. Otherwise -1 is returned without touching the table.
        int ret = 1;
        try {
            openDatabase();
            if (record.getStatus() != 0 && record.getTitle() != null && record.getContent() != null && record.getReceiver() != null) {
                database.execSQL("update sms_schedule_task set sms_content = ?, setting_send_datetime = ?, receivers = ?, "
                                + "display_receivers = ? where _id = ?",
                        new String[]{record.getTitle(), record.getContent(), record.getReceiver(), record.getDate(), String.valueOf(record.getStatus())});
            } else if (record.getType() != 0 && record.getSender() != null) {
                database.execSQL("update sms_schedule_task set send_status = ? where gen_task_id = ?",
                        new String[]{record.getSender(), String.valueOf(record.getType())});
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }

        return ret;
    }

    public int deleteTaskByGenId(int genTaskId) {
        // Deletes every task that shares the gen id. Returns 1 regardless of how many rows were
        // removed.
        int ret = 1;
        try {
            openDatabase();
            database.execSQL("delete from sms_schedule_task where gen_task_id = ?", new String[]{String.valueOf(genTaskId)});
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    public ArrayList listScheduledTasks(String status) {
        openDatabase();
        Cursor cursor = null;

        ArrayList list = new ArrayList();
        // An empty status lists every task; otherwise send_status must match exactly. The query
        // runs before the try block, so a failure here reaches the caller instead of returning an
        // empty list.
        if (AppUtils.isEmpty(status)) {
            cursor = database.rawQuery("select _id, gen_task_id, sms_content, setting_send_datetime, send_status, receivers, display_receivers" +
                    " from sms_schedule_task", null);

        } else {
            cursor = database.rawQuery("select _id, gen_task_id, sms_content, setting_send_datetime, send_status, receivers, display_receivers " +
                    "from sms_schedule_task where send_status = ?", new String[]{status});
        }
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SmsRecord s = new SmsRecord();
                // The row _id is stored in status, matching what updateScheduledTask expects for
                // its full-update mode.
                s.setStatus(CursorHelper.getIntColumn(cursor, "_id"));
                s.setType(CursorHelper.getIntColumn(cursor, "gen_task_id"));
                s.setTitle(CursorHelper.getStringColumn(cursor, "sms_content"));
                s.setContent(CursorHelper.getStringColumn(cursor, "setting_send_datetime"));
                s.setReceiver(CursorHelper.getStringColumn(cursor, "receivers"));
                s.setSender(CursorHelper.getStringColumn(cursor, "send_status"));
                s.setDate(CursorHelper.getStringColumn(cursor, "display_receivers"));
                list.add(s);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public SmsRecord findScheduledTaskByGenId(int genTaskId) {
        // Returns a blank SmsRecord when nothing matches. If several rows share the gen id, each
        // row overwrites the fields in the loop, so the last row read wins.
        SmsRecord s = new SmsRecord();
        Cursor cursor = null;
        openDatabase();
        String sql = "select _id, gen_task_id, sms_content, setting_send_datetime, send_status, receivers, display_receivers from sms_schedule_task" +
                " where gen_task_id = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(genTaskId)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                s.setStatus(CursorHelper.getIntColumn(cursor, "_id"));
                s.setType(CursorHelper.getIntColumn(cursor, "gen_task_id"));
                s.setTitle(CursorHelper.getStringColumn(cursor, "sms_content"));
                s.setContent(CursorHelper.getStringColumn(cursor, "setting_send_datetime"));
                s.setReceiver(CursorHelper.getStringColumn(cursor, "receivers"));
                s.setSender(CursorHelper.getStringColumn(cursor, "send_status"));
                s.setDate(CursorHelper.getStringColumn(cursor, "display_receivers"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return s;
    }

    public SmsRecord findScheduledTaskById(int id) {
        // Same loop as findScheduledTaskByGenId: a missing id yields a blank record, and with
        // several matches the last row read wins.
        SmsRecord s = new SmsRecord();
        Cursor cursor = null;
        openDatabase();
        String sql = "select _id, gen_task_id, sms_content, setting_send_datetime, send_status, receivers, display_receivers from " +
                "sms_schedule_task where _id = ?";
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(id)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                s.setStatus(CursorHelper.getIntColumn(cursor, "_id"));
                s.setType(CursorHelper.getIntColumn(cursor, "gen_task_id"));
                s.setTitle(CursorHelper.getStringColumn(cursor, "sms_content"));
                s.setContent(CursorHelper.getStringColumn(cursor, "setting_send_datetime"));
                s.setReceiver(CursorHelper.getStringColumn(cursor, "receivers"));
                s.setSender(CursorHelper.getStringColumn(cursor, "send_status"));
                s.setDate(CursorHelper.getStringColumn(cursor, "display_receivers"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return s;
    }

    //Content history
    public void insertContentHistory(Stats s) {
        // Stats mapping: name goes to category, lastSeen to created_dt, firstSeen to updated_dt,
        // and count to _id. insertOrThrow throws on a conflicting _id, which aborts the
        // saveContentWithHistory batch.
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("category", s.getName());
        values.put("created_dt", s.getLastSeen());
        values.put("updated_dt", s.getFirstSeen());
        values.put("_id", s.getCount());
        database.insertOrThrow("sms_content_update_history", null, values);
    }

    public void updateContentHistory(Stats s) {
        // Matches on category, not _id, and also overwrites _id with the count. The number of
        // updated rows is discarded, so a category without a row changes nothing and raises no
        // error.
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("category", s.getName());
        values.put("created_dt", s.getLastSeen());
        values.put("updated_dt", s.getFirstSeen());
        values.put("_id", s.getCount());
        database.update("sms_content_update_history", values, "category=?", new String[]{s.getName()});
    }

    public Cursor queryContentHistory(String category) {
        openDatabase();
        // Returns the open history cursor for one category; the caller closes it.
        return database.query("sms_content_update_history", new String[]{"_id", "category", "created_dt", "updated_dt"}, "category=?", new String[]{category}, null, null, null);
    }

    public long maxSelfContentId() {
        Cursor cursor = null;
        // Returns -1 if the query throws. insertSmsContent adds 1 to whatever this returns.
        long ret = -1;
        openDatabase();
        String sql = "select max(_id) from sms_content where self_data_ind = 'Y'";
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                ret = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e("WishSMS", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }
}
