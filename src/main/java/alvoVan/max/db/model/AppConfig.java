/*
 * Holds process-wide app settings and login state in static fields, and some of them are also
 * persisted through PrefsStore. For those values, setters write both the field and PrefsStore.
 * Getters return the field, or reload it from PrefsStore while it is still "", so values survive a
 * process restart. Server host and ports, keys and URLs live only in memory and start from the
 * defaults here. Static initialisation reads a resource string through
 * MaxApplication.getInstance(), so that instance must exist before this class is first used.
 */
package alvoVan.max.db.model;

import alvoVan.max.db.records.AccountConfig;
import alvoVan.max.db.records.PrefsStore;
import alvoVan.max.project.im.MaxApplication;

/*
 * app配置参数
*/
public class AppConfig {


    /* app id */
    public static String appId ="";
    /* 用户登录的账号 */
    public static String userAccount = "";
    public static String sessionKey = "";
    public static String deviceToken = "";
    public static String pushToken = "";
    public static String syncKey = "";
    public static String loginTicket = "";
    public static String sessionTicket = "";
    public static String cookie = "";
    /**
     * 主服务器
     */
    private static String serverHost = "127.0.0.1";
    private static int serverPort = 8080;
    /**
     * Built once at class load as "@" followed by the same resource string that apiKey holds
     * without the prefix; setAppKey replaces it.
     */
    public static String appKey = "@"+MaxApplication.getInstance().getResourceString(2131427423);
    /**
     * 备用服务器端口
     */
    private static int backupPort = 8080;
    private static String apiKey = MaxApplication.getInstance().getResourceString(2131427423);

    public static String userName ="";

    public static String channelId = "";

    public static String avatarUrl = "";

    /**
     * rest服务地址
     */
    private static String baseUrl = "http://127.0.0.1:8080";

    private static String pullUrl = "";

    public static String getAppId() {
        // Overwrites appId with this fixed literal on every call, so any value assigned to the
        // field elsewhere is never returned.
        appId="YOUR_APP_ID";
        return appId;
    }
    /** IM server port: the chat server of the login answer (type 3). */
    private static int chatServerPort = 8090;

    /**
     * Changes only the in-memory value, which is not written to PrefsStore, so after a restart the
     * port is 8090 again.
     */
    public static void setChatServerPort(int port) {
        chatServerPort = port;
    }

    public static int getChatServerPort() {
        return chatServerPort;
    }

    public static void setServerPort(int port) {
        serverPort = port;
    }

    public static void setUserAccount(String user) {

        // Null or empty input is ignored, so the stored account cannot be cleared through this
        // setter.
        if (user != null && !"".equals(user)) {
            userAccount = user;
            PrefsStore.saveUserAccount(user);
        }
    }

    public static String getUserAccount() {

        // PrefsStore is read only while the field is empty; once the field is set, later calls
        // return it directly.
        if (userAccount.equals("")) {
            userAccount = PrefsStore.getUserAccount();
            // 缓存账号为空或与默认账号不同时，改用默认账号
            if(userAccount.equals("") || !userAccount.equals(AccountConfig.defaultAccount)){
                // For example, a saved account x with default y yields y, and y is written back to
                // PrefsStore through setUserAccount.
                setUserAccount(AccountConfig.defaultAccount);
                userAccount = AccountConfig.defaultAccount;
            }
        }
        return userAccount;
    }

    public static void setBackupPort(int port) {
        backupPort = port;
    }

    public static void setSessionKey(String key) {
        // Null becomes "", so the field never holds null and the equals call in getSessionKey
        // cannot fail. Because "" also counts as unset, the next read reloads from PrefsStore.
        if (key == null)
            key = "";
        sessionKey = key;
        PrefsStore.saveSessionKey(key);
    }

    public static String getSessionKey() {

        if (sessionKey.equals("")) {
            // A null from PrefsStore leaves the field as "", so the lookup repeats on every call
            // until a key is saved.
            if (PrefsStore.getSessionKey() != null) {
                sessionKey = PrefsStore.getSessionKey();
            }

        }
        return sessionKey;
    }

    public static void setDeviceToken(String token) {
        if (token == null)
            token = "";
        deviceToken = token;
        PrefsStore.saveDeviceToken(token);
    }

    public static String getDeviceToken() {

        if ("".equals(deviceToken)) {
            if (PrefsStore.getDeviceToken() != null) {
                deviceToken = PrefsStore.getDeviceToken();
            }

        }
        return deviceToken;
    }

    public static void setPushToken(String token) {
        if (token == null)
            token = "";
        pushToken = token;
        PrefsStore.savePushToken(token);
    }

    public static String getPushToken() {

        if (pushToken.equals("")) {
            if (PrefsStore.getPushToken() != null) {
                pushToken = PrefsStore.getPushToken();
            }

        }
        return pushToken;
    }

    public static void setSyncKey(String key) {
        syncKey = key;
        PrefsStore.saveSyncKey(key);
    }

    public static String getSyncKey() {

        if (syncKey.equals("")) {
            syncKey = PrefsStore.getSyncKey();
        }
        return syncKey;
    }

    public static void setUserName(String name) {
        if (name == null)
            name = "";
        userName = name;
        PrefsStore.saveUserName(name);
    }

    public static String getUserName() {

        if (userName.equals("")) {
            if (PrefsStore.getUserName() != null) {
                userName = PrefsStore.getUserName();
            }

        }
        return userName;
    }

    public static void setAvatarUrl(String url) {
        // As in setUserAccount, null or empty input leaves the current URL in place.
        if (url != null && !"".equals(url)) {
            avatarUrl = url;
            PrefsStore.saveAvatarUrl(url);
        }
    }

    public static String getServerHost() {
        return serverHost;
    }
    public static void setServerHost(String host) {
        serverHost = host;
    }
    public static int getServerPort() {
        return serverPort;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
    public static String getAppKey() {
        return appKey;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getPullUrl() {
        // An empty pull path is replaced by "/pull" on first read and kept from then on.
        if (pullUrl.equals("")) {
            pullUrl = "/pull";
        }
        return pullUrl;
    }
}
