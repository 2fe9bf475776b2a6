/*
 * Shows a list of children read through DBHelper, lets the user narrow it by district, commune and
 * fokontany codes, school, level, class, name and number, and opens QuestionActivity for a chosen
 * child. onResume rebuilds the whole screen each time: it binds the views, takes any list stored
 * in MISApplication, restores filter values from the intent extras, then wires the suggestion
 * fields, spinners and buttons. The filter state lives in shared fields (FKT, Kaominina, Distrika,
 * ecole, niveau, classe, Anarana, numero) that the watchers and pickers write and the apply button
 * reads to choose a query. updateView puts a list in the ListView, shows its count, and pages in
 * more rows on scroll while isFilterMode and isEnded are both false. A confirmed click fills the
 * chosen child's fields and runs FetchQuestion, which packs them as extras, starts
 * QuestionActivity and finishes this screen.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import com.dorletia.adapter.AutoCompleteArrayAdapter;
import com.dorletia.adapter.EnfantListAdapter;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.utils.SurveyStatistic;

import java.util.ArrayList;
import java.util.List;

public class EnfantEcoleListActivity extends Activity {

    /**
     * Replaced by a fresh DBHelper in onResume, in updateView and in each getTableAnswer helper;
     * every other method uses whichever instance was set last.
     */
    private DBHelper db;
    private EnfantListAdapter adapter;
    /**
     * Rows now shown. The item click reads the child at the clicked position from it and paging
     * appends further pages to it, so it must stay the list the adapter was built from.
     */
    private List<ListViewHolder> listEnfant;
    private List<ListViewHolder> listMenage;
    /**
     * Stays empty until a commune is picked, which sets it to "commune"; updateView passes it to
     * getAnsweredMenageForView only when isAllMenage is false.
     */
    private String name = "";
    /**
     * Chosen place codes, where an empty string means no choice. The first 6 characters of a FKT
     * code give its Kaominina and the first 3 its Distrika, and the first 3 of a Kaominina code
     * give its Distrika, as every substring call here assumes.
     */
    private String FKT = "";
    private String Ecole = "";
    private String Kaominina = "";
    private String Distrika = "";
    /**
     * Code of the most specific place chosen; set by the pickers, by apply and by updateView, and
     * passed to getAnsweredMenageForView.
     */
    private String localisation = "";
    private String Anarana = "";
    /**
     * School, level and class labels sent as ecolevalue, niveauvalue and classevalue; apply copies
     * them from the filter, and a confirmed click refills them from the chosen child.
     */
    private String ecolevalue = "";
    private String niveauvalue = "";
    private String classevalue = "";
    private String codeecole = "";

    Spinner spinnerNiveau, spinnerClasse, spinnerPeriode, spinnerEcoole; // Déclaration des Spinners

    private EditText filteNom;
    private EditText filtreNumero;
    ScrollView scrollFiltre;
    private AutoCompleteTextView autoComplFKT, autoComplCom, autoComplDis, autoComplEcole;

    private TextView listeTitle;

    MISApplication app;

    private int id_user;

    /**
     * Count from getEnfantCount; the counter shows the list size alone when it equals this total
     * and size/total otherwise.
     */
    private int totalEnfant;

    /**
     * Row index where the last page fetched by the scroll listener starts; reset to 0 in onResume
     * and when the filter panel is closed.
     */
    private int offset = 0;

    /**
     * Page size for getAllEnfantForView. Although it is static and starts at 50, onResume sets it
     * to 10 and closing the filter sets it to 20, so the size in use is whichever of these ran
     * last.
     */
    private static int LIMIT = 50;

    private int n = 0;

    // Variable filtre
    private boolean filterFKT = false;
    /**
     * filterFKT, filterKaominina and filterDistrict record which place query apply last ran; apply
     * resets them first and they are sent to QuestionActivity as FilterFKT, FilterCOM and
     * FilterDIS.
     */
    private boolean filterKaominina = false;
    private boolean filterDistrict = false;
    private boolean FilterEcole1 = false;
    private boolean FilterSexe = false;
    /**
     * True turns the scroll paging off. It is set when a list comes from MISApplication and
     * whenever a filter field holds text, and it is cleared only when the filter panel is closed.
     */
    private boolean isFilterMode = false;

    /**
     * Set once the shown list size equals totalEnfant; it stops further page loads until the
     * filter panel is closed.
     */
    private boolean isEnded = false;
    /**
     * Chooses the branch in updateView; while true, a null list only sets localisation and the
     * current listEnfant is kept.
     */
    private boolean isAllMenage = true;


    /**
     * Filter values read back from the extras in onResume. They preselect the period, school,
     * level, class, name and number, and level, kilasy and fotoana preselect again each time their
     * spinners are rebuilt.
     */
    String fotoana = "";
    String sekoly1 = "";
    String level = "";
    String kilasy = "";
    String AnaranaT = "";
    String laharana = "";

    /**
     * Place codes from the extras; onResume copies them into Kaominina and FKT and derives the
     * wider levels from them.
     */
    String Fokontany1, Kaominina1, District1;

    /**
     * Flags read from the extras. Apply resets all four to false, otherwise they are sent back
     * unchanged; filterEcole1 alone decides whether onResume restores the school.
     */
    boolean filterFKT1 = false;
    boolean filterKaominina2 = false;
    boolean filterDIS2 = false;
    /**
     * Set by apply only when a school was chosen and the query returned rows; sent as FilterEcole.
     */
    boolean filterEcole = false;
    boolean filterEcole1 = false;
    EditText FiltreNum,editNbrJour1,editNbrJour2;
    Button appliquer;
    /**
     * School label, level and class chosen in the filter. A confirmed item click overwrites them
     * with the chosen child's own values, and those are what is sent back as sekoly, level and
     * kilasy.
     */
    String ecole = "";
    String niveau = "";
    String classe = "";
    /**
     * Last period selected in spinnerPeriode; sent both as periode and as fotoana, so it is
     * preselected again on return.
     */
    String periode = "";

    /**
     * Codes of the chosen child's school, class and level, looked up only in the first branch of
     * the item click to read the class day counts.
     */
    int id_ecole = 0;
    int id_niveau = 0;
    int id_classe = 0;
    /**
     * nbrjour and id_jour_classe are read only for a child in the second branch of the item click
     * and keep their previous values otherwise; nbrjour1 and nbrjour2 are written in both branches
     * except when a first-branch lookup gives 0.
     */
    int nbrjour = 0;
    int id_jour_classe = 0;
    String nbrjour1="";
    String nbrjour2="";
    int sexevalue;
    int sexe;
    public int nonenquete;
    public int enquete;
    public int complet;
    public int inexistant;
    public int synchronise;

    /**
     * Id and label of the child confirmed in the dialog; both are sent to QuestionActivity.
     */
    private String selectedEnfantLabel;
    private int selectedEnfantId;

    /**
     * Household number of the chosen child, from getNumMenageByIdEnfant.
     */
    String num_menage = "";
    /**
     * Number filter text, with each single quote replaced by a space by its watcher.
     */
    String numero = "";
    /**
     * Character that replacequotes turns into a slash.
     */
    String quote = "'";
    /**
     * Index of the chosen child in listEnfant, sent as position_enfant.
     */
    int position_enfant;
    /**
     * Result of isCores for the chosen child; together with the row status it picks the branch of
     * the item click.
     */
    boolean isCores = false;
    CheckBox fille, garcon;
    boolean CheckedSexe = false;

    /**
     * Only removes the title bar. The layout and every listener are set in onResume, so they are
     * rebuilt on each return to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Rebuilds the screen on each resume. The restore of place codes from the extras must come
     * before filtreCommune, filtreFKT and filtreEcole, because those build their suggestion lists
     * from the restored Kaominina, FKT and Distrika.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setContentView(R.layout.activity_main);

        // Instanse des autres espaces dans la page ...........................................
        listeTitle = (TextView) findViewById(R.id.listeTitle);
        spinnerNiveau = (Spinner) findViewById(R.id.spinnerNiveau);
        spinnerClasse = (Spinner) findViewById(R.id.spinnerClasse);
        spinnerPeriode = (Spinner) findViewById(R.id.spinnerPeriode);
        editNbrJour1 = (EditText) findViewById(R.id.editNbrJour);
        editNbrJour2 = (EditText) findViewById(R.id.editNbrJourmois2);
        appliquer = (Button)findViewById(R.id.appliquer);
        autoComplFKT = (AutoCompleteTextView) findViewById(R.id.AutoComplFKT);
        autoComplCom = (AutoCompleteTextView) findViewById(R.id.AutoComplKaominina);
        autoComplDis = (AutoCompleteTextView) findViewById(R.id.AutoComplDistrika);
        autoComplEcole = (AutoCompleteTextView) findViewById(R.id.AutoComplEcole);
        FiltreNum = (EditText) findViewById(R.id.FiltreNum2);
        filteNom = (EditText) findViewById(R.id.FiltreNom);

        // Gestion des données dans la base de données
        db = new DBHelper(this);


        // Initialisation
        app = MISApplication.getInstance();

        LIMIT=10;
        offset=0;

        // Null when no list was stored; then nothing is shown, and the list has no click or scroll
        // handler until updateView first runs.
        listEnfant = app.getMenageList();

        db.updatestatusEnfant();

        // Only the commune and FKT paths enable apply, whether restored here or picked later; a
        // district pick alone leaves it disabled.
        appliquer.setEnabled(false);

        if (listEnfant != null) {
            // The list handed back by QuestionActivity is a filtered one, so no page is added to it.
            isFilterMode = true;
            updateView(listEnfant);
        }else{
            Toast.makeText(getApplicationContext(),"Veuillez appliquer le filtre",Toast.LENGTH_SHORT).show();
        }

        // id_user is kept to go back to HomeActivity and to pass on to QuestionActivity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id_user = extras.getInt("id_user");
        }

        if (getIntent().getExtras() != null) {
            fotoana = extras.getString("fotoana");
            sekoly1 = extras.getString("sekoly");
            level = extras.getString("level");
            kilasy = extras.getString("kilasy");
            AnaranaT = extras.getString("AnaranaT");
            laharana = extras.getString("laharana");

            // A missing key gives null for a string and false for a flag, which the checks below
            // treat as nothing to restore.
            Fokontany1 = extras.getString("Fokontany1");
            Kaominina1 = extras.getString("Kaominina1");
            District1 = extras.getString("Distrika1");

            filterFKT1 = extras.getBoolean("FiltraFKT1");
            filterKaominina2 = extras.getBoolean("FiltraCOM1");
            filterDIS2 = extras.getBoolean("FiltraDIS1");
            filterEcole1 = extras.getBoolean("FiltraEcole1");
        }


        // A restored commune code fills the commune and district texts; the district is its first
        // 3 characters, so a code ABCDEF gives ABC. The substring needs at least 3 characters.
        if (Kaominina1 != null && !Kaominina1.isEmpty()) {
            Kaominina = Kaominina1;

            String libcom = db.getLibelle("commune", Kaominina);

            String dis = TextUtils.substring(Kaominina, 0, 3);
            Distrika = dis;

            autoComplDis.setText(db.getCommuneToFKT("district", dis));

            autoComplCom.setText(libcom);

            filtrePeriode();
            appliquer.setEnabled(true);
        }


        // Handled after the commune, so a restored FKT wins: its first 6 characters replace
        // Kaominina and its first 3 replace Distrika, so ABCDEFGHI gives ABCDEF and ABC.
        if (Fokontany1 != null && !Fokontany1.isEmpty()) {
            FKT = Fokontany1;

            String libfkt = db.getLibelle("fokontany", FKT);
            autoComplFKT.setText(libfkt.toString());

            String com = TextUtils.substring(FKT, 0, 6);
            String dis = TextUtils.substring(FKT, 0, 3);

            Kaominina = com;
            Distrika = dis;
            autoComplCom.setText(db.getCommuneToFKT("commune", com));
            autoComplDis.setText(db.getCommuneToFKT("district", dis));

            filtrePeriode();
            appliquer.setEnabled(true);

        }

        // The school is restored only when FiltraEcole1 came back true; its level list is built
        // here and built again by the filtreNiveau call further down.
        if (sekoly1 != null && !sekoly1.isEmpty() &&  filterEcole1) {
            ecole = sekoly1;
            autoComplEcole.setText(ecole);
            filtreNiveau(ecole);

        }
        // These setText calls run before the name and number watchers are added, so Anarana and
        // numero are assigned directly instead of through the watchers.
        if (AnaranaT != null && !AnaranaT.isEmpty()) {
            Anarana = AnaranaT;
            filteNom.setText(Anarana);

        }
        if (laharana != null && !laharana.isEmpty()) {
            numero = laharana;
            FiltreNum.setText(numero);

        }

        ImageView icon_logo = (ImageView) findViewById(R.id.BackButton);
        icon_logo.setImageResource(R.drawable.menu);


        // Addons FKT sy Distrika
        filtreDistrict();
        filtreCommune();
        filtreFKT();
        filtreEcole();
        filtreNiveau(ecole);
        filtrePeriode();

        // Change on TextListener
        FiltreNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Single quotes become spaces, so the number filter carries no quote into a query.
                numero = s.toString();
                numero = numero.replace("'", " ");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // logo Click Event
        ImageView logo = (ImageView) this.findViewById(R.id.Logo);
        // Returns to HomeActivity with the user id; FLAG_ACTIVITY_CLEAR_TOP removes the activities
        // above an existing HomeActivity instance.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putInt("id_user", id_user);

                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(data);
                startActivity(intent);
            }
        });

        // Filtre Events Options

        final LinearLayout filtre = (LinearLayout) this.findViewById(R.id.filtreLayout);
        final ImageView filtreButton = (ImageView) this.findViewById(R.id.FiltreButton);
        final GridLayout filterContainer = (GridLayout) this.findViewById(R.id.FilterGridLayout);
        scrollFiltre = (ScrollView) this.findViewById(R.id.scrollFiltre);



        // The filter panel starts open each time onResume runs.
        filtre.setVisibility(View.VISIBLE);
        scrollFiltre.setVisibility(View.VISIBLE);
        filtreButton.setImageResource(R.drawable.filtre_2);
        filterContainer.setVisibility(View.VISIBLE);


        ImageButton BackButton = (ImageButton) this.findViewById(R.id.BackButton);
        // Back always hides the grid, then toggles the filter bar: a hidden bar is shown and the
        // scroll area hidden, otherwise the reverse; the filter icon follows the bar.
        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterContainer.setVisibility(View.GONE);
                if(filtre.getVisibility() == View.GONE){
                    scrollFiltre.setVisibility(View.GONE);
                    filtre.setVisibility(View.VISIBLE);
                    filtreButton.setImageResource(R.drawable.filtre_2);
                }else{
                    filtre.setVisibility(View.GONE);
                    scrollFiltre.setVisibility(View.VISIBLE);
                    filtreButton.setImageResource(R.drawable.filtre);
                }


            }
        });


        // Opening only shows the panel. On closing, the school text and the level, class and
        // period spinners are not cleared, so ecole, niveau, classe and periode keep their values
        // for the next apply.
        filtreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollFiltre.setVisibility(View.VISIBLE);
                if (filtre.getVisibility() == View.GONE) {
                    filterContainer.setVisibility(View.VISIBLE);
                    filtre.setVisibility(View.VISIBLE);
                    filtreButton.setImageResource(R.drawable.filtre_2);
                } else {
                    // Closing the filter clears the fields first. Their watchers then empty FKT,
                    // Distrika and Kaominina. isFilterMode and isEnded are reset afterwards, and
                    // the list starts again from the first page of 20 of all children.
                    filtre.setVisibility(View.GONE);
                    filterContainer.setVisibility(View.GONE);
                    filtreButton.setImageResource(R.drawable.filtre);
                    autoComplFKT.setText("");
                    autoComplDis.setText("");
                    autoComplCom.setText("");
                    filteNom.setText("");
                    FiltreNum.setText("");

                    appliquer.setEnabled(false);

                    isFilterMode = false;
                    isEnded = false;
                    LIMIT = 20;
                    offset=0;
                    updateView(db.getAllEnfantForView(LIMIT, offset));

                }
            }
        });


        filteNom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Anarana = s.toString();
                Anarana = Anarana.replace("'", " ");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name clears the name filter. A non-empty name switches paging off.
                if (TextUtils.isEmpty(filteNom.getText())) {
                    Anarana = "";
                }else{
                    isFilterMode=true;
                }
            }
        });


        appliquer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new filter replaces the last one applied and the one carried back.
                filterFKT = filterKaominina = filterDistrict = filterEcole = filterFKT1 = filterKaominina2 = filterDIS2 = filterEcole1 = false;
                // Level, school and class labels are turned into codes. Only the district branch
                // passes the school code idecole; the other school branches pass the label
                // ecolevalue.
                String idniveau = db.getCodeNiveau(niveau);
                String idecole = db.getCodeEcole(ecole);
                String idclasse = db.getCodeClasse(classe);

                ecolevalue = ecole;
                niveauvalue = niveau;
                classevalue = classe;

                // Order of precedence, with or without a school: FKT, Kaominina, then Distrika.
                // With no place at all, every child matching the other filters is listed.
                if (!ecole.equals("")) {
                    if (!FKT.equals("")) {
                        localisation = FKT;
                        listEnfant = db.getAllEnfantFilterFKT(localisation,ecolevalue,idniveau,idclasse, Anarana, numero);
                        // Severina an dia atao true
                        if (listEnfant.size() > 0) {
                            // These flags are only set here, and only when the query returns
                            // rows. They are sent on to QuestionActivity.
                            filterFKT = true;
                            filterEcole = true;
                        }
                    } else if (!Kaominina.equals("")) {
                        localisation = Kaominina;
                        listEnfant = db.getAllEnfantFilterCommune(localisation,ecolevalue,idniveau,idclasse, Anarana, numero);
                        // Severina an dia atao true
                        if (listEnfant.size() > 0) {
                            filterKaominina = true;
                            filterEcole = true;
                        }

                    } else if (!Distrika.equals("")) {
                        localisation = Distrika;
                        listEnfant = db.getAllEnfantFilterDistrika(localisation,idecole,idniveau,idclasse, Anarana, numero);
                        if (listEnfant.size() > 0) {
                            filterDistrict = true;
                            filterEcole = true;
                        }
                    } else {
                        listEnfant = db.getAllEnfantEcoleNiveauClasse1(Anarana, numero, ecolevalue, idclasse, idniveau, 0, 0);
                        if (listEnfant.size() > 0) {
                            filterEcole = true;
                        }
                    }
                }else if (!FKT.equals("")) {
                    localisation = FKT;
                    listEnfant = db.getAllEnfantFokontany(FKT, Anarana, numero);
                    // Severina an dia atao true
                    if (listEnfant.size() > 0) {
                        filterFKT = true;

                    }
                } else if (!Kaominina.equals("")) {
                    localisation = Kaominina;
                    listEnfant = db.getAllEnfantCommune(Kaominina, Anarana, numero);
                    // Severina an dia atao true
                    if (listEnfant.size() > 0) {
                        filterKaominina = true;
                    }

                }else if (!Distrika.equals("")) {
                    // A commune code begins with its district's code, so the commune query with
                    // the district code and % lists the whole district.
                    localisation = Distrika;
                    // filterDistrict is set in this branch whatever the row count.
                    listEnfant = db.getAllEnfantCommune(Distrika + "%", Anarana, numero);
                    // Severina an dia atao true
                    filterDistrict = true;
                } else {
                    // With no place and no school, % matches every commune code, so only the name
                    // and number narrow the list.
                    listEnfant = db.getAllEnfantCommune("%", Anarana, numero);
                }

                updateView(listEnfant);
            }
        });

    }

    /**
     * Takes the given list into listEnfant, or when it is null and isAllMenage is false, queries
     * getAnsweredMenageForView with name and localisation. It then shows the size against
     * getEnfantCount and rebuilds the adapter and the click and scroll listeners. It reads
     * listEnfant.size(), so listEnfant must be non-null by then.
     */
    private void updateView(List<ListViewHolder> listFilleGarcon) {
        // View update après le filtre
        db = new DBHelper(this);
        if(isAllMenage){

            if (listFilleGarcon == null) {
                // Whether the fokontany is here or select..........................
                if (!FKT.equals("")) {
                    localisation = FKT;
                } else if (!Kaominina.equals("")) {
                    localisation = Kaominina;
                } else if (!Distrika.equals("")) {
                    localisation = Distrika;
                }

            } else {
                listEnfant = listFilleGarcon;
            }

        }else {

            if (listFilleGarcon == null) {
                // Whether the fokontany is here or select..........................
                if (!FKT.equals("")) {
                    localisation = FKT;
                } else if (!Kaominina.equals("")) {
                    localisation = Kaominina;
                } else {
                    // This branch uses Distrika even when it is empty, so the answered query then
                    // receives an empty place.
                    localisation = Distrika;
                }
                listEnfant = db.getAnsweredMenageForView(name,localisation);

            } else {
                listEnfant = listFilleGarcon;
            }
        }


        // For example, 10 rows out of 230 show 10/230, while 230 out of 230 show just 230.
        totalEnfant = db.getEnfantCount();

        TextView totalmenge = (TextView) findViewById(R.id.menagecount);
        totalmenge.setVisibility(View.VISIBLE);


        if (listEnfant.size() == totalEnfant) {
            totalmenge.setText(listEnfant.size()+"");
            totalmenge.setTextColor(Color.WHITE);
        } else {
            totalmenge.setText(listEnfant.size() + "/" + totalEnfant);
            totalmenge.setTextColor(Color.WHITE);
        }

        // A new adapter is built on listEnfant itself, so the positions the click handler receives
        // index the same list.
        adapter = new EnfantListAdapter(this, listEnfant);

        final ListView list = (ListView) findViewById(R.id.listContact);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Asks for confirmation; on Oui the child's data is gathered and FetchQuestion hands
            // it over, and on Non nothing happens.
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, final int position, long id) {


                String message = "Voulez-vous saisir la coresponsabilité pour l'enfant\n" + listEnfant.get(position).getLabel();
                message += " ? ";

                AlertDialog.Builder adb = new AlertDialog.Builder(EnfantEcoleListActivity.this);
                adb.setTitle("Saisie coresponsabilité");
                adb.setMessage(message);
                adb.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        selectedEnfantId = listEnfant.get(position).getId();
                        selectedEnfantLabel= listEnfant.get(position).getLabel();
                        num_menage = db.getNumMenageByIdEnfant(selectedEnfantId);

                        // These overwrite the filter's ecole, classe and niveau with the child's
                        // own, which FetchQuestion then sends as sekoly, kilasy and level.
                        ecole = db.getEcoleByIdEnfant(selectedEnfantId);
                        classe = db.getClasseByIdEnfant(selectedEnfantId);
                        niveau= db.getNiveauIdEnfant(selectedEnfantId);
                        position_enfant=position;


                        // A child with no matching isCores record and a status other than 2 or 3
                        // takes the first branch; any other child takes the second.
                        isCores = isCores(selectedEnfantId);
                        int statut = listEnfant.get(position).getStatus();

                        if (!isCores && statut != 2 && statut != 3) {
                            // Enfantatn'ters État NonEnquete

                            ecolevalue=db.getEcoleByIdEnfant(selectedEnfantId);
                            niveauvalue=db.getNiveauIdEnfant(selectedEnfantId);
                            classevalue=db.getClasseByIdEnfant(selectedEnfantId);

                            id_ecole=db.getCodeEcoleByIdEnfant(selectedEnfantId);
                            id_classe = db.getCodeClasseByIdEnfant(selectedEnfantId);
                            id_niveau = db.getCodeNiveauByIdEnfant(selectedEnfantId);

                            // The two day counts are looked up by class, school and level codes.
                            // Only when both are non-zero are they copied, so 20 and 18 become
                            // "20" and "18"; if either is 0, nbrjour1 and nbrjour2 keep their
                            // previous text.
                            int nbjour1= db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                            int nbjour2= db.getJourClasseByIdEcoleClasseNiveau2(id_classe,id_ecole,id_niveau);

                            if (nbjour1!=0 && nbjour2!=0){

                                nbrjour1 = String.valueOf(nbjour1);
                                nbrjour2 = String.valueOf(nbjour2);

                                new FetchQuestion().execute();
                            }else{
                                ecolevalue=db.getEcoleByIdEnfant(selectedEnfantId);
                                niveauvalue=db.getNiveauIdEnfant(selectedEnfantId);
                                classevalue=db.getClasseByIdEnfant(selectedEnfantId);

                                new FetchQuestion().execute();

                            }

                        } else {
                            // Enfana efa voa ters isLock [EnfantEcoleActivity]
                            nbrjour = db.getNbJourClasse(selectedEnfantId);
                            // With the line above, the day counts and id_jour_classe come from
                            // what is already stored for this child.
                            nbrjour1 = String.valueOf(db.getNbJourClasse1(selectedEnfantId));
                            nbrjour2 = String.valueOf(db.getNbJourClasse2(selectedEnfantId));
                            id_jour_classe=db.getIdJourclasse(selectedEnfantId);
                            ecolevalue=db.getEcoleByIdEnfant(selectedEnfantId);
                            niveauvalue=db.getNiveauIdEnfant(selectedEnfantId);
                            classevalue=db.getClasseByIdEnfant(selectedEnfantId);

                            new FetchQuestion().execute();
                        }
                    }
                });

                adb.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                adb.show();

            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            // Loads the next page when the end is reached. With 50 or more rows, firstVisibleItem
            // becomes one past the last visible row, so rows 52 to 59 of 60 give 52 + 8 = 60,
            // equal to the total, and a page is fetched. With fewer rows the unchanged index
            // equals the total only when the list is empty.
            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastFirstVisibleItem = firstVisibleItem;

                if (totalItemCount >= 50) {
                    firstVisibleItem = firstVisibleItem + visibleItemCount;
                }
                // Am'n metoda raha essayena oe nisy data tsy voatperezntan'le tableview
                if (!isFilterMode && !isEnded && firstVisibleItem == totalItemCount) {
                    // offset moves on before the fetch: with LIMIT 20 and rows 0 to 19 shown,
                    // offset becomes 20 and rows 20 to 39 are appended.
                    offset = offset + LIMIT;
                    // Afficheer Loading Progress Dialog
                    LoadingView.showProgress(EnfantEcoleListActivity.this, null, null);
                    listEnfant.addAll(db.getAllEnfantForView(LIMIT, offset));
                    // Setting a new adapter resets the scroll position, so setSelection then moves
                    // to offset - LIMIT, the start of the page shown before: row 0 after the first
                    // load and row 20 after the second.
                    adapter = new EnfantListAdapter(EnfantEcoleListActivity.this, listEnfant);
                    list.setAdapter(adapter);

                    list.setSelection(offset - LIMIT);

                    // Update view count
                    TextView totalmenge = (TextView) findViewById(R.id.menagecount);
                    totalmenge.setVisibility(View.VISIBLE);
                    if (listEnfant.size() == totalEnfant) {
                        totalmenge.setText(listEnfant.size()+"");
                        totalmenge.setTextColor(Color.WHITE);
                    } else {
                        totalmenge.setText(listEnfant.size() + "/" + totalEnfant);
                        totalmenge.setTextColor(Color.WHITE);
                    }
                    LoadingView.hideProgress();
                    // Paging stops only when the size equals totalEnfant exactly.
                    if (listEnfant.size() == totalEnfant) {
                        isEnded = true;
                    }

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

    }

    /**
     * Each of the three helpers replaces db with a new DBHelper and returns TableAnswerModel rows
     * used as suggestions: this one by table name and parent code, the other two the schools of a
     * commune or of a FKT.
     */
    private ArrayList<TableAnswerModel> getTableAnswer(String name, String code) {
        db = new DBHelper(this);
        return db.getAllTableAnswerOfNameAndCode(name, code);
    }


    private ArrayList<TableAnswerModel> getTableAnswerEcoleCommune(String code) {
        db = new DBHelper(this);
        return db.getTableAnswerOfNameAndCodeEcoleCommune(code);
    }

    private ArrayList<TableAnswerModel> getTableAnswerEcoleFKT(String code) {
        db = new DBHelper(this);
        return db.getTableAnswerOfNameAndCodeEcoleFKT(code);
    }

    /**
     * Offers every district as a suggestion, using an empty parent code. A pick makes that
     * district the only place chosen.
     */
    private void filtreDistrict() {
        ArrayList<TableAnswerModel> list = getTableAnswer("district", "");
        final AutoCompleteArrayAdapter adapterDis = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, list);
        autoComplDis.setAdapter(adapterDis);

        autoComplDis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Distrika = adapterDis.getItem(position).getCode();
                localisation = Distrika;
                // Picking a district drops commune and FKT; the setText calls below also fire
                // their watchers, which empty those fields again.
                Kaominina = "";
                FKT = "";
                autoComplCom.setText("");
                autoComplFKT.setText("");
                autoComplDis.setText(adapterDis.getItem(position).getLibelle());

                ArrayList<String> listecolecommune = new ArrayList<>();
                listecolecommune = db.getEcoleHasDistrictBeginForView(adapterDis.getItem(position).getLibelle());

                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(EnfantEcoleListActivity.this, android.R.layout.simple_spinner_item, listecolecommune);
                spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            }

        });

        autoComplDis.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text clears Distrika; any text, typed or set by a picker, turns
                // paging off.
                if (TextUtils.isEmpty(autoComplDis.getText())) {
                    Distrika = "";
                } else {
                    isFilterMode = true;
                }
            }
        });

    }

    /**
     * Builds school suggestions for the current place: the FKT's schools when FKT is set, else the
     * commune's, else an empty list. It runs again after each commune or FKT pick, so the list
     * follows the latest place.
     */
    private void filtreEcole() {
        ArrayList<TableAnswerModel> listEcole = new ArrayList<>();

        if (!Kaominina.equals("")) {

            listEcole = getTableAnswerEcoleCommune(Kaominina);
        }

        if (!FKT.equals("")) {
            listEcole = getTableAnswerEcoleFKT(FKT);

        }

        final AutoCompleteArrayAdapter adapterEcole = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, listEcole);
        autoComplEcole.setAdapter(adapterEcole);

        autoComplEcole.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ecole keeps the label as shown, and ecole the value used for filtering (bound as
                // a parameter, so a quote stays as it is).
                Ecole = adapterEcole.getItem(position).getLibelle();

                ecole = Ecole;

                autoComplEcole.setText(adapterEcole.getItem(position).getLibelle());

                // Refreshes the level spinner for the chosen school label.
                filtreNiveau(ecole);

            }

        });

        autoComplEcole.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the school text clears Ecole and the school filter ecole.
                if (TextUtils.isEmpty(autoComplEcole.getText())) {
                    Ecole = ""; ecole = "";
                } else {
                    isFilterMode = true;
                }
            }
        });

    }

    /**
     * Fills the level spinner with the levels returned for the given school value and preselects
     * level from the extras when present. Selecting a non-empty level stores it in niveau,
     * rebuilds the class spinner for that level, preselects kilasy and stores each class selection
     * in classe.
     */
    private void filtreNiveau(final String codeecole) {
        ArrayList<String> listecole = new ArrayList<>();

        listecole = db.getNiveauHasFokontanyBeginForView(codeecole);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(EnfantEcoleListActivity.this, android.R.layout.simple_spinner_item, listecole);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerNiveau.setAdapter(spinnerArrayAdapter);

        if (level != null && !level.isEmpty()) {
            ArrayAdapter myAdap = (ArrayAdapter) spinnerNiveau.getAdapter();
            int spinnerPosition = myAdap.getPosition(level);

            //set the default according to value
            spinnerNiveau.setSelection(spinnerPosition);

        }


        spinnerNiveau.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                niveau = parent.getSelectedItem().toString();


                // An empty level leaves the class spinner with its previous entries and listener.
                if (!niveau.equals("")) {

                    ArrayList<String> listeClasse = new ArrayList<>();

                    listeClasse = db.getClasseHasFokontanyBeginForView(niveau);

                    ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(EnfantEcoleListActivity.this, android.R.layout.simple_spinner_item, listeClasse);
                    spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    spinnerClasse.setAdapter(spinnerArrayAdapter1);

                    if (kilasy != null && !kilasy.isEmpty()) {
                        ArrayAdapter myAdap1 = (ArrayAdapter) spinnerClasse.getAdapter();
                        int spinnerPosition = myAdap1.getPosition(kilasy);

                        //set the default according to value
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

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }


    /**
     * Builds FKT suggestions within Kaominina, or within Distrika when no commune is set. A pick
     * fills commune and district from the code, enables apply and refreshes the school and period
     * lists.
     */
    private void filtreFKT() {
        ArrayList<TableAnswerModel> listFKT = new ArrayList<>();

        if (!Kaominina.equals("")) {
            listFKT = getTableAnswer("fokontany", Kaominina);

        } else {
            listFKT = getTableAnswer("fokontany", Distrika);
        }
        final AutoCompleteArrayAdapter adapterFKT = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, listFKT);
        autoComplFKT.setAdapter(adapterFKT);

        autoComplFKT.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FKT = adapterFKT.getItem(position).getCode();
                localisation = FKT;
                appliquer.setEnabled(true);
                autoComplFKT.setText(adapterFKT.getItem(position).getLibelle());

                // Same slicing as in onResume; the codes are then shown as labels from
                // getCommuneToFKT, and those setText calls turn paging off through the watchers.
                String com = TextUtils.substring(FKT, 0, 6);
                String dis = TextUtils.substring(FKT, 0, 3);

                Kaominina = com;
                Distrika = dis;
                autoComplDis.setText(db.getCommuneToFKT("district", dis));
                autoComplCom.setText(db.getCommuneToFKT("commune", com));

                // Runs after FKT and Kaominina are set, so the school list is the FKT's.
                filtreEcole();

                filtrePeriode();

            }

        });

        autoComplFKT.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text clears FKT; any text turns paging off.
                if (TextUtils.isEmpty(autoComplFKT.getText())) {
                    FKT = "";
                } else {
                    isFilterMode = true;
                }
            }
        });
    }

    /**
     * Fills the period spinner with the entries for "fr", preselects fotoana when it came in the
     * extras, and stores each selection in periode. It is called from onResume and after each
     * commune or FKT pick, so the spinner is rebuilt each time.
     */
    private void filtrePeriode(){

        ArrayList<String> listeperiode = new ArrayList<>();

        listeperiode = db.getPeriodeHasFokontanyBeginForView("fr");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(EnfantEcoleListActivity.this, android.R.layout.simple_spinner_item, listeperiode);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPeriode.setAdapter(spinnerArrayAdapter);

        if (fotoana != null && !fotoana.isEmpty()) {
            ArrayAdapter myAdap = (ArrayAdapter) spinnerPeriode.getAdapter();
            int spinnerPosition = myAdap.getPosition(fotoana);

            //set the default according to value
            spinnerPeriode.setSelection(spinnerPosition);
        }


        spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                periode = parent.getSelectedItem().toString();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    // List commune
    private void filtreCommune() {

        // Builds commune suggestions within Distrika as it is when this runs. A pick sets
        // Kaominina, clears FKT, derives Distrika from the first 3 characters, enables apply and
        // rebuilds the FKT, school and period lists for the new commune.
        ArrayList<TableAnswerModel> listCommune = getTableAnswer("commune", Distrika);
        final AutoCompleteArrayAdapter adapterCommune = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, listCommune);
        autoComplCom.setAdapter(adapterCommune);

        autoComplCom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Kaominina = adapterCommune.getItem(position).getCode();
                localisation = Kaominina;
                // FKT is cleared before filtreEcole runs below, so the school list comes from the
                // commune.
                FKT = "";
                autoComplFKT.setText("");

                String dis = TextUtils.substring(Kaominina, 0, 3);
                Distrika = dis;
                autoComplDis.setText(db.getCommuneToFKT("district", dis));
                appliquer.setEnabled(true);

                autoComplCom.setText(adapterCommune.getItem(position).getLibelle());
                // name is what updateView passes to getAnsweredMenageForView when isAllMenage is
                // false.
                name = "commune";
                filtreFKT();
                filtreEcole();
                filtrePeriode();

            }

        });

        autoComplCom.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(autoComplCom.getText())) {
                    Kaominina = "";
                } else {
                    isFilterMode = true;
                }
            }
        });

    }

    /**
     * Shows the progress view before the hand-over and hides it in onPostExecute. Every field it
     * sends must be set by the item click before execute is called.
     */
    private class FetchQuestion extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Afficheer Loading Progress Dialog
            LoadingView.showProgress(EnfantEcoleListActivity.this, null, null);
        }

        /**
         * Builds every extra that QuestionActivity receives, then starts it and finishes this
         * screen, so this list is not kept on the back stack. The keys fotoana, sekoly, level,
         * kilasy, AnaranaT, laharana, Fokontany1, Kaominina1, Distrika1, FiltraFKT1, FiltraCOM1,
         * FiltraDIS1 and FiltraEcole1 match the ones onResume reads; they carry the filter and period
         * that this list shows now, so QuestionActivity works on these children and its Back
         * restores the same filter.
         */
        @Override
        protected Void doInBackground(Void... params) {
            Bundle data = new Bundle();
            data.putInt("id_enfant", selectedEnfantId);
            data.putInt("id_user", id_user);
            data.putString("nom_enfant",selectedEnfantLabel);
            data.putString("periode", periode);

            data.putString("ecole",ecole);
            data.putString("ecolevalue",ecolevalue);
            data.putString("niveauvalue",niveauvalue);
            data.putString("classevalue",classevalue);

            data.putString("niveau",niveau);
            data.putString("classe",classe);
            data.putString("nbrjour",String .valueOf(nbrjour));
            data.putString("nbrjour1",nbrjour1);
            data.putString("nbrjour2",nbrjour2);

            data.putString("num_menage",num_menage);
            data.putInt("id_jour_classe",id_jour_classe);

            // Place codes are sent twice: as Fokontany, Commune and District, and again under the
            // keys onResume reads back.
            data.putString("Fokontany", FKT);
            data.putString("Commune", Kaominina);
            data.putString("District", Distrika);


            data.putString("nomvalue",Anarana);
            data.putString("numvalue",numero);

            data.putInt("position_enfant", position_enfant);


            // isFilterMode and the Filter flags carry which kind of query apply last ran.
            data.putBoolean("isFilterMode",isFilterMode);
            data.putBoolean("FilterFKT",filterFKT);
            data.putBoolean("FilterCOM",filterKaominina);
            data.putBoolean("FilterDIS",filterDistrict);
            data.putBoolean("FilterEcole",filterEcole);

            data.putString("sekoly",ecole);
            data.putString("level",niveau);
            data.putString("kilasy",classe);
            data.putString("AnaranaT",Anarana);
            data.putString("laharana",numero);

            data.putString("Fokontany1", FKT);
            data.putString("Kaominina1", Kaominina);
            data.putString("Distrika1",Distrika);

            // These carry the flags read from the extras, or false after any apply, since apply
            // resets them.
            data.putBoolean("FiltraFKT1",filterFKT1);
            data.putBoolean("FiltraCOM1",filterKaominina2);
            data.putBoolean("FiltraDIS1",filterDIS2);

            data.putString("fotoana", periode);

            data.putBoolean("FiltraEcole1",filterEcole1);

            data.putString("codeecole",codeecole);

            Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);
            intent.putExtras(data);
            final SharedPreferences pref = getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
            if (pref.contains("userlang")) {
                pref.getString("userlang", "");
            }
            startActivity(intent);
            finish();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hide Loading Progress Dialog
            LoadingView.hideProgress();

        }
    }


    /**
     * Writes the survey statistic file through SurveyStatistic in the background, with the
     * progress view shown meanwhile and a toast once it is done.
     */
    private class WriteFileTask extends
            AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Afficheer Loading Progress Dialog
            LoadingView.showProgress(EnfantEcoleListActivity.this, null, null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            SurveyStatistic.CreateStatisticFile(EnfantEcoleListActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hide Loading Progress Dialog
            LoadingView.hideProgress();
            Toast.makeText(EnfantEcoleListActivity.this, "Fichier statistique généré avec succès", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns chaine with each single quote turned into a slash, so l'ecole becomes l/ecole; a
     * null chaine throws.
     */
    public String replacequotes (String chaine) {
        return chaine.replace(quote,"/");
    }

    /**
     * True only when db.isCores returns the same id it was given, such as 42 for id 42; any other
     * result gives false, so for id 0 a result of 0 also counts as true.
     */
    public boolean isCores(int id) {
        boolean exist = false;

        int result = db.isCores(id);

        if (result == id) {
            // l'id_enfant exist
            exist = true;
        }
        return exist;
    }



}
