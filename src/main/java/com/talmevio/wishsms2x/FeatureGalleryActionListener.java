/*
 * Dialog listener that calls AppUtils.createHomeShortcut on every click; the dialog and the button
 * index are ignored.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

import com.talmevio.wishsms2x.common.util.AppUtils;

	class FeatureGalleryActionListener implements DialogInterface.OnClickListener {
		
		final FeatureGalleryActivity activity;
		
		FeatureGalleryActionListener (FeatureGalleryActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(DialogInterface dialog ,int which){
			AppUtils.createHomeShortcut(activity);
		}
	}
