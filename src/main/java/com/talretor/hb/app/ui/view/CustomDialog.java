/*
 * Builds a themed dialog from one of two layouts and lets callers switch its parts on or off. The
 * constructor inflates the layout and looks up every part at once, so the setters and hide or show
 * methods work on those views right away, even before onCreate attaches the content view. The load
 * variant does not look up the option holder, so optionLayout stays null there.
 */
package com.talretor.hb.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretor.hb.app.R;

public class CustomDialog extends Dialog {
	private View contentView;
	private ListView listView;
	private View listContainer;
	private TextView percentText;
	private TextView titleText;
	private TextView tipText;
	private TextView messageText;
	private Button positiveButton;
	private Button negativeButton;
	private EditText editText;
	private ProgressBar progressBar;
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;
	private LinearLayout optionLayout;
	private View topCancel;
	private View headerIcon;
	private Context context;
	private int selection = -1;

	/**
	 * Uses the askCustomDialog theme and the regular, non-load layout.
	 */
	public CustomDialog(Context context) {
		this(context, R.style.askCustomDialog, false);
		this.context = context;
	}

	public CustomDialog(Context context, boolean isload) {
		this(context, R.style.askCustomDialog, isload);
		this.context = context;
	}

	/**
	 * isload picks the load layout, and theme is passed straight to Dialog.
	 */
	public CustomDialog(Context context, int theme, boolean isload) {
		super(context, theme);
		this.context = context;
		if (isload) {
			contentView = LayoutInflater.from(context).inflate(R.layout.maxhome_dialog_custom_load, null);
		} else {
			contentView = LayoutInflater.from(context).inflate(R.layout.maxhome_dialog_custom, null);
			optionLayout = (LinearLayout)contentView.findViewById(R.id.dialog_optionLayoutHolder);
		}

		listContainer = contentView.findViewById(R.id.dialog_listContainer);
		positiveButton = (Button)contentView.findViewById(R.id.dialog_positiveButton);
		negativeButton = (Button)contentView.findViewById(R.id.dialog_negativeButton);
		percentText = (TextView)contentView.findViewById(R.id.dialog_percentText);
		messageText = (TextView)contentView.findViewById(R.id.dialog_messageText);
		bottomLayout = (LinearLayout)contentView.findViewById(R.id.dialog_bottomLayout);
		titleText = (TextView)contentView.findViewById(R.id.dialog_titleText);
		contentLayout = (LinearLayout)contentView.findViewById(R.id.dialog_contentLayout);
		progressBar = (ProgressBar)contentView.findViewById(R.id.dialog_callLoad);
		tipText = (TextView)contentView.findViewById(R.id.dialog_tipText);
		listView = (ListView)contentView.findViewById(R.id.dialog_listView);
		editText = (EditText)contentView.findViewById(R.id.dialog_editText);
		topCancel = contentView.findViewById(R.id.dialog_topCancel);
		headerIcon = contentView.findViewById(R.id.dialog_headerIcon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view was inflated in the constructor and is only attached here, when the
		// dialog is first created.
		setContentView(contentView);
	}

	/**
	 * Hides both buttons but keeps the bottom bar visible.
	 */
	public void showMessageOnly() {
		hidePositiveButton();
		hideNegativeButton();
		bottomLayout.setVisibility(View.VISIBLE);
	}

	public void setTitleGravity(int n) {
		titleText.setGravity(n);
	}

	public void setPositiveListener(View.OnClickListener onClickListener) {
		positiveButton.setOnClickListener(onClickListener);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence) with a String version that writes into the layout's
	 * title text view; a call with a plain CharSequence still goes to Dialog's own window title.
	 */
	public void setTitle(String s) {
		titleText.setText(s);
	}

	/**
	 * The option holder is hidden along with the button; it is null with the load layout, hence
	 * the check.
	 */
	public void hidePositiveButton() {
		positiveButton.setVisibility(View.GONE);
		if (optionLayout != null) {
			optionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends a percent sign, so 42 shows as "42%".
	 */
	public void setPercent(int n) {
		percentText.setText(n + "%");
	}

	public void setNegativeListener(View.OnClickListener onClickListener) {
		negativeButton.setOnClickListener(onClickListener);
	}

	public void setMessage(String s) {
		messageText.setText(s);
	}

	public void hideNegativeButton() {
		negativeButton.setVisibility(View.GONE);
		if (optionLayout != null) {
			optionLayout.setVisibility(View.GONE);
		}
	}

	public void setSelection(int n) {
		this.selection = n;
	}

	public void setPositiveText(String text) {
		positiveButton.setText(text);
	}

	public void hideBottom() {
		bottomLayout.setVisibility(View.GONE);
	}

	public void setNegativeText(String text) {
		negativeButton.setText(text);
	}

	public void hidePercent() {
		percentText.setVisibility(View.GONE);
	}

	/**
	 * Also hides the content layout, not just the title text.
	 */
	public void hideTitle() {
		titleText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Hides the list container, shows the list view and returns it so the caller can fill it.
	 */
	public ListView showListView() {
		listContainer.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		return this.listView;
	}

	/**
	 * Same switch as showListView, but reveals the edit text and returns it so the caller can read
	 * the input.
	 */
	public EditText showEditText() {
		listContainer.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
		return this.editText;
	}

	/**
	 * Shows the header icon beside the title, which the layouts hide until a caller sets it up.
	 */
	public void setupHeader() {
		headerIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the bottom bar with the buttons, which the layouts hide until a caller sets it up.
	 */
	public void setupFooter() {
		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the small cancel mark at the top; a tap on it cancels the dialog.
	 */
	public void showTopCancel() {
		topCancel.setVisibility(View.VISIBLE);
		topCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
	}
}
