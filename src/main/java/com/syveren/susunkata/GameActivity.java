/*
 * Runs one timed word-building round for the misi whose id arrives in the intent extra "idmisi".
 * onCreate first builds one blank row per key from the jawaban table (getTextLetters). It then
 * loads the misi's comma-separated letters, shuffles them into the grid and wires the listeners
 * (getLetters), and starts a 90-second timer. Tapping a letter hides its cell and appends it to
 * textJawaban; pressing enter checks the word against every key, reveals matching rows and unhides
 * the recorded cells. Solving all keys cancels the timer and unlocks a following misi; a timeout
 * while the screen is active costs one life.
 */
package com.syveren.susunkata;

import adrt.ADRTLogCatReader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syveren.susunkata.Adapter.LettersAdapter;
import com.syveren.susunkata.Adapter.ViewDialogFailed;
import com.syveren.susunkata.Adapter.ViewDialogSuccess;
import com.syveren.susunkata.Handler.SQLiteHelper;
import com.syveren.susunkata.Handler.SoundClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GameActivity extends AppCompatActivity
{
	protected void onCreate(Bundle savedInstanceState)
	{
	    ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_game);
		this.lettersGrid = findViewById(R.id.lettersGrid);
		this.textJawaban = findViewById(R.id.txtJawaban);
		this.textTimer = findViewById(R.id.txtTimer);
		this.btnEnter = findViewById(R.id.btnEnter);
		this.lblJawaban = findViewById(R.id.lblJawaban);
		this.sou = new SoundClass(this);
		this.dbHelper = new SQLiteHelper(this);
		this.dialogFailed = new ViewDialogFailed();
		this.dialogSuccess = new ViewDialogSuccess();
		this.lettersArray = new ArrayList();
		this.positionsArray = new ArrayList();
		this.kunciArray = new ArrayList();

		// The layout's adView replaces the freshly built AdView on the next line, so loadAd runs
		// on the banner that is on screen.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		this.mAdview = new AdView(this);
		this.mAdview = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdview.loadAd(adRequest);


		// getExtras() must be non-null and carry idmisi; both loaders below query by this string,
		// so it must be set before they run.
		this.idmisi = getIntent().getExtras().getString("idmisi");
		getTextLetters();
		getLetters();
		// Kept in countDownTimer so cekJawaban can cancel it when every key is solved.
		this.countDownTimer = new GameCountDownTimer(90000L, 1000L).start();
	}
	/**
	 * False from onPause until onResume, so a timeout while the screen is paused costs no life.
	 */
	boolean isActive = true;
	CountDownTimer countDownTimer;
	ImageButton btnEnter;
	/**
	 * One map per key row holding its database id (KEY_ID), its row index (KEY_POSITION) and the
	 * word (KEY_VALUE); filled once in getTextLetters.
	 */
	ArrayList<HashMap<String, String>> kunciArray;
	HashMap<String, String> kunciMap;
	LettersAdapter leAdapter;
	ArrayList<HashMap<String, String>> lettersArray;
	GridView lettersGrid;
	HashMap<String, String> lettersMap;
	private AdView mAdview;

	MisiActivity misiActivity;
	/**
	 * Grid indexes of tapped letters, stored as strings under KEY_LETTER_POSITION in tap order;
	 * the enter handler reads them to unhide cells.
	 */
	ArrayList<HashMap<String, String>> positionsArray;
	HashMap<String, String> positionsMap;
	SoundClass sou;
	SQLiteHelper dbHelper;
	TextView textJawaban;
	/**
	 * One TextView per key, indexed like KEY_POSITION, showing blanks until that key is solved.
	 */
	TextView[] textLetters;
	TextView textTimer;
	LinearLayout lblJawaban;
	ViewDialogFailed dialogFailed;
	ViewDialogSuccess dialogSuccess;

	static final String KEY_ID = "idkunci";
	static final String KEY_POSITION = "posisiJawaban";
	static final String KEY_VALUE = "jawaban";
	public static final String KEY_LETTER_GAME = "letter";
    static final String KEY_LETTER_POSITION = "letter_position";
	String idmisi;

	/**
	 * Appends the tapped letter in upper case to the answer text and records which grid index it
	 * came from.
	 */
	private void addLetters(int position)
	{
	    /**
	     *      -> ambil teks dr textview jawaban
                -> tambahkan huruf yang dipilih
    	        -> simpan posisi huruf ke dlm positions array
    		 * */


        StringBuffer sb = new StringBuffer();
            sb.append(textJawaban.getText().toString());

            // position indexes the shuffled lettersArray, which is the same list the adapter
            // shows, so grid position and letter agree.
            sb.append(lettersArray.get(position).get(KEY_LETTER_GAME).toUpperCase());
            textJawaban.setText(sb.toString());

        // A new map per tap keeps entries apart; tapping cells 3 then 0 stores "3" and then "0".
        this.positionsMap = new HashMap();
        this.positionsMap.put(KEY_LETTER_POSITION, String.valueOf(position));
        this.positionsArray.add(this.positionsMap);

    }

	/**
	 * Marks every key equal to jawaban as solved and reveals its row. When all of this misi's
	 * keys are solved, it unlocks the next misi and shows the success dialog.
	 */
	private void cekJawaban(String jawaban)
	{
		for (int i = 0;; i++)
		{
			if (i >= this.kunciArray.size()) {
				return;
			}
			String kunci = this.kunciArray.get(i).get(KEY_VALUE);

			// Exact, case-sensitive comparison against the upper-cased word built by addLetters.
			if (kunci.equals(jawaban))
			{


				String idkunci = this.kunciArray.get(i).get(KEY_ID);

				SQLiteDatabase db = this.dbHelper.getReadableDatabase();

				db.execSQL("UPDATE jawaban SET status='1' WHERE id=?", new Object[]{idkunci});

				// KEY_POSITION is the row index given in getTextLetters, so it picks this key's
				// TextView.
				int j = Integer.parseInt(this.kunciArray.get(i).get(KEY_POSITION));
				// Row 0 solved with "KUDA" becomes "1. KUDA", replacing its blanks.
				this.textLetters[j].setText((j + 1) + ". " + kunci);

				this.textLetters[j].setGravity(Gravity.CENTER);
				// Counts solved rows in the database; getLetters reset this misi's rows to '0', so
				// only answers from this round count.
				Cursor solvedCursor = db.rawQuery("SELECT id FROM jawaban WHERE idmisi=? AND status='1'", new String[]{this.idmisi});
				
				// Equality means every key row of this misi is solved; with three keys, the third
				// correct answer lands here.
				if (solvedCursor.getCount() == this.kunciArray.size())
				{
					// Looks up a misi with a greater id to unlock; if none exists, only the
					// success dialog follows.
					Cursor nextCursor = db.rawQuery("SELECT id FROM misi WHERE id > ? LIMIT 1", new String[]{this.idmisi});
					
					if (nextCursor.getCount() > 0) {
						nextCursor.moveToFirst();
						nextCursor.moveToPosition(0);
						
						String nextIdmisi = nextCursor.getString(0).toString();
						db.execSQL("UPDATE misi SET status=1 WHERE id=?", new Object[]{nextIdmisi});
						MisiActivity.ma.getMisi();
					}

					
					nextCursor.close();
					
					// The round is won, so the timer's end must not count as a loss.
					this.countDownTimer.cancel();
					this.dialogSuccess.showDialog(this, "Ye!!! Semua kata sudah kamu selesaikan");
				}
				
				solvedCursor.close();
			}
		}
	}

	/**
	 * Expects one misi row for idmisi whose kata column lists letters separated by commas, for
	 * example "k,u,d,a" gives four cells.
	 */
	private void getLetters()
	{
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		// Resetting before play makes the solved count in cekJawaban start from zero each round.
		db.execSQL("UPDATE jawaban SET status='0' WHERE idmisi=?", new Object[]{this.idmisi});

		Cursor cursor = db.rawQuery("SELECT kata FROM misi WHERE id=?", new String[]{this.idmisi});


		cursor.moveToFirst();
		cursor.moveToPosition(0);
		
		String kata = cursor.getString(0).toString();
		cursor.close();
		
		// split drops trailing empty strings, so "a,b," yields two letters.
		String[] letters = kata.split(",");
		
		for (int i = 0; i < letters.length; i++)
		{
			this.lettersMap = new HashMap();
			this.lettersMap.put(KEY_LETTER_GAME, letters[i]);
			this.lettersArray.add(this.lettersMap);
		}

		// Shuffled before the adapter gets the list, so adapter and addLetters see the same order.
		Collections.shuffle(this.lettersArray);
		this.leAdapter = new LettersAdapter(this, this.lettersArray);
		this.lettersGrid.setAdapter(this.leAdapter);



		this.lettersGrid.setOnItemClickListener(new LetterClickListener());
		this.btnEnter.setOnClickListener(new EnterClickListener());
	}
	
	/**
	 * Builds one row per key of this misi: an array slot, a kunciArray entry and a TextView of
	 * blanks added to lblJawaban.
	 */
	private void getTextLetters()
	{
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		
		Cursor cursor = db.rawQuery("SELECT id, kunci FROM jawaban WHERE idmisi=?", new String[]{this.idmisi});

		// Sized from the cursor count, so index i in the loop below always fits.
		this.textLetters = new TextView[cursor.getCount()];
		
		cursor.moveToFirst();
		for (int i = 0;; i++)
		{
			if (i >= cursor.getCount())
			{
				cursor.close();
				return;
			}

			this.kunciMap = new HashMap();
			cursor.moveToPosition(i);

			this.textLetters[i] = new TextView(this);
			
			String idkunci = cursor.getString(0).toString();
			String kunci = cursor.getString(1).toString();
			this.kunciMap.put(KEY_ID, idkunci);
			this.kunciMap.put(KEY_POSITION, String.valueOf(i));
			this.kunciMap.put(KEY_VALUE, kunci);
			this.kunciArray.add(this.kunciMap);
			
			String row = (i + 1) + ". ";
			// One "_ " per character: a four-letter key at index 0 shows "1. _ _ _ _ ".
			for (int j = 0;; j++)
			{
				if (j >= kunci.length())
				{
					this.textLetters[i].setText(row);
					this.textLetters[i].setGravity(Gravity.CENTER);
					this.lblJawaban.addView(this.textLetters[i]);

					break;
				}
				row = row + "_ ";
			}
		}
	}

	protected void onPause()
	{
		super.onPause();
		// Only the effect of the timer is suppressed here; the countdown itself keeps running.
		this.isActive = false;
	}

	protected void onResume()
	{
		super.onResume();
		this.isActive = true;
	}

	/**
	 * Checks the typed word, then makes each recorded grid cell visible again and clears the
	 * answer text.
	 */
	class EnterClickListener
			implements View.OnClickListener
	{
		private final GameActivity gameActivity = GameActivity.this;
		
		public void onClick(View view)
		{
			// The check runs first, while textJawaban still holds the word that the loop later
			// clears.
			this.gameActivity.cekJawaban(this.gameActivity.textJawaban.getText().toString());
			for (int i = 0;; i++)
			{
				if (i >= this.gameActivity.positionsArray.size()) {
					return;
				}

				int j = Integer.parseInt(this.gameActivity.positionsArray.get(i).get(GameActivity.KEY_LETTER_POSITION));
				this.gameActivity.lettersGrid.getChildAt(j).setVisibility(View.VISIBLE);

				// Clearing sits inside the loop, so with an empty positionsArray the text is left
				// as it is.
				this.gameActivity.textJawaban.setText("");
			}
		}
	}

	class GameCountDownTimer
			extends CountDownTimer
	{
		private final GameActivity gameActivity = GameActivity.this;
		
		GameCountDownTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		/**
		 * The UPDATE has no WHERE clause, so it lowers life by one in every row of user.
		 */
		public void onFinish()
		{
			if (this.gameActivity.isActive)
			{
				this.gameActivity.dialogFailed.showDialog(this.gameActivity, "Awww!!! anda gagal. Ingat dan coba lagi ya");
				SQLiteDatabase db = this.gameActivity.dbHelper.getWritableDatabase();
				db.execSQL("UPDATE user SET life=life-1");
				MisiActivity.ma.getLife();
			}
		}
		
		public void onTick(long millisUntilFinished)
		{
			// Integer division truncates: 45700 ms left shows 45.
			this.gameActivity.textTimer.setText("time:   " + millisUntilFinished / 1000L);
		}
	}

	class LetterClickListener
			implements AdapterView.OnItemClickListener
	{
		private final GameActivity gameActivity = GameActivity.this;
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The hidden cell is unhidden later by the index that addLetters records.
			this.gameActivity.lettersGrid.getChildAt(position).setVisibility(View.INVISIBLE);

			this.gameActivity.sou.playSound(R.raw.pencil);
			
			this.gameActivity.addLetters(position);
		}
	}
}
