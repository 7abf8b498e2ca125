/*
 * Routes taps on the share menu to a target, keyed by the drawable id stored in each item's tag.
 * For QQ, Qzone and WeChat targets it records shareType on WXEntryActivity, then shares at once if
 * a share object exists, or loads it first. Weibo opens a web page and invite opens another
 * screen.
 */
package com.talretor.hb.app.wxapi;

import android.content.Intent;
import android.view.View;

import com.talretor.hb.app.R;
import com.talretor.hb.app.ui.activity.HBMyInnerWebView;
import com.talretor.hb.app.ui.activity.MaxInviteFriend;
import com.talretor.hb.app.util.LogUtil;

class ShareMenuClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    ShareMenuClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is turned into a string and parsed, so a missing tag ("null") or a non-numeric
        // tag throws NumberFormatException.
        switch (Integer.parseInt(v.getTag() + "")) {
            case R.drawable.mm_title_btn_share:// 微信好友
                // shareType is set before either path, so dispatchShare later knows the target. 0
                // is QQ, 1 Qzone, 2 WeChat friend, 3 timeline.
                activity.shareType = 2;
                if (activity.hasShareObj) {
                    activity.dispatchShare();
                } else {
                    // Without a share object, the content is loaded first under a per-target code
                    // ("8" here, then "9", "6" and "7" below). shareType is already set for the
                    // later dispatchShare.
                    activity.loadUserInfo("8");
                }
                break;
            case R.drawable.mm_title_btn_share_timeline:// 微信朋友圈
                activity.shareType = 3;
                if (activity.hasShareObj) {
                    activity.dispatchShare();
                } else {
                    activity.loadUserInfo("9");
                }
                break;
            case R.drawable.mm_title_btn_qq:// QQ
                activity.shareType = 0;
                if (activity.hasShareObj) {
                    activity.dispatchShare();
                } else {
                    activity.loadUserInfo("6");
                }
                break;
            case R.drawable.mm_title_btn_qzone:// 空间
                activity.shareType = 1;
                if (activity.hasShareObj) {
                    activity.dispatchShare();
                } else {
                    activity.loadUserInfo("7");
                }
                break;
            case R.drawable.mm_title_btn_tencent:// 腾讯微博
                // Tencent Weibo neither sets shareType nor checks hasShareObj, and
                // checkLoginAndShare decides the whole flow.
                activity.checkLoginAndShare();
                break;
            case R.drawable.mm_title_btn_week:// 微博
                String url;
                // Sina Weibo shares through an in-app web page. Its URL comes from
                // buildWeiboShareUrl when a share object exists, otherwise from buildShareUrl.
                if (activity.hasShareObj) {
                    url = activity.buildWeiboShareUrl();
                } else {
                    url = activity.buildShareUrl();
                }
                LogUtil.d("新浪分享url", url);
                Intent i = new Intent(activity, HBMyInnerWebView.class);
                i.putExtra("title", activity.hasShareObj ? activity.getString(R.string.s_weibo_share) : activity.getString(R.string.s_weibo_share));
                i.putExtra("url", url);
                activity.startActivity(i);
                break;
            // Invite only opens MaxInviteFriend and leaves shareType unchanged.
            case R.drawable.mm_title_btn_invite:// 邀请
                Intent intent = new Intent(activity,
                        MaxInviteFriend.class);
                activity.startActivity(intent);
                break;
            // Tags that match no menu drawable are ignored.
            default:
                break;
        }

    }
}
