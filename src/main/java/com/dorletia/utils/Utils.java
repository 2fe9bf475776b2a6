/*
 * Groups static helpers shared by the survey app: preference keys, question-type codes, a
 * connectivity check, stream reading, MD5 hex, timestamp and location strings, and numeric checks.
 * It also maps answers to stored values, shows a message dialog, orders keys and loads questions
 * carrying criteria or constraints into MISApplication. The type codes tie
 * getValueForAnswerTempTable and getTypeColomnSQLite to the type ids carried by answers and
 * questions.
 */
package com.dorletia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorletia.MISApplication;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class
 * 
 */
public class Utils {

	public static final String MISPREFERENCES = "MIS_Prefs";
	public static final String Iduser = "id_user";
	public static final String Idquestionnaire = "id_questionnaire";
	public static final String Login = "userlogin";
	public static final String Password = "userpassword";
	public static final String Lang = "userlang";
	public static final String ConnexionState = "connexion_state";
	public static final boolean isFromJson = true;

	// models rules
	public static final int FreeText = 1;
	/**
	 * Type codes are compared with the type ids of answers and questions, so changing a value
	 * changes how stored data is interpreted.
	 */
	public static final int OneChoice = 2;
	public static final int MultiChoice = 3;
	public static final int Numeric = 4;
	public static final int Date = 5;
	public static final int Time = 6;
	public static final int Table = 7;
	public static final int Boucle = 8;
	public static final int Boolean = 9;
	public static final int Picture = 10;

	/**
	 * @return true if any network is connected
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service or a null array falls through to false; otherwise the first network in
		// the CONNECTED state returns true.
		if (connectivity == null) {
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads a stream line by line into a builder, without line separators.
	 * 
	 * @param is
	 * @return the read content
	 */
	public static StringBuilder inputStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			// readLine strips the line terminators, so "a\nb" becomes "ab". After an IOException,
			// whatever was read so far is returned.
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
		return total;
	}

	/**
	 * 
	 * @param s
	 * @return the lowercase hex MD5 hash of s
	 */
	public static String md5(final String s) {
		final String MD5 = "MD5";
		// Create MD5 Hash
		MessageDigest digest = null;
		try {
			digest = java.security.MessageDigest.getInstance(MD5);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		digest.reset();
		// getBytes uses the platform default charset, so for non-ASCII input the hash depends on
		// that charset.
		return convertToHex(digest.digest(s.getBytes()));
	}

	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			// The high nibble is emitted first, then the low nibble, e.g. byte 0xA3 gives "a3".
			// The do-while runs exactly twice, while two_halfs is 0 and then 1.
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte)
						: (char) ('a' + (halfbyte - 10)));
				halfbyte = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	/**
	 * Gets the current Date time of the device.
	 * 
	 * @return the current Date time of the device
	 */
	public static String getDateTime() {
		// The pattern uses 24-hour time and formats in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Gets the current user location.
	 * 
	 * @return the current user location
	 */
	public static String getCurrentLocation() {
		Location userLocation = null;
		// With no known location, the literal "0,0,0,0" is returned; otherwise the four values are
		// latitude, longitude, altitude and accuracy in that order.
		String coords = "0,0,0,0";
		MISApplication app = MISApplication.getInstance();
		userLocation = app.getUserLocation();
		if (userLocation != null) {
			coords = "";
			coords = coords.concat(String.valueOf(userLocation.getLatitude()))
					.concat(",");
			coords = coords.concat(String.valueOf(userLocation.getLongitude()))
					.concat(",");
			coords = coords.concat(String.valueOf(userLocation.getAltitude()))
					.concat(",");
			coords = coords.concat(String.valueOf(userLocation.getAccuracy()));
		}
		return coords;
	}

	/**
	 * 
	 * @param string
	 * @return true if string parses as a double
	 */
	public static boolean isNumber(String string) {
		boolean parsable = true;
		try {
			// Double.parseDouble accepts forms such as "1e3" and "NaN" and throws
			// NullPointerException on null, which this method does not catch.
			Double.parseDouble(string);
		} catch (NumberFormatException e) {
			parsable = false;
		}
		return parsable;
	}

	public static boolean isDouble(String str) {
		try {
			// Unlike isNumber, a null argument returns false here instead of throwing.
			Double.parseDouble(str);
		} catch (NumberFormatException | NullPointerException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @param answer
	 * @param c
	 * @return the value to store, the choice code for choice answers, or "null"
	 */
	public static String getValueForAnswerTempTable(Answer answer, Context c) {
		String answertext = answer.getAnswer();
		int id_type_reponse = answer.getId_type_reponse();
		String value = "null";
		// A "-" or blank answer keeps the literal string "null". For choice types, the text is
		// looked up with getCodeReponsePossible and replaced by the code only when one is found;
		// other types keep the raw text, e.g. Numeric "5" stays "5".
		if (!answertext.equalsIgnoreCase("-") && !answertext.trim().isEmpty()) {
			value = answertext;
			if (answertext != null && !answertext.isEmpty()) {
				if (id_type_reponse == Utils.OneChoice
						|| id_type_reponse == Utils.MultiChoice) {
					DBHelper db = new DBHelper(c);
					String code_rep = db.getCodeReponsePossible(answer.getAnswer());
					if (code_rep != null && !code_rep.isEmpty()) {
						value = code_rep;
					}
				}
			}
		}
		return value;
	}

	public static void showMessage(Context context, String title, String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		bld.setTitle(title);
		bld.setMessage(message);
		bld.setNegativeButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		bld.show();
	}

	public static String[] ordonneVariable(Map<String, String> map) {
		// Keys are copied in the map's iteration order, then reordered by triBulleDecroissant.
		Iterator<String> ite = map.keySet().iterator();
		String[] var = new String[map.size()];
		int i = 0;
		while (ite.hasNext()) {
			var[i] = ite.next();
			i++;
		}
		Utils.triBulleDecroissant(var);
		return var;
	}

	public static void triBulleDecroissant(String[] tab) {
		boolean permut;
		String stockage = "";
		int n = tab.length;
		do {
			permut = false;
			// A swap happens when the right neighbour contains the left as a substring, so strings
			// move ahead of the shorter strings they contain. Example: ["ab","abc"] swaps to
			// ["abc","ab"], and the next pass finds no swap and stops.
			for (int i = 0; i < n - 1; i++) {
				if (tab[i + 1].contains(tab[i])) {

					stockage = tab[i];
					tab[i] = tab[i + 1];
					tab[i + 1] = stockage;
					permut = true;
				}
			}
		} while (permut);
	}

	public static void addQuestWithCritereTableToApp(Context context) {
		DBHelper db = new DBHelper(context);
		List<Question> allquestion = db.getAllQuestion();
		MISApplication app = MISApplication.getInstance();
		// Both lists are cleared before refilling, so repeated calls do not duplicate entries. One
		// question can land in both lists.
		app.clearListQuestion();
		app.clearListQuestionContrainte();
		for (Question question : allquestion) {
			// A value of "null" in any letter case counts as absent, the same as null or empty.
			if (question.getCritere_table() != null
					&& !question.getCritere_table().isEmpty()
					&& !question.getCritere_table().equalsIgnoreCase("null")) {
				app.addQuestionWithCriter(question);
			}
			if (question.getContrainte() != null
					&& !question.getContrainte().isEmpty()
					&& !question.getContrainte().equalsIgnoreCase("null")) {
				app.addQuestionWithContrainte(question);
			}
		}
	}

	public static String getTypeColomnSQLite(int id_type_question) {
		String type_sql = "text";
		// Choice, numeric, table and loop types map to "integer"; all other ids, including unknown
		// ones, stay "text".
		if (id_type_question == OneChoice || id_type_question == MultiChoice
				|| id_type_question == Numeric || id_type_question == Table
				|| id_type_question == Boucle) {
			type_sql = "integer";
		}
		return type_sql;
	}
}
