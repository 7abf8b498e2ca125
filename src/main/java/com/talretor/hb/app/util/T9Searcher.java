/*
 * Keeps an in-memory list of ContactItems and filters it for T9 dial-pad queries by number
 * substring, by initials prefix, or by a substring of the joined initials. search reuses the last
 * results when the new query extends the previous one, which relies on previousResults and
 * lastQuery staying in step. ContactLoader fills the list on a background thread, while loadGroup
 * and addContact change it and keep it sorted by initial. Search writes match positions into the
 * shared items, which SearchResultAdapter reads for highlighting.
 */
package com.talretor.hb.app.util;

import android.content.Context;

import com.talretor.hb.app.session.ContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class T9Searcher {
    // letters of the dial keys 2 to 9
    static final String[] KEY_LETTERS = {"ABCabc", "DEFdef", "GHIghi", "JKLjkl", "MNOmno", "PQRSpqrs", "TUVtuv", "WXYZwxyz"};

    Context context;
    /**
     * Shared with ContactLoader, which fills it on its own thread, and scanned in full by search
     * whenever it cannot narrow.
     */
    List<ContactItem> contacts;
    String lastQuery;
    /**
     * Holds the items that matched lastQuery, or all contacts right after loading; search narrows
     * from it.
     */
    List<ContactItem> previousResults;
    /**
     * Set by ContactLoader when its run ends, including an early end on cancel; until then every
     * search rescans contacts.
     */
    boolean loaded;
    public volatile boolean cancelled;

    /**
     * Linked sets keep insertion order and drop an item found both by initials and by number.
     */
    private Set<ContactItem> filteredResults = new LinkedHashSet<ContactItem>();
    private Set<ContactItem> numberMatches = new LinkedHashSet<ContactItem>();
    private Set<ContactItem> initialMatches = new LinkedHashSet<ContactItem>();

    public T9Searcher(Context context) {
        this.context = context;
        contacts = new ArrayList<ContactItem>();
        previousResults = new ArrayList<ContactItem>();
    }

    /**
     * Sorts in place with InitialComparator and returns the same list, or null when given null.
     */
    private List<ContactItem> sortByInitial(List<ContactItem> contactItems) {
        if (contactItems != null) {
            Collections.sort(contactItems, new InitialComparator(this));
        }

        return contactItems;
    }

    /**
     * Builds an item from a raw account string and a name without adding it to the list. The
     * number passes through space removal, ChatOpener.removeDashes and
     * PhoneNumberUtil.normalizePhone, and stays null when account is null or empty.
     */
    public ContactItem createItem(String account, String name) {
        ContactItem contactItem = new ContactItem(this);
        contactItem.label = "";

        if (name != null && !"".equals(name)) {
            contactItem.label = name.trim();
            contactItem.pinyinParts = TextUtil.toPinyinInitials(contactItem.label);

            // initials stay null when the name yields no pinyin parts, and search then matches the
            // item only by number.
            if (contactItem.pinyinParts != null && contactItem.pinyinParts.length > 0) {
                contactItem.initials = TextUtil.toT9Keys(contactItem.pinyinParts);
            }
        }

        if (account != null && !"".equals(account)) {
            account = account.replace(" ", "");
            account = ChatOpener.removeDashes(account);
            account = PhoneNumberUtil.normalizePhone(account);
            contactItem.number = account;
        }

        return contactItem;
    }

    public SearchResult search(String query) {
        filteredResults.clear();
        numberMatches.clear();
        initialMatches.clear();
        // An empty query returns an empty result and leaves lastQuery and previousResults as they
        // were.
        if (query.length() == 0) {
            return new SearchResult(new ArrayList<ContactItem>(filteredResults));
        }
        List<ContactItem> contactItems;
        // A query that extends the last one searches only the previous results. Any other query
        // (shorter, replaced as by a paste), or any query before loading ends, rescans all contacts.
        if (lastQuery != null && query.length() > lastQuery.length() && query.startsWith(lastQuery) && loaded) {
            contactItems = previousResults;
        } else {
            contactItems = contacts;
        }

        // Every scanned item has its match fields reset first, so values from an earlier query
        // never leak into this one.
        for (ContactItem contactItem : contactItems) {
            contactItem.query = query;

            contactItem.matchIndex = -1;
            contactItem.initialsMatchEnd = -1;
            contactItem.pinyinMatchEnd = -1;
            // Each scanned item needs a non-null number, because this call sits outside the try
            // block.
            int index = contactItem.number.indexOf(query);
            contactItem.query = query;
            if (index != -1) {
                contactItem.matchIndex = index;
                numberMatches.add(contactItem);
            }

            try {
                boolean match = false;
                // Prefix match on initials: query character i must equal the first character of
                // initials[i]. For initials {"5","4","6"}, query "54" matches with
                // initialsMatchEnd 2, while "45" fails at i = 0.
                if (contactItem.initials != null && query.length() <= contactItem.initials.length) {
                    for (int i = 0; i < query.length(); i++) {
                        // Empty initials are skipped and leave match as it was, so an item whose
                        // checked initials are all empty does not match here.
                        if (!"".equals(contactItem.initials[i])) {
                            if (contactItem.initials[i].subSequence(0, 1).equals(query.subSequence(i, i + 1))) {
                                match = true;
                            } else {
                                match = false;
                                // Setting i to the query length ends the loop at the first
                                // mismatch while keeping match false.
                                i = query.length();
                            }
                        }
                    }
                    if (match) {
                        contactItem.initialsMatchEnd = query.length();
                        initialMatches.add(contactItem);
                    }
                }

                // Fallback substring search over all initials joined together. For {"5","4","6"},
                // query "46" is found inside "546", so pinyinMatchEnd becomes 2.
                if (!match && contactItem.initials != null) {
                    String pyString = "";
                    for (String str : contactItem.initials) {
                        pyString += str;
                    }
                    if (query.length() <= pyString.length() && pyString.contains(query)) {
                        contactItem.pinyinMatchEnd = query.length();
                        initialMatches.add(contactItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Initial matches are placed before number-only matches; an item found both ways keeps its
        // initials position.
        filteredResults.addAll(initialMatches);
        filteredResults.addAll(numberMatches);
        // previousResults and lastQuery are updated together, so the next query can narrow from
        // exactly these items.
        previousResults.clear();
        previousResults.addAll(filteredResults);
        lastQuery = query;

        return new SearchResult(new ArrayList<ContactItem>(filteredResults));
    }

    /**
     * Starts a new plain thread on each call; ContactLoader returns at once if the list is already
     * filled.
     */
    public void loadContacts() {
        new Thread(new ContactLoader(this)).start();
    }

    /**
     * Replaces every item whose groupId equals the argument with fresh items built from
     * ContactManager's findById result, one per phone, then re-sorts the list.
     */
    public void loadGroup(int groupId) {
        for (int j = 0; j < contacts.size(); j++) {
            if (contacts.get(j).groupId == groupId) {
                contacts.remove(j);
                // Stepping back re-checks the element that removal shifted into index j, so
                // adjacent matches are all removed.
                j--;
            }
        }

        ContactInfo contact = ContactManager.getInstance(context).findById(groupId);

        if (contact != null) {
            // The pinyin and T9 arrays are computed once from the name and shared by all of that
            // contact's items.
            String[] pinyinParts = TextUtil.toPinyinInitials(contact.name);
            String[] initials = null;

            if (pinyinParts != null && pinyinParts.length > 0) {
                initials = TextUtil.toT9Keys(pinyinParts);
            }
            for (String phone : contact.phones) {
                ContactItem contactItem = new ContactItem(this);
                contactItem.groupId = contact.sourceType;
                contactItem.number = phone;
                contactItem.label = contact.name;
                contactItem.pinyinParts = pinyinParts;
                contactItem.initials = initials;

                contacts.add(contactItem);
            }
        }
        sortByInitial(contacts);
    }


    /**
     * Appends and re-sorts, so the item's place follows the first character of its pinyin, not the
     * order of insertion.
     */
    public void addContact(ContactItem item) {
        contacts.add(item);
        sortByInitial(contacts);
    }
}
