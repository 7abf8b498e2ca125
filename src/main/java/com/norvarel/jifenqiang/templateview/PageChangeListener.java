package com.norvarel.jifenqiang.templateview;

import com.norvarel.jifenqiang.view.ViewPager;

/** 翻页时把对应的圆点设为选中。 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final MixNewStyleProduce owner;

	PageChangeListener(MixNewStyleProduce owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < owner.imageViews.length; i++) {
			owner.imageViews[i].setBackgroundResource(owner.context.getResources().getIdentifier(
					i == position ? "appwall_page_indicator_focused" : "appwall_page_indicator", "drawable",
					owner.context.getPackageName()));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
