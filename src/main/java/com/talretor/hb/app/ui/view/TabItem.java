/*
 * Holds a tab's frame, inner container and left and top margins for one MaxMainBottom.
 */
package com.talretor.hb.app.ui.view;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

class TabItem {
  FrameLayout frame;
  LinearLayout container;
  int marginLeft;
  int marginTop;
  final MaxMainBottom bottom;

  TabItem(MaxMainBottom bottom) {
    this.bottom = bottom;
  }
}
