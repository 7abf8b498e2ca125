/*
 * Binds the activity's sessions list to message_item rows, each showing a name, the message text
 * with smiley spans, a formatted time, an unread badge and an avatar. Count and items come
 * straight from activity.sessions, so any change to that list must be followed by
 * notifyDataSetChanged, as the listeners here do. Avatars load asynchronously through ImageLoader
 * keyed by position, and MessageListIconCallback later finds the view by that tag.
 */
package com.talretor.hb.app.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.RoundImageView;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ContactLookup;
import com.talretor.hb.app.util.SmileyParser;
import alvoVan.max.db.model.UserProfile;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;

public class MessageListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final HBComMessageApp activity;
    public MessageListAdapter(HBComMessageApp activity) {
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return activity.sessions.size();
    }
    @Override
    public Object getItem(int position) {
        return activity.sessions.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts whenever an earlier row is removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no view to reuse; the fields below are set on each
        // call so that a recycled row shows its new item.
        if (convertView == null) {
            inflater = (LayoutInflater) activity.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.message_item, null, false);
        }
        // 填充数据
        if (convertView != null) {
            // 从布局文件获取root View的引用
            TextView userNameTv = (TextView) convertView
                    .findViewById(R.id.username);
            TextView contentTv = (TextView) convertView
                    .findViewById(R.id.content);
            RoundImageView profileImg = (RoundImageView) convertView.
                    findViewById(R.id.profileImg);

            TextView msgReadTextCount = (TextView) convertView.findViewById(R.id.msgReadTextCount);
            TextView msgTime = (TextView) convertView.findViewById(R.id.msgTime);
            // The avatar background comes from the application on every bind, before the item is
            // read.
            profileImg.setBackgroundResource(MaxApplication.getInstance().getAvatarBackground());
            // 设置昵称
            UserProfile item = (UserProfile) activity.sessions.get(position);
            ContactInfo contactInfo = null;
            if(item!=null){
                contactInfo = ContactLookup.findUser(item.getNickname(),
                        activity);  //获取联系人信息

                // Name order: a non-empty contact name from ContactLookup wins, then the session
                // remark, then the nickname. When no contact name is found, nickname "00000000"
                // gets a fixed label and the newimg image.
                boolean hasrealName = false;
                if (contactInfo != null && contactInfo.name != null
                        && contactInfo.name.length() > 0) {
                    // 显示
                    userNameTv.setText(contactInfo.name);
                    hasrealName = true;
                }

                if (!hasrealName) {
                    String remark = item.getRemark();
                    userNameTv.setText(TextUtils.isEmpty(remark) ? item.getNickname()
                            : remark);
                    if(item.getNickname() !=null && item.getNickname().equals("00000000")){
                        userNameTv.setText("贴心小秘书");
                        profileImg.setSourceBitmapId(R.drawable.newimg);
                    }
                }

                //对message信息进行动态表情解析
                contentTv.setText(SmileyParser.getInstance(activity.context).addSmileySpans(
                        item.getSchool()));
                // The signature field is parsed with the pattern yyyy-MM-dd HH:mm:ss and
                // reformatted by CallRecordDao.formatTime for display.
                String phoneLocation = CallRecordDao.formatTime(CallRecordDao.parse(
                        item.getSignature(), "yyyy-MM-dd HH:mm:ss"));
                msgTime.setText(phoneLocation);

                // 设置未读数量
                int unReaddNum = MaxApplication.getUnreadCount(item
                        .getNickname());
                // The badge is hidden at zero and otherwise shows the count as text; for example,
                // 3 unread shows "3".
                if (unReaddNum == 0) {
                    msgReadTextCount.setVisibility(View.GONE);
                } else {
                    msgReadTextCount.setText(unReaddNum + "");
                    msgReadTextCount.setVisibility(View.VISIBLE);
                }
            }
            // Tagging the avatar with its position lets the load callback find it later, and a
            // recycled view is retagged to its new position here.
            profileImg.setTag(Integer.valueOf(position));
            // A non-empty contact remark is used as the image URL to load; otherwise the default
            // icon is set at once.
            if(contactInfo!=null && contactInfo.remark!=null && !contactInfo.remark.equals("")){
                ImageLoader.getInstance().load(Integer.valueOf(position),  //位置
                        contactInfo.remark, new MessageListIconCallback(this));
            }else{
                profileImg.setSourceBitmapId(R.drawable.about_icon);
            }
        }
        return convertView;
    }
}
