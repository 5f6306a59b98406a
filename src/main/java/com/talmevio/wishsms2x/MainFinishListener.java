/*
 * Finishes the main activity when the dialog button it is attached to is clicked, ignoring the
 * button index.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class MainFinishListener implements DialogInterface.OnClickListener {		

		final MainActivity activity;
		
		MainFinishListener (MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			activity.finish();
		}
	}
