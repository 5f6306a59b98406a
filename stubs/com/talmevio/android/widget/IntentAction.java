// Stand-in for the maker's widget library: an ActionBar button that starts an activity.
package com.talmevio.android.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class IntentAction implements ActionBarAction {

	private final Context context;
	private final Intent intent;
	private final int drawable;

	public IntentAction(Context context, Intent intent, int drawable) {
		this.context = context;
		this.intent = intent;
		this.drawable = drawable;
	}

	@Override
	public int getIconId() {
		return drawable;
	}

	@Override
	public void performAction(View view) {
		context.startActivity(intent);
	}
}
