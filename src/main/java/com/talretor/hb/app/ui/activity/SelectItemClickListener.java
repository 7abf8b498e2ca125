package com.talretor.hb.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talretor.hb.app.R;
import alvoVan.max.request2.OrderInfo;

class SelectItemClickListener implements View.OnClickListener {

	final OperationReserveActivity activity;
	final RelativeLayout layout;
	final OrderInfo item;
	
	SelectItemClickListener(OperationReserveActivity activity, RelativeLayout layout, OrderInfo item) {
		this.activity = activity;
		this.layout = layout;
		this.item = item;
	}
	
	/**
	 * selectedRow is null until a row is checked (none may be flagged). Child index 1 of each row
	 * is its check image.
	 */
	public void onClick(View v) {
		//取消掉原有选择
		// 设置选中框
		if (activity.selectedRow != null) {
			ImageView img = (ImageView) activity.selectedRow
					.getChildAt(1);
			img.setBackgroundResource(R.drawable.chk_unselect);
		}
		//选中新选项
		activity.selectedRow = layout;
		ImageView imgSelect = (ImageView) layout.getChildAt(1);
		imgSelect.setBackgroundResource(R.drawable.chk_select);
		
		activity.hasSelection = true;

		// Records the chosen item's detail as the id that SubmitClickListener sends.
		activity.selectedId = item.getDetail();
	}
}
