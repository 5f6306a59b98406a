/*
 * Shows a full-screen pager of feature pages with a page indicator, in one of two modes set by a
 * boolean launch extra. When the extra is false or absent, the screen may ask a question about a
 * version change at start, and leaving with Back stores the installed version code and opens the
 * main screen. When the extra is true, Back just closes the screen.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.talmevio.android.widget.PageIndicator;
import com.talmevio.wishsms2x.adapter.FeaturePagerAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class FeatureGalleryActivity extends Activity implements SmsUris {

	private ViewPager pager;

	private PageIndicator pageIndicator;

	private PackageInfo packageInfo;

	private boolean showingGallery;

	private ViewPager.OnPageChangeListener pageListener = new FeaturePageChangeListener(
			this);

	/**
	 * Moves the indicator highlight to the given page. onCreate calls it with 0 so the first page
	 * is marked before any swipe.
	 */
	final void selectPage(int position) {

		// Mark the current selected page
		pageIndicator.setActivePage(position);

	}

	@Override
	public void onBackPressed() {

		// The version is stored only in first-run mode, so that isVersionChanged matches it on the
		// next start. The main screen starts as a new task and this screen finishes;
		// super.onBackPressed still runs afterwards in both modes.
		if (!showingGallery) {

			// Store the current version into the preference
			AppUtils.setVersionCode(getBaseContext(),
					packageInfo.versionCode);

			final Intent intent = new Intent("action_wishsms_main");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
			this.finish();

		}

		super.onBackPressed();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_feature_gallery);

		// If getPackageInfo throws NameNotFoundException, the rest of this block is skipped, and
		// the pager, the indicator and the dialog stay unset.
		try {

			// Get showing parameters
			showingGallery = this.getIntent().getBooleanExtra(
					"bundle_key_gallery_showing", false);

			// Retrieve current version code.
			packageInfo = this.getPackageManager().getPackageInfo("com.talmevio.wishsms2x",
					PackageManager.GET_META_DATA);

			pager = (ViewPager) findViewById(R.id.feature_pager);
			pager.setAdapter(new FeaturePagerAdapter(this, R.layout.feature_layout,showingGallery));
			pager.setOnPageChangeListener(pageListener);

			pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
			this.pageIndicator.setPageCount(7);

			// Show the indicator on user first entry.
			this.selectPage(0);

			// The dialog appears only in first-run mode, and only when AppUtils reports that the
			// stored version differs from the installed one. The id 888 is the one onCreateDialog
			// matches.
			if (!showingGallery
					&& AppUtils.isVersionChanged(this, packageInfo.versionCode)) {
				this.showDialog(888);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// Any other id returns null.
		switch (id) {
		case 888:

			dialog = AppUtils.createDefaultAlertDialog(
					this,
					this.getResources().getString(R.string.confirm_feature_gallery_title),
					this.getResources().getString(R.string.confirm_feature_gallery_size),
					android.R.drawable.ic_dialog_info,
					new FeatureGalleryActionListener(this),
					new FeatureGalleryNoOpListener(this));

			break;
		}

		return dialog;

	}

}
