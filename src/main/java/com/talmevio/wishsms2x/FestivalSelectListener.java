/*
 * Returns the festival under the wheel's current item to the caller as RESULT_OK, then closes the
 * picker.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talmevio.android.widget.wheel.WheelView;

	class FestivalSelectListener implements View.OnClickListener {
		
		final FestivalPickerActivity activity;
		final String[] festivals;
		final WheelView wheel;
		
		FestivalSelectListener (FestivalPickerActivity activity, String[] festivals, WheelView wheel) {
			this.activity = activity;
			this.festivals = festivals;
			this.wheel = wheel;
		}
		
		@Override
		public void onClick(View v){
			Bundle bundle = new Bundle();
			// The wheel index must fall within festivals; index 2 sends festivals[2]. The key
			// "bunlde_key_festival_type" must be matched exactly as spelled by whoever reads the
			// result.
			bundle.putString("bunlde_key_festival_type", festivals[wheel.getCurrentItem()]);
			Intent i = new Intent();
			i.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
	}
