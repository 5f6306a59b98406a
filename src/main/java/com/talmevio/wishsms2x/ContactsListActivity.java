/*
 * Lets the user pick phone numbers from four sources that share one ListView and one
 * ExpandableListView: an alphabetical contact list, contact groups, the ten latest distinct
 * call-log numbers, and a manual search box. The static mode field says which view is active.
 * Numbers already chosen arrive in the "nums" extra as selectedNumbers and are matched by the
 * Profile email field, which here holds the phone number. loadContactData fills two static maps
 * from the contacts provider, buildGroupList turns them into group rows, and syncSelection copies
 * group checkmarks back into selectedNumbers when the user leaves group mode. Every resume
 * rebuilds views and data, then shows the contact list.
 */
package com.talmevio.wishsms2x;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.ActionBar;
import com.talmevio.android.widget.IntentAction;
import com.talmevio.android.widget.OnPopupMenuItemClickListener;
import com.talmevio.wishsms2x.adapter.AlphabetListAdapter;
import com.talmevio.wishsms2x.adapter.CategoryExpandableAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.model.Counter;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.model.Toggle;
import com.talmevio.wishsms2x.common.util.ContactReader;
import com.talmevio.wishsms2x.common.util.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsListActivity extends ContactsBaseActivity implements AbsListView.OnScrollListener,
		ExpandableListView.OnChildClickListener, SmsUris {

	/**
	 * Shared by the contact (100), call-log (102) and manual (103) modes, each of which installs
	 * its own adapter.
	 */
	ListView contactListView;
	ExpandableListView groupListView;
	TextView emptyView;
	private LinearLayout searchLayout;
	EditText searchEdit;
	private ImageView clearButton;
	LinearLayout menuLayout;
	TextView letterIndicator;
	private Button doneButton;
	private Button confirmButton;
	AlphabetListAdapter listAdapter;
	CategoryExpandableAdapter expandableAdapter;

	private Handler handler;
	private HideProgressRunnable scrollIdleRunnable;

	Cursor cursor = null;
	/**
	 * Cleared by showContactList. onScroll indexes it with list positions, and filterContacts and
	 * loadRecentCalls search it.
	 */
	ArrayList<Profile> allContacts = new ArrayList<Profile>();
	/**
	 * Parallel to groupedContacts: entry i is the Toggle row of a group, and groupedContacts entry
	 * i is that group's list of Profiles.
	 */
	ArrayList groups;
	ArrayList groupedContacts;
	String inputText = "";
	String[] contactLabels = null;
	/**
	 * Rebuilt by showContactList from selectedNumbers with spaces trimmed; it is an empty array
	 * when nothing is selected.
	 */
	String[] selectedNumbersTrimmed = null;

	ContactReader phoneHelper = null;

	// address = 100, group = 101, call = 102, manual = 103
	static int mode = 100;
	/**
	 * Numbers the user has chosen. initViews replaces this list with the "nums" extra on every
	 * resume, and lookups compare getEmail exactly.
	 */
	ArrayList<Profile> selectedNumbers;
	int scrollState;
	ArrayList<Profile> recentContacts = new ArrayList<Profile>();
	ArrayList<Profile> filteredContacts = new ArrayList<Profile>();

	/**
	 * onScroll updates the letter indicator only while this is true, and onResume clears it.
	 */
	boolean pendingRefresh = false;

	/**
	 * True while the list sits at its first or last row; a fling then leaves the letter indicator
	 * hidden.
	 */
	private boolean indexAtTop = true;

	// menus
	private OnPopupMenuItemClickListener menuListener = new ContactsMainMenuListener(this);
	private OnPopupMenuItemClickListener settingsListener = new ContactsOverflowMenuListener(this);
	/**
	 * Both maps are static. Each loadContactData call clears them and fills them anew.
	 */
	private static HashMap groupMembers = new HashMap();
	/**
	 * contactsById maps a contact id to the Profiles for that contact's distinct numbers.
	 * groupMembers maps a group row id to a list of contact id strings.
	 */
	private static HashMap contactsById = new HashMap();
	private ArrayList recentCalls;

	/**
	 * Linear scan with an exact equals on the number, so "123 " and "123" count as different
	 * numbers.
	 */
	boolean containsSelectedNumber(String number) {
		boolean exists = false;
		for (int j = 0; j < selectedNumbers.size(); j++) {
			if (selectedNumbers.get(j).getEmail().equals(number)) {
				exists = true;
				break;
			}
		}
		return exists;
	}

	/**
	 * Matches the display name with String.contains, so the match is case-sensitive: the query
	 * "an" keeps "Dan" but not "Anna". An empty query leaves the list empty and shows the empty
	 * view. Matches that are already selected get their enabled flag set, and the others keep
	 * whatever flag they had. A new adapter is built on every call.
	 */
	final void filterContacts(final String query) {
		filteredContacts.clear();
		if (!"".equals(query)) {
			int size = allContacts.size();
			for (int j = 0; j < size; j++) {
				Profile contact = allContacts.get(j);
				if (contact.getNickname().contains(query)) {
					if (containsSelectedNumber(contact.getEmail())) {
						contact.setEnabled(true);
					}
					filteredContacts.add(contact);
				}
			}
		}
		if (filteredContacts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

		listAdapter = new AlphabetListAdapter(this, filteredContacts, mode);
		contactListView.setAdapter(listAdapter);
	}

	/**
	 * Runs from onResume, so views, listeners and the selection are re-created on each resume. The
	 * empty ArrayList made here is replaced by the intent's list a few lines down.
	 */
	private void initViews() {
		expandableAdapter = null;
		doneButton = (Button) findViewById(R.id.contacts_done);
		confirmButton = (Button) findViewById(R.id.contacts_confirm_selection);
		groupListView = (ExpandableListView) findViewById(R.id.resources_group_listview);
		selectedNumbers = new ArrayList();
		menuLayout = (LinearLayout) findViewById(R.id.ll_app_action);

		contactListView = (ListView) findViewById(R.id.resources_listview);
		contactListView.setVisibility(View.VISIBLE);
		contactListView.setOnScrollListener(this);
		// Fast scroll is turned off on API 7 and below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			contactListView.setFastScrollEnabled(false);
		}

		emptyView = (TextView) findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		letterIndicator = (TextView) findViewById(R.id.letter);
		letterIndicator.setVisibility(View.INVISIBLE);

		// Must exist before loadContactData, which uses it to strip country codes.
		phoneHelper = new ContactReader(this);
		// get numbers from previous activity
		selectedNumbers = (ArrayList) getIntent().getExtras().getSerializable("nums");
		scrollIdleRunnable = new HideProgressRunnable(this);

		// search box
		searchLayout = (LinearLayout) findViewById(R.id.search_box);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		setupSearchBox();
		searchEdit.addTextChangedListener(new DynamicSearchBoxWatcher(this));

		clearButton = (ImageView) findViewById(R.id.search_clear);
		clearButton.setOnClickListener(new EmptyClickListener(this));
	}

	private void bindButtons() {
		doneButton.setOnClickListener(new DoneClickListener(this));
		confirmButton.setOnClickListener(new ConfirmSelectionListener(this));
	}

	private void loadContactData() {
		groupMembers.clear();
		contactsById.clear();
		// load the database
		Cursor groupMemberCursor = managedQuery(android.provider.ContactsContract.Data.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + "='"
						+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'", null,
				android.provider.ContactsContract.Data.DATA1 + " ASC");
		if (groupMemberCursor != null && groupMemberCursor.getCount() > 0) {
			groupMemberCursor.moveToFirst();
			String lastGroupId = "";
			List list = new ArrayList();
			// Rows come sorted by group id, so the members of a group are adjacent. The loop
			// collects a run of equal ids and stores it when the id changes or at the last row.
			// Trace with rows (g1,c1),(g1,c2),(g2,c3): j=0 starts [c1] for g1, j=1 adds c2, and
			// j=2 stores a copy [c1,c2] for g1, starts [c3] for g2 and, being the last row, stores
			// that too.
			for (int j = 0; j < groupMemberCursor.getCount(); j++) {
				String groupId = groupMemberCursor.getString(groupMemberCursor
						.getColumnIndex(android.provider.ContactsContract.Data.DATA1));
				String contactId = groupMemberCursor.getString(groupMemberCursor
						.getColumnIndex(android.provider.ContactsContract.Data.CONTACT_ID));
				if (j > 0) {
					if (groupId.equals(lastGroupId)) {
						list.add(contactId);
						groupMemberCursor.moveToNext();
						if (j == groupMemberCursor.getCount() - 1) {
							groupMembers.put(lastGroupId, list);
						}
					} else {
						// A copy is stored because list is cleared and reused for the next group.
						List temp = new ArrayList();
						temp.addAll(list);
						groupMembers.put(lastGroupId, temp);
						list.clear();
						list.add(contactId);
						groupMemberCursor.moveToNext();
						lastGroupId = groupId;
						if (j == groupMemberCursor.getCount() - 1) {
							groupMembers.put(lastGroupId, list);
						}
					}
				} else {
					list.add(contactId);
					groupMemberCursor.moveToNext();
					lastGroupId = groupId;
					if (j == groupMemberCursor.getCount() - 1) {
						groupMembers.put(lastGroupId, list);
					}
				}
			}
		}

		// Sorted by contact id so that each contact's numbers arrive together.
		Cursor phoneCursor = managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " ASC");
		if (phoneCursor != null && phoneCursor.getCount() > 0) {
			phoneCursor.moveToFirst();
			ArrayList numbers = new ArrayList();
			String lastContactId = "";
			for (int j = 0; j < phoneCursor.getCount(); j++) {
				Profile contact = new Profile();
				contact.setNickname(phoneCursor.getString(phoneCursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).trim());
				contact.setEmail(phoneHelper.stripCountryCode(phoneCursor.getString(phoneCursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))).trim());
				String contactId = phoneCursor.getString(phoneCursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				// Each row stores a fresh copy of the current contact's distinct numbers, so the
				// contact's last row leaves the full set in the map. Example: contact 5 with
				// numbers A, A, B stores [A], then [A] again, then [A,B].
				List list = new ArrayList();
				if (!contactId.equals(lastContactId)) {
					numbers.clear();
					numbers.add(contact);
				} else if (!phoneHelper.listContainsNumber(numbers, contact.getEmail())) {
					numbers.add(contact);
				}
				list.addAll(numbers);
				contactsById.put(contactId, list);
				phoneCursor.moveToNext();
				lastContactId = contactId;
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returns false so the click is not consumed here.
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.resources_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The base onCreate has already set the layout, so the action bar can be found here.
		ActionBar _actionBar = (ActionBar) findViewById(R.id.action_bar);
		IntentAction _newSms = new IntentAction(this, MainActivity.createIntent(this), R.drawable.ic_compose);
		_actionBar.setHomeAction(_newSms);

		BaseActivityMenuAction overflowAction = new BaseActivityMenuAction(this);
		_actionBar.addAction(overflowAction);

		IntentAction _help = new IntentAction(this, new Intent("action_wishsms_help"), R.drawable.ic_help);
		_actionBar.addAction(_help);

		_actionBar.setTitle(getString(R.string.title_contact));
		handler = new Handler();
		initMainMenu(R.array.menu_main);
		mainMenu.setOnMenuItemClickListener(menuListener);
		initSettingsMenu(R.array.menu_settings);
		settingsMenu.setOnMenuItemClickListener(settingsListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog progress = null;
		switch (id) {
		// Only id 0 yields a dialog, an indeterminate and cancelable progress box; any other id
		// returns null.
		case 0:
			progress = new ProgressDialog(this);
			progress.setMessage(getString(R.string.please_wait));
			progress.setIndeterminate(true);
			progress.setCancelable(true);
			break;
		}
		return progress;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The menu key toggles the main popup anchored to menuLayout and is consumed; other keys
		// go to the base class.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!mainMenu.isShowing()) {
				mainMenu.show(menuLayout);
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
		pendingRefresh = false;
		MobclickAgent.onResume(this);

		// Order matters: initViews creates phoneHelper and reloads selectedNumbers, and
		// loadContactData and showContactList then use them.
		initViews();
		loadContactData();
		showContactList();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mode == 100 && allContacts.size() > 0 && pendingRefresh) {
			// The letter is the first character of the name at the middle of the visible range.
			// With firstVisibleItem 20 and 9 rows visible, it reads allContacts index 20 + 4 = 24.
			String key = String
					.valueOf(allContacts.get(firstVisibleItem + (visibleItemCount >> 1)).getNickname()
							.substring(0, 1));
			letterIndicator.setText(key);
			// indexAtTop becomes true at the top (first row 0) or at the bottom (first row equals
			// total minus visible) and false anywhere in between.
			if (firstVisibleItem != 0) {
				if ((totalItemCount - visibleItemCount) != firstVisibleItem) {
					if (indexAtTop) {
						indexAtTop = false;
					}
				} else if ((totalItemCount - visibleItemCount) == firstVisibleItem) {
					if (!indexAtTop) {
						indexAtTop = true;
					}
				}
			} else if (firstVisibleItem == 0) {
				if (!indexAtTop) {
					indexAtTop = true;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mode == 100) {
			this.scrollState = scrollState;
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// A pending hide is cancelled before a new one is posted, so the runnable runs
				// once, one second after the last stop.
				handler.removeCallbacks(scrollIdleRunnable);
				handler.postDelayed(scrollIdleRunnable, 1000L);
			} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				letterIndicator.setVisibility(View.VISIBLE);
			} else {
				// Fling state: the indicator shows unless the list is at one of its ends.
				if (indexAtTop) {
					letterIndicator.setVisibility(View.INVISIBLE);
				} else {
					letterIndicator.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Returns every child of every group, checked or not, in group order, so a number in two
	 * groups appears twice. Before a group adapter exists the list is empty.
	 */
	final ArrayList getSelectedContacts() {
		ArrayList selected = new ArrayList();
		if (expandableAdapter == null) {
			return selected;
		}
		ArrayList children = expandableAdapter.getChildren();
		if (children != null) {
			int count = children.size();
			for (int j = 0; j < count; j++) {
				ArrayList groupChildren = (ArrayList) children.get(j);
				int childCount = groupChildren.size();
				for (int k = 0; k < childCount; k++) {
					selected.add(groupChildren.get(k));
				}
			}
		}
		return selected;
	}

	/**
	 * Walks the call log newest first, skips numbers that fail isValidNumber, and keeps the newest
	 * call of each number until ten distinct numbers are found. recentCalls holds number and date
	 * as Counters for the duplicate check, and recentContacts holds the Profiles shown.
	 */
	private void loadRecentCalls() {
		recentCalls = new ArrayList();
		recentContacts = new ArrayList();
		String[] projection = { CallLog.Calls.NUMBER, CallLog.Calls.DATE, };
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null,
				CallLog.Calls.DATE + " DESC");
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.moveToFirst();
			int k = 0;
			for (int j = 0; j < count; j++) {
				Counter temp = new Counter();
				temp.setName(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
				temp.setSize(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
				if (!ContactReader.isValidNumber(temp.getName())) {
					cursor.moveToNext();
					continue;
				}
				int m = 0;
				while (m < recentCalls.size()) {
					if (temp.getName().equals(((Counter) recentCalls.get(m)).getName())) {
						break;
					}
					m++;
				}
				// m reaching the size means no earlier call had this number.
				if (m == recentCalls.size()) {
					Profile entity = new Profile();
					entity.setEmail(temp.getName().trim());
					if (containsSelectedNumber(entity.getEmail())) {
						entity.setEnabled(true);
					}
					recentCalls.add(temp);
					recentContacts.add(entity);
					k++;
				}
				cursor.moveToNext();
				// k counts only new numbers, so repeated calls do not use up the ten slots.
				if (k == 10) {
					break;
				}
			}
			// Closed here because this cursor comes from a plain query rather than managedQuery.
			cursor.close();
		}
		int recentSize = recentContacts.size();
		// This second pass swaps each bare number for a new Profile carrying the name of the first
		// contact in allContacts with the same number. Numbers with no match stay nameless.
		for (int j = 0; j < recentSize; j++) {
			for (int k = 0; k < allContacts.size(); k++) {
				if (allContacts.get(k).getEmail().equals(recentContacts.get(j).getEmail())) {
					Profile contact = new Profile();
					contact.setNickname(allContacts.get(k).getNickname());
					contact.setEmail(allContacts.get(k).getEmail());
					if (containsSelectedNumber(contact.getEmail())) {
						contact.setEnabled(true);
					}

					recentContacts.set(j, contact);
					break;
				}
			}
		}
	}

	/**
	 * Stores the pinyin of each display name in the address field, using the PinyinHelper
	 * singleton; the set call writes back the same object.
	 */
	final void loadSortKeys() {
		for (int j = 0; j < allContacts.size(); j++) {
			Profile contact = allContacts.get(j);
			contact.setAddress(PinyinHelper.getInstance().toPinyin(contact.getNickname()));
			allContacts.set(j, contact);
		}
	}

	private void setupSearchBox() {
		Drawable img = getResources().getDrawable(R.drawable.ic_search_box);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size first. The icon goes on the right.
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		searchEdit.setCompoundDrawables(null, null, img, null);
		searchEdit.setOnTouchListener(new ClearTextTouchListener(this));
	}

	/**
	 * Copies group-mode checkmarks into selectedNumbers. A checked child is added unless its
	 * number is already there, and an unchecked child removes the first entry with its number.
	 * Children are visited group by group, so a number X checked in group 0 but unchecked in group
	 * 1 ends up removed. Does nothing before a group adapter exists.
	 */
	final void syncSelection() {
		if (expandableAdapter != null) {
			ArrayList childrenResources = expandableAdapter.getChildren();
			if (childrenResources != null) {
				int rcount = childrenResources.size();
				for (int j = 0; j < rcount; j++) {
					ArrayList groupChildren = (ArrayList) childrenResources.get(j);
					int gcount = groupChildren.size();
					for (int k = 0; k < gcount; k++) {
						if (((Profile) groupChildren.get(k)).enabled) {
							Profile entity = (Profile) groupChildren.get(k);
							boolean exists = false;
							for (int m = 0; m < selectedNumbers.size(); m++) {
								if (selectedNumbers.get(m).getEmail().equals(entity.getEmail())) {
									exists = true;
									break;
								}
							}
							if (!exists) {
								selectedNumbers.add(entity);
							}
						} else {
							Profile entity = (Profile) groupChildren.get(k);
							for (int m = 0; m < selectedNumbers.size(); m++) {
								if (selectedNumbers.get(m).getEmail().equals(entity.getEmail())) {
									selectedNumbers.remove(m);
									break;
								}
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Builds the group rows from the maps loaded just before. groupId counts only the groups added
	 * so far and indexes both groups and groupedContacts, so groups without members leave no gap.
	 * A group's toggle is set only when every number of every member is selected; numbers with a
	 * null name or failing isValidNumber are not listed but still count. A group whose members
	 * have no phone rows is added empty and checked.
	 */
	final void buildGroupList() {
		// load the database first
		loadContactData();

		groups = new ArrayList();
		groupedContacts = new ArrayList();
		String[] projection = new String[] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE,
				ContactsContract.Groups.ACCOUNT_NAME, };
		Cursor cursor = managedQuery(ContactsContract.Groups.CONTENT_URI, projection, null, null,
				ContactsContract.Groups.TITLE + " ASC");
		int groupId = 0;
		while (cursor.moveToNext()) {
			Toggle toggle = new Toggle();
			String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));
			String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
			String account = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.ACCOUNT_NAME));
			// The account name is appended when present, so "Friends" under account "work" shows
			// as "Friends work".
			if (account != null) {
				toggle.setLabel(title + " " + account);
			} else {
				toggle.setLabel(title);
			}
			if (groupMembers.containsKey(id)) {
				List groupList = (List) groupMembers.get(id);
				if (groupList.size() > 0) {
					ArrayList groupChild = new ArrayList();
					groupedContacts.add(groupChild);
					groups.add(toggle);
					boolean selected = true;
					for (int k = 0; k < groupList.size(); k++) {
						String contactId = (String) groupList.get(k);
						ArrayList individualNumbers = new ArrayList();
						Profile e = new Profile();
						if (contactsById.containsKey(contactId)) {
							individualNumbers = (ArrayList) contactsById.get(contactId);
							for (int m = 0; m < individualNumbers.size(); m++) {
								// These Profiles are the same objects held in contactsById, so
								// setting enabled changes them there too.
								e = (Profile) individualNumbers.get(m);
								if (containsSelectedNumber(e.getEmail())) {
									e.setEnabled(true);
								} else {
									e.setEnabled(false);
									selected = false;
								}
								if (e.getNickname() != null && e.getEmail() != null
										&& ContactReader.isValidNumber(e.getEmail())) {
									ArrayList currentChildren = ((ArrayList) groupedContacts.get(groupId));
									currentChildren.add(e);
								}
							}
						}
					}
					if (selected) {
						Toggle tempToggle = (Toggle) groups.get(groupId);
						tempToggle.setEnabled(true);
						groups.set(groupId, tempToggle);
					}
					groupId++;
				}

			}
		}
	}

	@Override
	protected void showContactList() {
		allContacts.clear();
		groupListView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		// Leaving group mode first syncs its checkmarks; mode becomes 100 only after this check.
		if (mode == 101) {
			syncSelection();
		}
		mode = 100;
		contactListView.setVisibility(View.VISIBLE);
		if (selectedNumbers.size() > 0) {
			selectedNumbersTrimmed = new String[selectedNumbers.size()];
			for (int j = 0; j < selectedNumbers.size(); j++) {
				Profile entity = selectedNumbers.get(j);
				selectedNumbersTrimmed[j] = entity.getEmail().trim();
			}
		} else {
			selectedNumbersTrimmed = new String[0];
		}
		// Loading is handed to ContactsLoadTask with an empty query, and the item and button
		// listeners are bound again each time this tab is shown.
		ContactsLoadTask loadTask = new ContactsLoadTask(this);
		loadTask.execute(new String[] { "" });
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));
		bindButtons();
	}

	@Override
	protected void showGroupList() {
		// Entering group mode syncs nothing; loading is handed to LoadContactsTask.
		mode = 101;
		contactListView.setVisibility(View.GONE);
		groupListView.setVisibility(View.VISIBLE);
		letterIndicator.setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.GONE);

		groupListView.setOnChildClickListener(this);
		LoadContactsTask loadListTask = new LoadContactsTask(this);
		loadListTask.execute(new String[0]);
	}

	@Override
	protected void showCallLogList() {
		if (mode == 101) {
			syncSelection();
		}
		mode = 102;
		recentContacts.clear();
		letterIndicator.setVisibility(View.INVISIBLE);
		contactListView.setVisibility(View.VISIBLE);
		groupListView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);

		// The call log is read on the calling thread, and the empty view follows the result.
		loadRecentCalls();
		if (recentContacts.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		listAdapter = new AlphabetListAdapter(this, recentContacts, mode);
		contactListView.setAdapter(listAdapter);
	}

	@Override
	protected void showManualInput() {
		if (mode == 101) {
			syncSelection();
		}
		mode = 103;
		searchLayout.setVisibility(View.VISIBLE);
		letterIndicator.setVisibility(View.INVISIBLE);
		contactListView.setVisibility(View.VISIBLE);
		groupListView.setVisibility(View.GONE);

		// Clearing the text also notifies the watcher added in initViews.
		searchEdit.setText("");
	}
}
