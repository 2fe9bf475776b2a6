/*
 * Decides whether a question's dependence on earlier answers is met, using the same lookup maps
 * and parsing as QuestionContrainte but reading getDependance. There are three differences: with
 * no stored answers a question that has a dependence fails instead of passing; a non-numeric value
 * on either side fails the comparison instead of throwing; and "m4_age+1" gets no special
 * handling. The maps are filled once by the constructor, so answers saved later need a new
 * instance.
 */
package com.dorletia.utils;

import android.content.Context;

import com.dorletia.models.Answer;
import com.dorletia.models.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

/**
 * Same scheme as QuestionContrainte, but it reads getDependance. ColorListManager builds one
 * instance per member iteration.
 */
public class QuestionDependance {

	HashMap<String, Integer> variable_id_Map;
	/**
	 * Empty and "-" answers are left out, so a missing key means unanswered.
	 */
	HashMap<Integer, String> id_value_Map;
	/**
	 * Holds only non-empty dependence text other than "null", so a missing key means the question
	 * always applies.
	 */
	HashMap<Integer, String> id_dependance_Map;
	public int currentQuestionId;

	public QuestionDependance(Context context, ArrayList<Question> listQuestion, ArrayList<Answer> listAnswer) {

		this.variable_id_Map = new HashMap<String, Integer>();
		this.id_value_Map = new HashMap<Integer, String>();
		this.id_dependance_Map = new HashMap<Integer, String>();

		for (Question question : listQuestion) {
			if (!question.getVariable().equals("") && !question.getVariable().equals(null)) {
				this.variable_id_Map.put(question.getVariable(), question.getId_question());
			}

			// A null or the text "null" counts as no dependence.
			if (question.getDependance() != null && !question.getDependance().equals("") && !question.getDependance().equals("null")) {
				this.id_dependance_Map.put(question.getId_question(), question.getDependance());
			}

		}

		for (Answer answer : listAnswer) {
			if (!answer.getAnswer().equals("") && !answer.getAnswer().equals("-")) {
				// Choice answers are stored as their possible-answer code from the database, and
				// other answers as text, so comparisons work on codes.
				if (answer.getId_type_reponse() == Utils.OneChoice || answer.getId_type_reponse() == Utils.MultiChoice) {
					DBHelper db = new DBHelper(context);
					this.id_value_Map.put(answer.getId_question(), db.getCodeReponsePossible(answer.getAnswer()));
				} else {
					this.id_value_Map.put(answer.getId_question(), answer.getAnswer());
				}


			}

		}
	}

	public int getQuestionIdByVariableName(String variable) {
		if (this.variable_id_Map.get(variable) != null) {
			return this.variable_id_Map.get(variable);
		}
		// 0 for an unknown name. A lookup by 0 finds an answer only if some question has that id.
		return 0;
	}

	public String getAnswerById(int id_question) {
		return this.id_value_Map.get(id_question);
	}

	public String getDependanceById(String id_question) {
		return this.id_dependance_Map.get(id_question);
	}

	public boolean isDependanceOkforquestionWithId(int id_question) {
		this.currentQuestionId = id_question;
		// No dependence anywhere means every question applies.
		if (this.id_dependance_Map.isEmpty()) {
			return true;
		} else {
			if (this.id_dependance_Map.get(id_question) != null) {

				String dependance = this.id_dependance_Map.get(id_question);
				if (!dependance.equals(null) && !dependance.equals("")) {

					if (this.id_value_Map.isEmpty()) {
						// A question with a dependence fails while no answer at all is stored, so
						// it is hidden until something is answered.
						return false;

					} else {
						String withoutTab = dependance.replaceAll("\\s+", " ");
						//(m2_date_recens||m4_age)&&(m5_scolaire)
						if (withoutTab.contains("&&") || withoutTab.contains("||")) {
							String regex = "\\(([^)]+)\\)";
							Pattern p = Pattern.compile(regex);
							Matcher matcher = p.matcher(withoutTab);
							List<String> depMylist = new ArrayList<>();
							List<String> dep2listResult = new ArrayList<>();

							// Each parenthesised comparison is replaced by 1 or 0. For example,
							// "(a>1)||(b==2)" with a=0 and b=2 becomes "(0)||(1)", which evaluates
							// to true.
							while (matcher.find()) {
								depMylist.add(matcher.group(1).replace("(", ""));
								if (checkDependance(matcher.group(1).replace("(", ""))) {
									dep2listResult.add("1");
								} else {
									dep2listResult.add("0");
								}
							}
							for (int i = 0; i < dep2listResult.size(); i++) {
								withoutTab = withoutTab.replace(depMylist.get(i).toString(), dep2listResult.get(i).toString());
							}

							try {
								Evaluator evaluator2 = new Evaluator();
								String result = evaluator2.evaluate(withoutTab);

								if (result.contains("1")) {
									return true;
								} else {
									return false;
								}

							} catch (EvaluationException e) {
								// After a failed evaluation, control reaches the final return
								// true.
								System.out.println(e);
							}
						} else {
							Pattern MY_PATTERN = Pattern.compile("\\(([^)]+)\\)");
							Matcher m = MY_PATTERN.matcher(withoutTab);
							if (m.find()) {
								// Without && or ||, only the first parenthesised group counts.
								// Text with no parentheses passes.
								return checkDependance(m.group(1));
							}
						}
					}

				}
			}
			return true;
		}
	}

	private boolean checkDependance(String dependance_) {

		String depStriped[] = null;
		// Two-character operators are tried first, so "<=" is not split on "<".
		String[] operations = {"<=", ">=", "<", ">", "==", "!="};

		for (int i = 0; i < operations.length; i++) {

			depStriped = dependance_.split(operations[i]);
			if (depStriped.length == 2) {
				String valueToTest = depStriped[0];
				String valueAttendue = depStriped[1];

				// num_iteration on the left is read as the m7_lien variable.
				if (valueToTest.contains("num_iteration")) {
					valueToTest = valueToTest.replace("num_iteration", "m7_lien");
				}

				// A non-numeric right side names another question. That question must be answered,
				// or the condition fails.
				if (!Utils.isNumber(valueAttendue)) {
					int question_id = getQuestionIdByVariableName(valueAttendue);
					if (getAnswerById(question_id) == null) {
						return false;
					} else {
						valueAttendue = getAnswerById(question_id);

					}
				}
				int question_id = getQuestionIdByVariableName(valueToTest);
				if (getAnswerById(question_id) == null) {
					return false;
				} else {
					valueToTest = getAnswerById(question_id);
				}

				// A value that is not a number cannot be compared, like an unanswered one.
				if (!Utils.isNumber(valueToTest) || !Utils.isNumber(valueAttendue)) {
					return false;
				}

				if (operations[i].equals("<")) { // inférieur

					// Values go through Float.parseFloat, so an answer such as "2.5" is compared
					// as a decimal.
					if (!(Float.parseFloat(valueToTest) < Float.parseFloat(valueAttendue))) {
						return false;
					} else {
						return true;
					}

				} else if (operations[i].equals(">")) { // supérieur

					if (!(Float.parseFloat(valueToTest) > Float.parseFloat(valueAttendue))) {
						return false;
					} else {
						return true;
					}

				} else if (operations[i].equals("<=")) { // inférieur ou égal

					if (!(Float.parseFloat(valueToTest) <= Float.parseFloat(valueAttendue))) {
						return false;
					} else {
						return true;
					}

				} else if (operations[i].equals(">=")) { // supérieur ou égal

					if (!(Float.parseFloat(valueToTest) >= Float.parseFloat(valueAttendue))) {
						return false;
					} else {
						return true;
					}

				} else if (operations[i].equals("==")) { // egal

					if (!(Float.parseFloat(valueToTest) == Float.parseFloat(valueAttendue))) {
						return false;
					} else {
						return true;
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
		// Text with no recognised operator passes.
		return true;
	}

}
