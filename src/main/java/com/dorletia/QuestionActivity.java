/*
 * Records, one child at a time, the class days and the justified and non-justified absences for
 * the last two months of a payment period, reading and writing them through DBHelper. onCreate
 * reads the period, filters and starting child from the intent, builds list_enfant and fills the
 * form. Save and the not-existing button write the current child, then advance position_enfant and
 * prefill the next child from its own record or from school, class and level defaults. Next and
 * Previous only move. Leaving by back, the list button or the end of the list goes through
 * FetchMenageList, which reopens the list screen with the same filters.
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

import androidx.core.content.ContextCompat;

import com.dorletia.models.CorespAnswer;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Coresponsabilite_jour_classe;
import com.dorletia.models.Enfant;
import com.dorletia.utils.DBHelper;

import java.util.ArrayList;

/**
 * All navigation state lives in fields that the click handlers share: list_enfant with its cached
 * size n, the index position_enfant of the child on screen, and nbrjourInt1/2 and id_jour_classe
 * for that child. The handlers set these before they call insertORUpdateAnswer and the Affiche
 * methods, which read them instead of taking everything as arguments.
 */
public class QuestionActivity extends Activity {

/* ==============================================================================
*  Description : Composant graphique */

    TextView textNomEnfant, textNumMenage, textValueEcole, textValueClasse, textValueMois2, textValueMois1, textValuejourMois1, textValuejourMois2, textValuePeriode;
    TextView textValueNbrjour1, textValueNbrjour2, textValueNiveau;
    ImageButton BackButton;
    /**
     * isexist opens the "n'existe pas" dialog, saveButton the save dialog, and NextAnswer and
     * PreviousAnswer move through list_enfant without writing anything.
     */
    Button NextAnswer, PreviousAnswer, isexist, BackToList, saveButton;
    /**
     * Justified and non-justified absence counts for the first and second month. isVide needs all
     * four, plus the two class-day fields, to be non-empty before a save goes ahead.
     */
    EditText editJustifieMois1, editNonJustifieMois1, editJustifieMois2, editNonJustifieMois2;
    /**
     * Editable class-day counts for the two months. Depending on how a child was reached they hold
     * that child's stored values, school defaults locked against editing, or nothing, which forces
     * the user to type them.
     */
    private EditText editJourclasse1, editJourclasse2;

/* ============================================================================== */

/* ==============================================================================
*  Description : Déclaration de variable */

    String nbrjourmois1 = "", nbrjourmois2 = "", ecole = "", niveau = "", classe = "", periode = "", nbrjour="", nom_enfant = "", num_menage="", mois1="", mois2="";
    /**
     * Month codes looked up from the labels mois1 and mois2 in onCreate. Each saved answer row
     * carries one of them together with id_jour_classe, so the two months are told apart only by
     * these codes.
     */
    String code_mois1 = "", code_mois2 = "";
    /**
     * filterEcole chooses between the school-scoped and the area-only child queries, and filterFKT
     * or filterCOM chooses the area. filterDIS is read from the intent and carried back to the
     * list screen.
     */
    boolean filter, filterFKT,filterCOM,filterDIS,filterEcole, filterEcole1, filterFKT1, filterKaominina2, filterDIS2;
    boolean isFilterMode;
    /**
     * sekoly1, level, kilasy, AnaranaT, laharana, Fokontany1, Kaominina1, District1 and fotoana
     * hold the second set of extras. When non-null they replace ecole, niveau, classe, Anarana,
     * numeroValue, Fokontany, Commune, District and periode in onCreate.
     */
    String codeecole = "", codeniveau = "", codeclasse = "", Commune, Fokontany, District, fotoana ="", sekoly1 ="", level ="", kilasy="", AnaranaT = "", Fokontany1="", District1="", Kaominina1="", laharana = "", Anarana="";
    /**
     * Number filter passed with Anarana to every child query, both here and in FetchMenageList.
     */
    String numeroValue = "";
    /**
     * n is the size of list_enfant, cached once the list is built. position_enfant indexes the
     * child on screen and stays in 0..n-1. id_jour_classe is the class-day row whose answers
     * AfficheMois1 and AfficheMois2 show.
     */
    int n, position_enfant, id_enfant,  id_coresp_paiement, id_ecole, id_niveau, id_classe, id_jour_classe, id_jour_classe_insert, sexe;
    /**
     * nbrjourInt1/2 are the class days for the two months that insertORUpdateAnswer stores. It
     * reads these fields, not the edit fields, so each save path sets them first.
     */
    ArrayList<Enfant> list_enfant;  int nbrjourInt1, nbrjourInt2, nbr_jour_justifie_1, nbr_jour_justifie_2, nbr_jour_non_justifie_1, nbr_jour_non_justifie_2;
    /**
     * pos is the target index computed by Next and Previous before position_enfant changes.
     */
    ArrayList<String> list_mois; boolean ischampvide = false; int pos = 0, nbreenfant;
    private String codeecole1="";
    /**
     * Read from the intent and put back into the bundle for the list screen. Nothing here reads it
     * for any other purpose.
     */
    private int id_user;
    /**
     * Application singleton whose setMenageList receives the child list that FetchMenageList
     * rebuilds for the list screen.
     */
    protected MISApplication app;

/* ============================================================================== */

/* ==============================================================================
*  Description : Déclaration de base de donnée */

    private DBHelper db;

/* ============================================================================== */

/* ==============================================================================
*  Description : Toutes les actions */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_question3);

        // db is created before the extras block because that block already queries it for the
        // period id and months.
        db = new DBHelper(this);
        app = MISApplication.getInstance();

        list_mois = new ArrayList<>();
        // list_enfant starts empty. If no filter query assigns it below, the isEmpty fallback puts
        // the opened child in it.
        list_enfant = new ArrayList<>();

        textValuePeriode = (TextView) findViewById(R.id.textValuePeriode);
        textValueEcole = (TextView) findViewById(R.id.textValueEcole);
        textValueNiveau = (TextView) findViewById(R.id.textValueNiveau);
        textValueClasse = (TextView) findViewById(R.id.textValueClasse);
        textNomEnfant = (TextView) findViewById(R.id.textNomEnfant);
        textNumMenage = (TextView) findViewById(R.id.textNumMenage);
        textValueMois2 = (TextView) findViewById(R.id.textValueMois2);
        textValueMois1 = (TextView) findViewById(R.id.textValueMois1);
        textValuejourMois1 = (TextView) findViewById(R.id.textValueJoursMois1);
        textValuejourMois2 = (TextView) findViewById(R.id.textValueJoursMois2);

        NextAnswer = (Button) findViewById(R.id.NextAnswer);
        PreviousAnswer = (Button) findViewById(R.id.PreviousAnswer);
        BackToList = (Button) findViewById(R.id.BackToList);

        BackButton = (ImageButton) findViewById(R.id.BackButton);

        isexist = (Button) findViewById(R.id.isexist);
        saveButton = (Button) findViewById(R.id.Save);

        editJustifieMois1 = (EditText) findViewById(R.id.editJustifieMois1);
        editNonJustifieMois1 = (EditText) findViewById(R.id.editNonJustifieMois1);
        editJustifieMois2 = (EditText) findViewById(R.id.editJustifieMois2);
        editNonJustifieMois2 = (EditText) findViewById(R.id.editNonJustifieMois2);
        editJourclasse1 = (EditText) findViewById(R.id.editJourclassemois1);
        editJourclasse2 = (EditText) findViewById(R.id.editJourclassemois2);

        Bundle extras = getIntent().getExtras();

        // Without extras this block is skipped. The strings keep their initial values, the text
        // views keep the layout's text, and the ints and flags stay 0 and false.
        if (extras != null) {

            periode = extras.getString("periode");
            ecole = extras.getString("ecolevalue");
            niveau = extras.getString("niveauvalue");
            classe = extras.getString("classevalue");

            nbrjour = extras.getString("nbrjour");

            nom_enfant = extras.getString("nom_enfant");
            num_menage = extras.getString("num_menage");

            nbrjourmois1 = extras.getString("nbrjour1");
            nbrjourmois2 = extras.getString("nbrjour2");

            // Bundle.getInt returns 0 and getBoolean returns false when a key is absent, while
            // getString returns null. The null checks further down rely on that.
            id_enfant = extras.getInt("id_enfant");
            id_user = extras.getInt("id_user");

            position_enfant = extras.getInt("position_enfant");

            isFilterMode = extras.getBoolean("isFilterMode");

            filterFKT = extras.getBoolean("FilterFKT");

            filterCOM = extras.getBoolean("FilterCOM");

            filterDIS = extras.getBoolean("FilterDIS");

            filterEcole = extras.getBoolean("FilterEcole");

            filterEcole1 = extras.getBoolean("FiltraEcole1");
            codeecole1 = extras.getString("codeecole");
            Fokontany = extras.getString("Fokontany");
            Commune = extras.getString("Commune");
            District = extras.getString("District");
            Anarana = extras.getString("nomvalue");
            // Class-day row of the opened child. Its answers fill the absence fields at the end of
            // onCreate, before any navigation.
            id_jour_classe = extras.getInt("id_jour_classe");

            numeroValue = extras.getString("numvalue");

            fotoana = extras.getString("fotoana");
            sekoly1  = extras.getString("sekoly");
            level  = extras.getString("level");
            kilasy  = extras.getString("kilasy");
            AnaranaT  = extras.getString("AnaranaT");
            laharana = extras.getString("laharana");
            Fokontany1  = extras.getString("Fokontany1");
            Kaominina1  = extras.getString("Kaominina1");
            District1  = extras.getString("Distrika1");
            filterFKT1 = extras.getBoolean("FiltraFKT1");
            filterKaominina2 = extras.getBoolean("FiltraCOM1");
            filterDIS2 = extras.getBoolean("FiltraDIS1");
            sexe = extras.getInt("sexe");
            // Id of the payment period. Together with a child id it finds that child's class-day
            // row in insertORUpdateAnswer and after each save.
            id_coresp_paiement = db.getid_coresponsabilite_periode_paiement(periode);
            // Only the last two months of the period are surveyed. For a period with months A, B
            // and C, mois1 becomes B and mois2 becomes C. The period needs at least two months, or
            // these get calls throw.
            list_mois = db.getMoisByNomperiode(periode);

            mois2 = list_mois.get(list_mois.size() - 1);
            mois1 = list_mois.get(list_mois.size() - 2);

            textValueEcole.setText(ecole);
            textValueClasse.setText(classe);
            textValueNiveau.setText(niveau);
            textNomEnfant.setText(nom_enfant);
            textNumMenage.setText(num_menage);
            textValueMois2.setText(mois2);
            textValueMois1.setText(mois1);

            // The class days passed by the caller appear both as fixed labels and in the editable
            // fields, which the user may change before saving.
            textValuejourMois1.setText(nbrjourmois1);
            textValuejourMois2.setText(nbrjourmois2);

            editJourclasse1.setText(nbrjourmois1);
            editJourclasse2.setText(nbrjourmois2);


        }

        // Rereads both class-day fields, so nbrjourmois1/2 hold exactly what the fields show even
        // when the extras did not carry them.
        nbrjourmois1 = String.valueOf(editJourclasse1.getText()); nbrjourmois2 = String.valueOf(editJourclasse2.getText());
        editJourclasse1.setText(nbrjourmois1);
        editJourclasse2.setText(nbrjourmois2);

        // "sekoly", "level", "fotoana" and the other keys read below are the ones FetchMenageList
        // puts in its bundle. The list screen hands them on with the filter and period it shows,
        // so they agree with the extras read above. A string is replaced only when non-null.
        if (sekoly1 != null) {
            ecole = sekoly1;
        }
        if (level != null) {
            niveau = level;
        }
        if (AnaranaT != null) {
            Anarana = AnaranaT;
        }
        if (kilasy != null) {
            classe = kilasy;
        }
        if (laharana != null) {
            numeroValue = laharana;
        }
        if (Fokontany1 != null) {
            Fokontany = Fokontany1;
        }
        if (Kaominina1 != null) {
            Commune = Kaominina1;
        }
        if (District1 != null) {
            District = District1;
        }
        if (fotoana != null) {
            periode = fotoana;
        }
        if(filterDIS2){
            filterDIS = filterDIS2;
        }
        if (filterFKT1) {
            filterFKT = filterFKT1;
        }
        if (filterKaominina2) {
            filterCOM = filterKaominina2;
        }
        if (filterEcole1) {
            filterEcole = filterEcole1;
        }
        if (codeecole1!=null) {
            codeecole = codeecole1;
        }

        // These lookups run after the replacements above, so they resolve the names the list
        // screen handed back. codeecole is assigned here whatever it held before.
        codeecole = db.getCodeEcole(ecole);
        codeclasse = db.getCodeClasse(classe);
        codeniveau = db.getCodeNiveau(niveau);

        // textValuePeriode shows the school code here, not the period. Each later move to another
        // child keeps this by setting it from getCodeEcoleByIdEnfant.
        textValuePeriode.setText(codeecole);
        // The Fokontany filter takes precedence when both flags are set. If neither the Fokontany
        // nor the Commune flag is set (a district or a school alone), the screen works on the
        // child it was opened for, below.
        if(filterEcole){
            if(filterFKT){
                // School-scoped query: the Fokontany plus school name, level code, class code,
                // name filter and number filter all narrow the list.
                list_enfant = db.getEnfantForQuestionFilterFKTEcole(Fokontany, ecole,codeniveau,codeclasse,Anarana,numeroValue);
            }else if(filterCOM){
                list_enfant = db.getEnfantForQuestionFilterKaomininaEcole(Commune, ecole, codeniveau, codeclasse, Anarana, numeroValue);
            }else if(filterCOM && filterFKT){
                list_enfant = db.getEnfantForQuestionFilterFKTEcole(Fokontany, ecole,codeniveau,codeclasse,Anarana,numeroValue);
            }
        }else{
            if(filterFKT){
                // Area-only query: only the Fokontany, name filter and number filter narrow the
                // list, with no school, level or class.
                list_enfant = db.getEnfantForQuestionFilterFKT(Fokontany,Anarana, numeroValue);
            }else if(filterCOM){
                list_enfant = db.getEnfantForQuestionFilterKaominina(Commune,Anarana, numeroValue);
            }else if(filterCOM && filterFKT){
                list_enfant = db.getEnfantForQuestionFilterFKT(Fokontany,Anarana, numeroValue);
            }
        }

        // The fallback child has only its id and name set. Every handler looks the rest up by id,
        // so that is enough. position_enfant is reset to 0 because the list now has one entry.
        if (list_enfant.isEmpty()) {
            Enfant enfant = new Enfant();
            enfant.setId(id_enfant);
            enfant.setNom(nom_enfant);
            list_enfant.add(enfant);
            position_enfant = 0;
        }

        // n is read once. list_enfant is not changed afterwards, so every bound check against n -
        // 1 in the handlers stays valid.
        n = list_enfant.size();
        // The month codes must be resolved before the Affiche calls, which use them to pick the
        // answer row of each month.
        code_mois1 = db.getCodeMoisByLibelle(mois1);
        code_mois2 = db.getCodeMoisByLibelle(mois2);
        // Fills the four absence fields with the answers already saved for the opened child's
        // class-day row.
        AfficheMois1(id_jour_classe, code_mois1);
        AfficheMois2(id_jour_classe, code_mois2);

        //====================================================
        BackToList.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view){

                // Goes through the same path as the back key: rebuild the list, reopen the list
                // screen and finish this activity.
                new FetchMenageList().execute();

            }
        });
        //====================================================
/* ==============================================================================
*  Description : Retour faire le clique sur la bouton sur l'icône "<" */

        BackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // onBackPressed is overridden below, so this does not simply close the screen but
                // runs FetchMenageList.
                onBackPressed();
            }

        });


/* ============================================================================== */

        /*=================================
        //Bouton Sauvegarde enfant
        ===================================*/
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

/* ==============================================================================
*  Description : Boîte de dialogue pour confirmer la sauvegarde de la tabulation */

                String message = "Voulez-vous enregistrer l'enquête sur l'enfant\n"+ list_enfant.get(position_enfant).getNom();

                String dialog_message = message + "? ";

/* ============================================================================== */

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuestionActivity.this);

                alertDialog.setTitle("Enregistrer ");

                alertDialog.setMessage(dialog_message);

/* ==============================================================================
*  Description : Confirmer l'action en appuyant sur le boutton oui */

                alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    // Validation, then the write, then the move to the next child. Each failed
                    // check only shows a toast and returns, leaving position_enfant and the fields
                    // as they were, so the user can correct the entry and save again.
                    public void onClick(DialogInterface dialog, int which) {
                        int jourClasseInvalidOrNull;
                        // Both variables get the same result. isChampVide drives the branch for a
                        // child before the last, and champVide drives the branch for the last
                        // child.
                        int champVide = isVide();
                        int isChampVide = isVide();
                        // Before the last child, a save advances to position_enfant + 1, which
                        // exists because of this bound. The last child is saved and the screen
                        // returns to the list.
                        if (position_enfant < n - 1) {
                            if (isChampVide == 1) {
                                Toast.makeText(QuestionActivity.this, "Tous les champs sont obligatoires", Toast.LENGTH_LONG).show();
                            } else if (isChampVide == 0) {
                                // The range check runs only once isVide has returned 0, so its
                                // parseInt calls never see an empty class-day field.
                                jourClasseInvalidOrNull = isJourClasseInvalidOrNull();
                                if (jourClasseInvalidOrNull == 1) {
                                    Toast.makeText(QuestionActivity.this, "Nombre de jour de classe invalide", Toast.LENGTH_LONG).show();
                                } else if (jourClasseInvalidOrNull == 0) {

                                    nbrjourmois1 = editJourclasse1.getText().toString();
                                    nbrjourmois2 = editJourclasse2.getText().toString();

                                    // The typed values are parsed here, once both checks have
                                    // passed. They stay in nbrjourInt1/2 unless the branch below
                                    // replaces them.
                                    nbrjourInt1 = Integer.parseInt(nbrjourmois1);
                                    nbrjourInt2 = Integer.parseInt(nbrjourmois2);

                                    nbr_jour_justifie_1 = Integer.parseInt(editJustifieMois1.getText().toString());
                                    nbr_jour_justifie_2 = Integer.parseInt(editJustifieMois2.getText().toString());
                                    nbr_jour_non_justifie_1 = Integer.parseInt(editNonJustifieMois1.getText().toString());
                                    nbr_jour_non_justifie_2 = Integer.parseInt(editNonJustifieMois2.getText().toString());


                                    // Each month's justified plus non-justified absences must fit
                                    // within that month's class days. With 20 class days, 5
                                    // justified and 16 non-justified give 21 and fall through to
                                    // the toast below, with nothing saved.
                                    if(nbrjourInt1 >= nbr_jour_justifie_1 && nbrjourInt2 >= nbr_jour_justifie_2 && nbrjourInt2 >= nbr_jour_non_justifie_2 && nbrjourInt1 >= nbr_jour_non_justifie_1
                                            && (nbr_jour_justifie_1 + nbr_jour_non_justifie_1 <= nbrjourInt1) && (nbr_jour_non_justifie_2 + nbr_jour_justifie_2 <= nbrjourInt2)){

                                            // For a child isCores reports, the stored class days
                                            // replace the typed ones before the write.
                                            // insertORUpdateAnswer only uses class days when it
                                            // inserts a new class-day row.
                                            if (isCores(list_enfant.get(position_enfant).getId())) {
                                                nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(position_enfant).getId());
                                                nbrjourInt2 = db.getNbJourClasse2(list_enfant.get(position_enfant).getId());

                                                // A successful save writes status 3, and the
                                                // "n'existe pas" button writes 2. The status is set
                                                // once the answers are written.
                                                if (!insertORUpdateAnswer(list_enfant.get(position_enfant).getId())) {
                                                    Toast.makeText(QuestionActivity.this, "L'enfant " + list_enfant.get(position_enfant).getNom() + " n'est pas enregistré", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),3);
                                                // The next child's school, class and level are
                                                // compared with the saved child's to decide how its
                                                // class days are prefilled. index + 1 is valid
                                                // because of the bound tested above.
                                                String ecole1 = db.getEcoleByIdEnfant(list_enfant.get(position_enfant).getId());
                                                String ecole2 = db.getEcoleByIdEnfant(list_enfant.get((position_enfant + 1)).getId());
                                                String classe1 = db.getClasseByIdEnfant(list_enfant.get(position_enfant).getId());
                                                String classe2 = db.getClasseByIdEnfant(list_enfant.get((position_enfant + 1)).getId());
                                                String niveau1 = db.getNiveauIdEnfant(list_enfant.get(position_enfant).getId());
                                                String niveau2 = db.getNiveauIdEnfant(list_enfant.get((position_enfant + 1)).getId());
                                                db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                                                Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est enregistré avec succès ", Toast.LENGTH_SHORT).show();
                                                // Same school and level here are tested without
                                                // regard to case. The class then decides whether the
                                                // class days carry over.
                                                if (ecole1.equalsIgnoreCase(ecole2) && niveau1.equalsIgnoreCase(niveau2)) {

                                                    // Same class: nbrjourInt1/2, loaded above from the
                                                    // saved child's record, are carried to the next
                                                    // child and locked against editing. The absence
                                                    // fields start blank because nothing loads the next
                                                    // child's answers in this branch.
                                                    if (classe1.equalsIgnoreCase(classe2)) {
                                                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                        editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                        editJourclasse2.setText(String.valueOf(nbrjourInt2));
                                                        editJourclasse1.setEnabled(false);
                                                        editJourclasse2.setEnabled(false);

                                                        // The header now shows the next child, with its
                                                        // school code in textValuePeriode, before the index
                                                        // moves.
                                                        textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                        textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());

                                                        textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant+ 1).getNom()).toString());
                                                        textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant+1).getId())));

                                                        textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                                                        textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                                                        viderChampNbrJour();
                                                        // The increment comes last because every lookup
                                                        // above addresses the next child as position_enfant
                                                        // + 1.
                                                        position_enfant++;

                                                    } else {


                                                        // Another class: a next child that isCores reports
                                                        // gets its own stored class days, answers and
                                                        // labels, with the fields left editable.
                                                        if(isCores(list_enfant.get((position_enfant + 1)).getId())){
                                                            nbrjourInt1 = db.getNbJourClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                            nbrjourInt2 = db.getNbJourClasse2(list_enfant.get((position_enfant + 1)).getId());

                                                            editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                            editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                            editJourclasse1.setEnabled(true);
                                                            editJourclasse2.setEnabled(true);
                                                            textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                            textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());

                                                            textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                            textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());

                                                            textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get((position_enfant + 1)).getId()));
                                                            nbrjourInt1 = db.getNbJourClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                            nbrjourInt2 = db.getNbJourClasse2(list_enfant.get((position_enfant + 1)).getId());

                                                            // The next child's class-day row must be found
                                                            // before the Affiche calls, which read its answers
                                                            // by row id and month code.
                                                            id_jour_classe = db.getIdJourclasse(list_enfant.get((position_enfant + 1)).getId());
                                                            AfficheMois1(id_jour_classe, code_mois1);
                                                            AfficheMois2(id_jour_classe, code_mois2);
                                                            AfficheJourdeClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                            position_enfant++;
                                                        }else{
                                                            // A next child that isCores does not report gets
                                                            // defaults from its school, class and level codes,
                                                            // passed to the lookups as class, school, level.
                                                            id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                                                            id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                                                            id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant + 1).getId());

                                                            int jourClasse1 = db.getJourClasseByIdEcoleClasseNiveau1(id_classe, id_ecole, id_niveau);
                                                            int jourClasse2 = db.getJourClasseByIdEcoleClasseNiveau2(id_classe, id_ecole, id_niveau);

                                                            // The defaults are taken only when both months are
                                                            // non-zero. They prefill the editable fields, and
                                                            // the absence fields are cleared.
                                                            if((jourClasse1 != 0) && (jourClasse2 != 0)){
                                                                nbrjourInt1 = jourClasse1;
                                                                nbrjourInt2 = jourClasse2;

                                                                editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                                editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                                editJourclasse1.setEnabled(true);
                                                                editJourclasse2.setEnabled(true);

                                                                viderChampNbrJour();

                                                                textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));

                                                                textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                                textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                                                                textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                position_enfant++;
                                                            }
                                                            else{
                                                                // Without defaults, the header moves to the next
                                                                // child and both field groups are emptied.
                                                                editJourclasse1.setEnabled(true);
                                                                editJourclasse2.setEnabled(true);
                                                                textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                                textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                                textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());

                                                                textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));

                                                                textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                                                                textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                // With the class-day fields emptied, isVide returns
                                                                // 1 until the user types them, so this child cannot
                                                                // be saved on blank class days.
                                                                viderChampJourClasse();
                                                                viderChampNbrJour();
                                                                position_enfant++;
                                                            }
                                                        }

                                                    }

                                                } else {
                                                    // Another school or level: the same two cases as
                                                    // another class, keyed on whether isCores reports
                                                    // the next child.
                                                    if(isCores(list_enfant.get((position_enfant + 1)).getId())){
                                                        nbrjourInt1 = db.getNbJourClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                        nbrjourInt2 = db.getNbJourClasse2(list_enfant.get((position_enfant + 1)).getId());

                                                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                        editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                        editJourclasse1.setEnabled(true);
                                                        editJourclasse2.setEnabled(true);
                                                        textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                        textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());

                                                        textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                        textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());

                                                        textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                        textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                        nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get((position_enfant + 1)).getId()));
                                                        nbrjourInt1 = db.getNbJourClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                        nbrjourInt2 = db.getNbJourClasse2(list_enfant.get((position_enfant + 1)).getId());
                                                        id_jour_classe = db.getIdJourclasse(list_enfant.get((position_enfant + 1)).getId());
                                                        AfficheMois1(id_jour_classe, code_mois1);
                                                        AfficheMois2(id_jour_classe, code_mois2);
                                                        AfficheJourdeClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                        position_enfant++;
                                                    }else{
                                                        id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                                                        id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                                                        id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant + 1).getId());

                                                        int jourClasse1 = db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                                                        int jourClasse2 = db.getJourClasseByIdEcoleClasseNiveau2(id_classe,id_ecole,id_niveau);
                                                        if((jourClasse1 != 0) && (jourClasse2 != 0)){
                                                            nbrjourInt1 = jourClasse1;
                                                            nbrjourInt2 = jourClasse2;

                                                            editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                            editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                            editJourclasse1.setEnabled(true);
                                                            editJourclasse2.setEnabled(true);

                                                            viderChampNbrJour();

                                                            textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                            textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                            textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                                                            textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                                                            position_enfant++;
                                                        }else{
                                                            editJourclasse1.setEnabled(true);
                                                            editJourclasse2.setEnabled(true);
                                                            textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                            textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                            textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                            textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());

                                                            textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());

                                                            viderChampJourClasse();
                                                            viderChampNbrJour();
                                                            position_enfant++;
                                                        }

                                                    }

                                                }

                                            } else {
                                                // A child isCores does not report is saved with the
                                                // class days typed on screen, still held in
                                                // nbrjourInt1/2 from the parsing above.
                                                if (!insertORUpdateAnswer(list_enfant.get(position_enfant).getId())) {
                                                    Toast.makeText(QuestionActivity.this, "L'enfant " + list_enfant.get(position_enfant).getNom() + " n'est pas enregistré", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),3);
                                                id_jour_classe = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement, list_enfant.get(position_enfant).getId());

                                                AfficheMois1(id_jour_classe, code_mois1);
                                                AfficheMois2(id_jour_classe, code_mois2);

                                                // The same comparison as in the other branch decides
                                                // how the next child is prefilled.
                                                String ecole1 = db.getEcoleByIdEnfant(list_enfant.get(position_enfant).getId());
                                                String ecole2 = db.getEcoleByIdEnfant(list_enfant.get((position_enfant + 1)).getId());
                                                String classe1 = db.getClasseByIdEnfant(list_enfant.get(position_enfant).getId());
                                                String classe2 = db.getClasseByIdEnfant(list_enfant.get((position_enfant + 1)).getId());
                                                String niveau1 = db.getNiveauIdEnfant(list_enfant.get(position_enfant).getId());
                                                String niveau2 = db.getNiveauIdEnfant(list_enfant.get((position_enfant + 1)).getId());

                                                Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est enregistré avec succès ", Toast.LENGTH_SHORT).show();

                                                // Here all three must match, compared with case.
                                                // Only then do the class days carry over unchanged.
                                                if ((ecole1.equals(ecole2)) && (niveau1.equals(niveau2)) && (classe1.equals(classe2))) {

                                                        editJourclasse1.setText(nbrjourmois1);
                                                        editJourclasse2.setText(nbrjourmois2);
                                                        // These later calls decide the text. nbrjourInt1/2
                                                        // still hold the values parsed at the top of this
                                                        // handler, so the next child starts with the same
                                                        // class days as the one just saved.
                                                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                        editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                        // The carried class days are locked, and both fields
                                                        // get the disabled background colour.
                                                        editJourclasse1.setEnabled(false);
                                                        editJourclasse1.setBackgroundColor(ContextCompat.getColor(QuestionActivity.this, R.color.fid_btn_disable_bg));
                                                        editJourclasse2.setEnabled(false);
                                                        editJourclasse2.setBackgroundColor(ContextCompat.getColor(QuestionActivity.this, R.color.fid_btn_disable_bg));
                                                        viderChampNbrJour();

                                                        textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                        textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                                                        textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant+1).getId())));
                                                        textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant+ 1).getNom()).toString());

                                                        textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                                                        textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());

                                                        position_enfant++;
                                                } else if (isCores(list_enfant.get((position_enfant + 1)).getId())) {

                                                            editJourclasse1.setEnabled(true);
                                                            editJourclasse2.setEnabled(true);
                                                            nbrjourInt1 = db.getNbJourClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                            nbrjourInt2 = db.getNbJourClasse2(list_enfant.get((position_enfant + 1)).getId());
                                                            editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                            editJourclasse2.setText(String.valueOf(nbrjourInt2));
                                                            textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                            textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                                                            textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                            textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());

                                                            textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                            textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());

                                                            nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get((position_enfant + 1)).getId()));
                                                            id_jour_classe = db.getIdJourclasse(list_enfant.get((position_enfant+ 1)).getId());
                                                            AfficheMois1(id_jour_classe, code_mois1);
                                                            AfficheMois2(id_jour_classe, code_mois2);
                                                            AfficheJourdeClasse1(list_enfant.get((position_enfant + 1)).getId());
                                                            position_enfant++;
                                                } else {
                                                            // Otherwise the defaults for the next child's
                                                            // school, class and level decide, as in the other
                                                            // branch.
                                                            id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                                                            id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                                                            id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant + 1).getId());

                                                            int jourClasse1 = db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                                                            int jourClasse2 = db.getJourClasseByIdEcoleClasseNiveau2(id_classe,id_ecole,id_niveau);

                                                            if((jourClasse1 != 0) && (jourClasse2 != 0)){
                                                                nbrjourInt1 = jourClasse1;
                                                                nbrjourInt2 = jourClasse2;

                                                                editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                                                editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                                                editJourclasse1.setEnabled(true);
                                                                editJourclasse2.setEnabled(true);

                                                                viderChampNbrJour();
                                                                textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                                textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));
                                                                textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                                                                textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                position_enfant++;
                                                            }
                                                            else{
                                                                // With no defaults both groups are emptied, so the
                                                                // user must type the class days before this child
                                                                // can be saved.
                                                                editJourclasse1.setEnabled(true);
                                                                editJourclasse2.setEnabled(true);

                                                                textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                                                textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());

                                                                textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));

                                                                textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                                                                textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                                                viderChampJourClasse();
                                                                viderChampNbrJour();
                                                                position_enfant++;
                                                            }
                                                }
                                            }
                                    }else{
                                        // Nothing is saved and the index stays put, so the user
                                        // can lower the absences or raise the class days and
                                        // retry.
                                        Toast.makeText(QuestionActivity.this, "Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        } else if (position_enfant == n - 1) {
                            // The last child gets the same empty-field, 1..30 range and
                            // absence-sum checks as the others. Its typed class days are the
                            // ones saved.
                            if (champVide == 1) {
                                Toast.makeText(QuestionActivity.this, "Tous les champs sont obligatoires", Toast.LENGTH_LONG).show();
                            } else if (isJourClasseInvalidOrNull() == 1) {
                                Toast.makeText(QuestionActivity.this, "Nombre de jour de classe invalide", Toast.LENGTH_LONG).show();
                            } else {
                                // For the last child the typed class days are what
                                // insertORUpdateAnswer stores, because nothing reloads them from
                                // the database first.
                                nbrjourInt1 = Integer.parseInt(editJourclasse1.getText().toString());
                                nbrjourInt2 = Integer.parseInt(editJourclasse2.getText().toString());
                                // With 22 and 18 class days, month one at 3 + 4 = 7 passes but
                                // month two at 10 + 9 = 19 exceeds 18, so the method returns
                                // without saving.
                                if (Integer.parseInt(editJustifieMois1.getText().toString()) + Integer.parseInt(editNonJustifieMois1.getText().toString()) > nbrjourInt1
                                        || Integer.parseInt(editJustifieMois2.getText().toString()) + Integer.parseInt(editNonJustifieMois2.getText().toString()) > nbrjourInt2) {
                                    Toast.makeText(QuestionActivity.this, "Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The status is set to 3 only when the answers were written. A
                                // failed write leaves the child's status as it was.
                                if (!insertORUpdateAnswer(list_enfant.get(position_enfant).getId())) {
                                    Toast.makeText(QuestionActivity.this, "L'enfant " + list_enfant.get(position_enfant).getNom() + " n'est pas enregistré", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),3);
                                id_jour_classe = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement, list_enfant.get(position_enfant).getId());
                                Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est enregistré avec succès ", Toast.LENGTH_SHORT).show();


                                // After the last child the screen hands back to the list screen,
                                // which is rebuilt with the current filters.
                                new FetchMenageList().execute();
                            }
                        }
                    }
                });
/* ============================================================================== */

/* ==============================================================================
*  Description : Annuler la sauvegarde et fermer la boîte de dialogue sans aucune action */

                alertDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    // The negative button does nothing, so the dialog just closes and the entries
                    // stay on screen.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

/* ============================================================================== */

                alertDialog.show();
            }
        });

/* ============================================================================== */

        isexist.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The dialog names the child at position_enfant, which the positive button marks
                // as not existing.
                String message = "L'enfant \n"+list_enfant.get(position_enfant).getNom();
                String dialog_message = message + " n'existe pas ? ";
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuestionActivity.this);
                alertDialog.setTitle("Non existant");
                alertDialog.setMessage(dialog_message);
                alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Before the last child, the mark is followed by a move to position_enfant
                        // + 1, which exists because of this bound.
                        if (position_enfant < n-1) {
                            // Status 2 is written without any answers, so the absence fields of
                            // this child are not stored.
                            db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),2);
                            Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est marqué comme inexistant ", Toast.LENGTH_SHORT).show();

                            // The next child's header is shown first. The branches below only fill
                            // the fields for it.
                            textNomEnfant.setText(list_enfant.get(position_enfant+ 1).getNom().toString());
                            textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant+1).getId()).toString());

                            textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                            textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId())));

                            textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());
                            textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant+ 1).getId()).toString());

                            String ecole1 = db.getEcoleByIdEnfant(list_enfant.get(position_enfant).getId());
                            String ecole2 = db.getEcoleByIdEnfant(list_enfant.get(position_enfant + 1).getId());

                            String classe1 = db.getClasseByIdEnfant(list_enfant.get(position_enfant).getId());
                            String classe2 = db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId());
                            String niveau1 = db.getNiveauIdEnfant(list_enfant.get(position_enfant).getId());
                            String niveau2 = db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId());
                            // A next child that isCores reports shows its stored class days locked
                            // and its saved answers and labels.
                            if (isCores(list_enfant.get(position_enfant+ 1).getId())) {
                                    id_jour_classe = db.getIdJourclasse(list_enfant.get(position_enfant+ 1).getId());
                                    nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(position_enfant + 1).getId());
                                    nbrjourInt2 = db.getNbJourClasse2(list_enfant.get(position_enfant + 1).getId());
                                    editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                    editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                    editJourclasse1.setEnabled(false);
                                    editJourclasse2.setEnabled(false);
                                    AfficheMois1(id_jour_classe, code_mois1);
                                    AfficheMois2(id_jour_classe, code_mois2);
                                    AfficheJourdeClasse1(list_enfant.get(position_enfant + 1).getId());

                                } else {
                                    // Otherwise the school, class and level defaults are looked up
                                    // for the next child, passed as class, school, level.
                                    id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant+1).getId());
                                    id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant+1).getId());
                                    id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant+1).getId());

                                    int jourClasse1 = db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                                    int jourClasse2 = db.getJourClasseByIdEcoleClasseNiveau2(id_classe,id_ecole,id_niveau);

                                    // Both months must be non-zero for the defaults to prefill the
                                    // class days. Those stay editable here, and the absences are
                                    // cleared.
                                    if((jourClasse1 != 0) && (jourClasse2 != 0)){
                                        nbrjourInt1 = jourClasse1;
                                        nbrjourInt2 = jourClasse2;

                                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                                        editJourclasse2.setText(String.valueOf(nbrjourInt2));

                                        editJourclasse1.setEnabled(true);
                                        editJourclasse2.setEnabled(true);
                                        viderChampNbrJour();
                                        textNomEnfant.setText(list_enfant.get(position_enfant + 1).getNom().toString());
                                        textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant+1).getId())));
                                        textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                        textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant + 1).getNom()).toString());
                                        textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());
                                        textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant + 1).getId()).toString());

                                    }
                                    else {
                                        // With no defaults, both field groups are cleared and
                                        // the class-day fields opened for entry.
                                        editJourclasse1.setEnabled(true);
                                        editJourclasse2.setEnabled(true);
                                        viderChampJourClasse();
                                        viderChampNbrJour();
                                    }



                                }


                                // The index moves only after every lookup above has addressed the
                                // next child as position_enfant + 1.
                                position_enfant++;

                        }
                        else if (position_enfant == n - 1){
                            // The last child is marked and the list screen reopened, with the same
                            // status value as above.
                            db.updateEfantStatusForView(list_enfant.get(position_enfant).getId(),2);
                            Toast.makeText(getApplicationContext(), "L'enfant " + list_enfant.get(position_enfant).getNom() + " est marqué comme inexistant ", Toast.LENGTH_SHORT).show();
                            new FetchMenageList().execute();
                        }
                    }
                });
                alertDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.show();
            }
        });

        NextAnswer.setOnClickListener(new View.OnClickListener() {

            @Override

/* ==============================================================================
*  Description : Afficher l'enfant suivant */

            public void onClick(View view) {
                // pos is the index of the child to show. When it equals n there is no next child.
                pos = position_enfant+1;
                db.getEfantStatus(list_enfant.get(position_enfant).getId());

                new CorespAnswer();
                db.getIdEnfantByName(list_enfant.get(position_enfant).getNom());
                db.getAnswersOfIdEnfant1(list_enfant.get((position_enfant)).getId(), code_mois1);

                // A move happens only while pos < n. At the last child pos equals n, and only the
                // end-of-list toast appears.
                if( pos < n) {

                    int idCorespPaiement = db.getid_coresponsabilite_periode_paiement(periode);
                    db.getIdJourClasseByIdCorespPaiement(idCorespPaiement,list_enfant.get(pos).getId());


                    textNomEnfant.setText(list_enfant.get(pos).getNom().toString());

                    textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(pos).getId()).toString());
                    textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(pos).getNom()).toString());
                    // position_enfant + 1 equals pos here, so this is the same next child as the
                    // other lookups.
                    textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant+1).getId())));

                    textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(pos).getId()).toString());
                    textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(pos).getId()).toString());
                    textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(pos).getId()).toString());

                    // A child isCores reports gets its stored class days and saved answers.
                    // Entries typed on screen and not saved are replaced, since Next writes
                    // nothing.
                    if (isCores(list_enfant.get(pos).getId())){
                        nbrjourInt1 = db.getNbJourClasse1(list_enfant.get((position_enfant+1)).getId());
                        nbrjourInt2 = db.getNbJourClasse2(list_enfant.get((position_enfant+1)).getId());
                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                        editJourclasse2.setText(String.valueOf(nbrjourInt2));

                        editJourclasse1.setEnabled(true);
                        editJourclasse2.setEnabled(true);
                        nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get((position_enfant+1)).getId()));
                        id_jour_classe = db.getIdJourclasse(list_enfant.get((position_enfant+1)).getId());
                        AfficheMois1(id_jour_classe, code_mois1);
                        AfficheMois2(id_jour_classe, code_mois2);
                        AfficheJourdeClasse1(list_enfant.get(pos).getId());
                    }
                    else{
                        // Otherwise the class days come from the school, class and level defaults,
                        // passed as class, school, level.
                        id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant+1).getId());
                        id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant+1).getId());
                        id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant+1).getId());

                        int jourClasse1 = db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                        int jourClasse2 = db.getJourClasseByIdEcoleClasseNiveau2(id_classe,id_ecole,id_niveau);
                        if((jourClasse1 != 0) && (jourClasse2 != 0)){
                            nbrjourInt1 = jourClasse1;
                            nbrjourInt2 = jourClasse2;
                            editJourclasse1.setText(String.valueOf(nbrjourInt1));
                            editJourclasse2.setText(String.valueOf(nbrjourInt2));
                            // Unlike the save handlers, moving with Next shows the defaults locked
                            // against editing.
                            editJourclasse1.setEnabled(false);
                            editJourclasse2.setEnabled(false);
                            viderChampNbrJour();
                        }
                        else{
                            // Without defaults both field groups are emptied and the class days
                            // opened for entry.
                            editJourclasse1.setEnabled(true);
                            editJourclasse2.setEnabled(true);
                            viderChampJourClasse();
                            viderChampNbrJour();
                        }
                    }
                    // The increment follows all lookups, which used pos or position_enfant + 1 for
                    // the child being shown.
                    position_enfant++;
                }else if(pos == n){
                    Toast.makeText(getApplicationContext(), "Fin de la liste", Toast.LENGTH_SHORT).show();

                }


            }
        });

        PreviousAnswer.setOnClickListener(new View.OnClickListener() {

            @Override

/* ==============================================================================
*  Description : Afficher l'enfant précédante */

            public void onClick(View view) {

                // pos keeps the index before the move, so the end test below sees where the user
                // started, not where the move ended.
                pos = position_enfant;
                // Going back needs an index above 0. From index 1 the screen moves to 0 without
                // the toast, and a further press shows it.
                if(pos > 0)
                {
                    db.getid_coresponsabilite_periode_paiement(periode);
                    textValuePeriode.setText(String.valueOf(db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant-1).getId())));

                    textNomEnfant.setText(list_enfant.get(position_enfant-1).getNom().toString());
                    textNumMenage.setText(db.getNumMenageByIdEnfant(list_enfant.get(position_enfant-1).getId()).toString());
                    textValueEcole.setText(db.getEcoleByNomEnfant(list_enfant.get(position_enfant-1).getNom()).toString());
                    textValueClasse.setText(db.getClasseByIdEnfant(list_enfant.get(position_enfant-1).getId()).toString());
                    textValueNiveau.setText(db.getNiveauIdEnfant(list_enfant.get(position_enfant-1).getId()).toString());

                    // A child isCores reports gets its stored class days, answers and labels, with
                    // the fields editable.
                    if(isCores(list_enfant.get((position_enfant-1)).getId())){
                        nbrjourInt1 = db.getNbJourClasse1(list_enfant.get(position_enfant-1).getId());
                        nbrjourInt2 = db.getNbJourClasse2(list_enfant.get(position_enfant-1).getId());
                        editJourclasse1.setText(String.valueOf(nbrjourInt1));
                        editJourclasse2.setText(String.valueOf(nbrjourInt2));
                        editJourclasse1.setEnabled(true);
                        editJourclasse2.setEnabled(true);
                        nbrjour = String.valueOf(db.getNbJourClasse(list_enfant.get(position_enfant-1).getId()));
                        id_jour_classe = db.getIdJourclasse(list_enfant.get(position_enfant-1).getId());
                        AfficheMois1(id_jour_classe, code_mois1);
                        AfficheMois2(id_jour_classe, code_mois2);
                        AfficheJourdeClasse1(list_enfant.get((position_enfant-1)).getId());
                    }else{
                        id_ecole = db.getCodeEcoleByIdEnfant(list_enfant.get(position_enfant-1).getId());
                        id_classe = db.getCodeClasseByIdEnfant(list_enfant.get(position_enfant-1).getId());
                        id_niveau = db.getCodeNiveauByIdEnfant(list_enfant.get(position_enfant-1).getId());

                        int jourClasse1 = db.getJourClasseByIdEcoleClasseNiveau1(id_classe,id_ecole,id_niveau);
                        int jourClasse2 = db.getJourClasseByIdEcoleClasseNiveau2(id_classe,id_ecole,id_niveau);
                        // Both defaults non-zero are shown locked. Otherwise both groups are
                        // emptied for typing.
                        if((jourClasse1 != 0) && (jourClasse2 != 0)){
                            nbrjourInt1 = jourClasse1;
                            nbrjourInt2 = jourClasse2;
                            editJourclasse1.setText(String.valueOf(nbrjourInt1));
                            editJourclasse2.setText(String.valueOf(nbrjourInt2));
                            editJourclasse1.setEnabled(false);
                            editJourclasse2.setEnabled(false);
                            viderChampNbrJour();
                        }
                        else{
                            editJourclasse1.setEnabled(true);
                            editJourclasse2.setEnabled(true);
                            viderChampNbrJour();
                            viderChampJourClasse();
                        }

                    }
                    // The decrement follows all lookups, which addressed the previous child as
                    // position_enfant - 1.
                    position_enfant--;

                }
                // Fires only when the press started at the first child, because pos was taken
                // before the decrement.
                if(pos == 0){
                    Toast.makeText(getApplicationContext(), "Fin de la liste", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never just closes this screen. FetchMenageList
        // starts the list screen and finishes this one.
        new FetchMenageList().execute();
    }

/*-------------------------------------------------
    *	Vérifie si l'id-enfant est dans la table qui
        * 	contient l'id de la classe où il étudie
    *   ------------------------------------------------
    * */
    public boolean isCores(int id_enfant){
        // db.isCores returns an id. The child counts as present only when that id equals the one
        // asked for, and any other returned value gives false.
        int isExist = 0 ;
        isExist = db.isCores(id_enfant);
        if(isExist == id_enfant){
            return true;
        }else{
            return false;
        }
    }

/*=================================================*/


    public boolean insertORUpdateAnswer(int id_enfant) {
        // Makes sure the school, class and level columns exist, adding any that the checks report
        // missing, because the class-day record written below carries all three.
        if (!db.isEcoleInCores()){
            db.addColumnIdEcole();
        }if(!db.isClasseInCores()){
            db.addColumnIdClasse();
        }if(!db.isNiveauInCores()){
            db.addColumnIdNiveau();
        }

        // Any exception from here on ends the method with false, for example parseInt on an empty
        // or non-numeric field. Steps already done stay done, and the caller shows the failure.
        try {
            // The absences are parsed again from the fields, so this method does not depend on the
            // caller having parsed them.
            nbr_jour_justifie_1 = Integer.parseInt(editJustifieMois1.getText().toString());
            nbr_jour_justifie_2 = Integer.parseInt(editJustifieMois2.getText().toString());
            nbr_jour_non_justifie_1 = Integer.parseInt(editNonJustifieMois1.getText().toString());
            nbr_jour_non_justifie_2 = Integer.parseInt(editNonJustifieMois2.getText().toString());

            // The school, class and level codes come from the child's own record by id, not from
            // the names shown on screen.
            id_ecole =  db.getCodeEcoleByIdEnfant(id_enfant);
            id_classe = db.getCodeClasseByIdEnfant(id_enfant);
            id_niveau = db.getCodeNiveauByIdEnfant(id_enfant);

            // The total class days are the sum of the two months. With 20 and 18, nbrjour becomes
            // "38" and is stored as the record's total.
            nbrjour = String.valueOf(nbrjourInt1 + nbrjourInt2);

            // This record is written only when the child has no class-day row yet for this payment
            // period.
            Coresponsabilite_jour_classe jour_classe = new Coresponsabilite_jour_classe();
            jour_classe.setId_enfant(id_enfant);
            jour_classe.setId_coresponsabilite_periode_paiement(this.id_coresp_paiement);
            jour_classe.setNobre_jour_classe(Integer.parseInt(nbrjour));
            jour_classe.setNombre1(nbrjourInt1);
            jour_classe.setNombre2(nbrjourInt2);
            jour_classe.setId_classe(id_classe);
            jour_classe.setId_niveau(id_niveau);
            jour_classe.setId_ecole(id_ecole);
            // The row is looked up by payment period and child. A non-zero id means it already
            // exists.
            id_jour_classe = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement, id_enfant);
            CoresponsabiliteAnswer reponse_enfant1 = new CoresponsabiliteAnswer();

            reponse_enfant1.setId_jour_classe(id_jour_classe);
            reponse_enfant1.setCode_mois(code_mois1);
            reponse_enfant1.setValeur_justifie(nbr_jour_justifie_1);
            reponse_enfant1.setValeur_non_justifie(nbr_jour_non_justifie_1);

            CoresponsabiliteAnswer reponse_enfant2 = new CoresponsabiliteAnswer();
            reponse_enfant2.setId_jour_classe(id_jour_classe);
            reponse_enfant2.setCode_mois(code_mois2);
            reponse_enfant2.setValeur_justifie(nbr_jour_justifie_2);
            reponse_enfant2.setValeur_non_justifie(nbr_jour_non_justifie_2);

            Log.d("ID JOUR ", "==> "+ id_jour_classe);

            // With an existing row, only the two answers are updated, each carrying the row id and
            // its month code. The row's stored class days stay as they were.
            if (id_jour_classe != 0) {

                db.updateCoresp_Answer(reponse_enfant1);
                db.updateCoresp_Answer(reponse_enfant2);

            } else {
                // With no row, the class-day record is inserted first, then both answers are
                // inserted under its new id.
                db.insertToCoresponsabilite_jour_classe(jour_classe);
                // The insert returns no id here, so the row is looked up again. The answers must
                // carry this id before they are inserted.
                int id_jour_classe_nouveau = db.getIdJourClasseByIdCorespPaiement(id_coresp_paiement, id_enfant);
                reponse_enfant1.setId_jour_classe(id_jour_classe_nouveau);
                reponse_enfant2.setId_jour_classe(id_jour_classe_nouveau);
                db.insertCoresponsabilite_Answer(reponse_enfant1);
                db.insertCoresponsabilite_Answer(reponse_enfant2);

            }

        }catch (Exception e){
            return false;
        }
        return true;
    }



    public void AfficheMois1(int id_jour_classe, String code_mois1){
        // Reads the answer stored for the given class-day row and month code. String concatenation
        // turns the two counts into field text.
        CoresponsabiliteAnswer reponse_enfant1 = db.getAnswerByMoisAndIdjourClasse(id_jour_classe, code_mois1);
        editJustifieMois1.setText(""+reponse_enfant1.getValeur_justifie());
        editNonJustifieMois1.setText(""+reponse_enfant1.getValeur_non_justifie());
    }

    public void AfficheMois2(int id_jour_classe, String code_mois2){
        // Same lookup for the second month's code, filling the second pair of absence fields.
        CoresponsabiliteAnswer reponse_enfant2 = db.getAnswerByMoisAndIdjourClasse(id_jour_classe, code_mois2);
        editJustifieMois2.setText(""+reponse_enfant2.getValeur_justifie());
        editNonJustifieMois2.setText(""+reponse_enfant2.getValeur_non_justifie());
    }

/*
*	Vérification si tous les champs sont remplis
* */
public int isVide(){

    // Returns 0 only when all six fields are non-empty and 1 otherwise, so callers compare the
    // result with 0 and 1 rather than use a boolean.
    if( (! editJustifieMois1.getText().toString().equals("")) && (! editNonJustifieMois1.getText().toString().equals(""))
            && (! editJustifieMois2.getText().toString().equals("") && (! editNonJustifieMois2.getText().toString().equals(""))
            && (! editJourclasse1.getText().toString().equals("")) && (! editJourclasse2.getText().toString().equals("")) )){
        return 0;
    }
    return 1;
}

/*
* Verification du nombre de jour de classe
* */
public int isJourClasseInvalidOrNull(){
    // Returns 0 when both class-day counts are at most 30 and not 0. Values 22 and 18 give 0,
    // while 31 or 0 in either field gives 1. parseInt throws on empty text, so isVide must have
    // returned 0 first.
    if((Integer.parseInt(editJourclasse1.getText().toString()) <= 30) && (Integer.parseInt(editJourclasse1.getText().toString()) != 0)
            && (Integer.parseInt(editJourclasse2.getText().toString()) <= 30) && (Integer.parseInt(editJourclasse2.getText().toString()) != 0)){
        return 0;
    }
    return 1;
}

    /*
 *	Supprimer le valeur dans le composant EditText associé aux absences
    *   des mois
 * */
    public void viderChampNbrJour(){
        // After this isVide returns 1 until all four absence fields are typed again.
        editJustifieMois1.setText("");
        editJustifieMois2.setText("");
        editNonJustifieMois1.setText("");
        editNonJustifieMois2.setText("");
    }

    /*
   *	Supprimer le valeur dans le composant EditText associé aux nombre
      *   de jours de classe
   * */
    public void viderChampJourClasse(){
        // Emptied class-day fields also make isVide return 1, so no save happens with blank class
        // days.
        editJourclasse1.setText("");
        editJourclasse2.setText("");
    }


public void passvalue(){
    Bundle bundle = new Bundle();
    bundle.putString("ecole", ecole );
    Intent intent =  new Intent(getApplicationContext(), TableLayoutActivity.class);
    intent.putExtras(bundle);
}

/*-------------------------------------------------
 *   Affiche le nombre de jours de classe des deux mois
       * de l'enfant
 *  ------------------------------------------------
 * */
    public void AfficheJourdeClasse1(int id_enfant){
        // Sets the fixed class-day labels from the child's stored record, independently of what
        // the editable fields hold.
        textValuejourMois1.setText(String.valueOf(db.getNbJourClasse1(id_enfant)));
        textValuejourMois2.setText(String.valueOf(db.getNbJourClasse2(id_enfant)));
    }
    /**
     * All work happens in doInBackground: it rebuilds the child list held by the application, then
     * starts the list screen with the current filters and closes this activity.
     */
    private class FetchMenageList extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This DBHelper is separate from the activity's db field and is used only for the
            // status-column check.
            DBHelper db = new DBHelper(QuestionActivity.this);
            // The keys match the second set onCreate reads, so when the list screen passes them
            // back, this screen restores the same filters and period.
            Bundle bundle = new Bundle();
            bundle.putInt("id_user", id_user);
            bundle.putString("sekoly", ecole);
            bundle.putString("level", niveau);
            bundle.putString("kilasy", classe);
            bundle.putString("AnaranaT", Anarana);
            bundle.putString("laharana", numeroValue);
            bundle.putString("Fokontany1", Fokontany);
            bundle.putString("Kaominina1", Commune);
            bundle.putString("Distrika1", District);
            bundle.putBoolean("FiltraFKT1", filterFKT);
            bundle.putBoolean("FiltraCOM1", filterCOM);
            bundle.putBoolean("FiltraDIS1", filterDIS);
            bundle.putBoolean("FiltraEcole1", filterEcole);
            bundle.putString("fotoana", periode);

            /*
            *   Rajout de la colonne status
            */
            if (!db.isStatusColumnEnfant()){
                db.addColumnStatusOnEnfant();
                int nombre_page = db.getEnfantCount()/20;
                int reste = db.getEnfantCount()%20;

                for(int i = 0; i <= nombre_page; i++){

                }

            }
            // Same precedence as in onCreate, but with the getAllEnfant queries that feed the list
            // screen. If neither area flag is set, the list held by app is left unchanged.
            if(filterEcole) {
                if(filterFKT){
                    app.setMenageList(new DBHelper(QuestionActivity.this).getAllEnfantFilterFKT(Fokontany, ecole,codeniveau,codeclasse,Anarana, numeroValue));
                }else if(filterCOM){
                    app.setMenageList(new DBHelper(QuestionActivity.this).getAllEnfantFilterCommune(Commune, ecole,codeniveau,codeclasse,Anarana, numeroValue));
                }else if(filterCOM && filterFKT){
                    app.setMenageList(new DBHelper(QuestionActivity.this).getAllEnfantFilterFKT(Fokontany, ecole,codeniveau,codeclasse,Anarana, numeroValue));
                }
            }else if(!filterEcole){
                if(filterFKT){
                    app.setMenageList(new DBHelper(QuestionActivity.this).getAllEnfantFokontany(Fokontany, Anarana, numeroValue));
                }else if(filterCOM){
                    app.setMenageList(new DBHelper(QuestionActivity.this).getAllEnfantCommune(Commune, Anarana, numeroValue));
                }else if(filterCOM && filterFKT){
                    app.setMenageList(new DBHelper(QuestionActivity.this).getAllEnfantFokontany(Fokontany, Anarana, numeroValue));
                }

            }



            Intent intent = null;
            // The bundle goes with the intent, so the list screen receives the filters, period and
            // user id.
            intent = new Intent(getApplicationContext(), EnfantEcoleListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // finish closes this activity, so the list screen replaces it rather than stacking on
            // top of it.
            finish();

            return null;
        }
    }
}
