/*
 * Search screen: a text field, category and type spinners, and search and clear buttons. Each
 * search runs in a new SearchSmsQueryTask, and results live in a list inside a sliding panel.
 * Tapping a row records its position and opens a quick-action popup offering send, later, edit and
 * add-to-favourites. Dialogs 99 and 80 report a failed and an empty search. onResume opens the
 * panel while it is closed and no result adapter exists yet.
 */
package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.interpolator.EasingInterpolator;
import com.talmevio.android.interpolator.EasingType;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.Panel;
import com.talmevio.android.widget.PanelListener;
import com.talmevio.android.widget.QuickActionItem;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.adapter.HolidayCursorAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class SearchSmsActivity extends BaseListActivity implements
		PanelListener, SmsUris {

	/**
	 * Fields without a modifier are package-private, so other classes in this package, such as the
	 * listeners and the query task built with this activity, can reach them.
	 */
	EditText searchInput;

	Spinner categorySpinner;
	Spinner typeSpinner;

	private Button searchButton;
	private Button clearButton;

	SmsDatabase store;
	HolidayCursorAdapter resultAdapter;
	/**
	 * Row index of the last tapped result, written before the popup is shown so the popup's
	 * listener can tell which row was chosen.
	 */
	int selectedPosition;

	ProgressDialog progressDialog = null;

	RelativeLayout panelContainer;
	Panel resultPanel;
	ImageView imageView;

	private QuickActionPopup actionMenu;

	private OnQuickActionClickListener actionMenuListener = new SearchResultMenuListener(
			this);
	private OnPopupMenuItemClickListener menuListener = new SearchMainMenuListener(
			this);
	private OnPopupMenuItemClickListener settingsListener = new SearchSettingsMenuListener(
			this);

	private void bindClickListeners() {
		searchButton
				.setOnClickListener(new SearchClickListener(this));
		clearButton
				.setOnClickListener(new ResetSearchClickListener(this));
	}

	/**
	 * A fresh task instance is made on each call, because an AsyncTask instance can execute only
	 * once.
	 */
	final void runSearch() {
		new SearchSmsQueryTask(this).execute();
	}

	/**
	 * Item ids are 0, 1, 2 and 4, with no item 3; any code that acts on the clicked id has to use
	 * these values.
	 */
	private void setupActionMenu() {
		actionMenu = new QuickActionPopup(this);
		actionMenu.addActionItem(new QuickActionItem(this,
				R.drawable.toolbar_send, R.string.wishsms_action_send, 0));

		actionMenu
				.addActionItem(new QuickActionItem(this, R.drawable.draft,
						R.string.wishsms_action_later, 1));

		actionMenu
				.addActionItem(new QuickActionItem(this,
						R.drawable.toolbar_edit,
						R.string.wishsms_action_edit, 2));

		actionMenu
				.addActionItem(new QuickActionItem(this,
						R.drawable.kinto_sdk_guide,
						R.string.action_add_favorite, 4));

		actionMenu.setOnActionClickListener(actionMenuListener);
	}

	/**
	 * Both panel callbacks are empty; they exist only to satisfy PanelListener.
	 */
	@Override
	public void onPanelOpened(Panel panel) {
	}

	@Override
	public void onPanelClosed(Panel panel) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_sms);

		ActionBar mActionBar = (ActionBar) findViewById(R.id.action_bar);
		mActionBar.setHomeAction(new IntentAction(this, MainActivity
				.createIntent(this), R.drawable.ic_actionbar_home));
		mActionBar.setTitle(getString(R.string.search_title));

		mActionBar.addAction(new ActionButtonListener(this));
		mActionBar.addAction(new IntentAction(this,
				new Intent("action_wishsms_help"), R.drawable.ic_actionbar_help));

		categorySpinner = (Spinner) findViewById(R.id.contact_spinner);
		typeSpinner = (Spinner) findViewById(R.id.sms_spinner);

		searchInput = (EditText) findViewById(R.id.sms_search_input);
		searchButton = (Button) findViewById(R.id.searchbutton);
		clearButton = (Button) findViewById(R.id.clearbutton);

		panelContainer = (RelativeLayout) findViewById(R.id.panel_layout);

		store = new SmsDatabase(this);

		categorySpinner.setAdapter(AppUtils.createCategoryAdapter(this, true));
		typeSpinner.setAdapter(AppUtils.createSmsTypeAdapter(this, true));

		imageView = (ImageView) findViewById(R.id.searchimage);

		bindClickListeners();

		// Keeps the soft keyboard hidden when the screen opens, even though the search field is
		// present.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setupActionMenu();

		initMainMenu(R.array.menu_search);

		mainMenu.setOnMenuItemClickListener(menuListener);

		initSettingsMenu(R.array.menu_settings_no_feedback);

		settingsMenu.setOnMenuItemClickListener(settingsListener);

		resultPanel = (Panel) findViewById(R.id.resultpanel);
		resultPanel.setOnPanelListener(this);
		// Eases the panel's slide out of its motion instead of moving at a constant speed.
		resultPanel.setInterpolator(new EasingInterpolator(
				EasingType.Type.OUT));
	}

	/**
	 * 99 reports a failed search and 80 an empty one; each has only a positive listener, and any
	 * other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case 99:
			dialog = AppUtils.createDefaultAlertDialog(this,
					getString(R.string.search_failed_title),
					getString(R.string.search_failed_message),
					android.R.drawable.ic_dialog_alert, new SearchFinishDialogListener(
							this), null);
			break;
		case 80:
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.search_empty_title), getString(R.string.search_empty_message), android.R.drawable.ic_dialog_info, new SearchEmptyDialogListener(this), null);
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
		boolean result = true;

		// Unlike MainActivity, back is not intercepted here and keeps its normal behaviour through
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				// The popup is anchored to the panel container.
				mainMenu.show(panelContainer);
			} else {
				mainMenu.dismiss();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		selectedPosition = position;
		// The quick-action popup is anchored to the tapped row's view.
		actionMenu.show(v);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The panel is opened with animation only on entry before any results exist; once
		// resultAdapter is set, its open or closed state is left as it was.
		if (!resultPanel.isOpen() && resultAdapter == null) {
			resultPanel.setOpen(true, true);
		}

		MobclickAgent.onResume(this);
	}
}
