// Stand-in for com.devlomi.record_view.OnBasketAnimationEnd (record-view library), which no
// registry here serves. Written from ChatActivity's call: told when a cancelled recording's
// basket animation is over (the stand-in has no animation, so right after the cancel).
package com.devlomi.record_view;

public interface OnBasketAnimationEnd {
    void onAnimationEnd();
}
