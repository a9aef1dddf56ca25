/*
 * Shows the mission grid and the player's remaining lives, both read from the local database in
 * onCreate. getLife turns the life value of the first user row into one to three visible heart
 * icons and keeps the string for later checks. getMisi builds parallel arrays of mission ids,
 * titles and statuses, plus the list handed to MisiAdapter. A tap on a grid cell uses its position
 * to index those arrays: only missions with status "1" react, and only a life count from 1 to 3
 * opens GameActivity with the mission id, while other counts show a failure dialog.
 */
package com.syveren.susunkata;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.syveren.susunkata.Adapter.MisiAdapter;
import com.syveren.susunkata.Adapter.ViewDialogFailed;
import com.syveren.susunkata.Handler.SQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MisiActivity extends AppCompatActivity {
    public static final String KEY_TITLE_MISI = "misi";
    /**
     * Holds the most recently created instance; it is assigned in onCreate.
     */
    public static MisiActivity ma;
    String[] idmisi;
    String[] title;
    String[] status;
    /**
     * Kept as the raw database string and parsed only when a grid cell is tapped, so getLife must
     * run before the grid accepts clicks.
     */
    String life;
    ArrayList<HashMap<String, String>> misiArray;
    GridView misiGrid;
    MisiAdapter adapter;
    SQLiteHelper dbHelper;
    ImageView life1, life2, life3;
    Cursor cursor;
    ViewDialogFailed dialogFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misi);
        dbHelper = new SQLiteHelper(this);
        dialogFailed = new ViewDialogFailed();
        ma = this;
        // Runs before getMisi so that life is set before the click listener can read it.
        getLife();
        getMisi();
    }

    public void getLife(){
        life1 = findViewById(R.id.life1);
        life2 = findViewById(R.id.life2);
        life3 = findViewById(R.id.life3);

        // All three icons are hidden first so the method can be called again to refresh them. A
        // value outside "1" to "3", such as "0", leaves all of them hidden, and "2" shows life1
        // and life2.
        life1.setVisibility(View.INVISIBLE);
        life2.setVisibility(View.INVISIBLE);
        life3.setVisibility(View.INVISIBLE);

        SQLiteDatabase dbUser = dbHelper.getReadableDatabase();
        cursor = dbUser.rawQuery("SELECT life FROM user ORDER BY id ASC LIMIT 1", null);
        cursor.moveToFirst();

        cursor.moveToPosition(0);
        // Assumes at least one user row; an empty table makes getString throw.
        life = cursor.getString(0).toString();
        cursor.close();
        if (life.equals("3")){
            life1.setVisibility(View.VISIBLE);
            life2.setVisibility(View.VISIBLE);
            life3.setVisibility(View.VISIBLE);
        } else if (life.equals("2")){
            life1.setVisibility(View.VISIBLE);
            life2.setVisibility(View.VISIBLE);
        } else if (life.equals("1")){
            life1.setVisibility(View.VISIBLE);
        }

    }

    public void getMisi(){
        misiArray = new ArrayList<HashMap<String, String>>();
        misiGrid = findViewById(R.id.misiGrid);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor mycursor = db.rawQuery("SELECT id,status FROM misi ORDER BY id ASC", null);
        mycursor.moveToFirst();

        // Sized to the row count and filled in id order, the same order used for misiArray, so the
        // index of a grid position matches the index into all three arrays.
        idmisi = new String[mycursor.getCount()];
        title = new String[mycursor.getCount()];
        status = new String[mycursor.getCount()];


        for(int ii=0; ii<mycursor.getCount(); ii++){
            HashMap<String, String> map = new HashMap<String, String>();
            mycursor.moveToPosition(ii);
            String id = mycursor.getString(0).toString();
            String stat = mycursor.getString(1).toString();
            idmisi[ii] = id;
            // For example, a mission id of "7" gives the title "Misi 7".
            title[ii] = "Misi "+id;
            status[ii] = stat;
            map.put(KEY_TITLE_MISI, title[ii]);
            map.put("status", status[ii]);
            misiArray.add(map);
        }
        mycursor.close();

        adapter = new MisiAdapter(MisiActivity.this, misiArray);
        misiGrid.setAdapter(adapter);
        misiGrid.setOnItemClickListener(new MisiItemClickListener());
    }

    class MisiItemClickListener implements GridView.OnItemClickListener {
        private final MisiActivity misiActivity = MisiActivity.this;
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on a mission whose status is anything other than "1" does nothing.
            if (misiActivity.status[position].equals("1")){
                // A non-numeric life string makes parseInt throw NumberFormatException.
                int life = Integer.parseInt(misiActivity.life);
                if (life >= 1){
                    if (life <= 3){
                        Intent i = new Intent(misiActivity, GameActivity.class);
                        i.putExtra("idmisi",misiActivity.idmisi[position]);
                        misiActivity.startActivity(i);
                    }else{
                        // A count above 3 shows the same no-lives dialog as a count below 1.
                        misiActivity.dialogFailed.showDialog(misiActivity, "Aww!! anda tidak punya nyawa");
                    }
                }else{
                    misiActivity.dialogFailed.showDialog(misiActivity, "Aww!! anda tidak punya nyawa");
                }
            }
        }
    }

}
