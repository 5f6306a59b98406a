// Stand-in for the Umeng feedback SDK's NotificationType: how new feedback replies are announced.
package com.feedback;

public enum NotificationType {
	AlertDialog
}
