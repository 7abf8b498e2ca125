package com.meltezo.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of the must-play list.
 */
public class GameGroup {
	private final String name;
	private final List<Game> games = new ArrayList<Game>();

	public GameGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Game> getGames() {
		return games;
	}
}
