/*
 * Robolectric tests of the contact picker and the send screen that opens it. Each test seeds
 * contacts, groups, SIM entries or call-log rows through the content resolver and opens the picker
 * with the numbers already chosen. It then reads rows straight from the list adapters, taps and
 * clicks, and checks the numbers returned under "numberStr".
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.wishsms2x.common.model.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsPickerTest {

	/**
	 * The intent the send screen started for a result, kept so that the picker's result can be
	 * delivered back for the same request.
	 */
	private Intent pickIntent;

	@Before
	public void setUp() {
		Phone.setUp();
	}

	/**
	 * The pairs alternate column name and value; every value is stored as its String.valueOf text,
	 * so ids and dates arrive as text.
	 */
	private static void insert(String uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(uri), values);
	}

	private static void contact(int id, String name, String number) {
		// One phone data row per contact: contact_id also links it to group memberships,
		// display_name is the name shown and data1 the number.
		insert("content://com.android.contacts/data/phones", "contact_id", id, "display_name", name, "data1", number);
	}

	private static void threeContacts() {
		contact(1, "张三", "13800000001");
		contact(2, "Mary", "+8613800000002");
		contact(3, "李四", "13800000003");
	}

	/** Opens the picker with the receivers chosen so far, as ContactsPickListener does. */
	private static ContactsListActivity picker(String... chosen) {
		// The picker reads each chosen number from the email field of a Profile.
		ArrayList<Profile> nums = new ArrayList<Profile>();
		for (String number : chosen) {
			Profile p = new Profile();
			p.setEmail(number);
			nums.add(p);
		}
		return Phone.start(new Intent("action_wishsms_contacts_list").putExtra("nums", nums));
	}

	private static ListView list(Activity picker) {
		return (ListView) picker.findViewById(R.id.resources_listview);
	}

	private static View row(ListView list, int position) {
		// A new view with no convertView, so each call shows the adapter's current state, such as
		// a tick set by an earlier tap.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static boolean ticked(ListView list, int position) {
		return ((CheckBox) row(list, position).findViewById(R.id.checkbox)).isChecked();
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(text(row(list, i), R.id.title));
		}
		return titles;
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		Phone.idle();
	}

	/** The numbers the picker returned under "numberStr". */
	@SuppressWarnings("unchecked")
	private static List<String> returned(Activity picker) {
		// Fails unless the picker set RESULT_OK; the extra is a list of Profile, and each email
		// holds one number, kept in order.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		List<String> numbers = new ArrayList<String>();
		for (Profile p : (ArrayList<Profile>) shadowOf(picker).getResultIntent().getSerializableExtra("numberStr")) {
			numbers.add(p.getEmail());
		}
		return numbers;
	}

	@Test
	public void contactsShowInPinyinOrderAndTheTickedOnesComeBackAsReceivers() {
		threeContacts();
		contact(4, "马丽", "13800000004");
		insert("content://call_log/calls", "number", "13900000009", "date", 1000);
		SendSmsActivity sendScreen = Phone.start(new Intent("action_wishsms_send_sms")
				.putExtra("bunlde_key_send_task_type", 0).putExtra("bundle_key_wish_sms_send_content", "Happy new year"));
		click(sendScreen, R.id.pick_contacts);
		pickIntent = shadowOf(sendScreen).getNextStartedActivityForResult().intent;
		ContactsListActivity picker = Phone.start(new Intent(pickIntent));
		ListView list = list(picker);

		// The pinyin keys lisi, mali, mary, zhangsan give this order, so the Latin name sits
		// between the Chinese ones.
		assertEquals(List.of("李四", "马丽", "Mary", "张三"), titles(list));
		// Row 1 starts the M section and shows its letter; row 2 (Mary) shares M, so its header is
		// hidden.
		assertEquals("M", text(row(list, 1), R.id.header));
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.header).getVisibility());

		// Ticks 李四 on the contacts tab, then the call-log tab's only row, 13900000009; both ticks
		// survive the tab switch and come back in the order ticked.
		tap(list, 0);
		click(picker, R.id.contacts_tab0);
		tap(list, 0);
		click(picker, R.id.contacts_done);
		assertEquals(List.of("13800000003", "13900000009"), returned(picker));

		shadowOf(sendScreen).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		Phone.idle();
		assertEquals(2, sendScreen.getListView().getAdapter().getCount());
		assertEquals("2 recipients", sendScreen.countText.getText().toString());

		// The query keeps rows of type 4: one per receiver in list order, and the last multipart
		// send went to the last receiver.
		click(sendScreen, R.id.send);
		List<String> sentTo = new ArrayList<String>();
		try (Cursor outbox = sendScreen.getContentResolver().query(Uri.parse("content://sms"),
				new String[] { "address" }, "type = 4", null, "_id")) {
			while (outbox.moveToNext()) {
				sentTo.add(outbox.getString(0));
			}
		}
		assertEquals(List.of("13800000003", "13900000009"), sentTo);
		assertEquals("13900000009", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams()
				.getDestinationAddress());
	}

	@Test
	public void contactsTabAddsSimContactsTicksChosenNumbersAndATapUnticks() {
		threeContacts();
		// Eight digits; the test expects this number not to be listed.
		contact(4, "Bad", "12345678");
		// SIM entries come from both icc/adn and sim/adn. 王五's subtitle loses its +86, and Mary
		// SIM's number equals Mary's once the prefix is dropped, so the test expects a single Mary
		// row.
		insert("content://icc/adn", "name", "王五", "number", "+8613800000005");
		insert("content://sim/adn", "name", "Mary SIM", "number", "13800000002");
		ContactsListActivity picker = picker("13800000002", "13900000009");
		ListView list = list(picker);

		assertEquals(List.of("李四", "Mary", "王五", "张三"), titles(list));
		assertEquals("Phone: 13800000005", text(row(list, 2), R.id.subtitle));
		// Mary is ticked because 13800000002 was passed in as chosen, even though her stored
		// number carries +86.
		assertTrue(ticked(list, 1));

		picker.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// Rows 1 to 3 of 4 are visible; while touch-scrolling, the indicator shows 王, the first
		// character of row 2's name.
		picker.onScroll(list, 1, 3, 4);
		assertEquals(View.VISIBLE, picker.letterIndicator.getVisibility());
		assertEquals("王", picker.letterIndicator.getText().toString());
		picker.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, picker.letterIndicator.getVisibility());

		tap(list, 1);
		assertFalse(ticked(list, 1));
		click(picker, R.id.contacts_done);
		// 13900000009 matches no listed row, yet it stays chosen and is returned.
		assertEquals(List.of("13900000009"), returned(picker));
	}

	@Test
	public void groupsTabListsGroupsWithTheirMembersAndTickingAGroupPicksThem() {
		threeContacts();
		insert("content://com.android.contacts/groups", "title", "Family");
		insert("content://com.android.contacts/groups", "title", "Work", "account_name", "office");
		String membership = "vnd.android.cursor.item/group_membership";
		// data1 holds the group id: contacts 1 and 3 join the first group, Family, and contact 2
		// joins Work.
		insert("content://com.android.contacts/data", "contact_id", 1, "mimetype", membership, "data1", 1);
		insert("content://com.android.contacts/data", "contact_id", 3, "mimetype", membership, "data1", 1);
		insert("content://com.android.contacts/data", "contact_id", 2, "mimetype", membership, "data1", 2);
		ContactsListActivity picker = picker("13800000002");
		click(picker, R.id.contacts_tab3);

		ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.resources_group_listview);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		View family = adapter.getGroupView(0, false, null, groups);
		// Labels read title(ticked/members), and a group with an account name adds it. None of
		// Family is chosen yet, while Work's only member, Mary, was passed in, which gives 1/1.
		assertEquals("Family(0/2)", text(family, R.id.name));
		assertEquals("Work office(1/1)", text(adapter.getGroupView(1, false, null, groups), R.id.name));
		assertTrue(groups.expandGroup(0));
		// Children come in contact id order, 张三 before 李四, not in the pinyin order of the contacts
		// tab.
		assertEquals("张三", text(adapter.getChildView(0, 0, false, null, groups), R.id.child_title));
		assertEquals("李四", text(adapter.getChildView(0, 1, true, null, groups), R.id.child_title));

		family.findViewById(R.id.group_checkbox).performClick();
		assertEquals("Family(2/2)", text(adapter.getGroupView(0, true, null, groups), R.id.name));
		click(picker, R.id.contacts_done);
		// Numbers chosen earlier come first, then the group's members in child order.
		assertEquals(List.of("13800000002", "13800000001", "13800000003"), returned(picker));

		// Deleting Family's membership rows leaves it with no members, and the reopened picker
		// lists only Work.
		picker.getContentResolver().delete(Uri.parse("content://com.android.contacts/data"), "data1 = ?", new String[] { "1" });
		picker = picker("13800000002");
		click(picker, R.id.contacts_tab3);
		groups = (ExpandableListView) picker.findViewById(R.id.resources_group_listview);
		assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void callLogTabListsTheLastTenDistinctValidNumbersAndConfirmReturnsThem() {
		threeContacts();
		// Numbers 13900000010 to 13900000021, dated 10000 to 21000 ms, so the higher numbers are
		// newer.
		for (int i = 10; i <= 21; i++) {
			insert("content://call_log/calls", "number", "139000000" + i, "date", i * 1000);
		}
		// A newer repeat of 13900000021, an invalid 123 and 李四's number cover de-duplication,
		// validation and name lookup.
		insert("content://call_log/calls", "number", "13900000021", "date", 30000);
		insert("content://call_log/calls", "number", "123", "date", 31000);
		insert("content://call_log/calls", "number", "13800000003", "date", 32000);
		ContactsListActivity picker = picker();
		click(picker, R.id.contacts_tab0);

		ListView list = list(picker);
		// Newest first and distinct: 13800000003, then 13900000021 down to 13900000013 make ten;
		// 123 is skipped and the older numbers fall off.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("李四", text(row(list, 0), R.id.title));
		assertEquals("Phone: 13900000021", text(row(list, 1), R.id.subtitle));
		assertEquals("Phone: 13900000013", text(row(list, 9), R.id.subtitle));

		// Confirm returns every listed number without any ticking, newest first.
		click(picker, R.id.contacts_confirm_selection);
		List<String> numbers = returned(picker);
		assertEquals(10, numbers.size());
		assertEquals("13800000003", numbers.get(0));
	}

	@Test
	public void manualTabFiltersByTheTypedNameAndItsClearIconEmptiesTheBox() {
		threeContacts();
		ContactsListActivity picker = picker();
		click(picker, R.id.contacts_tab1);
		EditText search = (EditText) picker.findViewById(R.id.search_edit);
		ListView list = list(picker);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.search_box).getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		// setText fires DynamicSearchBoxWatcher, which filters the list by the typed name.
		search.setText("李");
		assertEquals(List.of("李四"), titles(list));
		tap(list, 0);

		// A touch near the left edge only lands in the text; one near the right edge hits the
		// clear icon and empties both the box and the list, while the tick made during the filter
		// stays.
		touch(search, 1);
		assertEquals("李", search.getText().toString());
		touch(search, search.getWidth() - 1);
		assertEquals("", search.getText().toString());
		assertEquals(0, list.getAdapter().getCount());

		click(picker, R.id.contacts_done);
		assertEquals(List.of("13800000003"), returned(picker));
	}

	private static void touch(View view, float x) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is dispatched, at y 5, so the box has to act on the down event alone.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
	}
}
