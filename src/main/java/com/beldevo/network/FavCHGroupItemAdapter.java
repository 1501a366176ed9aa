/*
 * Builds one row per favorite group, with a check image, the group name and a settings label
 * showing the channel count, sized from screen dimensions on a 240 by 320 reference grid. Views
 * are built once per recycled row and held in a ChildTag; each bind rewrites text, drawable and
 * position tags. Clicks on the three regions report the row position to the FavGroupSelectChild
 * callback if one is set. ItemFavImageClicked moves the check mark between image holders,
 * separately from the model flag that getView reads.
 */
package com.beldevo.network;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolor.network.R;

import java.util.ArrayList;

/**
 * @brief 该类实现收藏组列表的BaseAdapter
 * */
public class FavCHGroupItemAdapter extends BaseAdapter {
	private Context m_iContext = null;
	private ArrayList<FavoriteItem> m_iItemList = null;
	private View m_iSelectedRow = null;
	private int m_iHeightDensity = 0;
	private int m_iWidthDensity = 0;
	private FavGroupSelectChild m_SelectInterface = null;
	private int m_iSelectedGroupPos = 0;

	public FavCHGroupItemAdapter(Context context,
			ArrayList<FavoriteItem> iList, LiveViewNew iParent) {
		m_iHeightDensity = GlobalUnit.m_iScreenHeight / 320;
		m_iWidthDensity = GlobalUnit.m_iScreenWidth / 240;
		m_iContext = context;
		m_iItemList = iList;

	}

	public void setSelectInterface(FavGroupSelectChild mSelect) {
		m_SelectInterface = mSelect;

	}

	@Override
	public int getCount() {
		return m_iItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_iItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int iViewWidth = GlobalUnit.m_iScreenWidth;
			// Worked example on a 480 by 800 screen: item height 30*800/320 = 75, image 40,
			// settings width 100, gap 20; integer division truncates each value.
			int iItemHeight = 30 * GlobalUnit.m_iScreenHeight / 320;
			int iImageWidth = 20 * GlobalUnit.m_iScreenWidth / 240;
			int iSetBtnWidth = 50 * GlobalUnit.m_iScreenWidth / 240;
			int iHdistance = 10 * GlobalUnit.m_iScreenWidth / 240;

			AbsoluteLayout iNewLayout = new AbsoluteLayout(m_iContext);
			ChildTag tag = new ChildTag();

			tag.iFavimageLayout = new AbsoluteLayout(m_iContext);
			// The tap area is the image plus one gap on each side and spans the full row height,
			// so with the example numbers it is 80 by 75 at the left edge.
			tag.iFavimageLayout
					.setLayoutParams(new LayoutParams(
							iHdistance * 2 + iImageWidth, iItemHeight, 0, 0));
			iNewLayout.addView(tag.iFavimageLayout);

			tag.iFavImage = new ImageView(m_iContext);
			// The y offset centers the square image vertically: (75 - 40) / 2 = 17 in the example.
			tag.iFavImage.setLayoutParams(new LayoutParams(iImageWidth,
					iImageWidth, iHdistance, (iItemHeight - iImageWidth) / 2));
			tag.iFavImage.setBackgroundResource(R.drawable.add_fav_check_bg);
			tag.iFavimageLayout.addView(tag.iFavImage);

			tag.iGroupName = new TextView(m_iContext);
			// Width is screen minus image, button and five gaps, and x is three gaps plus image:
			// 240 wide at x 100, ending at 340, one gap before the button at 480 - 100 - 20 = 360.
			tag.iGroupName.setLayoutParams(new LayoutParams(iViewWidth
					- iImageWidth - iSetBtnWidth - iHdistance * 5, iItemHeight,
					iHdistance * 3 + iImageWidth, 0));
			tag.iGroupName.setGravity(Gravity.CENTER_VERTICAL);
			tag.iGroupName.setTextSize(15f);
			tag.iGroupName.setTextColor(Color.WHITE);
			tag.iGroupName.setSingleLine();
			tag.iGroupName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			iNewLayout.addView(tag.iGroupName);

			tag.iSetBtn = new TextView(m_iContext);
			tag.iSetBtn.setLayoutParams(new LayoutParams(iSetBtnWidth,
					iItemHeight, iViewWidth - iSetBtnWidth - iHdistance, 0));
			tag.iSetBtn.setGravity(Gravity.CENTER);
			tag.iSetBtn.setTextSize(15f);
			tag.iSetBtn.setTextColor(Color.WHITE);
			iNewLayout.addView(tag.iSetBtn);

			convertView = iNewLayout;
			convertView.setTag(tag);

			// Listeners are attached only when the row is created, so they read the position from
			// the view tag at click time; a recycled row then reports its current item, not the
			// one it was built for.
			tag.iFavimageLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is always an Integer because every bind sets it before the view is
					// returned.
					int iposition = (Integer) v.getTag();
					if (m_SelectInterface != null) {
						m_SelectInterface.onGroupImageClick(iposition);
					}
				}
			});

			tag.iGroupName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int iposition = (Integer) v.getTag();
					if (m_SelectInterface != null) {
						m_SelectInterface.onGroupNameClick(iposition);
					}
				}
			});

			tag.iSetBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int iposition = (Integer) v.getTag();
					if (m_SelectInterface != null) {
						m_SelectInterface.onGroupSetClick(iposition);
					}
				}
			});
		}

		ChildTag tag = (ChildTag) convertView.getTag();
		// Only the row at m_iSelectedGroupPos is remembered here; its image follows that item's
		// m_bGroupSelect, set just after.
		if (position == m_iSelectedGroupPos) {
			m_iSelectedRow = tag.iFavimageLayout;
		}
		FavoriteItem iFavoriteItem = m_iItemList.get(position);

		tag.iGroupName.setText(iFavoriteItem.m_strFaviriteName);
		int favcount = iFavoriteItem.iFavCHCount;
		// Shows the localized settings label followed by the group's channel count in parentheses,
		// for example "label(3)".
		tag.iSetBtn.setText(m_iContext.getResources().getString(
				R.string.Live_Setting)
				+ "(" + favcount + ")");
		tag.iFavImage.setBackgroundResource(iFavoriteItem.m_bGroupSelect ? R.drawable.add_favourate_check
				: R.drawable.add_favourate_uncheck);

		// These three tags must be rewritten on every bind, since a recycled row may now show a
		// different position.
		tag.iFavimageLayout.setTag(position);

		tag.iGroupName.setTag(position);

		tag.iSetBtn.setTag(position);

		return convertView;
	}

	/**
	 * Expects v to be an image holder whose first child is the check image; it swaps drawables on
	 * the old and new holders but leaves m_bGroupSelect unchanged, so a later getView redraws from
	 * the model flag.
	 */
	void ItemFavImageClicked(View v) {

		if (m_iSelectedRow != v) {

			if (m_iSelectedRow != null) {

				AbsoluteLayout layout = (AbsoluteLayout) m_iSelectedRow;
				layout.getChildAt(0).setBackgroundResource(
						R.drawable.add_favourate_uncheck);

			}

			m_iSelectedRow = v;

			if (m_iSelectedRow != null) {

				AbsoluteLayout layout = (AbsoluteLayout) m_iSelectedRow;
				layout.getChildAt(0).setBackgroundResource(
						R.drawable.add_favourate_check);
			}

		}
	}

	/**
	 * Caches the row's child views so binding a recycled row needs no view lookups.
	 */
	class ChildTag {
		AbsoluteLayout iFavimageLayout;
		ImageView iFavImage;
		TextView iGroupName;
		TextView iSetBtn;
	}

	public interface FavGroupSelectChild {
		public void onGroupImageClick(int iSelectPos);

		public void onGroupNameClick(int iSelectPos);

		public void onGroupSetClick(int iSelectPos);
	}

}
