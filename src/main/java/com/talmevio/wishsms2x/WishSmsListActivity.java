/*
 * Screen for one message type given by the launching intent, titled by that type and the current
 * category, with a bar of category buttons and popup menus for the list rows. onCreate reads the
 * type, loads the type descriptions and the title, and starts a ContactsQueryTask; it then builds
 * the quick action popup and the main and settings menus. Many small listener classes receive this
 * activity and read or change its package-private fields, such as selectedPosition, smsType and
 * the stored dialogs. Dialogs are built by numeric id in onCreateDialog. loadRemoteUpdates
 * compares a remote date log against the local history to find newer entries.
 */
package com.talmevio.wishsms2x;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.DropdownMenu;
import com.talmevio.android.widget.DropdownMenuItem;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionItem;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.adapter.HolidayCursorAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.database.WebService;
import com.talmevio.wishsms2x.common.model.Reply;
import com.talmevio.wishsms2x.common.model.Stats;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishSmsListActivity extends BaseListActivity implements SmsUris {

	/**
	 * Anchor for the main menu when the hardware menu key is pressed.
	 */
	RelativeLayout emptyView;

	SmsDatabase smsDao;

	/**
	 * Background load; onStop cancels it if it is still running and closes its progress dialog 29
	 * if that is on screen.
	 */
	SmsLoadTask loadTask;

	/**
	 * Type key from the launching intent; when it is null or empty, onCreate skips the
	 * descriptions, the title and the data load.
	 */
	String smsType;

	/**
	 * Selected category code, set to "all" in onCreate; it is looked up in typeDescriptions for
	 * the title suffix.
	 */
	String typeCode;

	PowerManager powerManager;

	HolidayCursorAdapter listAdapter;

	ImageView categoryShadow;

	private QuickActionPopup actionMenu;

	/**
	 * Row of the most recent list click, recorded just before the quick action popup shows.
	 */
	int selectedPosition;

	private LinearLayout categoryContainer;

	private ActionBar actionBar;

	/**
	 * Maps each type code to its description; insertion order is kept, with "all" put first by
	 * loadTypeDescriptions.
	 */
	private LinkedHashMap typeDescriptions = new LinkedHashMap();

	/**
	 * Distinct type codes from the last cursor given to populateCategoryButtons, in HashSet
	 * iteration order.
	 */
	private ArrayList typeCodes = new ArrayList();

	PowerManager.WakeLock wakeLock;

	Cursor cursor;

	int pageIndex = 0;
	
	/**
	 * Held in fields so they can be checked or closed later; they are assigned when onCreateDialog
	 * builds ids 33, 32 and 29 respectively.
	 */
	AlertDialog infoDialog = null, confirmDialog = null, progressDialog = null;

	boolean pendingLoad = false;

	/**
	 * Each listener is created once with this activity and attached to its popup in initActionMenu
	 * or onCreate.
	 */
	private OnQuickActionClickListener menuListener = new WishSmsListItemActionListener(this);
	
	private OnPopupMenuItemClickListener mainMenuListener = new WishSmsListOptionsMenuListener(this);
	
	private OnPopupMenuItemClickListener settingsListener = new WishSmsListMenuListener(this);

	/**
	 * Returns a map from date key (yyyyMMdd) to Reply for each remote log entry dated after the
	 * newest local history row, filling stats along the way. A Reply's title holds recordNum and
	 * its content holds md5. WebService.fetchLog runs on the calling thread, and any unparsable
	 * date or malformed JSON is thrown to the caller.
	 */
	Map loadRemoteUpdates(Stats stats) throws ParseException, JSONException {		
		Date lastDate = null;
		
		Cursor cursor = smsDao.queryContentHistory(smsType);
		if (cursor != null) {
			// A managed cursor is closed by the activity along with its own lifecycle.
			startManagingCursor(cursor);
		}

		if (cursor != null && cursor.moveToFirst()) {
			// Only the first row is read; updated_dt is treated as epoch milliseconds and becomes
			// the cutoff date.
			long unixTime = cursor.getLong(cursor.getColumnIndexOrThrow("updated_dt"));		

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(unixTime);
			lastDate = cal.getTime();

			stats.setCount(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
			stats.setLastSeen(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("created_dt"))));
			stats.setFirstSeen(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("updated_dt"))));			
		} else {
			// With no local history, the cutoff falls back to 1 January 2000, and both stats times
			// start there.
			lastDate = DateUtils.parseDate("20000101", "yyyyMMdd");
			stats.setLastSeen(Long.valueOf(lastDate.getTime()));
			stats.setFirstSeen(Long.valueOf(lastDate.getTime()));
		}

		final String jsonString = WebService.fetchLog(smsType);

		Map dataMap = new HashMap();

		// An empty reply means there is nothing to merge, so an empty map is returned.
		if (!"".equals(jsonString)) {
			final JSONObject updates = new JSONObject(jsonString);
			
			// The top-level keys of the reply are date strings, each mapping to an object with
			// recordNum and md5.
			int itemCount = updates.names().length();
			JSONArray jsonDates = updates.names();
			for (int i = 0; i < itemCount; i++) {
				String key = (String) jsonDates.get(i);
				Date itemDate = DateUtils.parseDate(key, "yyyyMMdd");
				// Strictly after the cutoff, so an entry dated the same day is skipped. Example:
				// with cutoff 20120101, keys 20111231 and 20120102 keep only 20120102.
				if (itemDate.after(lastDate)) {
					JSONObject jsonObject = updates.getJSONObject(key);
					Reply reply = new Reply();
					reply.setTitle(jsonObject.getString("recordNum"));
					reply.setContent(jsonObject.getString("md5"));

					dataMap.put(key, reply);
					// firstSeen ends as the larger of its starting value and the latest kept date.
					if (stats.getFirstSeen() < itemDate.getTime()) {
						stats.setFirstSeen(Long.valueOf(itemDate.getTime()));
					}
				}
			}
		}

		return dataMap;
	}

	/**
	 * Shows a delete confirmation whose positive handler receives the row id to act on.
	 */
	void showDeleteConfirm(final long id) {
		Dialog confirmDeleteDialog = AppUtils
				.createDefaultAlertDialog(this, getString(R.string.delete_sms_title),
						getString(R.string.confirm_delete_sms_text),
						android.R.drawable.ic_dialog_alert, new ScheduleCountListener(this, id),
						new ListNoOpListener(this));
		confirmDeleteDialog.show();
	}

	void showCategoryMenu(View v) {
		DropdownMenu categoryMenu = new DropdownMenu(this);
		
		// Starts at index 2 because populateCategoryButtons gives codes 0 and 1 their own buttons
		// and puts a more button in the third slot. Example: with five codes, codes 2 to 4 appear
		// in this menu.
		for (int i = 2; i < typeCodes.size(); i++) {
			DropdownMenuItem menuItem = new DropdownMenuItem((String) typeDescriptions.get(typeCodes.get(i)),
					getResources().getDrawable(R.drawable.misc_reward_star_btn), 0, (String) typeCodes.get(i));
			categoryMenu.addItem(menuItem);
		}
		categoryMenu.setOnItemClickListener(new ItemSelectedListener(this));

		categoryMenu.show(v);
	}

	/**
	 * Request code 2; onActivityResult reloads the list whatever the request or result code.
	 */
	void openUpdateSms(long id) {
		Intent editPreSmsIntent = new Intent("action_wishsms_update_sms");
		editPreSmsIntent.putExtra("bundle_key_wish_sms_send_id", id);
		startActivityForResult(editPreSmsIntent, 2);
	}

	/**
	 * Marks only the child at selectedIndex as selected; index 0 is the all button, which
	 * populateCategoryButtons adds first.
	 */
	final void selectCategoryButton(int selectedIndex) {
		int childCount = categoryContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			Button categoryButton = (Button) categoryContainer.getChildAt(i);
			if (selectedIndex == i) {
				categoryButton.setSelected(true);
			} else {
				categoryButton.setSelected(false);
			}
		}
	}

	/**
	 * Starts a fresh ContactsQueryTask with an empty argument; refreshData does exactly the same.
	 */
	final void reloadData() {
		ContactsQueryTask contactsQueryTask = new ContactsQueryTask(this);
		contactsQueryTask.execute("");
	}

	final void refreshData() {
		ContactsQueryTask contactsQueryTask = new ContactsQueryTask(this);
		contactsQueryTask.execute("");
	}

	/**
	 * Builds the popup shown on list clicks. Item ids 0, 1, 2, 4, 7 and 8 are what menuListener
	 * receives, so changing an id needs the matching change in that listener.
	 */
	private void initActionMenu() {
		actionMenu = new QuickActionPopup(this);
		
		QuickActionItem sendNowItem = new QuickActionItem(this, R.drawable.menu_schedule_add_btn,
				R.string.schedule_count_schedule, 0);
		QuickActionItem sendLaterItem = new QuickActionItem(this, R.drawable.menu_plus_btn, R.string.schedule_count_list,
				1);
		QuickActionItem editAndSendItem = new QuickActionItem(this, R.drawable.kinto_sdk_notice, R.string.detail,
				2);
		QuickActionItem addFavoriteItem = new QuickActionItem(this, R.drawable.kinto_sdk_guide, R.string.sendsms,
				4);
		QuickActionItem deleteItem = new QuickActionItem(this, R.drawable.home_setting_select,
				R.string.setting_as_default, 7);
		QuickActionItem editSavedItem = new QuickActionItem(this, R.drawable.skyblue_edit_sp_dot, R.string.edit,
				8);


		actionMenu.addActionItem(sendNowItem);
		actionMenu.addActionItem(sendLaterItem);
		actionMenu.addActionItem(editAndSendItem);
		actionMenu.addActionItem(addFavoriteItem);
		actionMenu.addActionItem(deleteItem);
		actionMenu.addActionItem(editSavedItem);

		actionMenu.setOnActionClickListener(menuListener);
	}

	/**
	 * Rebuilds the category bar from the type column of cursor: an all button first, then buttons
	 * for up to three distinct codes, where the third becomes a more button when there are over
	 * three codes. Example: codes a, b, c, d give all, a, b, more; codes a, b give all, a, b, with
	 * b taking the end background.
	 */
	protected void populateCategoryButtons(Cursor cursor) {
		// An empty cursor hides the bar and its shadow; the bar is still cleared below.
		if (cursor.getCount() == 0) {
			categoryContainer.setVisibility(View.GONE);
			categoryShadow.setVisibility(View.GONE);
		} else {
			categoryContainer.setVisibility(View.VISIBLE);
			categoryShadow.setVisibility(View.VISIBLE);
		}

		typeCodes.clear();
		categoryContainer.removeAllViews();

		Set typeCodeSet = new HashSet();
		// The cursor is moved to the first row here and is left past the last row, so later
		// readers must reposition it.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				typeCodeSet.add(cursor.getString(cursor.getColumnIndex("type")));
			} while (cursor.moveToNext());
		}
		// The HashSet drops duplicates but has no fixed order, so the button order can differ from
		// the row order.
		typeCodes.addAll(typeCodeSet);

		if (typeCodes.size() > 0) {
			Button categoryButton = (Button) LayoutInflater.from(this).inflate(
					R.layout.category_button, null);
			categoryButton.setText(getString(R.string.all));
			categoryButton.setBackgroundResource(R.drawable.phone_category_last_btn);
			categoryButton.setOnClickListener(new WishSmsListFilterButtonListener(this));
			categoryContainer.addView(categoryButton);

			int bound = typeCodes.size();
			for (int j = 0; j < bound; j++) {
				if (j < 3) {
					Button typeButton = (Button) LayoutInflater.from(this).inflate(
							R.layout.category_button, null);
					// The third slot shows "more" only when codes remain beyond it; with exactly
					// three codes it shows the third code instead.
					if (j == 2 && bound > 3) {
						// Unlike the type buttons, the more button carries no tag.
						typeButton.setText(getString(R.string.more_menu));
						typeButton.setBackgroundResource(R.drawable.phone_category_more_btn);
					} else if (j == bound - 1) {
						typeButton.setText((CharSequence) typeDescriptions.get(typeCodes.get(j)));
						typeButton.setBackgroundResource(R.drawable.phone_category_more_btn);
						typeButton.setTag(typeCodes.get(j));
					} else {
						typeButton.setText((CharSequence) typeDescriptions.get(typeCodes.get(j)));
						typeButton.setTag(typeCodes.get(j));
					}

					// Each button gets its slot index and the total code count.
					typeButton.setOnClickListener(new WishSmsListTabListener(this, j, bound));

					categoryContainer.addView(typeButton);
				}
			}

			// The all button at index 0 starts selected after each rebuild.
			selectCategoryButton(0);
		}

	}

	/**
	 * The title is the festival name for a known smsType, or empty for any other, followed by the
	 * typeCode description in parentheses. Example: smsType "spring" with typeCode "all" gives the
	 * spring string, then "(", the all string and ")". A typeCode missing from the map gives
	 * "(null)".
	 */
	protected void updateTitle() {
		String title = "";

		if ("christmas".equals(smsType)) {
			title = getString(R.string.christmas);
		} else if ("newyear".equals(smsType)) {
			title = getString(R.string.newyear);
		} else if ("spring".equals(smsType)) {
			title = getString(R.string.spring);
		} else if ("lantern".equals(smsType)) {
			title = getString(R.string.lantern);
		} else if ("valentine".equals(smsType)) {
			title = getString(R.string.valentine);
		} else if ("women".equals(smsType)) {
			title = getString(R.string.women);
		} else if ("teacher".equals(smsType)) {
			title = getString(R.string.teacher);
		} else if ("midautumn".equals(smsType)) {
			title = getString(R.string.midautumn);
		} else if ("national".equals(smsType)) {
			title = getString(R.string.national);
		} else if ("fool".equals(smsType)) {
			title = getString(R.string.fool);
		} else if ("labor".equals(smsType)) {
			title = getString(R.string.labor);
		} else if ("dragon".equals(smsType)) {
			title = getString(R.string.dragon);
		} else if ("mothers".equals(smsType)) {
			title = getString(R.string.mothers);
		} else if ("fathers".equals(smsType)) {
			title = getString(R.string.fathers);
		} else if ("qixi".equals(smsType)) {
			title = getString(R.string.qixi);
		} else if ("anniversary".equals(smsType)) {
			title = getString(R.string.anniversary);
		} else if ("birthday".equals(smsType)) {// 生日短信
			title = getString(R.string.birthday);
		} else if ("joke".equals(smsType)) {// 开心短信
			title = getString(R.string.joke);
		}

		title += "(" + (String) typeDescriptions.get(typeCode) + ")";
		actionBar.setTitle(title);
	}

	/**
	 * Puts the all entry first, then each sms_type_code with its sms_type_desc. A repeated code
	 * keeps its first position but takes the later description.
	 */
	protected void loadTypeDescriptions() {
		Cursor cursor = smsDao.querySmsTypes();
		typeDescriptions.put("all", getString(R.string.all));

		if (cursor != null && cursor.getCount() > 0) {
			startManagingCursor(cursor);
			cursor.moveToFirst();
			do {
				String type = cursor.getString(cursor.getColumnIndex("sms_type_code"));
				String desc = cursor.getString(cursor.getColumnIndex("sms_type_desc"));
				typeDescriptions.put(type, desc);
			} while (cursor.moveToNext());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any returning activity triggers a reload, whatever its request or result code.
		reloadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list2);

		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		categoryContainer = (LinearLayout) findViewById(R.id.category_container);
		categoryShadow = (ImageView) findViewById(R.id.category_shadow);

		smsDao = new SmsDatabase(this);

		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setHomeAction(new IntentAction(this, MainActivity
				.createIntent(this), R.drawable.actionbar_phone_icon));
		actionBar.addAction(new ActionButtonListener(this));

		actionBar.addAction(new IntentAction(this,
				new Intent("action_wishsms_help"),
				R.drawable.actionbar_help_icon));

		smsType = getIntent().getStringExtra("bundle_key_wish_sms_type");
		// A null or empty type leaves typeCode, the title and the list unloaded.
		if (!AppUtils.isEmpty(smsType)) {
			typeCode = "all";

			// Descriptions must be loaded before updateTitle, which reads them for the suffix.
			loadTypeDescriptions();
			updateTitle();

			refreshData();
		}

		initActionMenu();
		initMainMenu(R.array.menu_sms_list);
		
		// mainMenu is usable only after initMainMenu.
		mainMenu.setOnMenuItemClickListener(mainMenuListener);
		
		initSettingsMenu(R.array.menu_list_settings);
		
		// settingsMenu is likewise set up by initSettingsMenu first.
		settingsMenu.setOnMenuItemClickListener(settingsListener);
	}

	/**
	 * Builds each dialog by id the first time showDialog asks for it, after which Android reuses
	 * the instance. Ids 32, 33 and 29 are also stored in fields for later checks or dismissal. An
	 * unknown id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Reminder dialog with a checkbox view; the negative button's handler reads that checkbox
		// before dismissing.
		case 34:
			LayoutInflater inflater = LayoutInflater.from(this);
			View checkBoxView = inflater.inflate(R.layout.reminder_checkbox, null);
			AlertDialog.Builder builderDefault = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getResources().getString(R.string.confirm_dialog_title))
					.setView(checkBoxView)
					.setPositiveButton(R.string.go,
							new WishSmsReloadListener(this))
					.setNegativeButton(R.string.cancel,
							new ToggleCheckBoxListener(this));
			dialog = builderDefault.create();
			break;
		// Empty-list confirmation with separate confirm and dismiss handlers.
		case 101:
			dialog = AppUtils
					.createDefaultAlertDialog(
							this,
							getResources().getString(R.string.empty_sms_title),
							getResources().getString(
									R.string.empty_sms_confirmation),
							android.R.drawable.ic_dialog_alert,
							new WishSmsEmptyDialogListener(this),
							new WishSmsListDismissListener(this));
			break;
		case 32:
			dialog = confirmDialog = (AlertDialog) AppUtils
					.createIconAlertDialog(
							this,
							getResources().getString(
									R.string.confirm_dialog_title),
							getResources().getString(
									R.string.loading_messages),
							android.R.drawable.ic_dialog_alert,
							R.string.retry,
							R.string.ok,
							new SyncConfirmListener(this),
							new ListDismissListener(this));
			break;
		case 33:
			dialog = infoDialog = (AlertDialog) AppUtils.createDefaultAlertDialog(this,
					getResources().getString(R.string.confirm_dialog_title),
					getResources()
							.getString(R.string.loading_messages),
					android.R.drawable.ic_dialog_alert,
					new DismissDialogListener(this),
					null);
			break;
		case 30:
			dialog = AppUtils
					.createDefaultAlertDialog(
							this,
							getString(R.string.notification_confirm_dialog_title),
							getString(R.string.alert_add_all_sms_to_schedule_success_text),
							android.R.drawable.ic_dialog_info,
							new ListRefreshListener(this),
							null);
			break;
		case 31:
			dialog = AppUtils
					.createDefaultAlertDialog(
							this,
							getString(R.string.notification_confirm_dialog_title),
							getString(R.string.no_sms_update),
							android.R.drawable.ic_dialog_alert,
							new ListNoOpListener(this), null);
			break;
		// Same texts as dialog 28, but with a cancel listener; onStop dismisses this dialog by id.
		case 29:
			dialog = progressDialog = (AlertDialog) AppUtils.createProgressDialog(this,
					getString(R.string.confirm_dialog_title),
					getString(R.string.loading_messages),
					true, true, new QueryCancelListener(this));
			break;
		case 28:
			dialog = AppUtils.createProgressDialog(this,
					getString(R.string.confirm_dialog_title),
					getString(R.string.loading_messages),
					true, true, null);
			break;
		// Exit confirmation whose positive handler is ListExitListener.
		case 99:
			dialog = AppUtils.createDefaultAlertDialog(this,
					getString(R.string.choice),
					getString(R.string.exit_confirm),
					android.R.drawable.ic_dialog_alert,
					new ListExitListener(this),
					null);
			break;
		default:
			break;
		}
		return dialog;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the main menu anchored at emptyView and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				mainMenu.show(emptyView);
			} else {
				mainMenu.dismiss();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Recorded before the popup opens so that its action handler can tell which row was
		// tapped.
		selectedPosition = position;
		actionMenu.show(v);
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Analytics pause call, paired with the resume call in onResume.
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	protected void onStop() {
		// Cancels any unfinished load before stopping, first dismissing its progress dialog if it
		// is on screen.
		if (loadTask != null && !loadTask.isCancelled()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				// Dismissed by id, which matches the dialog that onCreateDialog built and stored
				// for 29.
				dismissDialog(29);
			}
			loadTask.cancel(true);
		}
		
		super.onStop();
	}
    
}
