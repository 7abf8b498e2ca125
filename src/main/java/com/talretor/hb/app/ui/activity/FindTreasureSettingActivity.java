/*
 * Shows a settings list screen. On creation it opens a persistent loading dialog and starts a
 * DataLoadTask for page 1 on a new thread, which reports back through a FindTreasureHandler
 * holding this activity. On the back key it finishes, first setting an OK result with the
 * launching intent when isDataChanged finds that the adapter's list differs from items.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.model.ItemModel;
import com.talretor.hb.app.ui.adapter.SettingListAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.DialogHelper;

import alvoVan.max.task.DataLoadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FindTreasureSettingActivity extends Activity {
	
	SettingListAdapter adapter;
	ListView listView;
	
	List items;
	
	LoadingDialog loadingDialog;
	
	int page, offset;

	Handler handler = new FindTreasureHandler(this);

	// Whether the adapter's list differs from the initially loaded items
	final boolean isDataChanged()
	{
		boolean changed = false;
		// Stays false while no adapter is set or the adapter returns no list.
		if(adapter != null)
		{
			List list = adapter.getItems();
			if(list != null)
			{
				// Different sizes count as a change. With equal sizes, each entry of items is only
				// looked up in the adapter's list, so order does not count: [a,b] against [b,a]
				// gives false.
				if(items.size() != list.size())
					changed = true;
				else
					for(Iterator iterator = items.iterator(); iterator.hasNext();)
						if(!list.contains((ItemModel)iterator.next()))
						{
							changed = true;
							break;
						}

			}
		}
		
		return changed;
	}
	
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.find_treasure_setting_main_layout);
		((TextView)findViewById(R.id.tv_title)).setText("\u63A2\u5B9D\u8BBE\u7F6E");
		listView = (ListView)findViewById(R.id.listView);
		items = new ArrayList();
		loadingDialog = DialogHelper.showPersistentDialog(this, "\u6B63\u5728\u83B7\u53D6\u6570\u636E...");
		page = 1;
		(new Thread(new DataLoadTask(handler, "2", page))).start();
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FindTreasureBackListener(this));
	}

	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		// Key code 4 is the back key, and repeats are ignored so a held key finishes only once.
		if(i == 4 && keyevent.getRepeatCount() == 0)
		{
			if(isDataChanged())
				setResult(-1, getIntent());
			finish();
			return true;
		} else
		{
			return false;
		}
	}

}
