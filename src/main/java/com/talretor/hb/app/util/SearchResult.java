/*
 * Wraps the list T9Searcher.search returns. Search builds a fresh list on each call, and the
 * getter hands back that same list.
 */
package com.talretor.hb.app.util;

import java.util.ArrayList;

public class SearchResult {
    private final ArrayList<ContactItem> contacts;

    public SearchResult(ArrayList<ContactItem> contacts) {
        this.contacts = contacts;
    }

    public ArrayList<ContactItem> getContacts() {
        return this.contacts;
    }
}
