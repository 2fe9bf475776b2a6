/*
 * Holds the app's local SQLite database, fid.db, through Android's SQLiteOpenHelper. onCreate
 * builds the survey tables, the insert methods load questions, answer choices, modules, lookup
 * lists, households and accounts from JSON or model objects, and the many query methods give
 * screens labels, codes and filtered lists of households and children. Lookups go through
 * table_answer, where the name column picks a list such as registre_ecole, registre_niveau,
 * registre_classe or menage, and code maps to libelle. Answers are kept one row per contact,
 * question and iteration in answers; createTableAnswerTemp and updateTableAnswerTemp pivot them
 * into answers_temp, one column per question code, so isVerifyCritereTable can run SQL conditions
 * against them. Many methods take a handle from the helper, run one statement and close it, so a
 * method that calls others gathers their results before taking its own handle.
 */
package com.dorletia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dorletia.models.Answer;
import com.dorletia.models.CorespAnswer;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Coresponsabilite_jour_classe;
import com.dorletia.models.Enfant;
import com.dorletia.models.ListAnswer;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.Menage;
import com.dorletia.models.Question;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.models.TableModel;
import com.dorletia.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The helper caches one SQLiteDatabase object: getReadableDatabase and getWritableDatabase hand
 * out the same instance while it is open, and after close() the next call opens the file again.
 * That is why a method here can close the database at its end and the next call still works, and
 * why a method holding a handle must not call another method that closes it before it has finished
 * with that handle.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name given to SQLiteOpenHelper; Android keeps it in the app's database directory, so
     * every DBHelper instance opens the same file.
     */
    public static final String DATABASE_NAME = "fid.db";

    /**
     * Names for the menage columns. onCreate and most queries below spell the same names as
     * literal SQL text instead of using these constants, so a rename has to be made in the
     * constants and in those SQL strings together.
     */
    public static final String MENAGE_TABLE_NAME = "menage";
    public static final String MENAGE_COLUMN_INT_ID = "id_menage";
    public static final String MENAGE_COLUMN_INT_ID_FOKONTANY = "id_fokontany";
    public static final String MENAGE_COLUMN_INT_STATUS = "status";
    public static final String MENAGE_COLUMN_INT_RANG = "rang";
    public static final String MENAGE_COLUMN_INT_TOTAL_NOTE = "total_note";
    public static final String MENAGE_COLUMN_TEXT_ADRESSE = "adresse";
    public static final String MENAGE_COLUMN_TEXT_CIN_CHEF_DE_MENAGE = "cin_chef_de_menage";
    public static final String MENAGE_COLUMN_TEXT_HAMEAU = "hameau";
    public static final String MENAGE_COLUMN_TEXT_ILOT = "ilot";
    public static final String MENAGE_COLUMN_TEXT_NOM_CHEF_DE_MENAGE = "nom_chef_de_menage";
    public static final String MENAGE_COLUMN_TEXT_NUM_MENAGE = "num_menage";
    public static final String MENAGE_COLUMN_TEXT_NUM_RECEPISSE = "num_recepisse";
    public static final String MENAGE_COLUMN_TEXT_NUM_SITE_FID = "num_site_fid";
    public static final String MENAGE_COLUMN_TEXT_PRENOM_CHEF_DE_MENAGE = "prenom_chef_de_menage";
    public static final String MENAGE_COLUMN_TEXT_SURNOM_CHEF_DE_MENAGE = "surnom_chef_de_menage";
    public static final String MENAGE_COLUMN_TEXT_LOCATION_GPS = "location_gps";

    /**
     * Names for the question columns. The is_* flags are declared integer in onCreate, as SQLite
     * has no boolean type; getAllQuestion reads them with getInt and insertQuestion binds them as
     * longs, writing -1 when is_menage is null in the JSON and SQL NULL for the other flags.
     */
    public static final String QUESTION_TABLE_NAME = "question";
    public static final String QUESTION_COLUMN_INT_ID = "id_question";
    public static final String QUESTION_COLUMN_INT_ID_MODULE_QUESTION = "id_module_question";
    public static final String QUESTION_COLUMN_INT_ID_QUESTIONNAIRE = "id_questionnaire";
    public static final String QUESTION_COLUMN_INT_ID_TYPE_REPONSE_QUESTION = "id_type_reponse_question";
    public static final String QUESTION_COLUMN_INT_ORDRE_QUESTION = "ordre_question";
    public static final String QUESTION_COLUMN_BOOLEAN_IS_AUTRE = "is_autre";
    public static final String QUESTION_COLUMN_BOOLEAN_IS_MENAGE = "is_menage";
    public static final String QUESTION_COLUMN_BOOLEAN_IS_REQUIRED = "is_required";
    public static final String QUESTION_COLUMN_BOOLEAN_IS_UNIQUE = "is_unique";
    public static final String QUESTION_COLUMN_TEXTE_CODE_QUESTION = "code_question";
    public static final String QUESTION_COLUMN_TEXTE_ID_TABLE = "id_table";
    public static final String QUESTION_COLUMN_TEXTE_NOM_TABLE = "nom_table";
    public static final String QUESTION_COLUMN_TEXTE_CRITERE_TABLE = "critere_table";
    public static final String QUESTION_COLUMN_TEXTE_SELECT_TABLE = "select_table";
    public static final String QUESTION_COLUMN_TEXTE_LIBELLE_MG = "libelle_mg";
    public static final String QUESTION_COLUMN_TEXTE_LIBELLE_FR = "libelle_fr";
    public static final String QUESTION_COLUMN_TEXTE_VARIABLE = "variable";
    public static final String QUESTION_COLUMN_TEXTE_DEPENDANCE = "dependance";
    public static final String QUESTION_COLUMN_TEXTE_CONTRAINTE = "contrainte";
    public static final String QUESTION_COLUMN_TEXTE_DEFAULT_REPONSE = "default_reponse";
    public static final String QUESTION_COLUMN_TEXTE_FORMAT_REPONSE = "format_reponse";
    public static final String QUESTION_COLUMN_TEXTE_CODE_ITERATION_BOUCLE = "code_iteration_boucle";
    public static final String QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE = "code_parent_boucle";
    public static final String QUESTION_COLUMN_TEXTE_CODE_REPONSE_AUTRE = "code_reponse_autre";

    /**
     * Names for the answers columns. A row holds one answer of one contact to one question in one
     * iteration; id_contact is compared with household ids by methods such as getIdAnswer,
     * id_iteration tells the repeats of a looped question apart, and id_iteration_temp is filled
     * later by updateColumnIterationTemp.
     */
    public static final String ANSWER_TABLE_NAME = "answers";
    public static final String ANSWER_COLUMN_ID = "id";
    public static final String ANSWER_COLUMN_CONTACT_ID = "id_contact";
    public static final String ANSWER_COLUMN_TYPE_REPONSE_QUESTION = "id_type_reponse_question";
    public static final String ANSWER_COLUMN_ITERATION_ID = "id_iteration";
    public static final String ANSWER_COLUMN_ITERATION_ID_TEMP = "id_iteration_temp";
    public static final String ANSWER_COLUMN_QUESTION_ID = "id_question";
    public static final String ANSWER_COLUMN_CODE_QUESTION = "code_question";
    public static final String ANSWER_COLUMN_VARIABLE_NAME = "variable";
    public static final String ANSWER_COLUMN_VALUE = "answer";
    public static final String ANSWER_COLUMN_AUTRE = "autre";
    public static final String ANSWER_COLUMN_LOCATION = "location";
    public static final String ANSWER_COLUMN_DATETIME = "datetime";

    /**
     * Table that createTableAnswerTemp drops and rebuilds with one column per question code;
     * updateTableAnswerTemp fills it from answers and isVerifyCritereTable and isExistTempAnswer
     * query it.
     */
    public static final String ANSWER_TEMP_TABLE_NAME = "answers_temp";

    /**
     * Names for list_answer, the possible answers of choice questions; id_reponse_possible is the
     * primary key and id_question links a choice to its question.
     */
    public static final String LISTANSWER_TABLE_NAME = "list_answer";
    public static final String LISTANSWER_COLUMN_INT_ID_QUESTION = "id_question";
    public static final String LISTANSWER_COLUMN_INT_ID_REPONSE_POSSIBLE = "id_reponse_possible";
    public static final String LISTANSWER_COLUMN_TEXTE_CODE_REPONSE_POSSIBLE = "code_reponse_possible";
    public static final String LISTANSWER_COLUMN_TEXT_LIBELLE_REPONSE_POSSIBLE_MG = "libelle_reponse_possible_mg";
    public static final String LISTANSWER_COLUMN_TEXT_LIBELLE_REPONSE_POSSIBLE_FR = "libelle_reponse_possible_fr";

    /**
     * Names for module_question; getAllModule and getAllModuleForView sort modules by
     * ordre_module.
     */
    public static final String MODULE_TABLE_NAME = "module_question";
    public static final String MODULE_COLUMN_ID = "id_module_question";
    public static final String MODULE_COLUMN_STRING_LIBELLE_MODULE_MG = "libelle_module_mg";
    public static final String MODULE_COLUMN_STRING_LIBELLE_MODULE_FR = "libelle_module_fr";
    public static final String MODULE_COLUMN_INT_ORDRE_MODULE = "ordre_module";

    /**
     * Names for table_answer, one lookup table for several lists: name picks the list and code
     * maps to libelle. The same code can appear in several lists, so queries pair a code or
     * libelle condition with a name condition to stay inside one list.
     */
    public static final String TABLE_ANSWER_TABLE_NAME = "table_answer";
    public static final String TABLE_ANSWER_COLUMN_INT_ID = "id";
    public static final String TABLE_ANSWER_COLUMN_TEXT_CODE = "code";
    public static final String TABLE_ANSWER_COLUMN_TEXT_LIBELLE = "libelle";
    public static final String TABLE_ANSWER_COLUMN_TEXT_LIBELLE_MG = "libelle_mg";
    public static final String TABLE_ANSWER_COLUMN_TEXT_NAME = "name";

    /**
     * Names for user_accounts; connexion compares uacc_email and ws_password with the stored text
     * exactly as given.
     */
    public static final String USER_ACCOUNTS_TABLE_NAME = "user_accounts";
    public static final String USER_ACCOUNTS_INT_UACC_ID = "uacc_id";
    public static final String USER_ACCOUNTS_INT_UACC_GROUP_FK = "uacc_group_fk";
    public static final String USER_ACCOUNTS_INT_ID_QUESTIONNAIRE = "id_questionnaire";
    public static final String USER_ACCOUNTS_TEXT_UACC_EMAIL = "uacc_email";
    public static final String USER_ACCOUNTS_TEXT_UACC_USERNAME = "uacc_username";
    public static final String USER_ACCOUNTS_TEXT_WS_PASSWORD = "ws_password";
    public static final String USER_ACCOUNTS_TEXT_ID_LANGUAGE = "id_language";


    /**
     * Names for question_status, one of the tables onUpgrade drops before rebuilding.
     */
    public static final String QUESTION_ANSWER_STATE_TABLE_NAME = "question_status";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_ID = "id";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_IDUSER = "id_user";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_IDQUESTION = "id_question";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_STATUS = "status";

    /**
     * Assigned by the constructor. The methods below declare a local variable also named db, which
     * hides this field inside them, and each takes its handle from the helper.
     */
    SQLiteDatabase db;

    public DBHelper(Context context) {
        // Version 1 is what the helper compares with the user_version stored in the file; raising
        // it makes the helper call onUpgrade on the next open.
        super(context, DATABASE_NAME, null, 1);
        // Opening here makes the helper run onConfigure and, for a new file, onCreate during
        // construction, so a database that cannot be opened or created surfaces as an
        // SQLiteException thrown from the constructor.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the household table. id_menage is an integer primary key, so it is SQLite's
        // rowid and a second row with the same id is refused. status has no default here, so rows
        // written by insertMenage keep NULL until updateMenageStatusForView sets it, and getInt on
        // that NULL reads back 0.
        db.execSQL(
                "create table menage " +
                        "(id_menage integer primary key, id_fokontany integer,rang integer,total_note integer,adresse text,cin_chef_de_menage text,hameau text,ilot text,nom_chef_de_menage text,num_menage text,num_site_fid text,prenom_chef_de_menage text,num_recepisse text,surnom_chef_de_menage text,status integer,location_gps text)"
        );

        // Creates the question table. ordre_question gives the order for getAllQuestion and
        // getAllQuestionForModuleId, and code_question values later become column names of
        // answers_temp in createTableAnswerTemp.
        db.execSQL(
                "create table question " +
                        "(id_question integer primary key," +
                        "id_module_question integer," +
                        "id_questionnaire integer," +
                        "code_question text,variable text," +
                        "libelle_mg text," +
                        "id_type_reponse_question integer," +
                        "dependance text," +
                        "contrainte text," +
                        "code_iteration_boucle text," +
                        "code_parent_boucle text," +
                        "ordre_question integer," +
                        "is_autre integer," +
                        "is_menage integer," +
                        "is_required integer," +
                        "is_unique integer," +
                        "code_reponse_autre text," +
                        "critere_table text," +
                        "default_reponse text," +
                        "format_reponse text," +
                        "id_table text," +
                        "libelle_fr text," +
                        "nom_table text," +
                        "select_table text)"
        );

        // Creates the answers table. Nothing makes the triple id_contact, id_question,
        // id_iteration unique, so an insert for a triple that already has a row adds a second one;
        // getIdAnswer then takes the first row and the single-value readers keep the last row the
        // cursor yields.
        db.execSQL(
                        "create table " + ANSWER_TABLE_NAME +
                        " (id integer primary key autoincrement,"
                        + "id_contact integer,"
                        + "id_type_reponse_question integer,"
                        + "id_iteration integer,"
                        + "id_question integer,"
                        + "code_question text,"
                        + "variable text,"
                        + "autre text,"
                        + "location text,"
                        + "datetime text,"
                        + "answer text,id_iteration_temp integer)"
        );

        // Creates list_answer; getCodeReponsePossible maps an id_reponse_possible back to its
        // code_reponse_possible, and the primary key refuses a second choice with the same id.
        db.execSQL(
                        "create table list_answer " +
                        "(id_reponse_possible integer primary key," +
                        "id_question integer," +
                        "libelle_reponse_possible_mg text," +
                        "code_reponse_possible text," +
                        "libelle_reponse_possible_fr text)"
        );

        // Creates module_question, the groups that questions point to through id_module_question.
        db.execSQL(
                        "create table module_question " +
                        "(id_module_question integer primary key," +
                        "libelle_module_mg text," +
                        "libelle_module_fr text," +
                        "ordre_module integer)"
        );

        // Creates table_answer. id is autoincrement and there is no uniqueness on code, libelle or
        // name, so loading the same list twice leaves duplicate entries, and a label lookup with
        // several matches keeps the last row.
        db.execSQL(
                        "create table table_answer " +
                        "(id integer primary key autoincrement," +
                        "code text," +
                        "libelle text," +
                        "name text)"
        );

        // Creates user_accounts; uacc_id is the integer primary key that getUserOfId looks up and
        // insertUser_account writes explicitly.
        db.execSQL(
                "create table user_accounts " +
                        "(uacc_id integer primary key," +
                        "uacc_group_fk integer," +
                        "uacc_email text," +
                        "uacc_username text," +
                        "ws_password text," +
                        "id_questionnaire integer," +
                        "id_language text)"
        );

        // The two tables the app writes itself: a child's class days for a period, and the
        // absences of each month (read by position, so the column order matters).
        db.execSQL(
                "create table coresponsabilite_jour_classe " +
                        "(id_jour_classe integer primary key autoincrement," +
                        "id_enfant integer," +
                        "id_coresponsabilite_periode_paiment integer," +
                        "nombre_jour_classe integer)"
        );

        // Creates the month rows of attendance. A row points to its coresponsabilite_jour_classe
        // row through id_jour_classe and holds the justified and unjustified counts for one
        // code_mois; updateCoresp_Answer finds a row by that pair and
        // getAnswerByMoisAndIdjourClasse reads it by position.
        db.execSQL(
                "create table coresponsabilite_answer " +
                        "(id_answer integer primary key autoincrement," +
                        "id_jour_classe integer," +
                        "code_mois text," +
                        "valeur_justifie integer," +
                        "valeur_non_justifie integer)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops eight tables and rebuilds through onCreate, so an upgrade discards the households,
        // questions, answers, choices, modules, lookups and accounts stored in them. The helper
        // runs this inside its own transaction on the same handle it passes in.
        db.execSQL("DROP TABLE IF EXISTS menage");
        db.execSQL("DROP TABLE IF EXISTS question");
        db.execSQL("DROP TABLE IF EXISTS answers");
        db.execSQL("DROP TABLE IF EXISTS list_answer");
        db.execSQL("DROP TABLE IF EXISTS module_question");
        db.execSQL("DROP TABLE IF EXISTS table_answer");
        db.execSQL("DROP TABLE IF EXISTS user_accounts");
        db.execSQL("DROP TABLE IF EXISTS question_status");

        onCreate(db);

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // onConfigure runs on every open, before onCreate or onUpgrade. With write-ahead logging
        // off SQLite uses its rollback journal, so committed data is written into fid.db itself
        // rather than waiting in a separate -wal file for a checkpoint.
        db.disableWriteAheadLogging();
        super.onConfigure(db);
    }

    //Delete answer of menage
    public int deleteAnswerOfMenageIdIteration(Integer idcontact, Integer iterationid, Integer idquestion){
        // Deletes the rows of one contact, question and iteration and returns how many went. The
        // three values are written into the SQL text; a null Integer becomes the word null, and
        // since a comparison with NULL is never true nothing is deleted in that case.
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" =" + idquestion + " and "+ANSWER_COLUMN_CONTACT_ID + " = " +idcontact+" and "+ANSWER_COLUMN_ITERATION_ID+" =" + iterationid, null);
        db.close();
        return deleted;
    }

    //Delete membre > iterationid
    public int deleteAnswerMembreOfMenageIdIterationSup(String idcontact, int iterationid){
        // Removes answers of questions whose code_parent_boucle is 'membre' for iterations above
        // iterationid, keeping the lower ones: with iterations 1 to 5 stored and iterationid 3,
        // the rows of iterations 4 and 5 go. The = test is case-sensitive in SQLite, so a question
        // stored as 'Membre' is not matched.
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'membre') and  "+ANSWER_COLUMN_ITERATION_ID+" > " + iterationid + " and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return deleted;
    }

    //Delete all membre answers of menage
    public int deleteAnswerMembreOfMenageIdIteration(String idcontact){
        // Same selection as the method above without the iteration bound, so every 'membre' answer
        // of the contact is removed while answers of other questions stay.
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'membre') and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return deleted;
    }

    //Delete H4 > iterationid
    public int deleteAnswerOfH4IdIterationSup(String idcontact, int iterationid){
        // Same pattern for questions whose code_parent_boucle is 'H4': iterations strictly greater
        // than iterationid are deleted, so passing 0 removes every H4 iteration numbered 1 or
        // more.
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'H4') and  "+ANSWER_COLUMN_ITERATION_ID+" > " + iterationid + " and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return deleted;
    }

    //Delete all reponse of H4
    public int deleteAnswerOfH4IdIteration(String idcontact){
        // Deletes every H4-loop answer of the contact whatever its iteration and returns the
        // number of rows removed.
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'H4') and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return deleted;
    }

    //Get Enfant Count
    public int getEnfantCount() {
        // Counts children by fetching their ids and taking the cursor's row count; rawQuery throws
        // if the enfant table does not exist yet.
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT id FROM enfant";
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get Enfant Count in ecole
    public int getEnfantCountEcole(String idEcole) {
        // Counts the children whose id_ecole equals the given value; 0 when the school has none.
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT id FROM enfant where id_ecole = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get count of enfant in ecole having a jour classe entry
    public int getEnfantCountAnsweredMenageInEcole(String idEcole) {
        // Counts children of the school that have at least one coresponsabilite_jour_classe row; a
        // child with rows for several periods counts once, because the IN test is made per child.
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT id FROM enfant where id_ecole = ? AND id in (SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe)";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get count of inexistant enfant (status 2) in ecole
    public int getEnfantCountInexistantInEcole(String idEcole) {
        // The inner query picks the school's children and the outer one keeps those with status 2,
        // so the result equals a single query on id_ecole and status = 2. Status 2 is the value
        // updateEnfantStatusToinexist and updatestatusEnfantToinexistant write.
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "Select id from enfant Where id in (SELECT id FROM enfant where id_ecole = ?) and status =2";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get count of enfant with status 3
    public int getComplet(String idEcole) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts children of the given school whose status is 3.
        String countQuery = "Select id from enfant Where id_ecole = ? and status =3";
        // Status 3 is the value updatestatusEnfant gives to children present in
        // coresponsabilite_jour_classe, so this counts the school's children marked that way.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //Get Menage of id
    public Menage getMenageOfId(int idmenage) {
        // Builds one Menage from the row with that id. id_menage is the primary key, so at most
        // one row comes back; with none the Menage is returned as its constructor made it. status
        // and location_gps are not copied into it.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from "+ MENAGE_TABLE_NAME+" where "+MENAGE_COLUMN_INT_ID+"="+idmenage, null);
        Menage mMenage = new Menage();
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()){
                // The id is read as text and parsed; an integer primary key is the rowid and
                // cannot be NULL, so parseInt gets a number here.
                mMenage.setId_menage(Integer.parseInt(res.getString(res.getColumnIndex(MENAGE_COLUMN_INT_ID))));
                mMenage.setNom_chef_de_menage(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_NOM_CHEF_DE_MENAGE)));
                mMenage.setPrenom_chef_de_menage(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_PRENOM_CHEF_DE_MENAGE)));
                mMenage.setAdresse(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_ADRESSE)));
                mMenage.setCin_chef_de_menage(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_CIN_CHEF_DE_MENAGE)));
                mMenage.setHameau(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_HAMEAU)));
                mMenage.setId_fokontany(res.getInt(res.getColumnIndex(MENAGE_COLUMN_INT_ID_FOKONTANY)));
                mMenage.setIlot(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_ILOT)));
                mMenage.setNum_menage(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_NUM_MENAGE)));
                mMenage.setNum_recepisse(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_NUM_RECEPISSE)));
                mMenage.setNum_site_fid(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_NUM_SITE_FID)));
                mMenage.setSurnom_chef_de_menage(res.getString(res.getColumnIndex(MENAGE_COLUMN_TEXT_SURNOM_CHEF_DE_MENAGE)));
                mMenage.setRang(res.getInt(res.getColumnIndex(MENAGE_COLUMN_INT_RANG)));
                mMenage.setTotal_note(res.getInt(res.getColumnIndex(MENAGE_COLUMN_INT_TOTAL_NOTE)));}}
        finally {
            res.close();
        }
        db.close();
        return mMenage;
    }

    //Get num menage by id enfant
    public String getNumMenageByIdEnfant(int idenfant){
        // Finds the household number of a child through the child's id_menage. The scalar subquery
        // with = uses the first row it finds; the result is "" when the child or household is
        // missing, and null when num_menage itself is NULL.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("SELECT "+MENAGE_COLUMN_TEXT_NUM_MENAGE+" from "+ MENAGE_TABLE_NAME+ " WHERE "+MENAGE_COLUMN_INT_ID+" = (SELECT id_menage from enfant WHERE id = "+idenfant+")",null);
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }
    //Get code ecole by libelle
    public String getCodeEcole(String libelleecole){
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the code whose libelle matches within registre_ecole, or "" when none. SQLite
        // reads a double-quoted token that names no column as a string literal, which is how
        // "registre_ecole" compares as text here; a column of that name in table_answer would
        // change the meaning. With several matches the last row the cursor yields wins.
        Cursor res = db.rawQuery("SELECT "+TABLE_ANSWER_COLUMN_TEXT_CODE+" from "+ TABLE_ANSWER_TABLE_NAME+ " WHERE "+TABLE_ANSWER_COLUMN_TEXT_LIBELLE+" = ? and "+TABLE_ANSWER_COLUMN_TEXT_NAME+" =\"registre_ecole\"",new String[]{String.valueOf(libelleecole)});
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get libelle periode by code
    public String getPeriode(int code) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads the period name for a payment-period id written into the SQL; "" when no periode
        // row has it.
        Cursor res = db.rawQuery("SELECT nom_periode from periode WHERE id_coresponsabilite_periode_paiement = " + code , null);
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        } finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get code niveau by libelle
    public String getCodeNiveau(String libelleniveau){
        SQLiteDatabase db = this.getReadableDatabase();
        // Same lookup as getCodeEcole within the registre_niveau list, with the same double-quote
        // and last-row rules.
        Cursor res = db.rawQuery("SELECT "+TABLE_ANSWER_COLUMN_TEXT_CODE+" from "+ TABLE_ANSWER_TABLE_NAME+ " WHERE "+TABLE_ANSWER_COLUMN_TEXT_LIBELLE+" = ? and "+TABLE_ANSWER_COLUMN_TEXT_NAME+" =\"registre_niveau\"",new String[]{String.valueOf(libelleniveau)});
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get code classe by libelle
    public String getCodeClasse(String libelleclasse){
        SQLiteDatabase db = this.getReadableDatabase();
        // Same lookup as getCodeEcole within the registre_classe list.
        Cursor res = db.rawQuery("SELECT "+TABLE_ANSWER_COLUMN_TEXT_CODE+" from "+ TABLE_ANSWER_TABLE_NAME+ " WHERE "+TABLE_ANSWER_COLUMN_TEXT_LIBELLE+" = ? and "+TABLE_ANSWER_COLUMN_TEXT_NAME+" =\"registre_classe\"",new String[]{String.valueOf(libelleclasse)});
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get ecole by id enfant
    public String getEcoleByIdEnfant(int idenfant){
        SQLiteDatabase db = this.getReadableDatabase();
        // Turns a child's id_ecole into the school label: the subquery yields the code and the
        // outer query looks it up in registre_ecole, giving "" when either step finds nothing.
        Cursor res = db.rawQuery("SELECT "+TABLE_ANSWER_COLUMN_TEXT_LIBELLE+" from "+ TABLE_ANSWER_TABLE_NAME+ " WHERE "+TABLE_ANSWER_COLUMN_TEXT_CODE+" = (SELECT id_ecole from enfant WHERE id = "+idenfant+") and "+TABLE_ANSWER_COLUMN_TEXT_NAME+" =\"registre_ecole\"",null);
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }


    //Get jour de classe 1 by ecole, niveau and classe
    public int getJourClasseByIdEcoleClasseNiveau1(int idclasse,int idecole, int idniveau){
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads jour_de_classe1 for the school, level and class. That column and id_ecole,
        // id_niveau and id_classe are added to coresponsabilite_jour_classe by
        // addColumnJourClasse1OnEnfant, addColumnIdEcole, addColumnIdNiveau and addColumnIdClasse,
        // so those must have run first or the query throws; 0 comes back when no row matches.
        Cursor res = db.rawQuery("SELECT jour_de_classe1 from coresponsabilite_jour_classe WHERE id_ecole = "+idecole+" and id_niveau ="+idniveau +" and id_classe = "+idclasse,null);
        int add = 0;
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getInt(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get jour de classe 2 by ecole, niveau and classe
    public int getJourClasseByIdEcoleClasseNiveau2(int idclasse,int idecole, int idniveau){
        SQLiteDatabase db = this.getReadableDatabase();
        // Same as the method above for jour_de_classe2, added by addColumnJourClasse2OnEnfant.
        Cursor res = db.rawQuery("SELECT jour_de_classe2 from coresponsabilite_jour_classe WHERE id_ecole = "+idecole+" and id_niveau ="+idniveau +" and id_classe = "+idclasse,null);
        int add = 0;
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getInt(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get code ecole by id enfant
    public int getCodeEcoleByIdEnfant(int idenfant){
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads the child's id_ecole as an int; 0 stands for a missing child, and getInt on text
        // that is not a number also gives 0.
        Cursor res = db.rawQuery("SELECT id_ecole from enfant WHERE id = "+idenfant,null);
        int add = 0;
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getInt(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }

    //Get code classe by id enfant
    public int getCodeClasseByIdEnfant(int idenfant){
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads the child's id_classe as an int, 0 when no child has that id.
        Cursor res = db.rawQuery("SELECT id_classe from enfant WHERE id = "+idenfant,null);
        int add = 0;
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getInt(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }


    //Get nom by id enfant
    public String getNomByIdEnfant(int idenfant){
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the child's nom, "" when the child is missing and null when the column is NULL.
        Cursor res = db.rawQuery("SELECT nom from enfant WHERE id = "+idenfant,null);
        String add = "";
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                add = res.getString(0);
            }
        }
        finally {
            res.close();
        }
        db.close();
        return add;
    }


    /**
     * Reads id_niveau for the child; the loop leaves the last row's value, and 0 when there is
     * none.
     */
    public int  getCodeNiveauByIdEnfant(int idenfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("SELECT id_niveau from enfant WHERE id = "+idenfant,null);
        int code = 0;
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                code = res.getInt(0);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return code;
    }

    /**
     * Maps a child's name to a school label. The subquery takes the first child with that nom, so
     * with two children of the same name the school of just one of them is returned.
     */
    public String getEcoleByNomEnfant(String nomEnfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("SELECT libelle from table_answer WHERE code = (SELECT id_ecole from enfant WHERE nom = ?) and name =\"registre_ecole\"",new String[]{String.valueOf(nomEnfant)});
        String libelle = "";
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                libelle = res.getString(0);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return libelle;
    }

    /**
     * Label of the child's class in registre_classe, "" when the child or the code is unknown.
     */
    public String getClasseByIdEnfant(int idEnfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("SELECT libelle from table_answer WHERE code = (SELECT id_classe from enfant WHERE id = "+idEnfant+") and name =\"registre_classe\"",null);
        String libelle = "";
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                libelle = res.getString(0);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return libelle;
    }

    /**
     * Label of the child's level in registre_niveau, "" when the child or the code is unknown.
     */
    public String getNiveauIdEnfant(int idenfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("SELECT libelle from table_answer WHERE code = (SELECT id_niveau from enfant WHERE id = "+idenfant+") and name =\"registre_niveau\"",null);
        String libelle = "";
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                libelle = res.getString(0);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return libelle;
    }

    /**
     * Looks a child up by exact name; with several matches the id of the last row the cursor
     * yields is returned, and 0 when none.
     */
    public int getIdEnfantByName(String nom) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("SELECT id from enfant WHERE nom = ?",new String[]{String.valueOf(nom)});

        int id=0;
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                id=res.getInt(0);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return id;
    }

    /**
     * Loads every question sorted by ordre_question. Columns are found by name, so their position
     * in the table does not matter; flags arrive as ints and text fields as stored, NULL included.
     */
    public ArrayList<Question> getAllQuestion() {
        ArrayList<Question> array_list = new ArrayList<Question>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from question order by ordre_question asc", null );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Question question = new Question();
                question.setId_question(res.getInt(res.getColumnIndex("id_question")));
                question.setId_module_question(res.getInt(res.getColumnIndex("id_module_question")));
                question.setCode_question(res.getString(res.getColumnIndex("code_question")));
                question.setVariable(res.getString(res.getColumnIndex("variable")));
                question.setLibelle_mg(res.getString(res.getColumnIndex("libelle_mg")));
                question.setId_type_reponse_question(res.getInt(res.getColumnIndex("id_type_reponse_question")));
                question.setDependance(res.getString(res.getColumnIndex("dependance")));
                question.setContrainte(res.getString(res.getColumnIndex("contrainte")));
                question.setCode_iteration_boucle(res.getString(res.getColumnIndex("code_iteration_boucle")));
                question.setCode_parent_boucle(res.getString(res.getColumnIndex("code_parent_boucle")));
                question.setOrdre_question(res.getInt(res.getColumnIndex("ordre_question")));
                question.setIs_autre(res.getInt(res.getColumnIndex("is_autre")));
                question.setIs_menage(res.getInt(res.getColumnIndex("is_menage")));
                question.setIs_required(res.getInt(res.getColumnIndex("is_required")));
                question.setIs_unique(res.getInt(res.getColumnIndex("is_unique")));
                question.setLibelle_fr(res.getString(res.getColumnIndex("libelle_fr")));
                question.setDefault_reponse(res.getString(res.getColumnIndex("default_reponse")));
                question.setFormat_reponse(res.getString(res.getColumnIndex("format_reponse")));
                question.setNom_table(res.getString(res.getColumnIndex("nom_table")));
                question.setId_table(res.getString(res.getColumnIndex("id_table")));
                question.setSelect_table(res.getString(res.getColumnIndex("select_table")));
                question.setCritere_table(res.getString(res.getColumnIndex("critere_table")));
                question.setCode_reponse_autre(res.getString(res.getColumnIndex("code_reponse_autre")));
                array_list.add(question);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Same mapping as getAllQuestion for one module, still sorted by ordre_question.
     */
    public ArrayList<Question> getAllQuestionForModuleId(int id_module) {
        ArrayList<Question> array_list = new ArrayList<Question>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from question where id_module_question="+id_module+" order by ordre_question asc", null );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Question question = new Question();
                question.setId_question(res.getInt(res.getColumnIndex("id_question")));
                question.setId_module_question(res.getInt(res.getColumnIndex("id_module_question")));
                question.setCode_question(res.getString(res.getColumnIndex("code_question")));
                question.setVariable(res.getString(res.getColumnIndex("variable")));
                question.setLibelle_mg(res.getString(res.getColumnIndex("libelle_mg")));
                question.setId_type_reponse_question(res.getInt(res.getColumnIndex("id_type_reponse_question")));
                question.setDependance(res.getString(res.getColumnIndex("dependance")));
                question.setContrainte(res.getString(res.getColumnIndex("contrainte")));
                question.setCode_iteration_boucle(res.getString(res.getColumnIndex("code_iteration_boucle")));
                question.setCode_parent_boucle(res.getString(res.getColumnIndex("code_parent_boucle")));
                question.setOrdre_question(res.getInt(res.getColumnIndex("ordre_question")));
                question.setIs_autre(res.getInt(res.getColumnIndex("is_autre")));
                question.setIs_menage(res.getInt(res.getColumnIndex("is_menage")));
                question.setIs_required(res.getInt(res.getColumnIndex("is_required")));
                question.setIs_unique(res.getInt(res.getColumnIndex("is_unique")));
                question.setLibelle_fr(res.getString(res.getColumnIndex("libelle_fr")));
                question.setDefault_reponse(res.getString(res.getColumnIndex("default_reponse")));
                question.setFormat_reponse(res.getString(res.getColumnIndex("format_reponse")));
                question.setNom_table(res.getString(res.getColumnIndex("nom_table")));
                question.setId_table(res.getString(res.getColumnIndex("id_table")));
                question.setSelect_table(res.getString(res.getColumnIndex("select_table")));
                question.setCritere_table(res.getString(res.getColumnIndex("critere_table")));
                question.setCode_reponse_autre(res.getString(res.getColumnIndex("code_reponse_autre")));
                array_list.add(question);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Fills one Question from the row with that id; id_question is the primary key, so at most one
     * row is read, and with none the Question stays as constructed. updateColumnIterationTemp
     * calls this once per answer.
     */
    public Question getQuestionOfId(int id_question) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from question where id_question="+id_question, null );
        Question question = new Question();
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                question.setId_question(res.getInt(res.getColumnIndex("id_question")));
                question.setId_module_question(res.getInt(res.getColumnIndex("id_module_question")));
                question.setCode_question(res.getString(res.getColumnIndex("code_question")));
                question.setVariable(res.getString(res.getColumnIndex("variable")));
                question.setLibelle_mg(res.getString(res.getColumnIndex("libelle_mg")));
                question.setId_type_reponse_question(res.getInt(res.getColumnIndex("id_type_reponse_question")));
                question.setDependance(res.getString(res.getColumnIndex("dependance")));
                question.setContrainte(res.getString(res.getColumnIndex("contrainte")));
                question.setCode_iteration_boucle(res.getString(res.getColumnIndex("code_iteration_boucle")));
                question.setCode_parent_boucle(res.getString(res.getColumnIndex("code_parent_boucle")));
                question.setOrdre_question(res.getInt(res.getColumnIndex("ordre_question")));
                question.setIs_autre(res.getInt(res.getColumnIndex("is_autre")));
                question.setIs_menage(res.getInt(res.getColumnIndex("is_menage")));
                question.setIs_required(res.getInt(res.getColumnIndex("is_required")));
                question.setIs_unique(res.getInt(res.getColumnIndex("is_unique")));
                question.setLibelle_fr(res.getString(res.getColumnIndex("libelle_fr")));
                question.setDefault_reponse(res.getString(res.getColumnIndex("default_reponse")));
                question.setFormat_reponse(res.getString(res.getColumnIndex("format_reponse")));
                question.setNom_table(res.getString(res.getColumnIndex("nom_table")));
                question.setId_table(res.getString(res.getColumnIndex("id_table")));
                question.setSelect_table(res.getString(res.getColumnIndex("select_table")));
                question.setCritere_table(res.getString(res.getColumnIndex("critere_table")));
                question.setCode_reponse_autre(res.getString(res.getColumnIndex("code_reponse_autre")));
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return question;
    }

    /**
     * Adds a new answer row and returns true whatever happens: db.insert reports a failure as -1,
     * which is not checked. id_iteration_temp is left NULL for updateColumnIterationTemp, and no
     * existing row is replaced, so a second call for the same contact, question and iteration adds
     * a duplicate.
     */
    public boolean insertAnswers(Answer answer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_question",answer.getId_question());
        values.put("id_iteration",answer.getId_iteration());
        values.put("id_contact",answer.getId_contact());
        values.put("answer",answer.getAnswer());
        values.put("code_question",answer.getCode_question());
        values.put("id_type_reponse_question",answer.getId_type_reponse());
        values.put("autre",answer.getAutre());
        values.put("location",answer.getLocation());
        values.put("datetime",answer.getDatetime());
        values.put("variable",answer.getVariable_name());

        db.insert("answers", null, values);
        Log.d("answer",String.valueOf(answer.getAnswer()));
        db.close();
        return true;
    }

    /**
     * Writes one class-days row. Besides the three columns onCreate declares, it puts
     * jour_de_classe1, jour_de_classe2, id_ecole, id_classe and id_niveau, which the addColumn
     * methods add; if those columns are absent db.insert fails internally and returns -1 without
     * throwing, so the catch below does not see it.
     */
    public void insertToCoresponsabilite_jour_classe(Coresponsabilite_jour_classe coresponsabilite_jour_classe) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("id_enfant", coresponsabilite_jour_classe.getId_enfant());
            values.put("id_coresponsabilite_periode_paiment", coresponsabilite_jour_classe.getId_coresponsabilite_periode_paiement());
            values.put("nombre_jour_classe", coresponsabilite_jour_classe.getNobre_jour_classe());
            values.put("jour_de_classe1", coresponsabilite_jour_classe.getNombre1());
            values.put("jour_de_classe2", coresponsabilite_jour_classe.getNombre2());
            values.put("id_ecole", coresponsabilite_jour_classe.getId_ecole());
            values.put("id_classe", coresponsabilite_jour_classe.getId_classe());
            values.put("id_niveau", coresponsabilite_jour_classe.getId_niveau());
            db.insert("coresponsabilite_jour_classe", null, values);
            db.close();
        }catch (Exception e) {
            Log.d("INSERT JOUR Classe","KO");
        }

    }

    /**
     * Writes one month row for a class-days row. Nothing stops two rows for the same
     * id_jour_classe and code_mois; updateCoresp_Answer then changes both, while
     * getAnswerByMoisAndIdjourClasse reads the first.
     */
    public void insertCoresponsabilite_Answer(CoresponsabiliteAnswer coresponsabiliteAnswer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try{
            values.put("id_jour_classe", coresponsabiliteAnswer.getId_jour_classe());
            values.put("code_mois",coresponsabiliteAnswer.getCode_mois());
            values.put("valeur_justifie", coresponsabiliteAnswer.getValeur_justifie());
            values.put("valeur_non_justifie",coresponsabiliteAnswer.getValeur_non_justifie());
            db.insert("coresponsabilite_answer", null, values);
            Log.d("INSERT coresp Answer","OK");
            Log.d("INSERT coresp Answer", " "+coresponsabiliteAnswer.toString());
            db.close();
        }catch (Exception e) {
            Log.d("INSERT coresp Answer","KO");
        }

    }

    public String getCodeMoisByLibelle(String libelle_mois) {

        SQLiteDatabase db=this.getReadableDatabase();

        // prefix match on the month label
        Cursor res =  db.rawQuery("SELECT code_mois FROM periode_mois WHERE libelle_mois like ? ",new String[]{libelle_mois+"%"});

        // LIKE is case-insensitive for ASCII letters in SQLite, and a % or _ in libelle_mois acts
        // as a wildcard. With several months matching the prefix, the last row's code_mois is
        // kept, and "" when none.
        String code_mois = "";
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                code_mois = res.getString(0);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return code_mois;
    }

    /**
     * Removes every answer of the contact and returns how many rows went; a null id fails with
     * NullPointerException when Integer.toString unboxes it.
     */
    public Integer deleteAnswerOfMenageId(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Integer result = db.delete("answers",
                "id_contact = ? ",
                new String[]{Integer.toString(id)});
        db.close();
        return result;
    }

    /**
     * Maps every answer row of the contact into an Answer. Numeric columns are read as text and
     * parsed, so a NULL in id, id_contact, id_iteration, id_question or id_type_reponse_question
     * makes Integer.parseInt throw NumberFormatException.
     */
    public ArrayList<Answer> getAllAnswersOfIdContact(int idContact) {
        ArrayList<Answer> array_list = new ArrayList<Answer>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("select * from answers where id_contact="+idContact, null );
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                Answer answer = new Answer();
                answer.setId(Integer.parseInt(res.getString(res.getColumnIndex("id"))));
                answer.setId_contact(Integer.parseInt(res.getString(res.getColumnIndex("id_contact"))));
                answer.setId_iteration(Integer.parseInt(res.getString(res.getColumnIndex("id_iteration"))));
                answer.setId_question(Integer.parseInt(res.getString(res.getColumnIndex("id_question"))));
                answer.setAnswer(res.getString(res.getColumnIndex("answer")));
                answer.setCode_question(res.getString(res.getColumnIndex("code_question")));
                answer.setId_type_reponse(Integer.parseInt(res.getString(res.getColumnIndex("id_type_reponse_question"))));
                answer.setAutre(res.getString(res.getColumnIndex("autre")));

                answer.setVariable_name(res.getString(res.getColumnIndex("variable")));
                answer.setLocation(res.getString(res.getColumnIndex("location")));
                answer.setDatetime(res.getString(res.getColumnIndex("datetime")));

                array_list.add(answer);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    public ArrayList<CoresponsabiliteAnswer> getAllAnswersOfIdEnfant(int id_enfant) {
        ArrayList<CoresponsabiliteAnswer> array_list = new ArrayList<CoresponsabiliteAnswer>();
        return array_list;
    }


    // The row of the month is copied into the returned object, which stays empty when none matches.
    public CoresponsabiliteAnswer getAnswersOfIdEnfant(int idEnfant,String codeMois) {
        CoresponsabiliteAnswer coresponsabiliteAnswer = new CoresponsabiliteAnswer();
        SQLiteDatabase db=this.getReadableDatabase();

        // Rows are matched on id_jour_classe and code_mois. A NULL in id_answer or the valeur
        // columns throws.
        Cursor res =  db.rawQuery("SELECT * FROM coresponsabilite_answer WHERE id_jour_classe= ? and code_mois = ?",new String[]{String.valueOf(idEnfant), String.valueOf(codeMois)});
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                // coresponsabilite is just another name for the object created above, so each row
                // overwrites the same fields and the last matching row wins.
                CoresponsabiliteAnswer coresponsabilite = coresponsabiliteAnswer;
                coresponsabilite.setId_jour_classe(Integer.parseInt(res.getString(res.getColumnIndex("id_jour_classe"))));
                coresponsabilite.setId_answer(Integer.parseInt(res.getString(res.getColumnIndex("id_answer"))));
                coresponsabilite.setValeur_non_justifie(Integer.parseInt(res.getString(res.getColumnIndex("valeur_non_justifie"))));
                coresponsabilite.setValeur_justifie(Integer.parseInt(res.getString(res.getColumnIndex("valeur_justifie"))));
                coresponsabilite.setCode_mois(res.getString(res.getColumnIndex("code_mois")));
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return coresponsabiliteAnswer;
    }
    /**
     * Same query as getAnswersOfIdEnfant, with the first argument compared with id_jour_classe,
     * filling a CorespAnswer; the id_jour_classe value goes into setId_enfant.
     */
    public CorespAnswer getAnswersOfIdEnfant1(int idEnfant,String codeMois) {
        CorespAnswer coresponsabiliteAnswer = new CorespAnswer();
        SQLiteDatabase db=this.getReadableDatabase();

        Cursor res =  db.rawQuery("SELECT * FROM coresponsabilite_answer WHERE id_jour_classe= ? and code_mois = ?",new String[]{String.valueOf(idEnfant), String.valueOf(codeMois)});
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                CorespAnswer coresponsabilite = coresponsabiliteAnswer;
                coresponsabilite.setId_enfant(Integer.parseInt(res.getString(res.getColumnIndex("id_jour_classe"))));
                coresponsabilite.setId_answer(Integer.parseInt(res.getString(res.getColumnIndex("id_answer"))));
                coresponsabilite.setValeur_non_justifie(Integer.parseInt(res.getString(res.getColumnIndex("valeur_non_justifie"))));
                coresponsabilite.setValeur_justifie(Integer.parseInt(res.getString(res.getColumnIndex("valeur_justifie"))));
                coresponsabilite.setCode_mois(res.getString(res.getColumnIndex("code_mois")));
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return coresponsabiliteAnswer;
    }


    /**
     * Finds a child's month row by going through every coresponsabilite_jour_classe row of that
     * child; if the child has rows in several periods with the same code_mois, the object ends
     * with the values of the last row read.
     */
    public CoresponsabiliteAnswer getIdEnfant(int idEnfant,String codeMois) {
        CoresponsabiliteAnswer coresponsabiliteAnswer = new CoresponsabiliteAnswer();
        SQLiteDatabase db=this.getReadableDatabase();

        Cursor res =  db.rawQuery("SELECT * FROM coresponsabilite_answer WHERE id_jour_classe in (" +
                "SELECT id_jour_classe FROM coresponsabilite_jour_classe WHERE id_enfant = ?) and code_mois = ?",new String[]{String.valueOf(idEnfant), String.valueOf(codeMois)});
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                CoresponsabiliteAnswer coresponsabilite = coresponsabiliteAnswer;
                coresponsabilite.setId_jour_classe(Integer.parseInt(res.getString(res.getColumnIndex("id_jour_classe"))));
                coresponsabilite.setId_answer(Integer.parseInt(res.getString(res.getColumnIndex("id_answer"))));
                coresponsabilite.setValeur_non_justifie(Integer.parseInt(res.getString(res.getColumnIndex("valeur_non_justifie"))));
                coresponsabilite.setValeur_justifie(Integer.parseInt(res.getString(res.getColumnIndex("valeur_justifie"))));
                coresponsabilite.setCode_mois(res.getString(res.getColumnIndex("code_mois")));
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return coresponsabiliteAnswer;
    }

    // The school id is read but not kept; an empty string is always returned.
    public String getEcoleEnfant(int idEnfant){
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery("SELECT id_ecole FROM enfant WHERE id =" + idEnfant,null);
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                res.getString(res.getColumnIndex("id_ecole"));
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return "";
    }



    /**
     * Returns the answers of one iteration of a contact, with the same parsing as
     * getAllAnswersOfIdContact, so NULL ids throw. updateTableAnswerTemp turns this list into one
     * answers_temp row.
     */
    public ArrayList<Answer> getAllAnswersOfIdContactAndIdIteration(int id_contact, int id_iteration) {
        ArrayList<Answer> array_list = new ArrayList<Answer>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from answers where id_contact=" + id_contact + " and id_iteration=" + id_iteration, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                Answer ans = new Answer();
                ans.setId(Integer.parseInt(res.getString(res.getColumnIndex("id"))));
                ans.setId_contact(Integer.parseInt(res.getString(res.getColumnIndex("id_contact"))));
                ans.setId_iteration(Integer.parseInt(res.getString(res.getColumnIndex("id_iteration"))));
                ans.setId_question(Integer.parseInt(res.getString(res.getColumnIndex("id_question"))));
                ans.setAnswer(res.getString(res.getColumnIndex("answer")));
                ans.setCode_question(res.getString(res.getColumnIndex("code_question")));
                ans.setId_type_reponse(Integer.parseInt(res.getString(res.getColumnIndex("id_type_reponse_question"))));
                ans.setAutre(res.getString(res.getColumnIndex("autre")));
                ans.setVariable_name(res.getString(res.getColumnIndex("variable")));
                ans.setLocation(res.getString(res.getColumnIndex("location")));
                ans.setDatetime(res.getString(res.getColumnIndex("datetime")));
                array_list.add(ans);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Returns the answers of every iteration to one question for the contact, in the order the
     * cursor yields them since no ORDER BY is given.
     */
    public ArrayList<Answer> getAnswersOfIdContactAndIdQuestion(int id_contact, int id_question) {
        ArrayList<Answer> array_list = new ArrayList<Answer>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from answers where id_contact=" + id_contact + " and id_question=" + id_question, null);
        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                Answer ans = new Answer();
                ans.setId(Integer.parseInt(res.getString(res.getColumnIndex("id"))));
                ans.setId_contact(Integer.parseInt(res.getString(res.getColumnIndex("id_contact"))));
                ans.setId_iteration(Integer.parseInt(res.getString(res.getColumnIndex("id_iteration"))));
                ans.setId_question(Integer.parseInt(res.getString(res.getColumnIndex("id_question"))));
                ans.setAnswer(res.getString(res.getColumnIndex("answer")));
                ans.setCode_question(res.getString(res.getColumnIndex("code_question")));
                ans.setId_type_reponse(Integer.parseInt(res.getString(res.getColumnIndex("id_type_reponse_question"))));
                ans.setAutre(res.getString(res.getColumnIndex("autre")));
                ans.setVariable_name(res.getString(res.getColumnIndex("variable")));
                ans.setLocation(res.getString(res.getColumnIndex("location")));
                ans.setDatetime(res.getString(res.getColumnIndex("datetime")));
                array_list.add(ans);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Selects by contact and code_question; the code is bound as a parameter while the contact id
     * is written into the SQL.
     */
    public ArrayList<Answer> getAnwerByContactAndCodeQuestion(int id_contact, String code_question) {
        ArrayList<Answer> array_list = new ArrayList<Answer>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from answers where id_contact=" + id_contact + " and code_question=?", new String[]{code_question});
        // An empty result returns the new list at once; the cursor is closed here because this
        // path does not reach the finally block below.
        if (res.getCount() == 0) {
            res.close();
            return array_list;
        }

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                Answer ans = new Answer();
                ans.setId(Integer.parseInt(res.getString(res.getColumnIndex("id"))));
                ans.setId_contact(Integer.parseInt(res.getString(res.getColumnIndex("id_contact"))));
                ans.setId_iteration(Integer.parseInt(res.getString(res.getColumnIndex("id_iteration"))));
                ans.setId_question(Integer.parseInt(res.getString(res.getColumnIndex("id_question"))));
                ans.setAnswer(res.getString(res.getColumnIndex("answer")));
                ans.setCode_question(res.getString(res.getColumnIndex("code_question")));
                ans.setId_type_reponse(Integer.parseInt(res.getString(res.getColumnIndex("id_type_reponse_question"))));
                ans.setAutre(res.getString(res.getColumnIndex("autre")));
                ans.setVariable_name(res.getString(res.getColumnIndex("variable")));
                ans.setLocation(res.getString(res.getColumnIndex("location")));
                ans.setDatetime(res.getString(res.getColumnIndex("datetime")));
                array_list.add(ans);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Changes answer and autre of one row by its id and returns true even when no row has that id,
     * since db.update's count is not looked at.
     */
    public boolean updateAnswers(Integer id, String answer, String autre) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("answer", answer);
        contentValues.put("autre", autre);
        db.update("answers", contentValues, "id = ? ", new String[]{Integer.toString(id)});
        db.close();
        return true;
    }

    //UPDATE CORESP_ANSWER
    public void updateCoresp_Answer(CoresponsabiliteAnswer coresponsabiliteAnswer) {
        // Updates the counts of the month row with that code_mois and id_jour_classe. With no such
        // row nothing is written and no row is added, so a new month has to go through
        // insertCoresponsabilite_Answer; failures are only logged.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("valeur_justifie", coresponsabiliteAnswer.getValeur_justifie());
            contentValues.put("valeur_non_justifie", coresponsabiliteAnswer.getValeur_non_justifie());

            db.update("coresponsabilite_answer", contentValues, "code_mois = ? AND id_jour_classe = " + coresponsabiliteAnswer.getId_jour_classe() + "", new String[]{String.valueOf(coresponsabiliteAnswer.getCode_mois())});
            Log.d("UPDATE CORESP ANS ", "OK");
            Log.d("ANSWER", "==> " + coresponsabiliteAnswer.toString());
        } catch (Exception e) {
            Log.d("UPDATE CORESP ANS ", "KO");
        }
    }

    //Update MENAGE GPS
    public void updateMenagewithLocationGps(int id_menage, String location_gps) {
        // Stores the GPS text for one household; getUserLocationOfId reads it back and treats
        // "0.0,0.0,0.0,0.0" and the text null as no location.
        Log.d("id_menage =" + String.valueOf(id_menage), "Location =" + location_gps);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("location_gps", location_gps);
        db.update("menage", contentValues, "id_menage = ? ", new String[]{Integer.toString(id_menage)});
        db.close();
    }

    /**
     * Removes one question's answers for a contact across iterations. id_question arrives as a
     * String; a bound text value compared with a column declared integer gets numeric affinity, so
     * "12" matches 12.
     */
    public boolean deleteAnswerForQuestionContact(Integer id, String id_question) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("answers", "id_contact = ? AND id_question = ?", new String[]{Integer.toString(id), id_question});
        db.close();
        return true;
    }

    /**
     * Same delete limited to one iteration; all three values are bound as text and compared with
     * integer columns under the same affinity rule.
     */
    public boolean deleteAnswerForQuestionContact_(String id, String id_iteration, String id_question) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("answers", "id_contact = ? AND id_iteration = ? AND id_question = ?", new String[]{id, id_iteration, id_question});
        db.close();
        return true;
    }

    /**
     * Inserts one choice with its own id_reponse_possible. That column is the primary key, so a
     * choice already present is refused; db.insert returns -1 for it and true is still returned.
     */
    public boolean insertListAnswers(ListAnswer listAnswer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_reponse_possible", listAnswer.getId_reponse_possible());
        contentValues.put("id_question", listAnswer.getId_question());
        contentValues.put("libelle_reponse_possible_mg", listAnswer.getLibelle_reponse_possible_mg());
        contentValues.put("code_reponse_possible", listAnswer.getCode_reponse_possible());
        contentValues.put("libelle_reponse_possible_fr", listAnswer.getLibelle_reponse_possible_fr());
        db.insert("list_answer", null, contentValues);
        db.close();
        return true;
    }

    /**
     * Choices of one question in the order the cursor yields them; ids are parsed from text, so a
     * NULL id_question throws NumberFormatException.
     */
    public ArrayList<ListAnswer> getAllListAnswersOfIdQuestion(int id_question) {
        ArrayList<ListAnswer> array_list = new ArrayList<ListAnswer>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from list_answer where id_question=" + id_question, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                ListAnswer listAnswer = new ListAnswer();
                listAnswer.setId_reponse_possible(Integer.parseInt(res.getString(res.getColumnIndex("id_reponse_possible"))));
                listAnswer.setId_question(Integer.parseInt(res.getString(res.getColumnIndex("id_question"))));
                listAnswer.setLibelle_reponse_possible_mg(res.getString(res.getColumnIndex("libelle_reponse_possible_mg")));
                listAnswer.setCode_reponse_possible(res.getString(res.getColumnIndex("code_reponse_possible")));
                listAnswer.setLibelle_reponse_possible_fr(res.getString(res.getColumnIndex("libelle_reponse_possible_fr")));
                array_list.add(listAnswer);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    public String getCodeReponsePossible(String id_reponse_possible) {
        // "-" is the value updateAnswersForMenageIdAndQuestionId writes to blank an answer, so it
        // maps to null without a query. An id with no choice gives "", and a null argument throws
        // NullPointerException on equals.
        if (id_reponse_possible.equals("-"))
            return null;

        SQLiteDatabase db = this.getReadableDatabase();
        String code = "";
        Cursor res = db.rawQuery("select * from list_answer where id_reponse_possible=?", new String[]{id_reponse_possible});
        try {
            res.moveToFirst();

            while (res.isAfterLast() == false) {
                code = res.getString(res.getColumnIndex("code_reponse_possible"));
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return code;
    }

    //MODULE QUESTION
    public boolean insertModule(com.dorletia.models.Module module) {
        // Inserts a module with its own id; id_module_question is the primary key, so a duplicate
        // is refused and the -1 from db.insert goes unchecked.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_module_question", module.getId_module_question());
        contentValues.put("libelle_module_mg", module.getLibelle_module_mg());
        contentValues.put("libelle_module_fr", module.getLibelle_module_fr());
        contentValues.put("ordre_module", module.getOrdre_module());
        db.insert("module_question", null, contentValues);
        db.close();
        return true;
    }

    /**
     * Modules sorted by ordre_module; both numeric columns are parsed from text, so a NULL in
     * either throws NumberFormatException.
     */
    public ArrayList<com.dorletia.models.Module> getAllModule() {
        ArrayList<com.dorletia.models.Module> array_list = new ArrayList<com.dorletia.models.Module>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from module_question order by ordre_module asc", null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                com.dorletia.models.Module module = new com.dorletia.models.Module();
                module.setId_module_question(Integer.parseInt(res.getString(res.getColumnIndex("id_module_question"))));
                module.setLibelle_module_mg(res.getString(res.getColumnIndex("libelle_module_mg")));
                module.setLibelle_module_fr(res.getString(res.getColumnIndex("libelle_module_fr")));
                module.setOrdre_module(Integer.parseInt(res.getString(res.getColumnIndex("ordre_module"))));
                array_list.add(module);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    //TABLE_ANSWER
    public boolean insertTableAnswer(TableAnswerModel tableAnswerModel) {
        // Appends one lookup entry; table_answer has no uniqueness, so the same code, libelle and
        // name can be stored twice.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", tableAnswerModel.getCode());
        contentValues.put("libelle", tableAnswerModel.getLibelle());
        contentValues.put("name", tableAnswerModel.getName());
        db.insert("table_answer", null, contentValues);
        db.close();
        return true;
    }

    /**
     * Returns one lookup list sorted by libelle; name is compared exactly and case-sensitively.
     */
    public ArrayList<TableAnswerModel> getAllTableAnswerOfName(String name) {
        ArrayList<TableAnswerModel> array_list = new ArrayList<TableAnswerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from table_answer where name=? order by libelle asc", new String[]{name});

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                TableAnswerModel tableAnswerModel = new TableAnswerModel();
                tableAnswerModel.setId(res.getInt(res.getColumnIndex("id")));
                tableAnswerModel.setCode(res.getString(res.getColumnIndex("code")));
                tableAnswerModel.setLibelle(res.getString(res.getColumnIndex("libelle")));
                tableAnswerModel.setName(res.getString(res.getColumnIndex("name")));
                array_list.add(tableAnswerModel);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    public ArrayList<TableAnswerModel> getAllTableAnswerOfNameAndCode(String name, String code) {
        ArrayList<TableAnswerModel> array_list = new ArrayList<TableAnswerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The bound code is used as a prefix: || binds tighter than LIKE in SQLite, so ? || '%'
        // turns "101" into the pattern 101%, which matches 101, 1012 and so on, case-insensitively
        // for ASCII letters.
        Cursor res = db.rawQuery("select * from table_answer where name=? AND code LIKE ? || '%' order by libelle asc", new String[]{name, code});
        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                TableAnswerModel tableAnswerModel = new TableAnswerModel();
                tableAnswerModel.setId(res.getInt(res.getColumnIndex("id")));
                tableAnswerModel.setCode(res.getString(res.getColumnIndex("code")));
                tableAnswerModel.setLibelle(res.getString(res.getColumnIndex("libelle")));
                tableAnswerModel.setName(res.getString(res.getColumnIndex("name")));
                array_list.add(tableAnswerModel);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    //USER_ACCOUNT
    public boolean insertUser_account(com.dorletia.models.User user) {
        // Writes one account with its own uacc_id; as the primary key it refuses a second account
        // with the same id, and the -1 from db.insert goes unchecked.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id_questionnaire", user.getId_questionnaire());
        contentValues.put("uacc_group_fk", user.getUacc_group_fk());
        contentValues.put("uacc_id", user.getUacc_id());
        contentValues.put("id_language", user.getId_language());
        contentValues.put("uacc_email", user.getUacc_email());
        contentValues.put("uacc_username", user.getUacc_username());
        contentValues.put("ws_password", user.getWs_password());
        db.insert("user_accounts", null, contentValues);
        db.close();
        return true;
    }

    /**
     * Fills a User from the row with that id; NULL in uacc_group_fk or id_questionnaire makes
     * parseInt throw, and a missing id returns the User as constructed.
     */
    public com.dorletia.models.User getUserOfId(int uacc_id) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from user_accounts where uacc_id=" + uacc_id, null);
        User user = new User();
        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                user.setUacc_group_fk(Integer.parseInt(res.getString(res.getColumnIndex("uacc_group_fk"))));
                user.setUacc_email(res.getString(res.getColumnIndex("uacc_email")));
                user.setUacc_username(res.getString(res.getColumnIndex("uacc_username")));
                user.setWs_password(res.getString(res.getColumnIndex("ws_password")));
                user.setId_questionnaire(Integer.parseInt(res.getString(res.getColumnIndex("id_questionnaire"))));
                user.setId_language(res.getString(res.getColumnIndex("id_language")));
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return user;
    }

    /**
     * Checks credentials against user_accounts: email and password are compared with = on the
     * stored text, so case matters. An empty list means no row matched.
     */
    public ArrayList<User> connexion(String email, String pass) {
        ArrayList<User> array_list = new ArrayList<User>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from user_accounts where uacc_email=? and ws_password=?", new String[]{email, pass});
        User user = new User();
        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                user.setId_language(res.getString(res.getColumnIndex("id_language")));
                user.setId_questionnaire(res.getInt(res.getColumnIndex("id_questionnaire")));
                user.setUacc_email(res.getString(res.getColumnIndex("uacc_email")));
                user.setUacc_group_fk(res.getInt(res.getColumnIndex("uacc_group_fk")));
                user.setUacc_id(res.getInt(res.getColumnIndex("uacc_id")));
                user.setUacc_username(res.getString(res.getColumnIndex("uacc_username")));
                user.setWs_password(res.getString(res.getColumnIndex("ws_password")));
                array_list.add(user);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    //exec critere for table
    public ArrayList<TableAnswerModel> execCritereTable(String req) {
        // Runs a full SQL text built elsewhere and maps rows into TableAnswerModel. The query must
        // return columns named id_iteration and libelle; getColumnIndex gives -1 for a missing one
        // and the read then throws. Commas in a label become spaces, and every item gets id 1 and
        // an empty name.
        ArrayList<TableAnswerModel> array_list = new ArrayList<TableAnswerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(req, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                TableAnswerModel tableAnswerModel = new TableAnswerModel();
                tableAnswerModel.setId(1);
                tableAnswerModel.setCode(res.getString(res.getColumnIndex("id_iteration")));
                tableAnswerModel.setLibelle(res.getString(res.getColumnIndex("libelle")).replace(",", " "));
                tableAnswerModel.setName("");
                array_list.add(tableAnswerModel);
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    //exec critere for the motif table: its queries select id, code, libelle (no id_iteration)
    public ArrayList<TableAnswerModel> execCritereTableMotif(String req) {
        ArrayList<TableAnswerModel> array_list = new ArrayList<TableAnswerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(req, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                TableAnswerModel tableAnswerModel = new TableAnswerModel();
                // Columns are looked up by name, so the query text has to alias its output exactly
                // as id, code and libelle.
                tableAnswerModel.setId(res.getInt(res.getColumnIndex("id")));
                tableAnswerModel.setCode(res.getString(res.getColumnIndex("code")));
                tableAnswerModel.setLibelle(res.getString(res.getColumnIndex("libelle")));
                tableAnswerModel.setName("motif");
                array_list.add(tableAnswerModel);
                res.moveToNext();
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

    // GPS location of a household, or "0.0,0.0,0.0,0.0" when none is stored
    public String getUserLocationOfId(int id_menage) {
        String user_location = "0.0,0.0,0.0,0.0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select location_gps from menage where id_menage=" + id_menage, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {

                // A SQL NULL, the text null and the default string each leave user_location at its
                // default; otherwise the stored text is returned. A household that does not exist
                // also yields the default.
                if (res.getString(res.getColumnIndex("location_gps")) != null && !res.getString(res.getColumnIndex("location_gps")).equals("null") && !res.getString(res.getColumnIndex("location_gps")).equals("0.0,0.0,0.0,0.0")) {
                    user_location = res.getString(res.getColumnIndex("location_gps"));

                }
                res.moveToNext();

            }
        } finally {
            res.close();
        }
        db.close();
        return user_location;
    }

    /**
     * Creates a table named tableName from the JSON array under that key and inserts each object
     * as a row. The first object's keys become text columns after an autoincrement id; values are
     * read through getString, so numbers become text and a JSON null becomes the four-letter text
     * null rather than SQL NULL.
     */
    public void addTable(String tableName, JSONObject response) {
        try {
            JSONArray table = response.getJSONArray(tableName);

            int l = 0;
            for (int i = 0; i < table.length(); i++) {

                List<String> keys = new ArrayList<String>();
                String[] keysb = {table.getJSONObject(i).names().toString()};
                keys = Arrays.asList(keysb);
                // Only the first element builds the CREATE TABLE; l keeps its key count and later
                // elements read that many keys from their own names(). An element with fewer keys
                // makes names().get(j) throw JSONException, which ends the whole loop in the outer
                // catch and leaves earlier rows in place.
                if (i == 0) {
                    Log.d("table", table.getJSONObject(i).names().toString());

                    l = table.getJSONObject(i).names().length();
                    // Names go through quoteIdentifier, so keys a and b give CREATE TABLE "t" (id
                    // integer primary key autoincrement,"a" text,"b" text). A key named id
                    // collides with the added id column and CREATE TABLE fails, and an empty first
                    // object makes names() return null.
                    String req = "CREATE TABLE " + quoteIdentifier(tableName) + " (id integer primary key autoincrement,";

                    for (int j = 0; j < l; j++) {
                        if (j == l - 1) {
                            req = req + quoteIdentifier(table.getJSONObject(i).names().get(j).toString()) + " text)";
                        } else {
                            req = req + quoteIdentifier(table.getJSONObject(i).names().get(j).toString()) + " text,";
                        }
                    }
                    SQLiteDatabase db = this.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    for (int j = 0; j < l; j++) {
                        Log.d("value", table.getJSONObject(i).getString(table.getJSONObject(i).names().get(j).toString()));
                        // The ContentValues keys carry the quotes too; SQLiteDatabase.insert
                        // copies keys into the INSERT text as written, so the quoted form is a
                        // valid column name there.
                        contentValues.put(quoteIdentifier(table.getJSONObject(i).names().get(j).toString()), table.getJSONObject(i).getString(table.getJSONObject(i).names().get(j).toString()));
                    }
                    Log.d("req", req);
                    // If a table with this name already exists, CREATE TABLE throws SQLException,
                    // which the JSONException catch does not handle; isExistTable can tell
                    // beforehand. Rows are then inserted one at a time, each with its own open and
                    // close, outside any transaction.
                    db.execSQL(req);

                    db.insert(quoteIdentifier(tableName), null, contentValues);
                    db.close();
                } else {
                    SQLiteDatabase db = this.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    for (int j = 0; j < l; j++) {
                        contentValues.put(quoteIdentifier(table.getJSONObject(i).names().get(j).toString()), table.getJSONObject(i).getString(table.getJSONObject(i).names().get(j).toString()));
                    }

                    db.insert(quoteIdentifier(tableName), null, contentValues);

                    db.close();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a name in double quotes and doubles each quote inside, the SQL rule for identifiers:
     * my"tab becomes "my""tab".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public boolean insertMenage(JSONArray arr) {
        SQLiteDatabase db = this.getWritableDatabase();
        // beginTransactionNonExclusive starts an IMMEDIATE transaction, and the statement is
        // compiled once and rebound per row, so the whole array is written in one commit instead
        // of one per row.
        db.beginTransactionNonExclusive();

        String sql = "INSERT INTO menage ( adresse, cin_chef_de_menage, hameau, id_fokontany, id_menage, ilot, nom_chef_de_menage, num_menage, num_recepisse, num_site_fid, prenom_chef_de_menage, " +
                "surnom_chef_de_menage, rang, total_note) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);

                // adresse may be JSON null and becomes ""; the other text fields use getString,
                // which throws JSONException for a missing key, and the catch then skips just that
                // row. A JSON null in those fields is bound as the text null.
                stmt.bindString(1, obj.isNull("adresse") ? "" : obj.getString("adresse"));
                stmt.bindString(2, obj.getString("cin_chef_de_menage"));
                stmt.bindString(3, obj.getString("hameau"));
                // Integer fields take bindNull for a JSON null, while rang and total_note below
                // take 0 instead.
                if (obj.isNull("id_fokontany")) stmt.bindNull(4); else stmt.bindLong(4, obj.getInt("id_fokontany"));
                if (obj.isNull("id_menage")) stmt.bindNull(5); else stmt.bindLong(5, obj.getInt("id_menage"));
                stmt.bindString(6, obj.getString("ilot"));
                stmt.bindString(7, obj.getString("nom_chef_de_menage"));
                stmt.bindString(8, obj.getString("num_menage"));
                stmt.bindString(9, obj.getString("num_recepisse"));
                stmt.bindString(10, obj.getString("num_site_fid"));
                stmt.bindString(11, obj.getString("prenom_chef_de_menage"));
                stmt.bindString(12, obj.getString("surnom_chef_de_menage"));
                stmt.bindLong(13, (obj.isNull("rang") ? 0 : obj.getInt("rang")));
                stmt.bindLong(14, (obj.isNull("total_note") ? 0 : obj.getInt("total_note")));

                // execute writes the bound row and clearBindings resets the 14 slots for the next
                // one. A row whose id_menage already exists makes execute throw
                // SQLiteConstraintException, which the JSONException catch does not handle.
                stmt.execute();
                stmt.clearBindings();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Marking success before endTransaction commits the rows; status and location_gps are left
        // NULL for the new households.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return true;
    }
    /**
     * Adds each household to table_answer under the name menage, with code holding id_menage and
     * libelle holding num_menage, so queries that map codes to labels can treat households like
     * the other lists. It runs in one transaction like insertMenage.
     */
    public boolean insertMenageInTableAnswer(JSONArray arr) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransactionNonExclusive();

        String sql = "INSERT INTO table_answer ( code, libelle, name) VALUES ( ?, ?, ?)";

        SQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);

                // The conditional has type Integer, so a JSON null id_menage reaches
                // String.valueOf(Object) and is bound as the text null; an id of 57 is bound as
                // "57".
                stmt.bindString(1, String.valueOf(obj.isNull("id_menage") ? null : obj.getInt("id_menage")));
                stmt.bindString(2, obj.getString("num_menage"));
                stmt.bindString(3, "menage");

                stmt.execute();
                stmt.clearBindings();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return true;
    }
    /**
     * Inserts the questions of one questionnaire in one transaction, binding 24 values per row in
     * the order the column list names them.
     */
    public boolean insertQuestion(JSONArray arr, int id_questionnaire) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransactionNonExclusive();

        String sql = "INSERT INTO question ( id_question, id_questionnaire, id_module_question, code_question, variable, libelle_mg, id_type_reponse_question, " +
                "dependance, contrainte, code_iteration_boucle, code_parent_boucle, ordre_question, is_autre, is_menage, is_required, is_unique, libelle_fr, " +
                "default_reponse, format_reponse, nom_table, id_table, select_table, critere_table, code_reponse_autre) " +
                "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);
                // Rows of other questionnaires are passed over. A row without id_questionnaire
                // throws in this getInt and the outer catch skips it, while the inner catch skips
                // a row whose other fields fail to read, such as a missing code_question.
                if (obj.getInt("id_questionnaire") == id_questionnaire) {
                    try {
                        stmt.bindLong(1, obj.getInt("id_question"));
                        stmt.bindLong(2, obj.getInt("id_questionnaire"));
                        if (obj.isNull("id_module_question")) stmt.bindNull(3); else stmt.bindLong(3, obj.getInt("id_module_question"));
                        stmt.bindString(4, obj.getString("code_question"));
                        stmt.bindString(5, obj.getString("variable"));
                        stmt.bindString(6, obj.getString("libelle_mg"));
                        if (obj.isNull("id_type_reponse_question")) stmt.bindNull(7); else stmt.bindLong(7, obj.getInt("id_type_reponse_question"));
                        stmt.bindString(8, obj.getString("dependance"));
                        stmt.bindString(9, obj.getString("contrainte"));
                        stmt.bindString(10, obj.getString("code_iteration_boucle"));
                        stmt.bindString(11, obj.getString("code_parent_boucle"));
                        stmt.bindLong(12, obj.getInt("ordre_question"));
                        if (obj.isNull("is_autre")) stmt.bindNull(13); else stmt.bindLong(13, obj.getInt("is_autre"));
                        // is_menage falls back to -1 when null, where the other flags get SQL
                        // NULL; readers using getInt then see -1 and 0 respectively.
                        stmt.bindLong(14, (obj.isNull("is_menage") ? -1 : obj.getInt("is_menage")));
                        if (obj.isNull("is_required")) stmt.bindNull(15); else stmt.bindLong(15, obj.getInt("is_required"));
                        if (obj.isNull("is_unique")) stmt.bindNull(16); else stmt.bindLong(16, obj.getInt("is_unique"));
                        stmt.bindString(17, obj.getString("libelle_fr"));
                        stmt.bindString(18, obj.getString("default_reponse"));
                        stmt.bindString(19, obj.getString("format_reponse"));
                        stmt.bindString(20, obj.getString("nom_table"));
                        stmt.bindString(21, obj.getString("id_table"));
                        stmt.bindString(22, obj.getString("select_table"));
                        stmt.bindString(23, obj.getString("critere_table"));
                        stmt.bindString(24, obj.getString("code_reponse_autre"));

                        stmt.execute();
                        stmt.clearBindings();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The commit covers every row bound above; rows skipped by the catches are simply absent.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return true;
    }

    /**
     * Blanks one answer by writing "-" rather than deleting the row, so the row keeps its id,
     * iteration, location and datetime; getCodeReponsePossible maps "-" to null.
     */
    public void updateAnswersForMenageIdAndQuestionId(int id_menage, int question_id, int id_iteration) {
        Log.d("id_menage =" + String.valueOf(id_menage), "id_question =" + String.valueOf(question_id));
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("answer", "-");

        db.update("answers", //table
                values, // column/value
                "id_contact = ? AND id_question = ? AND id_iteration = ?",
                new String[]{Integer.toString(id_menage), Integer.toString(question_id), Integer.toString(id_iteration)});
        db.close();
    }

    /**
     * Returns the id of the answer row for a contact, question and iteration, or null when there
     * is none. With duplicate rows the first one the cursor yields is taken, and the finally block
     * closes cursor and database on the early return too.
     */
    public Integer getIdAnswer(int id_menage, int question_id, int id_iteration) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select id from answers where id_contact=" + id_menage +
                " and id_question=" + question_id
                + " and id_iteration=" + id_iteration, null);
        Integer id = null;
        try {
            if (c.getCount() == 0) return null;
            c.moveToFirst();
            id = c.getInt(0);
        } finally {
            c.close();
            db.close();
        }
        return id;
    }
    /**
     * Tells whether answers_temp already has a row for the contact and iteration by counting them;
     * the table must exist, as createTableAnswerTemp builds it, or rawQuery throws.
     */
    public boolean isExistTempAnswer(int id_contact, int id_iteration){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from answers_temp where id_contact=" + id_contact +
                " and id_iteration="+ id_iteration, null);
        try {
            c.moveToFirst();
            if(c.getInt(0) >0) return true ;
        } finally {
            c.close();
        }
        return false ;
    }
    /**
     * Looks the table up in sqlite_master by exact name; = compares case-sensitively here even
     * though SQLite resolves table names without regard to case, so "Enfant" does not find enfant.
     */
    public boolean isExistTable(String nameTable){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{String.valueOf(nameTable)});
        try {
            c.moveToFirst();
            if(c.getInt(0) >0) return true ;
        } finally {
            c.close();
        }
        return false ;
    }

    /**
     * Sets is_import on every row of the import table, as no where clause is given.
     */
    public void updateIsImport( int isExists) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("is_import", isExists);
        db.update("import", //table
                values, // column/value
                null,
                null);
        db.close();
    }

    /**
     * Rebuilds answers_temp from the current question list: id, id_contact, id_iteration, then one
     * column per code_question typed through Utils.getTypeColomnSQLite from the answer type, each
     * name quoted with backticks. The old table is dropped, so its rows are lost and
     * updateTableAnswerTemp has to run again.
     */
    public void createTableAnswerTemp() {
        StringBuffer str = new StringBuffer("CREATE TABLE `answers_temp` (");
        str.append("`id` integer PRIMARY KEY AUTOINCREMENT,");
        str.append("`id_contact`\tinteger,");
        str.append("`id_iteration`\tinteger");
        // one column per question, typed after its answer type
        for (Question question : getAllQuestion()) {
            str.append(",`" + question.getCode_question() + "`\t" + Utils.getTypeColomnSQLite(question.getId_type_reponse_question()));
        }
        str.append(")");
        // The handle is taken after getAllQuestion has finished, because that call closes the
        // helper's shared database object.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS answers_temp");
        db.execSQL(str.toString());
    }
    /**
     * Distinct iteration numbers of the contact's answers through GROUP BY; they are parsed from
     * text, so a NULL id_iteration throws NumberFormatException.
     */
    public List<Integer> getListIteration(int id_menage){
        ArrayList<Integer> listIteration = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select id_iteration from answers where id_contact=" + id_menage+ " group by id_iteration", null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                listIteration.add(Integer.parseInt(c.getString(0)));
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        db.close();
        return listIteration;
    }
    /**
     * Pivots a contact's answers into answers_temp, one row per iteration: for iteration 2 with
     * answers to codes Q1 and Q2, the row gets id_contact, id_iteration 2 and columns Q1 and Q2
     * filled from Utils.getValueForAnswerTempTable. An existing row is updated, otherwise one is
     * inserted.
     */
    public void updateTableAnswerTemp(int id_menage, Context context){
        for(Integer idIteration : getListIteration(id_menage)){
            boolean isExist = isExistTempAnswer(id_menage, idIteration) ;
            ArrayList<Answer> answerArrayList = getAllAnswersOfIdContactAndIdIteration(id_menage, idIteration) ;
            // Both lookups run before the writable handle is taken, since getListIteration and
            // getAllAnswersOfIdContactAndIdIteration close the shared database object.
            SQLiteDatabase db = this.getWritableDatabase();
            if(isExist){
                ContentValues values = new ContentValues();
                values.put("id_iteration", idIteration);
                values.put("id_contact", id_menage);
                for(Answer answer : answerArrayList){
                    // Keys are code_question values, which have to match columns
                    // createTableAnswerTemp made; two answers with the same code in one iteration
                    // leave the later value.
                    values.put(answer.getCode_question(), Utils.getValueForAnswerTempTable(answer, context));
                }
                db.update("answers_temp", values,"id_contact=? and id_iteration=?", new String[]{""+id_menage, "" + idIteration});
            }else{
                ContentValues values = new ContentValues();
                values.put("id_iteration", idIteration);
                values.put("id_contact", id_menage);
                for(Answer answer : answerArrayList){
                    values.put(answer.getCode_question(), Utils.getValueForAnswerTempTable(answer, context));
                }
                db.insert("answers_temp", null, values);
            }
            db.close();
        }
    }
    /**
     * Counts answers_temp rows of the contact and iteration that satisfy critere, an SQL condition
     * over question-code columns placed into the text. The parentheses keep an OR in critere from
     * escaping: with "Q1=1 or Q2=2" the test becomes id_iteration=3 and (Q1=1 or Q2=2) and
     * id_contact=5.
     */
    public boolean isVerifyCritereTable(int id_iteration,String critere, int idMenage){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from answers_temp where id_iteration="+id_iteration + " and (" +critere+")"+ " and id_contact="+idMenage, null);
        try {
            c.moveToFirst();
            if(c.getInt(0) >0) return true ;
        } finally {
            c.close();
        }
        return false ;
    }

    /**
     * Copies the iteration of answers to 'membre' loop questions into id_iteration_temp and sets 1
     * for every other answer. equalsIgnoreCase makes 'Membre' count here, unlike the = 'membre'
     * tests in the delete methods. getQuestionOfId runs before the writable handle is taken
     * because it closes the shared database object.
     */
    public void updateColumnIterationTemp(Integer id_menage) {
        ArrayList<Answer> answers = getAllAnswersOfIdContact(id_menage);
        for (Answer answer : answers) {
            Question question = getQuestionOfId(answer.getId_question());
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            if (!(question.getCode_parent_boucle().equalsIgnoreCase("membre"))) {
                sqLiteDatabase.execSQL("UPDATE answers set id_iteration_temp = 1 where id = " + answer.getId());
            } else {
                sqLiteDatabase.execSQL("UPDATE answers set id_iteration_temp = " + answer.getId_iteration() + " where id = " + answer.getId());
            }
            sqLiteDatabase.close();
        }
    }

    public JSONObject getAllAnswersByIdMenageWithIterationTemp(
            Context context, Integer id_user, Integer id_enfant, Integer id_questionnaire) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Joins class days, month rows and enfant for one child. Unqualified names are resolved
        // across the three tables, so each selected column has to exist in exactly one of them;
        // num_iteration, id_registre_activite and id_coresponsabilite are not among the columns
        // onCreate declares for the two coresponsabilite tables.
        Cursor c = db.rawQuery("SELECT "
                + "id_registre_activite , num_iteration , id_coresponsabilite,id_coresponsabilite_periode_paiment, code_mois ,"
                + " valeur_justifie,valeur_non_justifie ,nombre_jour_classe\n" +
                "FROM coresponsabilite_jour_classe,coresponsabilite_answer , enfant\n" +
                "WHERE coresponsabilite_jour_classe.id_jour_classe = coresponsabilite_answer.id_jour_classe\n" +
                "AND coresponsabilite_jour_classe.id_enfant = enfant.id\n" +
                "AND coresponsabilite_jour_classe.id_enfant = " + id_enfant, null);

        JSONArray answerArray = new JSONArray();
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                JSONObject jsonObj = new JSONObject();
                try {
                    // Values are read by position in the SELECT list and renamed for the JSON:
                    // id_registre_activite goes out as id_activite_registre, code_mois as mois,
                    // and the two valeur columns gain a final e.
                    jsonObj.put("id_activite_registre", c.getInt(0));
                    jsonObj.put("num_iteration", c.getInt(1));
                    jsonObj.put("id_coresponsabilite", c.getInt(2));
                    jsonObj.put("id_coresponsabilite_periode_paiement", c.getInt(3));
                    jsonObj.put("mois", c.getString(4));
                    jsonObj.put("valeur_justifiee", c.getInt(5));
                    jsonObj.put("valeur_non_justifiee", c.getInt(6));
                    jsonObj.put("nombre_jour_classe", c.getInt(7));
                    jsonObj.put("id_user_synchronisation", id_user);

                    answerArray.put(jsonObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        db.close();
        // an empty array is sent as one empty object
        if (answerArray.toString().trim().length() < 5) {
            // An empty JSONArray prints as "[]", two characters, so the test under 5 catches it
            // and the payload becomes {"answer":[{}]}.
            answerArray.put(new JSONObject());
        }
        JSONObject object = new JSONObject();
        try {
            object.put("answer", answerArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("answerJson", object.toString());
        return object;
    }
    /**
     * Distinct child ids with at least one class-days row, in the order SQLite returns them.
     */
    public List<Integer> getAllAnsweredMenageId () {
        List<Integer> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT DISTINCT id_enfant FROM " +
                "coresponsabilite_jour_classe", null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return list;
    }
    public String getAnswerOfIdContactAndIdIterationIdQuestion(Integer id_contact, Integer id_iteration, Integer id_question) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The table is written Answers; SQLite matches table names without regard to case, so it
        // reads answers. Returns the last matching answer text, or null when there is none.
        Cursor cursor = db.rawQuery("select answer from Answers where id_contact=" + id_contact +
                " and id_iteration=" + id_iteration +
                " and id_question=" + id_question, null);
        String answerText = null;
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                answerText = cursor.getString(cursor.getColumnIndex("answer"));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return answerText;
    }

    /**
     * Reads and parses the contact's answer to the question whose variable is nbmembre; an answer
     * such as "-" or a decimal makes parseInt throw NumberFormatException, and 0 comes back when
     * there is no answer.
     */
    public int getMemberCount(int idMenage) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select answer from answers where variable='nbmembre' and id_contact=" + idMenage, null);
        int memberCount = 0;
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                memberCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex("answer")));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return memberCount;
    }

    public ArrayList<ListViewHolder> getAllMenageForView(int limit, int offsetItem) {
        ArrayList<ListViewHolder> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Builds labels for one page of households from characters 12 to 15 of num_menage: for
        // 0123456789ABCDEFG that part is BCDE, giving BCDE - name first name. Without ORDER BY,
        // LIMIT and OFFSET page through rows in whatever order SQLite returns them, so limit 20
        // and offset 40 give 20 rows after the first 40 of that order.
        Cursor cursor = db.rawQuery("SELECT ( IFNULL(SUBSTR(num_menage,12,4),'')||' - ' || IFNULL(nom_chef_de_menage,'')" +
                " || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ," +
                "id_menage,status FROM menage limit "+limit +" offset "+offsetItem, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ListViewHolder item = new ListViewHolder();
                item.setId(cursor.getInt(cursor.getColumnIndex("id_menage")));
                // replace removes the text null wherever it appears in the label, which covers
                // parts stored as that text rather than as SQL NULL.
                item.setLabel(cursor.getString(cursor.getColumnIndex("libelle")).replace("null", ""));
                item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                arrayList.add(item);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return arrayList;
    }
    public ArrayList<String> getEcoleHasFokontanyBeginForView(String codeCommune) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Walks from a label to school labels: table_answer rows whose libelle matches give codes,
        // households whose id_fokontany equals one of those codes give their children, and the
        // children's id_ecole codes are turned back into registre_ecole labels. The innermost
        // lookup has no name filter, and without added % LIKE acts as a case-insensitive equality.
        Cursor cursor = db.rawQuery("SELECT libelle FROM table_answer WHERE code in (SELECT DISTINCT id_ecole FROM enfant WHERE id_menage in (SELECT id_menage FROM menage WHERE id_fokontany in \n" +
                "(SELECT code FROM table_answer WHERE libelle like ?))) AND name =\"registre_ecole\"",
                new String[]{String.valueOf(codeCommune)});

        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    public ArrayList<String> getEcoleHasCommuneBeginForView(String codeCommune) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Like the method above, but a household matches when the six characters starting ninth
        // from the end of id_fokontany equal a code: for 1234567890, SUBSTR(id_fokontany,-9,6) is
        // 234567.
        Cursor cursor = db.rawQuery("SELECT libelle FROM table_answer WHERE code in (SELECT DISTINCT id_ecole FROM enfant WHERE id_menage in (SELECT id_menage FROM menage WHERE SUBSTR(id_fokontany, -9, 6) in \n" +
                "(SELECT code FROM table_answer WHERE libelle like ?))) AND name =\"registre_ecole\"",
                new String[]{String.valueOf(codeCommune)});

        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }
    public ArrayList<TableAnswerModel> getTableAnswerOfNameAndCodeEcoleCommune(String codeCommune) {
        ArrayList<TableAnswerModel> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns the registre_ecole entries of schools attended by children of households whose
        // six-character id_fokontany part matches codeCommune, sorted by libelle; with no % in the
        // argument LIKE is a case-insensitive equality.
        Cursor cursor = db.rawQuery("SELECT * FROM table_answer WHERE code in (SELECT DISTINCT id_ecole FROM enfant WHERE id_menage in (SELECT id_menage FROM menage WHERE SUBSTR(id_fokontany, -9, 6) like ?)) AND name =\"registre_ecole\" Order by libelle asc",
                new String[]{String.valueOf(codeCommune)});
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TableAnswerModel answerModel = new TableAnswerModel();
                answerModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                answerModel.setCode(cursor.getString(cursor.getColumnIndex("code")));
                answerModel.setLibelle(cursor.getString(cursor.getColumnIndex("libelle")));
                answerModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                arrayList.add(answerModel);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return arrayList;
    }
    public ArrayList<TableAnswerModel> getTableAnswerOfNameAndCodeEcoleFKT(String codeFokontany) {
        ArrayList<TableAnswerModel> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same as the method above with the whole id_fokontany compared through LIKE against
        // codeFokontany; an integer id is compared as its text.
        Cursor cursor = db.rawQuery("SELECT * FROM table_answer WHERE code in (SELECT DISTINCT id_ecole FROM enfant WHERE id_menage in (SELECT id_menage FROM menage WHERE id_fokontany like ?)) AND name =\"registre_ecole\" Order by libelle asc",
                new String[]{String.valueOf(codeFokontany)});
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TableAnswerModel answerModel = new TableAnswerModel();
                answerModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                answerModel.setCode(cursor.getString(cursor.getColumnIndex("code")));
                answerModel.setLibelle(cursor.getString(cursor.getColumnIndex("libelle")));
                answerModel.setName(cursor.getString(cursor.getColumnIndex("name")));
                arrayList.add(answerModel);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return arrayList;
    }



	public ArrayList<String> getEcoleHasDistrictBeginForView(String commune) {
	    ArrayList<String> array_list = new ArrayList<String>();
	    SQLiteDatabase db = this.getReadableDatabase();
        // District variant: only three characters starting ninth from the end of id_fokontany are
        // taken, so 1234567890 gives 234, and that is compared with codes of table_answer rows
        // whose label matches commune.
        String where = "SELECT libelle FROM table_answer "+
						"WHERE code in (SELECT DISTINCT id_ecole FROM enfant WHERE id_menage in "+
						"(SELECT id_menage FROM menage WHERE SUBSTR(id_fokontany, -9, 3) in \n"+
						"(SELECT code FROM table_answer WHERE libelle like ?))) AND name =\"registre_ecole\"";
	    Cursor cur = db.rawQuery(where, new String[]{String.valueOf(commune)});
	    if (cur.moveToFirst()) {
	        do {
	            array_list.add(cur.getString(0));
	        }while(cur.moveToNext());
	    }
	    cur.close();
	    db.close();
	    return array_list;
	}

	public ArrayList<ListViewHolder> getEnfantHasEcoleInCommune(String idCommune, String ecole){
	    SQLiteDatabase db = this.getReadableDatabase();
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

	    // In SQLite, || with any NULL operand gives NULL, so each part is IFNULL'd to '' and a
	    // household with no chef name or num_menage still gets a libelle. SUBSTR here is 1-based
	    // and takes characters 12 to 15 of num_menage.
	    String where = "SELECT (IFNULL(SUBSTR(num_menage,12,4),'')||'-'||IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 6)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\"))";

	    // Returns households rather than children: each item holds id_menage and status. A
	    // household qualifies when its six-character id_fokontany part equals idCommune and at
	    // least one of its children attends the school whose registre_ecole label equals ecole.
	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idCommune), String.valueOf(ecole)});

	    try {
	        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
	            ListViewHolder item = new ListViewHolder();
	            item.setId(res.getInt(res.getColumnIndex("id_menage")));
	            String str = res.getString(res.getColumnIndex("libelle"));
	            str = str.replace("null", "");
	            item.setLabel(str);
	            item.setStatus(res.getInt(res.getColumnIndex("status")));
	            array_list.add(item);
	        }
	    } finally {
	        res.close();
	    }
	    db.close();
	    return array_list;
	}

	public ArrayList<ListViewHolder> getEnfantHasEcoleInDistrict(String idDistrict, String ecole){
	    SQLiteDatabase db = this.getReadableDatabase();
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

	    String where = "SELECT (IFNULL(SUBSTR(num_menage,12,4),'')||'-'||IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 3)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\"))";

	    // District variant of the method above, comparing the three characters starting ninth from
	    // the end of id_fokontany with idDistrict.
	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idDistrict), String.valueOf(ecole)});

	    try {
	        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
	            ListViewHolder item = new ListViewHolder();
	            item.setId(res.getInt(res.getColumnIndex("id_menage")));
	            String str = res.getString(res.getColumnIndex("libelle"));
	            str = str.replace("null", "");
	            item.setLabel(str);
	            item.setStatus(res.getInt(res.getColumnIndex("status")));
	            array_list.add(item);
	        }
	    } finally {
	        res.close();
	    }
	    db.close();
	    return array_list;
	}

	public ArrayList<String> getNiveauHasFokontanyBeginForView(String ecole) {

        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Level labels of children enrolled in schools whose registre_ecole label matches ecole
        // through LIKE; single quotes make the list names plain string literals.
        String where = "SELECT libelle FROM table_answer "+
						"WHERE code in (SELECT DISTINCT id_niveau FROM enfant WHERE id_ecole in " +
						"(SELECT code FROM table_answer WHERE name = 'registre_ecole' AND libelle LIKE ?)) " +
						"AND name = 'registre_niveau'";

        Cursor cur = db.rawQuery(where, new String[]{String.valueOf(ecole)});
        if (cur.moveToFirst()) {
            do {
                array_list.add(cur.getString(0));
            }while(cur.moveToNext());
        }
        cur.close();
        db.close();
        return array_list;
	}

	public ArrayList<ListViewHolder> getEnfantHasNiveauAndEcoleinFokontany(String idfokontany, String ecole, String niveau){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

        // Households of one fokontany with a child who is at the named school and whose id_niveau
        // is a registre_niveau code with a label matching niveau; both tests sit in one subquery,
        // so they must hold for the same child. Unlike the commune and district variants, the
        // label has no household-number part.
        String where = "SELECT (IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE id_fokontany=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole  in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\")"+
						"and id_niveau in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_niveau\"))";

        Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idfokontany), String.valueOf(ecole), String.valueOf(niveau)});

        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                ListViewHolder item = new ListViewHolder();
                item.setId(res.getInt(res.getColumnIndex("id_menage")));
                String str = res.getString(res.getColumnIndex("libelle"));
                str = str.replace("null", "");
                item.setLabel(str);
                item.setStatus(res.getInt(res.getColumnIndex("status")));
                array_list.add(item);
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }

	public ArrayList<ListViewHolder> getEnfantHasNiveauAndEcoleinCommune(String idfokontany, String ecole, String niveau){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

        // Commune variant: the six characters starting ninth from the end of id_fokontany must
        // equal idfokontany, and the label begins with characters 12 to 15 of num_menage.
        String where = "SELECT (IFNULL(SUBSTR(num_menage,12,4),'')||'-'||IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 6)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole  in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\")"+
						"and id_niveau in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_niveau\"))";

        Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idfokontany), String.valueOf(ecole), String.valueOf(niveau)});

        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
                ListViewHolder item = new ListViewHolder();
                item.setId(res.getInt(res.getColumnIndex("id_menage")));
                String str = res.getString(res.getColumnIndex("libelle"));
                str = str.replace("null", "");
                item.setLabel(str);
                item.setStatus(res.getInt(res.getColumnIndex("status")));
                array_list.add(item);
            }
        } finally {
            res.close();
        }
        db.close();
        return array_list;
    }
	
	public ArrayList<ListViewHolder> getEnfantHasNiveauAndEcoleinDistrict(String idDistrict, String ecole, String niveau){
	    SQLiteDatabase db = this.getReadableDatabase();
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

	    // District variant, comparing the three characters starting ninth from the end of
	    // id_fokontany with idDistrict.
	    String where = "SELECT (IFNULL(SUBSTR(num_menage,12,4),'')||'-'||IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 3)=? " +
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole  in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\")"+
						"and id_niveau in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_niveau\"))";

	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idDistrict), String.valueOf(ecole), String.valueOf(niveau)});

	    try {
	        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
	            ListViewHolder item = new ListViewHolder();
	            item.setId(res.getInt(res.getColumnIndex("id_menage")));
	            String str = res.getString(res.getColumnIndex("libelle"));
	            str = str.replace("null", "");
	            item.setLabel(str);
	            item.setStatus(res.getInt(res.getColumnIndex("status")));
	            array_list.add(item);
	        }
	    } finally {
	        res.close();
	    }
	    db.close();
	    return array_list;
	}

	public ArrayList<String> getClasseHasFokontanyBeginForView(String niveau) {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
		// Class labels of children whose id_niveau is the code of any table_answer row whose
		// libelle matches niveau; that inner lookup is not limited to registre_niveau. The tabs
		// and newlines in the text are plain whitespace to SQLite.
		String where = "SELECT libelle FROM table_answer "+
						"WHERE code in (SELECT DISTINCT id_classe  FROM enfant\n" +
						"\t\t\t\t\t\t\t\t\t\t\t\t WHERE id_niveau in (SELECT code FROM table_answer \n" +
						"\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tWHERE libelle like ?)) AND name = \"registre_classe\"";

        Cursor cur = db.rawQuery(where, new String[]{String.valueOf(niveau)});
        if (cur.moveToFirst()) {
            do {
                array_list.add(cur.getString(0));
            }while(cur.moveToNext());
        }
        cur.close();
        db.close();
        return array_list;
    }

	public ArrayList<ListViewHolder> getEnfantHasNiveauAndEcoleAndClasseinCommune(String idfokontany, String ecole, String niveau, String classe){
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

		// Households of a commune with a child matching school, level and class together; the LIKE
		// tests on niveau and classe let a caller pass wildcards.
		String where = "SELECT (IFNULL(SUBSTR(num_menage,12,4),'')||'-'||IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 6)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole  in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\")"+
						"and id_niveau in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_niveau\")"+
						" and id_classe in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_classe\") )";

		Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idfokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe)});

		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
				item.setId(res.getInt(res.getColumnIndex("id_menage")));
				String str = res.getString(res.getColumnIndex("libelle"));
				str = str.replace("null", "");
				item.setLabel(str);
				item.setStatus(res.getInt(res.getColumnIndex("status")));
				array_list.add(item);
			}
		} finally {
			res.close();
		}
		db.close();
		return array_list;
	}

	public ArrayList<ListViewHolder> getEnfantHasNiveauAndEcoleAndClasseinDistrict(String idDistrict, String ecole, String niveau, String classe){
	    SQLiteDatabase db = this.getReadableDatabase();
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

	    // District counterpart of the method above, using the three-character part of
	    // id_fokontany.
	    String where = "SELECT (IFNULL(SUBSTR(num_menage,12,4),'')||'-'||IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 3)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole  in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\")"+
						"and id_niveau in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_niveau\")"+
						" and id_classe in (SELECT code FROM table_answer WHERE libelle like ? and name =\"registre_classe\") )";

	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idDistrict), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe)});

	    try {
	        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
	            ListViewHolder item = new ListViewHolder();
	            item.setId(res.getInt(res.getColumnIndex("id_menage")));
	            String str = res.getString(res.getColumnIndex("libelle"));
	            str = str.replace("null", "");
	            item.setLabel(str);
	            item.setStatus(res.getInt(res.getColumnIndex("status")));
	            array_list.add(item);
	        }
	    } finally {
	        res.close();
	    }
	    db.close();
	    return array_list;
	}


    /**
     * Lists period names in the requested language: "fr" picks nom_periode and anything else, null
     * included, picks nom_peride_mg. Calling equals on the literal keeps a null langue from
     * throwing.
     */
    public ArrayList<String> getPeriodeHasFokontanyBeginForView(String langue) {

        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "SELECT nom_periode, nom_peride_mg FROM periode";
        Cursor crPeriode =  db.rawQuery(where, null);
        try {
            for (crPeriode.moveToFirst(); !crPeriode.isAfterLast(); crPeriode.moveToNext()) {
                if("fr".equals(langue)) {
                    array_list.add(crPeriode.getString(0));
                }else{
                    array_list.add(crPeriode.getString(1));
                }

            }
        } finally {
            crPeriode.close();
        }
        crPeriode.close();
        db.close();
        return array_list;
    }
    /**
     * Counts enfant rows by running the full select and taking getCount; the label and status
     * columns play no part in the number.
     */
    public int getCountAllEnfantForView(){
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "SELECT nom as libelle ,id,status FROM enfant";
        int count = 0;
        Cursor res =  db.rawQuery(where, null);
        count = res.getCount();
        res.close();
        db.close();
        return count;
    }

    /**
     * Distinct contact ids that have at least one answer row.
     */
    public ArrayList<Integer> getAllIdMenageListFromAnswer(){
		ArrayList<Integer> array_list = new ArrayList<Integer>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor res =  db.rawQuery( "select distinct id_contact from answers" , null );
		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				array_list.add(res.getInt(res.getColumnIndex("id_contact")));
			}
		} finally {
			res.close();
		}

		db.close();
		return array_list;
	}
	
	/**
	 * Distinct children with at least one class-days row, the same set getAllAnsweredMenageId
	 * returns.
	 */
	public ArrayList<Integer> getAllIdEnfantfromcorespjourclasse(){
		ArrayList<Integer> array_list = new ArrayList<Integer>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor res =  db.rawQuery( "select distinct id_enfant from coresponsabilite_jour_classe" , null );
		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				array_list.add(res.getInt(res.getColumnIndex("id_enfant")));
			}
		} finally {
			res.close();
		}

		db.close();
		return array_list;
	}

	public ArrayList<ListViewHolder> getAllEnfantForView(int nbrList, int offsets){
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
	    SQLiteDatabase db = this.getReadableDatabase();
        // Returns one page of children ordered by name (nbrList rows from offsets); the inner
        // join drops children whose id_menage has no menage row.
        String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage Order by e.nom asc";
	    // LIMIT and OFFSET are bound as text, and SQLite converts "20" to the integer it needs.
	    // Substr(num_menage,13,4) takes characters 13 to 16: for 0123456789ABCDEFG that is CDEF,
	    // so a label reads CDEF-name.
	    Cursor res =  db.rawQuery(where + " LIMIT ? OFFSET ?", new String[]{String.valueOf(nbrList), String.valueOf(offsets)});

	    try {
	        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
	            ListViewHolder item = new ListViewHolder();
	            item.setId(res.getInt(res.getColumnIndex("emenage")));
                String str = res.getString(res.getColumnIndex("libelle"));
	            str = str.replace("null", "");
	            item.setLabel(str);
	            item.setStatus(res.getInt(res.getColumnIndex("estatuts")));
	            array_list.add(item);
	        }
	    } finally {
	        res.close();
	    }

	    db.close();
	    return array_list;
	}

	public ArrayList<ListViewHolder> getAllEnfantFokontany(String idFokontany, String filter, String numFilter){
		ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Children of households in one fokontany whose four-character household part contains
		// numFilter and whose nom contains filter. '%' || ? || '%' wraps the argument, so "ab"
		// becomes %ab% and an empty filter matches every non-NULL value. Binding follows the
		// placeholders: fokontany, numFilter, filter.
		String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage";
		where += " WHERE m.id_fokontany=? and Substr(m.num_menage,13,4) like '%' || ? || '%' and e.nom like '%' || ? || '%'";
		where +=  " Order by e.nom asc ";
		Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idFokontany), String.valueOf(numFilter), String.valueOf(filter)});

		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
				item.setId(res.getInt(res.getColumnIndex("emenage")));
				String str = res.getString(res.getColumnIndex("libelle"));
				str = str.replace("null", "");
				item.setLabel(str);
				item.setStatus(res.getInt(res.getColumnIndex("estatuts")));
				array_list.add(item);
			}
		} finally {
			res.close();
		}

		db.close();
		return array_list;
	}

	public ArrayList<ListViewHolder> getAllEnfantFokontanySexe(String idFokontany, String filter, String numFilter, int sexe){
		ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Same filter with e.sexe equal to the int written into the SQL.
		String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage";
		where += " WHERE m.id_fokontany=? and Substr(m.num_menage,13,4) like '%' || ? || '%' and e.nom like '%' || ? || '%'";
		where += " and e.sexe = " + sexe + " ";
		where +=  " Order by e.nom asc ";
		Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idFokontany), String.valueOf(numFilter), String.valueOf(filter)});

		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
				item.setId(res.getInt(res.getColumnIndex("emenage")));
				String str = res.getString(res.getColumnIndex("libelle"));
				str = str.replace("null", "");
				item.setLabel(str);
				item.setStatus(res.getInt(res.getColumnIndex("estatuts")));
				array_list.add(item);
			}
		} finally {
			res.close();
		}

		db.close();
		return array_list;
	}



	public ArrayList<ListViewHolder> getAllEnfantFilterFKT(String fokontany, String ecole, String niveau, String classe, String filter, String numFilter){
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
	    SQLiteDatabase db = this.getReadableDatabase();
	    // Conditions in the ON clause of an inner join filter as they would in WHERE, so the
	    // placeholders bind in text order: ecole, niveau, fokontany, classe, filter, numFilter.
	    // ecole is a school label turned into codes by the subquery, and the join on t keeps to
	    // registre_ecole.
	    String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts " +
				"FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage " +
				"INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
				"and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) " +
				"and e.id_niveau=? " +
				"WHERE m.id_fokontany =? "+
				"and e.id_classe = ?" +
				" and e.nom like '%' || ? || '%'" +
				" and Substr(m.num_menage,13,4) like '%' || ? || '%'" +
				" Order by e.nom asc ";
	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(fokontany),
				String.valueOf(classe), String.valueOf(filter), String.valueOf(numFilter)});

		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
	            // Positions 1 and 2 are emenage and mstatuts, the child id and status, so the
	            // select list order has to stay as written.
	            item.setId(res.getInt(1));
				String str = res.getString(res.getColumnIndex("libelle"));
				str = str.replace("null", "");
				item.setLabel(str);
				item.setStatus(res.getInt(2));
				array_list.add(item);
			}
		}
		finally {
			res.close();
		}

	    db.close();
	    return array_list;
	}

	public ArrayList<ListViewHolder> getAllEnfantFilterFKTSexe(String fokontany, String ecole, String niveau, String classe, String filter, String numFilter, int sexe){
		ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Sex-filtered copy of getAllEnfantFilterFKT; the int is written into the SQL, so the six
		// bound values keep the same order.
		String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts " +
				"FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage " +
				"INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
				"and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) " +
				"and e.id_niveau=? " +
				"WHERE m.id_fokontany =? "+
				"and e.id_classe = ?" +
				" and e.nom like '%' || ? || '%'" +
				" and e.sexe = " + sexe + " "+
				" and Substr(m.num_menage,13,4) like '%' || ? || '%'" +
				" Order by e.nom asc ";
		Cursor res =  db.rawQuery(where, new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(fokontany),
				String.valueOf(classe), String.valueOf(filter), String.valueOf(numFilter)});

		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
				item.setId(res.getInt(1));
				String str = res.getString(res.getColumnIndex("libelle"));
				str = str.replace("null", "");
				item.setLabel(str);
				item.setStatus(res.getInt(2));
				array_list.add(item);
			}
		}
		finally {
			res.close();
		}

		db.close();
		return array_list;
	}

	public ArrayList<ListViewHolder> getAllEnfantFilterFKTMAJSexe(String fokontany, String ecole, String niveau, String classe, String filter, String numFilter, int m3){
		ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Filters by fokontany, school code, level, class, name and household part, and by the M3
		// column that addColumnSexeOnEnfant adds with default 1. Here ecole is compared with the
		// code directly, and the label is the child's name alone.
		String where = "SELECT e.nom as libelle ,e.id as emenage,e.status as mstatuts " +
				"FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage "+
				"WHERE m.id_fokontany =?"+
				" and e.id_ecole = ?" +
				" and e.id_niveau=? "+
				"and e.id_classe = ?" +
				" and e.nom like '%' || ? || '%' and M3 =" + m3 +
				" and Substr(m.num_menage,13,4) like '%' || ? || '%'" +
				" Order by e.nom asc ";
		Cursor res =  db.rawQuery(where, new String[]{String.valueOf(fokontany), String.valueOf(ecole), String.valueOf(niveau),
				String.valueOf(classe), String.valueOf(filter), String.valueOf(numFilter)});
		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
				item.setId(res.getInt(1));
				String str = res.getString(res.getColumnIndex("libelle"));
				str = str.replace("null", "");
				item.setLabel(str);
				item.setStatus(res.getInt(2));
				array_list.add(item);
			}
		}
		finally {
			res.close();
		}

		db.close();
		return array_list;
	}


    /**
     * The label is numero_ordre/numero_matricule-nom. addColumnNumOrdreOnEnfant and
     * addColumnMatriculeOnEnfant give those columns the text default null, so an unset child reads
     * null/null-X: removing null/ gives null-X and removing null- gives X; with only the matricule
     * set, null/M12-X becomes M12-X.
     */
    public ArrayList<ListViewHolder> getAllEnfantFilterFKTMAJ(String idFokontany,String ecole,String niveau,String classe,String nom) {
        ArrayList<ListViewHolder> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle " +
                        ",e.id as emenage,e.status as mstatuts " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE m.id_fokontany = ? and e.id_ecole = ?" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ListViewHolder item = new ListViewHolder();
                item.setId(cursor.getInt(1));
                item.setLabel(cursor.getString(cursor.getColumnIndex("libelle")).replace("null/", "").replace("null-", ""));
                item.setStatus(cursor.getInt(2));
                rList.add(item);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Returns Enfant objects with id, nom and id_menage, the last read at position 2, which is the
     * aliased copy named libelle. ecole is a school label matched through table_answer without a
     * name filter, so an equal label in another list also adds its code.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterFKTEcole(String idFokontany,String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE m.id_fokontany = ? and e.id_ecole in (Select code from table_answer where libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Same as the method above with e.sexe equal to the given int.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterFKTEcoleSexe(String idFokontany,String ecole,String niveau,String classe,String nom,String numMenage,int sexe) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE m.id_fokontany = ? and e.id_ecole in (Select code from table_answer where libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%'" +
                        " and e.sexe =" + sexe + " Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Variant matching ecole as a code directly and without the household-number filter.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterFKTMAJ(String idFokontany,String ecole,String niveau,String classe,String nom) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE m.id_fokontany = ? and e.id_ecole = ?" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Children of one fokontany filtered by name and by characters 13 to 16 of num_menage; both
     * are contains matches, and empty strings match any non-NULL value.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterFKT(String idFokontany,String nom, String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE m.id_fokontany = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Sex-filtered copy of getEnfantForQuestionFilterFKT; the bound values keep the same order.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterFKTSexe(String idFokontany,String nom, String numMenage,int sexe) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE m.id_fokontany = ? and e.nom" +
                        " like '%' || ? || '%' and e.sexe =" + sexe +
                        " and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Besides the IN subquery, table_answer is also joined on code, within the registre_ecole list
     * only, so a code that other lists share still returns the child once. There is no fokontany
     * condition.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterEcole(String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();

        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();

        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM menage m INNER JOIN enfant" +
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
                        "WHERE e.id_ecole in (Select t.code from table_answer t where t.libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(numMenage)});
        // Positions 0, 1 and 2 give id, nom and the libelle copy of id_menage as selected; the
        // fourth column is not read.
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        return rList;

    }

    /**
     * Copy of getEnfantForQuestionFilterEcole that also requires e.sexe = 49, a value fixed in the
     * SQL text rather than passed in.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterEcoleF(String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM menage m INNER JOIN enfant" +
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
                        "WHERE e.id_ecole in (Select t.code from table_answer t where t.libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.sexe = 49" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        db.close();
        return rList;
    }

    /**
     * Copy that fixes e.sexe = 48 in the SQL; getEnfantForQuestionFilterG places that test
     * earlier, which does not change which rows match.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterEcoleG( String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query

        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM menage m INNER JOIN enfant" +
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
                        "WHERE e.id_ecole in (Select t.code from table_answer t where t.libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.sexe = 48" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        db.close();

        return rList;
    }

    /**
     * Returns the same rows as getEnfantForQuestionFilterEcoleG, since the order of AND conditions
     * does not affect the result.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterG(String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM menage m INNER JOIN enfant" +
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
                        "WHERE e.id_ecole in (Select t.code from table_answer t where t.libelle = ?)" +
                        " and e.sexe = 48" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        db.close();

        return rList;
    }

    /**
     * Returns the same rows as getEnfantForQuestionFilterEcoleF, with the e.sexe = 49 test written
     * first.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterF(String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM menage m INNER JOIN enfant" +
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' " +
                        "WHERE e.id_ecole in (Select t.code from table_answer t where t.libelle = ?)" +
                        " and e.sexe = 49" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        db.close();

        return rList;
    }

    /**
     * Matches ecole as a code and keeps children whose numero_ordre contains ordre. Unset numbers
     * hold the text null, so a filter such as "ul" also matches children whose number was never
     * set.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterOrdre(String ecole,String niveau,String classe,String nom,String ordre) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE e.id_ecole = ?" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and e.numero_ordre like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(ordre)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        db.close();
        // 3. return
        return rList;
    }

    /**
     * Same shape with numero_matricule as the contains filter; the text null default is matched
     * the same way.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterMatricule(String ecole,String niveau,String classe,String nom,String matricule) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE e.id_ecole = ?" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and e.numero_matricule like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(matricule)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Combines the order and registration-number filters, both of which must match; an empty
     * string for either leaves that test open to any non-NULL value.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterByOrdreMat(String ecole,String niveau,String classe,String nom,String ordre,String matricule) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom" +
                        ",e.id_menage as libelle " +
                        ",e.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE e.id_ecole = ?" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and e.numero_ordre like '%' || ? || '%' and e.numero_matricule like '%' || ? || '%' Order by e.nom asc",
                        new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe),
                                String.valueOf(nom), String.valueOf(ordre), String.valueOf(matricule)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(1));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }

        db.close();
        // 3. return
        return rList;
    }

    /**
     * Commune version: the six characters starting ninth from the end of id_fokontany must equal
     * idFokontany. Columns are id, nom aliased libelle and m.id_menage at position 2, and the text
     * null is stripped from the name.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterKaomininaEcole(String idFokontany,String ecole,String niveau,String classe,String nom,String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom as libelle, m.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE Substr(m.id_fokontany,-9,6) = ? and e.id_ecole in (Select code from table_answer where libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(cursor.getColumnIndex("libelle")).replace("null",""));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();

        return rList;

    }

    /**
     * Sex-filtered copy of the commune query; the int is written into the SQL between the name and
     * household-number tests, so the bind order does not change.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterKaomininaEcoleSexe(String idFokontany,String ecole,String niveau,String classe,String nom,String numMenage,int sexe) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom as libelle, m.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE Substr(m.id_fokontany,-9,6) = ? and e.id_ecole in (Select code from table_answer where libelle = ?)" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%'" +
                        " and e.sexe = " + sexe +
                        " and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(cursor.getColumnIndex("libelle")).replace("null",""));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return rList;

    }

    /**
     * Commune version taking the school as a code and with no household-number filter.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterKaomininaMAJ(String idFokontany,String ecole,String niveau,String classe,String nom) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom as libelle, m.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE Substr(m.id_fokontany,-9,6) = ? and e.id_ecole = ?" +
                        " and e.id_niveau = ?" +
                        " and e.id_classe = ?" +
                        " and e.nom like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(ecole), String.valueOf(niveau),
                                String.valueOf(classe), String.valueOf(nom)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(cursor.getColumnIndex("libelle")).replace("null",""));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return rList;
    }

    /**
     * Commune-wide search by name and household part, with no school, level or class condition.
     */
    public ArrayList<Enfant> getEnfantForQuestionFilterKaominina(String idFokontany, String nom, String numMenage) {
        ArrayList<Enfant> rList = new ArrayList<>();
        // 1. get reference to readable DB
        SQLiteDatabase db = this.getReadableDatabase();
        // 2. build query
        Cursor cursor =
                db.rawQuery("SELECT e.id" +
                        ",e.nom as libelle, m.id_menage " +
                        "FROM enfant e INNER JOIN menage m" +
                        " ON e.id_menage = m.id_menage " +
                        "WHERE Substr(m.id_fokontany,-9,6) = ?" +
                        " and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                        new String[]{String.valueOf(idFokontany), String.valueOf(nom), String.valueOf(numMenage)});
        try{
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Enfant s = new Enfant();
                s.setId(cursor.getInt(0));
                s.setNom(cursor.getString(cursor.getColumnIndex("libelle")).replace("null",""));
                s.setId_menage(cursor.getInt(2));
                rList.add(s);
                cursor.moveToNext();
            }
        }finally {
            cursor.close();
        }
        db.close();
        // 3. return
        return rList;
    }




    //FOR ENFANTS
    /**
     * Get the list of children of a school, level and class in a commune, labelled with their order and registration numbers
     * @param codeFokontany
     * @param ecole
     * @param niveau
     * @param classe
     * @param nom
     * @return
     */
    public  ArrayList<ListViewHolder> getAllEnfantFilterCommuneMAJ(String codeFokontany, String ecole, String niveau, String classe, String nom){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Compared with getAllEnfantFilterFKTMAJ only the fokontany test differs: the six
        // characters starting ninth from the end of id_fokontany must equal codeFokontany, so
        // every fokontany sharing that part is included.
        Cursor res = db.rawQuery( "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE SUBSTR(m.id_fokontany,-9, 6)=? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%'  Order by e.nom asc ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom)} );
        try {
            res.moveToFirst();
            while(!res.isAfterLast()){
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null/","").replace("null-",""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }
    /**
     * Get the list of children of a school, level and class in a commune, filtered on M3
     * @param codeFokontany
     * @param ecole
     * @param niveau
     * @param classe
     * @param nom
     * @param numMenage
     * @param m3
     * @return
     */
    public  ArrayList<ListViewHolder> getAllEnfantFilterCommuneMAJSexe(String codeFokontany, String ecole, String niveau, String classe, String nom, String numMenage, int m3){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The M3 value is written into the SQL while the six strings are bound in order; the label
        // is the name with the text null removed.
        Cursor res = db.rawQuery( "SELECT e.nom as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE SUBSTR(m.id_fokontany,-9, 6)=? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%' and M3 = " +m3+ " and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc  ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while(!res.isAfterLast()){
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null",""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }

    /**
     * Get list of children of a school (by its label), level and class in a commune
     * @param codeFokontany
     * @param ecole
     * @param niveau
     * @param classe
     * @param nom
     * @param numMenage
     * @return
     */
    public  ArrayList<ListViewHolder> getAllEnfantFilterCommune(String codeFokontany, String ecole, String niveau, String classe, String nom, String numMenage){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The ON clause holds the school-label and level tests, so binding starts with ecole and
        // niveau, then codeFokontany, classe, nom and numMenage, following the placeholders in
        // text order.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) and e.id_niveau=? WHERE SUBSTR(m.id_fokontany,-9, 6) =? and e.id_classe = ? and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(codeFokontany), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while(!res.isAfterLast()){
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null",""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }

    /**
     * Get list of children of a school (by its label), level and class in a commune, filtered by sex.
     * @param codeFokontany
     * @param ecole
     * @param niveau
     * @param classe
     * @param nom
     * @param numMenage
     * @param sexe
     * @return
     */

    public  ArrayList<ListViewHolder> getAllEnfantFilterCommuneSexe(String codeFokontany, String ecole, String niveau, String classe, String nom, String numMenage, int sexe){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Sex-filtered copy of getAllEnfantFilterCommune; the int sits between the class and name
        // tests and does not affect the bind order.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage INNER JOIN table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole' and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) and e.id_niveau=? WHERE SUBSTR(m.id_fokontany,-9, 6) =? and e.id_classe = ? and e.sexe = "+sexe+" and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(codeFokontany), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while(!res.isAfterLast()){
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null",""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }

    /**
     * Get children of a school, level and class in a district, to answer a specific question
     * @param codeFokontany
     * @param ecole
     * @param niveau
     * @param classe
     * @param nom
     * @param numMenage
     * @return
     */

    public  ArrayList<Enfant> getEnfantForQuestionFilterDistrika(String codeFokontany, String ecole, String niveau, String classe, String nom, String numMenage){
        ArrayList<Enfant> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // District search on the three characters starting ninth from the end of id_fokontany,
        // with school, level and class as codes. No ORDER BY is given, so rows come in SQLite's
        // order.
        Cursor res = db.rawQuery( "SELECT e.id,e.nom as libelle, m.id_menage FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE Substr(m.id_fokontany,-9,3) =? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%'",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Enfant h = new Enfant();
                h.setId(res.getInt(0));
                h.setNom(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setId_menage(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }

    /**
     * Get children of a commune, filtered by name, household number and sex, to answer a specific question
     * @param codeFokontany
     * @param nom
     * @param numMenage
     * @param sexe
     * @return
     */

    public  ArrayList<Enfant> getEnfantForQuestionFilterKaomininaSexe(String codeFokontany, String nom, String numMenage, int sexe){
        ArrayList<Enfant> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Commune-wide search by name, sex and household part, sorted by name.
        Cursor res = db.rawQuery( "SELECT e.id,e.nom as libelle, m.id_menage FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE Substr(m.id_fokontany,-9,6) =? and e.nom like '%' || ? || '%' and e.sexe = "+sexe+" and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Enfant h = new Enfant();
                h.setId(res.getInt(0));
                h.setNom(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setId_menage(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }

    /**
     * Get list of school's children based on the menage number
     * @param num_menage
     * @param codeEcole
     * @return
     */
    public ArrayList<ListViewHolder> getAllNumEnfantEcoleForView(String num_menage,String codeEcole){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Children of a school code whose four-character household part contains num_menage,
        // unsorted.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE e.id_ecole =? and Substr(m.num_menage,13,4) like '%' || ? || '%'",
                new String[]{String.valueOf(codeEcole), String.valueOf(num_menage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("emenage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("mstatuts")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }


    /**
     * Get the list of children of a school
     * @param id_commune
     * @param districka
     * @param codeEcole
     * @return
     */
    public ArrayList<ListViewHolder> getAllEnfantEcoleForView(int id_commune, int districka, String codeEcole){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Every child of the school code with household part and name as label, unsorted.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE e.id_ecole =?",
                new String[]{String.valueOf(codeEcole)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("emenage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("estatuts")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Get all list of children in a commune, filtered by name and household number
     * @param codeFokontany
     * @param nom
     * @param numMenage
     * @return
     */
    public  ArrayList<ListViewHolder> getAllEnfantCommune(String codeFokontany, String nom, String numMenage){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Here the six-character id_fokontany part is compared with LIKE rather than =, so
        // codeFokontany may carry wildcards; without them it acts as a case-insensitive equality.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE Substr(m.id_fokontany,-9, 6) like ? and Substr(m.num_menage,13,4) like '%' || ? || '%' and e.nom like '%' || ? || '%' Order by e.nom asc ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(numMenage), String.valueOf(nom)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("emenage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("estatuts")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }
    public  ArrayList<ListViewHolder> getAllEnfantCommuneSexe(String codeFokontany, String nom, String numMenage, int sexe){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same as getAllEnfantCommune with e.sexe equal to the given int.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE Substr(m.id_fokontany,-9, 6) like ? and Substr(m.num_menage,13,4) like '%' || ? || '%' and e.nom like '%' || ? || '%' and e.sexe = "+sexe+" Order by e.nom asc ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(numMenage), String.valueOf(nom)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("emenage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("estatuts")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Get list of children of a school, level and class in a district
     * @param codeFokontany
     * @param ecole
     * @param niveau
     * @param classe
     * @param nom
     * @param numMenage
     * @return
     */

    public  ArrayList<ListViewHolder> getAllEnfantFilterDistrika(String codeFokontany, String ecole, String niveau, String classe, String nom, String numMenage){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // District search with school, level and class as codes and contains filters on name and
        // household part, unsorted.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE SUBSTR(m.id_fokontany,-9, 3) =? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%'",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }

        db.close();
        return array_list;
    }



    public  int getCountAnsweredecole(String ecole){
        // Counts distinct children of the school that have class-days rows, working from the
        // coresponsabilite_jour_classe side.
        String selectQuery = "SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe Where id_enfant in (SELECT id From enfant Where id_ecole =?)";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(ecole)});
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public ArrayList<ListViewHolder> getAllAnsweredMenageForView(){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Children with at least one class-days row, labelled by name; id and status are read by
        // positions 1 and 2.
        Cursor res = db.rawQuery( "SELECT nom as libelle ,id,status FROM enfant  where id in (SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe)", null );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }
    public ArrayList<ListViewHolder> getAllAnsweredMenageForViewEcole(String school){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Same list limited to children of the school whose registre_ecole label equals school.
        Cursor res = db.rawQuery( "SELECT nom as libelle ,id,status FROM enfant  where id in (SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe) and id_ecole IN (SELECT code FROM table_answer WHERE name =\"registre_ecole\" AND libelle = ?)",
                new String[]{String.valueOf(school)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }
    /**
     * Get list of answered households, filtered by the head of household's name
     * @param search
     * @param id_commune
     * @return
     */
    public ArrayList<ListViewHolder> getAnsweredMenageForView( String search, String id_commune){
        ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Households that answered iteration 1 and whose chef name or first name contains search.
        // id_fokontany LIKE ? || '%' is a prefix test on the id as text, so "12" matches
        // 1234567890; the label starts with num_recepisse.
        Cursor res = db.rawQuery( "SELECT (IFNULL(num_recepisse,'') || ' - ' || IFNULL(nom_chef_de_menage,'') || ' ' ||  IFNULL(prenom_chef_de_menage,'')) as libelle " +
                ",id_menage,status FROM menage where id_menage in (select id_contact from answers where id_iteration=1) " +
                "AND (nom_chef_de_menage LIKE '%' || ? || '%' OR prenom_chef_de_menage LIKE '%' || ? || '%') AND id_fokontany LIKE ? || '%'" ,
                new String[]{String.valueOf(search), String.valueOf(search), String.valueOf(id_commune)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("id_menage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("status")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }
    /**
     * Get list of household for school's children based on household number
     * @param num_menage
     * @param id_commune
     * @return
     */
    public ArrayList<ListViewHolder> getMenageHasNumBeginForView( String num_menage, String id_commune){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Children whose household number ends in four characters containing num_menage; substr
        // with -4 takes the last four, so 0123456789ABCDEFG gives DEFG.
        Cursor res = db.rawQuery( "SELECT substr(menage.num_menage,-4) || ' - ' || enfant.nom as libelle ,enfant.id ,enfant.status FROM menage INNER JOIN enfant ON menage.id_menage = enfant.id_menage" +
                " Where substr(menage.num_menage,-4) LIKE '%' || ? || '%'" , new String[]{String.valueOf(num_menage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }


    /**
     * Get the list of children in the same school, grade and level in a fokontany
     * @param codefokontany
     * @param school
     * @param niveau
     * @param grade
     * @return
     */
    public ArrayList<ListViewHolder> getEnfantByEcoleNiveauClasseInFokontany(String codefokontany, String school, String niveau, String grade){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The third argument, grade, binds to the class test and the fourth, niveau, to the level
        // test, following placeholder order. Each = (SELECT code ...) uses the first code found
        // for the label, and items carry id_menage rather than the child id.
        Cursor res = db.rawQuery( "SELECT nom as libelle ,id_menage,status FROM enfant where id_menage in (select id_menage from menage " +
                        "where id_fokontany =?) " +
                        "\t\t\t\t\t\t\t\t\t\t\t   and id_ecole = (SELECT code FROM table_answer WHERE name = \"registre_ecole\" AND libelle = ? ) " +
                        "and id_classe = (SELECT code FROM table_answer WHERE name = \"registre_classe\" AND libelle = ? )" +
                        " and id_niveau = (SELECT code FROM table_answer WHERE name = \"registre_niveau\" AND libelle = ? )"
                , new String[]{String.valueOf(codefokontany), String.valueOf(school), String.valueOf(grade), String.valueOf(niveau)});
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("id_menage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("status")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }

    /**
     * Get the list of children in the same school, grade and level in a commune
     * @param codecommune
     * @param school
     * @param niveau
     * @param grade
     * @return
     */
    public ArrayList<ListViewHolder> getEnfantByEcoleNiveauClasseInCommune(String codecommune, String school, String niveau, String grade){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Commune counterpart: households are picked by the six characters starting ninth from the
        // end of id_fokontany, with the same bind order.
        Cursor res = db.rawQuery( "SELECT nom as libelle ,id_menage,status FROM enfant where id_menage in (select id_menage from menage " +
                        "where SUBSTR(id_fokontany, -9, 6) =?) " +
                        "\t\t\t\t\t\t\t\t\t\t\t   and id_ecole = (SELECT code FROM table_answer WHERE name = \"registre_ecole\" AND libelle = ? ) " +
                        "and id_classe = (SELECT code FROM table_answer WHERE name = \"registre_classe\" AND libelle = ? )" +
                        " and id_niveau = (SELECT code FROM table_answer WHERE name = \"registre_niveau\" AND libelle = ? )"
                , new String[]{String.valueOf(codecommune), String.valueOf(school), String.valueOf(grade), String.valueOf(niveau)});
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(res.getColumnIndex("id_menage")));
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null", ""));
                h.setStatus(res.getInt(res.getColumnIndex("status")));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            res.close();
        }
        db.close();
        return array_list;
    }




    /**
     * Every child with id, nom and id_menage, unfiltered and unsorted.
     */
    public ArrayList<Enfant> getEnfantForQuestion() {
        ArrayList<Enfant> listEnfant = new ArrayList<Enfant>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id,nom,id_menage FROM enfant";

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Enfant enfant = new Enfant();
                enfant.setId(cursor.getInt(0));
                enfant.setNom(cursor.getString(1));
                enfant.setId_menage(cursor.getInt(2));

                listEnfant.add(enfant);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return listEnfant;

    }

    /**
     * Children of one school code with id, nom and id_menage.
     */
    public ArrayList<Enfant> getEnfantForQuestionEcole(String ecole) {
        ArrayList<Enfant> listEnfant = new ArrayList<Enfant>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id,nom,id_menage FROM enfant where id_ecole = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ecole)});

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Enfant enfant = new Enfant();
                enfant.setId(cursor.getInt(0));
                enfant.setNom(cursor.getString(1));
                enfant.setId_menage(cursor.getInt(2));

                listEnfant.add(enfant);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return listEnfant;

    }

    /**
     * Every registre_ecole label wrapped in a TableModel.
     */
    public ArrayList<TableModel> getEcole() {
        ArrayList<TableModel> listEcole = new ArrayList<TableModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT libelle FROM table_answer WHERE name =\"registre_ecole\"";

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                TableModel ecole = new TableModel();
                ecole.setEcole(cursor.getString(0));


                listEcole.add(ecole);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return listEcole;

    }

    /**
     * The same labels as getEcole as plain strings.
     */
    public ArrayList<String> getEcole1() {
        ArrayList<String> listEcole = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT libelle FROM table_answer WHERE name =\"registre_ecole\"";

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                listEcole.add(cursor.getString(0));
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return listEcole;

    }

    /**
     * Exact match of periode against the name in either language; with several matches the last id
     * wins, and 0 when none.
     */
    public int getid_coresponsabilite_periode_paiement(String periode) {
        int id_coresponsabilite_periode_paiement = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id_coresponsabilite_periode_paiement from periode WHERE nom_periode = ? \n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t OR nom_peride_mg = ? ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(periode), String.valueOf(periode)});

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id_coresponsabilite_periode_paiement = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return id_coresponsabilite_periode_paiement;

    }

    /**
     * Prefix version of the method above: "Per" matches any name starting with Per,
     * case-insensitively for ASCII letters.
     */
    public int getid_coresponsabilite_periode_paiementTrue(String periode) {
        int id_coresponsabilite_periode_paiement = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id_coresponsabilite_periode_paiement from periode WHERE nom_periode like ? || '%' \n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t OR nom_peride_mg like ? || '%' ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(periode), String.valueOf(periode)});

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id_coresponsabilite_periode_paiement = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return id_coresponsabilite_periode_paiement;

    }

    /**
     * Jour classe relation
     */

    public int getIdJourclasse(int idEnfant) {
        // Returns the child's class-days row id; with rows for several periods the last one the
        // cursor yields wins, and 0 when none. getIdJourClasseByIdCorespPaiement picks the row of
        // one period instead.
        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id_jour_classe from coresponsabilite_jour_classe " +
                " WHERE id_enfant=" + idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return id;

    }

    /**
     * Finds the class-days row of a child for one payment period; 0 when none.
     */
    public int getIdJourClasseByIdCorespPaiement(int id_coresp_paiment, int id_enfant) {
        int idJourClasse = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id_jour_classe" +
                " FROM coresponsabilite_jour_classe" +
                " WHERE id_coresponsabilite_periode_paiment = " + id_coresp_paiment+
                " AND id_enfant = "+id_enfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                idJourClasse = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return idJourClasse;
    }


    /**
     * nombre_jour_classe of the child's class-days row; with several periods the last row's value
     * is returned, and 0 when none.
     */
    public int getNbJourClasse(int idEnfant) {
        int nombre_Jour = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT nombre_jour_classe FROM coresponsabilite_jour_classe" +
                " WHERE id_enfant = "+idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                nombre_Jour = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return nombre_Jour;
    }

    /**
     * jour_de_classe1 of the child, readable once addColumnJourClasse1OnEnfant has run; last row
     * wins, 0 when none.
     */
    public int getNbJourClasse1(int idEnfant) {
        int nombreJourClasse1 = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT jour_de_classe1 FROM coresponsabilite_jour_classe" +
                " WHERE id_enfant = "+idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                nombreJourClasse1 = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return nombreJourClasse1;
    }

    /**
     * jour_de_classe2 of the child, readable once addColumnJourClasse2OnEnfant has run; last row
     * wins, 0 when none.
     */
    public int getNbJourClasse2(int idEnfant) {
        int nombreJourClasse2 = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT jour_de_classe2 FROM coresponsabilite_jour_classe" +
                " WHERE id_enfant = "+idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                nombreJourClasse2 = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return nombreJourClasse2;
    }


    /**
     * Same query as getIdJourClasseByIdCorespPaiement with a boxed result; it still returns 0
     * rather than null when nothing matches.
     */
    public Integer getIdJourClasseByIdCorespPaiementInteger(int id_coresp_paiment, int id_enfant) {
        Integer idJourClasse = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id_jour_classe" +
                " FROM coresponsabilite_jour_classe" +
                " WHERE id_coresponsabilite_periode_paiment = " + id_coresp_paiment+
                " AND id_enfant = "+id_enfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                idJourClasse = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return idJourClasse;
    }

    /**
     * Month labels of the period whose name starts with periode in either language; the = (SELECT
     * ...) takes the first matching period when the prefix fits several.
     */
    public ArrayList<String> getMoisByNomperiode(String periode) {
        ArrayList<String> liste_mois = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT libelle_mois FROM periode_mois WHERE id_coresponsabilite_periode_paiement = " +
                "(SELECT id_coresponsabilite_periode_paiement from periode WHERE nom_periode like ? || '%' \n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t    OR nom_peride_mg like ? || '%' )";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(periode), String.valueOf(periode)});

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                liste_mois.add(cursor.getString(0));
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return liste_mois;
    }


    /**
     * **************Coresponsabilite Answer*************
     */

    public CoresponsabiliteAnswer getAnswerByMoisAndIdjourClasse(int idjourClasse, String mois) {
        // Reads the month row by column position: 0 id_answer, 1 id_jour_classe, 2 code_mois, 3
        // valeur_justifie, 4 valeur_non_justifie, the order onCreate declares.
        CoresponsabiliteAnswer coresponsabiliteAnswer = new CoresponsabiliteAnswer();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM coresponsabilite_answer \n"
                + "WHERE code_mois = ? "
                + "AND id_jour_classe = " + idjourClasse;


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mois)});
        // With no row moveToFirst returns false and getInt throws CursorIndexOutOfBoundsException,
        // which the empty catch swallows, so the object comes back with whatever its constructor
        // set.
        try {
            cursor.moveToFirst();
            coresponsabiliteAnswer.setId_answer(cursor.getInt(0));
            coresponsabiliteAnswer.setId_jour_classe(cursor.getInt(1));
            coresponsabiliteAnswer.setCode_mois(cursor.getString(2));
            coresponsabiliteAnswer.setValeur_justifie(cursor.getInt(3));
            coresponsabiliteAnswer.setValeur_non_justifie(cursor.getInt(4));
        } catch (Exception e) {
        } finally {
            cursor.close();
        }

        db.close();
        return coresponsabiliteAnswer;
    }


    /**
     * Modules in ordre_module order, labelled from libelle_module_fr when lang is "fr" and from
     * libelle_module_mg otherwise; status is set to 1 for each item.
     */
    public List<ListViewHolder> getAllModuleForView(String lang) {

        SQLiteDatabase db = this.getReadableDatabase();

        List<ListViewHolder> modules = new ArrayList<ListViewHolder>();

        String query = "select id_module_question,libelle_module_mg,libelle_module_fr," +
                "ordre_module from module_question order by ordre_module asc";

        Cursor cursor = db.rawQuery(query, null);

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                ListViewHolder holder = new ListViewHolder();
                holder.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_module_question"))));

                if ("fr".equals(lang)) {
                    holder.setLabel(cursor.getString(cursor.getColumnIndex("libelle_module_fr")));
                } else {
                    holder.setLabel(cursor.getString(cursor.getColumnIndex("libelle_module_mg")));
                }
                holder.setStatus(1);
                holder.setOrdre(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ordre_module"))));
                modules.add(holder);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        db.close();
        return modules;
    }

    /**
     * ******************Module view*********************
     */

    public void updateMenageStatusForView(int idMenage, int status) {
        // Writes the status number into menage; both ints are placed into the SQL text.
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE menage set status = " + status + " where id_menage = " + idMenage;

        db.execSQL(query);

        db.close();
    }

    /**
     * Sets a household's status to 2, the value updateEnfantStatusToinexist uses for children.
     */
    public void updateMenageStatusToinexist(int idMenage) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE menage set status = 2 " + " where id_menage = " + idMenage;

        db.execSQL(query);

        db.close();
    }

    /**
     * Sets a child's status; the values written elsewhere here are 1 in restaurerStatusEnfant, 2
     * and 3.
     */
    public void updateEfantStatusForView(int idEnfant, int status) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set status = " + status + " where id = " + idEnfant;

        db.execSQL(query);

        db.close();
    }

    /**
     * Returns the child id itself when it has a class-days row and 0 otherwise, so for id 57 the
     * answer is 57 or 0 and a non-zero result means present.
     */
    public int isCores(int idEnfant) {

        int id = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id_enfant from coresponsabilite_jour_classe Where id_enfant = " + idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                id = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return id;
    }

    /**
     * Child's status, 0 when the child is missing; getInt on NULL also reads 0.
     */
    public int getEfantStatus(int idEnfant) {
        int status = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select status FROM enfant where id =" + idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                status = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return status;

    }

    /**
     * numero_ordre as an int; the text null default reads as 0 through getInt.
     */
    public int getEfantOrdre(int idEnfant) {
        int ordre = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select numero_ordre FROM enfant where id =" + idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ordre = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return ordre;

    }

    /**
     * numero_matricule as text, which can be the text null from the column default.
     */
    public String getEfantMatricule(int idEnfant) {
        String matricule = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select numero_matricule FROM enfant where id =" + idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                matricule = cursor.getString(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return matricule;

    }


    /**
     * annee_scolaire as text, "" when the child is missing and null when the column is NULL.
     */
    public String getEfantAnneeScolaire(int idEnfant) {
        String anneeScolaire = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "select annee_scolaire FROM enfant where id =" + idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                anneeScolaire = cursor.getString(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return anneeScolaire;

    }

    /**
     * inexistant Enfant
     */
    public void updateEnfantStatusToinexist(int idEnfant) {
        // Marks one child with status 2, binding the id through execSQL's argument array.
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set status = 2 " + " where id = ?";

        db.execSQL(query, new Object[]{idEnfant});
        db.close();
    }

    /**
     * insert matricule
     * @param idEnfant
     * @param matricule
     */

    public void InsertMatriculeEnfant(int idEnfant, String matricule) {
        // Sets numero_matricule from a bound value, with the id written into the SQL.
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set numero_matricule = ? where id = " + idEnfant;

        db.execSQL(query, new Object[]{String.valueOf(matricule)});
        db.close();
    }

    /**
     * insert Ordre
     * @param idEnfant
     * @param ordre
     */

    public void InsertOrdreEnfant(int idEnfant, int ordre) {
        // Sets numero_ordre; both ints are written into the SQL text.
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set numero_ordre = " + ordre + " where id = " + idEnfant;

        db.execSQL(query);
        db.close();
    }


    /**
     * insert annee scolaire
     * @param idEnfant
     * @param anneeScolaire
     */

    public void InsertAnneeScolaire(int idEnfant, String anneeScolaire) {
        // Sets annee_scolaire from a bound string.
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set annee_scolaire = ? where id = " + idEnfant;

        db.execSQL(query, new Object[]{String.valueOf(anneeScolaire)});
        db.close();
    }

    /**
     * ******************alter table******************
     */

    public void addColumnStatusOnMenage() {
        // ALTER TABLE ADD COLUMN throws SQLiteException when the column is already there, so the
        // add methods are paired with checks that read the column list first.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE menage ADD COLUMN status INTEGER DEFAULT 1";
        db.execSQL(query);
    }

    /**
     * Adds status to enfant with default 1, checked by isStatusColumnExiste or
     * isStatusColumnEnfant.
     */
    public void addColumnStatusOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN status INTEGER DEFAULT 1";
        db.execSQL(query);
    }

    /**
     * Java turns + null + into the text null, so the default is the SQL string 'null', not NULL;
     * that is what the label methods strip as null/ and null-, and what getInt reads as 0.
     */
    public void addColumnMatriculeOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN numero_matricule VARCHAR(25) DEFAULT '" + null + "'";
        db.execSQL(query);
    }

    /**
     * Adds M3 with default 1, the column getAllEnfantFilterFKTMAJSexe and
     * getAllEnfantFilterCommuneMAJSexe compare with; isSexeColumnExiste checks for it.
     */
    public void addColumnSexeOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN M3 INTEGER DEFAULT 1";
        db.execSQL(query);
    }

    /**
     * annee_scolaire has no default, so existing rows hold NULL; isAnneScolaireColumnExiste checks
     * for it.
     */
    public void addColumnAnneScolaireOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN annee_scolaire VARCHAR(10)";
        db.execSQL(query);
    }

    /**
     * numero_ordre gets the same text null default as numero_matricule; isNumOrdreExiste checks
     * for it.
     */
    public void addColumnNumOrdreOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN numero_ordre VARCHAR(10) DEFAULT '" + null + "'";
        db.execSQL(query);
    }

    /**
     * Adds jour_de_classe1 with default 0 to coresponsabilite_jour_classe;
     * isNombreJourColumnEnfant1 checks for it and insertToCoresponsabilite_jour_classe writes it.
     */
    public void addColumnJourClasse1OnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN jour_de_classe1 INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    /**
     * Adds jour_de_classe2 with default 0; isNombreJourColumnEnfant2 checks for it.
     */
    public void addColumnJourClasse2OnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN jour_de_classe2 INTEGER DEFAULT 0";
        db.execSQL(query);
    }



    /**
     * Adds id_ecole with default 0 to coresponsabilite_jour_classe, checked by isEcoleInCores and
     * read by getJourClasseByIdEcoleClasseNiveau1 and 2.
     */
    public void addColumnIdEcole() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN id_ecole INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    /**
     * Adds id_niveau with default 0, checked by isNiveauInCores.
     */
    public void addColumnIdNiveau() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN id_niveau INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    /**
     * Adds id_classe with default 0, checked by isClasseInCores.
     */
    public void addColumnIdClasse() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN id_classe INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    /**
     * A LIMIT 0 query returns no rows but still describes the columns, so getColumnIndex tells
     * whether M3 exists; an exception, such as a missing enfant table, reads as false.
     */
    public boolean isSexeColumnExiste() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT * FROM enfant LIMIT 0",
                    null
            );

            int nameColumnIndex = c.getColumnIndex("M3");

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same column check for numero_matricule.
     */
    public boolean isMatriculeColumnExiste() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT * FROM enfant LIMIT 0",
                    null
            );

            int nameColumnIndex = c.getColumnIndex("numero_matricule");

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same column check for status on enfant.
     */
    public boolean isStatusColumnExiste() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT * FROM enfant LIMIT 0",
                    null
            );

            int nameColumnIndex = c.getColumnIndex("status");

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same column check for annee_scolaire.
     */
    public boolean isAnneScolaireColumnExiste() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT * FROM enfant LIMIT 0",
                    null
            );

            int nameColumnIndex = c.getColumnIndex("annee_scolaire");

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same column check for numero_ordre.
     */
    public boolean isNumOrdreExiste() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT * FROM enfant LIMIT 0",
                    null
            );

            int nameColumnIndex = c.getColumnIndex("numero_ordre");

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * True when a child with that id has status 2; moveToFirst decides, since an id column that is
     * present never gives index -1.
     */
    public boolean isInExist(int idEnfant) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT id FROM enfant Where id= ? and status =" + 2 + " ",
                    new String[]{String.valueOf(idEnfant)}
            );

            int nameColumnIndex = c.moveToFirst() ? c.getColumnIndex("id") : -1;

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * True when some child already has that numero_matricule; the text null default counts as a
     * value, so "null" returns true while unset rows exist.
     */
    public boolean isMatriculeExist(String matricule) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT id FROM enfant Where numero_matricule= ?",
                    new String[]{String.valueOf(matricule)}
            );

            int nameColumnIndex = c.moveToFirst() ? c.getColumnIndex("id") : -1;

            if (nameColumnIndex != -1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }




    /**
     * Returns the id of the child with that numero_matricule, the last one when several share it,
     * and 0 when none; the id is parsed from text.
     */
    public int isMatriculeExistInEnfant(String matricule) {
        SQLiteDatabase db = this.getReadableDatabase();

				String req = "select id from enfant where numero_matricule = ?";

				Cursor cursor = db.rawQuery(req, new String[]{String.valueOf(matricule)});
				int idEnfant = 0;
				try {

					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							idEnfant = Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("id")));

							cursor.moveToNext();
						}
					}
				}finally{
				    cursor.close();
                }
				db.close();
        return idEnfant;
    }


    /**
     * Same query and result as isMatriculeExistInEnfant.
     */
    public int getMatricule(String matricule) {
        SQLiteDatabase db = this.getReadableDatabase();

				String req = "select id from enfant where numero_matricule = ?";

				Cursor cursor = db.rawQuery(req, new String[]{String.valueOf(matricule)});
				int idEnfant = 0;
				try {

					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							idEnfant = Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("id")));

							cursor.moveToNext();
						}
					}
				}finally{
				    cursor.close();
                }
				db.close();
				return idEnfant;
    }



	/**
	 * Same check as isStatusColumnExiste with a null test on the cursor.
	 */
	public boolean isStatusColumnEnfant() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM enfant LIMIT 0", null);
			if (cursor != null) {
				if (cursor.getColumnIndex("status") != -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception Exp) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Column check for jour_de_classe1 on coresponsabilite_jour_classe, used before
	 * addColumnJourClasse1OnEnfant.
	 */
	public boolean isNombreJourColumnEnfant1() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM coresponsabilite_jour_classe LIMIT 0", null);

			if (cursor != null ) {
				if (cursor.getColumnIndex("jour_de_classe1") != -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception Exp) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Column check for jour_de_classe2 on coresponsabilite_jour_classe.
	 */
	public boolean isNombreJourColumnEnfant2() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM coresponsabilite_jour_classe LIMIT 0", null);

			if (cursor != null ) {
				if (cursor.getColumnIndex("jour_de_classe2") != -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception Exp) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Column check for id_ecole on coresponsabilite_jour_classe.
	 */
	public boolean isEcoleInCores() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM coresponsabilite_jour_classe LIMIT 0", null);

			if (cursor != null ) {
				if (cursor.getColumnIndex("id_ecole") != -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception Exp) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Column check for id_classe on coresponsabilite_jour_classe.
	 */
	public boolean isClasseInCores() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM coresponsabilite_jour_classe LIMIT 0", null);

			if (cursor != null ) {
				if (cursor.getColumnIndex("id_classe") != -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception Exp) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Column check for id_niveau on coresponsabilite_jour_classe.
	 */
	public boolean isNiveauInCores() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM coresponsabilite_jour_classe LIMIT 0 ", null);

			if (cursor != null ) {
				if (cursor.getColumnIndex("id_niveau") != -1)
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception Exp) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Parses the contact's answer to variable H3b; the last row wins, 0 when none, and text such
	 * as "-" throws NumberFormatException.
	 */
	public int getH3bAnswer(int idMenage) {
		SQLiteDatabase db = this.getReadableDatabase();
		String req = "select answer from answers where variable='H3b' and id_contact="+ idMenage;

		Cursor cursor = db.rawQuery(req, null);
		int reponse = 0;
		try {

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					reponse = Integer.parseInt(cursor.getString(cursor.getColumnIndex("answer")));
					cursor.moveToNext();
				}
			}
		}finally{
			cursor.close();
		}
		db.close();
		return reponse;
	}

	/**
	 * Counts the contact's rows whose variable is H4a by stepping through them; with one such row
	 * per iteration this equals the number of iterations answered.
	 */
	public int getH4aCount(int idMenage) {
		SQLiteDatabase db = this.getReadableDatabase();
		String req = "select answer from answers where variable='H4a' and id_contact="+ idMenage;

		Cursor cursor = db.rawQuery(req, null);
		int reponse = 0;
		try {

			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					reponse++;
					cursor.moveToNext();
				}
			}
		}finally{
			cursor.close();
		}
		db.close();
		return reponse;
	}


	
	/**
	 * Restaurer l'ENFANT
	 * */
	public void restaurerStatusEnfant() {
		// Sets status 1 on every child, clearing the 2 and 3 marks the other status methods write.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("UPDATE enfant set status = 1 ");
	}

	/**
	 * Passe à 3 le statut des enfants présents dans coresponsabilite_jour_classe
	 * */
	public void updatestatusEnfant() {
		// Children with class-days rows get status 3; errors from execSQL are caught and logged as
		// KO.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("UPDATE enfant\n" +
					"SET status = 3\n" +
					"where id in (SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe)");
			Log.d("STATUS Enfant ", "OK ");

		} catch (Exception x) {
			Log.d("STATUS Enfant ", "KO ");
		}
	}

	/**
	 * Passe à 2 le statut des enfants présents dans coresponsabilite_jour_classe
	 * */
	public void updatestatusEnfantToinexistant() {
		// Gives the same set of children status 2; run after updatestatusEnfant, it overwrites
		// their 3.
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("UPDATE enfant\n" +
					"SET status = 2\n" +
					"where id in (SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe)");
			Log.d("STATUS Enfant ", "OK ");

		} catch (Exception x) {
			Log.d("STATUS Enfant ", "KO ");
		}
	}


	/** VIDER LA TABLE coresponsabilite_answer**/
	public void viderCorespAnswer() {
		// Deletes every month row. AUTOINCREMENT keeps its counter in sqlite_sequence, so new
		// id_answer values continue above the old maximum instead of restarting at 1.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE from coresponsabilite_answer");
	}
	/** VIDER LA TABLE coresponsabilite_jour_classe**/
	public void viderCorespJourClasse() {
		// Deletes every class-days row; month rows pointing to them stay unless viderCorespAnswer
		// runs too, and id_jour_classe numbering continues as above.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE from coresponsabilite_jour_classe");
	}

//nom ecole classe niveau ordre matricule
public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseFilter(String nom,String ecole,String classe,String niveau,String ordre ,String matricule) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ," +
				"e.id as emenage, e.status as mstatuts" + " FROM " +
				"enfant e INNER JOIN "
				+ "menage m ON e.id_menage"
				+ " = m.id_menage";

		selectQuery = selectQuery + " WHERE e.nom like ? and e.id_ecole = ?"
				+ " and e.id_classe = ? and e.id_niveau = ?"
				+ " and e.numero_ordre like ? and e.numero_matricule like ?"
				+ " Order by e.nom asc ";

    // The % wrapping is done in Java here, so "ab" is bound as %ab% for nom, ordre and matricule;
    // a child whose numero_ordre or numero_matricule is SQL NULL is not matched by LIKE.
    Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(ecole),
            String.valueOf(classe), String.valueOf(niveau), "%" + ordre + "%", "%" + matricule + "%"});

    try {
        if (cursor.moveToFirst()) {

            do {
								ListViewHolder mListViewHolder = new ListViewHolder();
								mListViewHolder.setId(cursor.getInt(cursor
                        .getColumnIndex("emenage")));
								mListViewHolder
                        .setLabel(cursor.getString(cursor
                                .getColumnIndex("libelle")).replace("null/", "").replace("null-", ""));
								mListViewHolder.setStatus(cursor.getInt(cursor
                        .getColumnIndex("mstatuts")));
								stringList.add(mListViewHolder);
            } while (cursor.moveToNext());
        }
    } finally {
        cursor.close();
    }

    db.close();

				return stringList;
}

	//nom ecole classe niveau ordre
	public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseOrdre(String nom,String ecole,String classe,String niveau,String ordre) {
		// Same as getAllEnfantEcoleNiveauClasseFilter without the registration-number test.
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();

				String selectQuery = "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ," +
						"e.id as emenage, e.status as mstatuts" + " FROM " +
						"enfant e INNER JOIN "
						+ "menage m ON e.id_menage"
						+ " = m.id_menage";

				selectQuery = selectQuery + " WHERE e.nom like ? and e.id_ecole = ?"
						+ " and e.id_classe = ? and e.id_niveau = ?"
						+ " and e.numero_ordre like ? Order by e.nom asc ";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(ecole),
				String.valueOf(classe), String.valueOf(niveau), "%" + ordre + "%"});

		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor
							.getColumnIndex("emenage")));
					mListViewHolder
							.setLabel(cursor.getString(cursor
									.getColumnIndex("libelle")).replace("null/", "").replace("null-", ""));
					mListViewHolder.setStatus(cursor.getInt(cursor
							.getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		db.close();

		return stringList;
	}


		/**
		 * Returns the label of an entry of list name whose code starts with code; with several
		 * matches the last row wins, so a short prefix can return any one of them.
		 */
		public String getCommuneToFKT(String name,String code) {
			SQLiteDatabase db = this.getReadableDatabase();
			String libelle = "";

			String selectQuery = "SELECT libelle FROM table_answer WHERE name = ? and code like ?";

			Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name), code + "%"});
			try {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						libelle = cursor.getString(0);
						cursor.moveToNext();
					}
				}
			} finally {
				cursor.close();
			}
			db.close();

			return libelle;
		}

	/**
	 * retourne le libelle du name
	 */
	public String getLibelle(String name,String code) {
		// Exact lookup of a label by list name and code; "" when none.
		SQLiteDatabase db = this.getReadableDatabase();
		String libelle = "";

		String selectQuery = "SELECT libelle FROM table_answer WHERE name = ? and code = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name), String.valueOf(code)});
		try {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					libelle = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}
		db.close();

		return libelle;
	}

	//nom ecole classe niveau matricule
	public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseMatricule(String nom,String ecole,String classe,String niveau,String matricule) {
		// Same as getAllEnfantEcoleNiveauClasseFilter without the order-number test.
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();

				String selectQuery = "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ," +
						"e.id as emenage, e.status as mstatuts" + " FROM " +
						"enfant e INNER JOIN "
						+ "menage m ON e.id_menage"
						+ " = m.id_menage";

				selectQuery = selectQuery + " WHERE e.nom like ? and e.id_ecole = ?"
						+ " and e.id_classe = ? and e.id_niveau = ?"
						+ " and e.numero_matricule like ? Order by e.nom asc ";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(ecole),
				String.valueOf(classe), String.valueOf(niveau), "%" + matricule + "%"});

		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor
							.getColumnIndex("emenage")));
					mListViewHolder
							.setLabel(cursor.getString(cursor
									.getColumnIndex("libelle")).replace("null/", "").replace("null-", ""));
					mListViewHolder.setStatus(cursor.getInt(cursor
							.getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		db.close();

		return stringList;
	}

	/**
	 * Children by name, school code, class and level, labelled with order and registration
	 * numbers; the seven-argument overload below adds a household-number filter and uses the
	 * household part as label.
	 */
	public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasse(String nom,String ecole,String classe,String niveau) {
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ," +
				"e.id as emenage, e.status as mstatuts" + " FROM " +
				"enfant e INNER JOIN "
				+ "menage m ON e.id_menage"
				+ " = m.id_menage";

		selectQuery = selectQuery + " WHERE e.nom like ? and e.id_ecole = ?"
				+ " and e.id_classe = ? and e.id_niveau = ? Order by e.nom asc " ;


		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(ecole),
				String.valueOf(classe), String.valueOf(niveau)});


		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor.getColumnIndex("emenage")));
					mListViewHolder.setLabel(cursor.getString(cursor.getColumnIndex("libelle")).replace("null/", "").replace("null-",""));
					mListViewHolder.setStatus(cursor.getInt(cursor.getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		db.close();
		return stringList;
	}
	/**
	 * Households whose chef name contains nom and whose six-character id_fokontany part equals
	 * fokontany; id and status are read by positions 1 and 2.
	 */
	public ArrayList<ListViewHolder> getMenageHasNomBeginForCommune(String nom,String fokontany) {
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT ("
				+ "IFNULL(SUBSTR(num_menage,12,4),'')" + "||'-'||" + "IFNULL(nom_chef_de_menage,'')"
				+ " || ' ' ||  " + "IFNULL(prenom_chef_de_menage,'')"
				+") as libelle ,id_menage,status FROM "
				+ "menage WHERE nom_chef_de_menage LIKE ?"+
				" And SUBSTR(id_fokontany, -9, 6)=?";


		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(fokontany)});


		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(1));
					mListViewHolder.setLabel(cursor.getString(cursor.getColumnIndex("libelle")).replace("null", ""));
					mListViewHolder.setStatus(cursor.getInt(2));
					stringList.add(mListViewHolder);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		db.close();
		return stringList;
	}
	/**
	 * Children whose name contains nom; the items carry id_menage and the child's status.
	 */
	public ArrayList<ListViewHolder> getEnfantHasNomBeginForLocation(String nom,String niveau) {
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT nom as libelle ,id_menage,status FROM "
				+ "enfant WHERE nom LIKE ?" ;

		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%"});


		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(1));
					mListViewHolder.setLabel(cursor.getString(cursor.getColumnIndex("libelle")).replace("null", ""));
					mListViewHolder.setStatus(cursor.getInt(2));
					stringList.add(mListViewHolder);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		db.close();
		return stringList;
	}

	/**
	 * Filters by name, household part (characters 13 to 16 of num_menage), school code, class and
	 * level, sorted by name.
	 */
	public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasse(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
				"e.id as emenage, e.status as mstatuts" + " FROM " +
				"enfant e INNER JOIN "
				+ "menage m ON e.id_menage"
				+ " = m.id_menage";
		selectQuery = selectQuery + " WHERE e.nom like ? and Substr(m.num_menage,13,4) like ? and e.id_ecole = ?"
				+ " and e.id_classe = ? and e.id_niveau = ? Order by e.nom asc " ;


		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", "%" + numero + "%",
				String.valueOf(ecole), String.valueOf(classe), String.valueOf(niveau)});


		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor
							.getColumnIndex("emenage")));
					mListViewHolder
							.setLabel(cursor.getString(cursor
									.getColumnIndex("libelle")).replace("null", ""));
					mListViewHolder.setStatus(cursor.getInt(cursor
							.getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}

		db.close();
		return stringList;
	}

  public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasse1(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();
    // Same selection as the overload above except that the school is given by label, with the join
    // on t keeping to registre_ecole.
    String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
        "e.id as emenage, e.status as mstatuts" + " FROM " +
        "menage m INNER JOIN "
        + "enfant e ON m.id_menage"
        + " = e.id_menage"
        +" INNER JOIN "
				+ "table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole'";

    // Here ecole is matched against table_answer.libelle, so callers pass the school label rather
    // than its code. The extra join on t keeps to the registre_ecole list, so a code that other
    // lists share still yields one row per child.
    selectQuery = selectQuery + " WHERE e.nom like ? and Substr(m.num_menage,13,4) like ? and e.id_ecole in (Select t.code from table_answer t where t.libelle=?"
        + ")and e.id_classe = ? and e.id_niveau = ? Order by e.nom asc " ;


    Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", "%" + numero + "%",
        String.valueOf(ecole), String.valueOf(classe), String.valueOf(niveau)});


    try {
      if (cursor.moveToFirst()) {

        do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor
              .getColumnIndex("emenage")));
					mListViewHolder
              .setLabel(cursor.getString(cursor
                  .getColumnIndex("libelle")).replace("null", ""));
					mListViewHolder.setStatus(cursor.getInt(cursor
              .getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }

    db.close();
    return stringList;
  }

  /**
   * Copy of getAllEnfantEcoleNiveauClasse1 with e.sexe = 48 fixed in the SQL text.
   */
  public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseG(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
        "e.id as emenage, e.status as mstatuts" + " FROM " +
        "menage m INNER JOIN "
        + "enfant e ON m.id_menage"
        + " = e.id_menage"
        +" INNER JOIN "
				+ "table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole'";

    selectQuery = selectQuery + " WHERE e.nom like ? and Substr(m.num_menage,13,4) like ? and e.id_ecole in (Select t.code from table_answer t where t.libelle=?"
        + ")and e.id_classe = ? and e.sexe = 48 and e.id_niveau = ? Order by e.nom asc " ;


    Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", "%" + numero + "%",
        String.valueOf(ecole), String.valueOf(classe), String.valueOf(niveau)});


    try {
      if (cursor.moveToFirst()) {

        do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor
              .getColumnIndex("emenage")));
					mListViewHolder
              .setLabel(cursor.getString(cursor
                  .getColumnIndex("libelle")).replace("null", ""));
					mListViewHolder.setStatus(cursor.getInt(cursor
              .getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }

    db.close();
    return stringList;
  }

  /**
   * Copy of getAllEnfantEcoleNiveauClasse1 with e.sexe = 49 fixed in the SQL text.
   */
  public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseF(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
        "e.id as emenage, e.status as mstatuts" + " FROM " +
        "menage m INNER JOIN "
        + "enfant e ON m.id_menage"
        + " = e.id_menage"
        +" INNER JOIN "
				+ "table_answer t ON t.code = e.id_ecole and t.name = 'registre_ecole'";

    selectQuery = selectQuery + " WHERE e.nom like ? and Substr(m.num_menage,13,4) like ? and e.id_ecole in (Select t.code from table_answer t where t.libelle=?"
        + ")and e.id_classe = ? and e.sexe = 49 and e.id_niveau = ? Order by e.nom asc " ;


    Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", "%" + numero + "%",
        String.valueOf(ecole), String.valueOf(classe), String.valueOf(niveau)});


    try {
      if (cursor.moveToFirst()) {

        do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					mListViewHolder.setId(cursor.getInt(cursor
              .getColumnIndex("emenage")));
					mListViewHolder
              .setLabel(cursor.getString(cursor
                  .getColumnIndex("libelle")).replace("null", ""));
					mListViewHolder.setStatus(cursor.getInt(cursor
              .getColumnIndex("mstatuts")));
					stringList.add(mListViewHolder);
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }

    db.close();
    return stringList;
  }

}
