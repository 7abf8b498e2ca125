package com.meltezo.game.controller.coin;

/**
 * The player's coin balance.
 */
public class CoinInfo {
	private final int coins;

	public CoinInfo(int coins) {
		this.coins = coins;
	}

	public int getCoins() {
		return coins;
	}
}
