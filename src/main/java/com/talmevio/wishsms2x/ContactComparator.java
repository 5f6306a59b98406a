/*
 * Orders SmsItem values by their time for sorting; compare passes both items to compareItems,
 * which holds the actual ordering.
 */
package com.talmevio.wishsms2x;

import com.talmevio.wishsms2x.common.model.SmsItem;

import java.util.Comparator;

	class ContactComparator implements Comparator<SmsItem> {

		final MainActivity activity;

		ContactComparator(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public int compare(SmsItem a, SmsItem b) {
			// Long.compare gives a negative, zero or positive result; for example, times 5 and 9
			// give a negative value, so 5 sorts first.
			return compareItems(a, b);
		}

		public int compareItems(SmsItem a, SmsItem b) {
			// Ascending by getTime; equal times yield 0.
			return Long.compare(a.getTime(), b.getTime());
		}
	}
