// Stand-in for com.devlomi.record_view.RecordButton (record-view library), which no registry here
// serves. Written from ChatActivity and its layout: a button that records while it is held and
// hands its touches to its RecordView.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RecordButton extends Button {
    private RecordView recordView;
    private OnRecordClickListener onRecordClickListener;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is the word Record, where the library's button shows a microphone image
        // instead.
        setText("Record");
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onRecordClickListener != null) {
                    onRecordClickListener.onClick(this);
                }
                recordView.onPress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.onSlide(event);
                break;
            case MotionEvent.ACTION_UP:
                recordView.onRelease(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                recordView.cancel();
                break;
            default:
                break;
        }
        return true;
    }
}
