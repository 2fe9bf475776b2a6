package com.dorletia.utils;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorletia.models.ListViewHolder;

import java.util.ArrayList;

/**
 * Read-only queries over menage, enfant and table_answer for list screens. Every method opens the
 * database, reads everything into a list, closes the cursor and then the database, so callers
 * never receive a live cursor.
 */
public class DBHelper extends SQLiteOpenHelper {

	public ArrayList<String> getEcoleHasDistrictBeginForView(String commune) {
	    ArrayList<String> array_list = new ArrayList<String>();
	    SQLiteDatabase db = this.getReadableDatabase();
        String where = "SELECT libelle FROM table_answer "+
						"WHERE code in (SELECT DISTINCT id_ecole FROM enfant WHERE id_menage in "+
						"(SELECT id_menage FROM menage WHERE SUBSTR(id_fokontany, -9, 3) in \n"+
						"(SELECT code FROM table_answer WHERE libelle like ?))) AND name =\"registre_ecole\"";
	    // String.valueOf on a null String gives the four-letter text "null", which is then matched
	    // like any other value. LIKE without % or _ matches the whole libelle, ignoring ASCII
	    // case.
	    Cursor cur = db.rawQuery(where, new String[]{String.valueOf(commune)});
	    // moveToFirst is false on an empty result, so the list comes back empty rather than
	    // holding a row.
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

	    // In SQLite, || with any NULL operand gives NULL, so a household with no chef name or
	    // num_menage gets a NULL libelle. SUBSTR here is 1-based and takes characters 12 to 15 of
	    // num_menage.
	    String where = "SELECT (SUBSTR(num_menage,12,4)||'-'||nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 6)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\"))";

	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(idCommune), String.valueOf(ecole)});

	    try {
	        for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
	            ListViewHolder item = new ListViewHolder();
	            item.setId(res.getInt(res.getColumnIndex("id_menage")));
	            String str = res.getString(res.getColumnIndex("libelle"));
	            // Strips every occurrence of the text "null" from the label, wherever it appears.
	            str = str.replace("null", "");
	            item.setLabel(str);
	            item.setStatus(res.getInt(res.getColumnIndex("status")));
	            array_list.add(item);
	        }
	    } finally {
	        res.close();
	    }
	    // Closed after the cursor so the cursor never outlives its database. The next call reopens
	    // it through getReadableDatabase.
	    db.close();
	    return array_list;
	}

	public ArrayList<ListViewHolder> getEnfantHasEcoleInDistrict(String idDistrict, String ecole){
	    SQLiteDatabase db = this.getReadableDatabase();
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();

	    String where = "SELECT (SUBSTR(num_menage,12,4)||'-'||nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
						"WHERE SUBSTR(id_fokontany, -9, 3)=? "+
						"and id_menage in (SELECT id_menage FROM enfant WHERE id_ecole in " +
						"(SELECT code FROM table_answer WHERE libelle = ? and name = \"registre_ecole\"))";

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

        String where = "SELECT (nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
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

        String where = "SELECT (SUBSTR(num_menage,12,4)||'-'||nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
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

	    String where = "SELECT (SUBSTR(num_menage,12,4)||'-'||nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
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

		String where = "SELECT (SUBSTR(num_menage,12,4)||'-'||nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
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

	    String where = "SELECT (SUBSTR(num_menage,12,4)||'-'||nom_chef_de_menage || ' ' ||  prenom_chef_de_menage) as libelle ,id_menage,status FROM menage "+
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


    public ArrayList<String> getPeriodeHasFokontanyBeginForView(String langue) {

        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "SELECT nom_periode, nom_peride_mg FROM periode";
        Cursor crPeriode =  db.rawQuery(where, null);
        try {
            for (crPeriode.moveToFirst(); !crPeriode.isAfterLast(); crPeriode.moveToNext()) {
                // "fr".equals is safe on a null langue; any value other than "fr", including null,
                // selects the second column.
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
     * Counts every row of enfant; getCount runs the whole query before the cursor is closed.
     */
    public int getCountAllEnfantForView(){
        ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
        SQLiteDatabase db = this.getReadableDatabase();
        String where = "SELECT nom as libelle ,id,status FROM enfant";
        int count = 0;
        Cursor res =  db.rawQuery(where, null);
        count = res.getCount();
        res.close();
        db.close();
        return count;
    }

    public ArrayList<Integer> getAllIdMenageListFromAnswer(){
		ArrayList<Integer> array_list = new ArrayList<Integer>();
		SQLiteDatabase db = this.getReadableDatabase();

		// Each id_contact appears once; the order is whatever SQLite returns.
		Cursor res =  db.rawQuery( "select distinct id_contact from answers" , null );
		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				int id = res.getInt(res.getColumnIndex("id_contact"));
				array_list.add(id);
			}
		} finally {
			res.close();
		}

		db.close();
		return array_list;
	}
	
	public ArrayList<Integer> getAllIdEnfantfromcorespjourclasse(){
		ArrayList<Integer> array_list = new ArrayList<Integer>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor res =  db.rawQuery( "select distinct id_enfant from coresponsabilite_jour_classe" , null );
		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				int id = res.getInt(res.getColumnIndex("id_enfant"));
				array_list.add(id);
			}
		} finally {
			res.close();
		}

		db.close();
		return array_list;
	}

	public ArrayList<ListViewHolder> getAllEnfantForView(int offsets, int nbrList){
	    ArrayList<ListViewHolder> array_list = new ArrayList<ListViewHolder>();
	    SQLiteDatabase db = this.getReadableDatabase();
        // Returns all children ordered by name; the inner join drops children whose id_menage has
        // no menage row.
        String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage Order by e.nom asc";
	    Cursor res =  db.rawQuery(where, null);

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
		String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as estatuts FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage";
		where += " WHERE m.id_fokontany=? and Substr(m.num_menage,13,4) like '%' || ? || '%' and e.nom like '%' || ? || '%'";
		where +=  " Order by e.nom asc ";
		// Arguments bind in the order the placeholders appear, so numFilter goes before filter
		// here. Reordering the WHERE clauses means reordering this array too.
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
	    String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts " +
				"FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage " +
				"INNER JOIN table_answer t ON t.code = e.id_ecole " +
				"and e.id_ecole in (Select t.code from table_answer t where t.libelle=?) " +
				"and e.id_niveau=? " +
				"WHERE m.id_fokontany =? "+
				"and e.id_classe = ?" +
				" and e.nom like '%' || ? || '%'" +
				" and Substr(m.num_menage,13,4) like '%' || ? || '%'" +
				" Order by e.nom asc ";
	    // Binding order follows the placeholders: ecole, niveau, fokontany, classe, filter,
	    // numFilter. This is not the order of the method parameters.
	    Cursor res =  db.rawQuery(where, new String[]{String.valueOf(ecole), String.valueOf(niveau), String.valueOf(fokontany),
				String.valueOf(classe), String.valueOf(filter), String.valueOf(numFilter)});

		try {
			for (res.moveToFirst(); !res.isAfterLast(); res.moveToNext()) {
				ListViewHolder item = new ListViewHolder();
	            // Reads by position: 1 is emenage and 2 is mstatuts. Any change to the SELECT list
	            // must keep this order.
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
		String where = "SELECT (Substr(m.num_menage,13,4)||'-'||e.nom) as libelle ,e.id as emenage,e.status as mstatuts " +
				"FROM menage m INNER JOIN enfant e  ON m.id_menage = e.id_menage " +
				"INNER JOIN table_answer t ON t.code = e.id_ecole " +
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
		String where = "SELECT e.nom as libelle ,e.id as emenage,e.status as mstatuts " +
				"FROM enfant e INNER JOIN menage m ON e.id_menage = m.id_menage "+
				"WHERE m.id_fokontany =?"+
				" and e.id_ecole = ?" +
				" and e.id_niveau=? "+
				"and e.id_classe = ?" +
				" and e.nom like '%' || ? || '%' and M3 =" + m3 +
				" and Substr(m.num_menage,13,4) like '%' || ? || '%'" +
				" Order by e.nom asc ";
		// Placeholder order here is fokontany, ecole, niveau, classe, filter, numFilter.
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

}
