/*
 * When the search-result panel's animation ends, clears that animation from the static
 * MaxVoipDialPanel.searchResultLayout and leaves its visibility as it is; the start and repeat
 * callbacks do nothing.
 */
package com.talretor.hb.app.ui.view;

import android.view.animation.Animation;

import com.talretor.hb.app.ui.MaxVoipDialPanel;

class ClearPanelAnimationListener implements Animation.AnimationListener {
  final MaxMainBottom bottom;

  ClearPanelAnimationListener(MaxMainBottom bottom) {
    this.bottom = bottom;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation) {
    MaxVoipDialPanel.searchResultLayout.clearAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation) {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation) {
  }
}
