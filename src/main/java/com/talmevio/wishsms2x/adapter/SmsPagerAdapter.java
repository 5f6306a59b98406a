/*
 * Provides a two-page pager in which each page is a ListView of SmsItem rows. Page 0 lists
 * firstList and page 1 lists secondList, each through a new WishListAdapter. A page captures its
 * list when it is instantiated, so clear and setData affect only pages built afterwards, and
 * neither method calls notifyDataSetChanged.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.SmsUris;

import java.util.ArrayList;

public class SmsPagerAdapter extends PagerAdapter implements SmsUris {

    private Context context;
    private ArrayList firstList;
    private ArrayList secondList;

    public SmsPagerAdapter(Context context, ArrayList firstList, ArrayList secondList) {
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public void clear() {
        // Replaces the references with new empty lists; the old lists keep their contents.
        firstList = new ArrayList();
        secondList = new ArrayList();
    }

    public void setData(ArrayList firstList, ArrayList secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void startUpdate(View container) {}

    @Override
    public Object instantiateItem(View container, int position) {
        ArrayList smsList = null;
        View rowView = LayoutInflater.from(context).inflate(R.layout.sms_pager_item, null,
                false);

        ListView wishListView = (ListView) rowView.findViewById(R.id.wish_list);
        if (position == 0) {
            smsList = firstList;
        } else if (position == 1) {
            smsList = secondList;
        }
        // The adapter is built over whichever list reference is held at this moment.
        wishListView.setAdapter(new WishListAdapter(context, R.layout.wish_row, smsList));
        ((ViewPager) container).addView(rowView, 0);
        return rowView;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public int getCount() {
        // Always two pages, one per list.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(View container) {}

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
}
