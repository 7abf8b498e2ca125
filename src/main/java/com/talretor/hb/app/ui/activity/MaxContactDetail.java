/*
 * Shows one contact's detail screen. It first resolves a ContactInfo from the launch Intent: a
 * serialized contact, an eight-digit number treated as an account, or any other string looked up
 * by name. It then builds the phone-number rows and the merged call history, and on each resume
 * refreshContact sets the header, icons, avatar, display name and row labels. Row holders live in
 * itemViews under key 4097 for the account row and 4098 plus the index for each phone, and
 * updateItem depends on those keys. Share requests run ShareContentTask on a new thread that
 * reports to uiHandler, while a persistent progress dialog is shown.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.CircleImageUtil;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.ImageLoader4;
import com.talretor.hb.app.util.MessageTimeComparator;
import alvoVan.max.db.model.ChatMessage;
import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ShareContentTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaxContactDetail extends Activity {
    Context context;
    /**
     * Copied from the "from" extra; refreshContact compares it with 32 and 80, or with 16 and 64,
     * to choose where the avatar photo comes from.
     */
    private int fromSource;
    private LinearLayout inviteBar;
    /**
     * Rebuilt from scratch by each refreshCallRecords call, holding the merged and sorted records
     * behind the history rows.
     */
    List<ChatMessage> contactCalls;
    /**
     * Replaced by a new map in refreshFriendNumbers, so holders from an earlier build are dropped
     * before the rows are inflated again.
     */
    Map<Integer, ContactViewHolder> itemViews = new HashMap();
    Button callButton;
    Button addFriendButton;
    LoadingDialog progressDialog;
    Button inviteButton;
    ContactInfo contact;
    LinearLayout callHistoryContainer;
    /**
     * Result of resolveContactId; in mode 36865 it decides whether the badge gets the vip image.
     */
    boolean vipFlag;
    /**
     * Set true in onCreate and onNewIntent when sourceType is -1 and the account is empty.
     */
    boolean noAccount;
    /**
     * Read from the stored VIP-mode setting in onCreate and again in onNewIntent; refreshContact
     * loads the phone-book photo only when it is true.
     */
    private boolean vipMode;
    ImageView vipBadge;
    LinearLayout phoneContainer;
    // 36865: phone book contact, 36866: account without phone book entry, 36867: neither
    int mode = 36865;
    /**
     * When true, refreshContact replaces whatever avatar it has just set with the default avatar
     * bitmap.
     */
    private boolean useDefaultAvatar;
    boolean fromNotify;
    /**
     * One listener serves every avatar in the number rows; the tapped row is identified through
     * the ContactViewHolder stored as the view's tag.
     */
    private View.OnClickListener itemClickListener = new ContactFieldClickListener(this);
    /**
     * Shared by the back button wired in onCreate and all the buttons and icons wired in
     * bindViews.
     */
    private View.OnClickListener buttonClickListener = new ContactDetailClickListener(this);
    /**
     * Passed to ShareContentTask and to the error dialog opened with code 8193, so their results
     * come back on the main thread.
     */
    Handler uiHandler = new ContactDetailHandler(this);
    private TextView nameText;
    private TextView vipTitleText;
    private ImageView inviteIcon;
    private ImageView callIcon;
    private ImageView smsIcon;
    private ImageView profileIcon;
    private TextView vipLevelText;
    LinearLayout extraLayout;
    LinearLayout detailLayout;
    View callRow;
    View smsRow;
    View profileRow;
    View blockRow;

    /**
     * The holder is set as the avatar's tag, so the one shared click listener can tell which row
     * was tapped.
     */
    private View createItemView(int i) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_contact_item, null);
        ContactViewHolder contactViewHolder = new ContactViewHolder(this);
        contactViewHolder.position = i;
        contactViewHolder.nameView = (TextView) inflate.findViewById(R.id.name);
        contactViewHolder.phoneView = (TextView) inflate.findViewById(R.id.phone);
        contactViewHolder.avatarView = inflate.findViewById(R.id.avatar);
        if (this.itemViews == null) {
            this.itemViews = new HashMap();
        }
        contactViewHolder.avatarView.setTag(contactViewHolder);
        contactViewHolder.avatarView.setOnClickListener(this.itemClickListener);
        // Storing the holder under its key lets refreshFriendNumbers fetch it right after
        // inflation; a holder already at that key is replaced.
        this.itemViews.put(Integer.valueOf(i), contactViewHolder);
        return inflate;
    }

    /**
     * Takes a millisecond timestamp and lets CallRecordDao.formatTime produce the text shown on a
     * history row.
     */
    private String formatDate(long j) {
        return CallRecordDao.formatTime(new Date(j));
    }

    /**
     * Uses the same bar, icon and button as showSmsHint, so whichever of the two runs last in
     * refreshContact decides what the bar shows.
     */
    private void showInviteHint() {
        this.inviteBar.setVisibility(0);
        this.inviteIcon.setImageResource(R.drawable.invoke_icon);
        this.inviteButton.setText("邀请TA一起拨打免费电话");
    }

    /**
     * Key 4097 only sets the account text. Any other key k reads phones.get(k - 4098); for
     * example, 4099 reads phones.get(1). Keys with no holder, and rows marked selected, are left
     * untouched. Each remaining row gets its number and an ImageLoader4 lookup tagged with its
     * key.
     */
    private void updateItem(int i, ContactInfo contactInfo) {
        switch (i) {
            case 4097:
                this.itemViews.get(Integer.valueOf(i)).nameView.setText(contactInfo.account);
                return;
            default:
                ContactViewHolder contactViewHolder = this.itemViews.get(Integer.valueOf(i));
                if (contactViewHolder != null && !contactViewHolder.selected) {
                    String str = contactInfo.phones.get(i - 4098);
                    contactViewHolder.nameView.setText(str);
                    ImageLoader4.getInstance().lookup(this.context, str, i, new ContactLookupListener(this));
                    return;
                }
                return;
        }
    }

    /**
     * Sets the first view from a string resource id and the second from plain text.
     */
    private void setLabel(int i, String str, TextView textView, TextView textView2) {
        textView.setText(i);
        textView2.setText(str);
    }

    /**
     * Static forwarder that passes its arguments straight to sendRequest.
     */
    static void access$1300(MaxContactDetail maxContactDetail, String str, String str2) {
        maxContactDetail.sendRequest(str, str2);
    }

    static void access$1400(MaxContactDetail maxContactDetail, List list, String str) {
        maxContactDetail.pickPhoneNumber(list, str);
    }

    /**
     * Does nothing for null. The mode comes from sourceType and account: sourceType -1 with no
     * account gives 36867, any other sourceType gives 36865, and sourceType -1 with an account
     * gives 36866. For example, sourceType 5 with an empty account gives 36865 and the invite
     * hint. It reads the view fields that bindViews fills, and onCreate runs bindViews whenever
     * the contact is non-null.
     */
    void refreshContact(ContactInfo contactInfo) {
        if (contactInfo != null) {
            if (contactInfo.sourceType == -1 && (contactInfo.account == null || "".equals(contactInfo.account))) {
                this.mode = 36867;
            } else if (contactInfo.sourceType != -1) {
                this.mode = 36865;
            } else if (!(contactInfo.account == null || "".equals(contactInfo.account))) {
                this.mode = 36866;
            }
            switch (this.mode) {
                case 36865:
                    this.profileIcon.setVisibility(8);
                    this.smsIcon.setVisibility(8);
                    this.callIcon.setVisibility(0);
                    this.vipBadge.setVisibility(0);
                    // A phone-book contact without an account gets the invite hint. With an
                    // account it gets the SMS hint, and the header and add-friend button both get
                    // the same fixed text.
                    if (contactInfo.account == null || "".equals(contactInfo.account)) {
                        showInviteHint();
                    } else {
                        showSmsHint();
                        ((TextView) findViewById(R.id.type_text)).setText("好友详情");
                        ((Button) findViewById(R.id.add_friend_btn)).setText("好友详情");
                    }
                    // In this mode the badge stays visible either way; it only gets the vip image
                    // when resolveContactId matched.
                    if (this.vipFlag) {
                        this.vipBadge.setImageResource(R.drawable.vip);
                        break;
                    }
                    break;
                case 36866:
                    this.profileIcon.setVisibility(0);
                    this.smsIcon.setVisibility(8);
                    this.callIcon.setVisibility(8);
                    this.vipBadge.setVisibility(8);
                    ((TextView) findViewById(R.id.type_text)).setText("好友详情");
                    ((Button) findViewById(R.id.add_friend_btn)).setText("好友详情");
                    showSmsHint();
                    break;
                case 36867:
                    this.profileIcon.setVisibility(0);
                    this.smsIcon.setVisibility(0);
                    this.callIcon.setVisibility(8);
                    this.vipBadge.setVisibility(8);
                    showInviteHint();
                    break;
            }
            if (contactInfo.sourceType == -1 && contactInfo.phones.size() > 0) {
                this.profileIcon.setVisibility(0);
            }
            // A group index of -1 or below leaves both VIP texts as laid out. Indexes 0 and 1 get
            // the base pair from getVipTitles.
            if (contactInfo.groupIndex > -1) {
                this.vipTitleText.setVisibility(0);
                this.vipLevelText.setVisibility(0);
                String[] titleFromGroupIndex = getVipTitles(contactInfo.groupIndex);
                this.vipTitleText.setText(titleFromGroupIndex[0]);
                this.vipLevelText.setText(titleFromGroupIndex[1]);
            }
            // For sources 32 and 80, the avatar is loaded by ImageLoader using remark as its
            // address, but only when both account and remark are non-empty.
            if ((this.fromSource == 32 || this.fromSource == 80) && !(contactInfo.account == null || "".equals(contactInfo.account) || contactInfo.remark == null || "".equals(contactInfo.remark))) {
                ImageLoader.getInstance().loadImage(null, contactInfo.remark, new ContactPhotoListener(this));
            }
            // For sources 16 and 64 in VIP mode, the phone-book photo is read through the
            // ContentResolver, keyed by sourceType, and cropped to a circle. A null drawable
            // leaves the current avatar in place.
            if ((this.fromSource == 16 || this.fromSource == 64) && contactInfo.sourceType != -1 && this.vipMode) {
                Drawable loadPhoto = ContactManager.loadPhoto(this.context.getContentResolver(), contactInfo.sourceType);
                if (loadPhoto != null) {
                    Bitmap bitmap = ((BitmapDrawable) loadPhoto).getBitmap();
                    ((ImageView) findViewById(R.id.head_photo)).setImageBitmap(CircleImageUtil.toCircleBitmap(bitmap));
                }
            }
            // Runs after both photo branches, so when set it overrides either of them.
            if (this.useDefaultAvatar) {
                ((ImageView) findViewById(R.id.head_photo)).setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.default_avatar)).getBitmap());
            }
            // The display name falls back from name to the first phone, then to the account. If
            // all three are empty the text is left as it was.
            if (contactInfo.name != null && contactInfo.name.length() > 0) {
                this.nameText.setText(contactInfo.name);
            } else if (contactInfo.phones.size() > 0) {
                this.nameText.setText(contactInfo.phones.get(0));
            } else if (contactInfo.account != null && contactInfo.account.length() > 0) {
                this.nameText.setText(contactInfo.account);
            }
            // Walks keys from 4098 upward, one per holder in itemViews; updateItem skips any key
            // that has no holder.
            int size = this.itemViews.size();
            for (int i = 0; i < size; i++) {
                updateItem(i + 4098, contactInfo);
            }
        }
    }

    /**
     * The task gets uiHandler, the fixed code "5" and the chosen number. The persistent dialog is
     * kept in progressDialog.
     */
    void sendRequest(String str, String str2) {
        new Thread(new ShareContentTask(this.uiHandler, "5", str)).start();
        this.progressDialog = DialogHelper.showPersistentDialog(this, "正在处理,请稍候...");
    }

    /**
     * With two or more numbers, copies them into an array for a choice dialog whose title includes
     * the name and the count. The selection goes to ContactPickDialogListener along with the list
     * and name. For example, ["a","b"] gives a two-item dialog. Exactly one number goes straight
     * to sendRequest, and an empty list only shows a toast.
     */
    void pickPhoneNumber(List<String> list, String str) {
        int size = list.size();
        if (1 < size) {
            String[] strArr = new String[size];
            Iterator<String> it = list.iterator();
            int i = 0;
            while (it.hasNext()) {
                strArr[i] = it.next().toString();
                i++;
            }
            new AlertDialog.Builder(this.context).setIcon(android.R.drawable.btn_star).setTitle(str + "有" + size + "号码，请选择其中一个").setItems(strArr, new ContactPickDialogListener(this, list, str)).create().show();
        } else if (1 == size) {
            sendRequest(list.get(0), str);
        } else {
            new CustomToast(this.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
        }
    }

    /**
     * Same bar as showInviteHint, switched to the SMS icon and text.
     */
    private void showSmsHint() {
        this.inviteBar.setVisibility(0);
        this.inviteIcon.setImageResource(R.drawable.icon_header_msg);
        this.inviteButton.setText("发送免费短信");
    }

    /**
     * Static forwarder that passes the contact straight to refreshContact.
     */
    static void access$1700(MaxContactDetail maxContactDetail, ContactInfo contactInfo) {
        maxContactDetail.refreshContact(contactInfo);
    }

    /**
     * Asks ContactManager.matchNumbers about the account and the sourceType as text. A result of 0
     * or more is written to sortOrder and returns true. A negative result, or any exception (which
     * is printed), returns false and leaves sortOrder unchanged.
     */
    private boolean resolveContactId(ContactInfo contactInfo) {
        boolean z = false;
        try {
            int matchNumbers = ContactManager.getInstance(this.context).matchNumbers(contactInfo.account, String.valueOf(contactInfo.sourceType));
            if (matchNumbers >= 0) {
                z = true;
                contactInfo.sortOrder = matchNumbers;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Maps the index to a {title, level} pair by range: up to 1 keeps the base pair VIP1, then
     * 2→VIP2, 3→VIP3, 4→VIP4, 5→VIP5 and anything above 5→VIP6. For example, 4 passes the first
     * two outer tests, fails "i <= 3 || i > 4" and lands on VIP4.
     */
    private String[] getVipTitles(int i) {
        String str = "普通贵宾";
        String str2 = "VIP1";
        try {
            if (i <= 1 || i > 2) {
                if (i <= 2 || i > 3) {
                    if (i <= 3 || i > 4) {
                        if (i <= 4 || i > 5) {
                            if (i > 5) {
                                str = "至尊贵宾";
                                str2 = "VIP6";
                            }
                        } else {
                            str = "皇冠贵宾";
                            str2 = "VIP5";
                        }
                    } else {
                        str = "钻石贵宾";
                        str2 = "VIP4";
                    }
                } else {
                    str = "白金贵宾";
                    str2 = "VIP3";
                }
            } else {
                str = "黄金贵宾";
                str2 = "VIP2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{str, str2};
    }

    /**
     * Gathers records for the account, then for each phone both the stored records (findByPhone)
     * and the device call log (getCallLogsByNumber). It sorts them with MessageTimeComparator and
     * inflates one row per record. Types other than 1, 2 and 3 get a date but no labels. The
     * call-record button is shown only when at least one row exists.
     */
    final void refreshCallRecords() {
        this.callHistoryContainer.removeAllViews();
        this.contactCalls = new ArrayList();
        // Without an account the list starts empty. With one, the list returned by findByPhone is
        // used directly and the phone results are appended to it.
        if (this.contact.account != null) {
            this.contactCalls = CallRecordDao.findByPhone(this.contact.account);
        }
        int size = this.contact.phones.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.contactCalls.addAll(CallRecordDao.findByPhone(this.contact.phones.get(i)));
                this.contactCalls.addAll(CallRecordDao.getCallLogsByNumber(this, this.contact.phones.get(i)));
            }
        }
        Collections.sort(this.contactCalls, new MessageTimeComparator());
        if (this.contactCalls.size() > 0) {
            int size2 = this.contactCalls.size();
            for (int i2 = 0; i2 < size2; i2++) {
                ChatMessage chatMessage = this.contactCalls.get(i2);
                View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.activity_call_record_item, null, false);
                TextView textView = (TextView) inflate.findViewById(R.id.state_text);
                TextView textView2 = (TextView) inflate.findViewById(R.id.call_type);
                TextView textView3 = (TextView) inflate.findViewById(R.id.duration_text);
                textView.setText(formatDate(chatMessage.getTime()));
                String extra = chatMessage.getExtra();
                int type = chatMessage.getType();
                // Not-connected records get a distinct duration colour, whatever their call type.
                if (extra.equals(CallRecordDao.notConnectedLabel)) {
                    textView3.setTextColor(-131072);
                }
                switch (type) {
                    case 1:
                        setLabel(R.string.received_label, extra, textView2, textView3);
                        break;
                    case 2:
                        setLabel(R.string.dialing_label, extra, textView2, textView3);
                        break;
                    case 3:
                        // Missed calls that did connect get a fixed prefix before the duration
                        // text; not-connected ones show the label alone.
                        setLabel(R.string.missed_label, !extra.equals(CallRecordDao.notConnectedLabel) ? "响铃" + extra : extra, textView2, textView3);
                        break;
                }
                this.callHistoryContainer.addView(inflate);
                // Runs once per row inside the loop, with the same effect each time.
                findViewById(R.id.detail_call_record_btn).setVisibility(0);
            }
            return;
        }
        findViewById(R.id.detail_call_record_btn).setVisibility(8);
    }

    /**
     * Caches views and attaches buttonClickListener. The refresh methods read these fields, so
     * this must run after setContentView and before them. onNewIntent calls it again, which looks
     * up the same views.
     */
    private void bindViews() {
        this.nameText = (TextView) findViewById(R.id.contact_name_text);
        this.vipTitleText = (TextView) findViewById(R.id.vip_title_text);
        this.inviteBar = (LinearLayout) findViewById(R.id.invite_bar);
        this.inviteIcon = (ImageView) findViewById(R.id.invite_icon);
        this.inviteButton = (Button) findViewById(R.id.btn_invite);
        this.callIcon = (ImageView) findViewById(R.id.call_icon);
        this.profileIcon = (ImageView) findViewById(R.id.profile_icon);
        this.smsIcon = (ImageView) findViewById(R.id.sms_icon);
        this.phoneContainer = (LinearLayout) findViewById(R.id.phone_container);
        this.callHistoryContainer = (LinearLayout) findViewById(R.id.call_container);
        this.vipBadge = (ImageView) findViewById(R.id.vip_badge);
        this.vipLevelText = (TextView) findViewById(R.id.level_text);
        this.addFriendButton = (Button) findViewById(R.id.add_friend_btn);
        this.callButton = (Button) findViewById(R.id.call_btn);
        this.callRow = findViewById(R.id.call_row);
        this.smsRow = findViewById(R.id.sms_row);
        this.profileRow = findViewById(R.id.profile_row);
        this.blockRow = findViewById(R.id.block_row);
        findViewById(R.id.detail_call_record_btn).setOnClickListener(this.buttonClickListener);
        this.detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
        this.extraLayout = (LinearLayout) findViewById(R.id.extra_layout);
        this.vipBadge.setOnClickListener(this.buttonClickListener);
        this.inviteBar.setOnClickListener(this.buttonClickListener);
        this.callIcon.setOnClickListener(this.buttonClickListener);
        this.smsIcon.setOnClickListener(this.buttonClickListener);
        this.profileIcon.setOnClickListener(this.buttonClickListener);
        this.addFriendButton.setOnClickListener(this.buttonClickListener);
        this.callButton.setOnClickListener(this.buttonClickListener);
    }

    /**
     * Adds one row per phone at key 4098 + i, then an account row at 4097 when the account is
     * non-empty. A phone is marked selected when ContactManager.isEightDigits accepts it and the
     * contact has an account. For example, with account "x", an accepted first phone and an
     * unaccepted second one, 4098 is selected, 4099 stays open for updateItem, and 4097 shows "x".
     */
    final void refreshFriendNumbers() {
        int size = this.contact.phones.size();
        this.phoneContainer.removeAllViews();
        this.itemViews = new HashMap();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String str = this.contact.phones.get(i);
                View createItemView = createItemView(i + 4098);
                ContactViewHolder contactViewHolder = this.itemViews.get(Integer.valueOf(i + 4098));
                if (ContactManager.isEightDigits(str) && this.contact.account != null && !"".equals(this.contact.account)) {
                    contactViewHolder.selected = true;
                }
                this.phoneContainer.addView(createItemView);
            }
        }
        String str2 = this.contact.account;
        if (!(str2 == null || "".equals(str2))) {
            View createItemView2 = createItemView(4097);
            ContactViewHolder contactViewHolder2 = this.itemViews.get(Integer.valueOf(4097));
            contactViewHolder2.nameView.setText(this.contact.account);
            // The account row gets fixed phone text and is marked selected, so updateItem's phone
            // branch never touches it.
            contactViewHolder2.phoneView.setText("免费");
            contactViewHolder2.selected = true;
            this.phoneContainer.addView(createItemView2);
        }
    }

    /**
     * Starts ContactRecordRefresher on a new thread on each call.
     */
    private void syncContactData() {
        new Thread(new ContactRecordRefresher(this)).start();
    }

    /**
     * Starts ContactPhoneRefresher on a new thread on each call.
     */
    private void reloadContactData() {
        new Thread(new ContactPhoneRefresher(this)).start();
    }

    /**
     * Acts only on RESULT_OK (-1). Request 49 starts ContactRecordRefresher, and requests 50 and
     * 51 start ContactPhoneRefresher. Other codes and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (i2 == -1) {
            switch (i) {
                case 49:
                    syncContactData();
                    return;
                case 50:
                case 51:
                    reloadContactData();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Format 1 is PixelFormat.RGBA_8888 and feature 1 is FEATURE_NO_TITLE. The feature must be
        // requested before setContentView.
        getWindow().setFormat(1);
        requestWindowFeature(1);
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_detail);
        this.context = this;
        ((TextView) findViewById(R.id.type_text)).setText("联系人详情");
        findViewById(R.id.back).setOnClickListener(this.buttonClickListener);
        this.vipMode = ((Boolean) AccountApp.getSetting(this.context, AccountApp.KEY_VIP_MODE, false)).booleanValue();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("number");
            ContactInfo contactInfo = (ContactInfo) extras.getSerializable("contact");
            this.fromNotify = extras.getBoolean("CHAT_FROM_NOTIFY", false);
            this.fromSource = extras.getInt("from");
            // An empty number uses the serialized contact if present. An eight-digit number is
            // looked up as an account, falling back to a new ContactInfo with that account. Any
            // other string is looked up by name, falling back to a new contact whose only phone is
            // that string; for example, "abc" with no match becomes phones ["abc"].
            if (string == null || "".equals(string)) {
                if (contactInfo != null) {
                    this.contact = contactInfo;
                }
            } else if (ContactManager.isEightDigits(string)) {
                this.contact = ContactManager.getInstance(this).queryFromDatabase(string);
                if (this.contact == null) {
                    this.contact = new ContactInfo();
                    this.contact.account = string;
                }
            } else {
                this.contact = ContactManager.getInstance(this.context).findByName(string);
                if (this.contact == null) {
                    this.contact = new ContactInfo();
                    this.contact.phones.add(string);
                }
            }
        }
        // Without extras or a resolved contact, views are not bound and only the error dialog
        // appears. The refreshContact call in onResume then returns at once because contact is
        // null.
        if (this.contact != null) {
            this.vipFlag = resolveContactId(this.contact);
            if (this.contact.sourceType == -1 && (this.contact.account == null || "".equals(this.contact.account))) {
                this.noAccount = true;
            }
            bindViews();
            refreshFriendNumbers();
            refreshCallRecords();
            // A head frame id other than -1 gives the head photo a framed background.
            if (MaxApplication.getInstance().getHeadFrameId() != -1) {
                ((ImageView) findViewById(R.id.head_photo)).setBackgroundResource(R.drawable.gongde_bianjige);
                return;
            }
            return;
        }
        DialogHelper.showTwoChoiceDialog(this.context, this.uiHandler, "温馨提示", "参数有误，正在努力解决中，谢谢支持。", "返回", 8193);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.vipMode = ((Boolean) AccountApp.getSetting(this.context, AccountApp.KEY_VIP_MODE, false)).booleanValue();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String string = extras.getString("number");
            ContactInfo contactInfo = (ContactInfo) extras.getSerializable("contact");
            this.fromNotify = extras.getBoolean("CHAT_FROM_NOTIFY", false);
            this.fromSource = extras.getInt("from");
            if (string == null || "".equals(string)) {
                if (contactInfo != null) {
                    this.contact = contactInfo;
                }
            } else if (ContactManager.isEightDigits(string)) {
                this.contact = ContactManager.getInstance(this).queryFromDatabase(string);
                if (this.contact == null) {
                    this.contact = new ContactInfo();
                    this.contact.account = string;
                }
            } else {
                this.contact = ContactManager.getInstance(this.context).findByName(string);
                if (this.contact == null) {
                    this.contact = new ContactInfo();
                    this.contact.phones.add(string);
                }
            }
        }
        if (this.contact != null) {
            this.vipFlag = resolveContactId(this.contact);
            if (this.contact.sourceType == -1 && (this.contact.account == null || "".equals(this.contact.account))) {
                this.noAccount = true;
            }
            bindViews();
            refreshFriendNumbers();
            refreshCallRecords();
            if (MaxApplication.getInstance().getHeadFrameId() != -1) {
                ((ImageView) findViewById(R.id.head_photo)).setBackgroundResource(R.drawable.gongde_bianjige);
                return;
            }
            return;
        }
        DialogHelper.showTwoChoiceDialog(this.context, this.uiHandler, "温馨提示", "参数有误，正在努力解决中，谢谢支持。", "返回", 8193);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after onNewIntent, so the header, icons and row labels follow
        // the current contact; a null contact is ignored.
        refreshContact(this.contact);
        com.umeng.a.b_2.b(this);
    }
}
