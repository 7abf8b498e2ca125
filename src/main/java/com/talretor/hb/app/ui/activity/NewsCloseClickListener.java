/*
 * Closes the news activity by calling finish when the attached view is clicked.
 */
package com.talretor.hb.app.ui.activity;

import android.view.View;

class NewsCloseClickListener implements View.OnClickListener {
    final HBNewsActivity activity;

    NewsCloseClickListener(HBNewsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
