package alvoVan.max.voip;

enum OnlineState {
	wait_offline,
	offline,
	wait_online,
	online
}
