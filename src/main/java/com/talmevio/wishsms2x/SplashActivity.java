/*
 * Full-screen splash that starts DatabaseInitTask in the background and, after 2000 ms, posts
 * either SplashFeatureRunnable or SplashMainRunnable. The feature runnable is chosen only when the
 * version changed and the version code is not 1.
 */
package com.talmevio.wishsms2x;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mobclick.android.MobclickAgent;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class SplashActivity extends Activity implements SmsUris
{
	/**
	 * Delay in milliseconds before the next screen runnable runs.
	 */
	private final int splashDelayMs = 2000;
	public static boolean launched = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		// Must come before setContentView, as the window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);
		
		DatabaseInitTask initTask = new DatabaseInitTask(this);
        initTask.execute("");
        
		ImageView splashImg = (ImageView)findViewById(R.id.splash);
		splashImg.setImageDrawable(getResources().getDrawable(R.drawable.splash));
		
		int versionCode = AppUtils.getAppVersionCode(this.getBaseContext());
		// Version code 1 always goes to the main runnable, even on a version change.
		if(AppUtils.isVersionChanged(this.getBaseContext(),versionCode) && versionCode != 1){
			new Handler().postDelayed(new SplashFeatureRunnable(SplashActivity.this), splashDelayMs);
		} else {
			new Handler().postDelayed(new SplashMainRunnable(SplashActivity.this), splashDelayMs);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key presses skip the superclass handling here and are reported as not handled.
		return false;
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
