package com.talmevio.wishsms2x.common;

import android.net.Uri;

/**
 * Content URIs that implementing adapters inherit as constants; threadIdUri appends the threadID
 * segment to the mms-sms URI.
 */
public interface SmsUris {
	public static final Uri smsUri = Uri.parse("content://sms");
	public static final Uri wishSmsUri = Uri.parse("content://com.talmevio.wishsms");
	public static final Uri mmsSmsUri = Uri.parse("content://mms-sms/");
	public static final Uri threadIdUri = Uri.withAppendedPath(mmsSmsUri,
			"threadID");
}
