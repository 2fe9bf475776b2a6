/*
 * Decides whether a question's answers meet its constraint expression. The constructor builds
 * three lookups that stay fixed afterwards: variable name to question id, question id to
 * constraint text, and question id to answer value. Choice answers are stored as their code from
 * DBHelper.getCodeReponsePossible. isContrainteOkforquestionWithId finds each parenthesised
 * comparison, tests it with checkDependance, writes 1 or 0 in its place and lets the JEval
 * Evaluator combine the result. The three evaluator methods substitute one iteration's answers
 * directly into the expression text and evaluate it with JEval; most failures to evaluate count as
 * passing.
 */
package com.dorletia.utils;

import android.content.Context;
import android.util.Log;

import com.dorletia.models.Answer;
import com.dorletia.models.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

public class QuestionContrainte {
    List<Question> listQuestion;
    List<Answer> listAnswer;
    /**
     * Questions whose variable name is empty are absent. If two questions share a name, the later
     * one in the list wins.
     */
    HashMap<String, Integer> variable_id_Map;
    /**
     * Holds no entry for an empty or "-" answer, so a missing key means unanswered. If several
     * answers share a question id, the one later in listAnswer wins.
     */
    HashMap<Integer, String> id_value_Map;
    HashMap<Integer, String> id_contrainte_Map;
    /**
     * Records the id passed to the last isContrainteOkforquestionWithId call.
     */
    public int currentQuestionId;
    Context context;

    /**
     * La class Contructeur
     *
     * @param listQuestion liste des qestions disponibles
     * @param listAnswer   liste de reponse de ces questions
     */
    public QuestionContrainte(Context context, List<Question> listQuestion, List<Answer> listAnswer) {
        this.listQuestion = listQuestion;
        this.listAnswer = listAnswer;
        this.context = context;

        this.variable_id_Map = new HashMap<String, Integer>();
        this.id_value_Map = new HashMap<Integer, String>();
        this.id_contrainte_Map = new HashMap<Integer, String>();

        for (Question question : listQuestion) {
            if (!question.getVariable().equals("") && !question.getVariable().equals(null)) {
                this.variable_id_Map.put(question.getVariable(), question.getId_question());
            }

            // A null or the text "null" counts as no constraint.
            if (question.getContrainte() != null && !question.getContrainte().equals("") && !question.getContrainte().equals("null")) {
                this.id_contrainte_Map.put(question.getId_question(), question.getContrainte());
            }

        }


        Log.d("variable_id_Map", variable_id_Map.toString());
        Log.d("id_dependance_Map", id_contrainte_Map.toString());

        for (Answer answer : listAnswer) {
            // Empty and "-" answers are skipped, so later lookups treat those questions as
            // unanswered.
            if (!answer.getAnswer().equals("") && !answer.getAnswer().equals("-")) {
                if (answer.getId_type_reponse() == Utils.OneChoice || answer.getId_type_reponse() == Utils.MultiChoice) {
                    // Choice answers are stored as their possible-answer code so that constraints
                    // compare codes, not answer text. Other types keep the raw text.
                    DBHelper db = new DBHelper(context);
                    this.id_value_Map.put(answer.getId_question(), db.getCodeReponsePossible(answer.getAnswer()));
                } else {
                    this.id_value_Map.put(answer.getId_question(), answer.getAnswer());
                }


            }

        }
    }

    /**
     *
     * @param variable
     * @return the question id of the specified variable (ex: m5_scolaire)
     */
    public int getQuestionIdByVariableName(String variable) {
        // An unknown name gives 0. getAnswerById(0) then finds an answer only if some question has
        // id 0.
        if (this.variable_id_Map.get(variable) != null) {
            return this.variable_id_Map.get(variable);
        }
        return 0;
    }

    /**
     *
     * @param id_question
     * @return l'answer de la question name
     */
    public String getAnswerById(int id_question) {
        // Null when the question has no stored answer.
        return this.id_value_Map.get(id_question);
    }

    /**
     *
     * @param id_question
     * @return the dependance of a special question based on his id
     */
    public String getContrainteById(String id_question) {
        return this.id_contrainte_Map.get(id_question);
    }

    /**
     *
     * @param id_question
     * @return true si les dependances son ok ou n'a pas de dependance. false si les dependances sont KO.
     */
    public boolean isContrainteOkforquestionWithId(int id_question) {
        // If no answers were stored at all, this method returns true, while QuestionDependance
        // returns false in the same case.
        this.currentQuestionId = id_question;
        // With no constraints at all, or none for this question, the result is true.
        if (this.id_contrainte_Map.isEmpty()) {
            return true;
        } else {
            if (this.id_contrainte_Map.get(id_question) != null) {
                Log.d("dependance", this.id_contrainte_Map.get(id_question));

                String contrainte = this.id_contrainte_Map.get(id_question);
                if (!contrainte.equals(null) && !contrainte.equals("")) {

                    if (this.id_value_Map.isEmpty()) {
                        return true;

                    } else {
                        // Collapses every run of whitespace into one space before the conditions
                        // are extracted.
                        String withoutTab = contrainte.replaceAll("\\s+", " ");
                        //(m2_date_recens||m4_age)&&(m5_scolaire)
                        if (withoutTab.contains("&&") || withoutTab.contains("||")) {
                            // The group excludes ")", so nested parentheses give a group starting
                            // with "(", which the replace below strips: "((a>1)" gives "a>1".
                            String regex = "\\(([^)]+)\\)";
                            Pattern p = Pattern.compile(regex);
                            Matcher matcher = p.matcher(withoutTab);
                            List<String> depMylist = new ArrayList<>();
                            List<String> dep2listResult = new ArrayList<>();

                            while (matcher.find()) {
                                Log.d("Contrainte 1 === ", matcher.group(1));
                                Log.d("Contrainte 2 === ", matcher.group(1).replace("(", ""));
                                depMylist.add(matcher.group(1).replace("(", ""));
                                if (checkDependance(matcher.group(1).replace("(", ""))) {
                                    dep2listResult.add("1");
                                } else {
                                    dep2listResult.add("0");
                                }
                            }
                            for (int i = 0; i < dep2listResult.size(); i++) {
                                Log.d("depMylist ", depMylist.get(i).toString());
                                Log.d("dep2listResult ", dep2listResult.get(i).toString());
                                // String.replace changes every occurrence, so a condition written
                                // twice gets the same digit each time.
                                withoutTab = withoutTab.replace(depMylist.get(i).toString(), dep2listResult.get(i).toString());
                            }

                            try {
                                Evaluator evaluator2 = new Evaluator();
                                // Any evaluator result that contains the character "1" counts as
                                // true.
                                String result = evaluator2.evaluate(withoutTab);

                                if (result.contains("1")) {
                                    return true;
                                } else {
                                    return false;
                                }

                            } catch (EvaluationException e) {
                                // After a failed evaluation, control falls through to the final
                                // return true.
                                System.out.println(e);
                            }
                        } else {
                            // Without && or ||, only the first parenthesised group is tested. An
                            // expression with no parentheses falls through to true.
                            Pattern MY_PATTERN = Pattern.compile("\\(([^)]+)\\)");
                            Matcher m = MY_PATTERN.matcher(withoutTab);
                            if (m.find()) {
                                return checkDependance(m.group(1));
                            }
                        }
                    }

                }
            }
            // Reached when the question has no constraint, when evaluation failed, or when no
            // group was found.
            return true;
        }
    }

    /**
     *
     * @param dependance_
     * @return true si les dependances son ok. false si les dependances sont KO.
     */
    private boolean checkDependance(String dependance_) {

        String depStriped[] = null;
        // The two-character operators come before "<" and ">" so that "a<=5" is split on "<=" and
        // not into "a" and "=5". An operator counts only when the split gives exactly two parts.
        String[] operations = {"<=", ">=", "<", ">", "==", "!="};

        for (int i = 0; i < operations.length; i++) {

            depStriped = dependance_.split(operations[i]);
            if (depStriped.length == 2) {
                String valueToTest = depStriped[0];
                String valueAttendue = depStriped[1];

                // The left side is a variable name; num_iteration is read as the m7_lien variable.
                if (valueToTest.contains("num_iteration")) {
                    valueToTest = valueToTest.replace("num_iteration", "m7_lien");
                }
                // Example: with an m4_age answer of "7", the right side becomes "8.0". An
                // unanswered age leaves the text "m4_age+1", which the name lookup below does not
                // resolve, so the method returns false.
                if (valueAttendue.contains("m4_age+1")) {
                    int question_id = getQuestionIdByVariableName("m4_age");
                    if (getAnswerById(question_id) != null) {
                        float res = 1 + Float.parseFloat(getAnswerById(question_id));
                        valueAttendue = res + "";
                    }
                }

                // A right side that is not a number is taken as another variable name. If that
                // variable is unanswered, the condition fails.
                if (!Utils.isNumber(valueAttendue)) {
                    int question_id = getQuestionIdByVariableName(valueAttendue);
                    if (getAnswerById(question_id) == null) {
                        return false;
                    } else {
                        valueAttendue = getAnswerById(question_id);

                    }
                }
                int question_id = getQuestionIdByVariableName(valueToTest);
                // An unanswered left-hand variable makes the condition fail.
                if (getAnswerById(question_id) == null) {
                    return false;
                } else {
                    valueToTest = getAnswerById(question_id);
                }

                if (operations[i].equals("<")) { // inférieur

                    // Both sides go through Float.parseFloat. A non-numeric answer makes it throw
                    // NumberFormatException, and this method does not catch it.
                    if (Float.parseFloat(valueToTest) < Float.parseFloat(valueAttendue)) {
                        return true;
                    } else {
                        return false;
                    }

                } else if (operations[i].equals(">")) { // supérieur

                    if (!(Float.parseFloat(valueToTest) > Float.parseFloat(valueAttendue))) {
                        return false;
                    } else {
                        return true;
                    }

                } else if (operations[i].equals("<=")) { // inférieur ou égal

                    if (Float.parseFloat(valueToTest) <= Float.parseFloat(valueAttendue)) {
                        return true;
                    } else {
                        return false;
                    }

                } else if (operations[i].equals(">=")) { // supérieur ou égal

                    if (Float.parseFloat(valueToTest) >= Float.parseFloat(valueAttendue)) {
                        return true;
                    } else {
                        return false;
                    }

                } else if (operations[i].equals("==")) { // egal

                    if (Float.parseFloat(valueToTest) == Float.parseFloat(valueAttendue)) {
                        return true;
                    } else {
                        return false;
                    }

                } else if (operations[i].equals("!=")) { // different

                    if (Float.parseFloat(valueToTest) == Float.parseFloat(valueAttendue)) {
                        return false;
                    } else {
                        return true;
                    }

                }

            }
        }
        // No operator split the text into two parts, so the condition passes.
        return true;
    }

    /**
     * Substitutes the answers of iteration numIteration into the question's constraint and
     * evaluates it. Example: "m4_age>=6" with age "7" becomes "7>=6", which evaluates to a string
     * containing "1", so the result is true.
     */
    public boolean isContrainteOkWithEvaluator(Question currentQuestion, int numIteration) {

        Boolean result = false;
        String contrainte_ = currentQuestion.getContrainte();

        // Null, or the text "null" in any letter case, means no constraint.
        if (contrainte_ == null || contrainte_.equalsIgnoreCase("null")) return true;

        if (contrainte_ != null && !contrainte_.equalsIgnoreCase("null")) {
            //Remplacer le mot num_iteration par la valeur corespondante
            contrainte_ = contrainte_.replace("num_iteration", "m7_lien");

            //Recuperer la liste de question du variable
            List<Question> listQuestionsInContrainte = new ArrayList<>();
            // Only questions whose variable names occur in the expression are collected, so
            // answers to other questions are never looked up.
            for (Question question : listQuestion) {
                // Plain substring match, so a variable whose name sits inside a longer one is also
                // collected. A question without a variable name is never collected.
                if (!question.getVariable().equals("") && contrainte_.contains(question.getVariable()))
                    listQuestionsInContrainte.add(question);
            }
            Map<String, String> map = new HashMap<>();
            for (Answer answer : listAnswer) {
                // Only answers of the given iteration are used. If several match one question, the
                // last one wins.
                if (answer.getId_iteration() == numIteration) {
                    for (Question question : listQuestionsInContrainte) {
                        if (answer.getId_question() == question.getId_question()) {
                            if (answer.getId_type_reponse() == Utils.OneChoice || answer.getId_type_reponse() == Utils.MultiChoice) {
                                DBHelper db = new DBHelper(context);
                                String codeReponse = db.getCodeReponsePossible(answer.getAnswer());
                                // A choice answer without a code is left out, so its variable name
                                // stays in the expression as text.
                                if (codeReponse != null && !codeReponse.isEmpty())
                                    map.put(question.getVariable(), codeReponse);
                            } else map.put(question.getVariable(), answer.getAnswer());
                        }
                    }
                }
            }
            // Variables are substituted in the order returned by Utils.ordonneVariable, so a name
            // that contains another is substituted before it.
            Iterator iterator = Arrays.asList(Utils.ordonneVariable(map)).iterator();
            String variable = "";
            while (iterator.hasNext()) {
                 variable = (String) iterator.next();
                // map.get never returns null here, because every key comes from the map itself.
                contrainte_ = contrainte_.replace(variable, map.get(variable));
            }

            Evaluator evaluator = new Evaluator();
            try {
                // The result is true only when the evaluator's string contains "1".
                result = evaluator.evaluate(contrainte_).contains("1");


            } catch (EvaluationException e) {
                // An expression the evaluator cannot handle counts as passing.
                return true;
            }
        }
        return result;
    }

    /**
     * Cette method evalue si les dependance sont ok ou non
     *
     * @param dependance
     * @param listQuestion
     * @param listReponse
     * @param questionId
     * @param numIteration
     * @param context
     * @return
     */
    public static boolean checkDependanceEvaluator(String dependance, List<Question> listQuestion, List<Answer> listReponse, int questionId, int numIteration, Context context){
        boolean result = false;
        String dependance_ = dependance;

        // Null or "null" means no dependence, so the question applies.
        if (dependance_ == null || dependance_.equalsIgnoreCase("null")) return true;

        if (dependance_ != null && !dependance_.equalsIgnoreCase("null")) {
            //Remplacer le mot num_iteration par la valeur corespondante
            dependance_ = dependance_.replace("num_iteration", "m7_lien");

            //Recuperer la liste de question du variable
            List<Question> listQuestionsInContrainte = new ArrayList<>();
            for (Question question : listQuestion) {
                if (!question.getVariable().equals("") && dependance_.contains(question.getVariable()))
                    listQuestionsInContrainte.add(question);
            }
            Map<String, String> map = new HashMap<>();
            for (Answer answer : listReponse) {
                if (answer.getId_iteration() == numIteration) {
                    for (Question question : listQuestionsInContrainte) {
                        if (answer.getId_question() == question.getId_question()) {
                            if (answer.getId_type_reponse() == Utils.OneChoice || answer.getId_type_reponse() == Utils.MultiChoice) {
                                DBHelper db = new DBHelper(context);
                                String codeReponse = db.getCodeReponsePossible(answer.getAnswer());
                                if (codeReponse != null && !codeReponse.isEmpty())
                                    map.put(question.getVariable(), codeReponse);
                            } else map.put(question.getVariable(), answer.getAnswer());
                        }
                    }
                }
            }

            // The variables are substituted in the order set by Utils.ordonneVariable, as in
            // isContrainteOkWithEvaluator.
            List<String> listVariables = Arrays.asList(Utils.ordonneVariable(map));
            for (String variable_ : listVariables) {

                dependance_ = dependance_.replace(variable_, map.get(variable_));
            }

            Evaluator evaluator = new Evaluator();
            try {
                result = evaluator.evaluate(dependance_).contains("1");


            } catch (EvaluationException e) {
                // A dependence that cannot be evaluated counts as met.
                return true;
            }
        }

        return result;
    }
    /**
     * Filters listReponse to the given iteration first, then substitutes and evaluates as the
     * other evaluator methods do. It returns null, not true, when evaluation fails, so a caller
     * that unboxes the result into a boolean will throw NullPointerException.
     */
    public static  Boolean checkContrainteMembreEvaluator(String contrainte,List<Question> listQuestion, List<Answer> listReponse ,
                                                          int questionId, int numIteration, Context context) {

        Boolean result = false;
        String contrainte_ = contrainte;
        List<Answer> listAnswer=new ArrayList<>();

        for (Answer answer:listReponse){
            if(answer.getId_iteration()==numIteration){
                listAnswer.add(answer);
            }
        }
        // The iteration filter above runs even when there is no constraint, and the result is then
        // true.
        if (contrainte_ == null || contrainte_.equalsIgnoreCase("null")) return true;

        if (contrainte_ != null && !contrainte_.equalsIgnoreCase("null")) {
            //Remplacer le mot num_iteration par la valeur corespondante
            contrainte_ = contrainte_.replace("num_iteration", "m7_lien");

            //Recuperer la liste de question du variable
            List<Question> listQuestionsInContrainte = new ArrayList<>();
            for (Question question : listQuestion) {
                if (!question.getVariable().equals("") && contrainte_.contains(question.getVariable()))
                    listQuestionsInContrainte.add(question);
            }
            Map<String, String> map = new HashMap<>();
            for (Answer answer : listAnswer) {
                if (answer.getId_iteration() == numIteration) {
                    for (Question question : listQuestionsInContrainte) {
                        if (answer.getId_question() == question.getId_question()) {
                            if (answer.getId_type_reponse() == Utils.OneChoice || answer.getId_type_reponse() == Utils.MultiChoice) {
                                DBHelper db = new DBHelper(context);
                                String codeReponse = db.getCodeReponsePossible(answer.getAnswer());
                                if (codeReponse != null && !codeReponse.isEmpty())
                                map.put(question.getVariable(), codeReponse );
                            } else  map.put(question.getVariable(), answer.getAnswer() );
                        }
                    }
                }
            }
            List<String> listVariables=Arrays.asList(Utils.ordonneVariable(map));

            for (String variable:listVariables
                 ) {
                contrainte_ = contrainte_.replace(variable, map.get(variable));
            }

            Evaluator evaluator = new Evaluator();
            try {
                result = evaluator.evaluate(contrainte_).contains("1");


            } catch (EvaluationException e) {
                // This is the only evaluator method that reports a failure to evaluate as null.
                return null;
            }
        }
        return result;
    }


}
