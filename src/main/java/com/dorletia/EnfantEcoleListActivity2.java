/*
 * Shows a list of school children held by the application object, and lets the user narrow it by
 * name, number, school level and class, open the question screen for one child, or mark every
 * child not yet surveyed as present. onResume rebuilds the whole layout each time, reads the
 * incoming extras, restores the filter fields and spinners, and attaches all listeners. updateView
 * shows a list and its count and sets the item-click dialog that picks where the day counts come
 * from. FetchQuestion then packs the shared fields into a bundle, starts QuestionActivityEcole and
 * finishes this screen. setAllCores writes default day counts and zero-absence answers for one
 * child. Text watchers and spinner listeners keep the filter fields current, and the apply button
 * and the click handlers read those fields later.
 */
package com.dorletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletia.adapter.EnfantListAdapter;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Coresponsabilite_jour_classe;
import com.dorletia.models.ListViewHolder;
import com.dorletia.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class EnfantEcoleListActivity2 extends Activity {
    /**
     * Static, so the value 20 set when the filter panel is hidden stays for any later instance in
     * the same process.
     */
    private static int LIMIT = 50;
    private List<ListViewHolder> listEnfant;
    private List<ListViewHolder> listMenage;
    private TextView listeTitle;
    private String name = "";
    private String anarana = "";
    private String FKT = "";
    private String Kaominina = "";
    private String Distrika = "";
    private EnfantListAdapter adapter;
    private int offset = 0;
    private int n = 0;
    /**
     * Set to true when the apply button returns at least one child, and sent to the question
     * screen as "FilterMode"; nothing in this class sets it back to false.
     */
    private boolean filterMode = false;
    private boolean isEnded = false;
    private boolean isAllMenage = true;
    /**
     * Number filter text, updated on each keystroke with apostrophes removed; passed to the query
     * and to the question screen.
     */
    private String numero = "";
    private EditText filteNom;
    private EditText filteMatricule;
    private EditText filteOrdre;
    private DBHelper db;
    /**
     * Result of isCores for the clicked child; chooses which source the day counts come from.
     */
    private boolean isCores = false;
    public TextView count;
    /**
     * Total child count from the database, compared with the shown list size to build the counter
     * text.
     */
    private int totalEnfant;
    MISApplication app;

    /**
     * Clicked child's id, label and status, set in the confirm dialog and read by FetchQuestion.
     */
    private int selectedEnfantId;
    private String selectedEnfantLabel;
    private int status;

    /**
     * Id of the child's day-count record; filled from the database for a surveyed child, or by
     * setAllCores, and sent to the question screen.
     */
    int id_jour_classe;

    /**
     * School name from the extras. It is replaced by "sekoly" when that is non-empty, and by the
     * clicked child's school before the question screen opens.
     */
    String ecole = "";
    String niveau = "";
    String classe = "";
    /**
     * Both periode and fotoana are read from the same "periode" extra; periode is the one
     * setAllCores uses to look up months.
     */
    String periode = "";
    String fotoana = "";
    String codeecole = "";
    /**
     * Sum of the two monthly day counts; nbrjour1 and nbrjour2 hold each month as text.
     */
    int nbrjour = 0;
    String nbrjour1="";
    String nbrjour2="";
    String num_menage = "";

    Spinner spinnerNiveau;
    Spinner spinnerClasse;
    String codeniveau = "";
    String codeclasse = "";
    /**
     * Copies of school, level and class taken when the apply button is pressed, and sent on to the
     * question screen.
     */
    String ecolevalue = "";
    String niveauvalue = "";
    String classevalue = "";
    private EditText filtreNumero;
    private int id_user;
    String sekoly = "";
    int sexe = 0;
    int sexevalue;
    CheckBox fille;
    CheckBox garcon;
    String enfant;
    /**
     * level, kilasy, AnaranaT and laharana arrive in the extras and are sent back on, so the
     * filters can be restored when this screen opens again.
     */
    String level = "";
    String kilasy = "";
    String AnaranaT = "";
    String laharana = "";
    /**
     * Boxed Boolean, read from the extras and passed back unchanged.
     */
    Boolean Filtra;
    /**
     * Holds the literal text "null" and is what goes out under "ordre"; ordre1 and matricule1
     * receive the incoming extras.
     */
    String ordre = "null";
    String ordre1;
    String matricule = "null";
    String matricule1;
    /**
     * Incoming day counts used to refill the two day fields.
     */
    String jour1 = "";
    String jour2="";


    int position_enfant;

    ImageButton back;
    ScrollView scrollFiltre;
    Button appliquer;
    int complet;
    int incomplet;
    int inexist;
    int nonenquete;
    int lenght;
    int Synchronise = 0;

    String enquete_non;

    int enquete;
    /**
     * Day counts typed for the first and second month of the period.
     */
    EditText editNbrJour1;
    EditText editNbrJour2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView, which here happens in onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is inflated on every resume, so each view field and listener below is rebuilt
        // whenever the user returns to this screen.
        setContentView(R.layout.activity_main2);
        listeTitle = (TextView) findViewById(R.id.listeTitle);
        spinnerNiveau = (Spinner) findViewById(R.id.spinnerNiveau);
        spinnerClasse = (Spinner) findViewById(R.id.spinnerClasse);
        editNbrJour1=(EditText)findViewById(R.id.editNbrJour);
        editNbrJour2=(EditText)findViewById(R.id.editNbrJourmois2);
        appliquer=(Button)findViewById(R.id.appliquer2);
        back = (ImageButton) findViewById(R.id.BackButton);
        count=(TextView)findViewById(R.id.menagecount);
        filteNom=(EditText)findViewById(R.id.FiltreNom);
        filtreNumero=(EditText)findViewById(R.id.FiltreNum);


        db = new DBHelper(this);
        app = MISApplication.getInstance();
        // The mark-all button stays disabled until updateView runs, which enables it and swaps the
        // icon.
        back.setEnabled(false);
        back.setImageResource(R.drawable.checked2);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_user = extras.getInt("id_user");
            ecole = extras.getString("ecole");
            periode= extras.getString("periode");
        }
        // This is the same bundle as extras, so extras is non-null inside this
        // block too.
        Bundle parameters = getIntent().getExtras();
        if (parameters != null) {
            fotoana= parameters.getString("periode");
            sekoly = parameters.getString("sekoly");
            level = parameters.getString("level");
            kilasy = parameters.getString("kilasy");
            AnaranaT = parameters.getString("AnaranaT");
            laharana = parameters.getString("laharana");
            // getBoolean gives false when the key is missing.
            Filtra = parameters.getBoolean("Filtra");
            ordre1=extras.getString("ordre");
            matricule1 = extras.getString("matricule");
            jour1 = parameters.getString("jourclasse1");
            jour2 = parameters.getString("jourclasse2");
        }
        Log.e("joursEcole3",jour1+jour2);
        // A null list means nothing has been loaded yet; the user is asked to apply the filter,
        // and the mark-all button stays disabled.
        listEnfant = app.getEnfantList();
        if (listEnfant != null) {
            updateView(listEnfant);
        }else{
            Toast.makeText(getApplicationContext(),"Veuillez appliquer le filtre",Toast.LENGTH_SHORT).show();
        }
        // sekoly must replace ecole before filtreNiveauClasse below uses it to load the levels.
        if ((sekoly != null) && (!sekoly.isEmpty())) {
            ecole=sekoly;
        }
        if ((AnaranaT != null) && (!AnaranaT.isEmpty())) {
            anarana=AnaranaT;
            filteNom.setText(anarana);
        }


        if ((jour1 != null) && (!jour1.isEmpty())) {
            editNbrJour1.setText(jour1);
        }

        if ((jour2 != null) && (!jour2.isEmpty())) {
            editNbrJour2.setText(jour2);
        }

        if ((laharana != null) && (!laharana.isEmpty())) {
            numero=laharana;
            filtreNumero.setText(numero);
        }
        // Installs the level adapter, which must be in place before the getPosition lookup below.
        filtreNiveauClasse(ecole);

        // Selecting the incoming level fires the level listener, which refills the class spinner
        // and selects kilasy in it.
        if ((level != null) && (!level.isEmpty())) {
            niveau = level;
            ArrayAdapter myAdap = (ArrayAdapter) spinnerNiveau.getAdapter();
            int spinnerPosition = myAdap.getPosition(level);
            spinnerNiveau.setSelection(spinnerPosition);
        }
        codeecole=db.getCodeEcole(ecole);
        codeniveau=db.getCodeNiveau(niveau);
        codeclasse=db.getCodeClasse(classe);
        listeTitle.setText("Tous les enfants "+ecole);
        ImageView logo = (ImageView) findViewById(R.id.Logo);
        // Returns to the home screen with FLAG_ACTIVITY_CLEAR_TOP, passing only id_user.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle initialBundle = new Bundle();
                initialBundle.putInt("id_user", id_user);

                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(initialBundle);
                startActivity(intent);
            }
        });
        final LinearLayout filtre = (LinearLayout) findViewById(R.id.filtreLayout);
        final ImageView filtreButton = (ImageView) findViewById(R.id.FiltreButton);
        final GridLayout filterContainer = (GridLayout) findViewById(R.id.FilterGridLayout);
        scrollFiltre = (ScrollView) findViewById(R.id.scrollFiltre);

        // Set initial visibility
        filtre.setVisibility(View.VISIBLE);
        scrollFiltre.setVisibility(View.VISIBLE);
        filtreButton.setImageResource(R.drawable.filtre_2);
        filterContainer.setVisibility(View.VISIBLE); // Set the visibility of the filter container
        // Toggles the filter panel. Hiding it also clears the name field (its watcher then sets
        // anarana to ""), resets child status through the database, resets paging, and redraws the
        // current list.
        filtreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll container is made visible on both show and hide.
                scrollFiltre.setVisibility(View.VISIBLE);
                if (filtre.getVisibility() == View.GONE) {
                    filterContainer.setVisibility(View.VISIBLE);
                    filtre.setVisibility(View.VISIBLE);
                    filtreButton.setImageResource(R.drawable.filtre_2);

                } else {
                    filtre.setVisibility(View.GONE);
                    filterContainer.setVisibility(View.GONE);
                    filtreButton.setImageResource(R.drawable.filtre);
                    filteNom.setText("");
                    db.updatestatusEnfant();
                    isEnded = false;
                    LIMIT = 20;
                    offset = 0;
                    if (listEnfant != null) {
                        updateView(listEnfant);
                    }
                }
            }
        });
        // Runs the query with the current filter fields and the first 50 rows, and keeps the name
        // and number for the return trip through the question screen.
        appliquer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<ListViewHolder> list = new ArrayList<>();
                String codniv= db.getCodeNiveau(niveau);
                String codeEcole=db.getCodeEcole(ecole);
                String codclas=db.getCodeClasse(classe);
                ecolevalue=ecole;
                niveauvalue=niveau;
                classevalue=classe;
                sexe=0;

                // School is passed by name, while class and level are passed as database codes
                // looked up just above.
                listEnfant=db.getAllEnfantEcoleNiveauClasse1(anarana,numero,ecolevalue,codclas,codniv,50,0);
                AnaranaT=anarana; laharana=numero;
                if(listEnfant.size()>0){
                    filterMode=true;
                }
                // Called even for an empty result, which replaces the shown list with an empty
                // one.
                updateView(listEnfant);

            }
        });
        filtreNumero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Apostrophes are dropped from the number, so "12'3" becomes "123".
                numero=charSequence.toString();
                numero=numero.replace("'","");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        filteNom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                anarana=charSequence.toString();
                // In the name filter, apostrophes become spaces, so "N'Dri" is searched as "N
                // Dri". The number filter drops them instead.
                anarana=anarana.replace("'"," ");
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Asks for confirmation and then marks children not yet surveyed as present, giving each
        // one default day counts.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder adb =
                        new AlertDialog.Builder(EnfantEcoleListActivity2.this);
                adb.setTitle("Enquête");
                adb.setMessage("Voulez-vous marquer tous les enfants non enquêtés comme présents?");
                adb.setPositiveButton("Oui", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        nbrjour1=editNbrJour1.getText().toString();
                        nbrjour2=editNbrJour2.getText().toString();

                        // Counts surveyed children first. For an empty list, 0 equals 0, so the
                        // message that all are surveyed is shown.
                        int itemcount=0;
                        for (int i=0;i<listEnfant.size();i++){
                            boolean Cores=isCores(listEnfant.get(i).getId());
                            if(Cores==true){itemcount++;}
                        }
                        if(itemcount==listEnfant.size()){
                            Toast.makeText(getApplicationContext(),"Tous les élèves sont déjà enquêtés",Toast.LENGTH_SHORT).show();
                        }else{
                            // Both fields must be filled and each must be between 1 and 30; for
                            // example, 31 is rejected.
                            if ((editNbrJour1.getText().toString().isEmpty()) || (editNbrJour2.getText().toString().isEmpty())) {
                                Toast.makeText(getApplicationContext(),"Nombre de jour de classe obligatoire pour ces élèves",Toast.LENGTH_SHORT).show();
                            }else if((Integer.parseInt(nbrjour1)<=0)||(Integer.parseInt(nbrjour2)<=0)||(Integer.parseInt(nbrjour1)>30)||(Integer.parseInt(nbrjour2)>30)){
                                Toast.makeText(getApplicationContext(),"Le nombre de jour de classe est invalide",Toast.LENGTH_SHORT).show();
                            }else{

                                // Children already surveyed and children with status 2 are
                                // skipped.
                                for (int i=0;i<listEnfant.size();i++){
                                    boolean Cores=isCores(listEnfant.get(i).getId());
                                    if(Cores==false && listEnfant.get(i).getStatus()!=2)
                                    {

                                        // The status is set in memory and in the database only
                                        // once the coresponsabilité rows are written. A failed
                                        // write leaves the child as it was.
                                        nbrjour1=editNbrJour1.getText().toString();
                                        nbrjour2=editNbrJour2.getText().toString();
                                        if(!setAllCores( listEnfant.get(i).getId())){
                                            Toast.makeText(getApplicationContext(),"L'élève "+listEnfant.get(i).getLabel()+" n'est pas enregistré",Toast.LENGTH_LONG).show();
                                            continue;
                                        }
                                        listEnfant.get(i).setStatus(3);
                                        db.updateEfantStatusForView( listEnfant.get(i).getId(),3);
                                        Toast.makeText(getApplicationContext(),"Tous les élèves non enquêtés sont marqués présents",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // Redraws so the adapter shows the new status 3 values.
                                updateView(listEnfant);

                            }

                        }

                    }
                });

                adb.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                adb.show();
            }
        });
    }

    /**
     * Rebuilds the counter, the adapter and the click handler for the given list. In the shown
     * code isAllMenage stays true, so the field list is always replaced by the argument.
     */
    private void updateView(final List<ListViewHolder> listEnfant) {
        back.setEnabled(true);
        back.setImageResource(R.drawable.check);
        // A new helper is created on each call and replaces the one from onResume.
        db = new DBHelper(this);


        if (isAllMenage) {
            this.listEnfant = listEnfant;
        }
        totalEnfant=db.getEnfantCount();

        TextView count=(TextView)findViewById(R.id.menagecount);
        count.setVisibility(View.VISIBLE);
        // With 12 shown out of 40 the counter reads "12/40"; when all 40 are shown it reads "40".
        if(this.listEnfant.size()==totalEnfant){
            count.setText(String.valueOf(this.listEnfant.size()));
            count.setTextColor(Color.WHITE);
        } else {
            count.setText(String.valueOf(this.listEnfant.size())+"/"+totalEnfant);
            count.setTextColor(Color.WHITE);
        }

        adapter = new EnfantListAdapter(this, this.listEnfant);

        ListView list_view = (ListView) findViewById(R.id.listContact);

        list_view.setAdapter(adapter);


        // Each click opens a confirm dialog. On "Oui" the child's data is gathered and the day
        // counts are checked before the question screen is opened.
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Reads from the field list, so the label matches what the adapter shows.
                final String text = "Voulez-vous saisir la coresponsabilité pour l'enfant\n" + EnfantEcoleListActivity2.this.listEnfant.get(position).getLabel();
               final String updText = text + " ? ";
                AlertDialog.Builder adb = new AlertDialog.Builder(EnfantEcoleListActivity2.this);
                adb.setTitle("Saisie coresponsabilité");
                adb.setMessage(updText);
                adb.setPositiveButton("Oui", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        selectedEnfantId =EnfantEcoleListActivity2.this.listEnfant.get(position).getId();
                        selectedEnfantLabel=EnfantEcoleListActivity2.this.listEnfant.get(position).getLabel();
                        status=EnfantEcoleListActivity2.this.listEnfant.get(position).getStatus();
                        nbrjour1=editNbrJour1.getText().toString();
                        nbrjour2=editNbrJour2.getText().toString();
                        // ecole, classe and niveau are overwritten with the clicked child's
                        // values, which go into the bundle and are used by a later apply.
                        num_menage = db.getNumMenageByIdEnfant(selectedEnfantId);
                        ecole = db.getEcoleByIdEnfant(selectedEnfantId);
                        classe = db.getClasseByIdEnfant(selectedEnfantId);
                        niveau = db.getNiveauIdEnfant(selectedEnfantId);
                        position_enfant=position;


                        isCores=isCores(selectedEnfantId);

                        db.isInExist(selectedEnfantId);
                        Log.e("nbrjour ECOLe1",nbrjour1+nbrjour2);
                        Log.e("nbrjour ECOLe1",position_enfant+"");
                        // Day counts come from one of three places. For a surveyed child, the
                        // stored counts replace whatever is typed. For status 2 with a field left
                        // empty, the stored counts are used too. Otherwise both typed counts are
                        // used, and a value of 0 or above 30 is rejected.
                        if(isCores==true){

                            // This value is overwritten below by the sum of the two stored months;
                            // for example, stored 18 and 20 give 38.
                            nbrjour = db.getNbJourClasse(selectedEnfantId);
                            nbrjour1= String.valueOf(db.getNbJourClasse1(selectedEnfantId));
                            nbrjour2= String.valueOf(db.getNbJourClasse2(selectedEnfantId));
                            id_jour_classe = db.getIdJourclasse(selectedEnfantId);
                            int jour1=Integer.parseInt(nbrjour1);
                            int jour2=Integer.parseInt(nbrjour2);
                            Log.e("nbrjour ECOLe2",nbrjour1+nbrjour2);
                            nbrjour=jour1+jour2;

                            new FetchQuestion().execute();

                        }   else{
                            // Status 2 with a field left empty uses the stored counts, as the
                            // surveyed case does.
                            if((status==2)){
                                if(((editNbrJour1.getText().toString().isEmpty()) || (editNbrJour2.getText().toString().isEmpty()))){
                                    nbrjour = db.getNbJourClasse(selectedEnfantId);
                                    nbrjour1= String.valueOf(db.getNbJourClasse1(selectedEnfantId));
                                    nbrjour2= String.valueOf(db.getNbJourClasse2(selectedEnfantId));
                                    id_jour_classe = db.getIdJourclasse(selectedEnfantId);
                                    int jour1=Integer.parseInt(nbrjour1);
                                    int jour2=Integer.parseInt(nbrjour2);
                                    nbrjour=jour1+jour2;
                                    new FetchQuestion().execute();

                                }else{
                                    // A count of 0 or below falls through here with no message and
                                    // no screen change.
                                    if ((Integer.parseInt(nbrjour1)<=0)||(Integer.parseInt(nbrjour2)<=0)) {
                                    } else {
                                        if((Integer.parseInt(nbrjour1) > 30) || (Integer.parseInt(nbrjour2) > 30)) {

                                          Toast.makeText(getApplicationContext(), "Le nombre de jour de classe est invalide", Toast.LENGTH_SHORT).show();
                                        } else{
                                            int jour1=Integer.parseInt(nbrjour1);
                                            int jour2=Integer.parseInt(nbrjour2);
                                            nbrjour=jour1+jour2;
                                        new FetchQuestion().execute();
                                        }
                                    }
                                }



                            }else{
                                if((editNbrJour1.getText().toString().isEmpty()) || (editNbrJour2.getText().toString().isEmpty())){
                                    Toast.makeText(getApplicationContext(),"Champ Nombre de jour de classe Obligatoire ",Toast.LENGTH_SHORT).show();
                                }else{
                                    if((Integer.parseInt(nbrjour1)<=0)||(Integer.parseInt(nbrjour2)<=0)||(Integer.parseInt(nbrjour1)>30)||(Integer.parseInt(nbrjour2)>30)){
                                        Toast.makeText(getApplicationContext(),"Le nombre de jour de classe est invalide",Toast.LENGTH_SHORT).show();
                                    }else{
                                        // Reads the same text again that was copied into nbrjour1
                                        // and nbrjour2 when the dialog opened.
                                        nbrjour1=editNbrJour1.getText().toString();
                                        nbrjour2=editNbrJour2.getText().toString();
                                        int jour1=Integer.parseInt(nbrjour1);
                                        int jour2=Integer.parseInt(nbrjour2);
                                        nbrjour=jour1+jour2;
                                        new FetchQuestion().execute();
                                    }
                                }

                            }


                        }

                    }
                });

                adb.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                adb.show();
            }
        });


    }

    /**
     * Builds the bundle from the shared fields at the moment it runs, so any field set before
     * execute() is what gets sent. It starts QuestionActivityEcole and finishes this screen, which
     * removes it from the back stack.
     */
    private class FetchQuestion extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Bundle initialBundle = new Bundle();
            initialBundle.putInt("id_enfant", selectedEnfantId);
            initialBundle.putInt("id_user", id_user);
            initialBundle.putString("nom_enfant", selectedEnfantLabel);
            initialBundle.putString("periode", periode);
            initialBundle.putString("ecole", ecole);
            initialBundle.putString("sekoly", sekoly);
            initialBundle.putString("niveau", niveau);
            initialBundle.putString("classe", classe);
            // The name and number go out under two keys each: "nom" and "Anarana" hold anarana,
            // and "numero" and "numvalue" hold numero.
            initialBundle.putString("nom", anarana);
            initialBundle.putString("numero", numero);
            initialBundle.putString("ecolevalue", ecolevalue);
            initialBundle.putString("niveauvalue", niveauvalue);
            initialBundle.putString("classevalue", classevalue);
            initialBundle.putString("nbrjour", String.valueOf(nbrjour));
            initialBundle.putString("nbrjour1",nbrjour1);
            initialBundle.putString("nbrjour2",nbrjour2);
            initialBundle.putString("num_menage", num_menage);
            initialBundle.putString("Anarana",anarana);
            initialBundle.putString("numvalue",numero);
            initialBundle.putInt("position_enfant",position_enfant);
            initialBundle.putInt("id_jour_classe",id_jour_classe);
            initialBundle.putBoolean("FilterMode",filterMode);
            initialBundle.putString("level",level);
            // "kilasy" carries the clicked child's class, so the class spinner is restored to it
            // on return.
            initialBundle.putString("kilasy",classe);
            initialBundle.putString("AnaranaT",AnaranaT);
            initialBundle.putString("laharana",laharana);
            initialBundle.putBoolean("Filtra",Filtra);
            // This second "periode" entry replaces the first one put above, so the question screen
            // receives fotoana.
            initialBundle.putString("periode",fotoana);
            initialBundle.putString("ordre",ordre);
            initialBundle.putString("matricule",matricule);

            Intent intent = new Intent(getApplicationContext(),QuestionActivityEcole.class);
            intent.putExtras(initialBundle);
            SharedPreferences prefs = getSharedPreferences("MIS_Prefs", MODE_PRIVATE);

            String lang = "";
            if(prefs.contains("userlang")) {
                lang = prefs.getString("userlang", "");
            }
            startActivity(intent);
            // Finishing here means the list is rebuilt from the application object when this
            // screen is opened again.
            EnfantEcoleListActivity2.this.finish();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }

    }

    /**
     * A child counts as surveyed when db.isCores returns the id it was given; for id 7, a result
     * of 7 gives true and any other value gives false.
     */
    public boolean isCores(final int id) {


        return db.isCores(id) == id;

    }

    /**
     * Fills the level spinner from the database for the given school. Choosing a non-empty level
     * refills the class spinner, and choosing a class updates classe.
     */
    public void filtreNiveauClasse(String ecole1){

        ArrayList<String> categories = new ArrayList<String>();
        categories = db.getNiveauHasFokontanyBeginForView(ecole1);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNiveau.setAdapter(dataAdapter);
        spinnerNiveau.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                niveau = parent.getSelectedItem().toString();
                if (!niveau.equals("")) {

                    ArrayList<String>categories = new ArrayList<String>();
                    categories = db.getClasseHasFokontanyBeginForView(niveau);
                    ArrayAdapter<String> byAdapter2 = new ArrayAdapter<String>(EnfantEcoleListActivity2.this,
                            android.R.layout.simple_spinner_item, categories);
                    byAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerClasse.setAdapter(byAdapter2);

                    // kilasy is never cleared, so each level change re-selects the incoming class
                    // if it is in the new list.
                    if ((kilasy != null) && (!kilasy.isEmpty())) {
                        classe = kilasy;
                        ArrayAdapter myAdap = (ArrayAdapter) spinnerClasse.getAdapter();
                        int spinnerPosition = myAdap.getPosition(classe);
                        spinnerClasse.setSelection(spinnerPosition);
                    }
                    spinnerClasse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            classe = parent.getSelectedItem().toString();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Writes the day-count record and two monthly answers with zero justified and zero unjustified
     * absences. If a record already exists for this period and child, only the two answers are
     * updated and the stored day counts are left as they are. Any exception ends the method with
     * false, and the caller then leaves the child's status as it was.
     */
    public boolean setAllCores(int id) {
        try {
            // Throws on empty or non-numeric text, which the catch turns into false.
            nbrjour=Integer.parseInt(nbrjour1)+Integer.parseInt(nbrjour2);
            ArrayList<String> mois = db.getMoisByNomperiode(periode);
            // The period needs at least two months, or this throws and the catch returns false.
            // For example, with months ["A","B","C"], premier_mois is "C" and second_mois is "B".
            String premier_mois = mois.get(mois.size() - 1);
            String second_mois = mois.get(mois.size() - 2);
            // The codes are crossed: with months ["A","B","C"], the first answer gets B's code and
            // the second gets C's.
            String code_premier_mois = db.getCodeMoisByLibelle(second_mois);
            String code_second_mois = db.getCodeMoisByLibelle(premier_mois);

            // Looks up the payment period id for periode; together with the child id it identifies
            // the day-count record.
            int id_copesponsabilite_periode = db.getid_coresponsabilite_periode_paiement(periode);
            int id_ecole = db.getCodeEcoleByIdEnfant(id);
            int id_classe = db.getCodeClasseByIdEnfant(id);
            int id_niveau = db.getCodeNiveauByIdEnfant(id);
            Coresponsabilite_jour_classe coresponsabilite_jour_classe_data=new Coresponsabilite_jour_classe();
            coresponsabilite_jour_classe_data.setId_enfant(id);
            coresponsabilite_jour_classe_data.setId_coresponsabilite_periode_paiement(id_copesponsabilite_periode);
            coresponsabilite_jour_classe_data.setNobre_jour_classe(nbrjour);
            coresponsabilite_jour_classe_data.setNombre1(Integer.parseInt(nbrjour1));
            coresponsabilite_jour_classe_data.setNombre2(Integer.parseInt(nbrjour2));
            coresponsabilite_jour_classe_data.setId_classe(id_classe);
            coresponsabilite_jour_classe_data.setId_niveau(id_niveau);
            coresponsabilite_jour_classe_data.setId_ecole(id_ecole);
            // A result of 0 means no record exists yet for this child and period.
            id_jour_classe=  db.getIdJourClasseByIdCorespPaiement(id_copesponsabilite_periode,id);
            CoresponsabiliteAnswer coresponsabiliteAnswer_data_premier_mois=new CoresponsabiliteAnswer();
            coresponsabiliteAnswer_data_premier_mois.setId_jour_classe( id_jour_classe);
            coresponsabiliteAnswer_data_premier_mois.setCode_mois(code_premier_mois);
            coresponsabiliteAnswer_data_premier_mois.setValeur_justifie(0);
            coresponsabiliteAnswer_data_premier_mois.setValeur_non_justifie(0);


            CoresponsabiliteAnswer coresponsabiliteAnswer_data_second_mois=new CoresponsabiliteAnswer();
            coresponsabiliteAnswer_data_second_mois.setId_jour_classe( id_jour_classe);
            coresponsabiliteAnswer_data_second_mois.setCode_mois(code_second_mois);
            coresponsabiliteAnswer_data_second_mois.setValeur_justifie(0);
            coresponsabiliteAnswer_data_second_mois.setValeur_non_justifie(0);

            // When a record exists, only the two answers are rewritten with zero absences.
            if(id_jour_classe != 0){
                db.updateCoresp_Answer(coresponsabiliteAnswer_data_premier_mois);
                db.updateCoresp_Answer(coresponsabiliteAnswer_data_second_mois);
            }else {
                // The new record's id is read back after the insert so both answers point to it.
                db.insertToCoresponsabilite_jour_classe(coresponsabilite_jour_classe_data);
                int idJourClasse = db.getIdJourClasseByIdCorespPaiement(id_copesponsabilite_periode, id);
                coresponsabiliteAnswer_data_premier_mois.setId_jour_classe(idJourClasse);
                coresponsabiliteAnswer_data_second_mois.setId_jour_classe(idJourClasse);
                db.insertCoresponsabilite_Answer(coresponsabiliteAnswer_data_premier_mois);
                db.insertCoresponsabilite_Answer(coresponsabiliteAnswer_data_second_mois);

            }

        }catch (Exception e){
            return false;
        }
        return true;
    }

}
