package com.meltezo.game.ui.view;

import android.view.View;

/**
 * Gives PinnedHeaderExpandableListView the header view to pin and fills it for a group.
 */
public interface GroupHeaderHost {
	View getPinnedHeader();

	void updatePinnedHeader(int groupPosition);
}
