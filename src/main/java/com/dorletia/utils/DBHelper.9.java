package com.dorletia.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.dorletia.models.ListViewHolder;

import java.util.ArrayList;

/**
 * Query and update helpers over the enfant, menage, answers, table_answer and coresponsabilite
 * tables. The reading methods close their cursor in a finally block and then close the database.
 * The column checks and the update and delete methods leave the database open.
 */
public class DBHelper extends SQLiteOpenHelper{


    /**
     * Returns the id of the last enfant row with this numero_matricule, or 0 when none matches. A
     * non-numeric id makes Integer.parseInt throw.
     */
    public int isMatriculeExistInEnfant(String matricule) {
        SQLiteDatabase db = this.getReadableDatabase();

				String req = "select id from enfant where numero_matricule = ?";

				Cursor cursor = db.rawQuery(req, new String[]{String.valueOf(matricule)});
				int matric = 0;
				try {

					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							matric = Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("id")));

							cursor.moveToNext();
						}
					}
				}finally{
				    cursor.close();
                }
				db.close();
        return matric;
    }


    /**
     * Same query and same result as isMatriculeExistInEnfant.
     */
    public int getMatricule(String matricule) {
        SQLiteDatabase db = this.getReadableDatabase();

				String req = "select id from enfant where numero_matricule = ?";

				Cursor cursor = db.rawQuery(req, new String[]{String.valueOf(matricule)});
				int matric = 0;
				try {

					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							matric = Integer.parseInt(cursor.getString(cursor
									.getColumnIndex("id")));

							cursor.moveToNext();
						}
					}
				}finally{
				    cursor.close();
                }
				db.close();
				return matric;
    }



	public boolean isStatusColumnEnfant() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the column names, so the
			// schema is checked without reading data. Any exception, such as a missing table,
			// gives false.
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
	 * Reports whether coresponsabilite_jour_classe has a jour_de_classe1 column. The next four
	 * methods use the same LIMIT 0 probe for jour_de_classe2, id_ecole, id_classe and id_niveau.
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
	 * Returns the H3b answer for this contact parsed as an int. If there are several, the last row
	 * read wins, and 0 is returned when there is none. A non-numeric answer makes parseInt throw.
	 * idMenage is an int, so concatenating it into the SQL only adds digits and an optional minus
	 * sign.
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
	 * Counts the H4a answer rows for this contact without reading their values, and returns 0 when
	 * there are none.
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
		SQLiteDatabase db = this.getWritableDatabase();

		String status = "1";
		// There is no WHERE clause, so every enfant row gets status 1.
		db.execSQL("UPDATE enfant set status = " + status +" ");
	}

	/**
	 * Passe à 3 le statut des enfants présents dans coresponsabilite_jour_classe
	 * */
	public void updatestatusEnfant() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Errors are caught and only logged as "KO", so callers cannot tell whether the update
			// ran.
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
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Targets the same children as updatestatusEnfant, so whichever of the two runs last
			// decides their status.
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
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row, but the table itself stays.
		db.execSQL("DELETE from coresponsabilite_answer");
	}
	/** VIDER LA TABLE coresponsabilite_jour_classe**/
	public void viderCorespJourClasse() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE from coresponsabilite_jour_classe");
	}

//nom ecole classe niveau ordre matricule
public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseFilter(String nom,String ecole,String classe,String niveau,String ordre ,String matricule) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();

		// The inner join drops children whose id_menage has no row in menage.
		String selectQuery = "SELECT (e.numero_ordre||'/'||e.numero_matricule||'-'||e.nom) as libelle ," +
				"e.id as emenage, e.status as mstatuts" + " FROM " +
				"enfant e INNER JOIN "
				+ "menage m ON e.id_menage"
				+ " = m.id_menage";

		selectQuery = selectQuery + " WHERE e.nom like ? and e.id_ecole = ?"
				+ " and e.id_classe = ? and e.id_niveau = ?"
				+ " and e.numero_ordre like ? and e.numero_matricule like ?"
				+ " Order by e.nom asc ";

    // Each LIKE value is wrapped in %, so it matches anywhere in the column, and any % or _ in the
    // input acts as a wildcard. ecole, classe and niveau must match exactly.
    Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(ecole),
            String.valueOf(classe), String.valueOf(niveau), "%" + ordre + "%", "%" + matricule + "%"});

    try {
        if (cursor.moveToFirst()) {

            do {
								ListViewHolder mListViewHolder = new ListViewHolder();
								mListViewHolder.setId(cursor.getInt(cursor
                        .getColumnIndex("emenage")));
								// The label is numero_ordre/numero_matricule-nom. The literal text
								// "null/" is stripped first and then "null-", so "null/null-Nom"
								// becomes "Nom".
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


		public String getCommuneToFKT(String name,String code) {
			SQLiteDatabase db = this.getReadableDatabase();
			String libelle = "";

			// code is a prefix match (code + "%"). With several matches, the libelle of the last
			// row read is returned, and with no ORDER BY that row is not fixed. Returns "" when
			// nothing matches.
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
		SQLiteDatabase db = this.getReadableDatabase();
		String libelle = "";

		// Exact match on both name and code. Returns "" when nothing matches, and the last row's
		// libelle when several do.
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
	public ArrayList<ListViewHolder> getMenageHasNomBeginForCommune(String nom,String fokontany) {
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		// SUBSTR is 1-based in SQLite. Characters 12 to 15 of num_menage start the label.
		// SUBSTR(id_fokontany, -9, 6) takes six characters starting nine from the end, so
		// "1234567890123" gives "567890", which is compared with fokontany.
		String selectQuery = "SELECT ("
				+ "SUBSTR(num_menage,12,4)" + "||'-'||" + "nom_chef_de_menage"
				+ " || ' ' ||  " + "prenom_chef_de_menage"
				+") as libelle ,id_menage,status FROM "
				+ "menage WHERE nom_chef_de_menage LIKE ?"+
				" And SUBSTR(id_fokontany, -9, 6)=?";


		Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + nom + "%", String.valueOf(fokontany)});


		try {
			if (cursor.moveToFirst()) {

				do {
					ListViewHolder mListViewHolder = new ListViewHolder();
					// Columns are read by position. Index 1 is id_menage and index 2 is status
					// only while the select list keeps this order.
					mListViewHolder.setId(cursor.getInt(1));
					// Every occurrence of the text "null" is removed, even inside a name, so
					// "0042-null Nom" becomes "0042- Nom".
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
					// The id stored here is the row's id_menage, not the child's own id.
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

	public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasse(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
		ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
		SQLiteDatabase db = this.getReadableDatabase();
		// This overload takes the household number from characters 13 to 16 of num_menage, one
		// position later than getMenageHasNomBeginForCommune. The numero filter matches inside
		// those same four characters.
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
    String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
        "e.id as emenage, e.status as mstatuts" + " FROM " +
        "menage m INNER JOIN "
        + "enfant e ON m.id_menage"
        + " = e.id_menage"
        +" INNER JOIN "
				+ "table_answer t ON t.code = e.id_ecole";

    // Here ecole is matched against table_answer.libelle, so callers pass the school label rather
    // than its code. The extra join on t yields one result row for each table_answer row whose
    // code equals the child's id_ecole.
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

  public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseG(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
        "e.id as emenage, e.status as mstatuts" + " FROM " +
        "menage m INNER JOIN "
        + "enfant e ON m.id_menage"
        + " = e.id_menage"
        +" INNER JOIN "
				+ "table_answer t ON t.code = e.id_ecole";

    // Same query as getAllEnfantEcoleNiveauClasse1, but only rows with e.sexe = 48 are returned.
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

  public ArrayList<ListViewHolder> getAllEnfantEcoleNiveauClasseF(String nom,String numero,String ecole,String classe,String niveau,int finAnnee ,int sexe) {
    ArrayList<ListViewHolder> stringList = new ArrayList<ListViewHolder>();
    SQLiteDatabase db = this.getReadableDatabase();
    String selectQuery = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ," +
        "e.id as emenage, e.status as mstatuts" + " FROM " +
        "menage m INNER JOIN "
        + "enfant e ON m.id_menage"
        + " = e.id_menage"
        +" INNER JOIN "
				+ "table_answer t ON t.code = e.id_ecole";

    // Same query as getAllEnfantEcoleNiveauClasse1, but only rows with e.sexe = 49 are returned.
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
