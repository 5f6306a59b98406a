/*
 * Lists three help choices and acts on the one tapped: two open a web document through
 * ACTION_VIEW, and the third opens the feature gallery in browsing mode. Each option carries a
 * string key and onListItemClick dispatches on that key, so the keys set in onCreate must match
 * the ones compared there exactly. Each handled choice finishes this screen after starting the
 * next one.
 */
package com.talmevio.wishsms2x;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.mobclick.android.MobclickAgent;
import com.talmevio.wishsms2x.adapter.FeatureListAdapter;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.model.Option;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends ListActivity implements SmsUris {

	private void openOnlineHelp() {

		Uri uri = Uri
				.parse("http://www.studio.example/Service/helps/app/help.html");
		// ACTION_VIEW passes the URI to whichever installed app handles it. This screen closes
		// right after, so Back does not return here.
		startActivity(new Intent(Intent.ACTION_VIEW, uri));

		this.finish();

	}

	private void openPdfHelp() {

		Uri uri = Uri
				.parse("http://www.studio.example/Service/helps/app/App_Help_v2.pdf");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));

		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help_dialog);

		Option option = null;
		List<Option> list = new ArrayList<Option>();

		// 'Read Online'
		option = new Option(this.getString(R.string.wish_sms_read_online),
				"read_doc");
		// 'Download PDF'
		Option downloadPdfOption = new Option(
				this.getString(R.string.wish_sms_download_pdf), "download_pdf");
		
		Option viewFeaturesOption = new Option(
				this.getString(R.string.wish_sms_view_features_help), "view_feature");

		// The order of insertion sets the row order: read online, download PDF, view features.
		list.add(option);
		list.add(downloadPdfOption);
		list.add(viewFeaturesOption);
		
		this.setListAdapter(new FeatureListAdapter(this,
				R.layout.help_list_item, list));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ListActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.ListActivity#onListItemClick(android.widget.ListView,
	 * android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Option option = (Option) l.getItemAtPosition(position);

		// A key that matches none of the three does nothing and leaves the screen open.
		if ("read_doc".equals(option.getValue())) {
			this.openOnlineHelp();
		} else if ("download_pdf".equals(option.getValue())) {
			this.openPdfHelp();
		} else if ("view_feature".equals(option.getValue())) {
			Intent intent = new Intent("action_wishsms_feature_showing");
			// Setting the gallery extra to true makes FeatureGalleryActivity skip its version
			// dialog. On Back it then also skips storing the version and reopening the main
			// screen.
			intent.putExtra("bundle_key_gallery_showing" , true);			
			this.startActivity(intent);
			this.finish();
		}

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
