/*
 * Shows each content row's text in a TextView, with a holiday icon on its left and a text style
 * taken from the user's size setting. The constructor resolves the icon from the type string and
 * the style from the setting once. bindView then applies both to every row it binds, reading only
 * the content column from the cursor.
 */
package com.talmevio.wishsms2x.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.talmevio.wishsms2x.R;
import com.talmevio.wishsms2x.common.ContentsTableBase;
import com.talmevio.wishsms2x.common.SmsUris;
import com.talmevio.wishsms2x.common.database.CursorHelper;
import com.talmevio.wishsms2x.common.util.AppUtils;

public class HolidayCursorAdapter extends SimpleCursorAdapter implements
		SmsUris {

	/**
	 * One holder is shared by all rows; each bindView call overwrites labelView, so it only ever
	 * points at the last bound view.
	 */
	private LabelHolder viewHolder;
	private Drawable icon;
	/**
	 * Static, so each new instance overwrites the style that every instance's bindView applies.
	 */
	public static int textAppearance;
	

	public HolidayCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to,String type) {
		super(context, layout, c, from, to);
		viewHolder = new LabelHolder();
		// An unknown or null type keeps this festival icon, the same one "newyear" gets.
		int iconId = R.drawable.festival;
		if ("newyear".equals(type)) {
			iconId = R.drawable.festival;
		} else if ("spring".equals(type)) {
			iconId = R.drawable.chunjie;
		} else if ("lantern".equals(type)) {
			iconId = R.drawable.yuanxiao;
		} else if ("valentine".equals(type)) {
			iconId = R.drawable.qingrenjie;
		} else if ("women".equals(type)) {
			iconId = R.drawable.womensday;
		} else if ("fool".equals(type)) {
			iconId = R.drawable.fool;
		} else if ("labor".equals(type)) {
			iconId = R.drawable.mayday;
		} else if ("mothers".equals(type)) {
			iconId = R.drawable.mother;
		} else if ("fathers".equals(type)) {
			iconId = R.drawable.father;
		} else if ("dragon".equals(type)) {
			iconId = R.drawable.duanwu;
		} else if ("qixi".equals(type)) {
			iconId = R.drawable.qixi;
		} else if ("teacher".equals(type)) {
			iconId = R.drawable.teacher;
		} else if ("midautumn".equals(type)) {
			iconId = R.drawable.mid_autumn;
		} else if ("national".equals(type)) {
			iconId = R.drawable.national_day;
		} else if ("christmas".equals(type)) {
			iconId = R.drawable.christmas;
		} else if ("birthday".equals(type)) {
			iconId = R.drawable.birthday;
		} else if ("anniversary".equals(type)) {
			iconId = R.drawable.wedding;
		} else if ("joke".equals(type)) {
			iconId = R.drawable.joke;
		}
		icon = context.getResources().getDrawable(iconId);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its intrinsic size here.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		
		String textSize = AppUtils.getTextSizeSetting(context); 
		textAppearance = R.style.labelTextMedium;
		// Setting "0" gives small and "1" gives large; any other number keeps medium, and a
		// non-numeric value makes parseInt throw NumberFormatException.
		if(Integer.parseInt(textSize)==0){
			textAppearance = R.style.labelTextSmall;
		}else if(Integer.parseInt(textSize)==1){
			textAppearance = R.style.labelTextLarge;
		}
		
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		      viewHolder.labelView = (TextView) view.findViewById(R.id.labelView);
			  viewHolder.labelView.setCompoundDrawables(icon, null, null, null);
			  viewHolder.labelView.setTextAppearance(context, textAppearance);
		      // Reads the content column by name from the cursor's current row.
		      String content = CursorHelper.getStringColumn(cursor,
		      ContentsTableBase.CONTENT);
		      viewHolder.labelView.setText(content);
	} 
}
