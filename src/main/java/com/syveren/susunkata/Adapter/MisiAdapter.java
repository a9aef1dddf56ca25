/*
 * Shows the missions as grid cells whose text is each map's title, then colours every cell by the
 * map's "status" value, which no view is bound to.
 */
package com.syveren.susunkata.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.syveren.susunkata.MisiActivity;
import com.syveren.susunkata.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The mission grid: each cell shows the mission's title, green when its status is "1" (unlocked)
 * and grey otherwise (locked).
 */
public class MisiAdapter extends SimpleAdapter {
    /**
     * This is the same list handed to SimpleAdapter, kept here so that getView can read the
     * unbound "status" entry at the same position.
     */
    private final ArrayList<HashMap<String, String>> misi;

    public MisiAdapter(Activity activity, ArrayList<HashMap<String, String>> misi) {
        super(activity, misi, R.layout.item_grid,
                new String[]{MisiActivity.KEY_TITLE_MISI}, new int[]{android.R.id.text1});
        this.misi = misi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call binds the title and reuses convertView when there is one.
        View view = super.getView(position, convertView, parent);
        // Only the exact string "1" counts as unlocked, so a missing status or any other value,
        // such as "2", gives the locked colour.
        boolean unlocked = "1".equals(misi.get(position).get("status"));
        // The colour is set on every call, so a recycled cell never keeps the colour of the
        // mission it showed before.
        view.setBackgroundResource(unlocked ? R.color.misi_terbuka : R.color.misi_terkunci);
        return view;
    }
}
