/*
 * Orders ContactItems by the first character of their first pinyinParts entry;
 * T9Searcher.sortByInitial uses it to keep the contact list sorted.
 */
package com.talretor.hb.app.util;

import java.util.Comparator;

class InitialComparator implements Comparator {
    final T9Searcher owner;

    InitialComparator(T9Searcher t9Searcher) {
        this.owner = t9Searcher;
    }

    public int compareInitials(ContactItem contactItem, ContactItem contactItem2) {
        String s1 = "#";
        String s2 = "#";

        // Items with no pinyinParts or an empty first part compare as "#". Since String.compareTo
        // compares char codes, "#" (35) sorts before digits and letters, for example before "a"
        // (97).
        if (contactItem.pinyinParts != null && contactItem.pinyinParts[0].length() != 0) {
            s1 = "" + contactItem.pinyinParts[0].charAt(0);
        }

        if (contactItem2.pinyinParts != null && contactItem2.pinyinParts[0].length() != 0) {
            s2 = "" + contactItem2.pinyinParts[0].charAt(0);
        }

        if (s1 != null && s2 != null) {
            return s1.compareTo(s2);
        }
        return 0;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareInitials((ContactItem) obj, (ContactItem) obj1);
    }
}
