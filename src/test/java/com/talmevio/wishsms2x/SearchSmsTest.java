/*
 * Drives the SMS search screen as a user would: each search picks a category and a type on the two
 * spinners by their shown label, types a word, presses Search and calls Phone.idle before the
 * screen is checked. Results are read by filling the list's child rows and taking each row's label
 * text. One test covers the hit, no-hit and result-panel states; the other walks through the four
 * entries of the popup that a result row opens.
 */
package com.talmevio.wishsms2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmevio.android.widget.Panel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSmsTest {

	private static final String MISTLETOE = "I hung some mistletoe by my phone. Now you have to call me. Merry Christmas!";

	private SearchSmsActivity search;

	@Before
	public void setUp() {
		Phone.setUp();
		search = Phone.start(new Intent("action_wishsms_search_sms"));
	}

	/** Picks the spinner item the user sees under the label, and the text, then presses Search. */
	private void search(String category, String type, String text) {
		pick((Spinner) search.findViewById(R.id.contact_spinner), category);
		pick((Spinner) search.findViewById(R.id.sms_spinner), type);
		((TextView) search.findViewById(R.id.sms_search_input)).setText(text);
		search.findViewById(R.id.searchbutton).performClick();
		Phone.idle();
	}

	/**
	 * Matches on each adapter item's toString, so the label must equal the shown text exactly; a
	 * label that no item has fails the test with "no " and the label.
	 */
	private static void pick(Spinner spinner, String label) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(label)) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new AssertionError("no " + label);
	}

	private TextView row(int position) {
		ListView list = search.getListView();
		// Without populating, the ListView has no child views and getChildAt would return null.
		shadowOf(list).populateItems();
		return (TextView) list.getChildAt(position).findViewById(R.id.labelView);
	}

	@Test
	public void christmasWordShowsItsMessageInTheResultsAndNoHitsShowsItsDialog() {
		// The result panel starts open and is closed once a search finds something.
		assertTrue(((Panel) search.findViewById(R.id.resultpanel)).isOpen());
		// Under this category "snowman" finds nothing, so the no-hits dialog must be dismissed
		// before the next search.
		search("Qixi Festival", "All", "snowman");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		search("Christmas", "All", "mistletoe");

		assertFalse(((Panel) search.findViewById(R.id.resultpanel)).isOpen());
		assertEquals(1, search.getListView().getCount());
		assertEquals(MISTLETOE, row(0).getText().toString());

		search("Christmas", "All", "no such words");
		assertEquals(0, search.getListView().getCount());
		// An empty search still leaves the screen's managed cursors open.
		Phone.assertManagedCursorsOpen(search);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(search.getString(R.string.search_empty_message),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void resultPopupSendsNowLaterEditsOrAddsToFavourites() {
		search("Christmas", "Funny", "mistletoe");
		String[] actions = { "action_wishsms_send_sms", "action_wishsms_send_sms", "action_wishsms_edit_sms" };
		int[] types = { 0, 1, 3 };
		int favourites = search.store.countFavorites();
		// Pass i clicks popup entry i: entries 0 and 1 both start the send screen, with task types
		// 0 and 1, entry 2 starts the edit screen with type 3, and entry 3 adds to favourites.
		for (int i = 0; i < 4; i++) {
			ListView list = search.getListView();
			View row = row(0);
			// row() gives the label inside the row, so its parent is the row view that the list
			// hands to the click.
			list.performItemClick((View) row.getParent(), 0, list.getItemIdAtPosition(0));
			ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView();
			// Clearing toasts first means the toast checked below can only come from this pass's
			// click.
			ShadowToast.reset();
			popup.getChildAt(i).performClick();
			Intent started = Phone.nextStarted();
			if (i < 3) {
				assertEquals(actions[i], started.getAction());
				assertEquals(types[i], started.getIntExtra("bunlde_key_send_task_type", -1));
				assertEquals(MISTLETOE, started.getStringExtra("bundle_key_wish_sms_send_content"));
			} else {
				assertEquals(search.getString(R.string.tip_succeed_add_to_fav), ShadowToast.getTextOfLatestToast());
				assertEquals(favourites + 1, search.store.countFavorites());
			}
		}
	}
}
