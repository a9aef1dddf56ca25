/*
 * Base class for the Robolectric tests. Before each test it starts the local mission server
 * (MisiServer) and makes AsyncTasks run inline, so the first-start download finishes inside
 * setup(); after each test it stops the server. The helpers open screens by following the intents
 * the app itself sends, tap grid cells, read and press the latest dialog, and query the app's
 * database through the same SQLiteHelper.
 */
package com.syveren.susunkata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.AdapterView;

import com.sun.net.httpserver.HttpServer;
import com.syveren.susunkata.Handler.SQLiteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import server.MisiServer;

/**
 * Opens the app's screens the way the app itself does, with the mission server stand-in up and
 * the first-start download run at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = MisiServer.start(MisiServer.MISI);
        // InlineExecutorService runs each AsyncTask's background work on the calling thread, so no
        // test has to wait for the download.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so the download has already
        // run by the time it returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forget the storage permission request, so that only what a tap starts is seen.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Starts the activity that the given one asked for, after checking that it is of that type. */
    <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call takes the next
        // intent; if none was started, getComponent fails on null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built with the same intent, so it reads the extras the app put into
        // it, such as the mission id.
        return Robolectric.buildActivity(type, intent).setup();
    }

    MisiActivity openMisi() {
        MainActivity main = startMain();
        main.btnMain.performClick();
        return started(main, MisiActivity.class).get();
    }

    static void tap(AdapterView<?> grid, int position) {
        // Position is passed as both position and id. The view comes from getChildAt, so the
        // position must be a cell that is currently laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Presses the latest dialog's one button, and returns that dialog. */
    static AlertDialog pressOk() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, such as finishing the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    static SQLiteDatabase db() {
        // A new helper opens the same file, so it sees what the app has written.
        return new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static String query(String sql, String... args) {
        Cursor cursor = db().rawQuery(sql, args);
        // Only the first column of the first row is read; an empty result makes getString throw.
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
