/*
 * Animation listener that sets its view's alpha to zero when the animation ends, hiding the view
 * while it keeps its layout space; start and repeat events are ignored.
 */
package com.brivetro.poker.utils;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
   final View view;

   FadeOutListener(View view) {
      this.view = view;
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      this.view.setAlpha(0.0F);
   }
}
