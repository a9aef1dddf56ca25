/*
 * Plays the first mission through GameActivity. Tapped tiles build an answer that is checked
 * against the mission's key words, and finding every key unlocks the next mission. The timer,
 * which reads 89 just after start, costs a life when it runs out within 91 seconds, but only while
 * the game is resumed and not yet won. The last test opens GameActivityOld with the same intent to
 * show how its timer differs after a pause.
 */
package com.syveren.susunkata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class GameActivityTest extends AppTest {
    /**
     * The mission list is kept so that tests can check its state and tap it again after the game
     * ends.
     */
    MisiActivity misi;

    ActivityController<GameActivity> openGame() {
        misi = openMisi();
        // Cell 0 is mission 1, the only mission unlocked after the download.
        tap(misi.misiGrid, 0);
        return started(misi, GameActivity.class);
    }

    /** Taps a visible tile for each letter, then Enter. */
    static void enter(GameActivity game, String word) {
        for (char letter : word.toCharArray()) {
            // Takes the first visible tile with the letter. Tapping hides a tile, so for the two
            // A's in KATA the second A uses the other A tile.
            for (int i = 0; i < game.lettersArray.size(); i++) {
                View tile = game.lettersGrid.getChildAt(i);
                if (tile.getVisibility() == View.VISIBLE
                        && game.lettersArray.get(i).get(GameActivity.KEY_LETTER_GAME).equals(String.valueOf(letter))) {
                    tap(game.lettersGrid, i);
                    assertEquals(View.INVISIBLE, tile.getVisibility());
                    break;
                }
            }
        }
        // After all the taps, the answer field must hold exactly the typed word before Enter is
        // pressed.
        assertEquals(word, game.textJawaban.getText().toString());
        game.btnEnter.performClick();
    }

    static String row(GameActivity game, int i) {
        // Each child of lblJawaban is one key word's row, numbered from 1; for a 4-letter key not
        // yet found it reads "1. _ _ _ _ ".
        return ((TextView) game.lblJawaban.getChildAt(i)).getText().toString();
    }

    @Test
    public void enterShowsOnlyAMatchingKeyWordAndBringsTheTilesBack() {
        GameActivity game = openGame().get();
        // The six tiles are the letters K,A,T,A,B,U of mission 1.
        assertEquals(6, game.lettersGrid.getChildCount());
        assertEquals("1. _ _ _ _ ", row(game, 0));

        // TABU can be spelled from the tiles but is not a key, so every row stays blank.
        enter(game, "TABU");
        assertEquals("1. _ _ _ _ ", row(game, 0));
        assertEquals("2. _ _ _ _ ", row(game, 1));
        assertEquals("3. _ _ _ _ ", row(game, 2));

        enter(game, "KATA");
        // KATA is the second key, so only row 2 fills in. The answer is then cleared and all six
        // tiles show again.
        assertEquals("2. KATA", row(game, 1));
        assertEquals("1. _ _ _ _ ", row(game, 0));
        assertEquals("", game.textJawaban.getText().toString());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, game.lettersGrid.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void findingEveryKeyUnlocksTheNextMission() {
        GameActivity game = openGame().get();
        // BATU, KATA and BUKA are mission 1's keys; mission 2 stays locked until the third key is
        // found.
        enter(game, "BATU");
        enter(game, "KATA");
        assertEquals("0", query("SELECT status FROM misi WHERE id=2"));
        enter(game, "BUKA");
        assertEquals("1", query("SELECT status FROM misi WHERE id=2"));
        // Only the next mission unlocks, and the list's in-memory status for mission 2 changes
        // too.
        assertEquals("0", query("SELECT status FROM misi WHERE id=3"));
        assertEquals("1", misi.status[1]);
        // Once the game is won, the timer's end costs no life, and the dialog shown is the success
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("3", query("SELECT life FROM user"));
        assertEquals("Ye!!! Semua kata sudah kamu selesaikan", dialogMessage());

        pressOk();
        assertTrue(game.isFinishing());
        // Mission 2 is now unlocked, so tapping it opens its game with idmisi "2".
        tap(misi.misiGrid, 1);
        assertEquals("2", started(misi, GameActivity.class).get().idmisi);
    }

    @Test
    public void theTimersEndCostsALifeOnlyWhileTheGameIsActive() {
        GameActivity game = openGame().get();
        assertEquals("time:   89", game.textTimer.getText().toString());
        // The timer runs out in the foreground: the failure dialog shows, life goes from 3 to 2,
        // and the list hides one heart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("Awww!!! anda gagal. Ingat dan coba lagi ya", dialogMessage());
        assertEquals("2", query("SELECT life FROM user"));
        assertEquals(View.VISIBLE, misi.life2.getVisibility());
        assertEquals(View.INVISIBLE, misi.life3.getVisibility());

        // Clears the earlier dialog so that the later assertNull only sees dialogs from the paused
        // game.
        ShadowDialog.reset();
        tap(misi.misiGrid, 0);
        // A game paused before its timer ends neither costs a life nor shows a dialog.
        started(misi, GameActivity.class).pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("2", query("SELECT life FROM user"));
        assertNull(ShadowDialog.getLatestDialog());

        tap(misi.misiGrid, 0);
        // After pause and resume the timer counts again, so life drops from 2 to 1.
        started(misi, GameActivity.class).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("1", query("SELECT life FROM user"));
    }

    @Test
    public void theOldGameScreensTimerCostsALifeAfterAPauseAndResumeButNotAfterAWin() {
        misi = openMisi();
        tap(misi.misiGrid, 0);
        Intent intent = shadowOf(misi).getNextStartedActivity();
        // GameActivityOld, paused and then resumed, still costs a life when its timer ends: 3
        // becomes 2.
        Robolectric.buildActivity(GameActivityOld.class, intent).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("2", query("SELECT life FROM user"));

        GameActivityOld old = Robolectric.buildActivity(GameActivityOld.class, intent).setup().get();
        for (String word : new String[] {"BATU", "KATA", "BUKA"}) {
            // The answer is written straight into the field, without tapping tiles, before each
            // Enter.
            old.textJawaban.setText(word);
            old.btnEnter.performClick();
        }
        // After this win, the timer's end leaves life at 2 and shows the success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("2", query("SELECT life FROM user"));
        assertEquals("Ye!!! Semua kata sudah kamu selesaikan", dialogMessage());
    }
}
