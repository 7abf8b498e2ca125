/*
 * Picks per-app WeChat and QQ app ids by substring match on an auth prefix, and falls back to a
 * default id when no pattern matches. The Weibo id, Weibo key and Qzone id are fixed and ignore
 * the prefix. The WeChat and QQ lookups call contains on authPrefix, so a null prefix throws
 * NullPointerException there.
 */
package com.talretor.hb.app.wxapi;

public class AppIds {
    public static String getWxAppId(String authPrefix) {
        String APP_ID = "YOUR_WX_APP_ID";
        // The first matching branch wins, so the order settles overlaps: a prefix holding both
        // "ybapp" and "hdapp" gets the ybapp id. A prefix that matches nothing keeps the default
        // assigned above.
        if (authPrefix.contains("hb.bakapp")) {
            APP_ID = "YOUR_WX_APP_ID_1";
        } else if (authPrefix.contains("ybapp")) {
            APP_ID = "YOUR_WX_APP_ID_2";
        } else if (authPrefix.contains("fourghd")) {
            APP_ID = "YOUR_WX_APP_ID_3";
        } else if (authPrefix.contains("hdapp")) {
            APP_ID = "YOUR_WX_APP_ID_4";
        } else if (authPrefix.contains("wififreephone")) {
            APP_ID = "YOUR_WX_APP_ID_5";
        } else if (authPrefix.contains("wifiapp")) {
            APP_ID = "YOUR_WX_APP_ID_6";
        } else if (authPrefix.contains("handbblite")) {
            APP_ID = "YOUR_WX_APP_ID_7";
        } else if (authPrefix.contains("kuhuawang")) {
            APP_ID = "YOUR_WX_APP_ID_8";
        } else if (authPrefix.contains("khw")) {
            APP_ID = "YOUR_WX_APP_ID_9";
        } else if (authPrefix.contains("talk")) {
            APP_ID = "YOUR_WX_APP_ID_10";
        } else if (authPrefix.contains("jzt.app")) {
            APP_ID = "YOUR_WX_APP_ID_11";
        } else if (authPrefix.contains("jzt.bakapp")) {
            APP_ID = "YOUR_WX_APP_ID_12";
        } else if (authPrefix.contains("jzt_ext")) {
            APP_ID = "YOUR_WX_APP_ID_13";
        } else if (authPrefix.contains("generation.app")) {
            APP_ID = "YOUR_WX_APP_ID_14";
        } else if (authPrefix.contains("generation.bakapp")) {
            APP_ID = "YOUR_WX_APP_ID_15";
        } else if (authPrefix.contains("ftp.app")) {
            APP_ID = "YOUR_WX_APP_ID_16";
        } else if (authPrefix.contains("com.cm.app")) {
            APP_ID = "YOUR_WX_APP_ID_17";
        }

        return APP_ID;
    }

    public static String getQqAppId(String authPrefix) {
        String APP_ID = "YOUR_QQ_APP_ID";
        // The broader "bakapp" is checked first here, so "jzt.bakapp" and "generation.bakapp"
        // prefixes get the _1 id, though the WeChat lookup gives them ids of their own. fourghd,
        // hdapp and wififreephone all map to the same _3 id.
        if (authPrefix.contains("bakapp")) {
            APP_ID = "YOUR_QQ_APP_ID_1";
        } else if (authPrefix.contains("ybapp")) {
            APP_ID = "YOUR_QQ_APP_ID_2";
        } else if (authPrefix.contains("fourghd")) {
            APP_ID = "YOUR_QQ_APP_ID_3";
        } else if (authPrefix.contains("hdapp")) {
            APP_ID = "YOUR_QQ_APP_ID_3";
        } else if (authPrefix.contains("wififreephone")) {
            APP_ID = "YOUR_QQ_APP_ID_3";
        } else if (authPrefix.contains("wifiapp")) {
            APP_ID = "YOUR_QQ_APP_ID_4";
        } else if (authPrefix.contains("handbblite")) {
            APP_ID = "YOUR_QQ_APP_ID_5";
        }
        return APP_ID;
    }

    /**
     * The prefix is unused, so every app gets the same value; the same holds for the two methods
     * below.
     */
    public static String getWeiboAppId(String authPrefix) {
        return "YOUR_WEIBO_APP_ID";
    }

    public static String getWeiboAppKey(String authPrefix) {
        return "YOUR_WEIBO_APP_KEY";
    }

    public static String getQzoneAppId(String authPrefix) {
        return "YOUR_QZONE_APP_ID";
    }
}
