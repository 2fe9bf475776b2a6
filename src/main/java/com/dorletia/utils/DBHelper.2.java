package com.dorletia.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorletia.models.Answer;
import com.dorletia.models.CorespAnswer;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Coresponsabilite_jour_classe;
import com.dorletia.models.Question;

import java.util.ArrayList;

/**
 * Each query method opens the database and, on the normal path, closes it before returning, so no
 * connection is kept between calls. Single-value getters walk every row and keep the last value
 * read.
 */
public class DBHelper extends SQLiteOpenHelper {

    public int  getCodeNiveauByIdEnfant(int idenfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        // The id is an int, so the concatenated SQL always contains a plain number.
        Cursor res =  db.rawQuery("SELECT id_niveau from enfant WHERE id = "+idenfant,null);
        int code = 0;
        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and the default 0 is returned. That 0 also comes back when id_niveau is
            // NULL, because getInt reads NULL as 0.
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

    public String getEcoleByNomEnfant(String nomEnfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        // String.valueOf turns a null name into the text "null", so a null argument searches for a
        // child literally named "null". If several children share a name, the scalar subquery uses
        // only the first id_ecole it finds.
        Cursor res =  db.rawQuery("SELECT libelle from table_answer WHERE code = (SELECT id_ecole from enfant WHERE nom = ?) and name =\"registre_ecole\"",new String[]{String.valueOf(nomEnfant)});
        // Stays "" when the child or the matching registre_ecole row is absent.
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

    public String getClasseByIdEnfant(int idEnfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        // If no child has this id, the subquery yields NULL and "code = NULL" matches nothing, so
        // "" is returned.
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

    public String getNiveauIdEnfant(int idenfant) {
        SQLiteDatabase db=this.getReadableDatabase();
        // Same lookup as getClasseByIdEnfant, but through id_niveau and the registre_niveau rows.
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

    public int getIdEnfantByName(String nom) {
        SQLiteDatabase db=this.getReadableDatabase();
        // When several children share the name, the id of the last row returned wins. 0 means no
        // match.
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

    public ArrayList<Question> getAllQuestion() {
        ArrayList<Question> array_list = new ArrayList<Question>();
        SQLiteDatabase db=this.getReadableDatabase();
        // Rows come back in ascending ordre_question order. Rows with equal ordre_question have no
        // fixed order among themselves.
        Cursor res =  db.rawQuery( "select * from question order by ordre_question asc", null );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Question question = new Question();
                // getColumnIndex returns -1 for an unknown name, and reading column -1 throws.
                // Every name below must therefore exist in the question table.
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

    public ArrayList<Question> getAllQuestionForModuleId(int id_module) {
        ArrayList<Question> array_list = new ArrayList<Question>();
        SQLiteDatabase db=this.getReadableDatabase();
        // This column mapping duplicates getAllQuestion and getQuestionOfId. All three must be
        // changed together when the question table changes.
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

    public Question getQuestionOfId(int id_question) {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from question where id_question="+id_question, null );
        // A fresh Question is returned even when no row matches, so callers cannot detect a
        // missing id by checking for null. If several rows match, the fields of the last one
        // remain.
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

    public boolean insertAnswers(Answer answer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // These keys are the answers column names. getAllAnswersOfIdContact reads them back under
        // the same names.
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

        // db.insert reports SQL errors by returning -1 instead of throwing.
        db.insert("answers", null, values);
        Log.d("answer",answer.getAnswer());
        db.close();
        return true;
    }

    public void insertToCoresponsabilite_jour_classe(Coresponsabilite_jour_classe coresponsabilite_jour_classe) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            // Any exception raised while building or inserting the row is caught and only logged
            // as "KO". The caller gets no signal.
            values.put("id_enfant", coresponsabilite_jour_classe.getId_enfant());
            values.put("id_coresponsabilite_periode_paiment", coresponsabilite_jour_classe.getId_coresponsabilite_periode_paiement());
            values.put("nombre_jour_classe", coresponsabilite_jour_classe.getNobre_jour_classe());
            values.put("jour_de_classe1", coresponsabilite_jour_classe.getNombre1());
            values.put("jour_de_classe2", coresponsabilite_jour_classe.getNombre2());
            values.put("id_ecole", coresponsabilite_jour_classe.getId_ecole());
            values.put("id_classe", coresponsabilite_jour_classe.getId_classe());
            values.put("id_niveau", coresponsabilite_jour_classe.getId_niveau());
            // Because insert returns -1 instead of throwing on SQL errors, the catch below mainly
            // sees exceptions from the getters.
            db.insert("coresponsabilite_jour_classe", null, values);
            db.close();
        }catch (Exception e) {
            Log.d("INSERT JOUR Classe","KO");
        }

    }

    public void insertCoresponsabilite_Answer(CoresponsabiliteAnswer coresponsabiliteAnswer) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try{
            values.put("id_jour_classe", coresponsabiliteAnswer.getId_jour_classe());
            values.put("code_mois",coresponsabiliteAnswer.getCode_mois());
            values.put("valeur_justifie", coresponsabiliteAnswer.getValeur_justifie());
            values.put("valeur_non_justifie",coresponsabiliteAnswer.getValeur_non_justifie());
            // A failed insert still logs "OK", because insert returns -1 and does not throw.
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

        // When several labels share the prefix, the last row's code wins. "" means no match. LIKE
        // in SQLite ignores ASCII case, and a '%' or '_' inside the label acts as a wildcard.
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

    public Integer deleteAnswerOfMenageId(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of deleted rows, 0 when the contact has none. A null id throws when
        // it is unboxed for Integer.toString.
        Integer result = db.delete("answers",
                "id_contact = ? ",
                new String[]{Integer.toString(id)});
        db.close();
        return result;
    }

    public ArrayList<Answer> getAllAnswersOfIdContact(int idContact) {
        ArrayList<Answer> array_list = new ArrayList<Answer>();
        SQLiteDatabase db=this.getReadableDatabase();
        // There is no ORDER BY, so answers come back in whatever order SQLite yields.
        Cursor res =  db.rawQuery("select * from answers where id_contact="+idContact, null );
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                Answer answer = new Answer();
                // Integer columns are read as text and parsed. A NULL or non-numeric value in id,
                // id_contact, id_iteration, id_question or id_type_reponse_question throws
                // NumberFormatException, and the finally block still closes the cursor.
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
        // Always returns a new empty list and never opens the database.
        return array_list;
    }


    // Rows are read but not copied into the returned object, which stays empty.
    public CoresponsabiliteAnswer getAnswersOfIdEnfant(int idEnfant,String codeMois) {
        CoresponsabiliteAnswer coresponsabiliteAnswer = new CoresponsabiliteAnswer();
        SQLiteDatabase db=this.getReadableDatabase();

        // Rows are matched on id_jour_classe. Each row is still parsed, so a NULL in id_answer or
        // the valeur columns throws even though nothing is returned from it.
        Cursor res =  db.rawQuery("SELECT * FROM coresponsabilite_answer WHERE id_jour_classe= "+idEnfant,null);
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                CoresponsabiliteAnswer coresponsabilite = new CoresponsabiliteAnswer();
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
    public CorespAnswer getAnswersOfIdEnfant1(int idEnfant,String codeMois) {
        CorespAnswer coresponsabiliteAnswer = new CorespAnswer();
        SQLiteDatabase db=this.getReadableDatabase();

        // Same query and parse rules as getAnswersOfIdEnfant, with id_jour_classe copied into
        // id_enfant.
        Cursor res =  db.rawQuery("SELECT * FROM coresponsabilite_answer WHERE id_jour_classe= "+idEnfant,null);
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                CorespAnswer coresponsabilite = new CorespAnswer();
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


    public CoresponsabiliteAnswer getIdEnfant(int idEnfant,String codeMois) {
        CoresponsabiliteAnswer coresponsabiliteAnswer = new CoresponsabiliteAnswer();
        SQLiteDatabase db=this.getReadableDatabase();

        Cursor res =  db.rawQuery("SELECT * FROM coresponsabilite_answer WHERE id_jour_classe in (" +
                "SELECT id_enfant FROM coresponsabilite_jour_classe WHERE id_enfant = "+idEnfant+") and code_mois = '+codemois+'",null);
        try {
            res.moveToFirst();

            while (!res.isAfterLast()) {
                CoresponsabiliteAnswer coresponsabilite = new CoresponsabiliteAnswer();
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


}
