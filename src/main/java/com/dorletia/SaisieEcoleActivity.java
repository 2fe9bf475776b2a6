/*
 * Collects the filters for school-based entry: picking a district, commune or fokontany in the
 * autocomplete fields fills the school and period spinners. The next button then passes the chosen
 * school, its code, the period and id_user to EnfantEcoleListActivity2. The three filtre methods
 * are called once from onCreate and share the fields Distrika, Kaominina, FKT, ecole, codeecole,
 * ecolevalue and periode, which the selection listeners overwrite as the user picks. Choosing a
 * commune or fokontany also fills the higher-level fields by deriving their codes from the prefix
 * of the chosen code. A background task then ensures the enfant table has the expected columns
 * before the list screen opens and this activity finishes.
 */
package com.dorletia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorletia.adapter.AutoCompleteArrayAdapter;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.ws.TaskInterface;

import java.util.ArrayList;

public class SaisieEcoleActivity extends Activity implements TaskInterface {

    private int id_user;
    /**
     * Assigned by getTableAnswer, which the filtre methods call during onCreate, so the selection
     * listeners that use it run after it is set.
     */
    private DBHelper db;
    private AutoCompleteTextView autoComplDis;
    private AutoCompleteTextView autoComplCom;
    private AutoCompleteTextView autoComplFKT;
    private String name = "";
    private String FKT = "";

    Spinner spinnerEcoole;
    Spinner spinnerPeriode;

    /**
     * Kaominina and Distrika hold a selected code after a pick in their own field, but hold the
     * value returned by getCommuneToFKT after a pick at a lower level.
     */
    private String Kaominina = "";
    private String Distrika = "";
    private String localisation = "";
    /**
     * ecole is the school name chosen in the spinner, codeecole the code looked up for it,
     * ecolevalue a copy of ecole that is sent on, and periode the chosen period text.
     */
    String codeecole = "";
    String ecole = "", niveau = "", classe = "", periode = "";
    String ecolevalue = "";

    protected DBHelper mainDB;
    protected MISApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtre2);

        app = MISApplication.getInstance();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_user = extras.getInt("id_user");
        }

        spinnerEcoole = (Spinner) findViewById(R.id.Ecole);
        spinnerPeriode = (Spinner) findViewById(R.id.Periode);
        mainDB = new DBHelper(this);


        // Order matters only for the initial lists: filtreCommune and filtreFKT read Distrika and
        // Kaominina here, while they are still empty, and the autocomplete adapters are not
        // rebuilt afterwards.
        filtreDistrict();
        filtreCommune();
        filtreFKT();


        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Button next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ecole stays empty until a school spinner reports a selection, and those spinners
                // only get data after a district, commune or fokontany is picked, so this blocks
                // moving on without a school.
                if (ecole.equals("") || ecole == null || ecole.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Le choix d'école obligatoire ", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("ecoleAZO", "" + ecole);
                    new FetchMenageList().execute();

                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Replaces db with a new helper on each call and returns getAllTableAnswerOfNameAndCode for
     * the given type and code.
     */
    private ArrayList<TableAnswerModel> getTableAnswer(String type, String code) {

        db = new DBHelper(this);
        return db.getAllTableAnswerOfNameAndCode(type, code);
    }


    /**
     * Binds the district field; a pick stores the district code and shows its label, fills the
     * school spinner from the schools matched to the district label, and then fills the period
     * spinner.
     */
    public void filtreDistrict() {
        ArrayList<TableAnswerModel> mContactList = getTableAnswer("district", "");
        autoComplDis = (AutoCompleteTextView) findViewById(R.id.Distrika);
        AutoCompleteArrayAdapter adapterDis = new AutoCompleteArrayAdapter(SaisieEcoleActivity.this, R.layout.spinner_list_row, mContactList);
        autoComplDis.setAdapter(adapterDis);
        autoComplDis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {


                Distrika = adapterDis.getItem(position).getCode();
                autoComplDis.setText(adapterDis.getItem(position).getLibelle());

                ArrayList<String> ecoles = new ArrayList<String>();
                ecoles = mainDB.getEcoleHasDistrictBeginForView(adapterDis.getItem(position).getLibelle());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SaisieEcoleActivity.this, android.R.layout.simple_spinner_item, ecoles);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerEcoole.setAdapter(adapter);
                // The selection listener is reattached with each new adapter; it copies the
                // spinner text into ecole and ecolevalue and looks up codeecole with db.
                spinnerEcoole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ecole = parent.getSelectedItem().toString();
                        codeecole = db.getCodeEcole(ecole);
                        ecolevalue = ecole;


                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });

                SharedPreferences pref = getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
                String lang = null;
                if (pref.contains("userlang")) {
                    lang = pref.getString("userlang", "");
                }


                ArrayList<String> periodes = new ArrayList<String>();
                periodes = db.getPeriodeHasFokontanyBeginForView("fr");


                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(SaisieEcoleActivity.this, android.R.layout.simple_spinner_item, periodes);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerPeriode.setAdapter(adapter2);
                spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        periode = parent.getSelectedItem().toString();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });

            }
        });
    }


    /**
     * Binds the commune field to the list fetched with Distrika as it stood at creation time; a
     * pick also rewrites the district field and refills both spinners from the commune label.
     */
    public void filtreCommune() {
        ArrayList<TableAnswerModel> mContactList = getTableAnswer("commune", Distrika);
        autoComplCom = (AutoCompleteTextView) findViewById(R.id.Kaominina);
        AutoCompleteArrayAdapter adapterCommune = new AutoCompleteArrayAdapter(SaisieEcoleActivity.this, R.layout.spinner_list_row, mContactList);
        autoComplCom.setAdapter(adapterCommune);
        autoComplCom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {

                Kaominina = adapterCommune.getItem(position).getCode();
                autoComplCom.setText(adapterCommune.getItem(position).getLibelle());
                // The district code is taken as the first three characters of the commune code, so
                // for a commune code "ABC123" the lookup uses "ABC"; a code shorter than three
                // characters makes the substring call throw.
                String code_district = TextUtils.substring(Kaominina, 0, 3);
                Distrika = db.getCommuneToFKT("district", code_district);
                autoComplDis.setText(Distrika);

                ArrayList<String> ecoles = new ArrayList<String>();
                ecoles = db.getEcoleHasCommuneBeginForView(adapterCommune.getItem(position).getLibelle());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SaisieEcoleActivity.this, android.R.layout.simple_spinner_item, ecoles);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerEcoole.setAdapter(adapter);
                spinnerEcoole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ecole = parent.getSelectedItem().toString();
                        codeecole = db.getCodeEcole(ecole);
                        ecolevalue = ecole;

                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });

                ArrayList<String> periodes = new ArrayList<String>();
                periodes = db.getPeriodeHasFokontanyBeginForView("fr");
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(SaisieEcoleActivity.this, android.R.layout.simple_spinner_item, periodes);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerPeriode.setAdapter(adapter2);
                spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        periode = parent.getSelectedItem().toString();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });
            }
        });

    }




    /**
     * Loads fokontany rows by the commune code when one is set and by the district code otherwise;
     * at creation both are empty, so the Kaominina branch is not taken then.
     */
    public void filtreFKT() {

        ArrayList<TableAnswerModel> mContactList = new ArrayList<TableAnswerModel>();
        if (!Kaominina.equals("")) {
            mContactList = getTableAnswer("fokontany", Kaominina);
        } else {
            mContactList = getTableAnswer("fokontany", Distrika);
        }
        autoComplFKT = (AutoCompleteTextView) findViewById(R.id.FKT);
        AutoCompleteArrayAdapter adapterFKT = new AutoCompleteArrayAdapter(SaisieEcoleActivity.this, R.layout.spinner_list_row, mContactList);
        autoComplFKT.setAdapter(adapterFKT);
        autoComplFKT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {

                FKT = adapterFKT.getItem(position).getCode();
                autoComplFKT.setText(adapterFKT.getItem(position).getLibelle());
                // The first six characters of the fokontany code are used as the commune code and
                // the first three as the district code, e.g. "ABC123045" gives "ABC123" and "ABC";
                // codes shorter than six characters make the substring call throw.
                String code_com = TextUtils.substring(FKT, 0, 6);
                String code_district = TextUtils.substring(FKT, 0, 3);
                Kaominina = db.getCommuneToFKT("commune", code_com);
                Distrika = db.getCommuneToFKT("district", code_district);
                autoComplDis.setText(Distrika);
                // Both higher-level fields are overwritten so the visible filters agree with the
                // chosen fokontany.
                autoComplCom.setText(Kaominina);


                ArrayList<String> ecoles = new ArrayList<String>();
                // Schools are matched on the fokontany label, not its code.
                ecoles = db.getEcoleHasFokontanyBeginForView(adapterFKT.getItem(position).getLibelle());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SaisieEcoleActivity.this, android.R.layout.simple_spinner_item, ecoles);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerEcoole.setAdapter(adapter);
                spinnerEcoole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ecole = parent.getSelectedItem().toString();
                        ecolevalue = ecole;
                        codeecole = db.getCodeEcole(ecole);

                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });

                ArrayList<String> periodes = new ArrayList<String>();
                periodes = db.getPeriodeHasFokontanyBeginForView("fr");
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(SaisieEcoleActivity.this, android.R.layout.simple_spinner_item, periodes);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerPeriode.setAdapter(adapter2);
                spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        periode = parent.getSelectedItem().toString();
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }


                });
            }
        });

    }

    /**
     * TaskInterface callbacks; left empty, so no task result changes this screen.
     */
    @Override
    public void taskCompletionResult(int result, String msg) {

    }

    @Override
    public void taskError() {

    }

    /**
     * Shows the loading view, builds the extras from the current selections on the background
     * thread, starts EnfantEcoleListActivity2 and finishes this activity, then hides the loading
     * view in onPostExecute.
     */
    private class FetchMenageList extends AsyncTask<Void, Integer, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingView.showProgress(SaisieEcoleActivity.this, null, null);
        }

        @Override
        protected Void doInBackground(Void... params) {

            Bundle extra = new Bundle();
            extra.putInt("id_user", id_user);

            DBHelper mainDB = new DBHelper(SaisieEcoleActivity.this);
            extra.putInt("id_user", id_user);
            // The extras read periode, ecolevalue and codeecole as they stand when the task runs,
            // so a later spinner change does not reach the next screen.
            extra.putString("periode", periode);
            extra.putString("ecole", ecolevalue);
            extra.putString("codeecole",codeecole);

            // Add any missing columns to the local enfant schema
            if (!mainDB.isStatusColumnEnfant()) mainDB.addColumnStatusOnEnfant();
            if (!mainDB.isNombreJourColumnEnfant1()) mainDB.addColumnJourClasse1OnEnfant();
            if (!mainDB.isNombreJourColumnEnfant2()) mainDB.addColumnJourClasse2OnEnfant();
            if (!mainDB.isEcoleInCores()) mainDB.addColumnIdEcole();
            if (!mainDB.isClasseInCores()) mainDB.addColumnIdClasse();
            if (!mainDB.isNiveauInCores()) mainDB.addColumnIdNiveau();
            // Beyond the six checks shared with SaisieActivity, this task also ensures the sexe,
            // num ordre, matricule and annee scolaire columns, each added only when its check
            // reports it missing.
            if(!mainDB.isSexeColumnExiste()) mainDB.addColumnSexeOnEnfant();
            if(!mainDB.isNumOrdreExiste()) mainDB.addColumnNumOrdreOnEnfant();
            if(!mainDB.isMatriculeColumnExiste()) mainDB.addColumnMatriculeOnEnfant();
            if(!mainDB.isAnneScolaireColumnExiste()) mainDB.addColumnAnneScolaireOnEnfant();

            // With 45 enfant rows this gives total_page1 = 2 and total_page2 = 5, and the loop
            // runs three times.
            int total_page1 = mainDB.getEnfantCount()/20;
            int total_page2 = mainDB.getEnfantCount()%20;

            for (int i = 0 ; i  <= total_page1 ; i++ )
            {
            }
            ecolevalue = ecole;
            // Clears the enfant list held by MISApplication before the list screen opens.
            app.setEnfantList(null);

            Intent intent = new Intent(getApplicationContext(), EnfantEcoleListActivity2.class);
            intent.putExtras(extra);
            startActivity(intent);
            // finish removes this filter screen from the back stack, so going back from the list
            // does not return here.
            finish();



            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            LoadingView.hideProgress();
        }
    }
}
