/*
 * Fetches the agent's data from the web service on the first opening and stores it in the local
 * database, besides sending the agent id on to the other screens. onCreate reads id_user, wires
 * the two buttons, and, when DBHelper reports no "import" table, shows LoadingView and starts a
 * RunTask tagged TAG_IMPORT_SQL. RunTask answers through TaskInterface: taskCompletionResult turns
 * the JSON reply into DBHelper inserts and taskError reports the failure, and both hide the
 * progress shown in onCreate. The "import" table is added after the data tables, so any import
 * that fails before that point is tried again at the next opening.
 */
package com.dorletia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorletia.models.TableAnswerModel;
import com.dorletia.models.User;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.ws.RunTask;
import com.dorletia.ws.TaskInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen, started by LoginActivity with the int extra id_user; every Logo/Back of the
 * app comes back to it. "Saisie" opens SaisieActivity, "Synchronisation" SynchroListActivity.
 * The first time it opens without the table "import", it imports the agent's data.
 */
public class HomeActivity extends Activity implements TaskInterface {

    /**
     * Agent id from the launching intent; it stays 0 when the intent carries no extras, and that 0
     * is then sent on to SaisieActivity and in the import request.
     */
    private int id_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {id_user = extras.getInt("id_user");}

        Button saisie = findViewById(R.id.Saisie);
        saisie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SaisieActivity.class);
                intent.putExtra("id_user", id_user);
                startActivity(intent);
            }
        });

        Button synchronisation = findViewById(R.id.Synchronisation);
        synchronisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SynchroListActivity.class));
            }
        });

        // The "import" table marks a finished import, so a normal opening after the first one
        // skips the request.
        if (!new DBHelper(this).isExistTable("import")) {
            LoadingView.showProgress(this, null, null);
            JSONObject param = new JSONObject();
            try {
                param.put("id_user", id_user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The URL is baseUrl, webservice and import_sql joined in that order; the reply
            // arrives later in taskCompletionResult or taskError.
            new RunTask(this, getString(R.string.baseUrl).concat(getString(R.string.webservice).concat(getString(R.string.import_sql))),
                    param, RunTask.TAG_IMPORT_SQL).execute();
        }
    }

    @Override
    public void taskCompletionResult(int tagName, String result) {
        // tagName is not checked, so every reply of a RunTask started here is read as the import
        // reply.
        DBHelper db = new DBHelper(this);
        try {
            JSONObject res = new JSONObject(result);
            // A missing key or a value of the wrong type throws JSONException, which stops the
            // import there; rows inserted before that stay, and the "import" table is not created.
            JSONArray users = res.getJSONArray("user_accounts");
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = users.getJSONObject(i);
                User user = new User();
                user.setUacc_id(u.getInt("uacc_id"));
                user.setUacc_group_fk(u.getInt("uacc_group_fk"));
                user.setUacc_email(u.getString("uacc_email"));
                user.setUacc_username(u.getString("uacc_username"));
                user.setWs_password(u.getString("ws_password"));
                user.setId_questionnaire(u.getInt("id_questionnaire"));
                user.setId_language(u.getString("id_language"));
                db.insertUser_account(user);
            }
            JSONArray items = res.getJSONArray("table_answer");
            for (int i = 0; i < items.length(); i++) {
                TableAnswerModel item = new TableAnswerModel();
                item.setCode(items.getJSONObject(i).getString("code"));
                item.setLibelle(items.getJSONObject(i).getString("libelle"));
                item.setName(items.getJSONObject(i).getString("name"));
                db.insertTableAnswer(item);
            }
            // menage goes in as a whole array, while the next tables get the whole reply together
            // with the table name.
            db.insertMenage(res.getJSONArray("menage"));
            db.addTable("enfant", res);
            db.addTable("periode", res);
            db.addTable("periode_mois", res);
            // Added after enfant, periode and periode_mois, so its existence means those calls
            // returned without a JSONException.
            db.addTable("import", res);
            db.updateIsImport(1);
        } catch (JSONException e) {
            // Shown for a reply that is not the expected JSON; a network failure goes to taskError
            // instead.
            Toast.makeText(getApplicationContext(), getString(R.string.server_internal_error), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Hidden on both outcomes of the parse, because the catch does not return.
        LoadingView.hideProgress();
    }

    @Override
    public void taskError() {
        LoadingView.hideProgress();
        Toast.makeText(getApplicationContext(), getString(R.string.server_acces_failure), Toast.LENGTH_SHORT).show();
    }
}
