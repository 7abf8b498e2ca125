/*
 * Stores a Tencent Weibo authorization object (a_2) in the private SharedPreferences file "tenxun"
 * and reads it back, together with the session key kept under "UserPhone". saveAuth writes seven
 * strings plus status, and loadAuth fills a new a_2 from the same keys.
 */
package com.talretor.hb.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.f.a_2;

import alvoVan.max.db.model.AppConfig;

/**
 * 对已经授权过的信息进行保存.
 */
public class TencentAuthStore {

    /**
     * Both statics are reassigned on every call, so they only hold the last preferences handle and
     * the last phone read.
     */
    private static SharedPreferences prefs = null;
    private static String userPhone = null;
    // 读取已保存的授权信息

    public static a_2 loadAuth(Context context) {
        a_2 token = new a_2();
        prefs = context.getSharedPreferences("tenxun", Activity.MODE_PRIVATE);
        // A missing token reads as an empty string, while the other missing strings stay null.
        token.h(prefs.getString("token",""));
        token.i(prefs.getString("expiresTime",null));
        token.b(prefs.getString("openid",null));
        token.c(prefs.getString("opkey",null));
        token.e(prefs.getString("key",null));
        token.f(prefs.getString("url",null));
        // status reads 0 when nothing was saved, and saveAuth always writes 1.
        token.a(prefs.getInt("status",0));
        return token;
    }

    public static void saveAuth(Context context, a_2 token) {
        prefs = context.getSharedPreferences("tenxun", Activity.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // Keys must match those read in loadAuth. The accessor letters differ between the two
        // methods, so pair them by key, not by letter.
        e.putString("token", token.h());
        e.putString("expiresTime", token.i());
        e.putString("openid", token.a());
        e.putString("opkey", token.b());
        e.putString("key", token.f());
        e.putString("url", token.g());
        e.putInt("status", 1);
        // UserPhone takes AppConfig.getSessionKey() at save time, and loadUserPhone returns that
        // value.
        e.putString("UserPhone", AppConfig.getSessionKey());
        // commit writes synchronously on the calling thread.
        e.commit();
    }
    public static  String loadUserPhone(Context context){
        prefs = context.getSharedPreferences("tenxun", Activity.MODE_PRIVATE);
        userPhone = prefs.getString("UserPhone",null);
        return userPhone;
    }

}
