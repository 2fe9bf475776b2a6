package com.dorletia.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorletia.models.Answer;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.ListAnswer;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper subclass holding the survey data: answers, answer lists, modules, lookup
 * tables, user accounts and households. Most methods open a database handle and close it before
 * returning.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Returns the answers of one contact in one iteration, or an empty list. The id columns are
     * read as text and parsed, so a NULL or non-numeric id, iteration, question or response type
     * throws NumberFormatException.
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
     * Same mapping as above, filtered by contact and question across all iterations.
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
     * Same mapping, filtered by contact and question code. The code is bound as a parameter.
     */
    public ArrayList<Answer> getAnwerByContactAndCodeQuestion(int id_contact, String code_question) {
        ArrayList<Answer> array_list = new ArrayList<Answer>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from answers where id_contact=" + id_contact + " and code_question=?", new String[]{code_question});
        // With no match the cursor is closed and an empty list returned at once.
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
     * Overwrites answer and autre of the row with this id. Returns true even when no row has that
     * id.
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
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("valeur_justifie", coresponsabiliteAnswer.getValeur_justifie());
            contentValues.put("valeur_non_justifie", coresponsabiliteAnswer.getValeur_non_justifie());

            // The row is matched by month code and class-day id together. Any exception is logged
            // and swallowed, so the caller cannot tell whether the update happened.
            db.update("coresponsabilite_answer", contentValues, "code_mois = ? AND id_jour_classe = " + coresponsabiliteAnswer.getId_jour_classe() + "", new String[]{String.valueOf(coresponsabiliteAnswer.getCode_mois())});
            Log.d("UPDATE CORESP ANS ", "OK");
            Log.d("ANSWER", "==> " + coresponsabiliteAnswer.toString());
        } catch (Exception e) {
            Log.d("UPDATE CORESP ANS ", "KO");
        }
    }

    //Update MENAGE GPS
    public void updateMenagewithLocationGps(int id_menage, String location_gps) {
        Log.d("id_menage =" + String.valueOf(id_menage), "Location =" + location_gps);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("location_gps", location_gps);
        db.update("menage", contentValues, "id_menage = ? ", new String[]{Integer.toString(id_menage)});
        db.close();
    }

    /**
     * Deletes every answer of the contact for that question across all iterations. Returns true
     * whether or not rows were removed.
     */
    public boolean deleteAnswerForQuestionContact(Integer id, String id_question) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("answers", "id_contact = ? AND id_question = ?", new String[]{Integer.toString(id), id_question});
        db.close();
        return true;
    }

    /**
     * Same as above but limited to one iteration. All three keys are bound as text.
     */
    public boolean deleteAnswerForQuestionContact_(String id, String id_iteration, String id_question) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("answers", "id_contact = ? AND id_iteration = ? AND id_question = ?", new String[]{id, id_iteration, id_question});
        db.close();
        return true;
    }

    /**
     * Inserts one possible answer of a question. Returns true regardless of the insert result.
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
     * Returns the possible answers of a question in table order. A NULL id_reponse_possible or
     * id_question throws NumberFormatException.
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

    /**
     * "-" means no choice was made and yields null without a query. An unknown id yields "". If
     * several rows share the id, the code of the last one is returned.
     */
    public String getCodeReponsePossible(String id_reponse_possible) {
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
     * Modules come back sorted by ordre_module, lowest first. A NULL ordre_module throws
     * NumberFormatException.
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
     * Returns the entries of one group, sorted by label.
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
        // Matches codes that start with the given code, so code "10" matches "10" and "101". A %
        // or _ inside code acts as a wildcard, and an empty code matches every row of that name.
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
     * Returns an empty User when no account has this id. If several match, the last row wins.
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
     * An empty list means no account matched the email and password pair. Both values are bound as
     * parameters.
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
        ArrayList<TableAnswerModel> array_list = new ArrayList<TableAnswerModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(req, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {
                TableAnswerModel tableAnswerModel = new TableAnswerModel();
                // Every row gets id 1 and an empty name. Only code and libelle carry data from the
                // query.
                tableAnswerModel.setId(1);
                tableAnswerModel.setCode(res.getString(res.getColumnIndex("id_iteration")));
                // Commas in the label are replaced by spaces. For example, "a,b" becomes "a b". A
                // NULL libelle throws here.
                String libelle_Modif = res.getString(res.getColumnIndex("libelle")).replace(",", " ");
                tableAnswerModel.setLibelle(libelle_Modif);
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

    // GPS location of a household, or "0.0,0.0,0.0,0.0" when none is stored
    public String getUserLocationOfId(int user_id) {
        String user_location = "0.0,0.0,0.0,0.0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select location_gps from menage where id_menage=" + user_id, null);

        try {
            res.moveToFirst();
            while (res.isAfterLast() == false) {

                // SQL NULL, the text "null" and the all-zero value all count as missing and keep
                // the default. If several rows match, the last non-missing one wins.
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
     * Builds a table named tableName from a JSON array of objects. The first object's keys become
     * text columns, next to an autoincrement id. Every object, including the first, is then
     * inserted as one row. An empty array creates no table.
     */
    public void addTable(String tableName, JSONObject response) {
        try {
            JSONArray table = response.getJSONArray(tableName);

            // Holds the key count of the first object. Later rows reuse it, so each later object
            // must have at least that many keys, and only its first l keys are copied.
            int l = 0;
            for (int i = 0; i < table.length(); i++) {

                List<String> keys = new ArrayList<String>();
                String[] keysb = {table.getJSONObject(i).names().toString()};
                keys = Arrays.asList(keysb);
                // Only the first object issues CREATE TABLE. The table must not exist yet, because
                // execSQL throws SQLException for an existing table and only JSONException is
                // caught here.
                if (i == 0) {
                    Log.d("table", table.getJSONObject(i).names().toString());

                    l = table.getJSONObject(i).names().length();
                    // For tableName "region" and keys code and libelle, this yields: CREATE TABLE
                    // "region" (id integer primary key autoincrement,"code" text,"libelle" text).
                    String req = "CREATE TABLE " + quoteIdentifier(tableName) + " (id integer primary key autoincrement,";

                    for (int j = 0; j < l; j++) {
                        // The last column closes the parenthesis instead of adding a comma.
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
                        // Android's JSONObject.getString turns numbers, booleans and JSON null
                        // into text. For example, 12 is stored as "12" and null as "null".
                        contentValues.put(quoteIdentifier(table.getJSONObject(i).names().get(j).toString()), table.getJSONObject(i).getString(table.getJSONObject(i).names().get(j).toString()));
                    }
                    Log.d("req", req);
                    // The table is created before the first row is inserted, because the insert
                    // needs its columns.
                    db.execSQL(req);

                    db.insert(quoteIdentifier(tableName), null, contentValues);
                    db.close();
                } else {
                    SQLiteDatabase db = this.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    // Later rows use their own key order up to l. Values are stored under whatever
                    // names those keys carry.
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
     * Wraps a name in double quotes and doubles any quote inside it, so any JSON key becomes one
     * SQLite identifier. For example, my"col becomes "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
