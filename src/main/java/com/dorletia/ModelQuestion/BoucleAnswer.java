package com.dorletia.ModelQuestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorletia.QuestionListActivity;
import com.dorletia.utils.Utils;

/**
 * Loop question (response type 8). It has no value of its own: it opens the question list of one
 * iteration of the loop codeBoucle for the contact, the same screen a boucle child opens in
 * QuestionListActivity.
 */
public class BoucleAnswer {

	public BoucleAnswer(Context context, int id_contact, int id_module, String codeBoucle, String name, int id_iteration)
	{
		Bundle dataBundle = new Bundle();
		dataBundle.putInt("id", id_contact);
		dataBundle.putInt("id_module", id_module);
		// The caller does not pass the agent, so it is read back from the login preferences.
		dataBundle.putInt("id_user", context.getSharedPreferences(Utils.MISPREFERENCES, Context.MODE_PRIVATE).getInt(Utils.Iduser, 0));
		dataBundle.putString("code_boucle", codeBoucle);
		dataBundle.putInt("id_iteration", id_iteration);
		dataBundle.putString("name", name);

		Intent intent = new Intent(context, QuestionListActivity.class);
		intent.putExtras(dataBundle);
		context.startActivity(intent);
	}
}
