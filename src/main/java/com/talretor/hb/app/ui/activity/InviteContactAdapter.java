/*
 * Feeds the invite screen's contact list. Each row shows an avatar, name and first phone, plus a
 * selection icon read from MaxInviteFriend.checkedStates. When filter text is set, the matching
 * part of the name and phone is coloured. Taps go to InviteContactClickListener, which flips the
 * selection and refreshes the list. indexOfContact maps a letter from the side index to the first
 * contact whose nickname equals it, and caches results until setContacts replaces the list.
 */
package com.talretor.hb.app.ui.activity;

import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;

public class InviteContactAdapter extends BaseAdapter implements Filterable {
    private ItemFilter filterer;
    private String filterText;
    /**
     * Points to the holder of the row most recently bound in getView; each call overwrites it.
     */
    private ItemViewHolder holder;
    /**
     * Maps a letter key to its first matching position, including -1 for no match.
     */
    private HashMap<String, Integer> indexMap;
    List<ContactInfo> contacts;

    final MaxInviteFriend invite;

    public InviteContactAdapter(MaxInviteFriend invite, List contacts) {
        this.invite = invite;
        this.contacts = contacts;
        indexMap = new HashMap<String, Integer>();
    }

    /**
     * Colours the characters from start up to, but not including, end; both must lie within text.
     */
    private SpannableStringBuilder buildHighlight(int color, String text, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void highlightMatch(TextView nameView, TextView phoneView, ContactInfo contact) {
        if (contact == null) {
            return;
        }

        // A null name is replaced with "" on the contact object itself, so it stays empty for
        // later binds too.
        if (contact.name == null) {
            contact.name = "";
        }

        // Both sides are lowercased, so name matching ignores case. filterText must be non-null
        // here, which getView checks before calling.
        String nameKey = filterText.toLowerCase();
        String nameField = contact.name.toLowerCase();
        String phoneNumber = "";

        if (contact.phones != null && contact.phones.size() > 0) {
            phoneNumber = contact.phones.get(0);
        }

        if (nameField.contains(nameKey)) {
            int highlightColor = Color.parseColor("#a98054");
            // Indexes are found in the lowercased name but applied to the original name. For
            // example, "Anna" with filter "nn" gives 1 to 3, so "nn" is coloured.
            int sindex = nameField.indexOf(nameKey);
            int eindex = nameField.indexOf(nameKey) + nameKey.length();
            nameView.setText(buildHighlight(highlightColor, contact.name, sindex, eindex));
        } else {
            nameView.setText(contact.name);
        }

        // The phone is tested against the lowercased filter as it is. For example, phone "13800"
        // with filter "80" gives 2 to 4, colouring "80".
        if (phoneNumber.contains(nameKey)) {
            int highlightColor = Color.parseColor("#a98054");
            int sindex = phoneNumber.indexOf(nameKey);
            int eindex = phoneNumber.indexOf(nameKey) + nameKey.length();
            phoneView.setText(buildHighlight(highlightColor, phoneNumber, sindex, eindex));
        } else {
            phoneView.setText(phoneNumber);
        }
    }

    public int getCount() {
        return contacts.size();
    }

    /**
     * The ItemFilter is created lazily on the first call, and the same instance is returned
     * afterwards.
     */
    public Filter getFilter() {
        if (filterer == null) {
            filterer = new ItemFilter(this);
        }
        return filterer;
    }

    /**
     * Returns the position itself, boxed, not the ContactInfo at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, final View convertView_, ViewGroup parent) {
        View convertView = convertView_;
        // Rows are recycled. A view is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the tag's holder is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(invite.context);
            convertView = inflater.inflate(R.layout.invite_contact_item, null);
            holder = new ItemViewHolder(this);
            holder.itemView = convertView.findViewById(R.id.invite_contact_item);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.invite_item_avatar);
            holder.titleView = (TextView) convertView.findViewById(R.id.invite_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.invite_item_subtitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ContactInfo contact = contacts.get(position);
        holder.position = position;
        // The default avatar is set first so a photo loaded below can replace it; a result of -1
        // skips this step.
        if (MaxApplication.getInstance().getDefaultAvatarRes() != -1) {
            holder.arrowView.setImageResource(MaxApplication.getInstance().getDefaultAvatarRes());
        }
        // A system photo is loaded only when sourceType is positive and the screen's isVipUser is
        // true. A null drawable leaves the current image.
        if (contact.sourceType > 0 && invite.isVipUser) {
            ContentResolver cr = invite.context.getContentResolver();
            Drawable drawable = ContactManager.loadPhoto(cr, contact.sourceType);
            if (drawable != null) {
                holder.arrowView.setImageDrawable(drawable);
            }
        }
        // With no filter text, the name and first phone are shown without colouring, and a contact
        // without phones gets an empty subtitle.
        if (filterText != null && !"".equals(filterText)) {
            highlightMatch(holder.titleView, holder.subtitleView, contact);
        } else {
            holder.titleView.setText(contact.name);
            if (contact.phones != null && contact.phones.size() > 0) {
                holder.subtitleView.setText(contact.phones.get(0));
            } else {
                holder.subtitleView.setText("");
            }
        }
        // A row shows as selected only when checkedStates holds true for its sourceType; a missing
        // key shows the unselected icon.
        holder.iconView.setBackgroundResource(invite.checkedStates.containsKey(contact.sourceType) &&
                (Boolean) invite.checkedStates.get(contact.sourceType) ? R.drawable.selected_true :
                R.drawable.selected_false);
        // The contact is stored as the item view's tag for InviteContactClickListener to read, and
        // a new listener is attached on every bind.
        holder.itemView.setTag(contact);
        holder.itemView.setOnClickListener(new InviteContactClickListener(this));
        return convertView;
    }

    /**
     * 设置过滤关键字，即搜索关键字
     */
    public void setFilterText(String text) {
        filterText = text;
    }

    /**
     * 设置联系人列表
     */
    public void setContacts(List<ContactInfo> contacts) {
        this.contacts = contacts;
        // Letter positions belong to the old list.
        indexMap.clear();
    }

    /**
     * 根据字母标签获取对应的第一个联系人位置
     */
    public int indexOfContact(String key) {
        int index = -1;
        // Keys are cached exactly as given, while the nickname comparison ignores case. A miss is
        // cached as -1 too, so each key scans the list at most once until setContacts clears the
        // map.
        if (!indexMap.containsKey(key)) {
            for (int i = 0; i < contacts.size(); i++) {
                ContactInfo contact = contacts.get(i);
                String nickname = contact.nickname;
                if (nickname != null && nickname.equalsIgnoreCase(key)) {
                    index = i;
                    break;
                }
            }
            indexMap.put(key, index);
        } else {
            index = indexMap.get(key);
        }
        return index;
    }
}
