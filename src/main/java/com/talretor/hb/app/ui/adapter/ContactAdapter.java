/*
 * Binds ChatMessage records to rows keyed by each receiver string, where a comma marks a
 * multi-party row. Names come from the application's contactNames map and counts from groupMap.
 * Missing areas come from asynchronous lookups that AreaLookupCallback writes back through
 * listView. The listener classes read selectionMode and call toggleSelection, which reports every
 * change to handler.
 */
package com.talretor.hb.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ImageLoader4;

import alvoVan.max.db.model.ChatMessage;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

    /**
     * Rows in display order; getItemId is just the index into this list.
     */
    private List<ChatMessage> contacts;

    /**
     * Holder of the row currently being bound; shared between getView and applyRowStyle rather
     * than kept per row.
     */
    private ContactViewHolder holder;

    private LayoutInflater inflater;

    Context context;

    ListView listView;

    /**
     * Message lists keyed by the full receiver string; the list size becomes the count shown on
     * single-number rows.
     */
    private HashMap<String, List<ChatMessage>> groupMap;

    boolean selectionMode;

    private List<ChatMessage> selected;

    /**
     * Receives message 0x23 when selection starts and 0x24 after every selection toggle, so it
     * must be non-null before either happens.
     */
    Handler handler;

    public ContactAdapter(Context context, List<ChatMessage> contacts, ListView listView,
            HashMap<String, List<ChatMessage>> groupMap, Handler handler)
    {
        this.contacts = contacts;
        this.listView = listView;
        this.groupMap = groupMap;
        this.context = context;
        this.handler = handler;
        this.selected = new ArrayList<ChatMessage>();
    }

    /**
     * Sets the name colour and avatar image on holder, so it must run after getView has assigned
     * holder for the current row.
     */
    private void applyRowStyle(int nameColor, int status, int textResId, int areaResId) {
        holder.nameView.setTextColor(nameColor);
        holder.avatarView.setImageResource(textResId);
    }

    /**
     * Membership uses List.contains, so equal messages count as the same entry. For example,
     * toggling the same message twice leaves selected as it was, after two redraws and two 0x24
     * messages.
     */
    void toggleSelection(ChatMessage ci) {
        if (selected.contains(ci)) {
            selected.remove(ci);
        } else {
            selected.add(ci);
        }
        notifyDataSetChanged();
        handler.sendEmptyMessage(0x24);
    }

    public ChatMessage getContact(int position) {
        return contacts.get(position);
    }

    public List<ChatMessage> getSelected() {
        return selected;
    }

    public void setGroupMap(HashMap<String, List<ChatMessage>> groupMap) {
        this.groupMap = groupMap;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the argument do
     * not alter the selection; a null argument throws from addAll.
     */
    public void setSelected(List<ChatMessage> selected) {
        this.selected.clear();
        this.selected.addAll(selected);
    }

    /**
     * Does not redraw; rows show the new mode after the next notifyDataSetChanged.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public List<ChatMessage> getContacts() {
        return this.contacts;
    }

    public void setContacts(List<ChatMessage> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ChatMessage contact = getContact(position);

        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ContactViewHolder(this);
            convertView = inflater.inflate(R.layout.act_contact_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.phone_number);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.sum_amount);
            holder.areaView = (TextView) convertView
                    .findViewById(R.id.area_name);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.avatar);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // First child of avatar_layout shows the selection state in selection mode and an arrow
        // otherwise; it is set on every bind because views are recycled.
        ImageView iv = (ImageView) ((LinearLayout) convertView
                .findViewById(R.id.avatar_layout)).getChildAt(0);
        if (selectionMode) {
            iv.setBackgroundResource(selected.contains(contact) ? R.drawable.contact_selected
                    : R.drawable.contact_selection);
        } else {
            iv.setBackgroundResource(R.drawable.arrow_r_invite);
        }
        String number = contact.getReceiver();
        boolean isGroup = number.indexOf(",") != -1;

        // Names are resolved only for receivers longer than 8 characters; a shorter receiver keeps
        // whatever sender the message already had.
        if (number.length() > 8) {
            if (isGroup == false) {
                if (MaxApplication.getInstance().contactNames
                        .containsKey(number)) {
                    String name = MaxApplication.getInstance().contactNames
                            .get(number);
                    contact.setSender(name);
                } else {
                    contact.setSender("");
                }
            } else {
                // Each part becomes its contact name if known and otherwise stays as the number,
                // joined by "、" with no trailing separator. For example, "a,b" with only a known
                // gives "NameOfA、b". ContactDialListener later splits the sender on this same
                // separator.
                String[] array = number.split(",");
                String multiName = "";
                for (int i = 0; i < array.length; ++i) {
                    String phone = array[i];
                    if (MaxApplication.getInstance().contactNames
                            .containsKey(phone)) {
                        multiName += MaxApplication.getInstance().contactNames
                                .get(phone);
                    } else {
                        multiName += array[i];
                    }
                    if (i != array.length - 1) {
                        multiName += "、";
                    }
                }
                contact.setSender(multiName);
            }
        }

        if (contact.getSender() == null || contact.getSender().equals("")) {
            holder.nameView.setText(number);
            holder.phoneView.setText(number);
        } else {
            if (isGroup == false) {
                holder.nameView.setText(contact.getSender());
                holder.phoneView.setText(number);
            } else {
                holder.nameView.setText("多方呼叫");
                holder.phoneView.setText(contact.getSender());
            }
        }

        List<ChatMessage> group = groupMap.get(number);

        if (isGroup == false) {
            if (group != null) {
                holder.countView.setText("(" + group.size() + ")");
            } else {
                holder.countView.setText("");
            }
        } else {
            // A multi-party row's count is its number of comma parts; for example, "a,b,c" shows
            // "(3人)".
            holder.countView.setText("(" + number.split(",").length + "人)");
        }

        // Listeners are created on every bind, so each carries this row's position and message
        // rather than those of the row the view last showed.
        convertView.findViewById(R.id.avatar_layout).setOnClickListener(
                new ContactItemClickListener(this, position, contact));

        convertView.findViewById(R.id.contact_info).setOnLongClickListener(
                new ContactLongClickListener(this, contact));

        convertView.findViewById(R.id.contact_info).setOnClickListener(
                new ContactDialListener(this, position, contact));

        String date = contact.getUrl();
        TextView dateView = (TextView) convertView.findViewById(R.id.date);
        dateView.setText(date);

        // Types 1, 2 and 3 pick the name colour and avatar image; any other type leaves both as
        // the recycled view last had them.
        switch (contact.getType()) {
            case 1:
                applyRowStyle(Color.BLACK, contact.getStatus(), R.drawable.avatar_left_bg,
                        R.drawable.arrow_right_blue);
                break;
            case 2:
                applyRowStyle(Color.BLACK, contact.getStatus(), R.drawable.avatar_right_bg,
                        R.drawable.arrow_left_blue);
                break;
            case 3:
                applyRowStyle(Color.RED, contact.getStatus(), R.drawable.chat_message_send_failed,
                        R.drawable.chat_message_send_failed);
                break;
            default:
                break;
        }

        // Clearing text and tag first keeps a recycled row from showing, or later receiving, the
        // previous number's area.
        holder.areaView.setText("");
        holder.areaView.setTag(null);

        if (isGroup == false) {
            String area = MaxApplication.getInstance().getArea(number);

            // With no cached area, the view is tagged with the number plus "area" and a lookup
            // starts; AreaLookupCallback finds the view by that tag when the result arrives.
            if (area == null) {
                holder.areaView.setTag(number + "area");
                ImageLoader4.getInstance().lookupArea(context, number, position, new AreaLookupCallback(this));
            } else {
                holder.areaView.setText(area);
            }
        }

        return convertView;
    }

}
