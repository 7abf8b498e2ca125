/*
 * Login screen. onCreate builds the views, fills the account and password fields from intent
 * extras or stored AppConfig values, clears them when switching accounts and focuses the first
 * empty field. login validates the input and runs a UserInfoRequest on ThreadPoolManager, and
 * requestVerifyCode runs a FindPasswordResponse the same way; both report to this activity's
 * handler. The static handleLoginResult applies a login response: it stores identifiers in
 * AppConfig and default SharedPreferences, resolves the server address and sets the chat server.
 * It then sends the local "login_success_action" broadcast, reports a VIP tag and starts loading
 * user data.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talretor.hb.app.util.AccountNotifier;
import com.talretor.hb.app.util.CustomToast;
import com.talretor.hb.app.util.DialogHelper;
import com.talretor.hb.app.util.KeyListenerHelper;
import com.talretor.hb.app.util.PhoneFormatUtil;
import com.talretor.hb.app.util.PhoneNumberUtil;
import com.talretor.hb.app.util.ProductConfigFile;
import com.talretor.hb.app.util.PromptDialogManager;
import com.talretor.hb.app.util.TextUtil;
import com.talretor.hb.app.util.ThreadPoolManager;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.umeng.a.b_2;

import alvoVan.max.ChannelHelper;
import alvoVan.max.db.model.AppConfig;
import alvoVan.max.core.bean.server.ServerInfo;
import alvoVan.max.request2.FindPasswordResponse;
import alvoVan.max.request2.UserInfoRequest;
import alvoVan.max.project.im.MaxApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

public class UserLoginApp extends Activity
{
  /**
   * Indexes 0 to 6; normalizeVipLevel keeps every lookup inside this range.
   */
  private static String[] vipLevels = { "体验嘉宾", "普通VIP1", "黄金VIP2", "白金VIP3", "钻石VIP4", "皇冠VIP5", "至尊VIP6" };
  private EditText accountInput;
  LoadingDialog alertDialog;
  Context context;
  private View.OnClickListener clickListener = new UserLoginClickListener(this);
  Handler handler = new UserLoginHandler(this);
  LoadingDialog loadingDialog;
  private LinearLayout loginLayout;
  private EditText passwordInput;
  String password;
  /**
   * Set from the "SwitchAccount" extra in initFromIntent and read by clearInputsIfSwitching.
   */
  boolean switchAccount;

  // Maps a user level to an index of vipLevels: -1 and values below 1 give 0, values above 6 give 6
  private static int normalizeVipLevel(int paramInt)
  {
    if (paramInt == -1)
      return 0;
    if ((paramInt < 1) || (paramInt > 6))
    {
      if (paramInt > 6)
        return 6;
      return 0;
    }
    return paramInt;
  }

  private void clearInputsIfSwitching()
  {
    // This runs after initFromIntent in onCreate, so in switch mode it wipes whatever the extras
    // or stored values filled in.
    if (this.switchAccount)
    {
      this.accountInput.setText("");
      this.passwordInput.setText("");
    }
  }

  public static void handleLoginResult(UserInfoRequest paramUserInfoRequest)
  {
    // A null or empty account id leaves the stored device token unchanged.
    if ((!"".equals(paramUserInfoRequest.getAccountId())) && (paramUserInfoRequest.getAccountId() != null))
      AppConfig.setDeviceToken(paramUserInfoRequest.getAccountId());
    if ((!"".equals(paramUserInfoRequest.getPhone())) && (paramUserInfoRequest.getPhone() != null))
    {
      // The phone number becomes the session key and is also written out through
      // ProductConfigFile.
      AppConfig.setSessionKey(paramUserInfoRequest.getPhone());
      ProductConfigFile.writeConfig(AppConfig.getSessionKey());
    }
    // The level is stored as a string and parsed back further down to pick the VIP tag.
    AppConfig.setSyncKey(String.valueOf(paramUserInfoRequest.getUserLevel()));
    String str1 = paramUserInfoRequest.getNickName();
    if (str1 == null)
      str1 = "";
    AppConfig.setUserName(str1);
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance()).edit();
    // "acc" gets the device token just set (or the earlier one), and "pwd" gets the push token,
    // which this method does not set.
    localEditor.putString("acc", AppConfig.getDeviceToken());
    localEditor.putString("pwd", AppConfig.getPushToken());
    localEditor.putInt("isHidden", paramUserInfoRequest.getPosterSwitch());
    localEditor.putString("signTime", paramUserInfoRequest.getTimeCount());
    localEditor.putString("signState", paramUserInfoRequest.getStatus());
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    String str2 = AppConfig.getDeviceToken();
    // The key is the account id followed by "loginTime", so each account keeps its own last-login
    // day as eight digits in yyyyMMdd form.
    localEditor.putString(str2 + "loginTime", localSimpleDateFormat.format(new Date()));
    // commit writes synchronously, so the preferences are saved before the user manager refreshes.
    localEditor.commit();
    if (MaxApplication.getInstance().userManager != null)
      MaxApplication.getInstance().userManager.refresh();
    // Server type 1 supplies the main host and port.
    ServerInfo localServerInfo1 = paramUserInfoRequest.getServer(1);
    if (localServerInfo1 != null)
    {
      // Fallback address used when the host name cannot be resolved
      String str3 = "203.0.113.10";
      try
      {
        // getByName does a DNS lookup that blocks the calling thread; only UnknownHostException is
        // caught.
        str3 = InetAddress.getByName(localServerInfo1.mainHost).getHostAddress();
      }
      catch (UnknownHostException localUnknownHostException)
      {
        localUnknownHostException.printStackTrace();
      }
      AppConfig.setServerHost(str3);
      AppConfig.setServerPort(localServerInfo1.port);
    }
    MaxApplication.getInstance().setLoggedIn(true);
    // The old background is cleared before any new head image loads.
    MaxApplication.getInstance().setBackgroundImage((Drawable) null);
    String str5 = paramUserInfoRequest.getHeadImg();
    // The image load is skipped only when the value is an empty string.
    if (!"".equals(str5))
      ImageLoader.getInstance().loadImage(null, str5, new BackgroundImageCallback());
    ServerInfo localServerInfo2 = paramUserInfoRequest.getServer(3);
    if (localServerInfo2 != null)
    {
      // The host gets an "@" prefix; for example, "chat.example.com" becomes "@chat.example.com".
      AppConfig.setAppKey("@" + localServerInfo2.mainHost);
      AppConfig.setChatServerPort(localServerInfo2.port);
      AppConfig.setApiKey(localServerInfo2.apiKey);
    }
    MaxApplication.getInstance().initAfterLogin();
    MaxApplication.getInstance().setLoginInfo(paramUserInfoRequest);
    Intent localIntent = new Intent("login_success_action");
    // LocalBroadcastManager delivers this only to receivers inside this app.
    LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(localIntent);
    MaxApplication.getInstance().onLoginSuccess();
    // For example, level 9 is stored as "9", parsed back to 9 and normalized to index 6, so
    // "至尊VIP6" is reported.
    int i = Integer.parseInt(AppConfig.getSyncKey());
    reportVipLevel(vipLevels[normalizeVipLevel(i)]);
    new AccountNotifier(MaxApplication.getInstance()).notifyAccountChanged(paramUserInfoRequest.getPlugins());
    // new Handler() binds to the calling thread's Looper, so this call needs a thread that has
    // one, or it throws RuntimeException.
    MaxApplication.getInstance().loadUserData(new Handler(), AppConfig.getSessionKey());
  }

  private void initFromIntent()
  {
    Intent localIntent = getIntent();
    Bundle localBundle = localIntent.getExtras();
    // If there are extras, only the extras decide the field contents; the stored values are used
    // only when there are none.
    if (localBundle != null)
    {
      this.switchAccount = localBundle.getBoolean("SwitchAccount", false);
      if (localBundle.getBoolean("oldUserFromCall", false))
        this.alertDialog = DialogHelper.showTwoChoiceDialog(this.context, this.handler, "示例通电话", "您好，您是我们的老用户，请输入密码登录！", getString(2131427393), 103);
      if (localBundle.getBoolean("fromCxll", false))
      {
        this.accountInput.setText(localBundle.getString("userPhone"));
        this.passwordInput.setText(localBundle.getString("userPwd"));
      }
    }
    else
    {
      String str1 = PhoneNumberUtil.normalizePhone(AppConfig.getSessionKey());
      // If the normalized session key is empty, the device token is shown as the account instead.
      if ("".equals(str1))
        str1 = AppConfig.getDeviceToken();
      this.accountInput.setText(str1);
      String str2 = AppConfig.getPushToken();
      this.passwordInput.setText(str2);
    }
  }

  private static void reportVipLevel(String paramString)
  {
    // Null or empty tags are skipped; AddTagTask is started with no arguments.
    if ((paramString != null) && (!paramString.equals("")))
      new AddTagTask(paramString).execute(new Void[0]);
  }

  private void initTitle()
  {
    String str = "用户登录";
    Bundle localBundle = getIntent().getExtras();
    // The extras are checked for null first; only switch mode changes the title and shows view
    // 2131493510.
    if ((localBundle != null) && (getIntent().getBooleanExtra("SwitchAccount", false)))
    {
      str = "切换账号";
      findViewById(2131493510).setVisibility(0);
      ((Button)findViewById(2131493507)).setText("保存");
    }
    ((TextView)findViewById(2131493493)).setText(str);
  }

  static void setJPushAlias(String paramString)
  {
    // The device token is the alias.
    String str1 = AppConfig.getDeviceToken();
    HashSet localHashSet = new HashSet();
    localHashSet.add(paramString);
    // The tags are the given tag, "n" plus the channel, and "V" plus the version name without
    // dots, so "2.3.1" gives "V231".
    localHashSet.add("n" + ChannelHelper.channel);
    try
    {
      PackageManager localPackageManager = MaxApplication.getInstance().getPackageManager();
      String str2 = MaxApplication.getInstance().getPackageName();
      String str3 = localPackageManager.getPackageInfo(str2, 0).versionName.replaceAll("\\.", "");
      localHashSet.add("V" + str3);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      // If the package lookup fails, the version tag is left out and the alias and other tags are
      // still sent.
      localNameNotFoundException.printStackTrace();
    }
    MaxApplication localMaxApplication = MaxApplication.getInstance();
    PushTagAliasCallback localPushTagAliasCallback = new PushTagAliasCallback();
    JPushInterface.setAliasAndTags(localMaxApplication, str1, localHashSet, localPushTagAliasCallback);
  }

  private void initViews()
  {
    initTitle();
    this.loginLayout = ((LinearLayout)findViewById(2131493492));
    ((Button)findViewById(2131493507)).setOnClickListener(this.clickListener);
    TextView localTextView1 = (TextView)findViewById(2131493508);
    localTextView1.setText(Html.fromHtml("<u>忘记密码？</u>"));
    localTextView1.setOnClickListener(this.clickListener);
    ((TextView)findViewById(2131493509)).setOnClickListener(this.clickListener);
    this.accountInput = ((EditText)findViewById(2131493505));
    PhoneFormatUtil.bindPhoneFormat(this.accountInput);
    this.passwordInput = ((EditText)findViewById(2131493506));
    View.OnKeyListener localOnKeyListener = new KeyListenerHelper(this).onKeyListener;
    this.passwordInput.setOnKeyListener(localOnKeyListener);
    this.loginLayout.setOnClickListener(this.clickListener);
  }

  final void requestVerifyCode()
  {
    String str = PhoneNumberUtil.normalizePhone(this.accountInput.getText().toString());
    // Only a normalized number of exactly 11 digits is accepted; for example, a 10-digit input
    // shows the toast below.
    if ((!str.equals("")) && (str.length() == 11))
    {
      // The session key is set before the request runs on the pool, and the result comes back to
      // the handler with code 4608.
      AppConfig.setSessionKey(str);
      ThreadPoolManager.execute(new FindPasswordResponse(this.handler, 4608));
      this.loadingDialog = DialogHelper.showPersistentDialog(this.context, "正在处理,请稍候...");
      return;
    }
    new CustomToast(this.context, "手机号码格式不正确,请输入您的手机号码");
  }

  final void login()
  {
    String str1 = PhoneNumberUtil.normalizePhone(this.accountInput.getText().toString());
    // Checks run in this order: empty, non-digit, then length. Account input must be 8 to 12
    // digits, so "1234567" fails the length check.
    if (str1.length() == 0)
    {
      new CustomToast(this.context, "账号或手机号为空，请重新输入");
      return;
    }
    if (!TextUtil.isDigits(str1))
    {
      new CustomToast(this.context, "账号或手机号的格式不对，请重新输入");
      return;
    }
    if ((str1.length() < 8) || (str1.length() > 12))
    {
      new CustomToast(this.context, "您输入的账号或手机号不正确，请重新输入");
      return;
    }
    if (this.passwordInput.getText().toString().equals(""))
    {
      new CustomToast(this.context, "密码为空，请重新输入");
      return;
    }
    // The password must be 1 to 8 characters.
    if (this.passwordInput.getText().toString().length() > 8)
    {
      new CustomToast(this.context, "密码不能超过8位");
      return;
    }
    // 1 for phone numbers (11 digits or more), 2 for shorter account numbers
    int i = 2;
    // For example, an 8-digit account sends type 2 and an 11-digit phone sends type 1.
    if (str1.length() >= 11)
      i = 1;
    // If the prompt manager shows a prompt, login stops without sending any request.
    if (PromptDialogManager.getInstance(this.context).showPrompt())
      return;
    this.password = this.passwordInput.getText().toString();
    this.loadingDialog = DialogHelper.showPersistentDialog(this.context, "正在获取数据...");
    // The request runs off the main thread, and its result goes to this activity's handler.
    ThreadPoolManager.execute(new UserInfoRequest(this.handler, str1, i, this.password));
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903193);
    this.context = this;
    // initViews must run before initFromIntent, because the latter writes into the input fields it
    // assigns.
    initViews();
    initFromIntent();
    clearInputsIfSwitching();
    String str1 = this.accountInput.getText().toString();
    // Focus goes to the account field if it is empty, otherwise to the password field if that is
    // empty; if both are filled, no focus is requested.
    if (str1.length() == 0)
    {
      this.accountInput.requestFocus();
      return;
    }
    String str2 = this.passwordInput.getText().toString();
    if (str2.length() == 0)
    {
      this.passwordInput.requestFocus();
      return;
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    b_2.a(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    b_2.b(this);
  }
}
