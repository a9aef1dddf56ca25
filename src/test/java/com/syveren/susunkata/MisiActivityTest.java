/*
 * Checks MisiActivity: the three hearts follow the lives in the user row whenever getLife reads it
 * again, only an unlocked mission's cell opens its game, and with no lives a tap shows a dialog
 * whose button closes the list.
 */
package com.syveren.susunkata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MisiActivityTest extends AppTest {

    /**
     * Counts how many of the three heart views are visible.
     */
    static int hearts(MisiActivity misi) {
        int shown = 0;
        for (View heart : new View[]{misi.life1, misi.life2, misi.life3}) {
            if (heart.getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void heartsFollowTheLivesLeft() {
        MisiActivity misi = openMisi();
        assertEquals(3, hearts(misi));
        db().execSQL("UPDATE user SET life=1");
        // Writing the row directly does not refresh the hearts; getLife reads the row again and
        // updates them.
        misi.getLife();
        assertEquals(1, hearts(misi));
        db().execSQL("UPDATE user SET life=0");
        misi.getLife();
        assertEquals(0, hearts(misi));
    }

    @Test
    public void onlyAnUnlockedMissionOpensItsGame() {
        MisiActivity misi = openMisi();
        TextView unlocked = (TextView) misi.misiGrid.getChildAt(0);
        TextView locked = (TextView) misi.misiGrid.getChildAt(1);
        assertEquals("Misi 1", unlocked.getText().toString());
        assertEquals("Misi 2", locked.getText().toString());
        // The test compares the two colours only, since MisiAdapter picks them from colour
        // resources.
        assertNotEquals(((ColorDrawable) unlocked.getBackground()).getColor(),
                ((ColorDrawable) locked.getBackground()).getColor());

        // Counting the dialogs before the tap shows that tapping a locked mission starts nothing
        // and opens no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(misi.misiGrid, 1);
        assertNull(shadowOf(misi).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        tap(misi.misiGrid, 0);
        assertEquals("1", started(misi, GameActivity.class).get().idmisi);
    }

    @Test
    public void withNoLivesTheDialogShowsAndItsButtonLeavesTheList() {
        MisiActivity misi = openMisi();
        db().execSQL("UPDATE user SET life=0");
        misi.getLife();
        // With 0 lives, even the unlocked mission opens the no-lives dialog instead of a game.
        tap(misi.misiGrid, 0);
        assertNull(shadowOf(misi).getNextStartedActivity());
        assertEquals("Aww!! anda tidak punya nyawa", dialogMessage());

        // Pressing the button closes the dialog and also finishes MisiActivity.
        assertFalse(pressOk().isShowing());
        assertTrue(misi.isFinishing());
    }
}
