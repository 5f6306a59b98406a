/*
 * Closes the festival picker when its view is clicked, without setting a result in this listener.
 */
package com.talmevio.wishsms2x;

import android.view.View;

	class FestivalPickerCloseListener implements View.OnClickListener {
		
		final FestivalPickerActivity activity;
		
		FestivalPickerCloseListener (FestivalPickerActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onClick(View v){
			activity.finish();
		}
	}
