/*
 * Builds its whole view in code: one 20sp TextView whose text joins the app_name string and the
 * installed package's versionName, which the PackageManager looks up by the app's own package
 * name.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// Stays empty when the lookup throws, so the text is then the name followed by a space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		text.setText(getString(R.string.app_name) + " " + version);
		text.setTextSize(20);
		setContentView(text);
	}
}
