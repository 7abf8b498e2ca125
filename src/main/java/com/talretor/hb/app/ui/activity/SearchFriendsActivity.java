/*
 * Search-friends screen that sets up a title-less window, inflates its layout and sends clicks on
 * the back view, the search button and one more view to a single shared listener. isValidPhone is
 * a static check of a string against a fixed mobile-number pattern.
 */
package com.talretor.hb.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talretor.hb.app.ui.view.LoadingDialog;
import com.umeng.a.b_2;

import java.util.regex.Pattern;

public class SearchFriendsActivity extends Activity
{
  Handler handler = new SearchFriendsHandler(this);
  EditText searchInput;
  LoadingDialog selectDialog;
  private View.OnClickListener clickListener = new SearchFriendsClickListener(this);

  // Accepts 11-digit mobile numbers starting with 13x, 14x, 15x, 17x or 18x
  public static boolean isValidPhone(String paramString)
  {
    // Null and empty input return false here, so Pattern.matcher never receives null, which would
    // throw NullPointerException.
    if ((paramString == null) || ("".equals(paramString)))
      return false;
    // For example, "13812345678" matches (prefix 138 plus eight digits), while "1381234567" fails
    // because only seven digits follow the prefix.
    return Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])[0-9]{8}$").matcher(paramString).matches();
  }

  private void initViews()
  {
    ((TextView)findViewById(2131493493)).setText("搜好友");
    findViewById(2131493492).setOnClickListener(this.clickListener);
    Button localButton = (Button)findViewById(2131493187);
    localButton.setText("搜索");
    // 0 is View.VISIBLE.
    localButton.setVisibility(0);
    localButton.setOnClickListener(this.clickListener);
    this.searchInput = ((EditText)findViewById(2131493467));
    findViewById(2131493468).setOnClickListener(this.clickListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 1 is PixelFormat.RGBA_8888.
    getWindow().setFormat(1);
    // This must run before setContentView, or Android throws AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(2130903177);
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
