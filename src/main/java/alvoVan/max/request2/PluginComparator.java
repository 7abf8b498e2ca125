/*
 * Orders AppEntryTag items by ascending sortNum for the sort in PluginListRequest.
 */
package alvoVan.max.request2;

import java.util.Comparator;

import com.talretor.hb.app.bean.AppEntryTag;

class PluginComparator implements Comparator{
	final PluginListRequest request;

	PluginComparator(PluginListRequest pluginlistrequest)
	{
		request = pluginlistrequest;
	}

	//根据 sortNum 进行排序
	public int compareSortNum(AppEntryTag item1, AppEntryTag item2){
		int sort1 = item1.getSortNum();
		int sort2 = item2.getSortNum();
		// Returns only -1, 0 or 1, taken from the sign of the difference; e.g. 3 and 7 give -1.
		return sort1 - sort2 > 0 ? 1 : (sort1 - sort2 < 0 ? -1 : 0);
	}
	
	@Override
	public int compare(Object item1, Object item2) {
		return compareSortNum((AppEntryTag) item1, (AppEntryTag) item2);
	}
}
