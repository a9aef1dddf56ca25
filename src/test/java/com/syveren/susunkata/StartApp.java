/*
 * Runs MainActivity once against the local mission server and prints its title, buttons, banner
 * text, stored mission count and latest toast. Unlike AppTest, it keeps the default AsyncTask
 * executor, so it polls: up to 100 rounds of a 100 ms sleep plus a main-looper idle, about 10
 * seconds, stopping early once the progress dialog closes.
 */
package com.syveren.susunkata;

import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MisiServer;

/**
 * Starts the app in its host: the mission server stand-in comes up, then MainActivity is launched
 * under Robolectric as Android would, and what it shows is printed. Not part of the tests: run it
 * with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = MisiServer.start(MisiServer.MISI);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && main.pDialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // By the time the server stops, the download has either finished or the polling gave up.
        server.stop(0);
        System.out.println(main.getTitle() + " started; buttons: " + main.btnMain.getText() + " | " + main.btnTambah.getText()
                + " | " + main.btnCara.getText() + "; banner: "
                + ((TextView) main.findViewById(R.id.adView)).getText());
        // queryNumEntries counts the misi rows the download stored, 3 with the default data.
        System.out.println("missions stored: " + DatabaseUtils.queryNumEntries(main.dbHelper.getReadableDatabase(), "misi")
                + "; toast: " + ShadowToast.getTextOfLatestToast());
    }
}
