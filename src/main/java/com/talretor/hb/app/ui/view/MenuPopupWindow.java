package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talretor.hb.app.R;

public class MenuPopupWindow extends PopupWindow {

	Context context;
	private View contentView;
	private LinearLayout saveMoneyLayout, addressBookLayout;
	View.OnClickListener clickListener =new MenuClickListener(this);

	@SuppressWarnings("deprecation")
	public MenuPopupWindow(final Context context) {
		super(context);
		this.context=context;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.hb_homemenu_layout, null);

		saveMoneyLayout = (LinearLayout) contentView
				.findViewById(R.id.hb_managemoney_layout);
		addressBookLayout = (LinearLayout) contentView
				.findViewById(R.id.hb_addressbook_layout);

		
		saveMoneyLayout.setOnClickListener(clickListener);
		
		addressBookLayout.setOnClickListener(clickListener);


		setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);

		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

	}
}
