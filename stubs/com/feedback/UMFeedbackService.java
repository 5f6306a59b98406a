// Stand-in for the Umeng feedback SDK's UMFeedbackService. There is no feedback service here:
// opening feedback shows a toast saying so, and reply notifications are not enabled.
package com.feedback;

import android.content.Context;
import android.widget.Toast;

public final class UMFeedbackService {

	private UMFeedbackService() {
	}

	/** Tells the user that feedback is not available. */
	public static void openUmengFeedbackSDK(Context context) {
		Toast.makeText(context, "Feedback is not available.", Toast.LENGTH_SHORT).show();
	}

	/** No-op: there are no replies to announce. */
	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
