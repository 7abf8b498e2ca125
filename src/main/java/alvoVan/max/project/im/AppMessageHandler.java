/*
 * Stores the results of background loading into the shared MaxApplication fields when a
 * load-completion message arrives on this handler's looper.
 */
package alvoVan.max.project.im;

import android.os.Handler;
import android.os.Message;

import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.request2.CachedAppLoader;
import alvoVan.max.request2.PluginLoader;

class AppMessageHandler extends Handler {
	final MaxApplication app;	
	AppMessageHandler(MaxApplication app)
	{
		this.app = app;
	}
	@Override
	public void handleMessage(Message msg) {
		// Codes other than 17 and 18 leave the application unchanged.
		switch(msg.what)
		{
		// msg.obj must be a CachedAppLoader for code 17 and a PluginLoader for code 18, or the
		// cast throws.
		case 17:
			app.thirdPartyApps = ((CachedAppLoader) msg.obj).getApps();
			LogUtil.debug("application--已经加载完第三方引用");
			break;
		case 18:
			app.pluginLoader = (PluginLoader) msg.obj;
			LogUtil.debug("application--已经加载完第三方插件");
			break;
		}
	}
}
