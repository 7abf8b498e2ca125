/*
 * Lets the user browse phone-book contacts to invite. initViews fills a ListView through
 * InviteContactAdapter from ContactManager's contacts, and gives the search box, letter index and
 * list scrolling helper objects that hold this activity. joinSelectedNumbers turns the values of a
 * map such as selectedContacts into one semicolon-separated string. The back key clears
 * selectedContacts before finishing. A floating letter TextView is added straight to the
 * WindowManager and removed again in onDestroy.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.session.ContactManager;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.MyLetterListView;
import com.talretor.hb.app.util.ContactInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxInviteFriend extends Activity {
    Context context;
    ListView contactList;
    HashMap<String, String> selectedContacts;
    InviteContactAdapter contactAdapter; 
    HideLoadingTask pendingAdapter;
    Handler mainHandler;
    boolean isVipUser;
    EditText searchInput;
    LoadingDialog loadingDialog;
    private LinearLayout searchBar;
    ImageView clearButton;
    private View.OnClickListener clickListener = new InviteFriendClickListener(this);
    /**
     * Created in onCreate before initViews runs, so it exists before the adapter and listeners are
     * built.
     */
    HashMap<Integer, Boolean> checkedStates;
    Handler dialogHandler = new InviteFriendHandler(this);

    InputMethodManager inputMethodManager;

    private MyLetterListView letterIndex;
    TextView floatingLetterView;
    private WindowManager windowManager;

    /**
     * Static forwarder that returns joinSelectedNumbers for the given map.
     */
    static String access$1200(MaxInviteFriend maxInviteFriend, HashMap map) {
        return maxInviteFriend.joinSelectedNumbers(map);
    }

    /**
     * Joins the values with ";" in HashMap iteration order, not insertion order, so "111" and
     * "222" may give "111;222" or "222;111". An empty map returns null. An exception is printed
     * and the text joined so far is returned.
     */
    String joinSelectedNumbers(HashMap<String, String> hashMap) {
        String str = null;
        try {
            for (Map.Entry<String, String> value : hashMap.entrySet()) {
                String str3 = value.getValue();
                if (str != null) {
                    String str2 = str + ";";
                    str3 = str2 + str3;
                }
                str = str3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The letter overlay is created before the list, and selectedContacts is reset to an empty map
     * on each call.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.type_text)).setText("邀请好友");
        findViewById(R.id.back).setOnClickListener(this.clickListener);
        this.clearButton = (ImageView) findViewById(R.id.search_cancel);
        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.searchBar = (LinearLayout) findViewById(R.id.search_bar);
        this.searchBar.setOnClickListener(this.clickListener);
        this.searchInput.setOnFocusChangeListener(new InviteSearchFocusListener(this));
        this.letterIndex = (MyLetterListView) findViewById(R.id.cityLetterListView);
        this.floatingLetterView = createFloatingLetterView();
        this.letterIndex.setOnTouchingLetterChangedListener(new InviteLetterIndexListener(this));
        this.pendingAdapter = new HideLoadingTask(this);
        this.mainHandler = new Handler();
        this.contactList = (ListView) findViewById(R.id.contact_list);
        this.contactList.setOnScrollListener(new InviteListScrollListener(this));
        this.selectedContacts = new HashMap();
        this.contactAdapter = new InviteContactAdapter(this, ContactManager.getInstance(this.context).getContacts());
        this.contactList.setAdapter(this.contactAdapter);
        findViewById(R.id.send_contact_btn).setOnClickListener(this.clickListener);
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    static void access$1300(MaxInviteFriend maxInviteFriend, List list) {
        maxInviteFriend.updateContactList(list);
    }

    /**
     * Uses the search text as-is, without trimming. A non-empty result, or any result for an empty
     * query, is shown with the query as filter text. An empty result for a non-empty query, such
     * as "zz" with no matches, hides the list instead.
     */
    void updateContactList(List<ContactInfo> list) {
        String trim = this.searchInput.getText().toString();
        if (list.size() != 0 || "".equals(trim)) {
            this.contactAdapter.setContacts(list);
            this.contactAdapter.setFilterText(trim);
            this.contactList.setVisibility(0);
            return;
        }
        this.contactList.setVisibility(8);
    }

    /**
     * Only takes focus away from the search box; inputMethodManager is not called here.
     */
    final void hideKeyboard() {
        if (this.searchInput.hasFocus()) {
            this.searchInput.clearFocus();
        }
    }

    /**
     * The params are WRAP_CONTENT both ways, TYPE_APPLICATION (2), flags 24 = FLAG_NOT_FOCUSABLE |
     * FLAG_NOT_TOUCHABLE, and PixelFormat.TRANSLUCENT (-3), so the overlay never takes input. It
     * starts INVISIBLE. If adding it fails, the exception is printed and the unattached view is
     * still returned.
     */
    private TextView createFloatingLetterView() {
        TextView textView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.letter_overlay, null);
        try {
            textView.setVisibility(4);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, 2, 24, -3);
            this.windowManager = (WindowManager) getSystemService("window");
            this.windowManager.addView(textView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textView;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setRequestedOrientation(1);
        setContentView(R.layout.activity_contact_invite);
        this.context = this;
        this.checkedStates = new HashMap();
        this.isVipUser = ((Boolean) AccountApp.getSetting(this.context, AccountApp.KEY_VIP_MODE, false)).booleanValue();
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay lives in the WindowManager outside the content view, so it has to be removed
        // explicitly here.
        this.windowManager.removeView(this.floatingLetterView);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4 || keyEvent.getRepeatCount() != 0) {
            return false;
        }
        this.selectedContacts.clear();
        finish();
        return true;
    }
}
