/*
 * Logs a user in either against the local database or through the web service, then opens
 * HomeActivity with the user's id. When a table named "import" exists, DBHelper.connexion looks up
 * the login with the MD5 of the password. If there is no local match and the network is up, the
 * server is asked with TAG_TEST_LOGIN. Without that table, the server is asked directly with
 * TAG_LOGIN. RunTask answers through taskCompletionResult or taskError, and both hide the progress
 * view shown before the request. Each successful path stores the user in the "MIS_Prefs"
 * preferences through saveUserPreference.
 */
package com.dorletia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dorletia.models.User;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.utils.Utils;
import com.dorletia.ws.RunTask;
import com.dorletia.ws.TaskInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements TaskInterface {
    /**
     * Set on each validate click; used for the server request body and by IsValid.
     */
    private String mLogin;
    private String mPassword;
    // Variables Globales
    protected MISApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        app = MISApplication.getInstance();

        ImageButton backButton = (ImageButton)findViewById(R.id.BackButton);
        backButton.setVisibility(View.GONE);

        Button valider = (Button)findViewById(R.id.LogButton);
        final EditText loginText = (EditText) findViewById(R.id.Login);
        final EditText passwordText = (EditText) findViewById(R.id.password);
        SharedPreferences prefs = getSharedPreferences("MIS_Prefs", Context.MODE_PRIVATE);
        // Fills in the login saved by an earlier successful login. saveUserPreference does not
        // store the password, so it is typed every time.
        if(prefs.contains("userlogin")){
            loginText.setText(prefs.getString("userlogin", ""));
        }

        valider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mLogin = loginText.getText().toString();
                mPassword = passwordText.getText().toString();
                // Check for Valid Login
                boolean ok = true;
                // Both fields are checked before deciding, so a single toast covers one or both
                // being empty.
                if (TextUtils.isEmpty(loginText.getText().toString())) {
                    loginText.setText("");
                    ok = false;
                }
                if (TextUtils.isEmpty(passwordText.getText().toString())) {
                    passwordText.setText("");
                    ok = false;
                }
                if (ok) {
                    //Verifier s'il y a une table importé dans la base
                    DBHelper mdb = new DBHelper(LoginActivity.this);
                   // Whether the "import" table exists decides whether a local login is tried
                   // before any network request.
                   if(mdb.isExistTable("import")) {
                       LoadingView.showProgress(LoginActivity.this, null, null);
                       DBHelper db = new DBHelper(LoginActivity.this);
                       Log.e("login", loginText.getText().toString());
                       // The local lookup compares an MD5 digest of the password, while the server
                       // request receives the password as typed.
                       ArrayList<User> user = db.connexion(loginText.getText().toString(), Utils.md5(passwordText.getText().toString()));
                       // No local match: offline this ends with a toast, online the server decides
                       // through taskCompletionResult.
                       if(user.size() == 0){
                           LoadingView.hideProgress();
                           //cas où db est existe mais login inexistant
                           //verifier connexion
                           if (!Utils.isNetworkAvailable(LoginActivity.this)) {
                               Toast.makeText(getApplicationContext(),
                                       "Login inexistant dans la base", Toast.LENGTH_SHORT).show();

                           } else {
                               // Ask Server to Login
                               new RunTask(
                                       LoginActivity.this,
                                       getString(R.string.baseUrl).concat(
                                               getString(R.string.webservice).concat(getString(R.string.login))),
                                       loginJsonData(mLogin, mPassword), RunTask.TAG_TEST_LOGIN).execute();                        }

                       } else {
                           LoadingView.hideProgress();
                           Bundle lastResult = new Bundle();
                           lastResult.putInt("id_user", user.get(0).getUacc_id());
                           // Only the first matching user is used, and its email is what gets
                           // saved as the login.
                           saveUserPreference(user.get(0).getUacc_email(), user.get(0).getId_language(), user.get(0).getUacc_id(), user.get(0).getId_questionnaire());

                           Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                           i.putExtras(lastResult);
                           startActivity(i);
                           // finish takes the login screen off the back stack, and
                           // overridePendingTransition right after sets the fade animation for
                           // this switch.
                           finish();
                           overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                       }

                   } else {

                       // With no imported table and no network, no request is sent and no message
                       // is shown.
                       if (!Utils.isNetworkAvailable(LoginActivity.this)) {
                       } else {
                           LoadingView.showProgress(LoginActivity.this, null, null);
                           // Ask Server to Login
                           new RunTask(
                                   LoginActivity.this,
                                   getString(R.string.baseUrl).concat(
                                           getString(R.string.webservice).concat(getString(R.string.login))),
                                   loginJsonData(mLogin, mPassword), RunTask.TAG_LOGIN).execute();

                       }
                   }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Login et mot de passe sont obligatoires", Toast.LENGTH_SHORT).show();
                }


            }

        });

    }

    @Override
    public void taskCompletionResult(int requestCode, String result) {
        // Both tags are handled the same way. The reply must be JSON with "statut". "ok" also
        // needs "id_user", "language" and "id_questionnaire", and a missing key throws
        // JSONException, which leads to the server error toast.
        if (requestCode == RunTask.TAG_LOGIN || requestCode == RunTask.TAG_TEST_LOGIN) {

            try {
                JSONObject res = new JSONObject(result);
                if (res.getString("statut").equals("ok")) {
                    LoadingView.hideProgress();
                    Bundle lastResult = new Bundle();
                    lastResult.putInt("id_user", res.getInt("id_user"));
                    //sauvegarde le login tapé
                    saveUserPreference(((EditText) findViewById(R.id.Login)).getText().toString(), res.getString("language"), res.getInt("id_user"), res.getInt("id_questionnaire"));

                    Intent i = new Intent(this, HomeActivity.class);
                    i.putExtras(lastResult);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    LoadingView.hideProgress();
                    Toast.makeText(getApplicationContext(),
                            "Login et/ou mot de passe incorrect", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                LoadingView.hideProgress();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.server_internal_error), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }

    }

    @Override
    public void taskError() {
        // Any transport failure hides the progress view shown before the request and reports a
        // server access failure.
        LoadingView.hideProgress();
        Toast.makeText(
                getApplicationContext(),
                getString(R.string.server_acces_failure),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares against the password from the last validate click; before any click mPassword is
     * null, so a non-null argument returns false.
     */
    public boolean IsValid(String password) {
        return password.equals(mPassword);
    }

    /**
     * Builds {"mail": login, "pass": pass}. If put throws, the error is printed and the partly
     * filled object is still returned.
     */
    private JSONObject loginJsonData(String login, String pass) {

        JSONObject result = new JSONObject();

        try {

            result.put("mail", login);
            result.put("pass", pass);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void saveUserPreference(String login, String language, int id_user, int id_questionnaire) {
        SharedPreferences settings = getSharedPreferences("MIS_Prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userlogin", login);

        editor.putString("userlang", language);

        // connexion_state is set to true by every successful login, whether local or server.
        editor.putBoolean("connexion_state", true);
        editor.putInt("id_user", id_user);
        editor.putInt("id_questionnaire", id_questionnaire);
        // commit writes synchronously, so the values are stored before the caller goes on to
        // startActivity.
        editor.commit();
    }



}
