/*
 * Static helpers for an SMS app. They build dialogs and spinner adapters, format times, and
 * convert between recipient Profile lists and "name(number)" text; toDisplayStrings writes that
 * text and parseRecipients reads it back. Settings live in two SharedPreferences stores: the app
 * version code sits in a private file and every other setting in the default store. Each setter
 * commits synchronously, so the matching getter sees the new value at once. Timed sends are alarms
 * keyed by a task id, which scheduleTimerSms and cancelTimerSms must both receive for a cancel to
 * find the alarm.
 */
package com.talmevio.wishsms2x.common.util;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.TimerSMSReceiver;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Option;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.SmsRecord;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no instance state; every member is static and any shared data lives in SharedPreferences.
 */
public class AppUtils {
	
	public static Dialog createProgressDialog(Context context, CharSequence title, CharSequence message,
	        boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
	    
	        // The dialog is built but not shown; the caller calls show().
	        ProgressDialog dialog = new ProgressDialog(context);
	        dialog.setTitle(title);
	        dialog.setMessage(message);
	        dialog.setIndeterminate(indeterminate);
	        dialog.setCancelable(cancelable);
	        dialog.setOnCancelListener(onCancelListener);
	        return dialog;
	}
	
	public static Dialog createIconAlertDialog(Context context, String title, String message, int iconId,
			int posStringId, int negStringId, DialogInterface.OnClickListener posListener,
			DialogInterface.OnClickListener negListener) {
	    
	        AlertDialog.Builder b = new AlertDialog.Builder(context); 
	        b.setIcon(iconId).setTitle(title).setMessage(message);  
	        // A button is added only when its listener is non-null, so passing null for both gives
	        // a dialog with no buttons.
	        if (null != posListener)
	        	b.setPositiveButton(context.getString(posStringId), posListener);
	        if (null != negListener)
	        	b.setNegativeButton(context.getString(negStringId), negListener);
	        // Not cancelable, so the back key cannot dismiss it; with no buttons the caller must
	        // dismiss it in code.
	        b.setCancelable(false);
	        return b.create();
    }
	
	public static Dialog createDefaultAlertDialog(Context context, String title, String message, int iconId,
			DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
	    
	        AlertDialog.Builder b = new AlertDialog.Builder(context); 
	        b.setIcon(iconId).setTitle(title).setMessage(message);  
	        // Same as createIconAlertDialog, but the button labels are fixed to the OK and Cancel
	        // string resources.
	        if (null != posListener)
	        	b.setPositiveButton(context.getString(R.string.btn_ok), posListener);
	        if (null != negListener)
	        	b.setNegativeButton(context.getString(R.string.btn_cancel), negListener);
	        b.setCancelable(false);
	        return b.create();
    }
	
	/**
	 * format timestamp
	 */
	public static String formatTimestamp(Timestamp timestamp, String format) {
		// A null timestamp gives an empty string rather than an exception.
		if (null == timestamp) {
            return "";
        }

        // Locale.US keeps digits and names in a fixed form on any device; a new formatter per call
        // means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.US);
        return df.format(timestamp);
	}
	
	/**
	 * join the string array with ","
	 */
	public static String joinWithCommas(String[] array) {
        // A comma follows every element, and at the last index the trailing one is deleted, so
        // {"a","b"} gives "a,b", an empty array gives "" and a null array throws.
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < array.length; index++) {
            String element = array[index];
            sb.append(element + ",");
            if ((index == array.length - 1)) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        
        return sb.toString();
    }
	
	public static Timestamp currentTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}
	
	public static ArrayList parseRecipients(SmsRecord record) {
    	// A null record gives an empty list, never null.
    	ArrayList recipients = new ArrayList();
    	if ( null == record)
    		return recipients;
    	// entries look like "name(number)", separated by the "," after each ")"; a name may itself
    	// hold "," or "("
    	String[] tokens = record.getDate().split("(?<=\\)),");
    	for (int i = 0; i < tokens.length; i++){
    		Profile profile = new Profile();
    		String tmp = tokens[i];
    		// Null or empty tokens, such as a trailing piece after a final ",", are skipped rather
    		// than turned into Profiles.
    		if (AppUtils.isEmpty(tmp))
    			continue;
    		// Each non-empty token must hold "(" and a later ")". Otherwise substring throws. For
    		// example, "abc(123)" gives nickname "abc" and email "123", and "a (b)(123)" "a (b)".
    		String nickname = tmp.substring(0, tmp.lastIndexOf("("));
    		String email = tmp.substring(tmp.lastIndexOf("(") + 1, tmp.lastIndexOf(")"));
    		profile.setNickname(nickname);
    		profile.setEmail(email);
    		profile.setEnabled(true);
    		recipients.add(profile);
    	}
    	
    	return recipients;
    }
	
	public static void setUpdatesPending(Context context, String category, boolean flag) {
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Each category has its own key, made of the prefix plus the category. isUpdatesPending
		// reads it with a default of false.
		editor.putBoolean(
				context.getString(R.string.pref_key_prefix_recipient_address_enabled) + category,
				flag);
		// commit() writes synchronously, so isUpdatesPending reads the new flag right after this
		// returns.
		editor.commit();
	}
	
	public static void scheduleTimerSms(Context context, Timestamp sendTimestamp, int taskId) {
        // schedule the alarm
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancellation only finds this alarm if it uses the same action, receiver class and
        // request code; the extra is not part of that match.
        Intent sendIntent = new Intent(TIMER_SMS_SEND_ACTION);
        sendIntent.setClass(context, TimerSMSReceiver.class);
        sendIntent.putExtra(BUNDLE_KEY_SCHEDULE_TASK_GEN_ID, taskId);
        // The request code is the task id, so each task has its own alarm; FLAG_CANCEL_CURRENT
        // replaces an earlier pending intent for the same id, so calling again for a task
        // reschedules it.
        PendingIntent piSend = PendingIntent.getBroadcast(context, taskId,
        		sendIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        am.set(AlarmManager.RTC_WAKEUP, sendTimestamp.getTime(), piSend);
	}
	
	public static void setUpdateCheckEnabled(Context context, boolean flag) {
		SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
		// Shares its key with isUpdateCheckEnabled, which treats a missing value as true.
		editor.putBoolean(context.getString(R.string.pref_key_first_run), flag);
		editor.commit();
	}
	
	public static void selectSpinnerItem(Spinner spinner, String value, boolean enabled) {
		int count = spinner.getCount();
        for (int i = 0; i < count; i++) {
            // Every spinner item must be an Option or the cast throws; a null item value throws
            // too.
            if ( ((Option) spinner.getItemAtPosition(i)).getValue().equals(value)) {
                // If no item matches, neither the selection nor the enabled state changes; only
                // the first match is used.
                spinner.setSelection(i);
                spinner.setEnabled(enabled);
                break;
            }
        }
	}
	
	public static boolean isUpdateCheckEnabled(Context context) {
		// This defaults to true, so updates are checked until setUpdateCheckEnabled(context, false)
		// is committed.
		return getDefaultPrefs(context).getBoolean(
				context.getString(R.string.pref_key_first_run),
				true);
	}
	
	public static boolean isVersionChanged(Context context, int version) {
		// The version is kept in the separate update file; with nothing stored the default 0
		// differs from any nonzero version, so a first run counts as changed.
		return getUpdatePrefs(context).getInt(
				PREF_KEY_APP_VERSION_CODE,
				0) != version;
	}
	
	public static boolean isUpdatesPending(Context context, String category) {
		return getDefaultPrefs(context).getBoolean(
				context.getString(R.string.pref_key_prefix_recipient_address_enabled) + category,
				false);
	}
	
	/**
     * Util function to check empty string.
     * @param string input string
     * @return return true if string is null or ""
     */
    public static boolean isEmpty(String string) {
        return (null == string || "".equals(string));
    }
    
    public static String[] toNumbers(ArrayList list) {
        
        // Builds the numbers that parseRecipients placed in the email field, one per Profile, in
        // list order.
        ArrayList<String> numbers = new ArrayList<String>();
        
        // A null list gives an empty array; items that are not Profile throw on the cast.
        if ( null != list ) {
        	for (int i = 0; i < list.size(); i++) {
        		
                Profile contact = (Profile) list.get(i);
                String number = contact.getEmail();    
                numbers.add(number);
        	}
        }
        
        return numbers.toArray(new String[numbers.size()]);
    }
    
    public static String[] toDisplayStrings(Context context, ArrayList list) {
    	ArrayList<String> names = new ArrayList<String>();
    	if (null != list){
    		for (int i = 0; i < list.size(); i++) {
    			Profile contact = (Profile) list.get(i);
    			// A null or empty nickname shows a placeholder string instead, so the result
    			// always has a name before "(".
    			String nickname = AppUtils.isEmpty(contact.getNickname()) ?
    					context.getString(R.string.contact_no_nickname) :
    					contact.getNickname();
    			// Gives "name(number)", the form parseRecipients splits apart.
    			String name = nickname + "(" + contact.getEmail() + ")";
    			names.add(name);
    		}
    	}
    	
    	return names.toArray(new String[names.size()]);
    }
    
    public static void setVersionCode(Context context, int versionCode) {
    	SharedPreferences.Editor editor = getUpdatePrefs(context).edit();
    	editor.putInt(PREF_KEY_APP_VERSION_CODE, versionCode);
		editor.commit();
    }
    
    public static boolean isSignatureEnabled(Context context) {
    	return getDefaultPrefs(context).getBoolean(
    			context.getString(R.string.pref_key_reminder_enable), false);
    }
    
    public static ArrayAdapter createSmsTypeAdapter(Context context, boolean needAll) {
    	SmsDatabase db = new SmsDatabase(context);
    	ArrayList<Option> smsTypes = new ArrayList<Option>();
    	// With needAll, an extra first item valued "all" sits ahead of the database types;
    	// otherwise the database list is used as is.
    	if (needAll){
    		smsTypes.add(new Option(context.getString(R.string.spinner_choose_all),"all"));
    		smsTypes.addAll(db.listSmsTypes());
    	}
    	else
    		smsTypes = db.listSmsTypes();
    	ArrayAdapter adapter = new ArrayAdapter(
				context, android.R.layout.simple_spinner_item,smsTypes);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	return adapter;
    }
    
    public static ArrayAdapter createCategoryAdapter(Context context, boolean needAll) {
    	SmsDatabase db = new SmsDatabase(context);
    	ArrayList<Option> categories = new ArrayList<Option>();
    	// Same layout as createSmsTypeAdapter: the "all" item comes first only when needAll is
    	// set.
    	if (needAll){
    		categories.add(new Option(context.getString(R.string.spinner_choose_all),"all"));
    		categories.addAll(db.listCategories());
    	}
    	else
    		categories = db.listCategories();
    	ArrayAdapter adapter = new ArrayAdapter(
				context, android.R.layout.simple_spinner_item, categories);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	return adapter;
    }
    
    public static String currentDateTime(){
    	// Uses 24-hour time with zero-padded fields, in the fixed US locale from formatTimestamp.
    	return formatTimestamp(currentTimestamp(), "yyyy-MM-dd HH:mm:ss");
    }
    
    public static String getTextSizeSetting(Context context){
    	return getDefaultPrefs(context).getString(
    			context.getString(R.string.pref_key_primetime_selection), "2");
    }
    
    public static String getSignature(Context context) {
    	return getDefaultPrefs(context).getString(
    			context.getString(R.string.pref_key_signature_edit), "");
    }
    
    public static String getSignatureSuffix(Context context) {
    	String sig = getSignature(context);
    	// The suffix is added only when the signature is enabled and non-empty. For
    	// example, "abc" gives " ~abc".
    	return (AppUtils.isSignatureEnabled(context) &&
    			!isEmpty(sig)) ?
    					" " + SIGNATURE_PRE + sig : "";
	}
    
    /**
     * Synchronized on the class, so only one lookup runs at a time across threads.
     */
    public static synchronized long queryThreadId(Context context, String address) {
        // A null address and a query that finds no row both give 0, so callers cannot tell the two
        // apart.
        if (address == null) {
            return 0;
        }
        
        long id = 0;
        Uri.Builder uriBuilder = SmsUris.threadIdUri.buildUpon();
        // The address goes in as the "recipient" query parameter of the thread-id URI.
        uriBuilder.appendQueryParameter("recipient", address);

        Uri uri = uriBuilder.build();

        Cursor cursor = context.getContentResolver().query(uri, new String[]{"contact_id"},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first row's first column, the requested "contact_id", is read.
                    id = cursor.getLong(0);
                }
            } finally {
                // The cursor is closed in finally, even if reading it throws.
                cursor.close();
            }
        }

        return id;
    }
    
    public static String readAssetText(Context context,String assetName) {
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader bs = null;
		StringBuffer buf = null;
		try {
			in = context.getResources().getAssets().open(assetName);
			isr = new InputStreamReader(in);
			bs = new BufferedReader(isr);
			buf = new StringBuffer("");
			String html = "";
			// reading stops at the first empty line
			while (!isEmpty((html = bs.readLine()))) {
				buf.append(html);
				// Each kept line is followed by a blank line, so "a" then "b" gives "a\n\nb\n\n".
				buf.append("\n\n");
			}
		} catch (Exception ex) {
			Log.e("WishSMS", ex.getMessage());
			ex.printStackTrace();
		} finally {
			// Each stream is closed in turn; a failed close is rethrown unchecked and skips the
			// closes after it.
			if (null != in) try {
				in.close();
			} catch(IOException e){
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
			if (null != isr) try {
				isr.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
			if (null != bs) try {
				bs.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
		}
		return buf == null ? "" : buf.toString();
    }
    
    /**
     * The body is the same as readAssetText: lines up to the first empty line or end of stream,
     * each followed by "\n\n".
     */
    public static String readAssetTextLines(Context context,String assetName) {
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader bs = null;
		StringBuffer buf = null;
		try {
			in = context.getResources().getAssets().open(assetName);
			isr = new InputStreamReader(in);
			bs = new BufferedReader(isr);
			buf = new StringBuffer("");
			String html = "";
			// reading stops at the first empty line
			while (!isEmpty((html = bs.readLine()))) {
				buf.append(html);
				buf.append("\n\n");
			}
		} catch (Exception ex) {
			Log.e("WishSMS", ex.getMessage());
			ex.printStackTrace();
		} finally {
			if (null != in) try {
				in.close();
			} catch(IOException e){
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
			if (null != isr) try {
				isr.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
			if (null != bs) try {
				bs.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e.getMessage());
			}
		}
		return buf == null ? "" : buf.toString();
    }
    
    public static void cancelTimerSms(Context context, int taskId) {
        // Builds the same intent as scheduleTimerSms so the system matches the existing pending
        // intent for this task id.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent sendIntent = new Intent(TIMER_SMS_SEND_ACTION);
        sendIntent.setClass(context, TimerSMSReceiver.class);
        PendingIntent piSend = PendingIntent.getBroadcast(context, taskId,
        		sendIntent, PendingIntent.FLAG_NO_CREATE);
        if (piSend != null) am.cancel(piSend);
    }
    
    public static Bitmap loadBitmapFromAssets(Context context, String imgName) {
			// Returns null when the asset cannot be opened or the data cannot be decoded as an
			// image.
			Bitmap bitmap = null;
			try {
				AssetManager assets = context.getResources().getAssets();
				BufferedInputStream in = new BufferedInputStream(assets.open(imgName), 8192);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
    }
    
	protected static SharedPreferences getUpdatePrefs(Context context) {
    	// A private file kept apart from the default preferences; here it holds only the app
    	// version code.
    	return context.getSharedPreferences("WSMSUpdatePrefs", Context.MODE_PRIVATE);
    }
	
	protected static SharedPreferences getDefaultPrefs(Context context) {
	    return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static NetworkInfo getActiveNetworkInfo(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    // May be null when no network is active.
	    return cm.getActiveNetworkInfo();
	}
	
	public static boolean isNetworkConnected(Context context) {
	    NetworkInfo info = getActiveNetworkInfo(context);
	    // A null NetworkInfo, meaning no active network, counts as not connected.
	    return info != null ? info.isConnected() : false;
	}
	
	public static void createHomeShortcut(Context context) {
	    // The install-shortcut broadcast goes to the launcher; a launcher that does not handle
	    // this action ignores it.
	    Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
	            .getString(R.string.app_name));
	    // Asks the launcher not to add a second shortcut with the same name.
	    shortcutIntent.putExtra("duplicate", false);
	    // The shortcut opens the package's SplashActivity with ACTION_MAIN.
	    ComponentName comp = new ComponentName(context.getPackageName(),
	            context.getPackageName() + ".SplashActivity");
	    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
	            Intent.ACTION_MAIN).setComponent(comp));
	    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	            Intent.ShortcutIconResource.fromContext(context, R.drawable.wsms2x));
	    context.sendBroadcast(shortcutIntent);
	        
	}
	
	public static int getAppVersionCode(Context context) {
	    int versionCode = 0;
	    try {
	        // The package name is fixed here, not taken from the context; if it is not found, the
	        // result stays 0.
	        PackageInfo pinfo = context.getPackageManager().getPackageInfo("com.talmevio.wishsms2x",
	                PackageManager.GET_META_DATA);
	        versionCode = pinfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	        
	    return versionCode;
	}
	
	/**
	 * Key in the update preferences file shared by isVersionChanged and setVersionCode.
	 */
	public static final String PREF_KEY_APP_VERSION_CODE = "pref_key_app_version_code";
    /**
     * Shared by scheduleTimerSms and cancelTimerSms; if the two differ, cancels never match.
     */
    public static final String TIMER_SMS_SEND_ACTION = "com.talmevio.wishsms.send.TIMER_SMS";
    /**
     * Extra key that carries the task id to TimerSMSReceiver.
     */
    public static final String BUNDLE_KEY_SCHEDULE_TASK_GEN_ID = "bundle_key_schedule_task_gen_id";
    /**
     * Placed between the leading space and the signature text by getSignatureSuffix.
     */
    public static final String SIGNATURE_PRE = "~";
}
