/*
 * Binds each cursor row of a category list into a single label. The "category" column picks an
 * icon drawn to the left of the text, the "content" column supplies the text, and a stored
 * text-size setting picks the text appearance. The shared TextHolder is pointed at the current
 * row's view on every bind, so it carries nothing between calls.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.CursorHelper;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class CategoryCursorAdapter extends SimpleCursorAdapter implements SmsUris {

    /**
     * Holds the icon of the row bound most recently; it is loaded again for each row.
     */
    private Drawable icon;
    private TextHolder holder;
    /**
     * Static, so every instance shares the appearance chosen by the most recent bind.
     */
    private static int textAppearance;

    public CategoryCursorAdapter(Context context, int layout, Cursor c, String[] from,
            int[] to) {
        super(context, layout, c, from, to);
        holder = new TextHolder();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        String category = CursorHelper.getStringColumn(cursor, "category");
        // Default icon, the same one "newyear" uses. A category that matches none of the names
        // below, including null, keeps it.
        int iconSrc = R.drawable.tableitem_11;
        if ("newyear".equals(category)) {
            iconSrc = R.drawable.tableitem_11;
        } else if ("spring".equals(category)) {
            iconSrc = R.drawable.tableitem_12;
        } else if ("lantern".equals(category)) {
            iconSrc = R.drawable.tableitem_7;
        } else if ("valentine".equals(category)) {
            iconSrc = R.drawable.tableitem_14;
        } else if ("women".equals(category)) {
            iconSrc = R.drawable.tableitem_15;
        } else if ("fool".equals(category)) {
            iconSrc = R.drawable.tableitem_4;
        } else if ("labor".equals(category)) {
            iconSrc = R.drawable.tableitem_6;
        } else if ("mothers".equals(category)) {
            iconSrc = R.drawable.tableitem_9;
        } else if ("fathers".equals(category)) {
            iconSrc = R.drawable.tableitem_3;
        } else if ("dragon".equals(category)) {
            iconSrc = R.drawable.tableitem_2;
        } else if ("qixi".equals(category)) {
            iconSrc = R.drawable.tableitem_0;
        } else if ("teacher".equals(category)) {
            iconSrc = R.drawable.tableitem_13;
        } else if ("midautumn".equals(category)) {
            iconSrc = R.drawable.tableitem_8;
        } else if ("national".equals(category)) {
            iconSrc = R.drawable.tableitem_10;
        } else if ("christmas".equals(category)) {
            iconSrc = R.drawable.tableitem_1;
        } else if ("anniversary".equals(category)) {
            iconSrc = R.drawable.tableitem_deem;
        } else if ("joke".equals(category)) {
            iconSrc = R.drawable.tableitem_5;
        }
        icon = context.getResources().getDrawable(iconSrc);
        // setCompoundDrawables draws with the drawable's current bounds, so without this the icon
        // would have zero size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

        // text style follows the stored setting
        String textSize = AppUtils.getTextSizeSetting(context);
        // The setting must be a numeric string, or parseInt throws NumberFormatException. 0
        // selects SprigTextAppearance, 1 selects SmallText and any other number keeps DefaultText.
        int theme = Integer.parseInt(textSize);
        textAppearance = R.style.DefaultText;
        if (theme == 0) {
            textAppearance = R.style.SprigTextAppearance;
        } else if (theme == 1) {
            textAppearance = R.style.SmallText;
        }

        // set label text
        holder.label = (TextView) view.findViewById(R.id.category_title);
        // Passing null for the top, right and bottom drawables leaves only the left icon.
        holder.label.setCompoundDrawables(icon, null, null, null);
        String label = CursorHelper.getStringColumn(cursor, "content");
        holder.label.setText(label);

        holder.label.setTextAppearance(context, textAppearance);

    }
}
