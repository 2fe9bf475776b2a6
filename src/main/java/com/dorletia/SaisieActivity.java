/*
 * Offers two ways into data entry. The classic button runs a background task that brings the local
 * enfant table up to the expected columns, clears the shared menage list and opens
 * EnfantEcoleListActivity. The school button opens SaisieEcoleActivity. Both paths forward the
 * id_user received in the launching intent.
 */
package com.dorletia;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.ws.TaskInterface;

public class SaisieActivity extends Activity implements TaskInterface {

    /**
     * Stays 0 when the launching intent carries no extras or no id_user key, and is forwarded
     * unchanged to either next screen.
     */
    private int id_user;

    private Button classique, ecole;
    public String ecole1;
    protected DBHelper mainDB;
    protected MISApplication app;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saisie);

        app = MISApplication.getInstance();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {id_user = extras.getInt("id_user");}

        mainDB = new DBHelper(this);

        ecole = findViewById(R.id.SaisieEcole);

        classique = findViewById(R.id.SaisieClassique);
        classique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FetchMenageList().execute();
            }
        });

        ecole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SaisieEcoleActivity.class);
                intent.putExtra("id_user", id_user);
                startActivity(intent);
            }
        });

    }


    /**
     * Runs the schema checks off the main thread and starts the list screen from doInBackground;
     * onPostExecute only hides the loading view.
     */
    private class FetchMenageList extends AsyncTask<Void, Integer, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            Bundle extra = new Bundle();
            extra.putInt("id_user", id_user);

            // Add any missing columns to the local enfant schema
            DBHelper mainDB = new DBHelper(SaisieActivity.this);
            if (!mainDB.isStatusColumnEnfant()) mainDB.addColumnStatusOnEnfant();
            if (!mainDB.isNombreJourColumnEnfant1()) mainDB.addColumnJourClasse1OnEnfant();
            if (!mainDB.isNombreJourColumnEnfant2()) mainDB.addColumnJourClasse2OnEnfant();
            if (!mainDB.isEcoleInCores()) mainDB.addColumnIdEcole();
            if (!mainDB.isClasseInCores()) mainDB.addColumnIdClasse();
            if (!mainDB.isNiveauInCores()) mainDB.addColumnIdNiveau();

            // For 45 enfant rows, total_page1 is 2 and total_page2 is 5, so the loop below runs
            // for i = 0, 1 and 2.
            int total_page1 = mainDB.getEnfantCount()/20;
            int total_page2 = mainDB.getEnfantCount()%20;

            for (int i = 0 ; i  <= total_page1 ; i++ )
            {
            }

            // Resets the menage list held by MISApplication before the list screen opens.
            app.setMenageList(null);

            Intent intent = new Intent(getApplicationContext(), EnfantEcoleListActivity.class);
            intent.putExtras(extra);
            startActivity(intent);



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            LoadingView.hideProgress();
        }

    }

    /**
     * TaskInterface callbacks; left empty, so task results have no effect on this screen.
     */
    @Override
    public void taskCompletionResult(int result, String msg) {

    }

    @Override
    public void taskError() {

    }
}
