package com.dorletia.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Enfant;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.TableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each query method opens the database, reads or writes, then closes it, so the next call reopens
 * it. Don't keep a database or cursor from one method while calling another.
 */
public class DBHelper extends SQLiteOpenHelper {


    public ArrayList<Enfant> getEnfantForQuestion() {
        ArrayList<Enfant> listEnfant = new ArrayList<Enfant>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id,nom,id_menage FROM enfant";

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            // The cursor starts on the first row. If the table is empty it is already after the
            // last row, so the loop is skipped and an empty list is returned.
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

    public ArrayList<Enfant> getEnfantForQuestionEcole(String ecole) {
        ArrayList<Enfant> listEnfant = new ArrayList<Enfant>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT id,nom,id_menage FROM enfant where id_ecole = ?";

        // String.valueOf on a null ecole yields the text "null", which is bound as the parameter
        // instead of failing.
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

    public ArrayList<TableModel> getEcole() {
        ArrayList<TableModel> listEnfant = new ArrayList<TableModel>();
        SQLiteDatabase db = this.getReadableDatabase();

        // SQLite first reads a double-quoted "registre_ecole" as a column name and only falls back
        // to a string literal because table_answer has no such column. Adding that column would
        // change which rows match.
        String query = "SELECT libelle FROM table_answer WHERE name =\"registre_ecole\"";

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                TableModel enfant = new TableModel();
                enfant.setEcole(cursor.getString(0));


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
     * Same rows as getEcole, but returned as plain libelle strings instead of TableModel objects.
     */
    public ArrayList<String> getEcole1() {
        ArrayList<String> listEnfant1 = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT libelle FROM table_answer WHERE name =\"registre_ecole\"";

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                listEnfant1.add(cursor.getString(0));
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return listEnfant1;

    }

    public int getid_coresponsabilite_periode_paiement(String periode) {
        int id_coresponsabilite_periode_paiement = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        // Exact match on either the nom_periode or the nom_peride_mg name, with the same value
        // bound to both placeholders. The last matching row wins; 0 when nothing matches.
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

    public int getid_coresponsabilite_periode_paiementTrue(String periode) {
        int id_coresponsabilite_periode_paiement = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        // Prefix match: "Jan" also matches "Janvier". SQLite LIKE ignores ASCII case, and a % or _
        // inside periode acts as a wildcard, not as a literal character.
        String query = "SELECT id_coresponsabilite_periode_paiement from periode WHERE nom_periode like ? || '%' \n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t OR nom_peride_mg like ? || '%' ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(periode), String.valueOf(periode)});

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                // The loop keeps overwriting, so the last matching row wins; 0 is returned when
                // nothing matches.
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
        // If the child has several coresponsabilite_jour_classe rows, the id from the last row
        // read is returned; 0 when there is none.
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
     * Narrows the lookup to one payment period for the child. The last matching row wins and the
     * result is 0 when none exists.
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
     * Reads the same per-child rows as getIdJourclasse. With several rows the value comes from the
     * last one read; 0 when there is none.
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
     * A row added before jour_de_classe1 existed reads 0 through that column's default. With no
     * row at all the result is also 0.
     */
    public int getNbJourClasse1(int idEnfant) {
        int nomJourClasse1 = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT jour_de_classe1 FROM coresponsabilite_jour_classe" +
                " WHERE id_enfant = "+idEnfant;

        Cursor cursor = db.rawQuery(query, null);

        try {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                nomJourClasse1 = cursor.getInt(0);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }
        db.close();
        return nomJourClasse1;
    }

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
     * The result starts at 0 and is only ever set from getInt, so it is never null despite the
     * Integer return type.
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

    public ArrayList<String> getMoisByNomperiode(String periode) {
        ArrayList<String> liste_mois = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The inner SELECT gives a single value: when several periods match the prefix, SQLite
        // uses the first row it returns. When none match, the comparison is with NULL and the list
        // comes back empty.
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
        CoresponsabiliteAnswer coresponsabiliteAnswer = new CoresponsabiliteAnswer();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM coresponsabilite_answer \n"
                + "WHERE code_mois = ? "
                + "AND id_jour_classe = " + idjourClasse;


        // If no row matches, the first getter throws, the empty catch swallows it, and the caller
        // gets a fresh CoresponsabiliteAnswer with only the defaults its constructor set. When
        // several rows match, only the first is read.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mois)});
        try {
            cursor.moveToFirst();
            // The indexes 0 to 4 follow the column order of coresponsabilite_answer because the
            // query uses SELECT *; adding or reordering table columns shifts these reads.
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
     * Modules come back sorted by ordre_module ascending.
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
                // Integer.parseInt throws NumberFormatException if the column is NULL or not
                // numeric. The exception leaves the loop; the finally still closes the cursor.
                holder.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_module_question"))));

                // Only the exact string "fr" selects the French label. Any other value, null
                // included, falls back to the mg label.
                if ("fr".equals(lang)) {
                    holder.setLabel(cursor.getString(cursor.getColumnIndex("libelle_module_fr")));
                } else {
                    holder.setLabel(cursor.getString(cursor.getColumnIndex("libelle_module_mg")));
                }
                // Every module is returned with status 1, whatever is stored.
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
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE menage set status = " + status + " where id_menage = " + idMenage;

        db.execSQL(query);

        db.close();
    }

    public void updateMenageStatusToinexist(int idMenage) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Sets status to 2, while new rows get the column default of 1.
        String query = "UPDATE menage set status = 2 " + " where id_menage = " + idMenage;

        db.execSQL(query);

        db.close();
    }

    public void updateEfantStatusForView(int idEnfant, int status) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set status = " + status + " where id = " + idEnfant;

        db.execSQL(query);

        db.close();
    }

    /**
     * Returns the given idEnfant when at least one coresponsabilite_jour_classe row exists for it,
     * otherwise 0.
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
     * Returns "" when no child row exists. getString returns null when the column value is NULL.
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
     * Returns "" when no child row exists, and null when annee_scolaire is NULL, which is the
     * state of rows added before the column since it has no default.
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
     * inexistant Menage
     */
    public void updateEnfantStatusToinexist(int idEnfant) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE menage set status = 2 " + " where id_menage = " + idEnfant;

        db.execSQL(query);
        db.close();
    }

    /**
     * insert matricule
     * @param idEnfant
     * @param matricule
     */

    public void InsertMatriculeEnfant(int idEnfant, String matricule) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The matricule is bound as a parameter while the id is concatenated. A null matricule is
        // stored as the text "null" through String.valueOf.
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
        SQLiteDatabase db = this.getWritableDatabase();

        // Updating an id with no matching row changes nothing and raises no error.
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
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "UPDATE enfant set annee_scolaire = ? where id = " + idEnfant;

        db.execSQL(query, new Object[]{String.valueOf(anneeScolaire)});
        db.close();
    }

    /**
     * ******************alter table******************
     */

    public void addColumnStatusOnMenage() {
        // SQLite ADD COLUMN gives every existing row the default value (1). It throws if the
        // column already exists, so guard it with the matching existence check. These ALTER
        // methods leave the database open.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE menage ADD COLUMN status INTEGER DEFAULT 1";
        db.execSQL(query);
    }

    public void addColumnStatusOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN status INTEGER DEFAULT 1";
        db.execSQL(query);
    }

    public void addColumnMatriculeOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN numero_matricule VARCHAR(25) DEFAULT '" + null + "'";
        db.execSQL(query);
    }

    public void addColumnSexeOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN M3 INTEGER DEFAULT 1";
        db.execSQL(query);
    }

    public void addColumnAnneScolaireOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN annee_scolaire VARCHAR(10)";
        db.execSQL(query);
    }

    public void addColumnNumOrdreOnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE enfant ADD COLUMN numero_ordre VARCHAR(10) DEFAULT '" + null + "'";
        db.execSQL(query);
    }

    public void addColumnJourClasse1OnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN jour_de_classe1 INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    public void addColumnJourClasse2OnEnfant() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN jour_de_classe2 INTEGER DEFAULT 0";
        db.execSQL(query);
    }



    public void addColumnIdEcole() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN id_ecole INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    public void addColumnIdNiveau() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN id_niveau INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    public void addColumnIdClasse() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "ALTER TABLE coresponsabilite_jour_classe ADD COLUMN id_classe INTEGER DEFAULT 0";
        db.execSQL(query);
    }

    /**
     * Checks for the M3 column that addColumnSexeOnEnfant adds. Run this first, because the ALTER
     * throws if the column already exists.
     */
    public boolean isSexeColumnExiste() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names. That
            // is all the lookup needs, and it works even on an empty table.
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
            // Any failure, such as a missing enfant table, is reported as "column absent".
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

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
     * Checks only the enfant table. The menage status column from addColumnStatusOnMenage is not
     * covered here.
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

    public boolean isInExist(int by) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT id FROM enfant Where id= " + by + "and status =" + 2 + " ",
                    null
            );

            int nameColumnIndex = c.getColumnIndex("id");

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


    public boolean isMatriculeExist(String matricule) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(
                    "SELECT id FROM enfant Where numero_matricule= ?",
                    new String[]{String.valueOf(matricule)}
            );

            int nameColumnIndex = c.getColumnIndex("id");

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


}
