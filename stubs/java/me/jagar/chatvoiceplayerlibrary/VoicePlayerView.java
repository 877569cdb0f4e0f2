// Stand-in for me.jagar.chatvoiceplayerlibrary.VoicePlayerView (chat voice player library), which
// no registry here serves. Written from AudioMessageViewHolder's calls: a play button that plays
// the file given to setAudio with MediaPlayer when it is enabled and tapped; a tap while it plays
// stops it.
package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import java.io.IOException;

/**
 * Only a Play or Stop label is shown, whereas the library's view also has a seek bar and the
 * playback time.
 */
public class VoicePlayerView extends Button {
    private static final String TAG = "VoicePlayerView";

    private String audioPath;
    private MediaPlayer player;

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Play");
        setOnClickListener(v -> {
            if (isEnabled()) {
                toggle();
            }
        });
    }

    public void setAudio(String path) {
        if (!path.equals(audioPath)) {
            stop();
        }
        audioPath = path;
    }

    private void toggle() {
        if (player != null) {
            stop();
            return;
        }
        if (audioPath == null) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot play " + audioPath, e);
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.start();
        player = mediaPlayer;
        setText("Stop");
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        setText("Play");
    }
}
