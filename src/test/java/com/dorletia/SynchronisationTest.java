/*
 * Drives the synchronisation screen end to end under Robolectric. open() logs in, waits for Home's
 * import, writes class-day and monthly-absence records for the given children straight into the
 * database, then opens SynchroListActivity from the intent Home fires. popup() taps the sync
 * button and keeps the popup's content view in a shared field that text() reads, so popup() must
 * come before any text() call. The web service `stub` keeps what each child's sending recorded,
 * and held() reads its period-7 entries to check which children were posted and how often.
 */
package com.dorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.Coresponsabilite_jour_classe;
import com.dorletia.utils.DBHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Issue 6: Home → SynchroListActivity posts each surveyed child's records to the web service. */
public class SynchronisationTest extends AppTest {

    private HomeActivity home;
    private View popup;

    /**
     * Restarting the stub before each test starts it with no recordings, as the empty held(9001)
     * after the restart in the stop-and-resume test shows, so no test sees another's sendings.
     */
    @Before
    public void freshStub() throws Exception {
        stopStub();
        startStub();
    }

    /** Logs in online as agent 1, lets Home import, saves each child's record (days, each month's absences[, period 8]). */
    private SynchroListActivity open(int[]... records) throws Exception {
        LoginActivity login = login("agent1@fid.mg", "agent1pass");
        // The login runs asynchronously; Home can only be built from the intent the finished login
        // activity fired.
        runUntil(login::isFinishing);
        home = Robolectric.buildActivity(HomeActivity.class, next(login)).setup().get();
        // Records can only be written once Home's import has built the tables, so this waits for
        // the import table.
        runUntil(() -> new DBHelper(home).isExistTable("import"));
        DBHelper db = new DBHelper(home);
        // The child table gets these columns before any record is written for a child.
        db.addColumnJourClasse1OnEnfant();
        db.addColumnJourClasse2OnEnfant();
        db.addColumnIdEcole();
        db.addColumnIdNiveau();
        db.addColumnIdClasse();
        for (int[] r : records) {
            // Each record is {child, class days, justified, non-justified[, period]}, so {1, 20,
            // 0, 4, 8} gives child 1 in period 8 with 20 class days and 4 non-justified absences
            // in each month. Without a fifth value the period is 7, and each period gets its own
            // pair of months.
            int periode = r.length > 4 ? r[4] : 7;
            Coresponsabilite_jour_classe jour = new Coresponsabilite_jour_classe();
            jour.setId_enfant(r[0]);
            jour.setId_coresponsabilite_periode_paiement(periode);
            jour.setNobre_jour_classe(r[1]);
            db.insertToCoresponsabilite_jour_classe(jour);
            for (String mois : periode == 7 ? new String[]{"2026-02", "2026-03"} : new String[]{"2026-05", "2026-06"}) {
                CoresponsabiliteAnswer answer = new CoresponsabiliteAnswer();
                // The class-day row's id is looked up after the insert above, so each month's
                // answer points at the row just written.
                answer.setId_jour_classe(db.getIdJourClasseByIdCorespPaiement(periode, r[0]));
                answer.setCode_mois(mois);
                answer.setValeur_justifie(r[2]);
                answer.setValeur_non_justifie(r[3]);
                db.insertCoresponsabilite_Answer(answer);
            }
        }
        db.updatestatusEnfant();
        home.findViewById(R.id.Synchronisation).performClick();
        // next(home) takes the intent Home fired on the click, so the list opens as the app would
        // open it.
        return Robolectric.buildActivity(SynchroListActivity.class, next(home)).setup().get();
    }

    private View popup(SynchroListActivity synchro) {
        synchro.findViewById(R.id.SynchroniserButton).performClick();
        // The popup's view is kept in a field because text() and later clicks in each test read
        // it.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return popup;
    }

    private String text(int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    private static int image(ListView list, int row) {
        // Compares the resource the row's image was created from, not the bitmap, so tests assert
        // drawable ids.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.menageChecked)).getDrawable()).getCreatedFromResId();
    }

    /** The colour framing a row's image, 0 for none. */
    private static int colour(ListView list, int row) {
        Drawable frame = list.getChildAt(row).findViewById(R.id.menageChecked).getBackground();
        // The cast assumes any background set on the image is a plain ColorDrawable.
        return frame == null ? 0 : ((ColorDrawable) frame).getColor();
    }

    private static List<JSONObject> held(int idCoresponsabilite) {
        return stub.recorded(idCoresponsabilite, 7);
    }

    private void runToTheEnd() throws InterruptedException {
        // The prefix matches both the clean success text and the one that counts errors, so it
        // waits out either ending.
        runUntil(() -> text(R.id.progress).startsWith("Synchronisation effectuée"));
    }

    @Test
    public void listShowsEveryChildWithARecordAndCountsThem() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{3, 38, 0, 0}, new int[]{4, 40, 2, 0});
        ListView list = synchro.findViewById(R.id.listMenage);
        // populateItems lays the rows out; without it getChildAt finds no rows.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        assertEquals("Rabe Lova", ((TextView) list.getChildAt(1).findViewById(R.id.fullName)).getText().toString());
        assertEquals(R.drawable.checked, image(list, 2));
        popup(synchro);
        assertEquals("3 enfants à synchroniser", text(R.id.progress));
    }

    @Test
    public void tappedRowsAreLeftOutAndShownSo() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{2, 38, 0, 0}, new int[]{3, 38, 0, 1});
        new DBHelper(synchro).updateEfantStatusForView(2, 4);
        // A new activity is built so the list reads the view status just written to the database.
        synchro = Robolectric.buildActivity(SynchroListActivity.class).setup().get();
        ListView list = synchro.findViewById(R.id.listMenage);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        // The list is laid out again after the taps so the rows show their changed images.
        shadowOf(list).populateItems();
        assertEquals(R.drawable.check, image(list, 0));
        assertEquals(R.drawable.check, image(list, 1));
        popup(synchro);
        assertEquals("1 enfant à synchroniser", text(R.id.progress));
        popup.findViewById(R.id.start).performClick();
        runToTheEnd();
        // Children 1 and 2 were left out, so only child 3's two monthly answers reach the stub.
        assertTrue(held(9001).isEmpty() && held(9002).isEmpty());
        assertEquals(2, held(9003).size());
    }

    @Test
    public void eachStatusShowsItsImageAndColourAndALeftOutRowLosesThem() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{2, 38, 0, 0}, new int[]{3, 38, 0, 1});
        new DBHelper(synchro).updateEfantStatusForView(2, 2);
        new DBHelper(synchro).updateEfantStatusForView(3, 4);
        synchro = Robolectric.buildActivity(SynchroListActivity.class).setup().get();
        ListView list = synchro.findViewById(R.id.listMenage);
        shadowOf(list).populateItems();
        assertEquals(R.drawable.icon_cross, image(list, 1));
        // The assertions pair status 2 with the cross on red and status 4 with the tickmark on
        // orange.
        assertEquals(synchro.getColor(R.color.fid_red_color), colour(list, 1));
        assertEquals(R.drawable.icon_tickmark, image(list, 2));
        assertEquals(synchro.getColor(R.color.fid_orange_color), colour(list, 2));
        shadowOf(list).performItemClick(1);
        shadowOf(list).populateItems();
        assertEquals(R.drawable.check, image(list, 1));
        // A tapped row loses its status frame: its background becomes null, which colour() reports
        // as 0.
        assertEquals(0, colour(list, 1));
    }

    @Test
    public void synchroniserPostsEveryChildAndOfflineIsRefused() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{2, 40, 0, 3});
        popup(synchro).findViewById(R.id.start).performClick();
        // Read right after the start tap, before any child has been sent.
        assertEquals("0 sur 2", text(R.id.progress));
        runToTheEnd();
        assertEquals("Synchronisation effectuée avec succès.", text(R.id.progress));
        // Index 1 is child 2's second-month answer; the expected text lists the ids, the period,
        // that month, 0 justified and 3 non-justified absences, 40 class days and the syncing
        // user.
        JSONObject sent = held(9002).get(1);
        assertEquals("{501,2,7,2026-03,0,3,40,11}", "{" + sent.getInt("id_activite_registre") + "," + sent.getInt("num_iteration") + ","
                + sent.getInt("id_coresponsabilite_periode_paiement") + "," + sent.getString("mois") + "," + sent.getInt("valeur_justifiee")
                + "," + sent.getInt("valeur_non_justifiee") + "," + sent.getInt("nombre_jour_classe") + "," + sent.getInt("id_user_synchronisation") + "}");
        assertEquals(2, held(9001).size());
        setOffline();
        synchro.findViewById(R.id.SynchroniserButton).performClick();
        // Once offline, the sync button shows a toast instead of a popup.
        assertEquals("Non disponible en mode hors ligne", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedChildrenAreCountedAndNamed() throws Exception {
        // Rabe Lova: no class day; Randria Fara, sent last: more absences than class days.
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{3, 0, 0, 0}, new int[]{5, 10, 3, 3});
        popup(synchro).findViewById(R.id.start).performClick();
        runToTheEnd();
        assertEquals("Synchronisation effectuée avec succés avec 2erreur(s)", text(R.id.progress));
        assertEquals(2, held(9001).size());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.afficherError).getVisibility());
        popup.findViewById(R.id.afficherError).performClick();
        assertEquals("3 : Rabe Lova\n5 : Randria Fara\n", text(R.id.errorText));
    }

    @Test
    public void eachRunCountsItsOwnRefusals() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{5, 10, 3, 3});
        popup(synchro).findViewById(R.id.start).performClick();
        runToTheEnd();
        popup.findViewById(R.id.close).performClick();
        popup(synchro).findViewById(R.id.start).performClick();
        runToTheEnd();
        // The second run reports 1 error, not 2, so the error count starts again at zero for each
        // run.
        assertEquals("Synchronisation effectuée avec succés avec 1erreur(s)", text(R.id.progress));
    }

    @Test
    public void aChildEnteredInTwoPeriodsIsSentOnceAndRecordedForEach() throws Exception {
        // Child 1 has records in periods 7 and 8, yet the popup counts one child and a single run
        // records both periods.
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{1, 20, 0, 4, 8});
        popup(synchro);
        assertEquals("1 enfant à synchroniser", text(R.id.progress));
        popup.findViewById(R.id.start).performClick();
        runToTheEnd();
        assertEquals("Synchronisation effectuée avec succès.", text(R.id.progress));
        assertEquals(2, held(9001).size());
        assertEquals("2026-06", stub.recorded(9001, 8).get(1).getString("mois"));
    }

    @Test
    public void stopThenResumeSendsEachChildOnceEvenAfterAnUnreachableService() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{2, 38, 0, 0}, new int[]{3, 38, 0, 1});
        popup(synchro).findViewById(R.id.start).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.stop).getVisibility());
        popup.findViewById(R.id.stop).performClick();
        // After stop, the run lets the sending in flight finish; one "result" log marks that child
        // 1 was sent and nothing after it.
        runUntil(() -> ShadowLog.getLogsForTag("result").size() == 1);
        assertEquals(2, held(9001).size());
        assertTrue(held(9002).isEmpty());
        stub.stop();
        try {
            popup.findViewById(R.id.close).performClick();
            popup(synchro).findViewById(R.id.resume).performClick();
            runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // A resume against the stopped stub fails with a toast, and the run must still send
            // each remaining child once later.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Impossible de terminer cette action"));
        } finally {
            startStub();
        }
        popup.findViewById(R.id.close).performClick();
        popup(synchro).findViewById(R.id.resume).performClick();
        runToTheEnd();
        // The restarted stub holds nothing for child 1, so the final resume sent only children 2
        // and 3.
        assertTrue(held(9001).isEmpty());
        assertEquals(2, held(9002).size());
        assertEquals(2, held(9003).size());
    }

    @Test
    public void childrenLeftOutDuringARunLeaveNoOtherUnsent() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{2, 38, 0, 0}, new int[]{3, 38, 0, 1});
        ListView list = synchro.findViewById(R.id.listMenage);
        shadowOf(list).populateItems();
        popup(synchro).findViewById(R.id.start).performClick();
        popup.findViewById(R.id.stop).performClick();
        runUntil(() -> ShadowLog.getLogsForTag("result").size() == 1);
        popup.findViewById(R.id.close).performClick();
        popup(synchro).findViewById(R.id.resume).performClick();
        // Left out while its sending is under way, then the child sent before it.
        shadowOf(list).performItemClick(1);
        // Leaving out child 2 while it is being sent, then child 1 which was already sent, must
        // not keep child 3 from being sent.
        shadowOf(list).performItemClick(0);
        runToTheEnd();
        assertEquals(2, held(9003).size());
    }

    @Test
    public void noResumeIsOfferedOnceTheChildrenLeftToSendAreLeftOut() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2}, new int[]{2, 38, 0, 0});
        ListView list = synchro.findViewById(R.id.listMenage);
        shadowOf(list).populateItems();
        popup(synchro).findViewById(R.id.start).performClick();
        popup.findViewById(R.id.stop).performClick();
        runUntil(() -> ShadowLog.getLogsForTag("result").size() == 1);
        shadowOf(list).performItemClick(1);
        popup.findViewById(R.id.close).performClick();
        // With every child not yet sent left out, the popup hides resume.
        assertEquals(View.GONE, popup(synchro).findViewById(R.id.resume).getVisibility());
    }

    @Test
    public void theRunsLogIsKeptInTheAppsOwnFiles() throws Exception {
        SynchroListActivity synchro = open(new int[]{1, 38, 1, 2});
        popup(synchro).findViewById(R.id.start).performClick();
        runToTheEnd();
        File[] logs = new File(synchro.getFilesDir(), "com.dorletia").listFiles();
        // One completed run writes exactly one log file under the com.dorletia folder of the app's
        // files directory.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("param :{\"answer\":[{\"id_activite_registre\":501"));
    }

    @Test
    public void backButtonGoesHomeWithTheAgent() throws Exception {
        // No records are needed to test navigation; the login alone supplies the user id.
        SynchroListActivity synchro = open();
        synchro.findViewById(R.id.BackButton).performClick();
        Intent back = next(synchro);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // The home intent carries the logged-in user's id and clears the activities above Home.
        assertEquals(11, back.getIntExtra("id_user", 0));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
