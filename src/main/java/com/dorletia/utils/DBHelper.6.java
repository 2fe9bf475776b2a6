package com.dorletia.utils;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorletia.models.Enfant;
import com.dorletia.models.ListViewHolder;

import java.util.ArrayList;

/**
 * Read-only queries over enfant joined to menage. Each method opens the readable database, runs
 * one query whose text values are bound as ? arguments, copies the rows into a new list and closes
 * the database.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Filters on fokontany, school, level and class are exact; nom is a contains match. An empty
     * nom matches every non-NULL name, SQLite LIKE ignores ASCII case, and a % or _ typed by the
     * user acts as a wildcard. A null String argument goes through String.valueOf(Object) and
     * binds the text "null", so it filters on that text instead of failing. Results are ordered by
     * e.nom.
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
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ListViewHolder srl = new ListViewHolder();
                // Column 0 is libelle, which is read by name below. Column 1 is e.id and column 2
                // is e.status. These indexes follow the SELECT order, so they shift if a column is
                // added in front.
                srl.setId(cursor.getInt(1));
                // The label is built as "ordre/matricule-nom" from numero_ordre, numero_matricule
                // and nom. The two replacements drop a column that holds the literal text "null".
                // For example, "null/null-Rabe" becomes "null-Rabe" and then "Rabe", and
                // "12/null-Rabe" becomes "12/Rabe".
                srl.setLabel(cursor.getString(cursor.getColumnIndex("libelle")).replace("null/", "").replace("null-", ""));
                // e.status is read as an int. A NULL status comes back as 0 from getInt.
                srl.setStatus(cursor.getInt(2));
                rList.add(srl);
                cursor.moveToNext();
            }
        }finally {
            // Closing in finally releases the cursor even if a read inside the loop throws.
            cursor.close();
        }

        // getReadableDatabase hands back the helper's shared database object. Closing it here
        // closes it for any other holder until the next getReadableDatabase call reopens it.
        db.close();
        // 3. return
        return rList;
    }

    /**
     * ecole is a libelle from table_answer, not a code. Children whose id_ecole equals any code
     * carrying that libelle are kept, so a label shared by several codes matches all of them.
     * numMenage is searched only inside characters 13 to 16 of num_menage, because SQLite substr
     * counts from 1. A num_menage shorter than 13 characters gives an empty slice, and only an
     * empty numMenage matches it.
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
                // Column 2 is e.id_menage under the alias libelle. Column 3 repeats it and is
                // never read.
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
     * Same as getEnfantForQuestionFilterFKTEcole with an added sexe condition. sexe is
     * concatenated into the SQL rather than bound; being an int, it can only add digits to the
     * statement.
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
     * Unlike the other fokontany variants, ecole here is compared directly with the code in
     * e.id_ecole, and there is no numMenage filter.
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
     * Only fokontany, name and household number are filtered here. id_fokontany must equal
     * idFokontany exactly, unlike the Kaominina variants, which compare a six-character slice.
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
     * Same as getEnfantForQuestionFilterFKT plus e.sexe equal to sexe. The value is concatenated
     * as digits rather than bound.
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
     * Besides the IN subquery, table_answer is also joined on code. The query therefore yields one
     * row per table_answer row whose code equals id_ecole, so a code listed more than once returns
     * the child more than once. There is no fokontany condition.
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
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole " +
                        "WHERE e.id_ecole in (Select t.code from table_answer t where t.libelle = ?)" +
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
     * Same conditions as getEnfantForQuestionFilterEcole plus e.sexe = 49.
     * getEnfantForQuestionFilterF writes the same conditions in another order and returns the same
     * rows.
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
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole " +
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
     * Same conditions as getEnfantForQuestionFilterEcole plus e.sexe = 48.
     * getEnfantForQuestionFilterG returns the same rows.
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
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole " +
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
     * Identical in effect to getEnfantForQuestionFilterEcoleG; only the order of the AND terms
     * differs.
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
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole " +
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
     * Identical in effect to getEnfantForQuestionFilterEcoleF; only the order of the AND terms
     * differs.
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
                        " e ON e.id_menage = m.id_menage  INNER JOIN table_answer t ON t.code = e.id_ecole " +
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
     * There is no fokontany or household-number filter here. ordre is a contains match on
     * numero_ordre, so "1" also matches "10" and "21". The inner join only drops children whose
     * id_menage has no household row.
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
     * Same shape as getEnfantForQuestionFilterOrdre, with a contains match on numero_matricule
     * instead of numero_ordre.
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
     * Both ordre and matricule are contains matches. Passing an empty string for one of them makes
     * this behave like the single-filter method for the other.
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
     * Households are matched on part of id_fokontany. Substr with start -9 and length 6 begins
     * nine characters from the end, so a 12-character id "ABCDEFGHIJKL" is compared as "DEFGHI".
     * idFokontany must be that six-character part, and every household whose id shares it is
     * included.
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
                // Column 1 is e.nom under the alias libelle, and column 2 is m.id_menage. The
                // replace removes every occurrence of "null" in the name, including one inside a
                // longer word.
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
     * Same as getEnfantForQuestionFilterKaomininaEcole plus e.sexe equal to sexe. The value is
     * concatenated as digits rather than bound.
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
     * Uses the same six-character id_fokontany slice as the other Kaominina variants. ecole is
     * compared directly with the code in e.id_ecole, and there is no numMenage filter.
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
     * Only the id_fokontany slice, the name and characters 13 to 16 of num_menage are filtered.
     * Empty nom and numMenage return every child of those households that has a non-NULL name and
     * num_menage.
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

}
