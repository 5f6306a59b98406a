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
			return compareItems(a, b);
		}

		public int compareItems(SmsItem a, SmsItem b) {
			// Ascending by getTime; equal times yield 1 rather than 0.
			return a.getTime() < b.getTime() ? -1 : 1;
		}
	}
