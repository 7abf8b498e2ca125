/*
 * Looks up one key in a properties file under the app's assets and returns its value; the file
 * name and key are trimmed first, and a missing key or any failure while reading yields null.
 */
package alvoVan.max;

import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetReader {
	public static String readAssetProperty(String filename, String key) {
		Properties properties = new Properties();
		filename = filename.trim();
		key=key.trim();
		String value=null;
		try {
			InputStream aStream = MaxApplication.getInstance().getResources().getAssets().open(filename);
			try {
				properties.load(aStream);
				value = properties.getProperty(key);
			} finally {
				aStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
