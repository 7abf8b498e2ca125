/*
 * Orders AppEntryTag objects ascending by sort number; CachedAppLoader uses it to sort its parsed
 * apps.
 */
package alvoVan.max.request2;

import com.talretor.hb.app.bean.AppEntryTag;

import java.util.Comparator;

class CachedAppComparator implements Comparator {

	final CachedAppLoader owner;

	CachedAppComparator(CachedAppLoader owner) {
		this.owner = owner;
	}

	public int compareSortNum(AppEntryTag arg0, AppEntryTag arg1) {
		int appOrderNum1 = arg0.getSortNum();
		int appOrderNum2 = arg1.getSortNum();

		// Returns the sign of the difference: 3 against 7 gives -1, and 7 against 7 gives 0.
		return appOrderNum1 - appOrderNum2> 0 ? 1 : appOrderNum1 - appOrderNum2< 0 ? -1 : 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareSortNum((AppEntryTag)o1, (AppEntryTag)o2);
	}
}
