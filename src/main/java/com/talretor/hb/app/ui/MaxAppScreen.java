/*
 * Shows two vertical lists of entries, a top list and a bottom list, where each entry is either an
 * app or an ad item, and can launch an ad item's activity. onCreate inflates the layout, binds the
 * two containers and posts a runnable to the decor view. refreshData adds a local share entry to
 * the bottom list and then applies any plugin data and top list already held by MaxApplication.
 * onResume, when logged in, queues plugin and record requests on the thread pool with handler
 * passed in. While loadedItems and loadedTopItems are null, the apply methods rebuild their
 * containers.
 */
package com.talretor.hb.app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dex.AdItem;
import com.dex.DexManager;
import com.talretor.hb.app.R;
import com.talretor.hb.app.bean.AppEntryTag;
import com.talretor.hb.app.bean.AppInfo;
import com.talretor.hb.app.session.ImageLoader;
import com.talretor.hb.app.ui.view.LoadingDialog;
import com.talretor.hb.app.util.BitmapUtils;
import com.talretor.hb.app.util.ErrorDialog;
import com.talretor.hb.app.util.ThreadPoolManager;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.PluginListRequest;
import alvoVan.max.request2.PluginLoader;
import alvoVan.max.request2.RecordSearchData;

import java.util.ArrayList;
import java.util.List;

public class MaxAppScreen extends Activity {
    /**
     * Holds the DexManager singleton rather than an image loader; applyServerData hands it the
     * plugin infos.
     */
    DexManager imageLoader;
    ArrayList<AppEntryTag> bottomItems = new ArrayList();
    private ErrorDialog errorDialog;
    /**
     * While null, refreshData adds the share entry and applyServerData rebuilds the bottom list;
     * onResume also treats an empty list as not yet loaded.
     */
    List<AppEntryTag> loadedItems = null;
    ArrayList<AppEntryTag> loadedTopItems = null;
    ArrayList<AppEntryTag> topItems = new ArrayList();
    static String shareTitle = "分享赚话费";
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    LoadingDialog loadingDialog;
    String errorMessage;



    /**
     * Inflates one app_item row per entry and appends it to view without clearing it first, so
     * callers that rebuild call removeAllViews beforehand. Only the first row keeps its header,
     * and only the last row's bottom divider loses its margins, so the rows read as one block; an
     * empty list hides the container.
     */
    final void fillItems(LinearLayout view, ArrayList<AppEntryTag> items) {
        LayoutInflater infalter = LayoutInflater.from(this);
        int totalCount = items.size();
        for (int i = 0; i < totalCount; i++) {
            View v = infalter.inflate(R.layout.app_item, null);
            ImageView img = (ImageView) v.findViewById(R.id.image);
            TextView txtTitle = (TextView) v.findViewById(R.id.title);
            ImageView imgTag = (ImageView) v.findViewById(R.id.tag);
            TextView desc = (TextView) v.findViewById(R.id.desc);
            View header = v.findViewById(R.id.layout_top);
            View divider = v.findViewById(R.id.divider);
            divider.setVisibility(View.VISIBLE);
            View divider_bottom = v.findViewById(R.id.divider_bottom);
            AppEntryTag entry = items.get(i);
            // The description is set for ads as well whenever they carry an AppInfo, so this guard
            // is needed; the non-ad branch below dereferences getAppInfo without a check.
            if(entry.getAppInfo()!=null&&entry.getAppInfo().getDescription()!=null){
                desc.setText(entry.getAppInfo().getDescription());
            }
            if (!entry.isAd()) {
                AppInfo appInfo = entry.getAppInfo();
                // A non-zero icon resource wins; otherwise loadIcon shows a placeholder and
                // fetches the icon from its URL.
                if (appInfo.getIconRes() != 0) {
                    img.setImageResource(appInfo.getIconRes());
                } else {
                    loadIcon(img, entry, view);
                }

                txtTitle.setText(appInfo.getName());
            } else {
                AdItem adItem = entry.getAdItem();
                if (adItem.getIconRes() != 0) {
                    img.setImageResource(adItem.getIconRes());
                } else {
                    loadIcon(img, entry, view);
                }

                txtTitle.setText(adItem.getTitle());
            }
            // The tag image carries the shown title, and each row carries its entry and shares
            // itemClickListener.
            imgTag.setTag(txtTitle.getText());
            v.setTag(entry);
            v.setOnClickListener(itemClickListener);

            // Example with three items: row 0 keeps its header with zero margins, row 1 hides its
            // header, and row 2 hides its header and zeroes its bottom divider margins. With one
            // item, both header and bottom divider are zeroed on the same row.
            if (totalCount == 1) {
                LinearLayout.LayoutParams headerLayout = (LinearLayout.LayoutParams) header.getLayoutParams();
                headerLayout.setMargins(0, 0, 0, 0);
                LinearLayout.LayoutParams headerBottomLayout = (LinearLayout.LayoutParams) divider_bottom.getLayoutParams();
                headerBottomLayout.setMargins(0, 0, 0, 0);
            } else if (totalCount == 2) {
                if (i == 0) {
                    LinearLayout.LayoutParams headerLayout = (LinearLayout.LayoutParams) header.getLayoutParams();
                    headerLayout.setMargins(0, 0, 0, 0);
                } else {
                    header.setVisibility(View.GONE);
                    LinearLayout.LayoutParams headerBottomLayout = (LinearLayout.LayoutParams) divider_bottom.getLayoutParams();
                    headerBottomLayout.setMargins(0, 0, 0, 0);
                }
            } else {
                if (i == 0) {
                    LinearLayout.LayoutParams headerLayout = (LinearLayout.LayoutParams) header.getLayoutParams();
                    headerLayout.setMargins(0, 0, 0, 0);
                } else {
                    // items.size() equals totalCount here, so this picks the last row.
                    if (i == items.size() - 1) {
                        header.setVisibility(View.GONE);
                        LinearLayout.LayoutParams headerBottomLayout = (LinearLayout.LayoutParams) divider_bottom.getLayoutParams();
                        headerBottomLayout.setMargins(0, 0, 0, 0);
                    } else {
                        header.setVisibility(View.GONE);
                    }
                }

            }

            view.addView(v);
            view.setVisibility(View.VISIBLE);
        }

        // A non-empty list was already made visible inside the loop.
        if (items.size() == 0) {
            view.setVisibility(View.GONE);
        }


    }

    /**
     * Sets a placeholder first, so the row never shows a blank icon. Picks the URL from the ad or
     * the app info, and keeps the placeholder when it is null or empty. A cached drawable is used
     * at once; on a cache miss, or when the cache returns null, the URL is stored as the view's
     * tag and handed to ImageLoader along with a LayoutImageCallback bound to the container.
     */
    private void loadIcon(ImageView img, AppEntryTag entry, LinearLayout view) {
        //First load default as background
        img.setImageResource(R.drawable.icon_half);

        String url;
        if (entry.isAd()) {
            url = entry.getAdItem().getImageUrl();
        } else {
            url = entry.getAppInfo().getIconUrl();
        }


        if (url != null && !"".equals(url)) {
            boolean loadCachedSuccess = false;
            String key = BitmapUtils.getCacheKey(url);
            if (BitmapUtils.isCached(key)) {
                // Recomputes the same key that was already held in key.
                Drawable d = BitmapUtils.loadCached(BitmapUtils.getCacheKey(url));
                if (d == null) {
                    loadCachedSuccess = false;
                } else {
                    loadCachedSuccess = true;
                    img.setImageDrawable(d);
                }

            }
            if (!loadCachedSuccess) {
                img.setTag(url);
                ImageLoader.getInstance().load(url, url, new LayoutImageCallback(this, view));
            }
        }


    }


    /**
     * Builds the class name as package plus "." plus class, unless the class name already contains
     * a dot, in which case it is used as it stands. For example, package "a.b" with class "Main"
     * gives "a.b.Main", while class "x.Main" gives "x.Main". Any exception from startActivity
     * opens an ErrorDialog showing errorMessage and prints the stack trace.
     */
    void startComponent(AdItem adItem) {
        String packageName = adItem.getPackageName();
        String className = adItem.getPackageName() + "." + adItem.getClassName();
        if (adItem.getClassName() != null && adItem.getClassName().contains(".")) {
            className = adItem.getClassName();
        }
        try {
            Intent i = new Intent();
            ComponentName com = new ComponentName(packageName, className);
            i.setComponent(com);
            startActivity(i);
        } catch (Exception e) {
            errorDialog = new ErrorDialog(this);

            errorDialog.show(errorMessage);
            e.printStackTrace();
        }
    }

    private View.OnClickListener itemClickListener = new MaxAppItemClickListener(this);

    Handler handler = new MaxAppScreenHandler(this);

    /**
     * Appends the plugins after whatever bottomItems already holds, which places them after the
     * share entry when refreshData ran first. It then redraws the whole bottom container from
     * scratch.
     */
    void applyServerData(PluginLoader loader) {
        if (loadedItems == null) {
            bottomItems.addAll(loader.getPlugins());
            imageLoader.loadPlugins(loader.getPluginInfos());
            bottomLayout.removeAllViews();
            fillItems(bottomLayout, bottomItems);
        }
    }

    /**
     * Replaces the contents of topItems rather than appending, then redraws the top container.
     */
    void applyTopList(List<AppEntryTag> list) {
        if (loadedTopItems == null) {

            topItems.clear();
            topItems.addAll(list);
            topLayout.removeAllViews();
            fillItems(topLayout, topItems);
        }
    }

    /**
     * The share entry is added and drawn first, so it shows before any server data and sits ahead
     * of the plugins; when the plugin answer was handled first, its handler already drew both.
     */
    final void refreshData() {
        // fillItems only appends here; applyServerData removes all views before redrawing, so the
        // share row is not drawn twice.
        if (loadedItems == null) {
            addDiscoverItem();
            fillItems(bottomLayout, bottomItems);
        }

        // Lists that MaxApplication already holds are applied right away, without waiting for the
        // requests made in onResume.
        if (MaxApplication.getInstance().getServerData() != null) {
            applyServerData(MaxApplication.getInstance().getServerData());
        }
        if (MaxApplication.getInstance().getTopList() != null) {
            applyTopList(MaxApplication.getInstance().getTopList());
        }
    }


    /**
     * Must run before anything calls fillItems, because it binds topLayout and bottomLayout.
     */
    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.custom_title);
        textView.setText("发现");
        findViewById(R.id.button_layout).setVisibility(View.GONE);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

    }

    Runnable initTask = new MaxAppRefreshRunnable(this);


    /**
     * Builds a non-ad entry with a local icon resource, so fillItems sets its image directly and
     * never fetches it.
     */
    final void addDiscoverItem() {
        AppEntryTag tag = new AppEntryTag();
        AppInfo appInfo = new AppInfo();
        appInfo.setName(shareTitle);
        appInfo.setIconRes(R.drawable.ic_launcher_handbb_share);
        tag.setAppInfo(appInfo);
        tag.setIsAd(false);
        bottomItems.add(tag);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.max_app);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        initViews();

        imageLoader = DexManager.getInstance();

        // Posting to the decor view runs MaxAppPostRunnable on the UI thread after onCreate
        // returns, once the views above are bound.
        getWindow().getDecorView().post(new MaxAppPostRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();

        com.umeng.a.b_2.a(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MaxApplication.getInstance().isLoggedIn()) {
            // Request the lists again while nothing has been loaded yet
            if (loadedItems == null || loadedItems.size() == 0) {
                // A request is queued only while the bottom list is still null or empty, so a
                // loaded list is not fetched again on later resumes.
                ThreadPoolManager.execute(new PluginListRequest(handler, "1"));
            }
            if (loadedTopItems == null || loadedTopItems.size() == 0) {
                ThreadPoolManager.execute(new RecordSearchData(handler));
            }
        }
        com.umeng.a.b_2.b(this);

    }

}
