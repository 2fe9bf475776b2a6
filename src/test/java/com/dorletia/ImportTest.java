/*
 * Checks the first-run import and what it enables, with the service run by the WebServiceStub of
 * AppTest. Each test logs in or opens HomeActivity, waits with runUntil until the "import" table
 * exists, then checks row counts in the local database, offline login from the imported accounts,
 * online login of an agent not yet stored, or a second import after the service was unreachable.
 */
package com.dorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorletia.utils.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ImportTest extends AppTest {

    @Test
    public void firstLoginThenHomeImportsTheAgentsData() throws Exception {
        // Online login first; HomeActivity is then built from the intent LoginActivity started, so
        // id_user comes from the login reply.
        LoginActivity login = login("agent1@fid.mg", "agent1pass");
        runUntil(login::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login)).setup().get();
        runUntil(() -> new DBHelper(home).isExistTable("import"));
        // These counts follow the rows in stubs/ws-data.json.
        assertEquals(6, count("select count(*) from enfant where nom like 'Ra%' and id_ecole in ('501', '502')"));
        assertEquals(2, count("select count(*) from periode"));
        assertEquals(5, count("select count(*) from periode_mois"));
        assertEquals(14, count("select count(*) from table_answer"));
        assertEquals(3, count("select count(*) from menage where id_fokontany in (101001001, 202001001)"));
        // a household not yet placed in a fokontany is imported with the others
        assertEquals(1, count("select count(*) from menage where id_fokontany is null and nom_chef_de_menage = 'Rasoa'"));
        // The imported ws_password must equal Utils.md5 of the login password for this agent.
        assertEquals(1, count("select count(*) from user_accounts where uacc_id = 11 and ws_password = '" + com.dorletia.utils.Utils.md5("agent1pass") + "'"));
        assertEquals(1, count("select count(*) from import where is_import = 1"));
    }

    @Test
    public void afterImportLoginWorksOffline() throws Exception {
        importData();
        // With the network inactive the login is answered from the imported rows at once, so
        // next(login) needs no runUntil.
        setOffline();
        LoginActivity login = login("agent1@fid.mg", "agent1pass");
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(11, home.getIntExtra("id_user", 0));
        // A wrong password offline gives "Login inexistant dans la base", not the online refusal
        // message.
        login("agent1@fid.mg", "wrong");
        assertEquals("Login inexistant dans la base", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userUnknownLocallyLogsInOnline() throws Exception {
        // agent2 is not among the imported accounts, so its login still goes online after an
        // import.
        importData();
        LoginActivity login = login("agent2@fid.mg", "agent2pass");
        runUntil(login::isFinishing);
        Intent home = next(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(12, home.getIntExtra("id_user", 0));
    }

    @Test
    public void unreachableServiceLeavesTheImportForNextTime() throws Exception {
        // The service is restarted in finally, so later tests have it even if an assertion fails.
        stub.stop();
        HomeActivity home;
        try {
            home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("id_user", 11)).setup().get();
            runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(home.getString(R.string.server_acces_failure), ShadowToast.getTextOfLatestToast());
            // No "import" table, so the importData call below opens HomeActivity and imports
            // again.
            assertFalse(new DBHelper(home).isExistTable("import"));
        } finally {
            startStub();
        }
        importData();
        assertTrue(count("select count(*) from enfant") > 0);
    }
}
