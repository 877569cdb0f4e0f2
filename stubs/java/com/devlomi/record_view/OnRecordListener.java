// Stand-in for com.devlomi.record_view.OnRecordListener (record-view library), which no registry
// here serves. Written from ChatActivity's RecordButtonListener.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    /** recordTime: how long the button was held, in milliseconds. */
    void onFinish(long recordTime);

    void onLessThanSecond();
}
