/*
 * Click handler that simply finishes the given edit-content activity, so the screen closes without
 * saving anything.
 */
package com.talmevio.wishsms2x;

import android.view.View;

class EditSmsCloseListener implements View.OnClickListener {
	final EditSmsContentActivity activity;
	EditSmsCloseListener(EditSmsContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
