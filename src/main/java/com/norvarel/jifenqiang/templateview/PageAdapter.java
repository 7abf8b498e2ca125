package com.norvarel.jifenqiang.templateview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** 横幅的各页（每页一个 2×2 九宫格）。 */
class PageAdapter extends PagerAdapter {
	private final MixNewStyleProduce owner;

	PageAdapter(MixNewStyleProduce owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = owner.pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
