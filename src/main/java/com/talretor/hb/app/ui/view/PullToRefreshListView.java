/*
 * A ListView with a pull-down header that triggers a refresh. The header is measured and hidden
 * above the list by negative top padding; once a listener is set, dragging down at the top moves
 * it in by half the finger distance. onTouchEvent moves between the header states and updateHeader
 * redraws the arrow, spinner and tip for each one. Releasing past the header height starts the
 * refresh and calls the listener, and the caller ends it with setUpdating(false).
 */
package com.talretor.hb.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretor.hb.app.R;
import com.talretor.hb.app.util.ContactInfo;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView tipView;
	private ImageView arrowView;
	private ProgressBar progressBar;
	/**
	 * Measured header height in pixels; a top padding of minus this value hides the header fully.
	 */
	private int headerHeight;
	private int state;
	/**
	 * True while a refresh runs; it blocks new pulls until setUpdating(false) or the DONE state
	 * clears it.
	 */
	private boolean updating;
	private boolean scrolling = false;
	private int firstVisibleItem;
	private ActionCallback listener;
	private boolean refreshEnabled;
	/**
	 * Set when the header went from pull to release, so going back to pull plays the reverse arrow
	 * turn.
	 */
	private boolean flip;
	/**
	 * Whether the current gesture is a pull and the Y at which it began; both are reset on
	 * ACTION_UP.
	 */
	private boolean pulling;
	private int startY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	// 更新header
	private void updateHeader() {
		switch (state) {
			case RELEASE_To_REFRESH:
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				tipView.setText("松开刷新");
				break;

			case PULL_To_REFRESH:
				progressBar.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.VISIBLE);
				// 是由RELEASE_To_REFRESH状态转变来的
				if (flip) {
					flip = false;
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateDown);
					tipView.setText("下拉刷新");
				} else {
					tipView.setText("下拉刷新");
				}
				break;

			case REFRESHING:
				// Zero padding shows the whole header while the refresh runs.
				updating = true;
				headerView.setPadding(0, 0, 0, 0);
				progressBar.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
				tipView.setText("正在刷新...");
				break;

			case DONE:
				updating = false;
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				progressBar.setVisibility(View.GONE);
				arrowView.clearAnimation();
				arrowView.setImageResource(R.drawable.sysicon);
				tipView.setText("下拉刷新");
				break;
		}
	}

	// 初始化view
	private void initView(Context context) {
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout)inflater.inflate(R.layout.maxhome_xlistview_header, this, false);
		arrowView = (ImageView)headerView.findViewById(R.id.head_leftImg);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_leftProgress);
		tipView = (TextView)headerView.findViewById(R.id.head_tipsView);

		// The header has not been laid out yet, so it is measured by hand to learn its height
		// before it is hidden.
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// 在listview头部添加一个view
		addHeaderView(headerView, null, false);

		setOnScrollListener(this);

		// The arrow turns half a circle around its centre in 250 ms and keeps that angle;
		// rotateDown turns it back in 200 ms.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		state = DONE;
		// Pulling stays off until setonRefreshListener is called.
		refreshEnabled = false;
	}

	// 测量头部view
	private void measureHeader(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width follows the layout params with no parent size; height is exact when the params
		// give a positive size, otherwise unspecified so the header reports its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	// 通知外部接口刷新
	private void notifyRefresh() {
		if (listener != null) {
			listener.onAction();
		}
	}

	public boolean getUpdating() {
		return updating;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled) {
			int y = (int)ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A pull can only begin while the first item is at the top.
					if (firstVisibleItem == 0 && !pulling) {
						pulling = true;
						startY = (int)ev.getY();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Also starts a pull when the list reaches the top during a move, so a drag
					// begun lower down can turn into a pull.
					if (!pulling && firstVisibleItem == 0) {
						pulling = true;
						startY = y;
					}
					// The blocks below run in order within one event, so a state set by one block
					// is handled by the next in the same move.
					if (state != REFRESHING && pulling && state != LOADING && !updating) {
						// 可以松手去刷新
						if (state == RELEASE_To_REFRESH) {
							setSelection(0);
							// 往上提
							if (((y - startY) / 2 < headerHeight) && (y - startY) > 0) {
								state = PULL_To_REFRESH;
								updateHeader();
							} else if (y - startY <= 0) {
								state = DONE;
								updateHeader();
							}
						}
						if (state == PULL_To_REFRESH) {
							setSelection(0);
							// With headerHeight 60, a 130 px drag gives 65, which reaches 60 and
							// switches to RELEASE_To_REFRESH.
							if (((y - startY) / 2 >= headerHeight)) {
								state = RELEASE_To_REFRESH;
								flip = true;
								updateHeader();
							} else if (y - startY <= 0) {
								state = DONE;
								updateHeader();
							}
						}
						if (state == DONE && (y - startY > 0)) {
							state = PULL_To_REFRESH;
							updateHeader();
						}
						if (state == PULL_To_REFRESH) {
							// With headerHeight 60 and a 100 px drag the padding is -60 + 50 =
							// -10, so 10 px of the header stay hidden.
							headerView.setPadding(0, (-1 * headerHeight + (y - startY) / 2), 0, 0);
						}
						if (state == RELEASE_To_REFRESH) {
							headerView.setPadding(0, (y - startY) / 2 - headerHeight, 0, 0);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (state != REFRESHING && state != LOADING) {
						if (state == DONE) {
							// 什么都不做
						}
						if (state == PULL_To_REFRESH) {
							state = DONE;
							updateHeader();
						}
						if (state == RELEASE_To_REFRESH) {
							// Only a release past the threshold starts a refresh, and the listener
							// is called after the header shows the spinner.
							state = REFRESHING;
							updateHeader();
							notifyRefresh();
						}
					}
					pulling = false;
					flip = false;
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (scrolling) {
			ContactInfo firstItem = (ContactInfo)view.getAdapter().getItem(firstVisibleItem);
			if (firstItem != null && firstItem.nickname != null && !"".equals(firstItem.nickname)) {

			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Tracks whether the user is dragging or flinging; onScroll reads it.
		if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) || (scrollState == OnScrollListener.SCROLL_STATE_FLING)) {
			scrolling = true;
		} else {
			scrolling = false;
		}
	}

	/**
	 * Setting a listener is what turns pulling on; with null, pulling still works but
	 * notifyRefresh calls nothing.
	 */
	public void setonRefreshListener(ActionCallback refreshListener) {
		this.listener = refreshListener;
		refreshEnabled = true;
	}

	/**
	 * Callers end a refresh with false, which hides the header only when it is in REFRESHING.
	 */
	public void setUpdating(boolean updating) {
		this.updating = updating;
		if (!updating && state == REFRESHING) {
			state = DONE;
			updateHeader();
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return false;
	}
}
