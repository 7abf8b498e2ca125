package alvoVan.max.core.bean.server;

/**
 * One server entry of the login answer: type (1 call server, 3 chat server), main and second
 * host/port, ip, interval and download url.
 */
public class ServerInfo {
	public int type;
	public String mainHost;
	public int mainPort;
	public int port;
	public String secondHost;
	public int secondPort;
	public String ip;
	public int intervalTime;
	public String downloadUrl;
	public String apiKey;
}
