package com.dorletia.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorletia.models.Menage;

/**
 * Opens fid.db at schema version 1. Each column constant has to match the name used in the create
 * statements in onCreate, because every query finds its columns by name.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "fid.db";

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

    public static final String ANSWER_TEMP_TABLE_NAME = "answers_temp";

    public static final String LISTANSWER_TABLE_NAME = "list_answer";
    public static final String LISTANSWER_COLUMN_INT_ID_QUESTION = "id_question";
    public static final String LISTANSWER_COLUMN_INT_ID_REPONSE_POSSIBLE = "id_reponse_possible";
    public static final String LISTANSWER_COLUMN_TEXTE_CODE_REPONSE_POSSIBLE = "code_reponse_possible";
    public static final String LISTANSWER_COLUMN_TEXT_LIBELLE_REPONSE_POSSIBLE_MG = "libelle_reponse_possible_mg";
    public static final String LISTANSWER_COLUMN_TEXT_LIBELLE_REPONSE_POSSIBLE_FR = "libelle_reponse_possible_fr";

    public static final String MODULE_TABLE_NAME = "module_question";
    public static final String MODULE_COLUMN_ID = "id_module_question";
    public static final String MODULE_COLUMN_STRING_LIBELLE_MODULE_MG = "libelle_module_mg";
    public static final String MODULE_COLUMN_STRING_LIBELLE_MODULE_FR = "libelle_module_fr";
    public static final String MODULE_COLUMN_INT_ORDRE_MODULE = "ordre_module";

    public static final String TABLE_ANSWER_TABLE_NAME = "table_answer";
    public static final String TABLE_ANSWER_COLUMN_INT_ID = "id";
    public static final String TABLE_ANSWER_COLUMN_TEXT_CODE = "code";
    public static final String TABLE_ANSWER_COLUMN_TEXT_LIBELLE = "libelle";
    public static final String TABLE_ANSWER_COLUMN_TEXT_LIBELLE_MG = "libelle_mg";
    public static final String TABLE_ANSWER_COLUMN_TEXT_NAME = "name";

    public static final String USER_ACCOUNTS_TABLE_NAME = "user_accounts";
    public static final String USER_ACCOUNTS_INT_UACC_ID = "uacc_id";
    public static final String USER_ACCOUNTS_INT_UACC_GROUP_FK = "uacc_group_fk";
    public static final String USER_ACCOUNTS_INT_ID_QUESTIONNAIRE = "id_questionnaire";
    public static final String USER_ACCOUNTS_TEXT_UACC_EMAIL = "uacc_email";
    public static final String USER_ACCOUNTS_TEXT_UACC_USERNAME = "uacc_username";
    public static final String USER_ACCOUNTS_TEXT_WS_PASSWORD = "ws_password";
    public static final String USER_ACCOUNTS_TEXT_ID_LANGUAGE = "id_language";


    public static final String QUESTION_ANSWER_STATE_TABLE_NAME = "question_status";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_ID = "id";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_IDUSER = "id_user";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_IDQUESTION = "id_question";
    public static final String QUESTION_ANSWER_STATE_COLUMN_INT_STATUS = "status";

    SQLiteDatabase db;

    public DBHelper(Context context) {
        // Raising this version number makes onUpgrade run, and onUpgrade drops every table, so all
        // stored households, questions and answers on the device are lost.
        super(context, DATABASE_NAME, null, 1);
        // Asking for a writable database here makes onCreate or onUpgrade run as soon as the
        // helper is built, not on the first query.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. The column order here
        // differs from the order of the constants, which does no harm because rows are read by
        // column name.
        db.execSQL(
                "create table menage " +
                        "(id_menage integer primary key, id_fokontany integer,rang integer,total_note integer,adresse text,cin_chef_de_menage text,hameau text,ilot text,nom_chef_de_menage text,num_menage text,num_site_fid text,prenom_chef_de_menage text,num_recepisse text,surnom_chef_de_menage text,status integer,location_gps text)"
        );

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

        // With autoincrement, the id of a deleted answer is never given to a new row, so ids only
        // grow.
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

        db.execSQL(
                        "create table list_answer " +
                        "(id_reponse_possible integer primary key," +
                        "id_question integer," +
                        "libelle_reponse_possible_mg text," +
                        "code_reponse_possible text," +
                        "libelle_reponse_possible_fr text)"
        );

        db.execSQL(
                        "create table module_question " +
                        "(id_module_question integer primary key," +
                        "libelle_module_mg text," +
                        "libelle_module_fr text," +
                        "ordre_module integer)"
        );

        // One table holds several lookup lists, told apart by the name column (for example
        // registre_ecole, registre_niveau, registre_classe). The code lookups below depend on that
        // value.
        db.execSQL(
                        "create table table_answer " +
                        "(id integer primary key autoincrement," +
                        "code text," +
                        "libelle text," +
                        "name text)"
        );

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
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate runs again, since a create statement fails when
        // its table already exists.
        db.execSQL("DROP TABLE IF EXISTS menage");
        db.execSQL("DROP TABLE IF EXISTS question");
        db.execSQL("DROP TABLE IF EXISTS answers");
        db.execSQL("DROP TABLE IF EXISTS list_answer");
        db.execSQL("DROP TABLE IF EXISTS module_question");
        db.execSQL("DROP TABLE IF EXISTS table_answer");
        db.execSQL("DROP TABLE IF EXISTS user_accounts");
        db.execSQL("DROP TABLE IF EXISTS question_status");

        // The tables are rebuilt empty, so data has to be downloaded again after an upgrade.
        onCreate(db);

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // onConfigure runs before onCreate, onUpgrade and onOpen. This keeps the database in
        // rollback-journal mode rather than write-ahead logging.
        db.disableWriteAheadLogging();
        super.onConfigure(db);
    }

    //Delete answer of menage
    public int deleteAnswerOfMenageIdIteration(Integer idcontact, Integer iterationid, Integer idquestion){
        SQLiteDatabase db = this.getWritableDatabase();
        // All three conditions must match. The Integer values are concatenated into the text, so a
        // null argument becomes "= null", which is never true in SQL and deletes nothing. Returns
        // the number of rows deleted.
        int query = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" =" + idquestion + " and "+ANSWER_COLUMN_CONTACT_ID + " = " +idcontact+" and "+ANSWER_COLUMN_ITERATION_ID+" =" + iterationid, null);
        // Closing here means the next call on this helper reopens the database.
        db.close();
        return query;
    }

    //Delete membre > iterationid
    public int deleteAnswerMembreOfMenageIdIterationSup(String idcontact, int iterationid){
        SQLiteDatabase db = this.getWritableDatabase();
        // Only answers to questions whose code_parent_boucle is 'membre' are affected, and only
        // iterations strictly above iterationid. For example, iterationid 3 keeps iterations 1 to
        // 3 and removes 4 and 5. This is how the member loop is cut down when the member count
        // drops.
        int query = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'membre') and  "+ANSWER_COLUMN_ITERATION_ID+" > " + iterationid + " and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return query;
    }

    //Delete all membre answers of menage
    public int deleteAnswerMembreOfMenageIdIteration(String idcontact){
        SQLiteDatabase db = this.getWritableDatabase();
        // Same question filter as above, but every iteration of the contact is removed.
        int query = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'membre') and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return query;
    }

    //Delete H4 > iterationid
    public int deleteAnswerOfH4IdIterationSup(String idcontact, int iterationid){
        SQLiteDatabase db = this.getWritableDatabase();
        // Same rule as the member cut, applied to the 'H4' loop: iterations greater than
        // iterationid are removed and lower ones are kept.
        int query = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'H4') and  "+ANSWER_COLUMN_ITERATION_ID+" > " + iterationid + " and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return query;
    }

    //Delete all reponse of H4
    public int deleteAnswerOfH4IdIteration(String idcontact){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every 'H4' loop answer of the contact, whatever the iteration.
        int query = db.delete(ANSWER_TABLE_NAME, ANSWER_COLUMN_QUESTION_ID+" in (select "+QUESTION_COLUMN_INT_ID+" from "+ QUESTION_TABLE_NAME+ " where "+QUESTION_COLUMN_TEXTE_CODE_PARENT_BOUCLE+" = 'H4') and "+ANSWER_COLUMN_CONTACT_ID +" = ?", new String[]{String.valueOf(idcontact)});
        db.close();
        return query;
    }

    //Get Enfant Count
    public int getEnfantCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT id FROM enfant";
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count is the number of rows in the cursor. An empty table gives 0.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get Enfant Count in ecole
    public int getEnfantCountEcole(String idEcole) {
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "SELECT id FROM enfant where id_ecole = ?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get count of enfant in ecole having a jour classe entry
    public int getEnfantCountAnsweredMenageInEcole(String idEcole) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The IN subquery only tests membership, so a child with several jour classe rows is still
        // counted once.
        String countQuery = "SELECT id FROM enfant where id_ecole = ? AND id in (SELECT DISTINCT id_enfant FROM coresponsabilite_jour_classe)";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get count of inexistant enfant (status 2) in ecole
    public int getEnfantCountInexistantInEcole(String idEcole) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts children of the given school whose status is 2.
        String countQuery = "Select id from enfant Where id in (SELECT id FROM enfant where id_ecole = ?) and status =2";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(idEcole)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    //Get count of enfant with status 3
    public int getComplet(String idEcole) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts every child row with status 3.
        String countQuery = "Select id from enfant Where status =3";
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    //Get Menage of id
    public Menage getMenageOfId(int idmenage) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The match is on the primary key, so there is at most one row.
        Cursor res = db.rawQuery("select * from "+ MENAGE_TABLE_NAME+" where "+MENAGE_COLUMN_INT_ID+"="+idmenage, null);
        // A Menage is always returned, never null. When no row matches, it keeps its default field
        // values, so callers cannot tell a missing household from an empty one by the return value
        // alone.
        Menage mMenage = new Menage();
        try {
            for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()){
                // id_menage is the integer primary key, so it is never null in a stored row and
                // parsing its text form succeeds.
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
            // The cursor is closed in finally so it is released even if a setter or getColumnIndex
            // throws.
            res.close();
        }
        db.close();
        return mMenage;
    }

    //Get num menage by id enfant
    public String getNumMenageByIdEnfant(int idenfant){
        SQLiteDatabase db = this.getReadableDatabase();
        // If no child has this id, the subquery yields NULL, no household row matches, and "" is
        // returned.
        Cursor res = db.rawQuery("SELECT "+MENAGE_COLUMN_TEXT_NUM_MENAGE+" from "+ MENAGE_TABLE_NAME+ " WHERE "+MENAGE_COLUMN_INT_ID+" = (SELECT id_menage from enfant WHERE id = "+idenfant+")",null);
        // "" stands for "not found". If several rows came back, the last one would win.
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
        // The school name is bound as a parameter. The double-quoted registre_ecole is read by
        // SQLite as a string literal only because table_answer has no column of that name; adding
        // such a column would change what this compares against.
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
        // Returns "" when no period has this id.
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
        // Same lookup as getCodeEcole, limited to the registre_niveau list.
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
        // Same lookup, limited to the registre_classe list.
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
        // Matches the lookup code against the child's id_ecole, inside the registre_ecole list
        // only. Returns "" when either the child or the school row is missing.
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
        // The three ids together pick the class. Returns 0 when no row matches, which callers
        // cannot tell apart from a stored 0.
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
        // Same lookup as getJourClasseByIdEcoleClasseNiveau1, reading the second class day.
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
        // Returns 0 when the child does not exist.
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
        // Returns 0 when the child does not exist, the same value as a stored class id of 0.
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
        // Returns "" when the child does not exist.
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

}
