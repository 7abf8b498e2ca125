package com.meltezo.game.model;

import java.util.List;

/**
 * One page of the must-play list.
 */
public class GamePageInfo {
	private final List<GameGroup> groups;

	public GamePageInfo(List<GameGroup> groups) {
		this.groups = groups;
	}

	public List<GameGroup> getGroups() {
		return groups;
	}
}
