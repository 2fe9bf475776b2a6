/*
 * Builds a numeric question view inside parent and mirrors each edit of its box into
 * currentAnswer. The constructor titles the view and puts a real saved answer back in the box
 * before it adds the TextWatcher, so restoring the text does not rewrite the answer's location and
 * time. After that, each edit either stores the text with the location and time or resets the
 * answer to its empty value for the question.
 */
package com.dorletia.ModelQuestion;

import android.content.Context;
import android.text.Editable;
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

/**
 * Shows a decimal question (for example "1.5") and copies each edit that parses as a number into
 * currentAnswer. Its constraint is checked by QuestionContrainte when the answer is saved.
 */
public class DecimalAnswer {

    public DecimalAnswer(Context context,
                         LinearLayout parent,
                         final Question currentQuestion,
                         final Answer currentAnswer,
                         ArrayList<Question> listAllQuestion,
                         ArrayList<Answer> listAllAnswerOfContact,
                         String language) {
        MISApplication.getInstance().clearAllVariable();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.answer_numeric, null);
        TextView title = (TextView) v.findViewById(R.id.numeric_title);
        // Required and empty becomes "-", the same value the watcher sets later when the box holds
        // no number.
        if (currentAnswer.getAnswer().toString().isEmpty() && currentQuestion.getIs_required() == 1)
            currentAnswer.setAnswer("-");
        String libelle = language.equals("fr") ? currentQuestion.getLibelle_fr() : currentQuestion.getLibelle_mg();
        title.setText(currentQuestion.getIs_required() == 1 ? libelle + " (*)" : libelle);

        final EditText edit = (EditText) v.findViewById(R.id.numeric_answer);
        // "-" is never shown, so a required question without an answer opens with an empty box.
        if (!currentAnswer.getAnswer().toString().isEmpty() && !currentAnswer.getAnswer().toString().equals("-"))
            edit.setText(currentAnswer.getAnswer().toString());
        parent.addView(v);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box, or a text that is not yet a number such as "-" or ".", counts as
                // no answer.
                if (!Utils.isDouble(edit.getText().toString())) {
                    // Required questions fall back to "-", optional ones to "", as the constructor
                    // does; location and datetime are left as they were, so a cleared box keeps
                    // the last valid edit's values.
                    if (currentQuestion.getIs_required() == 1)
                        currentAnswer.setAnswer("-");
                    else
                        currentAnswer.setAnswer("");
                } else {
                    // The text is stored exactly as typed, so "1.50" stays "1.50" and is not
                    // turned into a number.
                    currentAnswer.setAnswer(edit.getText().toString());
                    currentAnswer.setLocation(Utils.getCurrentLocation());
                    currentAnswer.setDatetime(Utils.getDateTime());
                }
            }
        });
    }
}
