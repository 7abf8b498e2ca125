package com.meltezo.game.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltezo.game.model.Game;
import com.meltezo.game.ui.GameDetailActivity;
import com.meltezo.game.ui.dialog.MessageDialog;
import com.meltezo.game.util.AppActionUtil;

import java.util.List;

/**
 * Today's recommended games; each opens its detail.
 */
public class RecommendDialog {
	private final Context context;
	private final MessageDialog dialog;

	private RecommendDialog(Context context) {
		this.context = context;
		dialog = new MessageDialog(context);
		dialog.setTitleText("今日推荐");
		dialog.setConfirmButton("关闭", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	public static RecommendDialog create(Context context) {
		return new RecommendDialog(context);
	}

	public void setGames(List<Game> games) {
		for (final Game g : games) {
			Button b = new Button(context);
			b.setText(g.getGameName());
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("gameCd", g.getGameId());
					AppActionUtil.startActivity(context, GameDetailActivity.class, bundle, false);
					close();
				}
			});
			dialog.body.addView(b, dialog.body.getChildCount() - 1);
		}
	}

	public void show() {
		dialog.show();
	}

	public void close() {
		dialog.dismiss();
	}
}
