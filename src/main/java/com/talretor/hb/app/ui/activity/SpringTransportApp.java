/*
 * Screen with instructions for dialling ticket-booking lines, plus a picker of city and phone
 * pairs. initViews sets the title and a share button, fills a multi-paragraph instruction list and
 * finds two toggle images. It starts both images with a true Boolean tag and the matching
 * background. Clicks on several views go to one listener, and long clicks on the info text go to
 * another. createCityDialog builds a dialog whose list pairs city names with phone numbers from
 * two parallel string arrays, and item clicks go to SpringTransportItemClickListener.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.ui.view.TextListView;
import com.umeng.a.b_2;

import java.util.ArrayList;
import java.util.HashMap;

public class SpringTransportApp extends Activity
{
  /**
   * Kept as a field, unlike the other buttons in initViews, which are only local variables.
   */
  private Button confirmButton;
  Dialog cityDialog;
  TextView infoText;
  ImageView leftImage;
  Handler handler = new SpringTransportHandler(this);
  private View.OnClickListener clickListener = new SpringTransportClickListener(this);
  ImageView rightImage;

  private void initViews()
  {
    ((TextView)findViewById(2131493493)).setText("抢票神器");
    findViewById(2131493492).setOnClickListener(this.clickListener);
    Button localButton1 = (Button)findViewById(2131493187);
    localButton1.setText("分享");
    localButton1.setOnClickListener(this.clickListener);
    localButton1.setVisibility(0);
    TextListView localTextListView = (TextListView)findViewById(2131493147);
    localTextListView.setTextSize(14);
    localTextListView.setTextColor(Color.parseColor("#727272"));
    // Each ';'-separated part is shown as one paragraph
    String[] arrayOfString = "请从号码列表中，根据你目前所在地的归属省份，选择订票号码进行拨打。长按输入框，可弹出窗口，供您自行输入订票电话;由于是接入铁路订票热线，将通过您的手机直接拨打目的号码，产生的费用将由您的移动服务商按当地资费进行收取，示例通不收取任何费用。;为了保证抢票成功，系统会自动为您重复拨打抢票电话。若您需要退出抢票，请您点按【结束抢票】".split(";");
    localTextListView.setContent(arrayOfString);
    // Content and text style are all set before populate builds the list.
    localTextListView.populate();
    this.infoText = ((TextView)findViewById(2131493477));
    this.leftImage = ((ImageView)findViewById(2131493479));
    this.rightImage = ((ImageView)findViewById(2131493481));
    Button localButton2 = (Button)findViewById(2131493482);
    this.confirmButton = ((Button)findViewById(2131493483));
    // Each image's on/off state lives in its tag, and the backgrounds set just below must start in
    // agreement with it.
    this.leftImage.setTag(Boolean.valueOf(true));
    this.leftImage.setOnClickListener(this.clickListener);
    this.rightImage.setTag(Boolean.valueOf(true));
    this.rightImage.setOnClickListener(this.clickListener);
    setImageState(this.leftImage, true);
    setImageState(this.rightImage, true);
    localButton2.setOnClickListener(this.clickListener);
    this.confirmButton.setOnClickListener(this.clickListener);
    this.infoText.setOnClickListener(this.clickListener);
    this.infoText.setOnLongClickListener(new SpringTransportLongClickListener(this));
  }

  final void setImageState(ImageView paramImageView, boolean paramBoolean)
  {
    // true selects 2130837571 and false selects 2130837570. Only the background changes here, so
    // the image's Boolean tag must be updated separately.
    paramImageView.setBackgroundResource(paramBoolean ? 2130837571 : 2130837570);
  }

  final Dialog createCityDialog()
  {
    // The city and phone arrays are paired by index: the phone array must be at least as long as
    // the city array, or the loop throws ArrayIndexOutOfBoundsException, and any extra phones are
    // ignored.
    String[] arrayOfString1 = getResources().getStringArray(2131165188);
    String[] arrayOfString2 = getResources().getStringArray(2131165189);
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    HashMap localHashMap;
    // With three cities, for example, the loop adds three maps, and each becomes one row of the
    // list.
    while (i < arrayOfString1.length)
    {
      localHashMap = new HashMap();
      localHashMap.put("city", arrayOfString1[i]);
      localHashMap.put("phone", arrayOfString2[i]);
      localArrayList.add(localHashMap);
      i++;
    }
    LoadingDialog localLoadingDialog = new LoadingDialog(this);
    localLoadingDialog.showMessageOnly();
    localLoadingDialog.setTitle("选择号码");
    ListView localListView = localLoadingDialog.showListView();
    // SimpleAdapter pairs "city" with view 2131493491 and "phone" with view 2131493018 by
    // position, inside row layout 2130903187.
    int[] arrayOfInt = new int[2];
    arrayOfInt[0] = 2131493491;
    arrayOfInt[1] = 2131493018;
    localListView.setAdapter(new SimpleAdapter(this, localArrayList, 2130903187, new String[] { "city", "phone" }, arrayOfInt));
    localListView.setOnItemClickListener(new SpringTransportItemClickListener(this));
    // The dialog is returned without being shown, so the caller shows it.
    return localLoadingDialog;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getWindow().setFormat(1);
    // 1 is Window.FEATURE_NO_TITLE, and it is requested before setContentView as Android requires.
    requestWindowFeature(1);
    setContentView(2130903184);
    initViews();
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
