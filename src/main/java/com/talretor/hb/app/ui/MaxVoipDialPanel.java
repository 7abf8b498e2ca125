/*
 * Drives a dial pad in which the typed digits in dialInput feed a T9Searcher, whose matches fill
 * suggestionList, while ContactCache supplies recent call records to callLogList. onCreate binds
 * views and listeners, registers one local broadcast receiver for seven actions and a content
 * observer on the system call log, and hands uiHandler to ContactCache and ContactManager;
 * onDestroy undoes each of these. A contact search panel, with its letter index and floating
 * letter overlay, is built the first time ensureSearchView runs. Several views are public static
 * fields, and MaxApplication carries the call mode and a pending number between screens.
 * Multi-select mode swaps the app's bottom bar for a selection toolbar.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactCache;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.adapter.ContactAdapter;
import com.talretor.hb.app.ui.adapter.ContactInfoAdapter;
import com.talretor.hb.app.ui.adapter.ContactListAdapter;
import com.talretor.hb.app.ui.view.MaxMainBottom;
import com.talretor.hb.app.ui.view.MenuPopupWindow;
import com.talretor.hb.app.ui.view.MyLetterListView;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ContactItem;
import com.talretor.hb.app.util.CountdownManager;
import com.talretor.hb.app.util.SearchResult;
import com.talretor.hb.app.util.SearchResultAdapter;
import com.talretor.hb.app.util.T9Searcher;

import alvoVan.max.db.records.CallRecordDao;
import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MaxVoipDialPanel extends Activity {
    Context context;
    /**
     * Static, so it is shared across instances; dismissLoading closes it if it is showing.
     */
    public static MenuPopupWindow popupMenu;
    public static TextView dialInput;
    LinearLayout keypadLayout;
    public static LinearLayout callLogLayout;
    public static LinearLayout bottomBar;
    public static LinearLayout searchResultLayout;
    /**
     * Indexes 0 to 9 hold the digit keys, index 10 holds star and index 11 holds pound, as filled
     * in bindViews.
     */
    private ImageButton[] digitButtons = new ImageButton[12];
    private ImageButton deleteButton;


    private LinearLayout callTypeLayout;
    private TextView callModeText;
    ViewGroup callModeMenu;
    Dialog callModeDialog;


    List<ContactInfo> contactList = new ArrayList<ContactInfo>();

    EditText searchInput;
    ContactInfoAdapter searchAdapter;
    ContactListAdapter contactSearchAdapter;
    ListView scrollListView;
    private MyLetterListView letterIndex;
    TextView floatingLetter;
    ListView searchListView;
    RelativeLayout headerLayout;


    MaxApplication appInstance = MaxApplication.getInstance();
    /**
     * Copied once from the static MaxApplication.callMode when the activity is constructed;
     * updateCallModeSelection reads this copy, while refreshCallModeText reads the static value.
     */
    int callMode = MaxApplication.callMode;
    DialPanelHideHintRunnable panelTask = new DialPanelHideHintRunnable(this);

    /**
     * 是否多选
     */
    boolean multiSelectMode;
    /** 免费通话倒计时进行中 */
    boolean timerRunning;
    RelativeLayout searchPanel;
    private RelativeLayout selectionBar;

    //选中条目数
    int selectedCount;
    SearchResultAdapter searchResultAdapter;
    ContactAdapter callLogAdapter;
    private LinearLayout dialButtonLayout;
    /**
     * Looked up in ContactManager when request 37 or 38 returns RESULT_OK.
     */
    String pendingNumber;
    TextView emptyHint;

    private LinearLayout dialpadToggleLayout;
    private ImageView keypadToggle;

    Button callButton;
    Button contactButton;

    private Button freeCallButton;
    private Button chatButton;

    /**
     * Set to the call tab's id in onCreate.
     */
    int pendingButtonId;
    LinearLayout tipLayout;
    /**
     * Set back to true in resetContactSearch.
     */
    boolean searchDirty = true;

    private WindowManager windowManager;
    InputMethodManager inputMethodManager;
    ListView suggestionList;
    ListView callLogList;
    T9Searcher searcher;
    /**
     * Receives message 39 after each suggestion update and is shared with ContactCache,
     * ContactManager and the call log adapter.
     */
    Handler uiHandler = new DialPanelHandler(this);
    ContactCache callLogManager;

    private LinearLayout suggestionLayout;
    private LocalBroadcastManager broadcastManager;
    private DialPanelContentObserver callLogObserver;
    SharedPreferences callModePrefs;

    private BroadcastReceiver receiver = new VoipDialPanelReceiver(this);
    private View.OnClickListener clickListener = new DialPadClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new DialPanelScrollListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Registered with CountdownManager each time resetContactSearch runs.
     */
    private Handler loadHandler = new CallTimerHandler(this);


    /**
     * An empty searchPanel marks the panel as not yet built, so the inflation and wiring below
     * happen once and later calls only make it visible. The free-call header is added before
     * setAdapter, which older platform versions require for list headers.
     */
    final void ensureSearchView() {
        if (searchPanel.getChildCount() == 0) {
            ContactManager.getInstance(context).startSyncThread();
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.search, null);
            searchPanel.addView(v);
            searchListView = (ListView) v.findViewById(R.id.list_view);
            searchInput = (EditText) v.findViewById(R.id.input);
            scrollListView = (ListView) v.findViewById(R.id.scroll_view);
            scrollListView.setOnScrollListener(scrollListener);

            letterIndex = (MyLetterListView) v.findViewById(R.id.indexer);
            letterIndex.setOnTouchingLetterChangedListener(new DialPanelSearchListener(this));

            LayoutInflater inflaterHeader = LayoutInflater.from(context);
            final View vHeader = inflaterHeader.inflate(R.layout.header_free_call, null);
            vHeader.findViewById(R.id.free_zone).setOnClickListener(new FreeCallClickListener(this));
            vHeader.findViewById(R.id.chat_zone).setOnClickListener(new ChatEntryClickListener(this));
            searchListView.addHeaderView(vHeader);

            // contactList is seeded from the application's cached contacts only when onCreate left
            // it empty.
            if (contactList.isEmpty()) {
                contactList.addAll(appInstance.cachedContacts);
            }
            searchAdapter = new ContactInfoAdapter(this, contactList, false, Gravity.CENTER_VERTICAL);
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnScrollListener(new DialPanelHideKeyboardListener(this));

            floatingLetter = createFloatingLetter();

            // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly: a
            // 28 by 28 box shifted 4 pixels right.
            Drawable d = getResources().getDrawable(R.drawable.search_ic);
            d.setBounds(4, 0, 32, 28);
            searchInput.setCompoundDrawablePadding(10);
            searchInput.setCompoundDrawables(d, null, null, null);

            searchInput.addTextChangedListener(new DialInputWatcher(this));

            final View cancel = v.findViewById(R.id.search_delete);
            cancel.setOnClickListener(new ClearClickListener(this));

            // If seeding still left the list empty, a fresh load is started.
            if (contactList.size() == 0) {
                loadContacts();
            }
            if (ContactManager.getInstance(context).getLocalContacts() != null) {
                searchAdapter.pinMatches(ContactManager.getInstance(context).getLocalContacts());
            }
            searchAdapter.loadAreaSetting();
            searchAdapter.loadPhotoSetting();
            searchAdapter.notifyDataSetChanged();
        }
        searchPanel.setVisibility(View.VISIBLE);
    }


    /**
     * 单击软键盘
     */
    final void pressKey(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        dialInput.onKeyDown(keyCode,
                event);
        updateSuggestions();
    }

    /**
     * Replaces the whole input and searches again; setNumber("") clears it.
     */
    final void setNumber(String number) {
        dialInput.setText(number);
        updateSuggestions();
    }

    /**
     * With no records, the list is hidden and the hint is shown. With records, the buttons and the
     * list are restored only while nothing is typed; with digits present, visibility is left
     * unchanged.
     */
    final void updateEmptyState() {
        if (callLogManager.getRecentRecords().size() == 0) {
            callLogList.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            if (dialInput.length() == 0) {
                callButton.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.VISIBLE);
                keypadToggle.setVisibility(View.VISIBLE);
                callLogList.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The three mode options share one listener and the save button has its own; this must run
     * before updateCallModeSelection, which reads callModeMenu.
     */
    final void createCallModeMenu() {
        LayoutInflater inflater = LayoutInflater.from(context);
        callModeMenu = (ViewGroup) inflater.inflate(R.layout.call_mode, null);
        CallModeClickListener callModeClickListener = new CallModeClickListener(this);
        callModeMenu.findViewById(R.id.return_call).setOnClickListener(callModeClickListener);
        callModeMenu.findViewById(R.id.wifi_call).setOnClickListener(callModeClickListener);
        callModeMenu.findViewById(R.id.wifi_3g_call).setOnClickListener(callModeClickListener);
        callModeMenu.findViewById(R.id.call_mode_save).setOnClickListener(new CallModeSaveClickListener(this));

    }

    final View createSearchFooter() {
        View v = LayoutInflater.from(context).inflate(R.layout.list_view_footer, null);
        v.findViewById(R.id.search_class).setOnClickListener(new ContactLoadHandler(this));
        v.findViewById(R.id.search_net).setOnClickListener(new SearchFooterClickListener(this));
        return v;
    }

    /**
     * Must run before bindListeners, which attaches listeners to the fields set here.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.custom_title);
        searchPanel = (RelativeLayout) findViewById(R.id.search_panel);
        searchPanel.setOnTouchListener(new VoipDialPanelTouchConsumer(this));
        searchResultLayout = (LinearLayout) findViewById(R.id.search_result_layout);

        callButton = (Button) findViewById(R.id.im_search_tab_call);
        contactButton = (Button) findViewById(R.id.im_search_tab_abcftwxyz);
        suggestionList = (ListView) findViewById(R.id.list);
        callLogList = (ListView) findViewById(R.id.call_log);

        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        tipLayout.setOnClickListener(clickListener);

        keypadLayout = (LinearLayout) findViewById(R.id.key_pad_layout);
        suggestionLayout = (LinearLayout) findViewById(R.id.suggestion_layout);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        selectionBar = (RelativeLayout) findViewById(R.id.search_action_bar);

        emptyHint = (TextView) findViewById(R.id.empty_hint);

        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        freeCallButton = (Button) findViewById(R.id.free_call);
        chatButton = (Button) findViewById(R.id.chat);

        dialInput = (TextView) findViewById(R.id.digits);
        deleteButton = (ImageButton) findViewById(R.id.im_phone_clean);

        digitButtons[0] = (ImageButton) findViewById(R.id.im_dialpad_0);
        digitButtons[1] = (ImageButton) findViewById(R.id.im_dialpad_1);
        digitButtons[2] = (ImageButton) findViewById(R.id.im_dialpad_2);
        digitButtons[3] = (ImageButton) findViewById(R.id.im_dialpad_3);
        digitButtons[4] = (ImageButton) findViewById(R.id.im_dialpad_4);
        digitButtons[5] = (ImageButton) findViewById(R.id.im_dialpad_5);
        digitButtons[6] = (ImageButton) findViewById(R.id.im_dialpad_6);
        digitButtons[7] = (ImageButton) findViewById(R.id.im_dialpad_7);
        digitButtons[8] = (ImageButton) findViewById(R.id.im_dialpad_8);
        digitButtons[9] = (ImageButton) findViewById(R.id.im_dialpad_9);
        digitButtons[10] = (ImageButton) findViewById(R.id.im_dialpad_star);
        digitButtons[11] = (ImageButton) findViewById(R.id.im_dialpad_pound);

        dialButtonLayout = (LinearLayout) findViewById(R.id.im_keyboard_call);
        callLogLayout = (LinearLayout) findViewById(R.id.call_log_layout);
        callTypeLayout = (LinearLayout) findViewById(R.id.im_call_mode);

        callModeText = (TextView) findViewById(R.id.call_mode_text);
        // Runs only after callModeText is bound just above.
        refreshCallModeText();

        keypadToggle = (ImageView) findViewById(R.id.keyPadToggle);
        dialpadToggleLayout = (LinearLayout) findViewById(R.id.dialpad_toggle_layout);
        dialpadToggleLayout.setOnClickListener(new DialPanelPopupClickListener(this));
        keypadToggle.setOnClickListener(new ClipboardPasteClickListener(this));
    }

    private void bindListeners() {

        callButton.setOnClickListener(clickListener);
        contactButton.setOnClickListener(clickListener);
        freeCallButton.setOnClickListener(clickListener);
        chatButton.setOnClickListener(clickListener);
        bottomBar.setOnClickListener(clickListener);

        dialInput.addTextChangedListener(textWatcher);
        // Limits dialInput to the characters the dialer key listener accepts, and lets pressKey's
        // synthetic events produce characters.
        dialInput.setKeyListener(DialerKeyListener.getInstance());

        deleteButton.setOnClickListener(clickListener);
        // the multi-select bars: select all, done, delete
        findViewById(R.id.im_call_edit_rm).setOnClickListener(clickListener);
        findViewById(R.id.im_call_edit_save).setOnClickListener(clickListener);
        findViewById(R.id.im_call_edit_del).setOnClickListener(clickListener);


        dialButtonLayout.setOnClickListener(clickListener);
        callTypeLayout.setOnClickListener(clickListener);
        //指定软键盘监听器
        for (int i = 0; i < digitButtons.length; i++) {
            digitButtons[i].setOnClickListener(clickListener);
        }
        deleteButton.setOnLongClickListener(new DialPanelClearLongClickListener(this));

        suggestionList.setOnScrollListener(scrollListener);
        callLogList.setOnScrollListener(scrollListener);
    }


    /**
     * 进入多选模式，调出批量操作工具条
     */
    final void enterSelectionMode() {
        bottomBar.setVisibility(View.VISIBLE);
        findViewById(R.id.add_or_delete_layout).setVisibility(View.GONE);
        selectionBar.setVisibility(View.VISIBLE);
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            ((MaxMainBottom) appInstance.bottomBar).hideMenu();
        }
        appInstance.bottomBar.setVisibility(View.GONE);
    }

    /**
     * 关闭多选模式，隐藏批量操作工具条
     */
    final void clearSelection() {
        findViewById(R.id.add_or_delete_layout).setVisibility(View.VISIBLE);
        selectionBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        appInstance.bottomBar.setVisibility(View.VISIBLE);
        TextView tip = (TextView) findViewById(R.id.im_call_edit_tips);
        tip.setText("已选中 0 项");
        callLogAdapter.setSelectionMode(false);
        callLogAdapter.getSelected().clear();
        callLogAdapter.notifyDataSetChanged();

    }

    /**
     * 按号码找通讯录联系人的id，找不到时为0
     */
    final int findContact(String phone, String name) {
        ContactInfo info = ContactManager.getInstance(context).findByPhone(phone);
        return info == null ? 0 : info.sourceType;
    }

    /**
     * 查找2/9键联系人
     */
    final void updateSuggestions() {
        if (searcher != null) {
            SearchResult result = searcher.search(dialInput.getText().toString());

            if (result != null) {
                if (searchResultAdapter == null) {
                    searchResultAdapter = new SearchResultAdapter(Objects.requireNonNull(searcher), MaxVoipDialPanel.this, 0, result.getContacts(),suggestionList);
                    searchResultAdapter.setNotifyOnChange(true);
                } else {
                    searchResultAdapter.clear();
                    for (ContactItem i : result.getContacts()) {
                        searchResultAdapter.add(i);
                    }
                }

                if (suggestionList.getAdapter() == null) {
                    suggestionList.setAdapter(searchResultAdapter);
                }
            }
            uiHandler.sendEmptyMessage(39);
        }
    }


    /**
     * 刷新通话记录
     */
    final void refreshCallLog() {
        // Creates the adapter on the first call and then updates its records and group map in
        // place, ending with the empty-state check.
        if (callLogAdapter == null) {
            callLogAdapter = new ContactAdapter(context, callLogManager.getRecentRecords(), callLogList,
                    callLogManager.getRecordsByKey(), uiHandler);
            callLogList.setAdapter(callLogAdapter);
        } else {
            callLogAdapter.setContacts(callLogManager.getRecentRecords());
            callLogAdapter.setGroupMap(callLogManager.getRecordsByKey());
            callLogAdapter.notifyDataSetChanged();
        }

        updateEmptyState();
    }

    final void dismissLoading() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    /**
     * Deselects every menu child first, then marks the view for 273, 274 or 275; any other value
     * leaves none selected.
     */
    final void updateCallModeSelection() {
        for (int i = 0; i < callModeMenu.getChildCount(); i++) {
            callModeMenu.getChildAt(i).setSelected(false);
        }
        switch (callMode) {
            case 273:
                callModeMenu.findViewById(R.id.return_call).setSelected(true);
                break;
            case 274:
                callModeMenu.findViewById(R.id.wifi_call).setSelected(true);
                break;
            case 275:
                callModeMenu.findViewById(R.id.wifi_3g_call).setSelected(true);
                break;
        }
    }

    /**
     * With digits typed, it shows the result, suggestion and call log layouts. Otherwise it only
     * hides the suggestions and shows the app's bottom bar when one exists, and it never hides the
     * other two layouts.
     */
    final void updateLayoutVisibility() {
        if (dialInput.length() > 0) {

            searchResultLayout.setVisibility(View.VISIBLE);
            suggestionLayout.setVisibility(View.VISIBLE);
            callLogLayout.setVisibility(View.VISIBLE);
        } else {
            suggestionLayout.setVisibility(View.GONE);
            if (appInstance.bottomBar != null) {
                appInstance.bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    TextView titleText;

    /**
     * Falls back to the 273 text for any other mode value.
     */
    final void refreshCallModeText() {
        String text = "回拨";
        switch (MaxApplication.callMode) {
            case 273:
                text = "回拨";
                break;
            case 274:
                text = "WiFi直拨";
                break;
            case 275:
                text = "WiFi和3G直拨";
                break;
        }
        callModeText.setText(text);
    }

    /**
     * searchInput exists only after ensureSearchView has run.
     */
    final void clearSearchFocus() {
        if(searchInput.hasFocus()) {
            searchInput.clearFocus();
        }
    }

    /**
     * Adds the letter view as its own application window that can neither take focus nor receive
     * touches, with a transparent pixel format. If adding it fails, the error is printed and the
     * view is still returned; onDestroy removes it.
     */
    private TextView createFloatingLetter() {
        TextView floatingLetter = (TextView) LayoutInflater.from(context).inflate(R.layout.letter_search, null);
        try {
            floatingLetter.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams p = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    , PixelFormat.TRANSPARENT);
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(floatingLetter, p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return floatingLetter;
    }

    /**
     * 发起联系人加载
     */
    private void loadContacts() {
        ContactManager.getInstance(context).startLoading();
    }

    final void resetContactSearch() {

        // The countdown is stopped before loadHandler is registered with it.
        CountdownManager.getInstance().stop();
        CountdownManager.getInstance().addHandler(loadHandler);
        tipLayout.setVisibility(View.GONE);
        searchDirty = true;
    }

    final void hideTips() {
        tipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request 37 or 38 is handled. It clears the input, then, if
        // pendingNumber now matches a contact, writes that name into the call records and adds the
        // pair to the T9 searcher.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 37:
                    case 38:
                        setNumber("");

                        ContactInfo info = ContactManager.getInstance(context).findByPhone(pendingNumber);
                        if (info != null) {
                            CallRecordDao.updateName(MaxVoipDialPanel.this, pendingNumber, info.name);
                            searcher.addContact(searcher.createItem(pendingNumber, info.name));
                        }
                        break;
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voip_dial_panel);
        // context must be set before the ContactCache and ContactManager lookups below, which take
        // it.
        context = this;
        searcher = new T9Searcher(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        callLogManager = ContactCache.getInstance(context);
        callLogManager.setHandler(uiHandler);
        callModePrefs = getSharedPreferences("call_mode", MODE_PRIVATE);

        bindViews();
        bindListeners();
        broadcastManager = LocalBroadcastManager.getInstance(MaxApplication.getInstance());
        // The same receiver is registered once for each of the seven actions.
        broadcastManager.registerReceiver(receiver, new IntentFilter("contact_loaded_action"));
        broadcastManager.registerReceiver(receiver, new IntentFilter("add_handbb_record_action"));
        broadcastManager.registerReceiver(receiver, new IntentFilter("update_record_action"));
        broadcastManager.registerReceiver(receiver, new IntentFilter("keyBackEvent_action"));
        broadcastManager.registerReceiver(receiver, new IntentFilter("keyBackEvent_cleanText"));
        broadcastManager.registerReceiver(receiver, new IntentFilter("update_free_call_date"));
        broadcastManager.registerReceiver(receiver, new IntentFilter("hide_free_call"));

        callLogObserver = new DialPanelContentObserver(this, context, new Handler());
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, callLogObserver);

        // needLoadContacts is cleared in onDestroy, so this load does not run again on a later
        // onCreate.
        if (appInstance.needLoadContacts) {
            searcher.loadContacts();
        }
        pendingButtonId = R.id.im_search_tab_call;

        updateLayoutVisibility();

        dialInput.setTypeface(MaxApplication.getInstance().getTypeface());
        // The adapter is created only when records already exist; otherwise callLogAdapter stays
        // null until refreshCallLog runs.
        if (callLogManager.getRecentRecords().size() > 0) {
            refreshCallLog();
        }
        ContactManager.getInstance(context).addHandler(uiHandler);
        // Appends here, so ensureSearchView's seed from cached contacts applies only when this
        // adds nothing.
        contactList.addAll(ContactManager.getInstance(context).getContacts());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the searcher's cancelled flag before the registrations made in onCreate are
        // removed.
        searcher.cancelled = true;
        appInstance.needLoadContacts = false;
        getContentResolver().unregisterContentObserver(callLogObserver);
        LocalBroadcastManager.getInstance(appInstance).unregisterReceiver(receiver);
        ContactManager.getInstance(context).removeHandler(uiHandler);
        callLogManager.setHandler(null);
        if (floatingLetter != null) {
            windowManager.removeView(floatingLetter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static changed flag is consumed here, so the text is refreshed once per change.
        if (MaxApplication.callModeChanged) {
            refreshCallModeText();
            MaxApplication.callModeChanged = false;
        }
        // The layout is reset only when neither the bottom bar nor the suggestions are showing,
        // which keeps a selection or search in progress as it is.
        if (!bottomBar.isShown() && !suggestionList.isShown()) {
            updateLayoutVisibility();
        }
        dismissLoading();
        try {
            String num;
            // A number left by another screen is shown once and then cleared.
            if ((num = appInstance.pendingDialNumber) != null) {
                setNumber(num);
                appInstance.pendingDialNumber = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (contactList.size() == 0) {
            loadContacts();
        }

        // The search adapter exists only once the panel has been built, so it is refreshed only in
        // that case.
        if (searchPanel.getChildCount() > 0) {
            if (ContactManager.getInstance(context).getLocalContacts() != null) {
                searchAdapter.pinMatches(ContactManager.getInstance(context).getLocalContacts());
                searchAdapter.notifyDataSetChanged();
            }

            searchAdapter.loadAreaSetting();
            searchAdapter.loadPhotoSetting();
        }
        com.umeng.a.b_2.b(this);
    }
}
