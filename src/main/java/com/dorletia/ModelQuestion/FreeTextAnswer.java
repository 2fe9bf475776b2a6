/*
 * Builds the view for one free-text survey question inside parent and keeps currentAnswer in step
 * with each edit. Before the view is built, contrainteCompile reads min and max from the
 * question's constraint string. Each bound is either a number or the variable name of another
 * question whose answer for this contact supplies it, and max then caps the text length. A
 * TextWatcher copies the text, location and time into currentAnswer on each change. Four variable
 * names get a number keyboard and length checks, two of them also spaced digit groups, and the
 * result goes out through the application's shared variables "repOK" and "msg".
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.utils.Utils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FreeTextAnswer {
    /**
     * The caller's answer record, changed in place by the watcher; its iteration id also selects
     * which answers of other questions may supply a bound.
     */
    private Answer currentAnswer;
    /**
     * Read only by contrainteCompile, to turn a variable name in the constraint into a question
     * id.
     */
    private ArrayList<Question> listAllQuestion;
    /**
     * Answers already given for this contact, searched by contrainteCompile for the answer to a
     * named question.
     */
    private ArrayList<Answer> listAllAnswerOfContact;
    /**
     * -1 means no bound was found; contrainteCompile keeps the largest numeric min and the last
     * max.
     */
    private int min = -1, max = -1;

    private MISApplication app = MISApplication.getInstance();

    public FreeTextAnswer(final Context context,
                          LinearLayout parent,
                          final Question currentQuestion,
                          final Answer currentAnswer,
                          ArrayList<Question> listAllQuestion,
                          ArrayList<Answer> listAllAnswerOfContact,
                          String language) {
        app.clearAllVariable();
        // A required question with no answer gets the placeholder "-", which keeps it apart from
        // an optional empty answer "" and is never shown in the box.
        if (currentAnswer.getAnswer().toString().isEmpty() && currentQuestion.getIs_required() == 1)
            currentAnswer.setAnswer("-");
        this.listAllAnswerOfContact = listAllAnswerOfContact;
        this.listAllQuestion = listAllQuestion;
        this.currentAnswer = currentAnswer;
        // Bounds are read only from a non-empty constraint; for example "min=2,max=10" gives min 2
        // and max 10.
        if (currentQuestion.getContrainte().length() > 0)
            contrainteCompile(currentQuestion.getContrainte());

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.answer_free_text_value, null);
        TextView title = (TextView) v.findViewById(R.id.free_text_title);
        // Any language other than "fr" falls back to the libelle_mg label, and " (*)" marks a
        // required question.
        if (language.equals("fr")) {
            if (currentQuestion.getIs_required() == 1)
                title.setText(currentQuestion.getLibelle_fr().toString() + " (*)");
            else
                title.setText(currentQuestion.getLibelle_fr().toString());
        } else {
            if (currentQuestion.getIs_required() == 1)
                title.setText(currentQuestion.getLibelle_mg().toString() + " (*)");
            else
                title.setText(currentQuestion.getLibelle_mg().toString());
        }
        final EditText edit = (EditText) v.findViewById(R.id.free_text_answer);
        // A stored answer wins over the question's default, and the "-" placeholder shows as an
        // empty box; the default is used only when nothing is stored and it is not the literal
        // text "null".
        if (!currentAnswer.getAnswer().toString().isEmpty()) {
            if (!currentAnswer.getAnswer().toString().equals("-"))
                edit.setText(currentAnswer.getAnswer().toString());
        } else {
            if (!currentQuestion.getDefault_reponse().equals("null"))
                edit.setText(currentQuestion.getDefault_reponse());
        }

        // These four variables take digits only; the spaces in the grouped format are inserted by
        // the watcher, not typed.
        if (currentAnswer.getVariable_name().equals("m6_num_cin") || currentAnswer.getVariable_name().equals("cin_chef") || currentAnswer.getVariable_name().equals("codecitp") || currentAnswer.getVariable_name().equals("citirev")) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        parent.addView(v);
        edit.addTextChangedListener(new TextWatcher() {
            // Holds the text just before each change, so afterTextChanged can tell a deletion,
            // where the old text is longer, from typing.
            String oldNumCinString = "";

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                oldNumCinString = edit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box resets the answer to "-" or "" just as the constructor does, and
                // skips the checks, location and time.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    if (currentQuestion.getIs_required() == 1)
                        currentAnswer.setAnswer("-");
                    else
                        currentAnswer.setAnswer("");
                } else {
                    // Truncate the text to the maximum length
                    if (max != -1) {
                        // Keeps the first max characters, so with max=5 a pasted "abcdefg" becomes
                        // "abcde". The setText runs the watcher again within this call; that pass
                        // finds length 5 and stops, and the outer pass goes on reading the cut
                        // text from the box.
                        if (edit.getText().toString().length() > max) {
                            String newString = "";
                            for (int i = 0; i < max; i++) {
                                newString += edit.getText().toString().charAt(i);
                            }
                            edit.setText(newString);
                        }
                    }

                    // The number is kept as four groups of three digits with a space between them,
                    // 12 digits and 3 spaces, so "repOK" is true only at exactly 15 characters, as
                    // in "123 456 789 012".
                    if (currentAnswer.getVariable_name().equals("m6_num_cin") || currentAnswer.getVariable_name().equals("cin_chef")) {
                        String numCIN = edit.getText().toString();
                        if (numCIN.length() != 15) {
                            app.setVariable("repOK", false);
                            app.setVariable("msg", "La longueur de votre numero CIN n'est pas valide");
                        } else {
                            app.setVariable("repOK", true);
                        }
                        // Reached only on a deletion that leaves text in the box. The old text
                        // therefore has at least two characters, and the subSequence bounds hold.
                        // A separator left at the end by the deletion is removed, and only it.
                        if (oldNumCinString.length() > numCIN.length()) {
                            if(oldNumCinString.subSequence(oldNumCinString.length() - 2,oldNumCinString.length() - 1).equals(" ")) {
                                // For example, deleting the "4" of "123 4" leaves "123 ", and
                                // since the old text's second-last character was a space the box
                                // becomes "123" with the cursor at the end. The nested watcher
                                // pass sees another deletion whose old text ends in "3", so it
                                // removes nothing more.
                                edit.setText(numCIN.substring(0, numCIN.length() - 1));
                                edit.requestFocus();
                                int position = edit.getText().length();
                                Selection.setSelection(edit.getText(), position);
                            }
                        } else {
                            // Typing the third, seventh or eleventh character appends a space, so
                            // "123" becomes "123 " with the cursor after it. The nested pass sees
                            // 4 characters and matches no rule; this outer pass then stores "123
                            // ", since it rereads the box at the end.
                            if (numCIN.length() == 3) {
                                String newString = numCIN + " ";
                                edit.setText(newString);
                                edit.requestFocus();
                                int position = edit.getText().length();
                                Selection.setSelection(edit.getText(), position);
                            }

                            if (numCIN.length() == 7) {
                                String newString = numCIN + " ";
                                edit.setText(newString);
                                edit.requestFocus();
                                int position = edit.getText().length();
                                Selection.setSelection(edit.getText(), position);
                            }

                            if (numCIN.length() == 11) {
                                String newString = numCIN + " ";
                                edit.setText(newString);
                                edit.requestFocus();
                                int position = edit.getText().length();
                                Selection.setSelection(edit.getText(), position);
                            }

                            // A 16th character is dropped and a message shown. This pass already
                            // set "repOK" false for 16 characters, but the nested pass run by
                            // setText finds exactly 15 and sets it true again; its old text's
                            // second-last character is a digit, so nothing more is removed.
                            if (numCIN.length() > 15) {
                                edit.setText(numCIN.substring(0, numCIN.length() - 1));
                                edit.requestFocus();
                                int position = edit.getText().length();
                                Selection.setSelection(edit.getText(), position);
                                Utils.showMessage(context, "Numero CIN non valide", "Votre numero CIN est trop long");

                            }
                        }
                    }

                    // These codes must be exactly as long as the question's format_reponse string:
                    // with a five-character format, "repOK" is true only at five characters, and a
                    // sixth is removed with a message, after which the nested pass sets "repOK"
                    // true again.
                    if (currentAnswer.getVariable_name().equals("codecitp") || currentAnswer.getVariable_name().equals("citirev")) {
                        String numM19 = edit.getText().toString();
                        int requiredLength = currentQuestion.getFormat_reponse().length();
                        if (numM19.length() != requiredLength) {
                            app.setVariable("repOK", false);
                            app.setVariable("msg", "Veuillez v\ufffdrifier votre r\ufffdponse " + currentQuestion.getLibelle_fr().toString());
                        } else {
                            app.setVariable("repOK", true);
                        }
                        if (numM19.length() > requiredLength) {
                            edit.setText(numM19.substring(0, numM19.length() - 1));
                            edit.requestFocus();
                            int position = edit.getText().length();
                            Selection.setSelection(edit.getText(), position);
                            Utils.showMessage(context, "Code non valide", "Veuillez v\ufffdrifier votre r\ufffdponse "+ currentQuestion.getLibelle_fr().toString());
                        }
                    }

                    // The text the checks left in the box, after any cut or added space, becomes
                    // the answer, with location and time refreshed on each non-empty edit.
                    currentAnswer.setAnswer(edit.getText().toString());
                    currentAnswer.setLocation(Utils.getCurrentLocation());
                    currentAnswer.setDatetime(Utils.getDateTime());
                }
            }
        });
    }

    /**
     * Splits the constraint on commas and reads each "min=" or "max=" entry; other keys are
     * ignored and entries starting with "(" are skipped. A value starting with a digit is parsed
     * as it stands. Otherwise it is a question variable name, turned first into that question's id
     * and then into the answer found for that id. For example "max=q1", where q1 has id 7 and
     * answer "40" in this iteration, gives max 40.
     */
    private void contrainteCompile(String contrainte) {
        String[] splitterContraint = contrainte.split(",");
        for (int i = 0; i < splitterContraint.length; i++) {
            String current = splitterContraint[i];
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
                        // Only a larger min replaces the current one, so "min=3,min=5" and
                        // "min=5,min=3" both give 5.
                        if (min < Integer.parseInt(nombre[1])) {
                            min = Integer.parseInt(nombre[1]);
                        }
                        continue;
                    } else {
                        for (int j = 0; j < listAllQuestion.size(); j++) {
                            Question q = listAllQuestion.get(j);
                            if (q.getVariable().equals(nombre[1])) {
                                // The name is replaced by the id in text form, so the next loop
                                // can compare it with each answer's question id.
                                nombre[1] = "" + q.getId_question();
                                break;
                            }
                        }

                        for (int j = 0; j < listAllAnswerOfContact.size(); j++) {
                            if (nombre[1].equals("" + listAllAnswerOfContact.get(j).getId_question())) {
                                // An answer from iteration 0 is accepted for any iteration, as is
                                // one from this answer's own iteration; the first such answer in
                                // list order wins.
                                if (currentAnswer.getId_iteration() == listAllAnswerOfContact.get(j).getId_iteration()
                                        || listAllAnswerOfContact.get(j).getId_iteration() == 0) {
                                    nombre[1] = "" + listAllAnswerOfContact.get(j).getAnswer();
                                    break;
                                }
                            }
                        }
                        // A name that matched no question or answer, or an answer that is not
                        // a whole number (such as the placeholder "-"), gives no bound.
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
                        // Unlike min, each numeric max simply overwrites the previous one, so the
                        // last max entry wins.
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
                        // The same whole-number guard as for min applies; otherwise max keeps its
                        // earlier value.
                        if (nombre[1].matches("[0-9]+"))
                            max = Integer.parseInt(nombre[1]);
                    }
                }
            }
        }
    }
}
