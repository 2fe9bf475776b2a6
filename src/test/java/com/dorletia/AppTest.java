package com.dorletia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        shadowOf(cm).clearAllNetworks();
    }

    /** Types the credentials on a new LoginActivity and taps LogButton. */
    protected static LoginActivity login(String mail, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.Login)).setText(mail);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        login.findViewById(R.id.LogButton).performClick();
        return login;
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
