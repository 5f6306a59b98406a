/*
 * Binds each sent-status row to a list item showing the message, the recipient, the send time and
 * a localized status line. Rows whose status is "Failed" get a visible resend button. Its
 * ResendClickListener keeps that row's holder and uses this adapter's context for its own updates.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.SentStatusTableBase;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.CursorHelper;

public class SentSmsAdapter extends SimpleCursorAdapter implements SmsUris {
	/**
	 * bindView fills a new holder for each row; that row's ResendClickListener keeps it.
	 */
	SmsTypeHolder viewHolder;
	/**
	 * Kept from construction; ResendClickListener reads it for strings and for SmsSender.
	 */
	Context context;
	public SentSmsAdapter(Context context, int layout, Cursor c, String[] from,
			int[] to) {
		super(context, layout, c, from, to);
		this.context = context;
		viewHolder = new SmsTypeHolder();
		
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// A fresh holder for each bind, so the listener created below keeps this row's views and
		// not those of a row bound later.
		viewHolder = new SmsTypeHolder();
		viewHolder.titleView = (TextView) view.findViewById(R.id.sentSmsTitle);
		viewHolder.subtitleView = (TextView) view.findViewById(R.id.sentSmsSubtitle);
		viewHolder.summaryView = (TextView) view.findViewById(R.id.sentSmsSummary);
		viewHolder.detailView = (TextView) view.findViewById(R.id.sentSmsDetail);
		viewHolder.actionButton = (Button) view.findViewById(R.id.resendBtn);

		String sms_content = CursorHelper.getStringColumn(cursor,
				SentStatusTableBase.SMS_CONTENT);
		String contact_name = CursorHelper.getStringColumn(cursor,
				SentStatusTableBase.CONTACT_NAME);
		String phone_no = CursorHelper.getStringColumn(cursor,
				SentStatusTableBase.PHONE_NO);
		String sms_status = CursorHelper.getStringColumn(cursor,
				SentStatusTableBase.SMS_STATUS);
		String sms_sent_datetime = CursorHelper.getStringColumn(
				cursor, SentStatusTableBase.SMS_SENT_DATETIME);
		int sys_gen_id = CursorHelper.getIntColumn(cursor,
				 SentStatusTableBase.SYS_GEN_ID);
		
		viewHolder.titleView.setText(sms_content);
		// The subtitle is the "to" string followed by name and number in parentheses, for example
		// Name(123) after the prefix.
		viewHolder.subtitleView.setText(new StringBuffer(context
				.getString(R.string.to)).append(contact_name).append("(")
				.append(phone_no).append(")").toString());
		viewHolder.summaryView.setText(context
				.getString(R.string.send_date)
				+ sms_sent_datetime);
		// Status strings are compared case-sensitively; any value other than these four leaves the
		// detail text, the button visibility and the listener as the recycled view had them.
		if ("Pending".equals(sms_status)) {
			viewHolder.detailView.setText(new StringBuffer(context.getString(R.string.status)) .append(context
					.getString(R.string.sent_status_pending)));
			// Hiding the button is enough for rows that are not failed; a listener from an earlier
			// bind stays attached but cannot be clicked while the button is gone.
			viewHolder.actionButton.setVisibility(View.GONE);
		} else if ("Sent".equals(sms_status)) {
			viewHolder.detailView.setText(new StringBuffer(context.getString(R.string.status)).append(context
					.getString(R.string.sent_status_sent)));
			viewHolder.actionButton.setVisibility(View.GONE);
		} else if ("Delivered".equals(sms_status)) {
			viewHolder.detailView.setText(new StringBuffer(context.getString(R.string.status)).append(context
					.getString(R.string.sent_status_delivered)));
			viewHolder.actionButton.setVisibility(View.GONE);
		} else if ("Failed".equals(sms_status)) {
			viewHolder.detailView.setText(new StringBuffer(context.getString(R.string.status)).append(context
					.getString(R.string.sent_status_failed)));

			viewHolder.actionButton.setVisibility(View.VISIBLE);
			// The listener copies this row's values now; a later bind of the same view replaces it
			// with a listener holding the new values.
			viewHolder.actionButton.setOnClickListener(new ResendClickListener(this,phone_no,sms_content,contact_name,sys_gen_id));

		}
	}
	
	

}
