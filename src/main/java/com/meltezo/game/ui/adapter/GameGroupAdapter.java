package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.model.GameGroup;
import com.meltezo.game.ui.MustPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The must-play games under their group headers. Each page's groups are added to those shown;
 * a group of the same name takes the new games.
 */
public class GameGroupAdapter extends BaseExpandableListAdapter {
	private final Activity activity;
	private final MustPlayActivity listener;
	private final List<GameGroup> groups = new ArrayList<GameGroup>();

	public GameGroupAdapter(Activity activity, MustPlayActivity listener, int type) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setGroups(List<GameGroup> page) {
		for (GameGroup g : page) {
			GameGroup same = null;
			for (GameGroup shown : groups) {
				if (shown.getName().equals(g.getName())) {
					same = shown;
				}
			}
			if (same == null) {
				groups.add(g);
			} else {
				same.getGames().addAll(g.getGames());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGames().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGames().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(ResourceHelper.getResId(activity, "layout", "soxan_00_game_tag"), parent, false);
		}
		((TextView) convertView.findViewById(ResourceHelper.getResId(activity, "id", "group"))).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return GameListAdapter.gameRow(activity, convertView, parent, groups.get(groupPosition).getGames().get(childPosition), listener);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
