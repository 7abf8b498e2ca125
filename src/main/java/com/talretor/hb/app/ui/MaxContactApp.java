/*
 * Activity that shows one of three lists at a time, chosen by tabMode: device contacts, IM friends
 * from app.roster, or search results. onCreate binds views, registers receivers for "IM_ACTION",
 * "android.intent.action.IM_LOGIN" and "IRoster", and hooks handlers into ContactManager and the
 * service manager. It then starts an IM login by a delayed message to mainHandler. Static helpers
 * take the activity as an argument and change its fields and views, and onResume refreshes the tab
 * on screen. onDestroy writes at most 50 grouped contacts to the database, then undoes the
 * registrations and releases the player.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.model.ContactRecord;
import com.talretor.hb.app.receiver.IRosterEventReceiver;
import com.talretor.hb.app.receiver.MaxIMBroadcast;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.adapter.ContactInfoAdapter;
import com.talretor.hb.app.ui.adapter.ContactListAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.MyLetterListView;
import com.talretor.hb.app.util.AppLog;
import com.talretor.hb.app.util.AppManager;
import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ContactHelper;

import alvoVan.max.common.RosterLoader;
import alvoVan.max.db.ContactDao;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.ImService;
import alvoVan.max.project.im.service.remote.ChatSender;
import alvoVan.max.project.im.service.remote.GroupSender;
import alvoVan.max.project.im.service.remote.ImFeatures;
import alvoVan.max.project.im.service.remote.ImListener;
import alvoVan.max.project.im.service.remote.PresenceSender;
import alvoVan.max.project.im.service.remote.SessionStore;
import org.b.a.as;
import org.b.b.a.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaxContactApp extends Activity {
    /**
     * Points at the live activity from onCreate until onDestroy resets it to null.
     */
    public static MaxContactApp instance;
    /**
     * Shared by every instance; rebindImService sets its package, and onDestroy stops the service
     * with the same intent.
     */
    static final Intent imServiceIntent;
    /**
     * Static, so onDestroy clears its handlers, unregisters it and sets it to null; each onCreate
     * makes a new one.
     */
    public static IRosterEventReceiver rosterReceiver;
    // 字母导航 ★
    public static MyLetterListView letterListView;
    public static ArrayList sharedList = new ArrayList();
    View contactTopLayout;
    View friendsTopLayout;
    Context context;
    ListView contactsListView;
    ListView friendsListView;
    ListView searchListView;
    View listTopLayout;
    View noFriendsView;
    Button addContactButton;
    Button addFriendButton;
    LoadingDialog hintView;
    ImageView searchImage;
    EditText searchEdit;
    LinearLayout searchLayout;
    TextView popupHint;
    Button friendsTabButton;
    Button contactsTabButton;
    Button selectButton;
    TextView searchButton;
    MaxApplication app;
    HBMainScreen mainScreen;
    private MaxIMBroadcast imBroadcast;
    ContactInfoAdapter contactAdapter;
    ContactInfoAdapter friendsAdapter;
    ContactListAdapter searchAdapter;
    InputMethodManager inputMethodManager;
    List contactList;
    List searchResults;
    Handler mainHandler;
    Handler uiHandler;
    ChatSender chatSender;
    GroupSender groupSender;
    PresenceSender presenceSender;
    SessionStore sessionStore;
    ImFeatures imFeatures;
    ContactDao contactDatabase;
    MediaPlayer notificationPlayer;
    AsyncTask loginTask;
    ContactListener contactListener;
    long lastRetryTime = 0;
    private String pendingJid;
    private Button cancelButton;
    ImService imService;
    final ServiceConnection serviceConnection;
    /**
     * Group names in the order onDestroy walks them, which decides which contacts fit under its
     * 50-record limit.
     */
    private ArrayList groupIds = new ArrayList();
    /**
     * Maps a group name to its list of Contact objects; onDestroy saves these only when the map
     * has entries.
     */
    private final Map contactsByGroup = new HashMap();
    final RosterChangeListener rosterChangeListener = new RosterChangeListener(this, (byte) 0);
    final ImListener imListener = new ImListenerImpl(this, (byte) 0);
    Handler contactHandler;
    private Handler serviceHandler;
    /**
     * Set by launchIMLogin and handleLoginState and reset by clearLoginPending, so
     * handleLoginState posts 10013 at most once until it is cleared.
     */
    boolean loginPending = false;
    /**
     * Milliseconds that nextRetryDelay scales; retryCount is the attempt number it uses, starting
     * at 1.
     */
    int retryBaseDelay = 1000;
    int retryCount = 1;
    private BroadcastReceiver imActionReceiver;
    private WindowManager windowManager;
    boolean selectMode;
    /**
     * Makes launchIMLogin run once; clearLaunchFlag and onDestroy allow another launch.
     */
    private boolean loginLaunched;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener tabClickListener;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * Selects which tab onResume refreshes; onCreate starts on the contacts tab.
     */
    int tabMode;

    static {
        imServiceIntent = new Intent("alvoVan.max.imservice.action");
    }

    /**
     * Listeners and handlers are built here rather than in onCreate; serviceConnection is final
     * and must be assigned in the constructor.
     */
    public MaxContactApp() {
        serviceConnection = new ImServiceConnection(this, (byte) 0);
        imActionReceiver = new ImActionReceiver(this);
        contactHandler = new ContactHandler(this);
        mainHandler = new MainHandler(this);
        serviceHandler = new ServiceHandler(this);
        itemClickListener = new ItemClickListener(this);
        tabClickListener = new TabClickListener(this);
        scrollListener = new ScrollListener(this);
    }

    // 获取移动网络信息
    static NetworkInfo getMobileNetworkInfo(MaxContactApp activity) {
        // May return null when the device has no mobile network type.
        return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    // 已登录时延迟发送重连消息，否则交给主界面处理
    static void handleLoginState(MaxContactApp activity) {
        // Posts 10013 only when logged in and nothing is pending; removeMessages first keeps at
        // most one 10013 queued, delivered after 500 ms. Otherwise the parent screen, if this
        // activity runs inside one, checks the login and reconnects.
        if (MaxApplication.getInstance().isLoggedIn() && !activity.loginPending) {
            activity.loginPending = true;
            activity.mainHandler.removeMessages(10013);
            activity.mainHandler.sendEmptyMessageDelayed(10013, 500L);
        } else if (activity.mainScreen != null) {
            activity.mainScreen.checkLoginAndReconnect();
        }
    }

    // 切换通讯录、好友、搜索列表
    static void switchTab(MaxContactApp activity, int tab) {
        // 4097, 4098 and 4099 are the contacts, friends and search tabs (tabMode); the adapters
        // show them in modes 16 and 32.
        switch (tab) {
            case 4097:
                activity.contactsListView.setVisibility(View.VISIBLE);
                activity.friendsListView.setVisibility(View.GONE);
                activity.searchListView.setVisibility(View.GONE);
                activity.listTopLayout.setVisibility(View.VISIBLE);
                activity.contactTopLayout.setVisibility(View.VISIBLE);
                activity.friendsTopLayout.setVisibility(View.GONE);
                break;
            case 4098:
                activity.contactsListView.setVisibility(View.GONE);
                activity.searchListView.setVisibility(View.GONE);
                activity.listTopLayout.setVisibility(View.VISIBLE);
                activity.contactTopLayout.setVisibility(View.GONE);
                activity.friendsTopLayout.setVisibility(View.VISIBLE);
                // The list shows only if the friends adapter exists and has rows; otherwise the
                // no-friends placeholder is shown instead.
                if (activity.friendsAdapter != null && activity.friendsAdapter.getCount() > 0) {
                    activity.noFriendsView.setVisibility(View.GONE);
                    activity.friendsListView.setVisibility(View.VISIBLE);
                    break;
                }
                activity.noFriendsView.setVisibility(View.VISIBLE);
                activity.friendsListView.setVisibility(View.GONE);
                break;
            case 4099:
                // When search is already on screen nothing is changed. In either case the contact
                // and friend top bars are not touched.
                if (activity.searchListView.getVisibility() != View.VISIBLE) {
                    activity.contactsListView.setVisibility(View.GONE);
                    activity.friendsListView.setVisibility(View.GONE);
                    activity.searchListView.setVisibility(View.VISIBLE);
                    activity.listTopLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    // 清除通讯录中与该jid对应的记录
    static void clearContactJid(MaxContactApp activity, String jid) {
        if (jid != null && activity.contactList != null) {
            for (int i = 0; i < activity.contactList.size(); i++) {
                ContactInfo entry = (ContactInfo) activity.contactList.get(i);
                // Null or empty accounts never match. Only the first match is cleared, and the
                // same entry is removed and put back at index i, so list order and size are kept.
                if (entry.account != null && !"".equals(entry.account) && entry.account.equals(jid)) {
                    entry.account = "";
                    activity.contactList.remove(i);
                    activity.contactList.add(i, entry);
                    return;
                }
            }
        }
    }

    // 删除好友并刷新好友列表
    static void removeFriend(MaxContactApp activity, String jid) {
        List roster = activity.app.roster;
        // The roster holds user ids extracted from the jid; the friends table row is deleted by the
        // jid as given (the contact tab passes user ids).
        roster.remove(ChatOpener.stripDomain(jid));
        // The adapter is rebuilt from the updated roster through ContactManager.resolve, so the
        // removed friend drops out of the list.
        activity.friendsAdapter.setItems(ContactManager.getInstance(activity.context)
                .resolve(activity.app.roster));
        activity.friendsAdapter.notifyDataSetChanged();
        activity.contactDatabase.deleteFriend(jid);
        // With the last friend gone, the list, letter index and search button are hidden and the
        // placeholder is shown.
        if (activity.app.roster.size() == 0) {
            activity.friendsListView.setVisibility(View.GONE);
            activity.noFriendsView.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.GONE);
        }
    }

    // 显示通讯录列表
    final void showContactList() {
        // 8 and 0 are View.GONE and View.VISIBLE: the placeholder is hidden and the letter index
        // and search bar are shown.
        noFriendsView.setVisibility(8);
        letterListView.setVisibility(0);
        searchLayout.setVisibility(0);
    }

    // 注册仅接收本应用广播的接收器
    private Intent registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending to the
        // receiver; older releases register without any flag.
        if (Build.VERSION.SDK_INT >= 33) {
            return registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return registerReceiver(receiver, filter);
    }

    // 清除搜索框焦点
    final void clearSearchFocus() {
        if (searchEdit.hasFocus()) {
            searchEdit.clearFocus();
        }
    }

    // 清空联系人数据
    final void clearRoster() {
        ContactManager.getInstance(context).clear();
    }

    // 创建字母提示浮层
    private TextView createHintView() {
        // Inflated with no parent; the layout's root must be a TextView for the cast to work.
        View localView = LayoutInflater.from(context).inflate(
                R.layout.list_popup_char_hint, null);
        TextView hintView = (TextView) localView;
        try {
            // Added hidden, not touchable and not focusable, so it floats over the activity
            // without taking touches or keys from the lists below.
            localView.setVisibility(View.INVISIBLE);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(localView, lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hintView;
    }

    static void clearLoginPending(MaxContactApp activity) {
        activity.loginPending = false;
    }

    // 计算IM重新登录的随机延迟时间
    static int nextRetryDelay(MaxContactApp activity) {
        // Counts 1, 2 and 3 give a random delay below 4, 8 and 16 times retryBaseDelay. For
        // example, with base 1000, count 2 and random 0.5, the delay is 1000 × 0.5 × 8 = 4000. Any
        // other count returns Integer.MAX_VALUE; resetRetryCount starts again at 1.
        double random = Math.random();
        int delay;
        switch (activity.retryCount) {
            case 1:
                delay = (int) (activity.retryBaseDelay * random * 4.0);
                break;
            case 2:
                delay = (int) (activity.retryBaseDelay * random * 8.0);
                break;
            case 3:
                delay = (int) (activity.retryBaseDelay * random * 16.0);
                break;
            default:
                delay = Integer.MAX_VALUE;
                break;
        }
        activity.retryCount++;
        AppLog.info(" retry login im delay time: " + String.valueOf(delay) + " sand: " + String.valueOf(random));
        return delay;
    }

    static void resetRetryCount(MaxContactApp activity) {
        activity.retryCount = 1;
    }

    // 重新绑定IMService
    static void rebindImService(MaxContactApp activity) {
        AppLog.info("bindIMService --> " + activity.serviceConnection);
        // Unbinding a connection that is not bound throws IllegalArgumentException, which is
        // logged; the finally block binds again in every case.
        try {
            MaxApplication.getInstance().unbindService(activity.serviceConnection);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // setPackage makes the intent explicit, which bindService needs on Android 5.0 and
            // later; it also changes the shared static intent.
            MaxApplication.getInstance().bindService(
                    imServiceIntent.setPackage(MaxApplication.getInstance().getPackageName()), activity.serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    // 启动IM登录任务
    public final void launchIMLogin() {
        AppLog.info("isMaxLoginSuccess()==>" + MaxApplication.getInstance().isLoggedIn());
        // Proceeds when already logged in or when the application reports a login is possible.
        // loginLaunched blocks repeats, and loginPending keeps handleLoginState from posting 10013
        // while 10019 waits its 500 ms.
        if (MaxApplication.getInstance().isLoggedIn() || MaxApplication.getInstance().canLogin()) {
            if (!loginLaunched) {
                AppLog.info("*** 执行 LaunchIMLogin ***");
                loginLaunched = true;
                loginPending = true;
                mainHandler.sendEmptyMessageDelayed(10019, 500);
            }
        }

        return;
    }

    // 发送在线指示
    public final void sendPresence(int statusCode) {
        try {
            m vCard = new m();
            vCard.a(this.app.getVCardText());
            // 状态信息
            String statusText = vCard.a("TITLE");
            String role = vCard.a("ROLE");
            app.setRole(role);
            // A null status text is sent as an empty string. The role is stored on app before
            // sending, and any exception here is only logged, so a failed send never reaches the
            // caller.
            if (null != statusText)
                presenceSender.send(statusCode, statusText,
                        ContactHelper.getStatusTime());
            else
                presenceSender.send(statusCode, "",
                        ContactHelper.getStatusTime());
        } catch (as vce) {
            vce.printStackTrace();
        } catch (RemoteException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setImService(ImService imService) {
        this.imService = imService;
    }

    // 发送添加好友广播
    public final void notifyAddContact(String jid) {
        // Goes to this app's own IM_ACTION receiver registered in onCreate; flag 10009 marks an
        // add and the jid travels in the extras.
        Intent intent = new Intent("IM_ACTION");
        intent.putExtra("flag", 10009);
        intent.setPackage(getPackageName());

        Bundle bundle = new Bundle();
        bundle.putString("jid", jid);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    public final void clearLaunchFlag() {
        loginLaunched = false;
    }

    // 发送删除好友广播
    public final void notifyDelContact(String jid) {
        // Same as notifyAddContact but with flag 10010 for a delete.
        Intent intent = new Intent("IM_ACTION");
        intent.putExtra("flag", 10010);
        intent.setPackage(getPackageName());

        Bundle bundle = new Bundle();
        bundle.putString("jid", jid);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.max_contacts_layout);
        context = this;
        ContactManager.getInstance(context).addHandler(contactHandler);
        tabMode = 4097;
        app = (MaxApplication) getApplication();
        // Null when this activity is not hosted inside a parent screen; handleLoginState checks
        // for that.
        mainScreen = (HBMainScreen) getParent();
        registerAppReceiver(imActionReceiver, new IntentFilter("IM_ACTION"));
        // serviceHandler is removed again in onDestroy.
        app.getServiceManager().addHandler(serviceHandler, 0);
        groupSender = app.getGroupSender();
        instance = this;
        contactDatabase = new ContactDao(MaxContactApp.this);
        // IM_LOGIN broadcasts reach mainHandler through imBroadcast.
        imBroadcast = new MaxIMBroadcast(mainHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.IM_LOGIN");
        registerAppReceiver(imBroadcast, filter);
        // Roster events reach mainHandler with the "delContact" value as the message's what.
        rosterReceiver = new IRosterEventReceiver();
        MaxContactApp.this.registerAppReceiver(rosterReceiver, new IntentFilter("IRoster"));
        rosterReceiver.addHandler(mainHandler);
        ContactManager.getInstance(context).addHandler(contactHandler);
        // Select mode comes from the "isSelect" extra, false when absent. It shows the bottom
        // button bar and is passed to both adapters.
        if (getIntent().getExtras() != null)
            selectMode = getIntent().getExtras().getBoolean("isSelect", false);
        if (selectMode)
            findViewById(R.id.bottom_button).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.bottom_button).setVisibility(View.GONE);

        letterListView = (MyLetterListView) findViewById(R.id.letter_view);
        letterListView.setOnTouchingLetterChangedListener(new LetterListener(this));
        uiHandler = new Handler();
        selectButton = (Button) findViewById(R.id.msg_sel);
        cancelButton = (Button) findViewById(R.id.cancel_sms_del);
        contactListener = new ContactListener(this, (byte) 0);
        friendsTabButton = (Button) findViewById(R.id.FriendsTab);
        contactsTabButton = (Button) findViewById(R.id.ContactsTab);
        // MediaPlayer.create returns null if the sound cannot be loaded; onDestroy checks for null
        // before release.
        notificationPlayer = MediaPlayer.create(this,
                Settings.System.DEFAULT_NOTIFICATION_URI);
        friendsListView = (ListView) findViewById(R.id.friendsListView);
        contactsListView = (ListView) findViewById(R.id.contactsListView);
        searchListView = (ListView) findViewById(R.id.searchListView);
        searchImage = (ImageView) findViewById(R.id.search_img);
        searchEdit = (EditText) findViewById(R.id.edit_Search);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        listTopLayout = findViewById(R.id.list_top_layout);
        contactTopLayout = findViewById(R.id.contact_top_layout);
        friendsTopLayout = findViewById(R.id.friends_top_layout);
        noFriendsView = findViewById(R.id.no_friends);
        searchButton = (TextView) findViewById(R.id.search_Btn);
        addContactButton = (Button) findViewById(R.id.add_contact);
        addFriendButton = (Button) findViewById(R.id.add_friend);
        // Kept in popupHint so onDestroy can remove it from the window manager.
        popupHint = createHintView();
        addContactButton.setOnClickListener(itemClickListener);
        addFriendButton.setOnClickListener(itemClickListener);
        noFriendsView.setOnClickListener(itemClickListener);
        searchLayout.setOnClickListener(itemClickListener);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        friendsTabButton.setOnClickListener(tabClickListener);
        contactsTabButton.setOnClickListener(tabClickListener);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        selectButton.setOnClickListener(new SelectClickListener(this));
        // The list is a copy of ContactManager's contacts. An empty result clears the manager's
        // data instead of showing the letter index and search bar.
        contactList = new ArrayList();
        contactList.addAll(ContactManager.getInstance(context).getContacts());

        if (contactList == null || contactList.size() == 0) {
            clearRoster();
        } else {
            showContactList();
        }
        contactAdapter = new ContactInfoAdapter(this, contactList, selectMode, 16);
        contactTopLayout.setOnClickListener(new TopLayoutClickListener(this));
        contactsListView.setAdapter(contactAdapter);
        // The friends adapter starts empty and gets mainHandler; onResume fills it from app.roster
        // when the friends tab is active.
        friendsAdapter = new ContactInfoAdapter(context, new ArrayList(), selectMode, 32, mainHandler);
        friendsListView.setAdapter(friendsAdapter);

        launchIMLogin();

        contactsListView.setOnScrollListener(scrollListener);
        searchListView.setOnScrollListener(scrollListener);
        friendsListView.setOnScrollListener(scrollListener);
        searchResults = new ArrayList();
    }

    @Override
    protected void onDestroy() {
        AppLog.trace("***MaxContactApp.onDestroy***");
        // The hint overlay added in createHintView is removed first.
        windowManager.removeView(popupHint);
        app.getServiceManager().removeHandler(serviceHandler);

        try {
            loginLaunched = false;
            // Contacts are written only when logged in and the group map has entries. Both tables
            // are emptied first, so the saved rows replace earlier ones.
            if (MaxApplication.getInstance().isLoggedIn() && contactsByGroup != null
                    && contactsByGroup.size() != 0) {//退出的时候信息入库
                contactDatabase.deleteTable("group_table");//清空组列表
                contactDatabase
                        .deleteTable("roster_table");//清空联系人列表
                //存入组的数据表中
                contactDatabase.saveGroupIds(groupIds);
                //加载组信息
                HashMap groupIdMap = contactDatabase.loadGroupIds();
                int saveCount = 0;
                List contactDatas = new ArrayList();
                Iterator localIterator1 = groupIds.iterator();
                // Labelled so the inner loop moves to the next group when its contacts run out and
                // leaves both loops at the 50th record; groups with no contacts are skipped. With
                // group A of 30 and group B of 40, all 30 of A and the first 20 of B are saved,
                // and later groups get none.
                groupLoop:
                while (localIterator1.hasNext()) {
                    String group = (String) localIterator1.next();
                    List contacts = (List) contactsByGroup.get(group);

                    if (null != contacts && contacts.size() != 0) {
                        Iterator localIterator2 = contacts.iterator();
                        while (true) {
                            if (!localIterator2.hasNext())
                                continue groupLoop;
                            Contact contact = (Contact) localIterator2.next();
                            ContactRecord data = new ContactRecord();
                            data.setJid(contact.getJid());
                            data.setName(ContactHelper.getDisplayName(
                                    app.getAppContext(), contact));
                            data.setDisplayName(ContactHelper
                                    .getNameByJid(app.getAppContext(),
                                            contact.getJid()));
                            data.setPinyin(ContactHelper.toPinyin(contact
                                    .getName()));
                            // The id comes from the map reloaded just after saving groupIds.
                            int groupId = (Integer) groupIdMap.get(group);
                            data.setGroupId(groupId);

                            contactDatas.add(data);
                            ++saveCount;
                            // 最多入库50个联系人
                            if ((saveCount == 50)) {
                                break groupLoop;
                            }
                        }
                    }
                }

                // 存入roster数据表中
                contactDatabase.saveContacts(contactDatas);
            }
            // An IllegalArgumentException from any step here, such as unregistering a receiver
            // that is not registered, skips the rest of this block but not the cleanup after it.
            unregisterReceiver(imActionReceiver);
            unregisterReceiver(imBroadcast);
            // The service is both unbound and stopped, using the same intent that rebindImService
            // gave a package.
            MaxApplication.getInstance().unbindService(serviceConnection);
            MaxApplication.getInstance().stopService(imServiceIntent);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        if (rosterReceiver != null) {
            rosterReceiver.clearHandlers();
            unregisterReceiver(rosterReceiver);
            rosterReceiver = null;
        }
        if (ContactManager.getInstance(context) != null)
            ContactManager.getInstance(context).removeHandler(contactHandler);
        app.setConnectionCallback(null);
        if (notificationPlayer != null) {
            notificationPlayer.release();
            notificationPlayer = null;
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is reported as not handled, and the default Activity handling
        // is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int count = event.getRepeatCount();
            return false;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearSearchFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.info("**********MaxContactApp--onResume**********");

        if (pendingJid != null) {
            mainHandler.sendEmptyMessage(10018);
        }

        // Area and photo settings are reread on each resume, before the active tab's list is
        // refreshed.
        if (friendsAdapter != null) {
            friendsAdapter.loadAreaSetting();
            friendsAdapter.loadPhotoSetting();
        }
        contactAdapter.loadAreaSetting();
        contactAdapter.loadPhotoSetting();

        // Defaults to the contacts tab and only the friends case changes it. Search (4099) matches
        // no case, so AppManager is not called for it.
        int tabId = R.id.ContactsTab;
        switch (tabMode) {
            case 4097:
                searchEdit.setHint("搜索所有联系人");
                if (contactList != null && contactList.size() != 0)
                    showContactList();
                else
                    clearRoster();
                break;
            case 4098:
                searchEdit.setHint("搜索免费好友");
                tabId = R.id.FriendsTab;
                if (app.roster == null || app.roster.size() == 0) {
                    friendsListView.setVisibility(View.GONE);
                    noFriendsView.setVisibility(View.VISIBLE);
                    letterListView.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    // With no roster yet, friends are loaded on a background thread that reports
                    // to mainHandler.
                    new Thread(new RosterLoader(mainHandler, 1)).start();
                } else {
                    friendsListView.setVisibility(View.VISIBLE);
                    showContactList();
                }

                // The adapter is refilled from the roster in both branches above.
                if (friendsAdapter != null) {
                    friendsAdapter.setItems(ContactManager.getInstance(context)
                            .resolve(app.roster));
                    friendsAdapter.notifyDataSetChanged();
                }
                break;
        }

        if (tabMode != 4099)
            AppManager.getInstance().show(this, tabId);
        // The manager's contacts replace the adapter data only while the contacts list is showing.
        if (ContactManager.getInstance(context).getContacts() != null && contactsListView.getVisibility() == View.VISIBLE) {
            contactAdapter.setItems(ContactManager.getInstance(context).getContacts());
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onSearchRequested() {
        // The click goes to itemClickListener, set on searchLayout in onCreate, before the default
        // search handling runs.
        searchLayout.performClick();
        return super.onSearchRequested();
    }
}
