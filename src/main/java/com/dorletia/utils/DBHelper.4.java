package com.dorletia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dorletia.models.Answer;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.Question;
import com.dorletia.models.TableAnswerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHelper extends SQLiteOpenHelper {

    public boolean insertMenage(JSONArray arr) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransactionNonExclusive();

        String sql = "INSERT INTO menage ( adresse, cin_chef_de_menage, hameau, id_fokontany, id_menage, ilot, nom_chef_de_menage, num_menage, num_recepisse, num_site_fid, prenom_chef_de_menage, " +
                "surnom_chef_de_menage, rang, total_note) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);

                stmt.bindString(1, obj.isNull("adresse") ? "" : obj.getString("adresse"));
                stmt.bindString(2, obj.getString("cin_chef_de_menage"));
                stmt.bindString(3, obj.getString("hameau"));
                stmt.bindLong(4, (obj.isNull("id_fokontany") ? null : obj.getInt("id_fokontany")));
                stmt.bindLong(5, (obj.isNull("id_menage") ? null : obj.getInt("id_menage")));
                stmt.bindString(6, obj.getString("ilot"));
                stmt.bindString(7, obj.getString("nom_chef_de_menage"));
                stmt.bindString(8, obj.getString("num_menage"));
                stmt.bindString(9, obj.getString("num_recepisse"));
                stmt.bindString(10, obj.getString("num_site_fid"));
                stmt.bindString(11, obj.getString("prenom_chef_de_menage"));
                stmt.bindString(12, obj.getString("surnom_chef_de_menage"));
                stmt.bindLong(13, (obj.isNull("rang") ? 0 : obj.getInt("rang")));
                stmt.bindLong(14, (obj.isNull("total_note") ? 0 : obj.getInt("total_note")));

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
    public boolean insertMenageInTableAnswer(JSONArray arr) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransactionNonExclusive();

        String sql = "INSERT INTO table_answer ( code, libelle, name) VALUES ( ?, ?, ?)";

        SQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);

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
                int id_quest = obj.getInt("id_questionnaire");
                if (id_quest == id_questionnaire) {
                    try {
                        stmt.bindLong(1, obj.getInt("id_question"));
                        stmt.bindLong(2, obj.getInt("id_questionnaire"));
                        stmt.bindLong(3, (obj.isNull("id_module_question") ? null : obj.getInt("id_module_question")));
                        stmt.bindString(4, obj.getString("code_question"));
                        stmt.bindString(5, obj.getString("variable"));
                        stmt.bindString(6, obj.getString("libelle_mg"));
                        stmt.bindLong(7, (obj.isNull("id_type_reponse_question") ? null : obj.getInt("id_type_reponse_question")));
                        stmt.bindString(8, obj.getString("dependance"));
                        stmt.bindString(9, obj.getString("contrainte"));
                        stmt.bindString(10, obj.getString("code_iteration_boucle"));
                        stmt.bindString(11, obj.getString("code_parent_boucle"));
                        stmt.bindLong(12, obj.getInt("ordre_question"));
                        stmt.bindLong(13, (obj.isNull("is_autre") ? null : obj.getInt("is_autre")));
                        stmt.bindLong(14, (obj.isNull("is_menage") ? -1 : obj.getInt("is_menage")));
                        stmt.bindLong(15, (obj.isNull("is_required") ? null : obj.getInt("is_required")));
                        stmt.bindLong(16, (obj.isNull("is_unique") ? null : obj.getInt("is_unique")));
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
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return true;
    }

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
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS answers_temp");
        db.execSQL(str.toString());
    }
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
    public void updateTableAnswerTemp(int id_menage, Context context){
        for(Integer idIteration : getListIteration(id_menage)){
            boolean isExist = isExistTempAnswer(id_menage, idIteration) ;
            ArrayList<Answer> answerArrayList = getAllAnswersOfIdContactAndIdIteration(id_menage, idIteration) ;
            SQLiteDatabase db = this.getWritableDatabase();
            if(isExist){
                ContentValues values = new ContentValues();
                values.put("id_iteration", idIteration);
                values.put("id_contact", id_menage);
                for(Answer answer : answerArrayList){
                    String value = Utils.getValueForAnswerTempTable(answer, context) ;
                    values.put(answer.getCode_question(), value);
                }
                db.update("answers_temp", values,"id_contact=? and id_iteration=?", new String[]{""+id_menage, "" + idIteration});
            }else{
                ContentValues values = new ContentValues();
                values.put("id_iteration", idIteration);
                values.put("id_contact", id_menage);
                for(Answer answer : answerArrayList){
                    String value =  Utils.getValueForAnswerTempTable(answer, context);
                    values.put(answer.getCode_question(), value);
                }
                db.insert("answers_temp", null, values);
            }
            db.close();
        }
    }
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
            Context context, Integer id_iteration_menage, Integer id_menage, Integer id_enfant) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT "
                + "id_registre_activite , num_iteration , id_coresponsabilite,id_coresponsabilite_periode_paiment, code_mois ,"
                + " valeur_justifie,valeur_non_justifie ,nombre_jour_classe\n" +
                "FROM coresponsabilite_jour_classe,coresponsabilite_answer , enfant\n" +
                "WHERE coresponsabilite_jour_classe.id_jour_classe = coresponsabilite_answer.id_jour_classe\n" +
                "AND coresponsabilite_jour_classe.id_enfant = enfant.id\n" +
                "AND coresponsabilite_jour_classe.id_enfant = " + id_menage, null);

        ArrayList<Answer> answerArrayList = new ArrayList<>();
        JSONArray answerArray = new JSONArray();
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("id_activite_registre", c.getInt(0));
                    jsonObj.put("num_iteration", c.getInt(1));
                    jsonObj.put("id_coresponsabilite", c.getInt(2));
                    jsonObj.put("id_coresponsabilite_periode_paiement", c.getInt(3));
                    jsonObj.put("mois", c.getString(4));
                    jsonObj.put("valeur_justifiee", c.getInt(5));
                    jsonObj.put("valeur_non_justifiee", c.getInt(6));
                    jsonObj.put("nombre_jour_classe", c.getInt(7));
                    jsonObj.put("id_user_synchronisation", id_iteration_menage);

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

    public int getMemberCount(int idMenage) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select answer from answers where variable='nbmembre' and id_contact=" + idMenage, null);
        int answerText = 0;
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                answerText = Integer.parseInt(cursor.getString(cursor.getColumnIndex("answer")));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        db.close();
        return answerText;
    }

    public ArrayList<ListViewHolder> getAllMenageForView(int limit, int offsetItem) {
        ArrayList<ListViewHolder> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT ( SUBSTR(num_menage,12,4)||' - ' || nom_chef_de_menage" +
                " || ' ' ||  prenom_chef_de_menage) as libelle ," +
                "id_menage,status FROM menage limit "+limit +" offset "+offsetItem, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ListViewHolder item = new ListViewHolder();
                item.setId(cursor.getInt(cursor.getColumnIndex("id_menage")));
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


}
