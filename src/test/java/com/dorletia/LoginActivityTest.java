/*
 * Tests LoginActivity with the WebServiceStub of AppTest running or stopped. A correct login must
 * save the agent's preferences and open HomeActivity with id_user, a wrong or empty password must
 * be refused with a toast, a double tap must leave no progress dialog open, and a stopped service
 * must give the access-failure message. The last test taps the two HomeActivity buttons and checks
 * the screens and the extra they start.
 */
package com.dorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void onlineLoginSavesPreferencesAndOpensHome() throws Exception {
        LoginActivity login = login("agent1@fid.mg", "agent1pass");
        // The activity finishes only after the reply, which runUntil lets arrive by idling the
        // main looper.
        runUntil(() -> login.isFinishing());
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(11, home.getIntExtra("id_user", 0));
        // Values from the login reply for agent 11: language "fr" and questionnaire 1.
        SharedPreferences prefs = login.getSharedPreferences("MIS_Prefs", Context.MODE_PRIVATE);
        assertEquals("agent1@fid.mg", prefs.getString("userlogin", ""));
        assertEquals("fr", prefs.getString("userlang", ""));
        assertEquals(11, prefs.getInt("id_user", 0));
        assertEquals(1, prefs.getInt("id_questionnaire", 0));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = login("agent1@fid.mg", "wrong");
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login et/ou mot de passe incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSecondTapBeforeTheReplyLeavesNoProgressShown() throws Exception {
        LoginActivity login = login("agent1@fid.mg", "wrong");
        // A second tap before the first reply sends a second request, so two toasts come; each
        // shown dialog must then be closed.
        login.findViewById(R.id.LogButton).performClick();
        runUntil(() -> ShadowToast.shownToastCount() == 2);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void emptyPasswordIsRequired() {
        LoginActivity login = login("agent1@fid.mg", "");
        // The empty password is refused before any request, so the toast is already there and no
        // activity was started.
        assertEquals("Login et mot de passe sont obligatoires", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
    }

    @Test
    public void unreachableServiceShowsAccessFailure() throws Exception {
        // Stopped inside try and restarted in finally, so the other tests still find the service.
        stub.stop();
        try {
            LoginActivity login = login("agent1@fid.mg", "agent1pass");
            runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(login.getString(R.string.server_acces_failure), ShadowToast.getTextOfLatestToast());
        } finally {
            startStub();
        }
    }

    @Test
    public void homeButtonsOpenSaisieAndSynchronisation() {
        Intent intent = new Intent().putExtra("id_user", 11);
        // With no "import" table this also starts the import request; the test only taps the
        // buttons.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.Saisie).performClick();
        // next() takes started intents in order, so the Saisie intent comes first, then the
        // Synchronisation one.
        Intent saisie = next(home);
        assertEquals(SaisieActivity.class.getName(), saisie.getComponent().getClassName());
        assertEquals(11, saisie.getIntExtra("id_user", 0));
        home.findViewById(R.id.Synchronisation).performClick();
        assertEquals(SynchroListActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
