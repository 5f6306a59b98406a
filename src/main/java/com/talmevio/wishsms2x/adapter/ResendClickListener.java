/*
 * Resends a failed SMS when a row's resend button is clicked: it hides the button, shows a pending
 * status, and hands the message and one Profile to SmsSender. It takes the adapter's current
 * holder at construction. It must therefore be built right after bindView fills that row's holder,
 * or it would update another row's views.
 */
package com.talmevio.wishsms2x.adapter;

import android.view.View;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.model.Profile;
import com.talmevio.wishsms2x.common.util.SmsSender;

import java.util.ArrayList;

class ResendClickListener implements View.OnClickListener {
	
		final String phoneNo;
		final String content;
		final String contactName;

		final int sysGenId;

		final SentSmsAdapter adapter;

		final SmsTypeHolder holder;
 
		ResendClickListener(SentSmsAdapter adapter, String phoneNo, String content,
				String contactName, int sysGenId) {
			this.adapter = adapter;
			this.holder = adapter.viewHolder;
			this.phoneNo = phoneNo;
			this.content = content;
		
			this.contactName = contactName;
			this.sysGenId = sysGenId;

		}

		@Override
		public void onClick(View view) {
			// clear view
			holder.actionButton
					.setVisibility(View.GONE);
			holder.detailView.setText(new StringBuffer(adapter.context
					.getString(R.string.status)).append(adapter.context
					.getString(R.string.sent_status_pending)));
			SmsSender smsSender = new SmsSender(adapter.context, new String[] { phoneNo },
					content);
			Profile contact = new Profile();
			contact.setNickname(contactName);
			contact.setEmail(phoneNo);
			// The Profile fields hold the row's values as set here: the name in nickname, the
			// number in email, and sys_gen_id as text in phone.
			contact.setPhone(String.valueOf(sysGenId));
			ArrayList<Profile> profileList = new ArrayList<Profile>();
			profileList.add(contact);
			smsSender.sendSms(profileList, true);

		}
	}
