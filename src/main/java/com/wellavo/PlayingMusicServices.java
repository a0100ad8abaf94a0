/*
 * Unbound service that drives one MediaPlayer through the int extra "type": 1 starts or resumes
 * the track, 2 pauses it, and 3 stops it. isStop records whether the next type 1 must build a
 * fresh player from the raw track or can resume the paused one. Each player it builds sends a
 * "com.complete" broadcast when playback completes.
 */
package com.wellavo;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import lmsj.adh.mi.R;

public class PlayingMusicServices extends Service {


    private boolean isStop = true;
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener completion;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; control happens only through startService
        // intents.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            completion = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Intent intent = new Intent();
                    intent.setAction("com.complete");
                    sendBroadcast(intent);
                }
            };
            mediaPlayer.setOnCompletionListener(completion);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing "type" extra yields -1, which matches no case, so the command does nothing.
        int type = intent.getIntExtra("type", -1);
        switch (type) {
            case 1:
                if(isStop) {
                    mediaPlayer.release();
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // immediately.
                    mediaPlayer = MediaPlayer.create(this, R.raw.edmtrap_mikebiz);
                    mediaPlayer.setOnCompletionListener(completion);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(false);

                    isStop = false;
                }else{
                    // 暂停后恢复播放
                    if (!isStop && !mediaPlayer.isPlaying()) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                }
                break;
            case 2:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                break;
            case 3:
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    // A stopped player cannot start again without preparing, so isStop makes the
                    // next type 1 recreate it.
                    isStop = true;
                }
                break;
        }
        // START_NOT_STICKY means the system will not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
