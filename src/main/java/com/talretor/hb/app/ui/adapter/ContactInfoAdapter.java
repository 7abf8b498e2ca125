/*
 * Binds ContactInfo entries to rows whose content depends on mode (compared with 16, 32 and 48)
 * and subMode. In mode 16, pinMatches moves chosen entries into a pinned block shown first under
 * its own header, and positions then run through pinned before items. Rows may show an
 * asynchronously looked-up area, a name highlighted against filterText, and an avatar from the
 * contact photo store or ImageLoader, depending on the loaded settings.
 */
package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.activity.AccountApp;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ImageLoader4;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 联系人列表适配器类
 */
public class ContactInfoAdapter extends BaseAdapter {

    protected List<ContactInfo> items;

    ContactInfoViewHolder holder;

    boolean chatMode;

    int mode;

    /**
     * Combined with mode 48 for photos and the click target, and checked on its own for the
     * long-press listener.
     */
    protected int subMode;

    /**
     * Results of findPosition, with misses stored as -1; cleared whenever items changes through
     * setItems or pinMatches.
     */
    private HashMap<String, Integer> indexCache;

    Context context;

    /**
     * Snapshot of the full list from the constructor or setItems; pinMatches rebuilds items from
     * it, so earlier pins are undone.
     */
    private List<ContactInfo> originalItems;

    private List<ContactInfo> pinned = new ArrayList<ContactInfo>();

    /**
     * 作用：判断是否显示头像
     */
    private boolean photoEnabled;

    /**
     * 作用：判断是否显示区域
     */
    private boolean areaEnabled;

    private String filterText;

    /**
     * Null from the four-argument constructor, in which case rows get no long-press listener.
     */
    Handler handler;

    public ContactInfoAdapter(Context context, List<ContactInfo> items, boolean chatMode, int mode) {
        this(context, items, chatMode, mode, null);
    }

    public ContactInfoAdapter(Context context, List<ContactInfo> items, boolean chatMode, int mode,
            Handler eventHandler) {

        this.context = context;
        this.items = items;
        // items keeps the caller's list while originalItems is a separate copy, so later pinning
        // never edits the caller's list.
        originalItems = new ArrayList<ContactInfo>(items);
        this.chatMode = chatMode;
        this.mode = mode;
        this.handler = eventHandler;
        indexCache = new HashMap<String, Integer>();

        loadAreaSetting();
        loadPhotoSetting();
    }

    /**
     * 给特定的字符显示特定的颜色
     */
    private SpannableStringBuilder buildHighlight(int color, String text, int start, int end) {

        // The span covers characters from start up to but not including end.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 给联系人姓名和电话赋值，并高亮与过滤文字匹配的部分
     */
    private void highlightMatch(TextView nameView, TextView phoneView, ContactInfo info) {

        if (info == null || info.phones == null) {
            return;
        }
        info.name = (info.name == null) ? "" : info.name;

        // Name matching ignores case: the filter is lowercased and compared with the lowercased
        // name, but the span is placed on the original name. For example, filter "Li" and name
        // "Alice" colour positions 1 to 3, giving "li".
        String filterText = this.filterText.toLowerCase();
        String name = info.name.toLowerCase();
        String phone = info.phones != null && info.phones.size() > 0 ? info.phones.get(0) : "";

        if (name.contains(filterText)) {
            nameView.setText(buildHighlight(
                    Color.parseColor("#a98054"),
                    info.name,
                    name.indexOf(filterText),
                    name.indexOf(filterText) + filterText.length()));
        } else {
            nameView.setText(info.name);
        }

        // The phone is compared with the lowercased filter as it stands; when it does not match,
        // the area view keeps what getView set.
        if (phone != null && phone.contains(filterText)) {
            phoneView.setText(buildHighlight(Color.parseColor("#a98054"),
                    phone,
                    phone.indexOf(filterText),
                    phone.indexOf(filterText) + filterText.length()));
            // The phone view is the area view, hidden unless the area setting is on.
            phoneView.setVisibility(View.VISIBLE);
        }
    }

    public void loadAreaSetting() {
        areaEnabled = (Boolean) AccountApp.getSetting(context, AccountApp.KEY_SHOW_AREA, false);
    }

    public void setFilter(String filterText) {
        this.filterText = filterText;
    }

    /**
     * Each match found by equals in the rebuilt list moves from items to pinned in the order of
     * matches, and entries not in the list are skipped. Does not redraw, and the pinned block is
     * counted only in mode 16.
     */
    public void pinMatches(List<ContactInfo> matches) {
        if (indexCache != null) {
            indexCache.clear();
        }

        pinned.clear();
        items = new ArrayList<ContactInfo>(originalItems);
        for (ContactInfo contactInfo : matches) {
            int index = items.indexOf(contactInfo);
            if (index != -1) {
                pinned.add(items.remove(index));
            }
        }
    }

    /**
     * Returns the position in items, excluding pinned rows, of the first entry whose nickname
     * equals start ignoring case, or -1. Answers are cached per exact string, so nickname changes
     * inside items go unseen until the cache is cleared.
     */
    public int findPosition(String start) {

        if (!indexCache.containsKey(start)) {
            int pos = 0;
            for (; pos < items.size(); pos++) {
                ContactInfo item = items.get(pos);
                if (item.nickname == null) {
                    continue;
                }
                if (item.nickname.equalsIgnoreCase(start)) {
                    indexCache.put(start, pos);
                    return pos;
                }
            }
            indexCache.put(start, -1);
            return -1;
        } else {
            return indexCache.get(start);
        }
    }

    // 加载设置是否显示头像
    public void loadPhotoSetting() {
        photoEnabled = (Boolean) AccountApp.getSetting(context, AccountApp.KEY_SHOW_PHOTO, false);
    }

    public void setItems(List<ContactInfo> items) {
        if (indexCache != null) {
            indexCache.clear();
        }
        this.items = items;
        originalItems = new ArrayList<ContactInfo>(items);
    }

    public List<ContactInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Pinned entries add to the count only in mode 16; for example, 2 pinned and 5 items give
        // 7 rows.
        if (mode == 16 && pinned != null && pinned.size() > 0) {
            return pinned.size() + items.size();
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions below pinned.size() map to pinned and the rest shift down; for example, with 2
        // pinned, position 3 returns items.get(1). Without pins, an index past the end gives null,
        // which getView skips.
        if (pinned != null && pinned.size() > 0) {
            return pinned.size() > position ? pinned.get(position) : items.get(position - pinned.size());
        } else {
            return position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ContactInfoViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.imchat_contact_list, parent, false);

            holder.nameView = (TextView) convertView.findViewById(2131492951);
            holder.areaView = (TextView) convertView.findViewById(R.id.area);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.main);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.photo);
            holder.headerText = (TextView) convertView.findViewById(R.id.service);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header);
            holder.dividerView = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);

        } else {
            holder = (ContactInfoViewHolder) convertView.getTag();
        }

        holder.headerLayout.setVisibility(View.GONE);
        if (mode == 16) {
            if (pinned.size() > 0) {
                // Headers were hidden just above because views are recycled. In mode 16 the first
                // row heads the pinned block and row pinned.size() heads the rest; with nothing
                // pinned, the first row takes the second title.
                if (position == 0) {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.headerText.setText("常用联系人");
                } else if (position == pinned.size()) {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.headerText.setText("其他联系人");
                }
            } else if (position == 0) {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.headerText.setText("其他联系人");
            }
        }

        holder.dividerView.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);

        ContactInfo info = (ContactInfo) getItem(position);
        if (info != null) {

            holder.areaView.setText("");
            holder.areaView.setVisibility(View.GONE);

            if (areaEnabled == true) {
                if (info.phones != null && info.phones.size() > 0) {
                    // Areas are shown only in modes 16 and 48, and only for the first phone
                    // number.
                    if (mode == 16 || mode == 48) {
                        String number = info.phones.get(0);

                        String area = MaxApplication.getInstance().getArea(info.phones.get(0));

                        // A missing or blank area starts a lookup and tags the view with the
                        // number; ContactAreaCallback stores the result with putArea and redraws,
                        // so the rebind can take the other branch.
                        if (area == null || area.trim().length() <= 0) {
                            holder.areaView.setTag(info.phones.get(0));

                            ImageLoader4.getInstance().lookupArea(context, info.phones.get(0), position,
                                    new ContactAreaCallback(this));
                        } else {
                            String phoneNumber = number + "  " + area;
                            holder.areaView.setText(phoneNumber);
                            holder.areaView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // In mode 48 with a non-empty filter, highlightMatch sets the name and may replace the
            // area view's text with the highlighted phone.
            if (mode == 48 && (filterText != null && !("".equals(filterText)))) {
                highlightMatch(holder.nameView, holder.areaView, info);
            } else {
                holder.nameView.setText(info.name);
            }

            holder.avatarView.setBackgroundResource(R.drawable.pic_novisible_default);

            // Device photos are used in mode 16, or in mode 48 with subMode 16, when the entry has
            // a positive sourceType and the photo setting is on; sourceType is what loadPhoto
            // receives.
            boolean shouldLoadPhoto = (mode == 16 || (mode == 48 && subMode == 16))
                    && info.sourceType > 0 && photoEnabled == true;

            if (shouldLoadPhoto == false) {
                // Otherwise, in mode 32 or in mode 48 with subMode 32, the avatar is loaded by the
                // remark string; both remark and account must be non-empty.
                if (mode == 32 || (mode == 48 && subMode == 32)) {
                    if (info.account != null && !("".equals(info.account)) && info.remark != null
                            && !("".equals(info.remark)))
                    {
                        Drawable cached = ImageLoader.getInstance().getCachedDrawable(info.remark);
                        if (cached != null) {
                            holder.avatarView.setBackgroundDrawable(cached);
                        } else {
                            ImageLoader.getInstance().loadDrawable(null,
                                    info.remark,
                                    new AvatarLoadCallback(this));
                        }
                    }
                }
            } else {
                Drawable photo = ContactManager.loadPhoto(context.getContentResolver(),
                        info.sourceType);
                if (photo != null) {
                    holder.avatarView.setBackgroundDrawable(photo);
                }
            }
        }

        // Long presses are wired only when a handler exists, since ContactLongPressListener passes
        // it to the dialog.
        if ((mode == 32 || subMode == 32) && handler != null) {
            holder.itemLayout.setOnLongClickListener(new ContactLongPressListener(this, info));
        }

        holder.itemLayout.setOnClickListener(new ContactInfoClickListener(this, info));
        return convertView;
    }

}
