package com.dorletia.utils;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorletia.models.Enfant;
import com.dorletia.models.ListViewHolder;

import java.util.ArrayList;

/**
 * Read-only queries over the enfant, menage and table_answer tables. Most methods open the
 * readable database, copy one cursor into a list, then close the cursor and the database.
 */
public class DBHelper extends SQLiteOpenHelper {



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
        // SUBSTR(m.id_fokontany,-9,6) takes six characters starting nine from the end. For
        // "123456789012" it yields "456789", so codeFokontany must equal exactly those six
        // characters. The label is built as numero_ordre/numero_matricule-nom.
        Cursor res = db.rawQuery( "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE SUBSTR(m.id_fokontany,-9, 6)=? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%'  Order by e.nom asc ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom)} );
        try {
            // On an empty result moveToFirst leaves the cursor past the end, so the loop body
            // never runs and an empty list is returned.
            res.moveToFirst();
            while(!res.isAfterLast()){
                ListViewHolder h = new ListViewHolder();
                // Columns are read by position, 1 for e.id and 2 for e.status, so the SELECT list
                // must keep that order.
                h.setId(res.getInt(1));
                // The replace calls remove the literal text "null" left in a label part, so
                // "null/null-X" becomes "X". They act on text only, not on SQL NULL values.
                h.setLabel(res.getString(res.getColumnIndex("libelle")).replace("null/","").replace("null-",""));
                h.setStatus(res.getInt(2));
                array_list.add(h);
                res.moveToNext();
            }
        }
        finally
        {
            // Closing in finally releases the cursor even when a column read throws.
            res.close();
        }

        // Closing the helper's database means the next getReadableDatabase call opens it again.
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
        // m3 is an int and is spliced into the SQL text; every other filter is bound through ? in
        // the order the marks appear. M3 carries no table alias, so it must exist in only one of
        // enfant or menage or SQLite rejects the query. Substr(m.num_menage,13,4) takes characters
        // 13 to 16, so "ABCDEFGHIJKL0042" yields "0042".
        Cursor res = db.rawQuery( "SELECT e.nom as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE SUBSTR(m.id_fokontany,-9, 6)=? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%' and M3 = " +m3+ " and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc  ",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while(!res.isAfterLast()){
                ListViewHolder h = new ListViewHolder();
                h.setId(res.getInt(1));
                // The label here is the name alone, with any "null" text removed.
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
        // The bind order follows the ? marks in the SQL text. The school label and level sit in
        // the join before the WHERE clause, so this order differs from the parameter order. The
        // school is given by its table_answer libelle, and IN accepts every code that shares that
        // label.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage INNER JOIN table_answer t ON t.code = e.id_ecole and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) and e.id_niveau=? WHERE SUBSTR(m.id_fokontany,-9, 6) =? and e.id_classe = ? and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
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
        // This is the same query and bind order as getAllEnfantFilterCommune, with the int sexe
        // spliced into the text.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage INNER JOIN table_answer t ON t.code = e.id_ecole and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) and e.id_niveau=? WHERE SUBSTR(m.id_fokontany,-9, 6) =? and e.id_classe = ? and e.sexe = "+sexe+" and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%' Order by e.nom asc ",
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

        // A three-character window over the same nine-from-the-end position is used here, so
        // "123456789012" yields "456". That is the first half of the six-character key the commune
        // queries compare. There is no ORDER BY, so row order is whatever SQLite returns.
        Cursor res = db.rawQuery( "SELECT e.id,e.nom as libelle, m.id_menage FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE Substr(m.id_fokontany,-9,3) =? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%'",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                Enfant h = new Enfant();
                // Columns are read by position: 0 is e.id and 2 is m.id_menage.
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

        // The six-character key is used here, as in the commune list queries. The int sexe is
        // spliced into the text, and the two ? after it bind nom, then numMenage.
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

        // This filters only on school code and household number, with no area key. All columns are
        // read by name, so the SELECT order may change without breaking the reads.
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
        // This reads the status under the alias estatuts, and the getColumnIndex calls below must
        // use the same alias.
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
        // codeFokontany is compared with LIKE and gets no added wildcards. A % or _ inside it
        // widens the match, and ASCII letters match regardless of case. numMenage is bound before
        // nom because that is the order of the ? marks.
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
    /**
     * This is the same as getAllEnfantCommune but also keeps only children whose sexe equals the
     * int, which is spliced into the SQL text.
     */
    public  ArrayList<ListViewHolder> getAllEnfantCommuneSexe(String codeFokontany, String nom, String numMenage, int sexe){
        ArrayList<ListViewHolder> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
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
        // This is the district form: it uses the three-character key, filters on school, level and
        // class codes, and has no ordering.
        Cursor res = db.rawQuery( "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage WHERE SUBSTR(m.id_fokontany,-9, 3) =? and e.id_ecole = ? and e.id_niveau=? and e.id_classe = ? and e.nom like '%' || ? || '%' and Substr(m.num_menage,13,4) like '%' || ? || '%'",
                new String[]{String.valueOf(codeFokontany), String.valueOf(ecole), String.valueOf(niveau), String.valueOf(classe), String.valueOf(nom), String.valueOf(numMenage)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                // Columns are read by position, 1 for e.id and 2 for e.status, so the SELECT list
                // must keep that order.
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
        // DISTINCT counts a child once however many coresponsabilite_jour_classe rows it has, so
        // the row count of the cursor is the number of children.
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
        // The rows come from enfant: every child with at least one coresponsabilite_jour_classe
        // row, labelled with its name. Positions 1 and 2 are id and status.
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
        // The school is matched by label, only among table_answer rows whose name is
        // "registre_ecole". Other answer lists that share the label are ignored.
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
        // This keeps households whose id_menage appears as id_contact in answers at iteration 1.
        // The search is bound twice, once for each name column, so either column may match.
        // id_commune must be a prefix of id_fokontany. The label reads "num_recepisse - nom
        // prenom".
        Cursor res = db.rawQuery( "SELECT (num_recepisse || ' - ' || nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle " +
                ",id_menage,status FROM menage where id_menage in (select id_contact from answers where id_iteration=1) " +
                "AND (nom_chef_de_menage LIKE '%' || ? || '%' OR prenom_chef_de_menage LIKE '%' || ? || '%') AND id_fokontany LIKE ? || '%'" ,
                new String[]{String.valueOf(search), String.valueOf(search), String.valueOf(id_commune)} );
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                ListViewHolder h = new ListViewHolder();
                // Columns are read by name here, so the SELECT list may be reordered.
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
        Cursor res = db.rawQuery( "SELECT menage.substr(num_menage,-4) || ' - ' || enfant.nom FROM menage INNER JOIN enfant ON menage.id_menage = enfant.id_menage" +
                " Where menage.substr(num_menage,-4) LIKE '%' || ? || '%'" , new String[]{String.valueOf(num_menage)} );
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
        Cursor res = db.rawQuery( "SELECT nom as libelle ,id_menage,status FROM enfant where id_menage =(select id_menage from menage " +
                        "where id_fokontany =?) " +
                        "\t\t\t\t\t\t\t\t\t\t\t   or id_ecole = (SELECT code FROM table_answer WHERE name = \"registre_ecole\" AND libelle = ? ) " +
                        "or id_classe = (SELECT code FROM table_answer WHERE name = \"registre_classe\" AND libelle = ? )" +
                        " or id_niveau = (SELECT code FROM table_answer WHERE name = \"registre_niveau\" AND libelle = ? )"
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
        Cursor res = db.rawQuery( "SELECT nom as libelle ,id_menage,status FROM enfant where id_menage =(select id_menage from menage " +
                        "where SUBSTR(id_fokontany, -9, 6) =?) " +
                        "\t\t\t\t\t\t\t\t\t\t\t   or id_ecole = (SELECT code FROM table_answer WHERE name = \"registre_ecole\" AND libelle = ? ) " +
                        "or id_classe = (SELECT code FROM table_answer WHERE name = \"registre_classe\" AND libelle = ? )" +
                        " or id_niveau = (SELECT code FROM table_answer WHERE name = \"registre_niveau\" AND libelle = ? )"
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


}
