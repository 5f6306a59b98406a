/*
 * Tests the favourites screen against the bundled messages plus rows seeded through SmsDatabase
 * before each screen starts. One test walks the tabs, including a festival chosen on the wheel
 * picker screen, whose result the test hands back itself. The other walks a row's popup menu: it
 * checks the intents each entry starts, an edit made from the send screen, and the delete
 * confirmation. Phone provides the device setup, the activity starts and the main-looper idling
 * that each click needs.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talmevio.android.widget.wheel.WheelView;
import com.talmevio.wishsms2x.common.database.SmsDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favourites screen: its tabs and its rows' menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Texts of the bundled messages with ids 101 and 105, in the order the all-tab lists them.
	 */
	private static final String XMAS = "Merry Christmas! May your home be warm and your heart be light this season.";
	private static final String NEW_YEAR = "Happy New Year! May every day of the year ahead bring you something to smile about.";

	private SmsDatabase db;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		// A second handle on the same app database the screens read, used to seed favourites
		// before a screen starts.
		db = new SmsDatabase(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds each row view from the adapter instead of reading laid-out children, so every row
	 * counts whether or not it has been drawn.
	 */
	private static List<String> rows(Activity favourites) {
		ListView list = favourites.findViewById(android.R.id.list);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(R.id.category_title)).getText().toString());
		}
		return texts;
	}

	private static String title(Activity activity) {
		// The screen title is the second child of the action bar.
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(1)).getText().toString();
	}

	/**
	 * Clicks the row at position, then the popup entry whose text equals action, and fails the
	 * test if no entry matches.
	 */
	private static void rowAction(Activity favourites, int position, String action) {
		ListView list = favourites.findViewById(android.R.id.list);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Phone.idle();
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < popup.getChildCount(); i++) {
			if (action.contentEquals(((TextView) popup.getChildAt(i)).getText())) {
				popup.getChildAt(i).performClick();
				Phone.idle();
				return;
			}
		}
		fail("no action " + action);
	}

	private static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Phone.idle();
	}

	@Test
	public void tabsListAllFavouritesThoseOfAPickedFestivalTheNewestAndTheOwn() {
		db.insertFavorite(101);
		db.insertFavorite(105);
		// insertSmsContent returns the new message's id, which is favourited at once, so this row
		// is both a favourite and the user's own message.
		db.insertFavorite(db.insertSmsContent("christmas", "classic", "My own Christmas rhyme"));

		Activity favourites = Phone.start(new Intent("action_wishsms_favorite_list"));
		assertEquals(Arrays.asList(XMAS, NEW_YEAR, "My own Christmas rhyme"), rows(favourites));

		favourites.findViewById(R.id.festivalTab).performClick();
		// The festival tab starts the picker for a result; the test starts the picker itself,
		// picks wheel item 1, confirms, and feeds the picker's result back by hand.
		Intent asked = shadowOf(favourites).getNextStartedActivityForResult().intent;
		assertEquals("action_wishsms_festival_picker", asked.getAction());
		Activity picker = Phone.start(new Intent(asked));
		((WheelView) picker.findViewById(R.id.festival_wheel)).setCurrentItem(1);
		picker.findViewById(R.id.confirmButton).performClick();
		shadowOf(favourites).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Wheel item 1 is New Year's Day, which leaves only the favourite with id 105, and the
		// title names that festival.
		assertEquals(Arrays.asList(NEW_YEAR), rows(favourites));
		assertEquals("Favorites(New Year's Day)", title(favourites));

		favourites.findViewById(R.id.searchTab).performClick();
		// The search tab lists all three favourites again, while the favorite tab lists only the
		// user's own message.
		assertEquals(3, rows(favourites).size());
		favourites.findViewById(R.id.favoriteTab).performClick();
		assertEquals(Arrays.asList("My own Christmas rhyme"), rows(favourites));
		favourites.findViewById(R.id.allTab).performClick();
		assertEquals(3, rows(favourites).size());
		// Switching tabs must leave the screen's managed cursors open.
		Phone.assertManagedCursorsOpen(favourites);
	}

	@Test
	public void rowMenuSendsNowSendsLaterEditsAndDeletesAfterAsking() {
		db.insertFavorite(101);
		Activity favourites = Phone.start(new Intent("action_wishsms_favorite_list"));
		// With one favourite stored, the empty-list image stays hidden.
		assertEquals(View.GONE, favourites.findViewById(R.id.empty_image).getVisibility());

		rowAction(favourites, 0, "Send now");
		Intent now = Phone.nextStarted();
		assertEquals("action_wishsms_send_sms", now.getAction());
		// The send task type is 0 for send now; send later uses 1 and edit uses 3.
		assertEquals(0, now.getIntExtra("bunlde_key_send_task_type", -1));
		assertEquals(XMAS, now.getStringExtra("bundle_key_wish_sms_send_content"));
		// The send screen's pencil edits and saves the favourite's own message, and no other.
		String first = db.findSmsContentById(1).getValue();
		((ViewGroup) Phone.start(now).findViewById(R.id.actionbar)).getChildAt(2).performClick();
		// The pencil on the send screen starts the editor; saving and confirming writes message
		// 101, while message 1 keeps its text.
		Activity editor = Phone.start(Phone.nextStarted());
		((TextView) editor.findViewById(R.id.wishsms_content_edit)).setText("Merry Christmas, neighbours!");
		editor.findViewById(R.id.save_sms_button).performClick();
		Phone.idle();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Merry Christmas, neighbours!", db.findSmsContentById(101).getValue());
		assertEquals(first, db.findSmsContentById(1).getValue());

		rowAction(favourites, 0, "Send later");
		Intent later = Phone.nextStarted();
		assertEquals("action_wishsms_send_sms", later.getAction());
		assertEquals(1, later.getIntExtra("bunlde_key_send_task_type", -1));

		rowAction(favourites, 0, "Edit");
		Intent edit = Phone.nextStarted();
		assertEquals("action_wishsms_edit_sms", edit.getAction());
		assertEquals(3, edit.getIntExtra("bunlde_key_send_task_type", -1));
		assertEquals(XMAS, edit.getStringExtra("bundle_key_wish_sms_send_content"));

		rowAction(favourites, 0, "Delete");
		// Delete starts no screen; it only asks first.
		assertEquals(null, Phone.nextStarted());
		assertEquals("Remove this message from your favorites?",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// Answering no keeps the row.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rows(favourites).size());
		rowAction(favourites, 0, "Delete");
		press(DialogInterface.BUTTON_POSITIVE);
		// Answering yes removes the row, shows a toast, and brings back the empty-list image.
		assertEquals("Removed from favorites.", ShadowToast.getTextOfLatestToast());
		assertTrue(rows(favourites).isEmpty());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_image).getVisibility());
	}
}
