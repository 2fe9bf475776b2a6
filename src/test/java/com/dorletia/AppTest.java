package com.dorletia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletia.utils.DBHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import wsstub.WebServiceStub;

/** Base of the app's tests: the web-service stand-in on the app's baseUrl, and the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static WebServiceStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = new WebServiceStub("stubs/ws-data.json");
        stub.start(WebServiceStub.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds (RunTask replies arrive on it), 20 s at most. */
    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void setOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
    }

    /** Types the credentials on a new LoginActivity and taps LogButton. */
    protected static LoginActivity login(String mail, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.Login)).setText(mail);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        login.findViewById(R.id.LogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Opens Home as agent 11 would after an online login, and waits for its import to end. */
    protected static HomeActivity importData() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("id_user", 11)).setup().get();
        runUntil(() -> new DBHelper(home).isExistTable("import"));
        return home;
    }

    protected static int count(String sql) {
        Cursor c = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** The next intent the activity starts, waiting for a background task to start it. */
    protected static Intent waitNext(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> next[0] != null || (next[0] = next(a)) != null);
        return next[0];
    }

    /** Taps the positive button of the latest AlertDialog. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
