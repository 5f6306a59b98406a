// Stand-in for the Umeng analytics SDK's MobclickAgent: every call is a no-op.
package com.mobclick.android;

import android.content.Context;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}
}
