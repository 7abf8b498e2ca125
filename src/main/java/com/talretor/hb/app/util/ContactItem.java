/*
 * Holds one searchable phone number with its name, pinyin parts and T9 initials, plus the match
 * positions that T9Searcher.search overwrites on every query; -1 there means no match.
 */
package com.talretor.hb.app.util;

public class ContactItem {
    public String number;
    public String label;
    public String[] pinyinParts;

    public String[] initials;
    public int flags;
    public int groupId;

    public int matchIndex;
    public int initialsMatchEnd;

    public int pinyinMatchEnd;
    public String query;

    final T9Searcher owner;

    public ContactItem(T9Searcher t9Searcher) {
        owner = t9Searcher;
        flags = 8;
        // Stays -1 until a loader copies a ContactInfo sourceType in; T9Searcher.loadGroup removes
        // items by this value.
        groupId = -1;
    }
}
