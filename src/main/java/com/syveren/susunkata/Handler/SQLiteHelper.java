/*
 * Creates the game's schema and its single player row, through SQLiteOpenHelper, the first time
 * the database file is opened. The activities and the tests all open it by the same file name, so
 * they share one store.
 */
package com.syveren.susunkata.Handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's database: the player (user), the missions (misi) and their key words (jawaban).
 * Integer ids keep "ORDER BY id" and "id > ?" in mission order.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "susunkata.db";
    private static final int DATABASE_VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the file does not exist yet, and runs it inside one
     * transaction, so a failed statement leaves no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Callers read status as the string "0" or "1", where "1" means the missions have been
        // downloaded; life counts the player's remaining hearts.
        db.execSQL("CREATE TABLE user(id INTEGER PRIMARY KEY, status TEXT, life INTEGER)");
        db.execSQL("CREATE TABLE misi(id INTEGER PRIMARY KEY, kata TEXT, status TEXT)");
        // idmisi points each key word at a misi row by its id, and one mission can have several
        // keys; for example, the tests see 8 keys for 3 missions.
        db.execSQL("CREATE TABLE jawaban(id INTEGER PRIMARY KEY, idmisi INTEGER, kunci TEXT, status TEXT)");
        // The one player: missions not downloaded yet, and the most lives MisiActivity shows.
        db.execSQL("INSERT INTO user(status, life) VALUES (?, ?)", new Object[]{"0", 3});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
