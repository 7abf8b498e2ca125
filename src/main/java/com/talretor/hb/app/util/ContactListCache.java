/*
 * Keeps per-account message lists in the application's message cache. The first time an account is
 * requested, its list is seeded with one greeting text message.
 */
package com.talretor.hb.app.util;

import android.content.Context;

import alvoVan.max.project.im.MaxApplication;

import com.talretor.hb.app.bean.BaseMessage;
import com.talretor.hb.app.bean.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按帐号缓存的消息列表
 */
public class ContactListCache {

    public static boolean loadContactsIfAbsent(Context context, String account) {
        MaxApplication app = (MaxApplication) context.getApplicationContext();
        HashMap<String, ArrayList<BaseMessage>> cacheMap = app.getMessageCache();
        
        ArrayList<BaseMessage> list = cacheMap.get(account);
        // Returns true only when the account had no list yet. An existing list is put back
        // unchanged.
        boolean firstTime = list == null;

        if (list == null) {
            list = createDefaultContactList(context, account);
        }

        cacheMap.put(account, list);
        // The map is written back to the application even when it was only read.
        app.setMessageCache(cacheMap);

        return firstTime;
    }

    public static ArrayList<BaseMessage> createDefaultContactList(Context context, String account) {
        ArrayList<BaseMessage> list = new ArrayList<BaseMessage>();
        String accountNumber = ChatOpener.stripDomain(account);
        // The greeting comes from one string resource. The placeholder text, taken from a second
        // resource, is replaced with the account stripped of its domain.
        String defaultHello = context.getResources().getString(2131427397).
              replace(context.getResources().getString(2131427398), accountNumber);
        list.add(new TextMessage(defaultHello));
        return list;
    }

}
