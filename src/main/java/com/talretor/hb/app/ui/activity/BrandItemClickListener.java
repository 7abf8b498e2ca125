/*
 * Handles a pick in the brand list popup. It clears the old row's check mark and marks the tapped
 * row, stores the row's "brand" value on the activity and shows it in brandView, then closes the
 * popup.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.talretor.hb.app.R;

import java.util.HashMap;

class BrandItemClickListener implements OnItemClickListener {
	final HBOperatorsActivity activity;
	final ListView listView;

	BrandItemClickListener(HBOperatorsActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		
		// selectedIndex is an adapter position and is -1 when nothing is chosen. getChildAt takes
		// an index among the visible children, so the first visible position is subtracted:
		// selectedIndex 7 with first visible 5 gives child 2. A row scrolled off screen returns
		// null and is left alone.
		if (activity.selectedIndex > -1) {
            View rankOld = listView.getChildAt(
            		activity.selectedIndex - listView.getFirstVisiblePosition());
            if (rankOld != null) {
                ((ImageView) rankOld.findViewById(R.id.brand_checkbox))
                        .setImageResource(R.drawable.choose_empty);
            }
        }
		activity.selectedIndex = position;
		ImageView view = (ImageView) itemView.findViewById(R.id.brand_checkbox);
        view.setImageResource(R.drawable.choose_fill);
        @SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) parent
				.getItemAtPosition(position);
        activity.carrierBrand = map.get("brand").toString();
		activity.brandView.setText(activity.carrierBrand);
		activity.popupWindow.dismiss();
	}

}
