// Stand-in for com.devlomi.record_view.RecordView (record-view library), which no registry here
// serves. Written from ChatActivity's calls: it runs a recording gesture of its RecordButton.
// Pressing starts; releasing finishes with the time held (under one second goes to
// onLessThanSecond unless allowed); sliding left from the press further than the cancel bounds
// cancels. It shows a small mic and the slide-to-cancel text while recording.
package com.devlomi.record_view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * No timer or animation appears while recording here, whereas the library's view counts the time
 * held and animates its mic.
 */
public class RecordView extends LinearLayout {
    private static final long ONE_SECOND_MS = 1000;

    private final View smallMic;
    private final TextView slideToCancel;
    private float cancelBoundsDp;
    private boolean lessThanSecondAllowed = true;
    private int startSound;
    private int finishSound;
    private int errorSound;
    private OnRecordListener onRecordListener;
    private OnBasketAnimationEnd onBasketAnimationEnd;
    private boolean recording;
    private long startTime;
    private float startX;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int micSize = (int) dp(12);
        smallMic = new View(context);
        slideToCancel = new TextView(context);
        slideToCancel.setText("Slide To Cancel");
        addView(smallMic, new LayoutParams(micSize, micSize));
        addView(slideToCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showRecording(false);
    }

    /** How far, in dp, the finger may slide left of where it pressed before the recording cancels. */
    public void setCancelBounds(float cancelBounds) {
        this.cancelBoundsDp = cancelBounds;
    }

    public void setSmallMicColor(int color) {
        smallMic.setBackgroundColor(color);
    }

    public void setLessThanSecondAllowed(boolean allowed) {
        this.lessThanSecondAllowed = allowed;
    }

    public void setSlideToCancelText(String text) {
        slideToCancel.setText(text);
    }

    /** Raw resource ids played at start, at finish and on a too short recording; 0 for none. */
    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        this.startSound = startSound;
        this.finishSound = finishSound;
        this.errorSound = errorSound;
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd onBasketAnimationEnd) {
        this.onBasketAnimationEnd = onBasketAnimationEnd;
    }

    void onPress(MotionEvent event) {
        recording = true;
        startTime = event.getEventTime();
        startX = event.getRawX();
        showRecording(true);
        play(startSound);
        if (onRecordListener != null) {
            onRecordListener.onStart();
        }
    }

    void onSlide(MotionEvent event) {
        if (recording && startX - event.getRawX() > dp(cancelBoundsDp)) {
            cancel();
        }
    }

    void onRelease(MotionEvent event) {
        if (!recording) {
            return;
        }
        recording = false;
        showRecording(false);
        long recordTime = event.getEventTime() - startTime;
        if (recordTime < ONE_SECOND_MS && !lessThanSecondAllowed) {
            play(errorSound);
            if (onRecordListener != null) {
                onRecordListener.onLessThanSecond();
            }
        } else {
            play(finishSound);
            if (onRecordListener != null) {
                onRecordListener.onFinish(recordTime);
            }
        }
    }

    void cancel() {
        if (!recording) {
            return;
        }
        recording = false;
        showRecording(false);
        if (onRecordListener != null) {
            onRecordListener.onCancel();
        }
        // This fires at once here, because this stub plays no animation; the library calls it only
        // after its basket animation has ended.
        if (onBasketAnimationEnd != null) {
            onBasketAnimationEnd.onAnimationEnd();
        }
    }

    private void showRecording(boolean shown) {
        int visibility = shown ? VISIBLE : INVISIBLE;
        smallMic.setVisibility(visibility);
        slideToCancel.setVisibility(visibility);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void play(int sound) {
        if (sound == 0) {
            return;
        }
        // create returns null when the sound cannot be played.
        MediaPlayer player = MediaPlayer.create(getContext(), sound);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
