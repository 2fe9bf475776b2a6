/*
 * Drives the "Saisie école" flow under Robolectric. In SaisieEcoleActivity a picked place fills
 * the school and period spinners. EnfantEcoleListActivity2 then lists that school's children,
 * filtered by level and class spinners and by name and number fields, and takes both months' class
 * days before a child is tapped. QuestionActivityEcole then takes that child's absences. The
 * helpers chain as saisieEcole, pick, schoolList, apply, then question, absences and save, while
 * backToList builds the list again from the intent a question screen fires. Assertions check
 * toasts, list contents and database rows through count, status and answers.
 */
package com.dorletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorletia.adapter.AutoCompleteArrayAdapter;
import com.dorletia.models.ListViewHolder;
import com.dorletia.utils.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SaisieEcoleTest extends AppTest {

    /**
     * Advances the main looper by 100 ms so that work posted by spinner selections and clicks runs
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }



    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }


    /**
     * The item must be one of the spinner's entries, since its position is looked up in the
     * adapter. idle then lets the selection listener run.
     */
    private static void select(Activity a, int id, String item) {
        Spinner s = a.findViewById(id);
        s.setSelection(((ArrayAdapter) s.getAdapter()).getPosition(item));
        idle();
    }

    /** Types in the autocomplete field, then taps its first proposal. */
    private static void pick(Activity a, int id, String typed) throws InterruptedException {
        AutoCompleteTextView field = a.findViewById(id);
        AutoCompleteArrayAdapter adapter = (AutoCompleteArrayAdapter) field.getAdapter();
        adapter.getFilter().filter(typed);
        runUntil(() -> adapter.getCount() == 1);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
    }

    /** Home (agent 11) → Saisie → "Saisie école". */
    private static SaisieEcoleActivity saisieEcole() throws InterruptedException {
        HomeActivity home = importData();
        home.findViewById(R.id.Saisie).performClick();
        SaisieActivity saisie = Robolectric.buildActivity(SaisieActivity.class, next(home)).setup().get();
        saisie.findViewById(R.id.SaisieEcole).performClick();
        // The intent from the "Saisie école" button is turned into the activity by hand, as with
        // every hop in these tests.
        return Robolectric.buildActivity(SaisieEcoleActivity.class, next(saisie)).setup().get();
    }

    private static EnfantEcoleListActivity2 schoolList(int fieldId, String place) throws InterruptedException {
        SaisieEcoleActivity s = saisieEcole();
        pick(s, fieldId, place);
        s.findViewById(R.id.next).performClick();
        // Tapping next with a place picked yields the list intent, which carries the school and
        // period.
        return Robolectric.buildActivity(EnfantEcoleListActivity2.class, waitNext(s)).setup().get();
    }

    private static EnfantEcoleListActivity2 apply(EnfantEcoleListActivity2 list, String niveau, String classe, String nom) {
        // The level is selected before the class because choosing a level selects one of its
        // classes. Done the other way round, it would replace the class just chosen.
        select(list, R.id.spinnerNiveau, niveau);
        select(list, R.id.spinnerClasse, classe);
        type(list, R.id.FiltreNom, nom);
        list.findViewById(R.id.appliquer2).performClick();
        idle();
        return list;
    }

    private static ListView listView(Activity list) {
        return list.findViewById(R.id.listContact);
    }

    /** Types the class days of both months, taps the child at position and confirms. */
    private static void tap(Activity list, int position, String jour1, String jour2) {
        // The list screen checks both months' class days on the tap, so they are typed before it,
        // and confirm answers the dialog that follows.
        type(list, R.id.editNbrJour, jour1);
        type(list, R.id.editNbrJourmois2, jour2);
        listView(list).performItemClick(null, position, 0);
        confirm();
    }

    private static QuestionActivityEcole question(Activity list, int position, String jour1, String jour2) throws InterruptedException {
        tap(list, position, jour1, jour2);
        // The question screen is built from the intent the list fires after the confirmed tap.
        return Robolectric.buildActivity(QuestionActivityEcole.class, waitNext(list)).setup().get();
    }

    /**
     * The fields go in order: justified and unjustified absences of month one, then of month two.
     */
    private static void absences(Activity q, String j1, String nj1, String j2, String nj2) {
        type(q, R.id.editJustifieMois1, j1);
        type(q, R.id.editNonJustifieMois1, nj1);
        type(q, R.id.editJustifieMois2, j2);
        type(q, R.id.editNonJustifieMois2, nj2);
    }

    private static void save(Activity q) {
        q.findViewById(R.id.Save).performClick();
        confirm();
    }

    /**
     * button is either BackButton or BackToList; both lead from the question screen back to a list
     * built from the intent it fires.
     */
    private static EnfantEcoleListActivity2 backToList(Activity q, int button) throws InterruptedException {
        q.findViewById(button).performClick();
        return Robolectric.buildActivity(EnfantEcoleListActivity2.class, waitNext(q)).setup().get();
    }

    private static int status(String nom) {
        // count returns the integer of the first row, here the child's status value rather than a
        // count.
        return count("select status from enfant where nom = '" + nom + "'");
    }

    private static int answers(String nom) {
        // Counts a child's answers through its class-days records. A saved child has two, one per
        // month.
        return count("select count(*) from coresponsabilite_answer a join coresponsabilite_jour_classe j on a.id_jour_classe = j.id_jour_classe"
                + " join enfant e on e.id = j.id_enfant where e.nom = '" + nom + "'");
    }

    @Test
    public void pickingAPlaceFillsSchoolAndPeriodThenNextOpensTheSchoolList() throws Exception {
        SaisieEcoleActivity s = saisieEcole();
        // Next with no school chosen is refused with a toast.
        s.findViewById(R.id.next).performClick();
        assertEquals("Le choix d'école obligatoire ", ShadowToast.getTextOfLatestToast());
        // "Tanam" selects the commune whose school is EPP d'Analakely. Picking a district
        // afterwards switches the school to EPP Ankadifotsy and fills the period.
        pick(s, R.id.Kaominina, "Tanam");
        assertEquals("EPP d'Analakely", ((Spinner) s.findViewById(R.id.Ecole)).getSelectedItem());
        pick(s, R.id.Distrika, "Antan");
        assertEquals("EPP Ankadifotsy", ((Spinner) s.findViewById(R.id.Ecole)).getSelectedItem());
        assertEquals("Période 1 2026", ((Spinner) s.findViewById(R.id.Periode)).getSelectedItem());
        s.findViewById(R.id.next).performClick();
        Intent list = waitNext(s);
        assertEquals(EnfantEcoleListActivity2.class.getName(), list.getComponent().getClassName());
        assertEquals(11, list.getIntExtra("id_user", 0));
        assertEquals("Période 1 2026", list.getStringExtra("periode"));
        assertEquals("EPP Ankadifotsy", list.getStringExtra("ecole"));
        // The intent carries the school's name and its code, 501.
        assertEquals("501", list.getStringExtra("codeecole"));
        // Entering this flow must also have added the numero_ordre and id_niveau columns.
        assertEquals(1, count("select count(*) from pragma_table_info('enfant') where name = 'numero_ordre'"));
        assertEquals(1, count("select count(*) from pragma_table_info('coresponsabilite_jour_classe') where name = 'id_niveau'"));
    }

    @Test
    public void aCommunePickedAfterADistrictPassesItsOwnSchoolsCode() throws Exception {
        SaisieEcoleActivity s = saisieEcole();
        // The later pick wins: the commune overrides the district, so the code sent is that
        // school's, 502.
        pick(s, R.id.Distrika, "Antan");
        pick(s, R.id.Kaominina, "Tanam");
        s.findViewById(R.id.next).performClick();
        assertEquals("502", waitNext(s).getStringExtra("codeecole"));
    }

    @Test
    public void schoolListFiltersShowsStatusColourAndCounterAndGoesHome() throws Exception {
        EnfantEcoleListActivity2 list = schoolList(R.id.Distrika, "Antan");
        assertEquals("Tous les enfants EPP Ankadifotsy", text(list, R.id.listeTitle));
        // The mark-all-present button stays disabled until a filter has been applied.
        assertFalse(list.findViewById(R.id.BackButton).isEnabled());
        apply(list, "CP1", "CP1 A", "");
        assertEquals(2, listView(list).getCount());
        // CP1 A holds 2 of the 6 children, shown as "2/6".
        assertEquals("2/6", text(list, R.id.menagecount));
        apply(list, "CP1", "CP1 A", "Hery");
        assertEquals("0001-Rakoto Hery", ((ListViewHolder) listView(list).getItemAtPosition(0)).getLabel());
        assertEquals(1, listView(list).getCount());
        // The number filter "0002" together with CP2 A leaves Rabe Lova alone.
        type(list, R.id.FiltreNum, "0002");
        apply(list, "CP2", "CP2 A", "");
        assertEquals(1, listView(list).getCount());
        // Setting status 2 straight in the database and applying again must redraw the row frame
        // in the red colour.
        new DBHelper(list).updateEfantStatusForView(((ListViewHolder) listView(list).getItemAtPosition(0)).getId(), 2);
        apply(list, "CP2", "CP2 A", "");
        ColorDrawable cadre = (ColorDrawable) listView(list).getAdapter().getView(0, null, listView(list)).findViewById(R.id.personNameCheckedCadre).getBackground();
        assertEquals(list.getResources().getColor(R.color.fid_red_color), cadre.getColor());
        list.findViewById(R.id.Logo).performClick();
        Intent home = next(list);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(11, home.getIntExtra("id_user", 0));
    }

    @Test
    public void aSchoolsChildrenAreListedAndGoneThroughOnceThoughALevelSharesItsCode() throws Exception {
        // the stand-in's level CM1 has the code of EPP Ankadifotsy, 501
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        assertEquals(2, listView(list).getCount());
        // Class days of 20 and 18 go with the tap. The list must hold each CP1 A child once, so
        // Next from the first child lands on the second.
        QuestionActivityEcole q = question(list, 0, "20", "18");
        assertEquals("0001-Rakoto Aina", text(q, R.id.textNomEnfant));
        q.findViewById(R.id.NextAnswer).performClick();
        assertEquals("Rakoto Hery", text(q, R.id.textNomEnfant));
    }

    @Test
    public void tappingAChildWithClassDaysOpensItsQuestions() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        // Each refused tap only shows a toast: 0 is invalid, an empty first month is required, and
        // 31 is invalid.
        tap(list, 1, "0", "18");
        assertEquals("Le nombre de jour de classe est invalide", ShadowToast.getTextOfLatestToast());
        tap(list, 1, "", "18");
        assertEquals("Champ Nombre de jour de classe Obligatoire ", ShadowToast.getTextOfLatestToast());
        tap(list, 1, "20", "31");
        assertEquals("Le nombre de jour de classe est invalide", ShadowToast.getTextOfLatestToast());
        QuestionActivityEcole q = question(list, 1, "20", "18");
        assertEquals("0001-Rakoto Hery", text(q, R.id.textNomEnfant));
        // The accepted class days pass through to the question screen together with the month
        // labels February and March.
        assertEquals("20", text(q, R.id.textValueJoursMois1));
        assertEquals("18", text(q, R.id.textValueJoursMois2));
        assertEquals("Février", text(q, R.id.textValueMois1));
        assertEquals("Mars", text(q, R.id.textValueMois2));
    }

    @Test
    public void markAllPresentWritesZeroAbsencesForChildrenWithoutARecord() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        // 31 days make mark-all refuse with a toast and write no record.
        type(list, R.id.editNbrJour, "31");
        type(list, R.id.editNbrJourmois2, "18");
        list.findViewById(R.id.BackButton).performClick();
        confirm();
        assertEquals("Le nombre de jour de classe est invalide", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("select count(*) from coresponsabilite_jour_classe"));
        type(list, R.id.editNbrJour, "20");
        list.findViewById(R.id.BackButton).performClick();
        confirm();
        // With 20 and 18 days, every CP1 A child without a record gets status 3. Rabe Lova,
        // outside the filter, keeps status 1.
        assertEquals(3, status("Rakoto Aina"));
        assertEquals(3, status("Rakoto Hery"));
        assertEquals(1, status("Rabe Lova"));
        // Each of the 2 children gets one 38-day record and 2 zero-absence answers, 4 answers in
        // all.
        assertEquals(2, count("select count(*) from coresponsabilite_jour_classe where jour_de_classe1 = 20 and jour_de_classe2 = 18 and nombre_jour_classe = 38"));
        assertEquals(4, count("select count(*) from coresponsabilite_answer where valeur_justifie = 0 and valeur_non_justifie = 0 and code_mois in ('2026-02', '2026-03')"));
    }

    @Test
    public void saveWritesTheAbsencesAndShowsTheNextChild() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        QuestionActivityEcole q = question(list, 0, "20", "18");
        // An empty month-two field refuses the save.
        absences(q, "2", "1", "", "3");
        save(q);
        assertEquals("Tous les champs sont obligatoires", ShadowToast.getTextOfLatestToast());
        absences(q, "2", "1", "0", "3");
        save(q);
        assertEquals(3, status("Rakoto Aina"));
        // The class days typed on the list are stored with payment period id 7 on the first
        // child's record.
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe j join enfant e on e.id = j.id_enfant"
                + " where e.nom = 'Rakoto Aina' and jour_de_classe1 = 20 and jour_de_classe2 = 18 and id_coresponsabilite_periode_paiment = 7"));
        assertEquals(1, count("select count(*) from coresponsabilite_answer where code_mois = '2026-02' and valeur_justifie = 2 and valeur_non_justifie = 1"));
        assertEquals(1, count("select count(*) from coresponsabilite_answer where code_mois = '2026-03' and valeur_justifie = 0 and valeur_non_justifie = 3"));
        assertEquals("Rakoto Hery", text(q, R.id.textNomEnfant));
        // 15 + 6 = 21 absences exceed 20 class days, so Rakoto Hery keeps status 1.
        absences(q, "15", "6", "0", "0");
        save(q);
        assertEquals("Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status("Rakoto Hery"));
    }

    @Test
    public void previousShowsTheStoredRecordWhichSaveUpdatesThenBackReturnsTheListHome() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        QuestionActivityEcole q = question(list, 0, "20", "18");
        absences(q, "2", "1", "0", "3");
        save(q);
        // Rakoto Hery is the last of the two children, so Next only shows the end-of-list toast.
        q.findViewById(R.id.NextAnswer).performClick();
        assertEquals("Fin de la liste", ShadowToast.getTextOfLatestToast());
        q.findViewById(R.id.PreviousAnswer).performClick();
        assertEquals("Rakoto Aina", text(q, R.id.textNomEnfant));
        // Previous reloads the stored record, so the first month's justified field shows 2.
        assertEquals("2", text(q, R.id.editJustifieMois1));
        absences(q, "4", "1", "0", "3");
        save(q);
        // Saving again updates the record in place: still one class-days row and two answers, with
        // February's justified count now 4.
        assertEquals(1, count("select count(*) from coresponsabilite_jour_classe"));
        assertEquals(2, answers("Rakoto Aina"));
        assertEquals(1, count("select count(*) from coresponsabilite_answer where code_mois = '2026-02' and valeur_justifie = 4"));
        list = backToList(q, R.id.BackButton);
        assertEquals(2, listView(list).getCount());
        // The rebuilt list shows the saved status 3 and restores the chosen class.
        assertEquals(3, ((ListViewHolder) listView(list).getItemAtPosition(0)).getStatus());
        assertEquals("CP1 A", ((Spinner) list.findViewById(R.id.spinnerClasse)).getSelectedItem());
        list.findViewById(R.id.Logo).performClick();
        assertEquals(11, next(list).getIntExtra("id_user", 0));
    }

    @Test
    public void inexistantChildStaysSoWhenTheOthersAreMarkedPresent() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        QuestionActivityEcole q = question(list, 0, "20", "18");
        // Marking the child not found and confirming sets status 2, then moves on to Rakoto Hery.
        q.findViewById(R.id.isexist).performClick();
        confirm();
        assertEquals(2, status("Rakoto Aina"));
        assertEquals("Rakoto Hery", text(q, R.id.textNomEnfant));
        list = backToList(q, R.id.BackToList);
        assertEquals(2, ((ListViewHolder) listView(list).getItemAtPosition(0)).getStatus());
        // Mark-all skips the not-found child: Rakoto Aina keeps status 2 and gets no answers,
        // while Rakoto Hery gets status 3.
        list.findViewById(R.id.BackButton).performClick();
        confirm();
        assertEquals(2, status("Rakoto Aina"));
        assertEquals(0, answers("Rakoto Aina"));
        assertEquals(3, status("Rakoto Hery"));
    }

    @Test
    public void secondRoundWritesForTheChildTappedInTheNewFilter() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        QuestionActivityEcole q = question(list, 0, "20", "18");
        // Filtering on "Hery" in the rebuilt list puts Rakoto Hery at row 0, so the second tap
        // must open and save him rather than the child first opened.
        list = apply(backToList(q, R.id.BackToList), "CP1", "CP1 A", "Hery");
        q = question(list, 0, "20", "18");
        assertEquals("0001-Rakoto Hery", text(q, R.id.textNomEnfant));
        absences(q, "1", "1", "1", "1");
        save(q);
        assertEquals(3, status("Rakoto Hery"));
        assertEquals(1, status("Rakoto Aina"));
    }

    @Test
    public void anotherLevelOnAListBackFromTheQuestionsSelectsOneOfItsClasses() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP1", "CP1 A", "");
        list = backToList(question(list, 0, "20", "18"), R.id.BackToList);
        // Changing to level CP2 selects its class CP2 A, and applying lists Rabe Lova.
        select(list, R.id.spinnerNiveau, "CP2");
        assertEquals("CP2 A", ((Spinner) list.findViewById(R.id.spinnerClasse)).getSelectedItem());
        list.findViewById(R.id.appliquer2).performClick();
        assertEquals("0002-Rabe Lova", ((ListViewHolder) listView(list).getItemAtPosition(0)).getLabel());
    }

    @Test
    public void lastChildIsNotSavedWithMoreAbsencesThanClassDays() throws Exception {
        EnfantEcoleListActivity2 list = apply(schoolList(R.id.Distrika, "Antan"), "CP2", "CP2 A", "");
        QuestionActivityEcole q = question(list, 0, "20", "18");
        // 10 + 9 = 19 absences in month two exceed its 18 class days, so this last child keeps
        // status 1 and no record is written.
        absences(q, "0", "0", "10", "9");
        save(q);
        assertEquals("Le nombre de jour d'absence ne doit pas depassé le nombre de jour de classe", ShadowToast.getTextOfLatestToast());
        assertEquals(1, status("Rabe Lova"));
        assertEquals(0, count("select count(*) from coresponsabilite_jour_classe"));
    }

    @Test
    public void schoolNamedWithAnApostropheFindsItsLevelsClassesAndChildren() throws Exception {
        // A school whose name contains an apostrophe must still lead to its title, levels, classes
        // and two children. Saving Randria Soa, row 1, then writes status 3 and two answers.
        EnfantEcoleListActivity2 list = schoolList(R.id.FKT, "Moraran");
        assertEquals("Tous les enfants EPP d'Analakely", text(list, R.id.listeTitle));
        apply(list, "CP1", "CP1 A", "");
        assertEquals(2, listView(list).getCount());
        QuestionActivityEcole q = question(list, 1, "20", "18");
        assertEquals("0003-Randria Soa", text(q, R.id.textNomEnfant));
        absences(q, "1", "0", "0", "0");
        save(q);
        assertEquals(3, status("Randria Soa"));
        assertEquals(2, answers("Randria Soa"));
    }
}
