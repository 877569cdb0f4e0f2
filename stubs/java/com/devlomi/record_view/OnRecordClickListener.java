// Stand-in for com.devlomi.record_view.OnRecordClickListener (record-view library), which no
// registry here serves. Written from ChatActivity's call: told when the record button is pressed.
package com.devlomi.record_view;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
