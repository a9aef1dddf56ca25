/*
 * Checks MainActivity: its three buttons and the ad banner, the first-start download of missions
 * into the database and its retry after a failure, the how-to screen, and refilling lives by
 * watching a rewarded video.
 */
package com.syveren.susunkata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import server.MisiServer;

public class MainActivityTest extends AppTest {
    /**
     * MainActivity shows this toast both when the server cannot be reached and when the body it
     * returns is not usable.
     */
    static final String DOWNLOAD_FAILED = "Download misi gagal! pastikan anda punya koneksi internet";

    @Test
    public void startsWithItsButtonsAndBanner() {
        MainActivity main = startMain();
        assertEquals("Main", main.btnMain.getText().toString());
        assertEquals("Tambah Nyawa", main.btnTambah.getText().toString());
        assertEquals("Cara Bermain", main.btnCara.getText().toString());
        TextView banner = main.findViewById(R.id.adView);
        assertTrue(banner.isShown());
        assertEquals("Iklan", banner.getText().toString());
    }

    @Test
    public void firstStartDownloadsTheMissionsAndLaterStartsDoNot() {
        MainActivity main = startMain();
        // A user status of "1" records that the download is done.
        assertEquals("1", query("SELECT status FROM user"));
        assertEquals("3", query("SELECT COUNT(*) FROM misi"));
        // MisiServer's default data has 3 missions and 8 key words; letters are stored
        // comma-joined, and every mission after the first is stored locked.
        assertEquals("K,A,T,A,B,U", query("SELECT kata FROM misi WHERE id=1"));
        assertEquals("0", query("SELECT status FROM misi WHERE id=2"));
        assertEquals("8", query("SELECT COUNT(*) FROM jawaban"));
        assertEquals("MURAH", query("SELECT kunci FROM jawaban WHERE idmisi=2 AND id=5"));
        assertFalse(main.pDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        ShadowDialog.reset();
        // The status is already "1", so the second start neither downloads nor shows any dialog.
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedDownloadShowsToastAndIsTriedAgainOnNextStart() throws Exception {
        server.stop(0);
        // Starts and stops a second server, so the proxy settings point at a closed port and the
        // connection is refused.
        MisiServer.start(MisiServer.MISI).stop(0);
        startMain();
        assertEquals(DOWNLOAD_FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT status FROM user"));

        ShadowToast.reset();
        Path notJson = Files.createTempFile("misi", ".html");
        Files.write(notJson, "<html>Not Found</html>".getBytes());
        // This server answers 200 with an HTML body; that body gets the same toast and leaves the
        // status at "0".
        HttpServer wrongBody = MisiServer.start(notJson);
        MainActivity main = startMain();
        // The server can be stopped right after startMain, because the download already ran inline
        // during setup.
        wrongBody.stop(0);
        assertEquals(DOWNLOAD_FAILED, ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("SELECT status FROM user"));
        assertFalse(main.pDialog.isShowing());

        // A start with working data then succeeds, which shows that a failed download is tried
        // again.
        server = MisiServer.start(MisiServer.MISI);
        startMain();
        assertEquals("1", query("SELECT status FROM user"));
    }

    @Test
    public void caraOpensTheHowToScreen() {
        MainActivity main = startMain();
        main.btnCara.performClick();
        CaraActivity cara = started(main, CaraActivity.class).get();
        TextView howTo = (TextView) ((ViewGroup) cara.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(cara.getString(R.string.cara), howTo.getText().toString());
        assertTrue(howTo.isShown());
    }

    @Test
    public void tambahRefillsLivesOnlyWithALoadedVideo() {
        // The video load that the ad SDK posts has not run yet, so the first tap finds no loaded
        // video.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        db().execSQL("UPDATE user SET life=1");
        main.btnTambah.performClick();
        assertEquals("Pastikan anda punya koneksi internet", ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("SELECT life FROM user"));

        // Running the posted load makes the video ready; the tap plays it and the reward refills
        // life from 1 to 3.
        shadowOf(Looper.getMainLooper()).idle();
        main.btnTambah.performClick();
        assertEquals("3", query("SELECT life FROM user"));
        // The next video loads after the last one closed.
        db().execSQL("UPDATE user SET life=0");
        // Without this idle the second load would not have run yet, and life would stay at 0.
        shadowOf(Looper.getMainLooper()).idle();
        main.btnTambah.performClick();
        assertEquals("3", query("SELECT life FROM user"));
    }
}
