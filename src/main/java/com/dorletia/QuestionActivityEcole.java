/*
 * Records, for one child at a time, the justified and unjustified absence days for the last two
 * months of a school period, walking through a list of children loaded from the local database.
 * onCreate reads the period and filter values from the intent extras, looks up the school, level,
 * class and month codes, fills the four edit fields for the current child and wires the buttons.
 * Save checks the input against the class-day counts, writes it through insertORUpdateAnswer, sets
 * the child's status to 3 and moves on; the "n'existe pas" button sets status 2 instead. All
 * handlers share position_enfant as the index into list_enfant and n as its size. Back, the list
 * button, and finishing the last child all run FetchMenageList, which reloads the list and returns
 * to EnfantEcoleListActivity2.
 */
package com.dorletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Coresponsabilite_jour_classe;
import com.dorletia.models.Enfant;
import com.dorletia.utils.DBHelper;

import java.util.ArrayList;

/**
 * Holds all screen state in fields rather than passing values; the click handlers read and change
 * these fields, so the values onCreate sets, and the order it sets them in, decide what each later
 * save writes.
 */
public class QuestionActivityEcole extends Activity {

    Button NextAnswer, saveButton,  PreviousAnswer;

    /**
     * Created in onCreate and used by every handler and helper method; FetchMenageList opens its
     * own instance on the background thread.
     */
    private DBHelper db;
    ImageButton BackButton;
    Button isexist,BackToList;

    // variable récuperé
    String nbrjourmois1="",niveauvalue1="";
    /**
     * nbrjourmois2 is the class-day count of the second month as text, later passed to
     * Integer.parseInt when saving, so it must hold digits at that point.
     */
    String valueperiode1="",classevalue1="",nbrjourmois2="";
    /**
     * ecole, niveau, classe, Anarana and numvalue drive the child-list query in onCreate and are
     * sent back unchanged to the list screen by FetchMenageList.
     */
    String ecole="",niveau="",classe="",periode="",nbrjour="",Anarana="",numvalue="";
    /**
     * code_mois1 and code_mois2 are the month codes that key each stored answer; ordre and
     * matricule default to the text "null" and are only forwarded to the list screen.
     */
    String codeniveau="",codeclasse="", nom_enfant="", num_menage="", mois1="", mois2="", code_mois1="",code_mois2="",sekoly="",ordre="null",matricule="null";
    String codeecole;
    int cores =0;

    boolean ischampvide=false;
    /**
     * Set per child from the database by child id, in the save path and again inside
     * insertORUpdateAnswer.
     */
    int id_ecole =0, id_classe=0, id_niveau=0;
    /**
     * Fetched once in onCreate from periode; every day record written in this session is keyed on
     * this id, whichever child is on screen.
     */
    int id_coresp_paiement;// from getid_coresponsabilite_periode_paiement

    int id_jour_classe_insert;
    int id_jour_classe2;
    EditText editJustifieMois1,editNonJustifieMois1, editJustifieMois2, editNonJustifieMois2;
    /**
     * FetchMenageList stores the reloaded child list in this shared object before starting the
     * list activity.
     */
    protected MISApplication app;

    int nbreenfant;
    int sexe;


    // le nombre de jour total

    int  nbrjourInt1,nbrjourInt2, nbr_jour_justifie_1,nbr_jour_non_justifie_1,nbr_jour_justifie_2, nbr_jour_non_justifie_2;

    // id objet

    TextView  textValuePeriode, textValueEcole,  textValueNiveau, textValueClasse, textValueNbrjour, textNomEnfant, textNumMenage,textValueMois2,textValueMois1,
            textValuejourMois1,textValuejourMois2;
    /**
     * n is the size of list_enfant taken once after loading; pos is a working index used by the
     * Next and Previous handlers.
     */
    int n =0, pos=0;

    /**
     * Only the last two entries are used: the second-to-last becomes mois1 and the last becomes
     * mois2.
     */
    ArrayList<String> list_mois;
    /**
     * Children shown one at a time; position_enfant is the index of the one on screen.
     */
    ArrayList<Enfant> list_enfant;

    /**
     * Id of the day record whose answers are displayed; replaced as the user moves between
     * children and reassigned inside insertORUpdateAnswer.
     */
    int id_jour_classe;


    /* variable pour gerer le filtre */
    String fotoana = "";
    /**
     * fotoana, laharana, kilasy, AnaranaT, sekoly1 and level are values sent back by the list
     * screen; after the extras are read, non-null ones replace the matching display and query
     * values.
     */
    String laharana ="";
    String kilasy ="";
    String AnaranaT ="";
    String sekoly1 ="";
    String level ="";

    /**
     * Sent to the list screen as "Filtra"; Filtra below can only set it to true, never back to
     * false.
     */
    boolean filterMode;
    int id_enfant;
    int id_user;
    /**
     * Index in list_enfant of the child on screen; e.g. 3 shows the fourth child. Save and isexist
     * read it for the current child and increment it only after finishing with the next one.
     */
    int position_enfant =0;
    boolean isFilterMode;
    Boolean Filtra;
    private static final int ENFANTLIST_ACTIVITY_REQUEST_CODE = 0;


    /**
     * Builds the whole screen: reads the extras, resolves codes, shows the current child's stored
     * answers, loads the child list and attaches all button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires the window feature to be requested before setContentView, so this must
        // stay ahead of the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_question2);

        // initialiser database

        db = new DBHelper(this);

        // instance de l'objet MISApplication

        app = MISApplication.getInstance();

        // Start empty so size checks are valid before the database results replace them.
        list_mois = new ArrayList<>();
        list_enfant = new ArrayList<>();

        // Récuperé les variable à afficher

        textValuePeriode = (TextView) findViewById(R.id.textValuePeriode);
        textValueEcole = (TextView) findViewById(R.id.textValueEcole);
        textValueNiveau = (TextView) findViewById(R.id.textValueNiveau);
        textValueClasse = (TextView) findViewById(R.id.textValueClasse);
        textValueNbrjour = (TextView) findViewById(R.id.textValueNbrjour);
        textNomEnfant = (TextView) findViewById(R.id.textNomEnfant); // le nom d'enfant
        textNumMenage = (TextView) findViewById(R.id.textNumMenage); // numero du menage
        textValueMois2 = (TextView) findViewById(R.id.textValueMois2);
        textValueMois1 = (TextView) findViewById(R.id.textValueMois1);
        textValuejourMois1 = (TextView) findViewById(R.id.textValueJoursMois1);
        textValuejourMois2 = (TextView) findViewById(R.id.textValueJoursMois2);

        // les boutons et les edittext

        NextAnswer = (Button) findViewById(R.id.NextAnswer); // bouton suivant
        PreviousAnswer = (Button) findViewById(R.id.PreviousAnswer); // bouton precedant
        BackToList = (Button) findViewById(R.id.BackToList); // bouton retour liste
        BackButton =(ImageButton)findViewById(R.id.BackButton); // bouton onBack
        isexist =(Button)findViewById(R.id.isexist); // bouton intexistance
        saveButton = (Button) findViewById(R.id.Save); // bouton enregistre les donnée

        editJustifieMois1 =(EditText) findViewById(R.id.editJustifieMois1); //  edit text valeur justifié mois 1
        editNonJustifieMois1 =(EditText) findViewById(R.id.editNonJustifieMois1); //  edit text valeur non justifié mois 1

        editJustifieMois2 =(EditText) findViewById(R.id.editJustifieMois2); //  edit text valeur justifié mois 2
        editNonJustifieMois2 =(EditText) findViewById(R.id.editNonJustifieMois2); //  edit text valeur non justifié mois 2



        // récuperer les valeurs passées à l'activité

        Bundle extras = getIntent().getExtras();
        // Without extras all strings keep their "" defaults and none of the header views are
        // filled.
        if(extras != null){
            // Bundle.getString returns null for a missing key, so the equals calls on
            // niveauvalue1, valueperiode1 and classevalue1 below need the "niveau", "periode" and
            // "classe" keys present.
            periode = extras.getString("periode");
            ecole = extras.getString("ecolevalue");
            niveau = extras.getString("niveauvalue");
            classe = extras.getString("classevalue");
            Anarana = extras.getString("Anarana");
            numvalue = extras.getString("numvalue");
            sekoly = extras.getString("sekoly");
            nbrjour = extras.getString("nbrjour");

            nom_enfant = extras.getString("nom_enfant");
            num_menage = extras.getString("num_menage");

            // Kept as text; they are shown directly and only parsed to numbers when saving.
            nbrjourmois1 =extras.getString("nbrjour1");
            nbrjourmois2 = extras.getString("nbrjour2");

            niveauvalue1 = extras.getString("niveau");
            valueperiode1=extras.getString("periode");
            classevalue1 =extras.getString("classe");

            // les filtre recuperé depuis le filtre

            fotoana = extras.getString("periode");
            sekoly1 =extras.getString("sekoly");
            level =extras.getString("level");
            kilasy =extras.getString("kilasy");
            AnaranaT =extras.getString("AnaranaT");
            laharana =extras.getString("laharana");
            // Bundle.getBoolean gives false when the key is absent.
            Filtra =extras.getBoolean("Filtra");

            // Bundle.getInt gives 0 when the key is absent.
            id_jour_classe = extras.getInt("id_jour_classe");

            ordre= extras.getString("ordre");
            matricule =extras.getString("matricule");

            // gestion des valeur en cas de filtre

            if(!niveauvalue1.equals("")){
                niveau =niveauvalue1;

            }else {
                if (!valueperiode1.equals("")){
                    periode=valueperiode1;
                }
                else{
                    if(!classevalue1.equals("")){
                        classe=classevalue1;
                    }
                }

            }



            id_enfant = extras.getInt("id_enfant");
            id_user = extras.getInt("id_user");

            position_enfant = extras.getInt("position_enfant");

            isFilterMode = extras.getBoolean("isFilterMode");
            filterMode = extras.getBoolean("FilterMode");

            // Set periode et id coresponsabilité

            id_coresp_paiement = db.getid_coresponsabilite_periode_paiement(periode);

            list_mois = db.getMoisByNomperiode(periode); // liste mois par periode

            //Obtenir les mois de la période en cours

            if(list_mois.size() != 0){ mois2 = list_mois.get(list_mois.size() - 1); mois1 = list_mois.get(list_mois.size() - 2); }

            //Set values for views

            textValuePeriode.setText(periode);
            textValueEcole.setText(ecole);
            textValueClasse.setText(classe);
            textValueNiveau.setText(niveau);
            textValueNbrjour.setText(nbrjour);
            textNomEnfant.setText(nom_enfant);
            textNumMenage.setText(num_menage);
            textValueMois2.setText(mois2);
            textValueMois1.setText(mois1);
            //affiche le nombre de jour classe
            textValuejourMois1.setText(nbrjourmois1);
            textValuejourMois2.setText(nbrjourmois2);

        }

        // si ecole n'est pas null

        if(sekoly1 !=null) { ecole = sekoly1; }
        if(level !=null){level=niveau;}
        if(AnaranaT !=null){Anarana=AnaranaT;}
        if(kilasy !=null){classe =kilasy;}
        if(laharana !=null){numvalue=laharana;}
        // Raises filterMode to true when Filtra is set; a false Filtra leaves filterMode as read
        // from "FilterMode".
        if(Filtra){filterMode =Filtra;}

        //ajoute les colonnes de nbr jours dans la table enfant
        if(db.isNombreJourColumnEnfant1() && db.isNombreJourColumnEnfant2() ){

        }else{
            db.addColumnJourClasse1OnEnfant();
            db.addColumnJourClasse2OnEnfant();
        }

        // Etape1 recuperation le code ecole,niveau,classe et les codes mois

        codeecole = db.getCodeEcole(ecole);
        codeniveau = db.getCodeNiveau(niveau);
        codeclasse =db.getCodeClasse(classe);
        code_mois1 = db.getCodeMoisByLibelle(mois1);
        code_mois2 = db.getCodeMoisByLibelle(mois2);
        //affichage des jours justifiés et non justifiés des deux mois
        AfficheMois1(id_jour_classe, code_mois1);
        AfficheMois2(id_jour_classe, code_mois2);

        //le nombre de jour classe

        Log.e("jours",nbrjourmois1+nbrjourmois2);

        //ETAPE 2 liste  enfant
        list_enfant = db.getEnfantForQuestionFilterEcole(ecole,codeniveau,codeclasse, Anarana,numvalue);

        n = list_enfant.size();

        // Go to EnfantEcoleList Activity

        BackToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // doInBackground starts the list activity and finishes this one, so no code runs
                // after this in the handler.
                new FetchMenageList().execute();

            }
        });

        //retour à la liste des enfants
        BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is overridden below to reload the list rather than simply close.
                onBackPressed();
            }
        });


        // SAUVGARGE les donnée DANS LA TABLE CORESPONSABILITé JOUR CLASSE ANSW/ER

        saveButton.setOnClickListener(new View.OnClickListener() {

            // Asks for confirmation, then validates, saves the current child and shows the next;
            // nothing is written if the user answers Non.
            public void onClick(View v) {

                // Etape n1: get position enfant dans arraylist ( donc id enafnt aussi)

                String ms = "Voulez-vous enregistrer l'enquête sur l'enfant\n" + list_enfant.get(position_enfant).getNom();
                String buildquest = ms +"? ";
                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivityEcole.this);
                builder.setTitle("Enregistrer ");
                builder.setMessage(buildquest);
                builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int i) {

                        // isVide returns 1 when any of the four fields is empty and 0 when all
                        // have text.
                        int vide =isVide();

                        // Etape n2: Condition de sauvegarde selon la position de l'enfant dans la liste (dernier enfant ou non)

                        if(position_enfant< n-1){ // Condition pour l'enfant qui n'est pas encore dernier enfant

                            if(vide==1){  Toast.makeText(QuestionActivityEcole.this, "Tous les champs sont obligatoires", Toast.LENGTH_LONG).show();}
                            else  {

                                // Integer.parseInt throws NumberFormatException for text that is
                                // not a whole number; isVide only checks for empty fields.
                                nbrjourInt1 = Integer.parseInt(nbrjourmois1);
                                nbrjourInt2 = Integer.parseInt(nbrjourmois2);
                                nbr_jour_justifie_1 =Integer.parseInt(editJustifieMois1.getText().toString());
                                nbr_jour_justifie_2 =Integer.parseInt(editJustifieMois2.getText().toString());
                                nbr_jour_non_justifie_1 = Integer.parseInt(editNonJustifieMois1.getText().toString());
                                nbr_jour_non_justifie_2 =Integer.parseInt(editNonJustifieMois2.getText().toString());

                                // Each month's justified plus unjustified days must not exceed its
                                // class days; e.g. 20 class days with 12 justified and 9
                                // unjustified gives 21 > 20, so the toast below is shown and
                                // nothing is saved.
                                if(nbrjourInt1>=nbr_jour_justifie_1 && nbrjourInt2>=nbr_jour_justifie_2 && nbrjourInt2>=nbr_jour_non_justifie_2 && nbrjourInt1>=nbr_jour_non_justifie_1
                                        && nbr_jour_justifie_1+nbr_jour_non_justifie_1<=nbrjourInt1 && nbr_jour_non_justifie_2 + nbr_jour_justifie_2 <= nbrjourInt2){

                                    // isCores is true only when db.isCores returns the same child
                                    // id; for such children the class-day counts are re-read from
                                    // the database instead of the text values.
                                    if(isCores(list_enfant.get(position_enfant).getId()) ){// zay oe corespaimant

                                        //ETAPE 2.1 miupdate an le nombre de jour classe
                                        nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(position_enfant).getId());
                                        nbrjourInt2  = db.getNbJourClasse2(list_enfant.get(position_enfant).getId());
                                        //ETAPE 2.2 récuperation des id code pour insertion

                                        id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant).getId());
                                        id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant).getId());
                                        id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant).getId());

                                        // Sum of the two months, e.g. 18 and 20 give "38";
                                        // insertORUpdateAnswer computes the same sum again from
                                        // the same fields.
                                        nbrjour = String.valueOf(nbrjourInt1+nbrjourInt2);

                                        //ETAPE 2.3 insetion des data  suivant les id code et le id enfant
                                        if(!insertORUpdateAnswer(list_enfant.get(position_enfant).getId())){
                                            Toast.makeText(QuestionActivityEcole.this, "L'enfant " + list_enfant.get(position_enfant).getNom() + " n'est pas enregistré", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        //ETAPE 3 Modification dans la table enfants la colonne status à 3
                                        db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),3);
                                        Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est enregistré avec succès ", Toast.LENGTH_SHORT).show();

                                        // Miditra fa af1 proch enfant

                                        textNomEnfant.setText(list_enfant.get(position_enfant+1).getNom().toString());
                                        textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());
                                        textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant+1).getNom()).toString());
                                        textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());
                                        textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());

                                        // condition des affichage voloina sakoa

                                        if(isCores(list_enfant.get(position_enfant+1).getId())){ // Zay oe corespaimant
                                            //show nombre de jour da fatao traité n - an lny classe
                                            nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get(position_enfant+1).getId()));
                                            nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(position_enfant+1).getId());
                                            nbrjourInt2 = db.getNbJourClasse2(list_enfant.get(position_enfant+1).getId());
                                            // id_jour_classe
                                            id_jour_classe = db.getIdJourclasse(list_enfant.get(position_enfant+1).getId());
                                            AfficheMois1(id_jour_classe, code_mois1);
                                            AfficheMois2(id_jour_classe, code_mois2);
                                            AfficheJourdeClasse1(list_enfant.get(position_enfant+1).getId());
                                        }
                                        else {viderChampNbrJour();
                                        }
                                        // Incremented last, after every use of position_enfant+1
                                        // above.
                                        position_enfant++;
                                    }
                                    else {
                                        // ETAPE 2.2 RECUPERATION IDCODE POUR INSERTION

                                        id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant).getId());
                                        id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant).getId());
                                        id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant).getId());

                                        // Parsed again from the same text values already checked
                                        // above.
                                        nbrjourInt1 = Integer.parseInt(nbrjourmois1);
                                        nbrjourInt2 = Integer.parseInt(nbrjourmois2);

                                        nbrjour = String.valueOf(nbrjourInt1 + nbrjourInt2);

                                        // Same failure handling as the other branch: the child
                                        // stays on screen and its status is unchanged.
                                        if(!insertORUpdateAnswer(list_enfant.get(position_enfant).getId())){
                                            Toast.makeText(QuestionActivityEcole.this, "L'enfant " + list_enfant.get(position_enfant).getNom() + " n'est pas enregistré", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        //3 Modification dans la table enfants la colonne status

                                        db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(), 3);
                                        Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est enregistré avec succès ", Toast.LENGTH_SHORT).show();
                                        // Miditra fa af1 proch enfant
                                        textNomEnfant.setText(list_enfant.get(position_enfant+1).getNom().toString());
                                        textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());
                                        textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant+1).getNom()).toString());
                                        textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());
                                        textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());

                                        // condition des affichage voloina sakoa

                                        if(isCores(list_enfant.get(position_enfant +1).getId())){ // Zay oe corespaimant
                                            //show nombre de jour da fatao traité n - an lny classe
                                            nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get(position_enfant+1).getId()));

                                            // Id of the next child's day record, used to show its
                                            // stored answers.
                                            id_jour_classe = db.getIdJourclasse(list_enfant.get(position_enfant+1).getId());
                                            AfficheMois1(id_jour_classe, code_mois1);
                                            AfficheMois2(id_jour_classe, code_mois2);
                                            AfficheJourdeClasse1(list_enfant.get(position_enfant + 1).getId());

                                            //get la valeur de nombre de jours classe

                                            nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(position_enfant+1).getId());
                                            nbrjourInt2 = db.getNbJourClasse2(list_enfant.get(position_enfant+1).getId());

                                        }
                                        else {viderChampNbrJour();
                                        }
                                        // Incremented only after the next child's values are on
                                        // screen.
                                        position_enfant++;
                                    }
                                }
                                else { Toast.makeText(QuestionActivityEcole.this, "Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", Toast.LENGTH_LONG).show();}

                            }
                        }
                        else{ if(position_enfant ==n-1){

                            // Last child: the same empty-field check, followed by a shorter
                            // validation using only the two sums.
                            if(vide==1){  Toast.makeText(QuestionActivityEcole.this, "Tous les champs sont obligatoires", Toast.LENGTH_LONG).show();
                            }
                            else {

                                    // Always the period-wide counts from the extras, even when the
                                    // child has a stored record.
                                    nbrjourInt1 = Integer.parseInt(nbrjourmois1);
                                    nbrjourInt2 = Integer.parseInt(nbrjourmois2);
                                    // e.g. second month with 22 class days, 10 justified and 13
                                    // unjustified gives 23 > 22, so the toast is shown and the
                                    // handler returns without saving.
                                    if (Integer.parseInt(editJustifieMois1.getText().toString()) + Integer.parseInt(editNonJustifieMois1.getText().toString()) > nbrjourInt1
                                            || Integer.parseInt(editJustifieMois2.getText().toString()) + Integer.parseInt(editNonJustifieMois2.getText().toString()) > nbrjourInt2) {
                                        Toast.makeText(QuestionActivityEcole.this, "Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    nbrjour = String.valueOf(nbrjourInt1 + nbrjourInt2);
                                    // Same write as for the other children; on failure the handler
                                    // returns and the list is not reopened.
                                    if(!insertORUpdateAnswer(list_enfant.get(position_enfant).getId())){
                                        Toast.makeText(QuestionActivityEcole.this, "L'enfant " + list_enfant.get(position_enfant).getNom() + " n'est pas enregistré", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(), 3);

                                    // Re-reads the day record id for the saved child before
                                    // leaving the screen.
                                    id_jour_classe = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement, list_enfant.get(position_enfant).getId());
                                    Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est enregistré avec succès ", Toast.LENGTH_SHORT).show();

                                   // After the last child the list screen is reloaded and this
                                   // activity finished.
                                   new FetchMenageList().execute();

                             }

                         }

                        }
                    }
                });

                // Closes the dialog with no change.
                builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }

        });

        //Listener bouton N'existe pas

        isexist.setOnClickListener(new View.OnClickListener() {

            // Marks the current child as not existing (status 2) without writing any answer, then
            // shows the next child, or returns to the list after the last one.
            @Override
            public void onClick(View v) {

                // Etape1 :Position enfant (dernier enfant ou non) idem que save button

                String ms = "L'enfant \n" + list_enfant.get(position_enfant).getNom();
                String buildquest = ms +" n'existe pas ? ";
                AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivityEcole.this);
                builder.setTitle("Non existant");
                builder.setMessage(buildquest);
                builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int i) {

                        // Same position cases as Save: below the last index the next child is
                        // shown, at n-1 the list is reopened, otherwise nothing happens.
                        if(position_enfant< n-1){ // Condition pour l'enfant qui n'est pas encore dernier enfant

                           // Both branches do the same status update and header refresh; the
                           // isCores result here only decides which branch logs.
                           if(isCores(list_enfant.get(position_enfant).getId()) ){// zay oe corespaimant

                            Log.e("oui cores","");

                            // ETAPE 3 | Modification dans la table enfants la colonne status

                            db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),2);

                            Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom()+ " est marqué comme inexistant "  , Toast.LENGTH_SHORT).show();

                            textNomEnfant.setText(list_enfant.get(position_enfant+1).getNom().toString());
                            textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());
                            textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                            textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                            textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());
                       }
                       else{

                               // Status 2 is written at once; the edit fields are neither read nor
                               // checked.
                               db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(), 2);

                               Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est marqué comme inexistant ", Toast.LENGTH_SHORT).show();

                               textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                               textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                               textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                               textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                               textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());


                           }
                            // Miditra fa af1 proch enfant

                            if(isCores(list_enfant.get(position_enfant+1).getId())){ // Zay oe corespaimant

                                id_jour_classe = db.getIdJourclasse(list_enfant.get(position_enfant+1).getId());
                                AfficheMois1(id_jour_classe, code_mois1);
                                AfficheMois2(id_jour_classe, code_mois2);
                                AfficheJourdeClasse1(list_enfant.get(position_enfant+1).getId());

                            }
                            else {viderChampNbrJour();
                            }
                            // Advanced after the next child's values are shown, so the next save
                            // applies to that child.
                            position_enfant++;
                        }
                        else{ if(position_enfant ==n-1){

                               // ETAPE 3 | Modification dans la table enfants la colonne status

                               db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),2);
                               // The last child is marked and then the list screen is reopened.
                               Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est marqué comme inexistant ", Toast.LENGTH_SHORT).show();
                                new FetchMenageList().execute();

                            }

                        }
                    }
                });

                builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }

        });

        // Les listeners suivant et precedent

        //listerner bouton next

        NextAnswer.setOnClickListener(new View.OnClickListener() {
            // Shows the next child without saving anything typed for the current one.
            public void onClick(View view) {

                // pos is the index of the next child; e.g. with n 5 and position_enfant 3, pos 4
                // is shown, while at position_enfant 4 pos equals n and the end toast appears.
                pos= position_enfant+1;

                if(pos<n){

                    int idCorespPaiement = db.getid_coresponsabilite_periode_paiement(periode);
                    db.getIdJourClasseByIdCorespPaiement(idCorespPaiement, list_enfant.get(pos).getId());

                    // Header views are refreshed from the database by child id, except the school,
                    // which is looked up by child name.
                    textNomEnfant.setText(list_enfant.get(pos).getNom().toString());
                    textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(pos).getId()).toString());
                    textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(pos).getNom()).toString());
                    textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(pos).getId()).toString());
                    textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(pos).getId()).toString());
                    textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(pos).getId()).toString());

                    // A child with a stored record has its day counts, answers and class days
                    // displayed; otherwise the fields are cleared.
                    if(isCores(list_enfant.get(pos).getId())){ // Zay oe corespaimant

                        //show nombre de jours classe
                        nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(pos).getId());
                        nbrjourInt2 = db.getNbJourClasse2(list_enfant.get(pos).getId());
                        //id jour classe
                        id_jour_classe = db.getIdJourclasse(list_enfant.get(pos).getId());
                        AfficheMois1(id_jour_classe, code_mois1);
                        AfficheMois2(id_jour_classe, code_mois2);
                        //affiche nombre de jours classe
                        AfficheJourdeClasse1(list_enfant.get(pos).getId());

                    }
                    else {viderChampNbrJour();
                    }

                    // Advanced only when a child was actually shown.
                    position_enfant++;

                }

                else{
                    // pos reaches n only when the last child is on screen.
                    if(pos==n){
                        Toast.makeText(getApplicationContext(), "Fin de la liste"  , Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Listener Bouton Precedant

        PreviousAnswer.setOnClickListener(new View.OnClickListener() {
            // Shows the previous child without saving; pos holds the current index and the child
            // at pos-1 is shown when pos > 0.
            public void onClick(View view) {

                pos = position_enfant;

                if(pos>0){

                    int idCorespPaiement = db.getid_coresponsabilite_periode_paiement(periode);

                    db.getIdJourClasseByIdCorespPaiement(idCorespPaiement,list_enfant.get(pos-1).getId());

                    // position_enfant-1 is the same index as pos-1 here.
                    textNomEnfant.setText(list_enfant.get(position_enfant-1).getNom().toString());
                    textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant-1).getId()).toString());
                    textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant-1).getNom()).toString());
                    textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant-1).getId()).toString());
                    textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant-1).getId()).toString());

                    // Same display rule as Next: stored answers for a child with a record, empty
                    // fields otherwise.
                    if(isCores(list_enfant.get(position_enfant-1).getId())){ // Zay oe corespaimant

                        id_jour_classe = db.getIdJourclasse(list_enfant.get(position_enfant-1).getId());
                        AfficheMois1(id_jour_classe, code_mois1);
                        AfficheMois2(id_jour_classe, code_mois2);
                        AfficheJourdeClasse1(list_enfant.get(position_enfant-1).getId());

                    }
                    else
                    {viderChampNbrJour();
                    }
                    // Decremented after the previous child's values are shown.
                    position_enfant--;

                }

                // At the first child the same end-of-list toast is shown as at the last.
                if(pos ==0){
                    Toast.makeText(getApplicationContext(), "Fin de la liste"  , Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    /**
     * The default back action is not called; FetchMenageList finishes this activity after starting
     * the list screen.
     */
    @Override
    public void onBackPressed() {

        new FetchMenageList().execute();

    }

    /**
     * Writes the two month answers of one child for the current payment period. An existing day
     * record (non-zero id) only has its two answers updated; the day counts set on
     * coresponsabilite_jour_classe here are written only when no record exists yet. Any exception,
     * including a parse failure on an edit field, is caught below and ends the method with nothing
     * further written, and false returned.
     */
    public boolean insertORUpdateAnswer(int id_enfant){
        try{
       // ETAPE 1 insert ou update selon l'id enfant, les deux mois de la période et les valeurs saisies dans les edittext

        nbr_jour_justifie_1 =Integer.parseInt(editJustifieMois1.getText().toString());
        nbr_jour_justifie_2 =Integer.parseInt(editJustifieMois2.getText().toString());
        nbr_jour_non_justifie_1 = Integer.parseInt(editNonJustifieMois1.getText().toString());
        nbr_jour_non_justifie_2 =Integer.parseInt(editNonJustifieMois2.getText().toString());

        // School, class and level ids are read from the child's own record, not from the names
        // shown in the header.
        id_ecole = db.getCodeEcoleByIdEnfant(id_enfant);
        id_classe = db.getCodeClasseByIdEnfant(id_enfant);
        id_niveau = db.getCodeNiveauByIdEnfant(id_enfant);

        // Depends on nbrjourInt1 and nbrjourInt2 set by the caller before this call; e.g. 18 and
        // 20 store 38 as the total class days.
        nbrjour = String.valueOf(nbrjourInt1+nbrjourInt2);

        Coresponsabilite_jour_classe coresponsabilite_jour_classe = new Coresponsabilite_jour_classe();

        coresponsabilite_jour_classe.setId_enfant(id_enfant);
        coresponsabilite_jour_classe.setId_coresponsabilite_periode_paiement(id_coresp_paiement);
        coresponsabilite_jour_classe.setNobre_jour_classe(Integer.parseInt(nbrjour));
        coresponsabilite_jour_classe.setNombre1(nbrjourInt1);
        coresponsabilite_jour_classe.setNombre2(nbrjourInt2);
        coresponsabilite_jour_classe.setId_ecole(id_ecole);
        coresponsabilite_jour_classe.setId_niveau(id_niveau);
        coresponsabilite_jour_classe.setId_classe(id_classe);

        // The id found here decides the branch below; it is set on both answers before the check.
        id_jour_classe = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement,id_enfant);

        CoresponsabiliteAnswer ca1 = new CoresponsabiliteAnswer();
        ca1.setId_jour_classe(id_jour_classe); ca1.setCode_mois(code_mois1); ca1.setValeur_justifie(nbr_jour_justifie_1);
        ca1.setValeur_non_justifie(nbr_jour_non_justifie_1);
        CoresponsabiliteAnswer ca2 = new CoresponsabiliteAnswer();
        ca2.setId_jour_classe(id_jour_classe); ca2.setCode_mois(code_mois2); ca2.setValeur_justifie(nbr_jour_justifie_2);
        ca2.setValeur_non_justifie(nbr_jour_non_justifie_2);

            // An existing record keeps its stored day counts; only the two month answers are
            // rewritten.
            if(id_jour_classe != 0){
                db.updateCoresp_Answer(ca1); db.updateCoresp_Answer(ca2); // Answer

            }else{

                // After inserting, the new record's id is read back so both answers point to it
                // instead of the 0 set above.
                db.insertToCoresponsabilite_jour_classe(coresponsabilite_jour_classe); //Insert ny tabe Coresp Jour
                int id_jour_classe1 = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement,id_enfant);
                int id_jour_classe2 = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement,id_enfant);
                ca1.setId_jour_classe(id_jour_classe1);
                ca2.setId_jour_classe(id_jour_classe2);
                // One answer row per month code, code_mois1 then code_mois2.
                db.insertCoresponsabilite_Answer(ca1);
                db.insertCoresponsabilite_Answer(ca2);

            }

    } catch (Exception e){
            return false;
        }
        return true;
    }


    /**
     * Shows the first month's stored justified and unjustified values; +"" turns the numbers into
     * text for setText. AfficheMois2 does the same for the second-month fields.
     */
    public  void AfficheMois1(int id,String mois ){
            CoresponsabiliteAnswer ca1 = db.getAnswerByMoisAndIdjourClasse(id,mois);
            editJustifieMois1.setText(ca1.getValeur_justifie()+"");
            editNonJustifieMois1.setText(ca1.getValeur_non_justifie()+"");
    }

    public  void AfficheMois2(int id,String mois ){
        CoresponsabiliteAnswer ca2 = db.getAnswerByMoisAndIdjourClasse(id,mois);
        editJustifieMois2.setText(ca2.getValeur_justifie()+"");
        editNonJustifieMois2.setText(ca2.getValeur_non_justifie()+"");
    }

    /**
     * Shows a child's stored class-day counts for each month and their total; display only, since
     * saving still validates against nbrjourInt1/2 or the text from the extras.
     */
    public void AfficheJourdeClasse1( int id_enfant){
        textValuejourMois1.setText(String.valueOf(db.getNbJourClasse1(id_enfant)));
        textValuejourMois2.setText(String.valueOf(db.getNbJourClasse2(id_enfant)));
        textValueNbrjour.setText(String.valueOf(db.getNbJourClasse(id_enfant)));
    }

    /**
     * Returns 1 when any of the four fields is empty and 0 only when all four hold text; text of
     * spaces counts as filled and fails later in parseInt.
     */
    public int isVide(){
        int m = 0;
        if(!editJustifieMois1.getText().toString().equals("") && !editNonJustifieMois1.getText().toString().equals("")
                && !editJustifieMois2.getText().toString().equals("") && !editNonJustifieMois2.getText().toString().equals("")){
            m=0;
        }else{
            m=1;
        }
        return m;
    }

    /**
     * Used when the child shown has no stored record, so values from the previous child are not
     * saved for this one.
     */
    public void viderChampNbrJour(){

        editJustifieMois1.setText("");
        editJustifieMois2.setText("");
        editNonJustifieMois1.setText("");
        editNonJustifieMois2.setText("");
    }

    /**
     * True only when db.isCores returns the same id it was given; e.g. passing 42 and getting 42
     * gives true, getting 0 gives false.
     */
    public boolean isCores(int id_enfant ){
        boolean isCores = false;
        if(db.isCores(id_enfant) ==id_enfant ){
            isCores =true;
        }else{ isCores =false;}

        return isCores;
    }

    /**
     * Reloads the first page of filtered children into the application object, then opens the list
     * screen and finishes this activity; every way off this screen goes through it.
     */
    private class FetchMenageList extends AsyncTask<Void, Integer, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Its own DBHelper instance, separate from the activity's db field.
            DBHelper db = new DBHelper(QuestionActivityEcole.this);
            // Page 0 with a page size of 50 loads the first 50 matching children.
            int pageNumber=0;
            Bundle bundleEcole = new Bundle();
            // The bundle carries the user, filter and period values so the list screen can restore
            // the same selection.
            bundleEcole.putInt("id_user", id_user);

            bundleEcole.putString("sekoly",ecole);
            Log.e("QAlevel", niveau + classe);
            bundleEcole.putString("level",niveau);
            bundleEcole.putString("kilasy", classe);
            bundleEcole.putString("AnaranaT",Anarana);
            bundleEcole.putString("laharana",numvalue);
            bundleEcole.putBoolean("Filtra", filterMode);
            bundleEcole.putString("periode", periode);
            bundleEcole.putString("ordre",ordre);
            bundleEcole.putString("matricule", matricule);

            // The period-wide class-day counts are forwarded so a new visit to this screen can
            // receive them again.
            bundleEcole.putString("jourclasse1", nbrjourmois1);
            bundleEcole.putString("jourclasse2", nbrjourmois2);

            // Adds the child status column when the table lacks it, before the list query runs.
            if(!db.isStatusColumnEnfant()){
                db.addColumnStatusOnEnfant();
                int prog = db.getEnfantCount()/20;
                int mod = db.getEnfantCount()%20;
                for(int i=0; i<=prog;i++){

                }
            }

            // Queried with the current name, number, school and class/level codes, so the list
            // reflects the statuses just written.
            app.setEnfantList(new DBHelper(QuestionActivityEcole.this).getAllEnfantEcoleNiveauClasse1(Anarana,numvalue,ecole,codeclasse,codeniveau,50, pageNumber));

            Intent enfantEcole = new Intent(getApplicationContext(), EnfantEcoleListActivity2.class);
            enfantEcole.putExtras(bundleEcole);
            startActivity(enfantEcole);
            // Finishing removes this screen, so back from the list screen does not return here.
            finish();


            // AsyncTask<Void, Integer, Void> requires a return value; nothing is passed to
            // onPostExecute.
            return null;

        }
    }

}
