/*
 * Builds a dialog-style screen whose wheel lists festival options made from two parallel string
 * resource arrays. The confirm listener gets the raw values array together with the wheel, so the
 * chosen value can be looked up from the wheel's position. Cancel has its own listener, and pause
 * and resume are reported to MobclickAgent.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.mobclick.android.MobclickAgent;
import com.talmevio.android.widget.wheel.WheelView;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.model.Option;

import java.util.ArrayList;
import java.util.List;

public class FestivalPickerActivity extends Activity implements SmsUris {

	private Button confirmButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Hide the title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Removing the title must happen before setContentView, which is why it comes first.
		setContentView(R.layout.activity_festival_dialog);

		this.confirmButton = (Button) findViewById(R.id.confirmButton);
		this.cancelButton = (Button) findViewById(R.id.cancelButton);

		WheelView wheel = (WheelView) findViewById(R.id.festival_wheel);

		String[] festivalNames = this.getResources().getStringArray(
				R.array.festival_names);

		String[] festivalValues = this.getResources().getStringArray(
				R.array.festival_values);

		List<Option> list = new ArrayList<Option>();

		if (festivalNames != null && festivalValues != null) {

			Option option = null;

			// The loop runs over the values array and reads the names at the same index. So
			// festival_names needs at least as many entries as festival_values, and both must be
			// in the same order for each label to pair with its value.
			for (int i = 0; i < festivalValues.length; i++) {

				option = new Option(festivalNames[i], festivalValues[i]);


				list.add(option);

			}

		}

		wheel.setViewAdapter(new FestivalWheelAdapter(this, this, list
				.toArray(new Option[list.size()]),
				0));

		// Bind the on click event listeners
		this.confirmButton
				.setOnClickListener(new FestivalSelectListener(this,
						festivalValues, wheel));
		this.cancelButton
				.setOnClickListener(new FestivalPickerCloseListener(this));

	}

	@Override
	public void onPause() {

		super.onPause();

		// Track user action
		MobclickAgent.onPause(this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// Track user action
		MobclickAgent.onResume(this);

	}

}
