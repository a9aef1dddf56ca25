/*
 * Caches one SoundPool sample per raw resource. The first playSound call for a resource only
 * starts loading it, and the load-complete callback plays it; later calls play the cached sample
 * directly. Up to four sounds play at once on the music stream.
 */
package com.syveren.susunkata.Handler;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short raw sound resources. A sound is loaded on its first use, plays once loaded, and
 * plays at once after that.
 */
public class SoundClass implements SoundPool.OnLoadCompleteListener {
    private final Context context;
    private final SoundPool soundPool;
    /** Sample id of each resource loaded so far. */
    private final SparseIntArray samples = new SparseIntArray();

    public SoundClass(Context context) {
        this.context = context;
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        this.soundPool.setOnLoadCompleteListener(this);
    }

    public void playSound(int resId) {
        // SparseIntArray.get returns 0 for a key it does not hold, and this code reads 0 as "not
        // loaded yet".
        int sampleId = samples.get(resId);
        if (sampleId != 0) {
            // The arguments are full left and right volume, priority 1, loop 0 (play once) and
            // normal rate.
            soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
        } else {
            // The id is stored at once, so later calls take the play branch; this first call gets
            // its sound from onLoadComplete.
            samples.put(resId, soundPool.load(context, resId, 1));
        }
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // A status of 0 means the load succeeded; for any other status nothing plays.
        if (status == 0) {
            pool.play(sampleId, 1f, 1f, 1, 0, 1f);
        }
    }
}
