/*
 * Runs a single chat conversation. It loads the stored rows for the chat id from the intent and
 * lists them through MessageAdapter. Typed text goes out through ConnectionManager, and incoming
 * text and voice messages arrive through onMessageReceived and onVoiceMessageReceived. The shared
 * state is the messages list of key maps that the adapter reads, plus chatId, chatJid and contact,
 * which loadChat sets. initViews must run before loadChat, because loadChat touches infoButton,
 * and loadChat must run before initMessageList, which reads chatId and messages. Voice playback
 * uses one MediaPlayer at a time, and playingIcon and playingId track the row that is playing.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.BaseMessage;
import com.talretor.hb.app.bean.TextMessage;
import com.talretor.hb.app.bean.VoiceMessage;
import com.talretor.hb.app.ui.HBMainScreen;
import com.talretor.hb.app.ui.adapter.FaceGridAdapter;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.AmplitudeListener;
import com.talretor.hb.app.util.ChatOpener;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.ContactListCache;
import com.talretor.hb.app.util.ContactLookup;
import com.talretor.hb.app.util.MessageKeys;
import com.talretor.hb.app.util.RecordListener;
import com.talretor.hb.app.util.SmileyParser;
import com.talretor.hb.app.util.VoiceRecorder;

import alvoVan.max.db.model.UserProfile;
import alvoVan.max.db.records.MessageDao;
import alvoVan.max.connection.ConnectionManager;
import alvoVan.max.request.ChatMessageRequest;
import alvoVan.max.project.im.MaxApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends Activity {
	MaxApplication app;
	private ListView messageList;
	
	/**
	 * Shown only for chat id 00000000 when it has no stored rows. initMessageList also saves it
	 * then, so it is stored once.
	 */
	private String welcomeText = "欢迎您使用掌上宝。若您在使用过程中有任何的问题或建议，记得给我发消息反馈哦。";
	
	/**
	 * Stored as the SOURCE of text rows.
	 */
	public static String freeSmsType ="hb_free_sms";
	/**
	 * Prefixed to the audio path in the SOURCE of a voice row, so that value holds both the voice
	 * marker and the file path.
	 */
	public static String voiceSmsType ="voice_sms";

	private TextView titleView;
	ImageButton infoButton;
	MediaPlayer voicePlayer;
	private ProgressBar progressBar;
	private MediaPlayer notifyPlayer;
	/**
	 * The id last passed to playVoice. The animation helpers also receive it as their msgType,
	 * where "1" selects the sent-side icons.
	 */
	String playingId;
	ImageView playingIcon;
	Handler messageHandler = new MessageHandler(this);

	private LinearLayout headerLayout;
	LinearLayout mediaLayout;
	private LinearLayout photoLayout;
	private LinearLayout fileLayout;

	LinearLayout extraPanel;
	private GridView gridView;
	private FaceGridAdapter gridAdapter;
	private ImageButton  voiceSwitchButton;
	private Button actionButton;
	protected LoadingDialog alertDialog;
	Button voiceButton;
	private LinearLayout recordingLayout;
	String[] pendingItems;

	MessageAdapter messageAdapter;
	ContextWrapper activityContext;

	/**
	 * Stores one chat line through MessageDao and returns the insert result turned into a string
	 * by concatenation. The jid's domain is stripped to get the user. The fixed id 00000000 gets
	 * the fixed assistant name, and any other user gets the name from ContactLookup. UserProfile
	 * setters are reused as record fields: nickname holds the user, remark the display name,
	 * signature the local timestamp, region the account argument and school the message text.
	 */
	public static String saveChatMessage(Context cx, String jid,String message,String account, String msgType) {
		String user = ChatOpener.stripDomain(jid);
		String name = user;
		if (user.equals("00000000")) {
			name = "贴心小秘书";
		}else {
			name = ContactLookup.getDisplayName(user, cx);
		}
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String leavedTime = formatter.format(new Date());
		UserProfile entity = new UserProfile();
		entity.setNickname(""+user);
		entity.setRemark(""+name);
		entity.setSignature(leavedTime);
		entity.setRegion(account);
		entity.setSchool(message);
		return "" + MessageDao.insert(entity, msgType);
	}
	private void loadChat() {
		// chatId must be non-null here. Spaces are removed before it is used as the storage key
		// and for the contact lookup.
		chatId = chatId.replace(" ", "");
		messageStore = new MessageKeys();
		messages = messageStore.loadMessages(activityContext, chatId);
		contact = ContactLookup.findUser(chatId, this);
		// Unknown users keep a null contact. The one exception is the special id, which gets a
		// built ContactInfo with the fixed name and phone.
		if (contact == null) {
			if (chatId.equals("00000000")){
				contact = new ContactInfo();
				contact.account = chatId;
				contact.name ="贴心小秘书";
				contact.phones.add("07400000000");
			} 
		} 
		// With no contact account, chatJid and the cancelled notification come from the raw
		// "ChatId" extra rather than the space-stripped chatId. The notification id is that
		// string's hashCode. infoButton becomes visible only when a contact account is known.
		if (contact == null || contact.account == null) {
			chatJid = ChatOpener.appendHandbbPath(getIntent().getStringExtra(
					"ChatId"));
			ChatOpener.cancelNotification(this, getIntent().getStringExtra("ChatId")
					.hashCode());			
		} else {
			chatJid = ChatOpener.appendHandbbPath(contact.account);
			infoButton.setVisibility(View.VISIBLE);
			ChatOpener.cancelNotification(this, contact.account.hashCode());
		}
	}

	/**
	 * Adds an outgoing line. It saves the line first so the returned id can go into the row, then
	 * appends the row and notifies the adapter. The selection uses the list size before the add,
	 * so it points at the previous last row. fetchUserInfo passes type "2" for sent rows, and
	 * incoming rows use "1".
	 */
	final void appendSentMessage(String account, String region, String msgType) {

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		String leavedTime = formatter.format(new Date());
		messageList.requestFocusFromTouch();
		messageList.setSelection(messages.size() - 1);
		// The argument order maps the account parameter to saveChatMessage's message text and
		// region to its account.
		String id = saveChatMessage(activityContext, chatId, account, region, msgType);
		map2.put(MessageKeys.ID, id);
		map2.put(MessageKeys.TYPE, msgType);
		map2.put(MessageKeys.TIME,leavedTime);
		map2.put(MessageKeys.CONTENT, account);
		map2.put(MessageKeys.SOURCE, region);
		messages.add(map2);
		messageAdapter.notifyDataSetChanged();
	}

	String chatId;
	String chatJid;
	ContactInfo contact;
	private String title;
	private MessageKeys messageStore;
	/**
	 * Rows keyed by MessageKeys constants. loadChat fills it, initMessageList may replace it, and
	 * sending or receiving appends to it. The adapter must be notified after every change.
	 */
	List<HashMap<String, Object>> messages;
	Button sendButton;

	private void initMessageList() {
		messageList = (ListView) findViewById(R.id.message_list);
		// For the special id with nothing stored, a welcome row is built in memory and also saved.
		// The next open then loads it from storage and skips this branch.
		if (chatId.equals("00000000") && (messages == null || messages.size() == 0)) {
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put(MessageKeys.ID, "00000000");
			map1.put(MessageKeys.CONTENT, welcomeText);
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String leavedTime = formatter.format(new Date());
			map1.put(MessageKeys.TIME, leavedTime);
			map1.put(MessageKeys.SENDER, "贴心小秘书");
			map1.put(MessageKeys.SOURCE, "1");
			map1.put(MessageKeys.TYPE, "1");
			messages = new ArrayList<HashMap<String, Object>>();
			messages.add(map1);
			saveChatMessage(activityContext, chatId, welcomeText, freeSmsType, "1");
		}
		
		// A new adapter is set on each call, so onNewIntent shows the new chat's rows. Any other
		// chat id relies on loadMessages returning a non-null list, because size() is read below.
		messageAdapter = new MessageAdapter(this);
		messageList.setAdapter(messageAdapter);
		messageList.setSelection(messages.size() - 1);
		// Returning false leaves the touch unconsumed, so the list still scrolls.
		messageList.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	}

	private LinearLayout sendingLayout;
	/**
	 * Looks up the views that later steps use, so it must run before loadChat and bindListeners.
	 * It also hands this activity's amplitude and record callbacks to the shared VoiceRecorder
	 * instance.
	 */
	private void initViews() {
		sendButton = (Button) findViewById(R.id.btn_send);
		messageInput = (EditText) findViewById(R.id.msg_edit);
		messageInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the input moves the selection to the newest row.
				messageList.setSelection(messages.size() - 1);
				
			}
		});
		
		titleView = (TextView) findViewById(R.id.name);
		infoButton = (ImageButton) findViewById(R.id.user_info);

		voiceSwitchButton = (ImageButton) findViewById(R.id.voice_switch);
		actionButton = (Button) findViewById(R.id.btn_add);

		headerLayout = (LinearLayout) findViewById(R.id.header_bar);
		headerLayout.setOnClickListener(headerClickListener);
		mediaLayout = (LinearLayout) findViewById(R.id.sendmore);
		photoLayout = (LinearLayout) findViewById(R.id.take_picture);
		fileLayout = (LinearLayout) findViewById(R.id.take_file);

		extraPanel = (LinearLayout) findViewById(R.id.extra_panel);
		gridView = (GridView) findViewById(R.id.emo_gridview);

		voiceButton = (Button) findViewById(R.id.voice_button);
		recordingLayout = (LinearLayout) findViewById(R.id.recordingLayout);

		eventManager = VoiceRecorder.getInstance();
		eventManager.setAmplitudeListener(messageCallback);
		eventManager.setRecordListener(statusCallback);
		
		statusIcon = (ImageView)findViewById(R.id.status);
		progressBar = (ProgressBar)findViewById(R.id.progress_send);
		
		sendingLayout =(LinearLayout)findViewById(R.id.sending_layout);
		
	}

	final void openMainScreen() {
		Intent intent = new Intent(this, HBMainScreen.class);
		intent.putExtra("INTENT_GO_CHANNEL", "sms");
		startActivity(intent);
	}

	/**
	 * This and showProgressBar are opposite states of the send area: one shows sendingLayout, the
	 * other progressBar.
	 */
	final void showSendingLayout() {
		sendingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	ImageView statusIcon ;

	private void initFaceGrid() {
	    // The adapter is built and wired only once, so repeated calls do nothing.
	    if(gridAdapter == null){
			gridAdapter = new FaceGridAdapter(activityContext,SmileyParser.getInstance(activityContext).getSmileys());
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(faceItemClickListener);
	    }
	}

	protected boolean active = true;

	 private View.OnClickListener headerClickListener = new View.OnClickListener() {
	 
	 @Override
	 public void onClick(View v) {
	 }
	 };
	private void bindListeners() {
		sendButton.setOnClickListener(sendClickListener);

		infoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ChatActivity.this, ContactInfoActivity.class);
				if (contact != null) {
					intent.putExtra("CONTACT", contact);
				}else {
					ContactInfo tmpContact = new ContactInfo();
					tmpContact.account = getIntent().getStringExtra("ChatId");
					intent.putExtra("CONTACT", tmpContact);
				}
				startActivity(intent);
				
			}
		});
		photoLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Request code 100 marks the image-pick result, and 200 marks the file-list result
				// below.
				startActivityForResult(Intent.createChooser(intent, "选择图片"),
						100);
			}
		});

		fileLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(ChatActivity.this, FileListActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Taps are ignored while the progress bar shows, which is the state
				// hideRecordingPanel leaves.
				if (progressBar.getVisibility() == View.VISIBLE) {
					return;
				}
				// The soft keyboard is hidden before the extra panel is toggled, so the two do not
				// share the screen.
				InputMethodManager m = (InputMethodManager) ChatActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null) {
					m.hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(), 0);
				}
				if (extraPanel.isShown()) {
					extraPanel.setVisibility(View.GONE);
				} else {
					extraPanel.setVisibility(View.VISIBLE);
				}
			}
		});
		initFaceGrid();
		voiceSwitchButton.setOnClickListener(voiceSwitchClickListener);
		voiceButton.setOnTouchListener(voiceTouchListener);
	}

	final void showRecordingPanel() {
		recordingLayout.setVisibility(View.VISIBLE);
		voiceButton.setBackgroundResource(R.drawable.message_bg_voice_on);
		voiceButton.setText("松开 结束");
	}

	/**
	 * Unlike showRecordingPanel, this changes only the button and leaves the recording panel as it
	 * is.
	 */
	final void showReleaseButton() {
		voiceButton.setBackgroundResource(R.drawable.message_bg_voice_on);
		voiceButton.setText("松开 结束");
	}

	final  void showHoldToTalkButton() {
		voiceButton.setBackgroundResource(R.drawable.message_bg_voice_off);
		voiceButton.setTextColor(Color.BLACK);
		voiceButton.setText("按住 说话");
	}


	/**
	 * Besides hiding the panel and resetting the button, this switches the send area to the
	 * progress bar.
	 */
	final void hideRecordingPanel() {
		recordingLayout.setVisibility(View.GONE);
		 showProgressBar();
		 voiceButton.setBackgroundResource(R.drawable.message_bg_voice_off);
		 voiceButton.setTextColor(Color.BLACK);
		 voiceButton.setText("按住 说话");
	}

	private void showProgressBar() {
		 sendingLayout.setVisibility(View.GONE);
		 progressBar.setVisibility(View.VISIBLE);
	}

	final void showTextInput(){
		// Acts only in voice mode. It switches back to the text input and send button.
		if (voiceButton.getVisibility() == View.VISIBLE) {
			voiceButton.setVisibility(View.GONE);
			messageInput.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			infoButton.setBackgroundResource(2131034167);
		}
	}

	/**
	 * The message must be a TextMessage, or the cast throws. A sender that differs from the
	 * stripped chatJid, or a null sender or chatJid, gets a notification and a count of 1 and does
	 * not become a row. A matching sender gets a row of type "1" with freeSmsType as source and
	 * msgType under the ID key. The notification sound plays if notifyPlayer exists. The row is
	 * not saved through saveChatMessage here.
	 */
	public void onMessageReceived(BaseMessage message, String msgType) {
		TextMessage mmsg = (TextMessage) message;
		String account = mmsg.getSender();
		String content = mmsg.getContent();
		if (account == null || chatJid == null || !account.equals(ChatOpener.stripDomain(chatJid))) {
			String nick = ContactLookup.getDisplayName(ChatOpener.stripDomain(account), activityContext);
			String user = ChatOpener.stripDomain(account);
			ChatOpener.showChatNotification(ChatActivity.this, user, content,
					null, nick);
			MaxApplication.notifyNewMessage(user, 1);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String leavedTime = formatter.format(new Date());
			map.put(MessageKeys.TYPE, "1");
			map.put(MessageKeys.TIME,leavedTime);
			map.put(MessageKeys.CONTENT, content);
			map.put(MessageKeys.SOURCE,freeSmsType);
			map.put(MessageKeys.ID, msgType);
			messages.add(map);
			if(notifyPlayer != null){
				notifyPlayer.start();
			}
			messageAdapter.notifyDataSetChanged();
		}
	}


	public void onVoiceMessageReceived(BaseMessage message, String msgType) {
		VoiceMessage vmsg = (VoiceMessage) message;
		String account = vmsg.getSender();
		// Milliseconds become whole seconds, rounded down, with a minimum of 1. For example, 2500
		// gives 2, shown as "2'", and 400 gives 0, which becomes 1.
		int duration = (vmsg.getDuration()/1000 == 0) ? 1 : vmsg.getDuration()/1000;
		// Uses the same routing as onMessageReceived: a message from another peer becomes a
		// notification with a fixed voice label.
		if (account == null || chatJid == null || !account.equals(ChatOpener.stripDomain(chatJid))) {
			String nick = ContactLookup.getDisplayName(ChatOpener.stripDomain(account), activityContext);
			String user = ChatOpener.stripDomain(account);
			ChatOpener.showChatNotification(ChatActivity.this, user, "语音消息", null, nick);
			MaxApplication.notifyNewMessage(user, 1);
		} else {
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String leavedTime = formatter.format(new Date());
			// As in appendSentMessage, the scroll happens before the add and targets the old last
			// row.
			messageList.requestFocusFromTouch();
			messageList.setSelection(messages.size() - 1);
			map2.put(MessageKeys.ID, msgType);
			map2.put(MessageKeys.TYPE, "1");
			map2.put(MessageKeys.TIME,leavedTime);
			map2.put(MessageKeys.CONTENT, duration + "'");
			map2.put(MessageKeys.SOURCE,voiceSmsType+vmsg.getAudioPath());
			messages.add(map2);
			if (notifyPlayer != null) {
				notifyPlayer.start();
			}
			messageAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.chat_activity);

		activityContext = this;
		app = (MaxApplication) getApplication();
		// Marks the app as inside a chat, which onDestroy clears, and registers this activity with
		// the application.
		app.setInChat(true);
		app.registerActivity(this);
		try {
			// If creating the notification player fails, it stays null, and each use below checks
			// for that.
			notifyPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_NOTIFICATION_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both extras are read before initViews and loadChat, which depend on chatId.
		chatId = getIntent().getStringExtra("ChatId");
		fromNotification = getIntent().getBooleanExtra("CHAT_FROM_NOTIFY", false);
		initViews();
		sendButton.setBackgroundResource(2130837719);
		loadChat();
		initMessageList();
		bindListeners();
		showTitle();
		// A NullPointerException from loading the contact cache or sending the read broadcast
		// calls app.reset() instead of crashing the screen.
		try {
			ContactListCache.loadContactsIfAbsent(this, chatJid);
			broadcastRead(chatJid);
		} catch (NullPointerException e) {
			app.reset();
			e.printStackTrace();
		}
	}
	/**
	 * Sends the "IM_ACTION" local broadcast with flag 10006 and the jid. Only receivers registered
	 * with LocalBroadcastManager in this process get it.
	 */
	private void broadcastRead(String jid){
		String IM_ACTION = "IM_ACTION";
		Intent intent = new Intent(IM_ACTION);
		intent.putExtra("flag", 10006);
		intent.putExtra("jid", jid);
		LocalBroadcastManager localBM = LocalBroadcastManager.getInstance(MaxApplication.getInstance());
		localBM.sendBroadcast(intent);
	}

	private View.OnClickListener sendClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 发送消息
			String content = messageInput.getText().toString();
			// Only the exact empty string is skipped, so whitespace-only text is still sent. The
			// input is cleared before sending.
			if ("".equals(content)) {
				return;
			}
			messageInput.setText("");
			fetchUserInfo(content);
			extraPanel.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		if (notifyPlayer != null) {
			notifyPlayer.release();
			notifyPlayer = null;
		}
		// Clears the in-chat flag that onCreate set.
		app.setInChat(false);
		finish();
	}

	boolean fromNotification;
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so that loadChat and the info button read the new extras. The
		// extras bundle must be non-null.
		setIntent(intent);
		Bundle extras = intent.getExtras();
		fromNotification = extras.getBoolean("CHAT_FROM_NOTIFY", false);

		chatId = intent.getStringExtra("ChatId");
		ContactInfo contactInfo = (ContactInfo) extras.getSerializable("CONTACT");
		if (contactInfo != null) {
			// A CONTACT extra with at least one phone prefills the input with its name and first
			// number.
			if (contactInfo.phones.size() > 0) {
				messageInput.setText("姓名："+contactInfo.name+"\n号码:"+contactInfo.phones.get(0));
			}
		}
		loadChat();
		initMessageList();
		showTitle();
		MaxApplication.setCurrentChat(chatId);
		loadChat();
		messageAdapter.notifyDataSetChanged();
		super.onNewIntent(intent);
	}

	private void showTitle() {
		// The contact's name is used when one was found, and the raw chatId otherwise.
		if (contact != null) {
			title = contact.name;
		}else {
			title = chatId;
		}
		titleView.setText(title);
	}

	/**
	 * Handed to VoiceRecorder in initViews. It holds this activity.
	 */
	AmplitudeListener messageCallback = new VolumeChangeListener(this);

	RecordListener statusCallback = new RecordResultListener(this);

	@Override
	protected void onResume() {
		com.umeng.a.b_2.b(this);
		messageInput.requestFocus();
		// Records this chat as current each time the screen returns to the front.
		MaxApplication.setCurrentChat(chatId);
		super.onResume();
	}

	AdapterView.OnItemClickListener faceItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Inserts the chosen item's text at the cursor of the message input.
			Object face = gridAdapter.getItem(position);
			if (face != null) {
				int start = messageInput.getSelectionStart();
				messageInput.getEditableText().insert(start, face.toString());
			}
		}
	};

	EditText messageInput;
	VoiceRecorder eventManager;

	View.OnClickListener voiceSwitchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles between voice mode (voice button only) and text mode (input and send
			// button).
			if (voiceButton.getVisibility() == View.VISIBLE) {
				showTextInput();
			} else {
				voiceButton.setVisibility(View.VISIBLE);
				messageInput.setVisibility(View.GONE);
				sendButton.setVisibility(View.GONE);
			}
		}
	};

	View.OnTouchListener voiceTouchListener = new RecordTouchListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playing voice and its animation when the screen leaves the front.
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
			stopVoiceAnimation(playingIcon,playingId);
		}
		com.umeng.a.b_2.a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private Handler updateHandler = new Handler() {

		public void handleMessage(Message msg) {
		}
	};
	LoadingDialog waitDialog;
	protected HashMap<String, Object> extraData;
	
	/**
	 * Sends the given text as a chat message and saves it as a sent line. An 8-character chatId is
	 * used directly as the recipient, otherwise the contact's account; with neither, nothing is
	 * sent. Replies go to updateHandler.
	 */
	final void fetchUserInfo(String mobile) {
		String sendto = null;
		if (chatId.length() == 8) {
			sendto = chatId;
		} else if (contact != null && contact.account != null) {
			sendto = contact.account;
		}
		if (sendto == null) {
			return;
		}
		ChatMessageRequest cmr = new ChatMessageRequest(sendto, "", mobile);
		ConnectionManager.getInstance().sendPacket(cmr, updateHandler);
		appendSentMessage(mobile, freeSmsType, "2");
	}

	int[] volumeIcons = new int[] { 2130837513, 2130837515, 2130837514,
			2130837512 };
	/**
	 * A msgType of "1" picks the sent-side resources and anything else the received side. onPlay
	 * picks the animation, while false picks the still icon.
	 */
	private int getVoiceIconRes(ImageView icon, boolean onPlay, String msgType) {
		if (msgType.equals("1")) {
			if (onPlay) {
				return R.anim.voice_play_on;
			} else {
				return 2130837625;
			}
		} else {
			if (onPlay) {
				return R.anim.voice_play_receive;
			} else {
				return 2130837634;
			}
		}
	}

	/**
	 * Sets the animation as the icon's background and restarts it. Any exception, such as a
	 * background that is not an AnimationDrawable, is printed and ignored.
	 */
	private void startVoiceAnimation(ImageView messageContent, String msgType) {
		try {
			int iconRes = getVoiceIconRes(messageContent, true, msgType);
			if (iconRes == -1) {
				return;
			} else {
				messageContent.setBackgroundResource(iconRes);
				AnimationDrawable voicePlayAnim = (AnimationDrawable) messageContent.getBackground();
				if (voicePlayAnim.isRunning()) {
					voicePlayAnim.stop();
				}
				voicePlayAnim.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The still icon is restored only when the animation is running, so calling this on an idle
	 * icon leaves it unchanged.
	 */
	final void stopVoiceAnimation(ImageView messageContent, String msgType) {
		try {
			int iconRes = getVoiceIconRes(messageContent, false, msgType);
			if (iconRes == -1) {
				return;
			} else {
				AnimationDrawable voicePlayAnim = (AnimationDrawable) messageContent.getBackground();
				if (voicePlayAnim.isRunning()) {
					voicePlayAnim.stop();
					messageContent.setBackgroundResource(iconRes);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays a local voice file, stopping any current playback and releasing the previous player
	 * first. playingIcon and playingId track the active item for onPause and the completion
	 * listener. A missing file or failed prepare throws IOException to the caller.
	 */
	final void playVoice(String path,ImageView messageContent, final String id) throws IOException {
		playingId = id;
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.stop();
			stopVoiceAnimation(playingIcon,id);
		}
		// The new icon is stored after the previous one has been stopped, and the old player is
		// released before a new one is made.
		playingIcon = messageContent;
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		voicePlayer = new MediaPlayer();
		File customFile = new File(path);
		FileInputStream input =  new FileInputStream(customFile);
		voicePlayer.setDataSource(input.getFD());
		voicePlayer.prepare();
		voicePlayer.start();
		startVoiceAnimation(playingIcon, id);
		// The listener reads playingIcon when playback ends and reuses the id captured here.
		voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopVoiceAnimation(playingIcon,id);
			}
		});
	}
}
