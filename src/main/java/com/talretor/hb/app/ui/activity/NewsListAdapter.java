/*
 * Supplies the news activity's list rows from activity.news, one MessageInfo per position. getView
 * reuses a ViewHolder, resets shared row state, then puts one of four layouts into the row's
 * container: a bubble, a text-only badge row, or one of two spacer rows. The choice depends on
 * whether the message has a ringtone value and on whether its date equals its neighbours' dates.
 * The row then either shows a cached photo or, while the list is not scrolling, starts an async
 * load that NewsImageCallback matches to the row through the container tag.
 */
package com.talretor.hb.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.util.LogUtil;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.MessageInfo;

import java.util.Date;

class NewsListAdapter extends BaseAdapter {
    final HBNewsActivity activity;
    NewsListAdapter(HBNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the container around the divider layout. With a ringtone value, the row keeps a
     * light background and shows the time and dividers. Without one, the icon shows the big
     * picture from the drawable cache, or is cleared on a miss, the photo is hidden, and the
     * container narrows.
     */
    private void bindBubbleView(View convertView, TextView time_view,
                                MessageInfo message, ViewHolder holder) {
        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.container);
        // The container must be emptied first, because a recycled row still holds a layout from an
        // earlier bind, and a view cannot be added while it already has a parent.
        container.removeAllViews();
        container.addView(holder.divider);
        ImageView photo = (ImageView) container.findViewById(R.id.photo);
        photo.setImageResource(R.drawable.consult_left);
        container.findViewById(R.id.time_right).setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        if (message.getRingtone() != null) {
            container.setBackgroundResource(R.color.white_light_two);
            time_view.setVisibility(View.VISIBLE);
            time_view.setText(CallRecordDao.formatTime(message.getDate()));
            container.findViewById(R.id.divider_top).setVisibility(View.VISIBLE);
            container.findViewById(R.id.divider_bottom).setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            Drawable drawable = MaxApplication.getInstance().drawableCache.get(message.getBigPicture());

            if (drawable != null) {
                icon.setImageDrawable(drawable);
            } else {
                icon.setImageDrawable(null);
            }
            photo.setVisibility(View.GONE);
            // Bubble width is two thirds of the screen width, with integer division: a 720 px
            // screen gives 720*2/3 = 480 px.
            container.getLayoutParams().width = this.activity.screenWidth * 2 / 3;
            container.setBackgroundResource(R.color.new_bubble);
            container.findViewById(R.id.divider_top).setVisibility(View.GONE);
            container.findViewById(R.id.divider_bottom).setVisibility(View.GONE);
            time_view.setVisibility(View.VISIBLE);
            time_view.setText(CallRecordDao.formatTime(message.getDate()));
        }
    }

    /**
     * Binds the first row of a run that shares a date. It swaps in the badge layout at full width,
     * shows the time and hides time_right.
     */
    private void bindTextOnlyView(LinearLayout container, TextView time_view,
                                  MessageInfo message, ViewHolder holder) {
        container.setBackgroundResource(R.color.white_light);
        container.removeAllViews();
        View badge = holder.badge;
        container.addView(badge);
        ImageView photo = (ImageView) container.findViewById(R.id.photo);
        photo.setImageResource(R.drawable.consult_left);
        badge.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        container.findViewById(R.id.time_right).setVisibility(View.GONE);
        time_view.setVisibility(View.VISIBLE);
        time_view.setText(CallRecordDao.formatTime(message.getDate()));
    }

    /**
     * Binds a middle row whose date matches both neighbours, showing only the blank footer with
     * the right-hand photo. bindEndSpacer below differs only in background colour and is used for
     * the last row of a run.
     */
    private void bindStartSpacer(LinearLayout container, ViewHolder holder) {
        container.setBackgroundResource(R.color.white_light_bg);
        container.removeAllViews();
        container.addView(holder.footer);
        ImageView photo = (ImageView) container.findViewById(R.id.photo);
        photo.setImageResource(R.drawable.consult_right);
        container.findViewById(R.id.time_right).setVisibility(View.GONE);
    }

    private void bindEndSpacer(LinearLayout container, ViewHolder holder) {
        container.setBackgroundResource(R.color.white_light_bottom);
        container.removeAllViews();
        container.addView(holder.footer);
        ImageView photo = (ImageView) container.findViewById(R.id.photo);
        photo.setImageResource(R.drawable.consult_right);
        container.findViewById(R.id.time_right).setVisibility(View.GONE);
    }

    /**
     * Index must lie in 0..size-1, because List.get throws otherwise.
     */
    public MessageInfo getMessage(int i) {
        return this.activity.news.get(i);
    }

    @Override
    public int getCount() {
        return this.activity.news.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when earlier items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        //首先获取到当前的这条记录
        MessageInfo message = this.activity.news.get(pos);
        ViewHolder holder;
        View view = convertView;

        // ~~~~~~~~ Set common view ~~~~~~~~~~~~~~~
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.news_list_item, null);
            holder = new ViewHolder();

            holder.container = (LinearLayout) view.findViewById(R.id.container);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.title = (TextView) view.findViewById(R.id.time);

            holder.footer = LayoutInflater.from(this.activity).inflate(R.layout.news_list_divider_blank, null);
            holder.divider = LayoutInflater.from(this.activity).inflate(R.layout.news_list_divider, null);
            holder.badge = LayoutInflater.from(this.activity).inflate(R.layout.news_category_badge, null);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Width and visibility are reset on every call, because a recycled row may still have the
        // narrow width or visible icon from a bubble bind.
        holder.title.setVisibility(View.GONE);
        holder.container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.icon.setVisibility(View.GONE);
        int count = this.activity.news.size();
        // A message with no ringtone value always gets a bubble. Otherwise rows are grouped by
        // Date.equals, which needs the same millisecond. With two messages of the same date,
        // position 0 is text-only and position 1 an end spacer; with different dates, both are
        // bubbles.
        if (message.getRingtone() == null) {
            bindBubbleView(view, holder.title, message, holder);
        } else {
            if (count == 1) {
                bindBubbleView(view, holder.title, message, holder);
            } else if (count == 2) {
                if (this.activity.news.get(0).getDate().equals(this.activity.news.get(1).getDate())) {
                    if (pos == 0) {
                        this.bindTextOnlyView(holder.container, holder.title, message, holder);
                    } else {
                        this.bindEndSpacer(holder.container, holder);
                    }
                } else {
                    bindBubbleView(view, holder.title, message, holder);
                }
            } else {

                // With three or more messages, each row is compared with its neighbours. Example
                // dates A, A, A, B give text-only, start spacer, end spacer, bubble. Only this
                // message's ringtone value is checked, not its neighbours'.
                if (pos == 0) {
                    if (message.getDate().equals(this.activity.news.get(pos + 1).getDate())) {
                        this.bindTextOnlyView(holder.container, holder.title, message, holder);
                    } else {
                        bindBubbleView(view, holder.title, message, holder);
                    }
                } else {
                    if (pos + 1 == this.activity.news.size()) {
                        if (message.getDate().equals(this.activity.news.get(pos - 1).getDate())) {
                            this.bindEndSpacer(holder.container, holder);
                        } else {
                            bindBubbleView(view, holder.title, message, holder);
                        }
                    } else {
                        Date cueDate = this.activity.news.get(pos).getDate();
                        Date beforeDate = this.activity.news.get(pos - 1).getDate();
                        Date afterDate = this.activity.news.get(pos + 1).getDate();

                        if (cueDate.equals(beforeDate) && cueDate.equals(afterDate)) {
                            bindStartSpacer(holder.container, holder);
                        } else if (cueDate.equals(beforeDate)) {
                            this.bindEndSpacer(holder.container, holder);
                        } else if (cueDate.equals(afterDate)) {
                            this.bindTextOnlyView(holder.container, holder.title, message, holder);
                        } else {
                            bindBubbleView(view, holder.title, message, holder);
                        }
                    }
                }
            }
        }
        // These views are looked up after binding, because the photo and time_right views belong
        // to whichever sub-layout the bind step put into the container.
        final TextView time_view = (TextView) view.findViewById(R.id.time_bottom);
        TextView time_right_view = (TextView) view.findViewById(R.id.time_right);
        ImageView image = (ImageView) view.findViewById(R.id.photo);
        // On a cache hit the image shows at once, and the container tag is cleared so that a late
        // callback for an older key cannot match this row.
        Drawable photoDrawable = ImageLoader.getInstance().getCachedDrawable(message.getRingtone());

        if (photoDrawable != null) {
            image.setImageDrawable(photoDrawable);
            image.setVisibility(View.VISIBLE);
            holder.container.setTag(null);
        } else {

            // When not scrolling, a cache miss starts a load keyed by ringtone value plus
            // position, for example value "p" at position 3 gives "p3". The same string becomes
            // the container tag that NewsImageCallback searches for.
            if (!this.activity.isLoading) {
                LogUtil.log(pos + ":" + message.getRingtone());
                if (message.getRingtone() == null) {
                    LogUtil.log("没图片");
                    holder.container.setTag(null);
                } else {

                    holder.container.setTag(message.getRingtone() + pos);
                    ImageLoader.getInstance().loadAsync(message.getRingtone() + pos, message.getRingtone(), new NewsImageCallback(this));
                }
            } else {

                //无图的情况
                if (message.getRingtone() == null) {
                    LogUtil.log("没图片");
                    holder.container.setTag(null);
                } else {
                    // While scrolling, only the tag is set and no load starts. NewsScrollListener
                    // calls loadVisibleImages once scrolling goes idle.
                    holder.container.setTag(message.getRingtone() + pos);
                    LogUtil.log("contenttag" + message.getRingtone() + pos);
                }
            }
        }

        view.setOnClickListener(new FeedItemClickListener(this, message));
        view.setOnLongClickListener(new FeedItemLongClickListener(this, message));

        // The activity fills the time views last, after the bind step has chosen the layout.
        this.activity.bindItem(message, time_view, time_right_view);
        return view;
    }
}
