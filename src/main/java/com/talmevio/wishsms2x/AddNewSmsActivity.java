/*
 * onCreate wires the form, its spinners fed by AppUtils adapters, the save and cancel buttons, the
 * action bar and both popup menus. A press of save reaches save through AddNewSmsSaveListener;
 * save inserts through SmsDatabase and reports the outcome with dialog 10 or 11, which
 * onCreateDialog builds on first use. The menu key toggles the primary popup. Pause and resume are
 * reported to MobclickAgent.
 */
package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Option;
import com.talmevio.wishsms2x.common.util.AppUtils;

/**
 * Adds a message of the user's own: its category, type and text, on the update screen's form.
 */
public class AddNewSmsActivity extends BaseActivity implements SmsUris {
	private EditText messageEdit;
	private Spinner categorySpinner;
	private Spinner typeSpinner;
	private SmsDatabase smsDao;
	/**
	 * The view the primary popup is shown against; set in onCreate, so it is null before that.
	 */
	View menuAnchor;
	/**
	 * Created by the field initializers, so both listeners exist before onCreate hands them to the
	 * menus.
	 */
	private OnPopupMenuItemClickListener menuListener = new AddNewSmsMainMenuListener(this);
	private OnPopupMenuItemClickListener settingsListener = new AddNewSmsSettingsMenuListener(this);

	/**
	 * A blank text only flags the field. Dialog 10 shows when the row was stored, otherwise
	 * dialog 11.
	 */
	final void save() {
		// Stores the selected Option's code (its value), not the name the spinner shows.
		String category = ((Option) categorySpinner.getSelectedItem()).getValue();
		String type = ((Option) typeSpinner.getSelectedItem()).getValue();
		// Trimmed first, so text of spaces only counts as blank and the stored text has no
		// surrounding whitespace.
		String content = messageEdit.getText().toString().trim();
		if (AppUtils.isEmpty(content)) {
			messageEdit.setError(getString(R.string.wishsms_blank_message_error));
		} else if (smsDao.insertSmsContent(category, type, content) != -1) {
			showDialog(10);
		} else {
			showDialog(11);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is the update screen's, so the spinners keep its ids: nameSpinner holds the
		// category and phoneSpinner the type.
		setContentView(R.layout.wishsms_update_sms_layout);
		this.messageEdit = (EditText) findViewById(R.id.messageEdit);
		this.categorySpinner = (Spinner) findViewById(R.id.nameSpinner);
		this.typeSpinner = (Spinner) findViewById(R.id.phoneSpinner);
		this.menuAnchor = findViewById(R.id.contentLayout);
		this.smsDao = new SmsDatabase(this);
		this.categorySpinner.setAdapter(AppUtils.createCategoryAdapter(this, false));
		this.typeSpinner.setAdapter(AppUtils.createSmsTypeAdapter(this, false));
		findViewById(R.id.saveButton).setOnClickListener(new AddNewSmsSaveListener(this));
		findViewById(R.id.cancelButton).setOnClickListener(new AddNewSmsFinishListener(this));
		ActionBar titleBar = (ActionBar) findViewById(R.id.title_bar);
		// The home icon opens MainActivity.
		titleBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this), R.drawable.icon_wishsms_actionbar));
		titleBar.addAction(new BaseActivityMenuAction(this));
		titleBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.ic_menu_help));
		titleBar.setTitle(getString(R.string.add_sms_new));
		// The menus must be built before their listeners are set, because each init call replaces
		// the field with a new window.
		initMainMenu(R.array.add_sms_main_menu);
		mainMenu.setOnMenuItemClickListener(menuListener);
		initSettingsMenu(R.array.add_sms_settings_menu);
		settingsMenu.setOnMenuItemClickListener(settingsListener);
	}

	/**
	 * Ids: 10 saved (closes the screen), 11 failed.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// An unknown id returns null.
		Dialog dialog = null;
		switch (id) {
		case 10:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.add_sms_new),
					getString(R.string.add_sms_success), android.R.drawable.ic_dialog_info,
					new AddNewSmsSavedListener(this), null);
			break;
		case 11:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.add_sms_new),
					getString(R.string.add_sms_failed), android.R.drawable.ic_dialog_alert,
					new AddNewSmsCancelListener(this), null);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the menu key is consumed; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				mainMenu.show(menuAnchor);
			} else {
				mainMenu.dismiss();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
