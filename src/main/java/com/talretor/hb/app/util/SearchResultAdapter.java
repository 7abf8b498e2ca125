/*
 * List adapter for T9 search results. For each row it shows name and number, colors the part of
 * the number that matched the last query, and fills the area name either at once or through an
 * asynchronous lookup. It also attaches dial and detail click handlers. It reads the searcher's
 * context and lastQuery, and AreaTextUpdater finds rows again through the listView field and view
 * tags.
 */
package com.talretor.hb.app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;

public class SearchResultAdapter extends ArrayAdapter<ContactItem> {
    final T9Searcher owner;
    ListView listView;
    private ArrayList<ContactItem> items;

    /**
     * The list given here is both the adapter's backing list and the one getView reads; the
     * ListView is kept so area lookups can find rows by tag later.
     */
    public SearchResultAdapter(T9Searcher t9Searcher, Context context, int i, ArrayList contactItems, ListView listView1) {
        super(context, i, contactItems);
        owner = t9Searcher;
        items = contactItems;
        listView = listView1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int matchedTextColor = Color.parseColor("#AA7E57");
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored as the view's tag, so lookups by id happen
        // only when a row view is first inflated.
        if (view == null) {
            holder = new ViewHolder(this);
            LayoutInflater layoutInflater = LayoutInflater.from(owner.context);
            view = layoutInflater.inflate(R.layout.search_result_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.nameView);
            holder.numberView = (TextView) view.findViewById(R.id.numberView);
            holder.areaView = (TextView) view.findViewById(R.id.areaView);
            holder.clickLayout = (LinearLayout) view.findViewById(R.id.layout_click);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }



        ContactItem contactItem = (ContactItem) items.get(i);

        StringBuffer pinyin = new StringBuffer();
        if (contactItem.pinyinParts != null) {
            for (int j = 0; j < contactItem.pinyinParts.length; j++) {
                pinyin.append(contactItem.pinyinParts[j]);
            }
        }

        holder.nameView.setText(contactItem.label, TextView.BufferType.SPANNABLE);
        holder.numberView.setText(contactItem.number, TextView.BufferType.SPANNABLE);

        // Highlights the query inside the number. For number "13800138000", query "800" and
        // matchIndex 2, the span covers 2 to 5. Items matched only by initials keep -1 and get no
        // color.
        if (contactItem.matchIndex != -1) {
            Spannable spannable = (Spannable) holder.numberView.getText();
            spannable.setSpan(new ForegroundColorSpan(matchedTextColor),
                    contactItem.matchIndex, contactItem.matchIndex + owner.lastQuery.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.numberView.setText(spannable);
        }

        holder.areaView.setText("");
        // A synchronous lookup on the normalized number is tried first; only a miss starts the
        // asynchronous query.
        String city = MaxApplication.getAreaLookup().findArea(PhoneNumberUtil.normalizePhone(contactItem.number));
        if (city == null) {
            // Tagging the view with this row's number lets AreaTextUpdater find it later. A
            // recycled view gets a new tag or null, so a late result for the old number finds no
            // view.
            holder.areaView.setTag(contactItem.number + "area");
            ImageLoader4.getInstance().queryArea(owner.context, contactItem.number, i, new AreaTextUpdater(this));
        } else {
            // Clearing the tag keeps any still-pending lookup for an earlier number from
            // overwriting this city.
            holder.areaView.setTag(null);
            holder.areaView.setText(city);
        }

        // Listeners are rebuilt on every bind so a recycled row acts on its current position, not
        // the one it was first built for.
        holder.clickLayout.setOnClickListener(new DialClickListener(this, i));

        view.findViewById(R.id.ivTitleName).setOnClickListener(new DetailClickListener(this, i));

        return view;
    }
}
