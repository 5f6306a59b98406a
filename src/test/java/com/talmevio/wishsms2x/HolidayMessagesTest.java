/*
 * Tests a holiday's list screen and the screens it leads to, against the bundled data plus rows
 * some tests insert first. Each test opens the list with an intent like a main-screen card's,
 * finds rows by their text, and taps a row and then an entry in its popup. It then checks the
 * intent started, the dialog shown or the database afterwards. Child screens started for a result
 * are launched by the test through startChild, and their results are fed back through
 * returnResult. The update URL points to a closed port, so opening a list never reaches a server
 * that could offer files.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevio.wishsms2x.common.database.DatabaseHelper;
import com.talmevio.wishsms2x.common.database.SmsDatabase;
import com.talmevio.wishsms2x.common.model.Option;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A holiday's messages: the list with its filters and row actions, the editor, the update and
 * add screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayMessagesTest {

	/**
	 * Bundled christmas texts: XMAS_1 is message 101, a blessing, and XMAS_FUNNY is the only
	 * message listed under Funny.
	 */
	private static final String XMAS_1 = "Merry Christmas! May your home be warm and your heart be light this season.";
	private static final String XMAS_FUNNY = "I hung some mistletoe by my phone. Now you have to call me. Merry Christmas!";

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		// The list asks the update server on open: a closed port on this machine.
		System.setProperty("wishsms.update.url", "http://127.0.0.1:9");
	}

	@After
	public void tearDown() {
		// Clearing the property keeps this URL from reaching later test classes.
		System.clearProperty("wishsms.update.url");
	}

	/** The holiday list as a main-screen card opens it. */
	private static ActivityController<WishSmsListActivity> openList(String holiday) {
		// Phone.launch returns the controller, so a test can pause and resume the list; get()
		// gives the activity.
		Intent card = new Intent("action_wishsms_list");
		card.putExtra("bundle_key_wish_sms_type", holiday);
		return Phone.launch(card);
	}

	/**
	 * Builds each row from the adapter instead of reading laid-out children, so rows below the
	 * visible area still count.
	 */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.labelView)).getText().toString());
		}
		return texts;
	}

	private static String title(Activity activity) {
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(1)).getText().toString();
	}

	/** Taps the row showing text, then the action labelled action in its popup. */
	private static void rowAction(ListView list, String text, String action) {
		// The position in the adapter comes from the text; the test fails if no row shows it.
		int position = rows(list).indexOf(text);
		assertTrue(text, position >= 0);
		// getChildAt takes an index among laid-out rows, so the first visible position is
		// subtracted: with first visible 2, adapter row 5 is child 3.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		Phone.idle();
		// The popup's content view holds one text entry per action.
		clickText((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), action);
	}

	/**
	 * Scans only direct children that are TextViews and clicks the first one whose text equals the
	 * given text; contentEquals compares character content, so styled text matches too.
	 */
	private static void clickText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
				child.performClick();
				Phone.idle();
				return;
			}
		}
		fail("nothing says " + text);
	}

	/**
	 * The latest dialog created, whether or not it is still showing.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		Phone.idle();
	}

	/**
	 * Matches on each Option's value, not its label, and fails the test if no item carries the
	 * value.
	 */
	private static void select(Activity activity, int spinnerId, String value) {
		Spinner spinner = activity.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((Option) spinner.getItemAtPosition(i)).getValue().equals(value)) {
				spinner.setSelection(i);
				return;
			}
		}
		fail("no " + value);
	}

	private static String selected(Activity activity, int spinnerId) {
		return ((Option) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem()).getValue();
	}

	private static void type(Activity activity, int editId, String text) {
		((EditText) activity.findViewById(editId)).setText(text);
	}

	/** Starts the screen the activity asked for, and hands its result back when it finishes. */
	private static Activity startChild(Activity parent) {
		// peek leaves the request queued, so returnResult can take the same request later.
		return Phone.start(new Intent(shadowOf(parent).peekNextStartedActivityForResult().intent));
	}

	private static void returnResult(Activity parent, Activity child) {
		// Takes the queued request, checks the child has finished, and passes its result code and
		// intent to the parent; idling lets the parent refresh before the assertions.
		Intent asked = shadowOf(parent).getNextStartedActivityForResult().intent;
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		Phone.idle();
	}

	@Test
	public void listShowsTheHolidaysMessagesUnderItsTitleAndTheTypeButtonsNarrowIt() {
		// The bundled christmas list holds four messages, and with no type chosen the title reads
		// "Christmas(All)".
		WishSmsListActivity list = openList("christmas").get();
		assertEquals(4, rows(list.getListView()).size());
		assertTrue(rows(list.getListView()).contains(XMAS_1));
		assertEquals("Christmas(All)", title(list));

		ViewGroup buttons = list.findViewById(R.id.category_container);
		// The type bar holds four buttons, All among them; picking Funny narrows the list to its
		// one message and names the type in the title.
		assertEquals(4, buttons.getChildCount());
		clickText(buttons, "Funny");
		assertEquals(Arrays.asList(XMAS_FUNNY), rows(list.getListView()));
		assertEquals("Christmas(Funny)", title(list));
		clickText(buttons, "All");
		assertEquals(4, rows(list.getListView()).size());
		// Changing the filter must leave the list's managed cursors open.
		Phone.assertManagedCursorsOpen(list);
	}

	@Test
	public void moreThanThreeTypesPutTheRestUnderMore() {
		// A fourth type, and a message of it.
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("insert into sms_mstr_type (sms_type_code, sms_type_desc) values ('love', 'Love')");
		// A christmas message of the new type, so each type that ends up under More has at least
		// one row.
		new SmsDatabase(RuntimeEnvironment.getApplication()).insertSmsContent("christmas", "love", "All my love this Christmas.");

		// With four types the bar still holds four buttons, and its last button opens a popup
		// holding two types.
		WishSmsListActivity list = openList("christmas").get();
		ViewGroup buttons = list.findViewById(R.id.category_container);
		assertEquals(4, buttons.getChildCount());
		clickText(buttons, "More");
		ViewGroup more = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, more.getChildCount());
		// The types under "more" depend on the order the list finds them in.
		String picked = ((TextView) more.getChildAt(1)).getText().toString();
		more.getChildAt(1).performClick();
		Phone.idle();
		assertEquals("Christmas(" + picked + ")", title(list));
		// Two christmas messages are blessings, and every other type that can land under More has
		// one, so Blessings gives 2 rows and any other type gives 1.
		assertEquals("Blessings".equals(picked) ? 2 : 1, rows(list.getListView()).size());
		// The More button, the fourth in the bar, shows as selected while one of its types filters
		// the list.
		assertTrue(buttons.getChildAt(3).isSelected());
	}

	@Test
	public void rowActionsOpenTheSendScreenTheEditorAndTheUpdateScreenWithTheRow() {
		WishSmsListActivity list = openList("christmas").get();
		rowAction(list.getListView(), XMAS_1, "Send now");
		Intent now = Phone.nextStarted();
		assertEquals("action_wishsms_send_sms", now.getAction());
		assertEquals(0, now.getIntExtra("bunlde_key_send_task_type", -1));
		// Send now passes the row's id 101, and the send screen shows that message's text.
		assertEquals(101L, now.getLongExtra("bundle_key_wish_sms_send_id", 0));
		assertEquals(XMAS_1, ((TextView) Phone.start(now).findViewById(R.id.msg)).getText().toString());

		rowAction(list.getListView(), XMAS_1, "Send later");
		Intent later = Phone.nextStarted();
		assertEquals("action_wishsms_send_sms", later.getAction());
		assertEquals(1, later.getIntExtra("bunlde_key_send_task_type", -1));
		// Send later passes the text itself, with task type 1.
		assertEquals(XMAS_1, later.getStringExtra("bundle_key_wish_sms_send_content"));

		rowAction(list.getListView(), XMAS_1, "Edit and send");
		Intent edit = Phone.nextStarted();
		assertEquals("action_wishsms_edit_sms", edit.getAction());
		assertEquals(3, edit.getIntExtra("bunlde_key_send_task_type", -1));
		assertEquals(XMAS_1, edit.getStringExtra("bundle_key_wish_sms_send_content"));

		rowAction(list.getListView(), XMAS_1, "Edit saved message");
		// The update screen is started for a result, unlike the send and edit screens; peek leaves
		// the request queued.
		Intent update = shadowOf(list).peekNextStartedActivityForResult().intent;
		assertEquals("action_wishsms_update_sms", update.getAction());
		assertEquals(101L, update.getLongExtra("bundle_key_wish_sms_send_id", 0));
	}

	@Test
	public void addedChristmasMessageShowsInTheListAndIsFavouritedEditedAndDeletedThere() {
		// The add screen takes a category and a type by Option value; saving asks for
		// confirmation, and yes stores the message and finishes the screen.
		Activity add = Phone.start(new Intent("action_wishsms_add_new_sms"));
		select(add, R.id.nameSpinner, "christmas");
		select(add, R.id.phoneSpinner, "classic");
		type(add, R.id.messageEdit, "Snow and stars for you");
		add.findViewById(R.id.saveButton).performClick();
		Phone.idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(add.isFinishing());

		WishSmsListActivity list = openList("christmas").get();
		ListView rows = list.getListView();
		// The newest message comes first in the list.
		assertEquals("Snow and stars for you", rows(rows).get(0));

		rowAction(rows, "Snow and stars for you", "Add to favorites");
		assertEquals("Added to favorites.", ShadowToast.getTextOfLatestToast());
		Activity favourites = Phone.start(new Intent("action_wishsms_favorite_list"));
		favourites.findViewById(R.id.favoriteTab).performClick();
		// The favourites screen's favorite tab lists the added message.
		assertEquals(Arrays.asList("Snow and stars for you"), favouriteRows(favourites));

		rowAction(rows, "Snow and stars for you", "Edit saved message");
		// The update screen opens with the row's category and type already chosen; saving with yes
		// and returning the result refreshes the list with the new text.
		Activity update = startChild(list);
		assertEquals("christmas", selected(update, R.id.nameSpinner));
		assertEquals("classic", selected(update, R.id.phoneSpinner));
		type(update, R.id.messageEdit, "Snow, stars and cocoa for you");
		update.findViewById(R.id.saveButton).performClick();
		Phone.idle();
		press(DialogInterface.BUTTON_POSITIVE);
		returnResult(list, update);
		assertEquals("Snow, stars and cocoa for you", rows(rows).get(0));

		rowAction(rows, "Snow, stars and cocoa for you", "Delete");
		// The bundled four plus the added one make five rows; answering no keeps them all.
		assertEquals("Delete this message?", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(5, rows(rows).size());
		rowAction(rows, "Snow, stars and cocoa for you", "Delete");
		press(DialogInterface.BUTTON_POSITIVE);
		// Confirming the delete shows a second dialog, whose positive button closes it and leaves
		// four rows.
		assertEquals("The message has been deleted.", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, rows(rows).size());
		assertFalse(rows(rows).contains("Snow, stars and cocoa for you"));
	}

	/**
	 * Reads the favourites screen's rows as FavouritesTest does, from the category_title of each
	 * adapter view.
	 */
	private static List<String> favouriteRows(Activity favourites) {
		ListView list = favourites.findViewById(android.R.id.list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.category_title)).getText().toString());
		}
		return texts;
	}

	@Test
	public void favouritesAreRefusedWithTheTipFromTwoHundredOn() {
		SmsDatabase db = new SmsDatabase(RuntimeEnvironment.getApplication());
		// Message 102 is favourited 199 times and countFavorites counts every one, so one more
		// favourite reaches 200 and the next is refused.
		for (int i = 0; i < 199; i++) {
			db.insertFavorite(102);
		}
		WishSmsListActivity list = openList("christmas").get();
		rowAction(list.getListView(), XMAS_1, "Add to favorites");
		assertEquals("Added to favorites.", ShadowToast.getTextOfLatestToast());
		rowAction(list.getListView(), XMAS_1, "Add to favorites");
		assertEquals("You already have 200 favorites. Remove some before adding more.", ShadowToast.getTextOfLatestToast());
		assertEquals(200, db.countFavorites());
	}

	@Test
	public void sendScreensPencilEditsTheTextStoresItOnTheMessageAndTheSendScreenShowsIt() {
		WishSmsListActivity list = openList("christmas").get();
		rowAction(list.getListView(), XMAS_1, "Send now");
		// The send screen is launched through a controller so it can be paused and resumed around
		// the returned result.
		ActivityController<Activity> sendScreen = Phone.launch(Phone.nextStarted());
		Activity send = sendScreen.get();
		((ViewGroup) send.findViewById(R.id.actionbar)).getChildAt(2).performClick();
		// The editor opens with the row's text; saving and answering yes stores the new text on
		// message 101.
		Activity editor = startChild(send);
		EditText text = editor.findViewById(R.id.wishsms_content_edit);
		assertEquals(XMAS_1, text.getText().toString());
		text.setText("Merry Christmas, dear neighbours!");
		editor.findViewById(R.id.save_sms_button).performClick();
		Phone.idle();
		press(DialogInterface.BUTTON_POSITIVE);
		// Pausing before the result arrives and resuming afterwards follows the real lifecycle, so
		// the text the send screen shows comes from its resume path.
		sendScreen.pause();
		returnResult(send, editor);
		sendScreen.resume();
		assertEquals("Merry Christmas, dear neighbours!", ((TextView) send.findViewById(R.id.msg)).getText().toString());
		assertEquals("Merry Christmas, dear neighbours!",
				new SmsDatabase(RuntimeEnvironment.getApplication()).findSmsContentById(101).getValue());
	}

	@Test
	public void editorLeavesUnchangedTextAloneRefusesABlankOneAndCancelOnlyUsesTheText() {
		Intent pencil = new Intent("action_wishsms_edit_sms");
		pencil.putExtra("bundle_key_wish_sms_send_content", XMAS_1);
		pencil.putExtra("bundle_key_wish_sms_send_id", 101L);
		Activity editor = Phone.start(pencil);
		// Saving unchanged text finishes the editor with RESULT_CANCELED and shows no dialog.
		editor.findViewById(R.id.save_sms_button).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

		ActivityController<Activity> second = Phone.launch(pencil);
		editor = second.get();
		// Text that is only spaces puts an error on the field and keeps the editor open.
		type(editor, R.id.wishsms_content_edit, "  ");
		editor.findViewById(R.id.save_sms_button).performClick();
		assertNotNull(((EditText) editor.findViewById(R.id.wishsms_content_edit)).getError());
		assertFalse(editor.isFinishing());

		type(editor, R.id.wishsms_content_edit, "Only this once");
		second.pause().resume(); // as after the help screen
		// The typed text must survive the pause and resume before saving.
		editor.findViewById(R.id.save_sms_button).performClick();
		Phone.idle();
		// Answering no uses the text for this send only: the result intent carries it, and message
		// 101 keeps its stored text.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Only this once", shadowOf(editor).getResultIntent().getStringExtra("bundle_key_wish_sms_send_content"));
		assertEquals(XMAS_1, new SmsDatabase(RuntimeEnvironment.getApplication()).findSmsContentById(101).getValue());
	}

	@Test
	public void editorOfTaskType3SendsNowOrLaterWithTheEditedText() {
		WishSmsListActivity list = openList("christmas").get();
		rowAction(list.getListView(), XMAS_1, "Edit and send");
		Intent edit = Phone.nextStarted();
		Activity editor = Phone.start(new Intent(edit));
		// For task type 3 the single send button is hidden; send now and send later start the send
		// screen with types 0 and 1 and the edited text.
		assertEquals(View.GONE, editor.findViewById(R.id.send_sms_button).getVisibility());
		type(editor, R.id.wishsms_content_edit, "Merry Christmas, Grandma!");
		editor.findViewById(R.id.send_now_button).performClick();
		Intent now = Phone.nextStarted();
		assertEquals("action_wishsms_send_sms", now.getAction());
		assertEquals(0, now.getIntExtra("bunlde_key_send_task_type", -1));
		assertEquals("Merry Christmas, Grandma!", now.getStringExtra("bundle_key_wish_sms_send_content"));

		// A fresh editor from a copy of the same intent, so the second run starts from the row's
		// text again.
		editor = Phone.start(new Intent(edit));
		type(editor, R.id.wishsms_content_edit, "Merry Christmas, Grandpa!");
		editor.findViewById(R.id.send_later_button).performClick();
		Intent later = Phone.nextStarted();
		assertEquals(1, later.getIntExtra("bunlde_key_send_task_type", -1));
		assertEquals("Merry Christmas, Grandpa!", later.getStringExtra("bundle_key_wish_sms_send_content"));
	}

	@Test
	public void updateScreenShowsTheMessageAndSavesItsCategoryTypeAndText() {
		Intent intent = new Intent("action_wishsms_update_sms");
		intent.putExtra("bundle_key_wish_sms_send_id", 101L);
		Activity update = Phone.start(intent);
		// The update screen loads message 101 with its text, its category christmas and its type
		// blessing.
		assertEquals(XMAS_1, ((EditText) update.findViewById(R.id.messageEdit)).getText().toString());
		assertEquals("christmas", selected(update, R.id.nameSpinner));
		assertEquals("blessing", selected(update, R.id.phoneSpinner));

		select(update, R.id.nameSpinner, "newyear");
		select(update, R.id.phoneSpinner, "funny");
		type(update, R.id.messageEdit, "Happy New Year, and mind the fireworks!");
		update.findViewById(R.id.saveButton).performClick();
		Phone.idle();
		// Saving here shows the updated notice without asking for confirmation.
		assertEquals("The message has been updated.", shadowOf(dialog()).getMessage().toString());

		// The message now lists under newyear, including its Funny filter, and no longer under
		// christmas.
		WishSmsListActivity newYear = openList("newyear").get();
		assertTrue(rows(newYear.getListView()).contains("Happy New Year, and mind the fireworks!"));
		clickText((ViewGroup) newYear.findViewById(R.id.category_container), "Funny");
		assertTrue(rows(newYear.getListView()).contains("Happy New Year, and mind the fireworks!"));
		assertFalse(rows(openList("christmas").get().getListView()).contains(XMAS_1));
	}

	@Test
	public void blankTextIsRefusedOnAddAndUpdateAndUpdateWithoutAnIdOffersToLeave() {
		Activity add = Phone.start(new Intent("action_wishsms_add_new_sms"));
		// A single space counts as blank: the field gets the error, and no confirmation dialog is
		// made.
		type(add, R.id.messageEdit, " ");
		add.findViewById(R.id.saveButton).performClick();
		Phone.idle();
		assertEquals("Enter the message text.", ((EditText) add.findViewById(R.id.messageEdit)).getError().toString());
		assertNull(ShadowDialog.getLatestDialog());

		Intent intent = new Intent("action_wishsms_update_sms");
		intent.putExtra("bundle_key_wish_sms_send_id", 101L);
		Activity update = Phone.start(intent);
		// An empty text is refused the same way on update, and message 101 keeps its stored text.
		type(update, R.id.messageEdit, "");
		update.findViewById(R.id.saveButton).performClick();
		Phone.idle();
		assertEquals("Enter the message text.", ((EditText) update.findViewById(R.id.messageEdit)).getError().toString());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(XMAS_1, new SmsDatabase(RuntimeEnvironment.getApplication()).findSmsContentById(101).getValue());

		// Opened without an id, the update screen asks whether to close, and yes finishes it.
		Activity noId = Phone.start(new Intent("action_wishsms_update_sms"));
		assertEquals("No message was chosen to edit. Close this screen?", shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(noId.isFinishing());
	}
}
