/*
 * Builds the app's SQLite database at schema version 6, creating eight tables from SQL held in
 * constants and filling them from three JSON asset files. A fresh install runs onCreate and a
 * version change runs onUpgrade, and both run the same create-then-seed sequence inside one
 * transaction. Categories and types are seeded first, then content rows, whose dates also feed one
 * update-history row per category. Each insert helper parses its whole JSON array into model
 * objects before it writes any row, so a parse error writes nothing for that asset.
 */
package com.talmevio.wishsms2x.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talmevio.wishsms2x.common.StaticConst.SMSCategory;
import com.talmevio.wishsms2x.common.StaticConst.SMSCategoryTypeMapping;
import com.talmevio.wishsms2x.common.StaticConst.SMSContentUpdateHistory;
import com.talmevio.wishsms2x.common.StaticConst.SMSContents;
import com.talmevio.wishsms2x.common.StaticConst.SMSFavorite;
import com.talmevio.wishsms2x.common.StaticConst.SMSScheduleTask;
import com.talmevio.wishsms2x.common.StaticConst.SMSSentStatus;
import com.talmevio.wishsms2x.common.StaticConst.SMSType;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;
import com.talmevio.wishsms2x.common.util.JsonTextReader;
import com.talmevio.wishsms2x.common.model.LoginInfo;
import com.talmevio.wishsms2x.common.model.Schedule;
import com.talmevio.wishsms2x.common.model.Setting;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper implements SmsUris {

    /**
     * Cached helper returned by getInstance; it holds the context from the first call.
     */
    private static DatabaseHelper instance = null;
    private Context context = null;

    public DatabaseHelper(Context context) {
        // Opens the database named "wishsms" at version 6; raising this number makes
        // SQLiteOpenHelper call onUpgrade on devices holding an older version.
        super(context, "wishsms", null, 6);
        this.context = context;
    }

    /**
     * Lazily creates the helper on the first call; later calls return that same helper and ignore
     * their context argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        return instance != null ? instance : (instance = new DatabaseHelper(context));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v("WishSMS", "Create tables after first database created");
        // Table creation and seeding share one transaction, so a failing CREATE statement leaves
        // no partly built schema.
        db.beginTransaction();
        try {
            db.execSQL(SMSContents.createSql);
            db.execSQL(SMSSentStatus.createSql);
            db.execSQL(SMSCategory.createSql);
            db.execSQL(SMSScheduleTask.createSql);
            db.execSQL(SMSFavorite.createSql);
            db.execSQL(SMSContentUpdateHistory.createSql);
            db.execSQL(SMSType.createSql);
            db.execSQL(SMSCategoryTypeMapping.createSql);
            // Seeding failures are caught inside seedData and insertContents, so they never reach
            // the catch below and the transaction still commits with whatever rows were written.
            seedData(db);
            insertContents(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WishSMS", e.toString());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.v("WishSMS", "Open database successfully.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("WishSMS", "Execute onUpgrade");
        db.beginTransaction();
        try {
            // Every table, including sms_sent_trans, is dropped, which recreation does not bring
            // back. All existing rows are discarded, and only the asset data is reloaded.
            db.execSQL("DROP TABLE IF EXISTS sms_sent_trans");
            db.execSQL("DROP TABLE IF EXISTS sms_content");
            db.execSQL("DROP TABLE IF EXISTS sms_sent_status");
            db.execSQL("DROP TABLE IF EXISTS sms_category");
            db.execSQL("DROP TABLE IF EXISTS sms_schedule_task");
            db.execSQL("DROP TABLE IF EXISTS sms_favorite");
            db.execSQL("DROP TABLE IF EXISTS sms_content_update_history");
            db.execSQL("DROP TABLE IF EXISTS sms_mstr_type");
            db.execSQL("DROP TABLE IF EXISTS sms_category_type_mapping");
            db.execSQL(SMSContents.createSql);
            db.execSQL(SMSSentStatus.createSql);
            db.execSQL(SMSCategory.createSql);
            db.execSQL(SMSScheduleTask.createSql);
            db.execSQL(SMSFavorite.createSql);
            db.execSQL(SMSContentUpdateHistory.createSql);
            db.execSQL(SMSType.createSql);
            db.execSQL(SMSCategoryTypeMapping.createSql);
            seedData(db);
            insertContents(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WishSMS", e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void seedData(SQLiteDatabase db) {
        // Both assets are read before any parsing.
        String categoryData = AppUtils.readAssetText(context, "smsCategory.json");
        String typeData = AppUtils.readAssetText(context, "smsType.json");

        try {
            // Categories load before types; if insertCategories throws, insertTypes is skipped and
            // the exception is only printed.
            insertCategories(db, categoryData);
            insertTypes(db, typeData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertContents(SQLiteDatabase db) {
        String dataContent = AppUtils.readAssetText(context, "smsContent.json");

        Timestamp timestamp;
        try {
            dataContent = JsonTextReader.read(dataContent);
            JSONArray json = new JSONArray(dataContent);
            List<Schedule> contents = new ArrayList<Schedule>();
            Map<String, Timestamp> history = new HashMap<String, Timestamp>();

            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObj = json.getJSONObject(i);

                String createdDt = jsonObj.getString("createdDt");
                // Dates in the asset are expected as eight digits in year, month, day order; a
                // null result marks a date that did not parse.
                timestamp = DateUtils.parseTimestamp(createdDt, "yyyyMMdd");

                if (timestamp == null) {
                    System.out.println();
                }
                String category = jsonObj.getString("category");
                // Schedule is used as a carrier: beginDate holds the category, name the text,
                // start and end time the parsed date in milliseconds, type the numeric id, remark
                // the self-data flag and finishDate the SMS type code.
                Schedule content = new Schedule();
                content.setBeginDate(category);
                content.setName(jsonObj.getString("content"));
                // Entries whose date cannot be parsed are only printed, not stored
                if (timestamp == null) {
                    System.out.println(category);
                    System.out.println(jsonObj.getString("content"));
                } else {
                    content.setStartTime(timestamp.getTime());
                    content.setEndTime(timestamp.getTime());
                    // A non-numeric id throws here. This ends the whole load before any content
                    // row is inserted.
                    content.setType(Integer.parseInt(jsonObj.getString("id")));
                    content.setRemark("N");
                    content.setFinishDate(jsonObj.getString("type"));

                    contents.add(content);

                    // A later entry with the same category overwrites the earlier one. If category
                    // A appears with day X and then with day Y, its history row gets Y.
                    history.put(category, timestamp);
                }
            }

            // Inserts run only after every entry has parsed. A duplicate _id makes insertOrThrow
            // throw, which stops the remaining rows and all history rows, while rows already
            // written stay in the committed transaction.
            for (Schedule content : contents) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("category", content.getBeginDate());
                values.put("content", content.getName());
                values.put("created_dt", content.getStartTime());
                values.put("updated_dt", content.getEndTime());
                values.put("self_data_ind", content.getRemark());
                values.put("type", content.getFinishDate());
                values.put("_id", content.getType());

                db.insertOrThrow("sms_content", null, values);
            }

            // One update-history row per category, holding the last seen date
            for (Map.Entry<String, Timestamp> historyEntry : history.entrySet()) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("category", historyEntry.getKey());
                // created_dt and updated_dt both start as the same millisecond value.
                values.put("created_dt", historyEntry.getValue().getTime());
                values.put("updated_dt", historyEntry.getValue().getTime());

                db.insertOrThrow("sms_content_update_history", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void insertCategories(SQLiteDatabase db, String category)
            throws IOException, ClassNotFoundException, JSONException {

        category = JsonTextReader.read(category);
        JSONArray ja = new JSONArray(category);
        List<LoginInfo> contents = new ArrayList<LoginInfo>();

        // LoginInfo carries each category: username holds the code and password the description.
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jsonObj = ja.getJSONObject(i);
            String code = jsonObj.getString("code");
            String desc = jsonObj.getString("description");
            LoginInfo content = new LoginInfo();
            content.setUsername(code);
            content.setPassword(desc);
            contents.add(content);
        }

        // insertOrThrow makes a rejected category row abort the remaining categories and, through
        // seedData, the types as well.
        for (LoginInfo categoryInfo : contents) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("category_code", categoryInfo.getUsername());
            values.put("category_desc", categoryInfo.getPassword());
            db.insertOrThrow("sms_category", null, values);
        }
    }

    private void insertTypes(SQLiteDatabase db, String type)
            throws IOException, ClassNotFoundException, JSONException {

        type = JsonTextReader.read(type);
        JSONArray ja = new JSONArray(type);
        List<Setting> contents = new ArrayList<Setting>();

        // Setting carries each SMS type: key holds the code and value the description.
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jsonObj = ja.getJSONObject(i);
            String code = jsonObj.getString("code");
            String desc = jsonObj.getString("description");
            Setting content = new Setting();
            content.setKey(code);
            content.setValue(desc);
            contents.add(content);
        }

        // Type rows are written only after all entries have parsed, and a rejected row stops the
        // remaining ones.
        for (Setting mstrTypeInfo : contents) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("sms_type_code", mstrTypeInfo.getKey());
            values.put("sms_type_desc", mstrTypeInfo.getValue());
            db.insertOrThrow("sms_mstr_type", null, values);
        }
    }
}
