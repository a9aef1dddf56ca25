/*
 * Binds a list of letter maps to the game's letter grid: each cell shows, in its text1 view, the
 * value stored under GameActivity.KEY_LETTER_GAME.
 */
package com.syveren.susunkata.Adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.syveren.susunkata.GameActivity;
import com.syveren.susunkata.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The letter tiles of a game: one tile per map, showing its letter, so that grid position n is
 * item n of the list.
 */
public class LettersAdapter extends SimpleAdapter {

    public LettersAdapter(Context context, ArrayList<HashMap<String, String>> letters) {
        // SimpleAdapter keeps a reference to this list, and it shows an empty cell for a map that
        // lacks the key.
        super(context, letters, R.layout.item_grid,
                new String[]{GameActivity.KEY_LETTER_GAME}, new int[]{android.R.id.text1});
    }
}
