/*
 * Drives the "Saisie classique" flow under Robolectric, from the home screen that importData
 * returns, through SaisieActivity, to EnfantEcoleListActivity and then QuestionActivity. On the
 * list, district, commune, fokontany, school and name filters narrow the children; on the question
 * screen, class days and absences are typed and saved. The helpers chain in that order: classique
 * yields the list intent, list builds the activity, pick sets one autocomplete filter, tap opens a
 * child's questions, and save fills FIELDS and confirms. Assertions read list rows as
 * "label:status" strings and query the database through count to check what each step wrote.
 */
package com.dorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletia.models.ListViewHolder;
import com.dorletia.utils.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SaisieClassiqueTest extends AppTest {

    /**
     * The order is positional for both save and field: indices 0 and 1 are the class days of the
     * two months, 2 and 3 the justified and unjustified absences of month one, and 4 and 5 those
     * of month two. So save(q, "20", "18", "1", "2", "3", "4") gives 20 and 18 class days, 1 and 2
     * absences in the first month, and 3 and 4 in the second.
     */
    private static final int[] FIELDS = {R.id.editJourclassemois1, R.id.editJourclassemois2, R.id.editJustifieMois1,
            R.id.editNonJustifieMois1, R.id.editJustifieMois2, R.id.editNonJustifieMois2};


    /** Home → Saisie → "Saisie classique": the intent SaisieActivity starts. */
    private static Intent classique() throws Exception {
        HomeActivity home = importData();
        home.findViewById(R.id.Saisie).performClick();
        // Robolectric does not launch the next activity by itself, so each hop builds the target
        // activity by hand from the intent the previous screen fired.
        SaisieActivity saisie = Robolectric.buildActivity(SaisieActivity.class, next(home)).setup().get();
        saisie.findViewById(R.id.SaisieClassique).performClick();
        return waitNext(saisie);
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and adapters exist
     * before any filter is touched.
     */
    private static EnfantEcoleListActivity list(Intent intent) {
        return Robolectric.buildActivity(EnfantEcoleListActivity.class, intent).setup().get();
    }

    /** Types a label in an autocomplete field and picks the one suggestion left. */
    private static void pick(Activity a, int field, String label) throws InterruptedException {
        AutoCompleteTextView f = a.findViewById(field);
        f.setText(label);
        // The suggestion adapter filters asynchronously, so this waits until exactly one
        // suggestion remains; the label must therefore match a single entry.
        runUntil(() -> f.getAdapter().getCount() == 1);
        // Selects that only suggestion by calling the listener directly with position 0, with null
        // parent and view arguments.
        f.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // A condition that is already true lets work posted by the selection run before the caller
        // applies the filter.
        runUntil(() -> true);
    }

    /** The list filtered on the fokontany Ankadifotsy: Rabe Lova, Rakoto Aina, Rakoto Hery. */
    private static EnfantEcoleListActivity ankadifotsy() throws Exception {
        EnfantEcoleListActivity list = list(classique());
        pick(list, R.id.AutoComplDistrika, "Antananarivo Renivohitra");
        pick(list, R.id.AutoComplKaominina, "Ambohidahy");
        pick(list, R.id.AutoComplFKT, "Ankadifotsy");
        // With the fokontany chosen, applying yields the three children named in the doc comment,
        // in that row order.
        list.findViewById(R.id.appliquer).performClick();
        return list;
    }


    /**
     * Reads the adapter items rather than the visible child views, so rows that have not been laid
     * out or scrolled into view are still counted. Each row becomes label plus status, for example
     * "0002-Rabe Lova:1".
     */
    private static List<String> rows(Activity list) {
        ListAdapter ad = ((ListView) list.findViewById(R.id.listContact)).getAdapter();
        List<String> r = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            ListViewHolder h = (ListViewHolder) ad.getItem(i);
            r.add(h.getLabel() + ":" + h.getStatus());
        }
        return r;
    }


    /** Taps a row of the list and answers "Oui": the intent for QuestionActivity. */
    private static Intent tap(EnfantEcoleListActivity list, int row) throws InterruptedException {
        ((ListView) list.findViewById(R.id.listContact)).performItemClick(null, row, 0);
        // confirm answers the dialog that the row click opens, and only then does the list fire
        // the QuestionActivity intent that waitNext collects.
        confirm();
        return waitNext(list);
    }

    private static QuestionActivity question(Intent intent) {
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
    }

    /**
     * Fills only as many FIELDS as values are given, so fields past them keep whatever was typed
     * before. At most six values fit FIELDS, and the click is always followed by confirm because
     * saving goes through a dialog.
     */
    private static void save(QuestionActivity q, String... values) throws InterruptedException {
        for (int i = 0; i < values.length; i++) ((EditText) q.findViewById(FIELDS[i])).setText(values[i]);
        q.findViewById(R.id.Save).performClick();
        confirm();
    }

    /**
     * Reads back the current text of the FIELDS entry at index i, using the same order that save
     * writes.
     */
    private static String field(Activity q, int i) {
        return ((EditText) q.findViewById(FIELDS[i])).getText().toString();
    }

    /**
     * Entering the classic flow must aim the intent at the list for agent 11 and must already have
     * added the child and school columns that DBHelper checks for.
     */
    @Test
    public void saisieClassiqueAddsTheColumnsAndOpensTheListForTheAgent() throws Exception {
        Intent intent = classique();
        assertEquals(EnfantEcoleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra("id_user", 0));
        DBHelper db = new DBHelper(org.robolectric.RuntimeEnvironment.getApplication());
        assertTrue(db.isNombreJourColumnEnfant1() && db.isNombreJourColumnEnfant2() && db.isEcoleInCores()
                && db.isClasseInCores() && db.isNiveauInCores() && db.isStatusColumnEnfant());
    }

    @Test
    public void filtersListTheMatchingChildrenAndLogoGoesHome() throws Exception {
        // The fokontany filter gives three of six children, which the counter shows as "3/6".
        // Adding the school drops Rabe Lova, and clearing school and fokontany while typing "Lova"
        // leaves the commune and name filters only.
        EnfantEcoleListActivity list = ankadifotsy();
        assertEquals("Ambohidahy", text(list, R.id.AutoComplKaominina));
        assertEquals("Antananarivo Renivohitra", text(list, R.id.AutoComplDistrika));
        assertEquals(List.of("0002-Rabe Lova:1", "0001-Rakoto Aina:1", "0001-Rakoto Hery:1"), rows(list));
        // The counter reads matching children over all children: 3 of the 6 in the imported data.
        assertEquals("3/6", text(list, R.id.menagecount));
        pick(list, R.id.AutoComplEcole, "EPP Ankadifotsy");
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(List.of("0001-Rakoto Aina:1", "0001-Rakoto Hery:1"), rows(list));
        ((EditText) list.findViewById(R.id.AutoComplEcole)).setText("");
        // the commune alone, once the fokontany is emptied
        ((EditText) list.findViewById(R.id.AutoComplFKT)).setText("");
        ((EditText) list.findViewById(R.id.FiltreNom)).setText("Lova");
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(List.of("0002-Rabe Lova:1"), rows(list));
        // The logo goes home and keeps the agent id, 11, in the intent.
        list.findViewById(R.id.Logo).performClick();
        Intent home = next(list);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(11, home.getIntExtra("id_user", 0));
    }

    @Test
    public void aSchoolInACommuneListsEachChildOnceThoughALevelSharesItsCode() throws Exception {
        // the stand-in's level CM1 has the code of EPP Ankadifotsy, 501
        EnfantEcoleListActivity list = list(classique());
        // No fokontany is picked, so the school filter works at commune level. Each of the
        // school's two children must appear exactly once for the exact list comparison to pass.
        pick(list, R.id.AutoComplDistrika, "Antananarivo Renivohitra");
        pick(list, R.id.AutoComplKaominina, "Ambohidahy");
        pick(list, R.id.AutoComplEcole, "EPP Ankadifotsy");
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(List.of("0001-Rakoto Aina:1", "0001-Rakoto Hery:1"), rows(list));
    }

    @Test
    public void aDistrictAloneOrNoPlaceListsItsChildren() throws Exception {
        EnfantEcoleListActivity list = list(classique());
        // Re-picking the district after the commune clears the commune filter. The list then holds
        // every child of the district, four rows including Razafy Tiana.
        pick(list, R.id.AutoComplDistrika, "Antananarivo Renivohitra");
        pick(list, R.id.AutoComplKaominina, "Ambohidahy");
        pick(list, R.id.AutoComplDistrika, "Antananarivo Renivohitra");
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(List.of("0002-Rabe Lova:1", "0001-Rakoto Aina:1", "0001-Rakoto Hery:1", "0004-Razafy Tiana:1"), rows(list));
        // the school, level CP1 and class CP1 A kept once the district alone is left
        pick(list, R.id.AutoComplKaominina, "Ambohidahy");
        pick(list, R.id.AutoComplEcole, "EPP Ankadifotsy");
        runUntil(() -> true);
        pick(list, R.id.AutoComplDistrika, "Antananarivo Renivohitra");
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(List.of("0001-Rakoto Aina:1", "0001-Rakoto Hery:1"), rows(list));
        // no place and no school: every child
        ((EditText) list.findViewById(R.id.AutoComplEcole)).setText("");
        ((EditText) list.findViewById(R.id.AutoComplDistrika)).setText("");
        // With district and school emptied, no place filter applies, and all six children come
        // back.
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(6, rows(list).size());
    }

    @Test
    public void aFilteredListPagesInNoOtherChildAndClosingTheFilterListsThemAll() throws Exception {
        // The insert copies every existing child once, so twelve children exist, and only the
        // three originals match the fokontany filter.
        EnfantEcoleListActivity list = ankadifotsy();
        // six more children in Morarano, so that a page after the first ten holds some
        new DBHelper(list).getWritableDatabase().execSQL("insert into enfant (nom, id_menage, status) select nom || ' Bis', '3', 1 from enfant");
        QuestionActivity q = question(tap(list, 0));
        q.findViewById(R.id.BackButton).performClick();
        list = list(waitNext(q));
        ListView lv = list.findViewById(R.id.listContact);
        // The call reports first row 3, no visible rows and total 3, which the list treats as
        // reaching the end. Loading another page must not bring in children outside the filter.
        shadowOf(lv).getOnScrollListener().onScroll(lv, 3, 0, 3);
        assertEquals(3, rows(list).size());
        // Closing the filter lists every child, so the count is 6 originals plus 6 copies, 12.
        // Scrolling to that end must add none.
        list.findViewById(R.id.FiltreButton).performClick();
        assertEquals(12, rows(list).size());
        shadowOf(lv).getOnScrollListener().onScroll(lv, 12, 0, 12);
        assertEquals(12, rows(list).size());
    }

    @Test
    public void aRowShowsTheChildsNameBesideItsStatus() throws Exception {
        ListView lv = ankadifotsy().findViewById(R.id.listContact);
        // Child views exist only after layout, so this waits for the first row before measuring
        // it.
        runUntil(() -> lv.getChildCount() > 0);
        // A positive width shows the name view still gets room beside the status view in the row
        // layout.
        assertTrue(lv.getChildAt(0).findViewById(R.id.personName).getWidth() > 0);
    }

    @Test
    public void schoolLevelAndClassNarrowTheList() throws Exception {
        EnfantEcoleListActivity list = list(classique());
        // The Toamasina path goes down to Morarano and EPP d'Analakely, which leaves the two
        // Randria children.
        pick(list, R.id.AutoComplDistrika, "Toamasina I");
        pick(list, R.id.AutoComplKaominina, "Tanambao");
        pick(list, R.id.AutoComplFKT, "Morarano");
        pick(list, R.id.AutoComplEcole, "EPP d'Analakely");
        runUntil(() -> true);
        list.findViewById(R.id.appliquer).performClick();
        assertEquals(List.of("0003-Randria Fara:1", "0003-Randria Soa:1"), rows(list));
        QuestionActivity q = question(tap(list, 0));
        // Saving the first row moves the screen on to the second child, and exactly one class-days
        // record is written.
        save(q, "20", "18", "1", "2", "0", "3");
        assertEquals("Randria Soa", text(q, R.id.textNomEnfant));
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe"));
    }

    @Test
    public void tappingAChildOpensItsQuestionsForThePeriodsLastTwoMonths() throws Exception {
        EnfantEcoleListActivity list = ankadifotsy();
        ((EditText) list.findViewById(R.id.FiltreNom)).setText("Rakoto");
        ((EditText) list.findViewById(R.id.FiltreNom)).setText("");
        list.findViewById(R.id.appliquer).performClick();
        Intent intent = tap(list, 1);
        // The intent carries the fokontany code, the period label and the agent id. Row 1 is
        // Rakoto Aina, as the question screen then shows.
        assertEquals("101001001", intent.getStringExtra("Fokontany"));
        assertEquals("Période 1 2026", intent.getStringExtra("periode"));
        assertEquals(11, intent.getIntExtra("id_user", 0));
        QuestionActivity q = question(intent);
        assertEquals("0001-Rakoto Aina", text(q, R.id.textNomEnfant));
        // The two month labels must be the last two months of "Période 1 2026", February and
        // March.
        assertEquals("Février", text(q, R.id.textValueMois1));
        assertEquals("Mars", text(q, R.id.textValueMois2));
    }

    @Test
    public void saveWritesTheDaysAndAbsencesThenShowsTheNextChild() throws Exception {
        QuestionActivity q = question(tap(ankadifotsy(), 0));
        // Rabe Lova, row 0, is saved, and the screen moves to Rakoto Aina.
        save(q, "20", "18", "1", "2", "3", "4");
        assertEquals("Rakoto Aina", text(q, R.id.textNomEnfant));
        assertEquals(1, count("select count(*) from enfant where nom = 'Rabe Lova' and status = 3"));
        // The record keeps each month's class days and their sum, 20 + 18 = 38, under payment
        // period id 7.
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe where id_coresponsabilite_periode_paiment = 7"
                + " and nombre_jour_classe = 38 and jour_de_classe1 = 20 and jour_de_classe2 = 18"));
        // One answer row is written per month code, 2026-02 and 2026-03, each holding its
        // justified and unjustified counts.
        assertEquals(1, count("select count(*) from coresponsabilite_answer where code_mois = '2026-02' and valeur_justifie = 1 and valeur_non_justifie = 2"));
        assertEquals(1, count("select count(*) from coresponsabilite_answer where code_mois = '2026-03' and valeur_justifie = 3 and valeur_non_justifie = 4"));
        // back on Rabe Lova, a new save updates the two answers
        q.findViewById(R.id.PreviousAnswer).performClick();
        // A second save for the same child must update in place: still one class-days row and two
        // answers, with month two now 5 and 6.
        save(q, "20", "18", "0", "0", "5", "6");
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe"));
        assertEquals(2, count("select count(*) from coresponsabilite_answer"));
        assertEquals(1, count("select count(*) from coresponsabilite_answer where code_mois = '2026-03' and valeur_justifie = 5 and valeur_non_justifie = 6"));
    }

    @Test
    public void saveRefusesEmptyFieldsTooManyAbsencesAndBadClassDays() throws Exception {
        QuestionActivity q = question(tap(ankadifotsy(), 0));
        // An empty field is refused first, before any number is checked.
        save(q, "20", "18", "1", "", "3", "4");
        assertEquals("Tous les champs sont obligatoires", ShadowToast.getTextOfLatestToast());
        // 10 + 11 = 21 absences exceed the month's 20 class days.
        save(q, "20", "18", "10", "11", "3", "4");
        assertEquals("Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", ShadowToast.getTextOfLatestToast());
        // 31 class days, and on the next save 0, are refused as invalid. None of the four saves
        // writes a class-days record.
        save(q, "31", "18", "1", "1", "1", "1");
        assertEquals("Nombre de jour de classe invalide", ShadowToast.getTextOfLatestToast());
        save(q, "20", "0", "1", "1", "0", "0");
        assertEquals("Nombre de jour de classe invalide", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("select count(*) from coresponsabilite_jour_classe"));
    }

    @Test
    public void notFoundNextPreviousAndBackReturnToTheFilteredList() throws Exception {
        QuestionActivity q = question(tap(ankadifotsy(), 0));
        // The not-found button, once confirmed, sets Rabe Lova's status to 2 and moves on to the
        // next child without writing answers.
        q.findViewById(R.id.isexist).performClick();
        confirm();
        assertEquals(1, count("select count(*) from enfant where nom = 'Rabe Lova' and status = 2"));
        assertEquals("Rakoto Aina", text(q, R.id.textNomEnfant));
        q.findViewById(R.id.NextAnswer).performClick();
        assertEquals("Rakoto Hery", text(q, R.id.textNomEnfant));
        q.findViewById(R.id.PreviousAnswer).performClick();
        assertEquals("Rakoto Aina", text(q, R.id.textNomEnfant));
        // Back rebuilds the list with the earlier commune and fokontany restored, and shows Rabe
        // Lova's new status, 2.
        q.findViewById(R.id.BackButton).performClick();
        EnfantEcoleListActivity list = list(waitNext(q));
        assertEquals("Ankadifotsy", text(list, R.id.AutoComplFKT));
        assertEquals("Ambohidahy", text(list, R.id.AutoComplKaominina));
        assertEquals(List.of("0002-Rabe Lova:2", "0001-Rakoto Aina:1", "0001-Rakoto Hery:1"), rows(list));
        list.findViewById(R.id.Logo).performClick();
        assertEquals(11, next(list).getIntExtra("id_user", 0));
    }

    @Test
    public void lastChildSavesTheTypedClassDaysAndTheListPagesNoDuplicates() throws Exception {
        // Row 2 is the last of the three, so saving it has no next child to show and leads back to
        // the list.
        QuestionActivity q = question(tap(ankadifotsy(), 2));
        save(q, "22", "21", "1", "1", "1", "1");
        // The class days typed for this child, 22 and 21, are the ones stored.
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe where jour_de_classe1 = 22 and jour_de_classe2 = 21"));
        EnfantEcoleListActivity list = list(waitNext(q));
        // Only the saved last child changes, to status 3.
        assertEquals(List.of("0002-Rabe Lova:1", "0001-Rakoto Aina:1", "0001-Rakoto Hery:3"), rows(list));
        // the commune list is the district's, and scrolling to the end adds no child twice
        assertEquals(1, ((AutoCompleteTextView) list.findViewById(R.id.AutoComplKaominina)).getAdapter().getCount());
        ListView lv = list.findViewById(R.id.listContact);
        shadowOf(lv).getOnScrollListener().onScroll(lv, 3, 0, 3);
        // Scrolling to the end of three rows must leave three rows, with no child added twice.
        assertEquals(3, rows(list).size());
    }

    @Test
    public void lastChildIsCheckedLikeTheOthers() throws Exception {
        QuestionActivity q = question(tap(ankadifotsy(), 2));
        // The last child gets the same checks as the others: 15 + 10 = 25 absences against 22
        // class days, then 31 class days.
        save(q, "22", "21", "15", "10", "1", "1");
        assertEquals("Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", ShadowToast.getTextOfLatestToast());
        save(q, "31", "21", "1", "1", "1", "1");
        assertEquals("Nombre de jour de classe invalide", ShadowToast.getTextOfLatestToast());
        // Neither refused save writes a class-days record.
        assertEquals(0, count("select count(*) from coresponsabilite_jour_classe"));
    }

    @Test
    public void aDistrictAloneStillSavesTheTappedChild() throws Exception {
        EnfantEcoleListActivity list = ankadifotsy();
        ((EditText) list.findViewById(R.id.AutoComplFKT)).setText("");
        ((EditText) list.findViewById(R.id.AutoComplKaominina)).setText("");
        list.findViewById(R.id.appliquer).performClick();
        save(question(tap(list, 0)), "20", "18", "1", "2", "3", "4");
        assertEquals(1, count("select count(*) from enfant where nom = 'Rabe Lova' and status = 3"));
        // Two answers, one per month, are written for that child.
        assertEquals(2, count("select count(*) from coresponsabilite_answer"));
    }

    /** Opens Ankadifotsy's first child, goes Back, filters on the place and saves Razafy Tiana, at row. */
    private static QuestionActivity roundTripThenSaveRazafy(int field, String place, int row) throws Exception {
        QuestionActivity q = question(tap(ankadifotsy(), 0));
        q.findViewById(R.id.BackButton).performClick();
        EnfantEcoleListActivity list = list(waitNext(q));
        // pick sets the given field on the rebuilt list, and row must be Razafy Tiana's position
        // in the list that results.
        pick(list, field, place);
        list.findViewById(R.id.appliquer).performClick();
        q = question(tap(list, row));
        save(q, "20", "18", "1", "2", "0", "3");
        // The save must land on Razafy Tiana, which proves the new filter, not the one before the
        // round trip, chose the tapped child.
        assertEquals(1, count("select count(*) from enfant where nom = 'Razafy Tiana' and status = 3"));
        return q;
    }

    @Test
    public void aNewFokontanyAfterARoundTripIsTheOneSavedAndRestored() throws Exception {
        QuestionActivity q = roundTripThenSaveRazafy(R.id.AutoComplFKT, "Isotry", 0);
        // After the save, the list that opens must show the new fokontany, Isotry.
        assertEquals("Isotry", text(list(waitNext(q)), R.id.AutoComplFKT));
    }

    @Test
    public void aCommuneAfterAFokontanyRoundTripListsItsOwnChildren() throws Exception {
        // Picking the commune drops the fokontany filter, so the list holds the commune's four
        // children with Razafy Tiana at row 3.
        roundTripThenSaveRazafy(R.id.AutoComplKaominina, "Ambohidahy", 3);
    }

    @Test
    public void nextAndPreviousShowEachChildsOwnFields() throws Exception {
        EnfantEcoleListActivity list = ankadifotsy();
        // Rakoto Aina joins Rabe Lova's level and class, whose saved class days become its defaults;
        // Rakoto Hery's class has none
        new DBHelper(list).getWritableDatabase().execSQL("update enfant set id_niveau = '62', id_classe = '72' where nom = 'Rakoto Aina'");
        // Rabe Lova is saved with 20 and 18 class days, and the screen moves to Rakoto Aina.
        QuestionActivity q = question(tap(list, 0));
        save(q, "20", "18", "1", "2", "3", "4");
        q.findViewById(R.id.PreviousAnswer).performClick();
        q.findViewById(R.id.NextAnswer).performClick();
        // Rakoto Aina now shares Rabe Lova's level and class, whose saved class days prefill it,
        // so its class-days field is disabled.
        assertFalse(q.findViewById(R.id.editJourclassemois1).isEnabled());
        q.findViewById(R.id.isexist).performClick();
        confirm();
        // Marking Rakoto Aina not found moves on to Rakoto Hery. Its class has no saved days, so
        // the class-days field is empty and enabled.
        assertEquals("Rakoto Hery", text(q, R.id.textNomEnfant));
        assertEquals("", field(q, 0));
        assertTrue(q.findViewById(R.id.editJourclassemois1).isEnabled());
        ((EditText) q.findViewById(R.id.editJustifieMois1)).setText("5");
        q.findViewById(R.id.PreviousAnswer).performClick();
        // The 5 typed for Rakoto Hery without saving must not show on Rakoto Aina's screen, and
        // each child's field state is restored on Previous and on Next.
        assertEquals("", field(q, 2));
        assertFalse(q.findViewById(R.id.editJourclassemois1).isEnabled());
        q.findViewById(R.id.NextAnswer).performClick();
        assertTrue(q.findViewById(R.id.editJourclassemois1).isEnabled());
        // Rakoto Hery's own typed class days, 22, are stored.
        save(q, "22", "21", "5", "5", "5", "5");
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe where jour_de_classe1 = 22"));
    }
}
