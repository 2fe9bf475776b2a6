/*
 * Screen that shows a per-school table of survey progress built from local database counts, plus a
 * button that writes a statistics file in the background. initViews adds the header row, then
 * builds one TableModel per school from db.getEcole1 by looking up the school's code and reading
 * three child counts stored as text. addRows then turns each model into a table row in list order.
 * The download button starts WriteFileTask, which shows the loading view, calls
 * SurveyStatistic.CreateStatisticFile off the main thread, then hides the view and shows a toast.
 */
package com.dorletia;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorletia.models.TableModel;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.utils.SurveyStatistic;

import java.util.ArrayList;

public class TableLayoutActivity extends Activity implements View.OnClickListener {

	TableLayout tableLayout;
	TableModel model;
	String ecole;
	ArrayList<TableModel> modelList;
	ImageButton download;
	private DBHelper db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collecte);
		
		db = new DBHelper(this);
		initViews();

		download = (ImageButton) findViewById(R.id.downloadButton);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new WriteFileTask().execute();
			}
		}) ;
		db = new DBHelper(this) ;
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the loading
	 * view covers the whole file write.
	 */
	private class WriteFileTask extends AsyncTask<Void,Integer,Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingView.showProgress(TableLayoutActivity.this, null, null);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			SurveyStatistic.CreateStatisticFile(TableLayoutActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			LoadingView.hideProgress();
			Toast.makeText(TableLayoutActivity.this,"Fichier statistique généré avec succès",Toast.LENGTH_LONG).show();
		}
	}

    public void initViews(){
    	tableLayout = (TableLayout)findViewById(R.id.tbl_layout);
    	addHeaders();
		db = new DBHelper(this);
		modelList = new ArrayList<TableModel>();
		ArrayList<String> ecoleList = new ArrayList<>() ;
		 ecoleList = db.getEcole1();
		for(int i = 0 ; i< ecoleList.size();i++){
			TableModel model = new TableModel();
			String ecole = ecoleList.get(i);
			model.setEcole(ecoleList.get(i));
			String code = db.getCodeEcole(ecole);
			// All three counts are queried by the school code, not by the name shown in the row.
			int answeredMenage =	db.getEnfantCountAnsweredMenageInEcole(code);// nombre enfants des menages enquêtés
			int inexistant =	db.getEnfantCountInexistantInEcole(code);	// nombre enfant inexistant
			int nombreEnfant = db.getEnfantCountEcole(code);// nombre enfant total
			// Stays 0, so the surveyed figure is answered plus nonexistent children.
			int nonEnquete = 0 ;
			Log.e("NON enquete",""+nombreEnfant);
			// Example: 10 answered and 2 nonexistent out of 15 children gives "12/15".
			model.setEnquete(String.valueOf(answeredMenage+inexistant+nonEnquete)+"/"+nombreEnfant); // enquêtés / nombre enfant total
			model.setComplet(String.valueOf(answeredMenage));
			// The Incomplet and Synchronisé columns always show 0.
			model.setIncomplet(String.valueOf(0));
			model.setInexistant(String.valueOf(inexistant));
			model.setSynchronise(String.valueOf(0));
			modelList.add(model);
		}
		addRows();
	}
    
    public void addHeaders(){
		TableLayout tbl   = (TableLayout)findViewById(R.id.tbl_layout);
		TableRow row 	  = new TableRow(this);
		
		row.setLayoutParams(getLayoutParams());
		
		// getTextView upper-cases header text, so "Ecole" shows as "ECOLE".
		row.addView(getTextView(0, "Ecole", Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
		row.addView(getTextView(0, "Enqueté/Non enqueté", Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
		row.addView(getTextView(0, "Complet", Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
		row.addView(getTextView(0, "Incomplet", Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
		row.addView(getTextView(0, "Non Existant", Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
		row.addView(getTextView(0, "Synchronisé", Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
		
		tbl.addView(row, getTblLayoutParams());	
	}

	/**
	 * bgColor carries a drawable resource id, applied through setBackgroundResource; every cell
	 * gets id 0.
	 */
	private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
		TextView tv = new TextView(this);
		tv.setId(id);
		tv.setText(title.toUpperCase());
		tv.setTextColor(color);
		tv.setPadding(5, 10, 5, 10);
		tv.setTypeface(Typeface.DEFAULT, typeface);
		tv.setBackgroundColor(bgColor);
		tv.setBackgroundResource(bgColor);
		tv.setLayoutParams(getLayoutParams());
		tv.setOnClickListener(this);
		return tv;
	}

	@NonNull
	private TableRow.LayoutParams getLayoutParams() {
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		params.weight = 0;
		return params;
	}
	
	@NonNull
	private TableLayout.LayoutParams getTblLayoutParams() {
		return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
	            TableLayout.LayoutParams.WRAP_CONTENT);
	}
    
	/**
	 * Rows follow modelList order, which is the order returned by db.getEcole1.
	 */
	public void addRows(){
		for (int i=0;i < modelList.size();i++) {
			TableRow row = new TableRow(this);
			row.setLayoutParams(getLayoutParams());
			 row.addView(getRowsTextView(0, modelList.get(i).getEcole(),   Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
			 row.addView(getRowsTextView(0, modelList.get(i).getEnquete(),   Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
			 row.addView(getRowsTextView(0, modelList.get(i).getComplet(),   Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
			 row.addView(getRowsTextView(0, modelList.get(i).getIncomplet(),   Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
			 row.addView(getRowsTextView(0, modelList.get(i).getInexistant(),   Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
			 row.addView(getRowsTextView(0, modelList.get(i).getSynchronise(),   Color.BLACK, Typeface.BOLD, R.drawable.cell_shape));
			tableLayout.addView(row, getTblLayoutParams());
		}
    }

	/**
	 * Unlike getTextView, keeps the text's case and leaves the default typeface.
	 */
	private TextView getRowsTextView(int id, String title, int color, int typeface, int bgColor) {
		TextView tv = new TextView(this);
		tv.setId(id);
		tv.setText(title);
		tv.setTextColor(color);
		tv.setPadding(5, 10, 5, 10);
		tv.setBackgroundResource(bgColor);
		tv.setLayoutParams(getLayoutParams());
		tv.setOnClickListener(this);
		return tv;
	}

	/**
	 * Every cell registers this activity as its click listener, and a tap does nothing.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Replaces each apostrophe with one backslash, since "\\\\" in the replacement string is an
	 * escaped single backslash. Example: "l'ecole" becomes "l\ecole".
	 */
	public String replace(String ecole){
		return ecole.replaceAll("'","\\\\");
	}
	
	/**
	 * Returns 0 for any school.
	 */
	public int Complet(String ecole){
		return 0 ;
	}
	
	

}
