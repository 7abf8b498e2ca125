package alvoVan.max.core.bean.server;

/**
 * One plugin switch of the login answer.
 */
public class PluginInfo {
	public String type;
	public String switchValue;
}
