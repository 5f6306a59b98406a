/*
 * Abstract tab screen for picking recipients. onCreate inflates the subclass's layout from
 * getLayoutId and then wires four tab buttons to their click listeners, and onResume resets the
 * tab backgrounds. Subclasses supply the layout and the four show methods the tabs lead to.
 */
package com.talmevio.wishsms2x;

import android.os.Bundle;
import android.widget.Button;

public abstract class ContactsBaseActivity extends BaseActivity {

	Button firstButton;
	Button secondButton;
	Button thirdButton;
	Button fourthButton;

	/**
	 * Needs setContentView to have run first, or findViewById finds nothing. Field order does not
	 * follow the tab ids: firstButton is tab2, secondButton tab3, thirdButton tab0 and
	 * fourthButton tab1.
	 */
	private void initButtons() {
		firstButton = (Button) findViewById(R.id.contacts_tab2);
		firstButton.setOnClickListener(new ContactsTab2ClickListener(this));

		secondButton = (Button) findViewById(R.id.contacts_tab3);
		secondButton.setOnClickListener(new ContactsTab3ClickListener(this));

		thirdButton = (Button) findViewById(R.id.contacts_tab0);
		thirdButton.setOnClickListener(new ContactsTab0ClickListener(this));

		fourthButton = (Button) findViewById(R.id.contacts_tab1);
		fourthButton.setOnClickListener(new ContactsTab1ClickListener(this));
	}

	protected abstract void showContactList();

	protected abstract void showGroupList();

	protected abstract void showCallLogList();

	protected abstract void showManualInput();

	protected abstract int getLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets all four tabs to their plain backgrounds on every resume, and relies on onCreate
		// having set the fields.
		secondButton.setBackgroundResource(R.drawable.tabs);
		firstButton.setBackgroundResource(R.drawable.tabs_middle);
		thirdButton.setBackgroundResource(R.drawable.tabs);
		fourthButton.setBackgroundResource(R.drawable.tabs_right);
	}
}
