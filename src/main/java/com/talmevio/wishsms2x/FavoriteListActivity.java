package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.android.widget.OnQuickActionClickListener;
import com.talmevio.android.widget.QuickActionItem;
import com.talmevio.android.widget.QuickActionPopup;
import com.talmevio.wishsms2x.adapter.CategoryCursorAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Group;
import com.talmevio.wishsms2x.common.util.AppUtils;
import com.talmevio.wishsms2x.common.util.DateUtils;

/**
 * Favorite sms main activity. 
 * Four kinds of tabs:
 *  - All sms messages (0)
 *  - Festival sms messages (1)
 *  - Sms messages by date (2)
 *  - Favorite sms messages (3)
 */
public class FavoriteListActivity extends BaseListActivity implements
		SmsUris {

	private Button allTab;
	private Button festivalTab;
	private Button dateTab;
	private Button favoriteTab;
	/**
	 * Row position of the last list click, recorded just before the item menu pops up.
	 */
	int selectedPosition;

	long selectedId;
	RelativeLayout listPanel;

	private ImageView emptyImage;

	private SmsDatabase database;
	private Cursor cursor;
	private CategoryCursorAdapter adapter;

	// The action bar at the top of the screen.
	private ActionBar actionBar;

	// The selected festival type
	private String festivalType;

	// The item menu pops up when user clicks an item
	private QuickActionPopup itemMenu;

	// User defined menu items listener
	private OnPopupMenuItemClickListener menuListener = new FavoriteMenuListener(this);
	// Settings menu items listener
	private OnPopupMenuItemClickListener settingsListener = new FavoriteSettingsMenuListener(this);

	private OnQuickActionClickListener itemMenuListener = new FavoriteItemMenuListener(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog 1 confirms deleting a favorite. FavoriteConfirmDialogListener handles confirm and
		// EmptyFavoriteDialogListener handles cancel. Any other id returns null.
		case 1:
			// Show confirmation dialog when user selects item menu 'Delete'. 
			dialog = AppUtils.createDefaultAlertDialog(this, getString(R.string.wishsms_action_delete),
					getString(R.string.confirm_delete_favorite),
					android.R.drawable.ic_dialog_alert,
					new FavoriteConfirmDialogListener(this), // Confirm deleting item
					new EmptyFavoriteDialogListener(this) // Cancel deleting item
					);

			break;
		}

		return dialog;
	}

	/**
	 * Queries the favorites of the given festival group.
	 * @param group
	 */
	private void loadByFestival(String group) {
		// The festival value picked in the picker becomes the group's name and serves as the query
		// filter.
		Group classify = new Group();
		classify.setName(group);
		cursor = database.queryFavorites(classify);
		refreshList();
	}

	/**
	 * Call this API when user click each tab to display the corresponding tab
	 * button.
	 * @param tab
	 */
	final void selectTab(int tab) {
		// Marks exactly one tab pressed and selected and clears the other three.
		// deleteSelectedFavorite reads these flags to decide which query to rerun, so they must
		// match the list on screen.
		// Values outside 0 to 3 change nothing.
		switch (tab) {
		// User selects the 'All' tab
		case 0:
			selectAllTab();
			actionBar.setTitle(R.string.wishsms_action_groups);
			break;
		// User selects the 'Festival' tab
		case 1:
			// The festival case leaves the title alone. showFestivalTitle sets it once the picked
			// festival is known.
			allTab.setPressed(false);
			allTab.setSelected(false);

			festivalTab.setPressed(true);
			festivalTab.setSelected(true);

			dateTab.setPressed(false);
			dateTab.setSelected(false);

			favoriteTab.setPressed(false);
			favoriteTab.setSelected(false);
			break;
		// User selects the date tab
		case 2:
			allTab.setPressed(false);
			allTab.setSelected(false);

			festivalTab.setPressed(false);
			festivalTab.setSelected(false);

			dateTab.setPressed(true);
			dateTab.setSelected(true);

			favoriteTab.setPressed(false);
			favoriteTab.setSelected(false);

			actionBar.setTitle(R.string.wishsms_action_groups);
			break;
		// User selects the 'Favorite' tab
		case 3:
			allTab.setPressed(false);
			allTab.setSelected(false);

			festivalTab.setPressed(false);
			festivalTab.setSelected(false);

			dateTab.setPressed(false);
			dateTab.setSelected(false);

			favoriteTab.setPressed(true);
			favoriteTab.setSelected(true);

			actionBar.setTitle(R.string.wishsms_action_groups);
			break;
		default:
			break;
		}
	}

	/**
	 * Method to easily operating on tab selecting event.
	 */
	private void selectAllTab() {
		// Selection flags only. The title is set by the callers.
		this.allTab.setPressed(true);
		this.allTab.setSelected(true);

		this.festivalTab.setPressed(false);
		this.festivalTab.setSelected(false);

		this.dateTab.setPressed(false);
		this.dateTab.setSelected(false);

		this.favoriteTab.setPressed(false);
		this.favoriteTab.setSelected(false);
	}

	/**
	 * Binds a click listener to each tab button.
	 */
	private void bindTabClicks() {
	    this.allTab.setOnClickListener(new FavoriteTab0ClickListener(this));
	    // The festival list itself is loaded from the picker result, request code 6 in
	    // onActivityResult.
	    this.festivalTab.setOnClickListener(new FestivalPickerClickListener(this));
	    this.dateTab.setOnClickListener(new FavoriteTab2ClickListener(this));
	    this.favoriteTab.setOnClickListener(new FavoriteTab3ClickListener(this));
	}

	/**
	 * This method query all favorites sms
	 */
	final void loadAll() {
		// A null group queries every favorite. This is the only place the adapter is created, and
		// refreshList reuses it, so loadAll must run before any other load.
		cursor = this.database.queryFavorites(null);
		if (cursor != null) {
			// Let the activity manage the cursor
			startManagingCursor(cursor);
			adapter = new CategoryCursorAdapter(this, R.layout.list_item_row,
					cursor, new String[] {}, new int[] {});
			// set listadapter
			this.setListAdapter(adapter);
			// The image is visible only when the cursor has no rows. It is hidden for a null
			// cursor.
			if(cursor.getCount() > 0){
				emptyImage.setVisibility(View.GONE);
			}
			else{
				emptyImage.setVisibility(View.VISIBLE);
			}
		} else {
			emptyImage.setVisibility(View.GONE);
		}
	}

	/**
	 * This method query favorites sms by the current date.
	 */
	final void loadByDate() {
		Group group = new Group();
		// The current time's string form goes into the group's note field as the date filter.
		group.setNote(DateUtils.now().toString());
		cursor = database.queryFavorites(group);
		refreshList();
	}

	/**
	 * This method query favorites sms
	 */
	final void loadFavorites() {
		Group group = new Group();
		// The favorite tab filters on code "Y".
		group.setCode("Y");
		cursor = database.queryFavorites(group);
		refreshList();
	}

	/**
	 * Updates the favoriate sms list.
	 */
	private void refreshList() {
		// Needs the adapter created by loadAll. Each new cursor is registered for management.
		// CursorAdapter.changeCursor closes the previous cursor, so it is no longer managed.
		if (cursor != null) {
			// Let the activity manage the cursor
			startManagingCursor(cursor);
			// update the list.
			stopManagingCursor(adapter.getCursor());
			adapter.changeCursor(cursor);
			adapter.notifyDataSetChanged();
			if(cursor.getCount() > 0){
				emptyImage.setVisibility(View.GONE);
			}
			else{
				emptyImage.setVisibility(View.VISIBLE);
			}
		} else {
			emptyImage.setVisibility(View.GONE);
		}

	}

	/**
	 * Deletes the selected favorite once the user has confirmed it.
	 */
	final void deleteSelectedFavorite() {
		// Delete relevant record in favorite table.
		int count = database.deleteFavorite(this.selectedId);

		// Only -1 counts as failure. Any other count, including 0, shows the success toast.
		if (-1 != count) {
			// Show toast to tell user deletion is successful or not.
			Toast.makeText(this, getText(R.string.favorite_delete_successful),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, getText(R.string.favorite_delete_failure),
					Toast.LENGTH_LONG).show();
		}

		// Reruns the query behind the selected tab so the deleted row drops out. If no tab is
		// selected, the list is not reloaded.
		if (allTab.isSelected()) {
			loadAll();
		} else if (festivalTab.isSelected()) {
			loadByFestival(festivalType);
		} else if (dateTab.isSelected()) {
			loadByDate();
		} else if (favoriteTab.isSelected()) {
			loadFavorites();
		}

	}

	/**
	 * Builds the popup shown on row click. In the order send, edit, delete, send later, the actions
	 * carry the ids FavoriteItemMenuListener handles: 0, 2, 3 and 1; the ids tell them apart.
	 */
	private void initItemMenu() {

		// User manually creates item menu
		this.itemMenu = new QuickActionPopup(this);

		// Send
		this.itemMenu.addActionItem(new QuickActionItem(this,
				R.drawable.toolbar_send, R.string.wishsms_action_send, 0));

		// Edit
		this.itemMenu.addActionItem(new QuickActionItem(this,
				R.drawable.toolbar_edit, R.string.wishsms_action_edit, 2));

		// Delete
		this.itemMenu.addActionItem(new QuickActionItem(this,
				R.drawable.toolbar_delete, R.string.wishsms_action_delete, 3));
		
		// Send later
		this.itemMenu.addActionItem(new QuickActionItem(this,
				R.drawable.draft, R.string.wishsms_action_later, 1));
		
		// Assign the item menu listener
		this.itemMenu.setOnActionClickListener(this.itemMenuListener);

	}

	private void showFestivalTitle() {
		// A null or unrecognized type leaves this empty. The title then ends in "()". For
		// "christmas" it becomes the groups title followed by the Christmas name in parentheses.
		String festival = "";

		if ("christmas".equals(festivalType))
			festival = this.getString(R.string.christmas_festival);
		else if ("newyear".equals(festivalType))
			festival = this.getString(R.string.newyear_festival);
		else if ("spring".equals(festivalType))
			festival = this.getString(R.string.spring_festival);
		else if ("lantern".equals(festivalType))
			festival = this.getString(R.string.lantern_festival);
		else if ("valentine".equals(festivalType))
			festival = this.getString(R.string.valentine_festival);
		else if ("women".equals(festivalType))
			festival = this.getString(R.string.women_festival);
		else if ("teacher".equals(festivalType))
			festival = this.getString(R.string.teacher_festival);
		else if ("midautumn".equals(festivalType))
			festival = this.getString(R.string.midautumn_festival);
		else if ("national".equals(festivalType))
			festival = this.getString(R.string.national_festival);
		else if ("fool".equals(festivalType))
			festival = this.getString(R.string.fool_festival);
		else if ("labor".equals(festivalType))
			festival = this.getString(R.string.labor_festival);
		else if ("dragon".equals(festivalType))
			festival = this.getString(R.string.dragon_festival);
		else if ("mothers".equals(festivalType))
			festival = this.getString(R.string.mothers_festival);
		else if ("fathers".equals(festivalType))
			festival = this.getString(R.string.fathers_festival);
		else if ("qixi".equals(festivalType))
			festival = this.getString(R.string.qixi_festival);
		else if ("anniversary".equals(festivalType))
			festival = this.getString(R.string.anniversary_festival);
		else if ("birthday".equals(festivalType))
			festival = this.getString(R.string.birthday_festival);
		else if ("joke".equals(festivalType))
			festival = this.getString(R.string.joke_festival);

		actionBar.setTitle(this.getString(R.string.wishsms_action_groups)
				+ "(" + festival + ")");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Festival picker result
		case 6:
			if (resultCode == RESULT_OK) {
				// Assumes data is non-null whenever the result is RESULT_OK.
				Bundle bundle = data.getExtras();

				// The festival tab is marked before the bundle is checked. Without extras, the tab
				// shows as selected while the list and title keep their previous contents.
				selectTab(1);

				if (bundle != null) {
					festivalType = bundle.getString("bunlde_key_festival_type");
					loadByFestival(festivalType);

					showFestivalTitle();
				}
			}
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_list);

		// Bind the tab buttons
		this.allTab = (Button) findViewById(R.id.allTab);
		this.festivalTab = (Button) findViewById(R.id.festivalTab);
		this.dateTab = (Button) findViewById(R.id.searchTab);
		this.favoriteTab = (Button) findViewById(R.id.favoriteTab);

		// The list panel
		this.listPanel = (RelativeLayout) findViewById(R.id.list_panel);

		// Open connection to the database
		database = new SmsDatabase(this);

		// Initialize top action bar
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setHomeAction(new IntentAction(this, MainActivity
				.createIntent(this), R.drawable.ic_actionbar_home));

		actionBar.addAction(new ActionButtonListener(this));

		actionBar.addAction(new IntentAction(this, new Intent(
				"action_wishsms_help"),
				R.drawable.ic_actionbar_help));

		actionBar.setTitle(R.string.wishsms_action_groups);

		// Looked up before loadAll, which sets its visibility.
		this.emptyImage = (ImageView) findViewById(R.id.empty_image);
		this.bindTabClicks();

		// Marks the All tab to match the list loadAll fills next. deleteSelectedFavorite relies on
		// this pairing.
		this.selectAllTab();

		this.loadAll();

		// Manually add item menu
		this.initItemMenu();

		/* 
	     * Prepare user defined menu items and assign listeners
	     */
	    initMainMenu(R.array.menu_favorite);
	    mainMenu.setOnMenuItemClickListener(this.menuListener);
		
		
		// Prepare the settings menu items and assign their listener
		initSettingsMenu(R.array.menu_settings_no_feedback);
		settingsMenu.setOnMenuItemClickListener(this.settingsListener);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = true;

		switch (keyCode) {
		// The menu key toggles the custom menu anchored on the list panel and is always reported
		// as handled.
		case KeyEvent.KEYCODE_MENU:
			// The main menu holds the user defined menu items of
			// this screen.
			if (!mainMenu.isShowing()) {
				mainMenu.show(this.listPanel);
			} else {
				mainMenu.dismiss();
			}

			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.ListActivity#onListItemClick(android.widget.ListView,
	 * android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Only the position is recorded here. The popup then decides the action for this row.
		selectedPosition = position;

		// Pop up the item menu user clicks.
		itemMenu.show(v);

	}

	@Override
	public void onPause() {

		super.onPause();

		// Track user action
		MobclickAgent.onPause(this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// Track user action
		MobclickAgent.onResume(this);
	}

}
