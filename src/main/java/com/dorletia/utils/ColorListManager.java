package com.dorletia.utils;

import android.content.Context;
import android.util.Log;

import com.dorletia.adapter.QuestionListAdapter;
import com.dorletia.models.Answer;
import com.dorletia.models.CoresponsabiliteAnswer;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Update les couleurs des récépissés
 */
public class ColorListManager {
    /**
     * Status codes written by updateMenageStatusForView and updateEfantStatusForView: 1 blue, 2
     * red, 3 yellow, 4 orange.
     */
    public static int STATUS_BLUE = 1;
    public static int STATUS_RED = 2;
    public static int STATUS_YELLOW = 3;
    public static int STATUS_ORANGE = 4;

    /**
     * Method qui va déterminer le status du ListViewHolder le status comme suit:
     * 1 = Blue, 2 = Red, 3 = Yellow, 4 = Orange
     *
     * @param context
     * @param listViewHolderItems
     */
    public static void updateMenageStatus(Context context, List<ListViewHolder> listViewHolderItems) {
        // A household is blue when no answer is stored for it at all. Red and orange are kept, and
        // any other status is left unchanged once the contact has answers.
        DBHelper db = new DBHelper(context);
        // The ids are copied into an array once, before the loop, and each item is checked against
        // them.
        ArrayList<Integer> listIdMenageWithFirstAnswer = db.getAllIdMenageListFromAnswer();
        Integer[] arrayOfListIdMenageWithFirstAnswer = new Integer[listIdMenageWithFirstAnswer.size()];
        listIdMenageWithFirstAnswer.toArray(arrayOfListIdMenageWithFirstAnswer);

        for (ListViewHolder item : listViewHolderItems) {
            ArrayList<Answer> listAnswers = db.getAllAnswersOfIdContact(item.getId());


            // Items listed here already have an answer row. Red and orange are written back
            // unchanged, so those two are never reset by this method.
            if (Arrays.asList(arrayOfListIdMenageWithFirstAnswer).contains(item.getId())) {
                // Si a une réponse dans la table reponse des foyers
                if (item.getStatus() == STATUS_RED) { //Red
                    db.updateMenageStatusForView(item.getId(), STATUS_RED);
                } else if (item.getStatus() == STATUS_ORANGE) { //Orange
                    db.updateMenageStatusForView(item.getId(), STATUS_ORANGE);
                } else {
                    db.getAllModule();
                    if (listAnswers.size() > 0) {
                        // statut inchangé
                    } else {
                        // The id is listed, but getAllAnswersOfIdContact returned nothing for it,
                        // so the item falls back to blue.
                        db.updateMenageStatusForView(item.getId(), STATUS_BLUE);
                    }
                }
            } else { //Si a pas de répone
                // With no answer row, any stored status, including red or orange, is reset to
                // blue.
                db.updateMenageStatusForView(item.getId(), STATUS_BLUE);
            }
        }

    }

    /**
     * Method qui va déterminer le status du ListViewHolder le status comme suit:
     * 1 = Blue, 2 = Red, 3 = Yellow, 4 = Orange
     *
     * @param context
     * @param listViewHolderItems
     */
    public static void updateEnfantStatus(Context context, List<ListViewHolder> listViewHolderItems) {
        // Only children listed by getAllIdEnfantfromcorespjourclasse that also have answers get a
        // status here. Every other child keeps its stored status.
        DBHelper db = new DBHelper(context);
        ArrayList<Integer> listIdEnfantFromCoresp = db.getAllIdEnfantfromcorespjourclasse();
        Integer[] arrayOfIdEnfantFromCoresp = new Integer[listIdEnfantFromCoresp.size()];
        listIdEnfantFromCoresp.toArray(arrayOfIdEnfantFromCoresp);

        for (ListViewHolder item : listViewHolderItems) {
            ArrayList<CoresponsabiliteAnswer> listAnswers = db.getAllAnswersOfIdEnfant(item.getId());

            if (Arrays.asList(arrayOfIdEnfantFromCoresp).contains(item.getId())) {
                // Si a une réponse dans la table coresponsabilite
                List module = db.getAllModule();

                // If the child has answers, an empty module list gives yellow and a non-empty one
                // gives red.
                if (listAnswers.size() > 0) {
                    if (module.size() == 0) {
                        Log.d("TAG", "ALERT");
                        db.updateEfantStatusForView(item.getId(), STATUS_YELLOW);
                    } else {
                        if (listAnswers.size() == 0) {
                            db.updateEfantStatusForView(item.getId(), STATUS_BLUE);
                        } else {
                            Log.d("TAG", "TAFIDITRA ROUGE");
                            db.updateEfantStatusForView(item.getId(), STATUS_RED);
                        }
                    }
                }
            }
        }

    }

    /**
     * True when every required question of the module outside a boucle is answered or skipped by
     * its dependance; the rule is QuestionListAdapter.QuestionNotBoucleAnswered.
     */
    public static boolean QuestionNotBoucleAnswered(int id_module, List<Question> listQuestion, List<Answer> listAnswer, int id_contact, Context context) {
        return QuestionListAdapter.QuestionNotBoucleAnswered(id_module, listQuestion, listAnswer, id_contact);
    }

    /**
     * Method qui va determiner si une question est clôruré dans une boucle
     *
     * @param id_module    non utilisé
     * @param listQuestion liste des questions
     * @param listAnswer   non utilisé
     * @param id_contact   id du ménage
     * @param context
     * @param isH3         vérifier aussi les réponses H3
     * @return false si une question obligatoire d'un membre n'a pas de réponse
     */
    public static boolean QuestionBoucleAnswered(int id_module, List<Question> listQuestion, List<Answer> listAnswer, int id_contact, Context context, boolean isH3) {
        // Checks members 1 to getMemberCount inclusive. With a count of 0 the loop is skipped, and
        // the result depends only on isH3.
        DBHelper db = new DBHelper(context);

        Integer compteur = db.getMemberCount(id_contact);
        for (int i = 1; i < compteur + 1; i++) {
            // Built per member from that iteration's answers only, so dependences are judged
            // against this member alone.
            QuestionDependance dependance = new QuestionDependance(context, (ArrayList<Question>) listQuestion, db.getAllAnswersOfIdContactAndIdIteration(id_contact, i));
            for (Question question : listQuestion) {

                // Only questions whose parent loop is "membre" are checked. All other questions
                // are ignored.
                if ("membre".equals(question.getCode_parent_boucle())) {
                    // A null or the literal text "null" counts as having no dependence.
                    if (question.getDependance() == null || question.getDependance().equals("null")) {
                        if (question.getIs_required() == 1) {
                            // An answer counts as missing when it is null, empty after removing
                            // spaces, or "-". The first required question missing an answer for
                            // any member returns false.
                            if (db.getAnswerOfIdContactAndIdIterationIdQuestion(id_contact, i, question.getId_question()) == null ||
                                    "".equals(db.getAnswerOfIdContactAndIdIterationIdQuestion(id_contact, i, question.getId_question()).replace(" ", "")) ||
                                    db.getAnswerOfIdContactAndIdIterationIdQuestion(id_contact, i, question.getId_question()).equals("-")) {
                                return false;
                            }
                        }
                    } else {
                        // A dependent question is required only for members whose dependence
                        // holds.
                        if (dependance.isDependanceOkforquestionWithId(question.getId_question())) {
                            if (question.getIs_required() == 1) {
                                if (db.getAnswerOfIdContactAndIdIterationIdQuestion(id_contact, i, question.getId_question()) == null ||
                                        "".equals(db.getAnswerOfIdContactAndIdIterationIdQuestion(id_contact, i, question.getId_question()).replace(" ", "")) ||
                                        db.getAnswerOfIdContactAndIdIterationIdQuestion(id_contact, i, question.getId_question()).equals("-")) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }


        }

        // When isH3 is set, the H3 count check must also pass after every member is complete.
        if (isH3) {
            if (isAllH3Aok(context, id_contact)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * False when getH3bAnswer is 0. Otherwise true only when getH4aCount equals that value, for
     * example 3 and 3.
     */
    private static boolean isAllH3Aok(Context context, int id_contact) {
        DBHelper db = new DBHelper(context);
        Integer h3b = db.getH3bAnswer(id_contact);
        if (h3b == 0) {
            return false;
        } else {
            if (db.getH4aCount(id_contact) == h3b) {
                return true;
            } else {
                return false;
            }
        }

    }
}
