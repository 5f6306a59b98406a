/*
 * Lets the user edit one stored SMS template. onCreate fills both spinners with adapters, reads
 * the template id from the launching intent and loads that template's text, category and type into
 * the form. saveSms writes the edited values back through the same SmsDatabase and reports the
 * outcome through a managed dialog: 10 for success, 11 for failure. Dialog 999 appears instead of
 * a loaded form when the intent carried no id. The menu key toggles the popup main menu over
 * contentLayout, and pause and resume are reported to MobclickAgent.
 */
package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Option;
import com.talmevio.wishsms2x.common.model.Template;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class UpdateSmsActivity extends BaseActivity implements SmsUris {
	private EditText messageEdit;
	private Spinner categorySpinner;
	private Spinner typeSpinner;
	private Button saveButton;
	private Button cancelButton;
	private SmsDatabase smsDao;
	/**
	 * Row id of the template being edited, read from the intent extra in onCreate; it is -1 when
	 * the extra is absent, and saveSms still passes that value to the update.
	 */
	private long sendId;
	/**
	 * Listeners are built at construction, so they already exist when onCreate attaches them to
	 * the menus.
	 */
	private OnPopupMenuItemClickListener menuListener = new UpdateMainMenuListener(this);
	private OnPopupMenuItemClickListener settingsListener = new UpdateOverflowMenuListener(this);
	LinearLayout contentLayout;

	/**
	 * Validation happens before any database write. The message is trimmed first, so input of "
	 * " becomes "" and only sets an error on the edit field. Otherwise the selected Option values
	 * of both spinners and the text update row sendId. An affected-row count above zero shows
	 * dialog 10, and zero or less shows dialog 11.
	 */
	final void saveSms() {
		Option categoryOption = (Option) categorySpinner.getSelectedItem();
		String category = categoryOption.getValue();
		Option typeOption = (Option) typeSpinner.getSelectedItem();
		String type = typeOption.getValue();
		String messageBody = messageEdit.getText().toString().trim();
		if (AppUtils.isEmpty(messageBody)) {
			messageEdit.setError(getString(R.string.wishsms_blank_message_error));
		} else {
			long affectedRow = smsDao.updateSmsContentDetails(sendId, category, type, messageBody);
			if (affectedRow > 0) {
				showDialog(10);
			} else {
				showDialog(11);
			}
		}
	}

	/**
	 * An id of -1 means the intent carried no id, so dialog 999 is shown instead of a lookup. When
	 * the lookup returns null the form keeps its defaults. The template's name selects the
	 * category spinner item and its label selects the type item.
	 */
	private void loadSms(long id) {
		if (id == -1) {
			showDialog(999);
		} else {
			Template sms = smsDao.findSmsContentById(id);
			if (sms != null) {
				messageEdit.setText(sms.getValue());
				AppUtils.selectSpinnerItem(categorySpinner, sms.getName(), true);
				AppUtils.selectSpinnerItem(typeSpinner, sms.getLabel(), true);
			}
		}
	}

	private void bindButtons() {
		this.saveButton.setOnClickListener(new UpdateActionClickListener(this));
		this.cancelButton.setOnClickListener(new UpdateBackClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wishsms_update_sms_layout);
		this.messageEdit = (EditText) findViewById(R.id.messageEdit);
		this.categorySpinner = (Spinner) findViewById(R.id.nameSpinner);
		this.typeSpinner = (Spinner) findViewById(R.id.phoneSpinner);
		this.saveButton = (Button) findViewById(R.id.saveButton);
		this.cancelButton = (Button) findViewById(R.id.cancelButton);
		this.contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		this.smsDao = new SmsDatabase(this);
		// The adapters must be set before loadSms runs, because loadSms selects items inside them;
		// with no adapter there is nothing to select.
		this.categorySpinner.setAdapter(AppUtils.createCategoryAdapter(this, false));
		this.typeSpinner.setAdapter(AppUtils.createSmsTypeAdapter(this, false));
		this.bindButtons();
		Intent thisIntent = getIntent();
		// -1 is the sentinel that loadSms checks to show dialog 999.
		this.sendId = thisIntent.getLongExtra("bundle_key_wish_sms_send_id", -1);
		loadSms(this.sendId);
		ActionBar titleBar = (ActionBar) findViewById(R.id.title_bar);
		titleBar.setHomeAction(new IntentAction(this, MainActivity.createIntent(this), R.drawable.icon_wishsms_actionbar));
		titleBar.addAction(new BaseActivityMenuAction(this));
		titleBar.addAction(new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.ic_menu_help));
		titleBar.setTitle(getString(R.string.wishsms_title_update_sms));
		// Keeps the soft keyboard closed when the screen opens, even though messageEdit can take
		// focus.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initMainMenu(R.array.menu_main);
		mainMenu.setOnMenuItemClickListener(menuListener);
		initSettingsMenu(R.array.menu_settings);
		settingsMenu.setOnMenuItemClickListener(settingsListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 10:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_title_update_sms),
					getString(R.string.wishsms_update_sms_succesful), android.R.drawable.ic_dialog_info,
					new UpdateDismissListener(this), null);
			break;
		case 11:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_title_update_sms),
					getString(R.string.wishsms_update_sms_error), android.R.drawable.ic_dialog_alert,
					new UpdateNoopListener(this), null);
			break;
		case 999:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_app_name),
					getString(R.string.wishsms_confirm_exit_message), android.R.drawable.ic_dialog_alert,
					new UpdateExitListener(this), new UpdateCancelListener(this));
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				mainMenu.show(contentLayout);
			} else {
				mainMenu.dismiss();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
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
