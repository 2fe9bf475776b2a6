/*
 * Builds a labelled number box for one question, reads min and max from the question's constraint
 * string, and updates currentAnswer from a TextWatcher on each edit. The constraint is parsed as
 * in the free-text question, where a bound is a number or the variable name of another question
 * whose answer for this contact and iteration supplies it. Empty entries are skipped here, so the
 * constraint is parsed even when it is empty. The min check leaves this class only through the
 * application's shared "repOK" and "msg".
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.Utils;

import java.util.ArrayList;

/**
 * Shows an integer question and copies each edit into currentAnswer. The value is clamped to the
 * max taken from the question's constraint, and a value below its min is refused at Next.
 */
public class NumericAnswer {
    /**
     * The caller's answer record, changed in place; its iteration id selects which other answers
     * may supply a bound.
     */
    private Answer currentAnswer;
    private Context context;
    private DBHelper questionDb;
    /**
     * Both lists are read only by contrainteCompile, to resolve a variable name to a question id
     * and then to this contact's answer.
     */
    private ArrayList<Question> listAllQuestion;
    private ArrayList<Answer> listAllAnswerOfContact;
    /**
     * -1 means no bound; the largest numeric min and the last max are kept.
     */
    private int min = -1, max = -1;

    @SuppressLint("NewApi")
    public NumericAnswer(Context context,
                         LinearLayout parent,
                         final Question currentQuestion,
                         final Answer currentAnswer,
                         ArrayList<Question> listAllQuestion,
                         ArrayList<Answer> listAllAnswerOfContact,
                         String language) {
        MISApplication.getInstance().clearAllVariable();
        this.listAllAnswerOfContact = listAllAnswerOfContact;
        this.listAllQuestion = listAllQuestion;
        this.currentAnswer = currentAnswer;
        this.context = context;
        // Called even for an empty constraint: "".split(",") gives one empty entry, which the
        // length check in contrainteCompile skips.
        contrainteCompile(currentQuestion.getContrainte());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.answer_numeric, null);
        TextView title = (TextView) v.findViewById(R.id.numeric_title);
        // A required question with no answer holds "-" until a number is typed; the box shows it
        // as empty.
        if (currentAnswer.getAnswer().toString().isEmpty() && currentQuestion.getIs_required() == 1)
            currentAnswer.setAnswer("-");
        if (language.equals("fr")) {
            if(currentQuestion.getIs_required() == 1)
                title.setText(currentQuestion.getLibelle_fr().toString() + " (*)");
            else
                title.setText(currentQuestion.getLibelle_fr().toString());
        } else {
            if(currentQuestion.getIs_required() == 1)
                title.setText(currentQuestion.getLibelle_mg().toString() + " (*)");
            else
                title.setText(currentQuestion.getLibelle_mg().toString());
        }

        final EditText edit = (EditText) v.findViewById(R.id.numeric_answer);
        Log.d("min",""+min);
        Log.d("max",""+max);
        // Unlike the free-text box, no default answer is filled in here.
        if (!currentAnswer.getAnswer().toString().isEmpty()) {
            if (!currentAnswer.getAnswer().toString().equals("-"))
                edit.setText(currentAnswer.getAnswer().toString());
        }
        parent.addView(v);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // "repOK" is set again on every edit, so only the last text counts at Next.
                MISApplication.getInstance().setVariable("repOK", null);
                // Clearing the box restores "-" or "" and leaves "repOK" null, so no min message
                // stands for an empty box.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    if (currentQuestion.getIs_required() == 1)
                        currentAnswer.setAnswer("-");
                    else
                        currentAnswer.setAnswer("");
                } else {
                    // A value below min stays in the box, since more digits may follow (with
                    // min=18, "2" on the way to "25"), and Next refuses it through "repOK" and
                    // "msg". A value above max is replaced by max; the setText calls the watcher
                    // again, and that pass is within bounds, so it stops there. Text that is not
                    // yet a number, such as "-" or ".", is not compared.
                    if (min != -1 && Utils.isNumber(edit.getText().toString())) {
                        if(Double.parseDouble(edit.getText().toString()) < min) {
                            MISApplication.getInstance().setVariable("repOK", false);
                            MISApplication.getInstance().setVariable("msg", "La valeur minimale est " + min);
                        }
                    }
                    if(max != -1 && Utils.isNumber(edit.getText().toString())) {
                        // With max=99, typing a third digit into "12" gives "120", which is
                        // replaced, so the box shows "99".
                        if(Double.parseDouble(edit.getText().toString()) > max)
                            edit.setText(""+max);
                    }
                    // Read from the box again rather than from s, so the stored value is the
                    // clamped text.
                    currentAnswer.setAnswer(edit.getText().toString());
                    currentAnswer.setLocation(Utils.getCurrentLocation());
                    currentAnswer.setDatetime(Utils.getDateTime());
                }
            }
        });
    }

    /**
     * Parses the constraint as the free-text question does. Entries starting with "(" and keys
     * other than min and max are ignored, and a value starting with a digit is parsed directly.
     * Any other value is a question variable name, looked up first in listAllQuestion for its id
     * and then in listAllAnswerOfContact for the first answer with that id from this iteration or
     * iteration 0.
     */
    private void contrainteCompile(String contrainte) {
        String[] splitterContraint = contrainte.split(",");
        for (int i = 0; i < splitterContraint.length; i++) {
            String current = splitterContraint[i];
            // Skips empty entries, such as the middle one of "min=1,,max=9"; String.split already
            // drops trailing empty ones, so "min=1," gives only "min=1".
            if(current.length() > 0) {
                if (current.charAt(0) == '(') { // contrainte sur grille
                    continue;
                } else {
                    String[] nombre = current.split("=");
                    if (nombre[0].equals("min")) {
                        if (nombre[1].charAt(0) == '0' || nombre[1].charAt(0) == '1' || nombre[1].charAt(0) == '2'
                                || nombre[1].charAt(0) == '3' || nombre[1].charAt(0) == '4'
                                || nombre[1].charAt(0) == '5' || nombre[1].charAt(0) == '6'
                                || nombre[1].charAt(0) == '7' || nombre[1].charAt(0) == '8'
                                || nombre[1].charAt(0) == '9') {
                            // "min=3,min=5" gives 5 in either order, since only a larger min
                            // replaces the current one.
                            if (min < Integer.parseInt(nombre[1])) {
                                min = Integer.parseInt(nombre[1]);
                            }
                            continue;
                        } else {
                            for (int j = 0; j < listAllQuestion.size(); j++) {
                                Question q = listAllQuestion.get(j);
                                if (q.getVariable().equals(nombre[1])) {
                                    // The id in text form is compared with each answer's question
                                    // id in the next loop; a name with no matching question stays
                                    // as it is and finds no answer.
                                    nombre[1] = "" + q.getId_question();
                                    break;
                                }
                            }
                            for (int j = 0; j < listAllAnswerOfContact.size(); j++) {
                                if (nombre[1].equals("" + listAllAnswerOfContact.get(j).getId_question())) {
                                    // For example "min=q2", where q2 has id 4 and answer "18" in
                                    // iteration 0, gives min 18 for any iteration.
                                    if (currentAnswer.getId_iteration() == listAllAnswerOfContact.get(j).getId_iteration()
                                            || listAllAnswerOfContact.get(j).getId_iteration() == 0) {
                                        nombre[1] = "" + listAllAnswerOfContact.get(j).getAnswer();
                                        break;
                                    }
                                }
                            }
                            // An unanswered question (placeholder "-" or "") or a name that
                            // matched nothing gives no bound.
                            if (nombre[1].matches("[0-9]+") && min < Integer.parseInt(nombre[1])) {
                                min = Integer.parseInt(nombre[1]);
                            }
                        }
                    } else if (nombre[0].equals("max")) {
                        if (nombre[1].charAt(0) == '0' || nombre[1].charAt(0) == '1' || nombre[1].charAt(0) == '2'
                                || nombre[1].charAt(0) == '3' || nombre[1].charAt(0) == '4'
                                || nombre[1].charAt(0) == '5' || nombre[1].charAt(0) == '6'
                                || nombre[1].charAt(0) == '7' || nombre[1].charAt(0) == '8'
                                || nombre[1].charAt(0) == '9') {
                            // Each numeric max overwrites the previous one, so "max=10,max=5"
                            // gives 5.
                            max = Integer.parseInt(nombre[1]);
                            continue;
                        } else {
                            for (int j = 0; j < listAllQuestion.size(); j++) {
                                Question q = listAllQuestion.get(j);
                                if (q.getVariable().equals(nombre[1])) {
                                    nombre[1] = "" + q.getId_question();
                                    break;
                                }
                            }
                            for (int j = 0; j < listAllAnswerOfContact.size(); j++) {
                                if (nombre[1].equals("" + listAllAnswerOfContact.get(j).getId_question())) {
                                    if (currentAnswer.getId_iteration() == listAllAnswerOfContact.get(j).getId_iteration()
                                            || listAllAnswerOfContact.get(j).getId_iteration() == 0) {
                                        nombre[1] = "" + listAllAnswerOfContact.get(j).getAnswer();
                                        break;
                                    }
                                }
                            }
                            // As for min, only a whole-number answer sets max.
                            if (nombre[1].matches("[0-9]+"))
                                max = Integer.parseInt(nombre[1]);
                        }
                    }
                }
            }
        }
    }
}
