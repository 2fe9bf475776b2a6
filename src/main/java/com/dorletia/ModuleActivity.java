/*
 * Lists the modules of one household and sends a tap to the matching screen. The module list comes
 * from the shared MISApplication instance, and onResume rebuilds the layout, adapter and extras
 * each time the screen comes back. The last row opens GPSActivity with the stored location, and
 * every other row opens QuestionListActivity. Leaving by back press, the back button or the logo
 * runs backToMenageList. It recomputes the household's status from the module statuses on a
 * background thread, refreshes the cached household list and finishes the activity.
 */
package com.dorletia;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletia.adapter.ModuleListAdapter;
import com.dorletia.models.Answer;
import com.dorletia.models.ListViewHolder;
import com.dorletia.utils.ColorListManager;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class ModuleActivity extends Activity {

	private int id_menage;
	private int id_user;
	private String menageName;

	// Variables Globales
	protected MISApplication app;
	private DBHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the title bar is removed here; the content is built in onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	}
	
	@Override
	public void onBackPressed() {
		new backToMenageList().execute();
	}	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Building the screen in onResume makes the adapter read the module list again, so
		// statuses changed by the screens it opens show on return.
		setContentView(R.layout.activity_module);
		app = MISApplication.getInstance();

		ListView listView = (ListView) findViewById(R.id.listModule);
		db = new DBHelper(this);

		// Affichage du nom du menage
		Intent i = getIntent();
		Bundle b = i.getExtras();

		// Without extras the ids stay 0 and the title keeps its layout text.
		if (b != null) {
			id_menage = b.getInt("id");
			id_user = b.getInt("id_user");
			menageName = b.getString("name");
			((TextView) findViewById(R.id.pagetitle)).setText("Liste des modules" + " pour " + menageName);
		}
		final List<ListViewHolder> listModule = app.getModuleList();
		listView.setAdapter(new ModuleListAdapter(this, listModule));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long id) {

				// Passage de donnees entre les activites
				Bundle lastResult = new Bundle();
				lastResult.putInt("id", id_menage);
				lastResult.putInt("id_module", listModule.get(position).getId());
				// code_boucle is sent as the string "null", not a null reference, and every module
				// starts at iteration 1.
				lastResult.putString("code_boucle", "null");
				lastResult.putInt("id_user", id_user);
				lastResult.putString("name", menageName);
				lastResult.putInt("id_iteration", 1);
				
				// Le dernier module ouvre l'ecran GPS
				if (position == listModule.size()-1) {
					Intent i = new Intent(getApplicationContext(), GPSActivity.class);
					lastResult.putString("Location", db.getUserLocationOfId(id_menage));
					i.putExtras(lastResult);
					startActivity(i);
				} else {
					Intent i = new Intent(getApplicationContext(), QuestionListActivity.class);
					i.putExtras(lastResult);
					startActivity(i);
				}
			}
		});

		// Redirection vers la page d'acceuil du questionnaire
		// Logo du questionnaire
		ImageView logo = (ImageView) findViewById(R.id.Logo);
		logo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Mise a jour du status du menage en cours
				new backToMenageList().execute();
				
				Bundle lastResult = new Bundle();
				lastResult.putInt("id_user", id_user);
				Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtras(lastResult);
				startActivity(i);
			}
		});
		ImageButton backButton = (ImageButton) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new backToMenageList().execute();
			}
		});

	}


	/**
	 * Shows the progress view, runs updateCurrentMenageStatus on a background thread, then hides
	 * the view and finishes the activity on the UI thread.
	 */
	private class backToMenageList extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingView.showProgress(ModuleActivity.this, null, null);
		}

		@Override
		protected Void doInBackground(Void... params) {
			updateCurrentMenageStatus(id_menage);
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			LoadingView.hideProgress();
			ModuleActivity.this.finish();
		}
	}

	/**
	 * Update menage status
	 * @param id_contact
	 */
	private void updateCurrentMenageStatus(int id_contact) {
		List<ListViewHolder> modules = app.getModuleList();
		int mSize = 0;
		int cSize = 0;
		int cError = 0;
		ArrayList<Answer> listAnswers = db.getAllAnswersOfIdContact(id_contact);
		
		// Every module adds to mSize. A "GPS" module counts as complete; otherwise blue is
		// skipped, red adds to cError and yellow adds to cSize. For example, three yellow modules
		// plus GPS give cSize 4 equal to mSize 4, so yellow. Two yellow, one red plus GPS give
		// cSize 3 and cError 1, so red.
		for (ListViewHolder m : modules) {
			mSize++;
			if (!m.getLabel().equals("GPS")) {
				if (m.getStatus() == ColorListManager.STATUS_BLUE)
					continue;
				if (m.getStatus() == ColorListManager.STATUS_RED) {
					cError++;
					continue;
				}
				if (m.getStatus() == ColorListManager.STATUS_YELLOW) {
					cSize++;
				}
			} else {
				cSize++;
			}
		}
		
		if (cSize == mSize) {
			db.updateMenageStatusForView(id_contact, ColorListManager.STATUS_YELLOW);
		} else if (cError > 0) {
			db.updateMenageStatusForView(id_contact, ColorListManager.STATUS_RED);
		} else if (listAnswers.size() <= 0) {
			db.updateMenageStatusForView(id_contact, ColorListManager.STATUS_BLUE);
		}

		// Reloads the cached household list with the arguments 10 and 0 so it reflects the status
		// just written.
		app.setMenageList(db.getAllMenageForView(10, 0));		
	}

}
