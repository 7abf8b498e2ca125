/*
 * Raw Comparator over AppEntryTag that sorts ascending by getSortNum; the constructor keeps the
 * PluginLoader it is given.
 */
package alvoVan.max.request2;

import com.talretor.hb.app.bean.AppEntryTag;

import java.util.Comparator;

class SortOrderComparator implements Comparator {

    final PluginLoader owner;

    SortOrderComparator(PluginLoader owner) {
        this.owner = owner;
    }

    public int compareSortNum(AppEntryTag arg0, AppEntryTag arg1) {
        int appOrderNum1 = arg0.getSortNum();
        int appOrderNum2 = arg1.getSortNum();

            // Collapses the difference to -1, 0 or 1: sort numbers 9 and 2 give 1.
            return appOrderNum1 - appOrderNum2> 0 ? 1 : appOrderNum1 - appOrderNum2 < 0 ? -1 : 0;

    }

    @Override
    public int compare(Object o1, Object o2) {
        // Because of these casts, an element that is not an AppEntryTag makes a sort throw
        // ClassCastException.
        return compareSortNum((com.talretor.hb.app.bean.AppEntryTag)o1, (com.talretor.hb.app.bean.AppEntryTag)o2);
    }
}
