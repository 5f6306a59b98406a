/*
 * Dialog button listener for the feature gallery that takes no action, leaving the dialog's own
 * dismissal as the only effect of the click.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

	class FeatureGalleryNoOpListener implements DialogInterface.OnClickListener {
		
		final FeatureGalleryActivity activity;
		
		FeatureGalleryNoOpListener (FeatureGalleryActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			//do nothing
		}
	}
