/*
 * When the show animation ends, clears it from the static MaxVoipDialPanel.searchResultLayout and
 * sets the layout to 0, the value of View.VISIBLE, so the panel stays on screen; the other
 * callbacks do nothing.
 */
package com.talretor.hb.app.ui.view;

import android.view.animation.Animation;

import com.talretor.hb.app.ui.MaxVoipDialPanel;

class ShowPanelAnimationListener implements Animation.AnimationListener {
  final MaxMainBottom bottom;

  ShowPanelAnimationListener(MaxMainBottom bottom) {
    this.bottom = bottom;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation) {
    MaxVoipDialPanel.searchResultLayout.clearAnimation();
    MaxVoipDialPanel.searchResultLayout.setVisibility(0);
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation) {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation) {
  }
}
