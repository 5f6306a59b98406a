/*
 * Shows a title-less screen reporting how many scheduled tasks the database lists under state "M",
 * with a cancel button and a confirm button whose listeners close the screen or open the
 * scheduled-task view.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.SmsDatabase;

import java.util.ArrayList;

public class MissingScheduleTaskActivity extends Activity implements SmsUris {
	private Button cancelButton;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.missing_schedule_task);

		setTitle(R.string.missing_tasks_title);

		cancelButton = (Button) findViewById(R.id.cancelbutton);
		confirmButton = (Button) findViewById(R.id.confirmbutton);

		SmsDatabase store = new SmsDatabase(this);
		TextView tasksMissingLabel = (TextView) findViewById(R.id.schedulemissing);
		// If the query returns null the label keeps its layout text; an empty list shows a count
		// of 0.
		ArrayList tasks = store.listScheduledTasks("M");
		if (tasks != null) {
			tasksMissingLabel.setText(getString(R.string.missing_tasks_count, Integer.valueOf(tasks.size())));
		}

		cancelButton.setOnClickListener(new MissingTaskCloseListener(this));
		confirmButton.setOnClickListener(new ViewScheduleTaskListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
