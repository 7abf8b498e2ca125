/*
 * Backs a string choice list for a dialog ListView. The constructor copies the array into a list.
 * getView binds each row's text and, when the checkmark flag is set, an on or off radio image
 * chosen by comparing the row position with the selected index. Rows are recycled through a
 * ChoiceViewHolder stored as the view's tag, so a reused row skips inflation and view lookups.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import java.util.ArrayList;

class ChoiceListAdapter extends BaseAdapter {
	/**
	 * Position whose row shows the on image; the three-argument constructor passes 0, so the first
	 * row is marked when checkmarks are shown.
	 */
	private int selectedIndex;

	private ArrayList<String> items = new ArrayList<String>();

	private Context context;

	private boolean showCheckmark;

    /**
     * Holder of the row being bound; every getView call overwrites it, so it only means something
     * during that call.
     */
    private ChoiceViewHolder holder;

	public ChoiceListAdapter(Context ctx, String[] paramArrayOfString,
			boolean paramBoolean) {
		this(ctx, paramArrayOfString, paramBoolean, 0);
	}

	public ChoiceListAdapter(Context ctx, String[] paramArrayOfString,
			boolean paramBoolean, int paramInt) {
		this.context = ctx;
		this.showCheckmark = paramBoolean;
		this.selectedIndex = paramInt;

		// A null array throws here; an empty array leaves the list empty and getCount returns 0.
		for (int i = 0; i < paramArrayOfString.length; i++) {
			if (null == this.items) {
				this.items = new ArrayList<String>();
			}
			this.items.add(paramArrayOfString[i]);
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
        View view = convertView;
		try {
			// A recycled row already carries its holder as a tag, set below when the row was first
			// inflated.
			if (null != convertView) {
                holder = (ChoiceViewHolder) convertView.getTag();
			} else {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_choicelist_item, null);

                holder = new ChoiceViewHolder(this);
                holder.label = (TextView) view.findViewById(R.id.dialog_choice_item);
                holder.checkIcon = (ImageView) view.findViewById(R.id.dialog_choice_item_check);

                // Storing the holder as the tag is what lets the recycled branch find the label
                // and icon without calling findViewById again.
                view.setTag(holder);
            }

            holder.label.setText(items.get(paramInt));

			// 是否显式选中指示图片.
			if (showCheckmark) {
                // When the flag is false the icon keeps whatever visibility the row layout gives
                // it.
                holder.checkIcon.setVisibility(View.VISIBLE);

				//如果对应的索引就是被选中的索引,则显示选中指示图片.
				if (paramInt == selectedIndex) {
                    // Both branches set the image, so a recycled row never keeps a stale check.
                    // Example: with selectedIndex 0, row 0 gets the on image and rows 1 and 2 get
                    // the off image.
                    holder.checkIcon.setImageResource(R.drawable.btn_radio_on_disabled_focused_holo_light);
				} else {
                    holder.checkIcon.setImageResource(R.drawable.btn_radio_off_holo_light);
				}
			}
		} catch (Exception e) {
			// Any failure while binding is printed, and the view is still returned, possibly
			// unbound.
			e.printStackTrace();
		}
		return view;
	}
}
