package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An expandable list whose top group's header stays pinned above the rows. The header comes from
 * the GroupHeaderHost that is the view's context.
 */
public class PinnedHeaderExpandableListView extends PullToRefreshBase<ExpandableListView> {
	private View pinned;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ExpandableListView(context);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (!(getContext() instanceof GroupHeaderHost) || totalItemCount == 0) {
			return;
		}
		GroupHeaderHost host = (GroupHeaderHost) getContext();
		if (pinned == null) {
			pinned = host.getPinnedHeader();
			addView(pinned, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		long pos = getRefreshableView().getExpandableListPosition(firstVisibleItem);
		int group = ExpandableListView.getPackedPositionGroup(pos);
		if (group >= 0) {
			host.updatePinnedHeader(group);
			pinned.setVisibility(View.VISIBLE);
		} else {
			pinned.setVisibility(View.GONE);
		}
	}
}
