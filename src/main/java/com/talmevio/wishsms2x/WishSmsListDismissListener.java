/*
 * Dialog button handler for the wish SMS list with an empty onClick, so a click only closes the
 * dialog.
 */
package com.talmevio.wishsms2x;

import android.content.DialogInterface;

class WishSmsListDismissListener implements DialogInterface.OnClickListener{
	final WishSmsListActivity activity;
	
	WishSmsListDismissListener(WishSmsListActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
