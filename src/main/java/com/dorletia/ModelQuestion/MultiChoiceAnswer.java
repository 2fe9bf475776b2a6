/*
 * Builds a multiple-choice question as one checkbox per possible answer and ticks those already
 * stored. On each click it rebuilds currentAnswer, a list owned by the caller, from every ticked
 * box. A required question with nothing stored first gets a "-" placeholder answer. The boxes are
 * CheckBox views inside a RadioGroup, which makes only RadioButton children exclusive, so several
 * boxes can stay ticked.
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.ListAnswer;
import com.dorletia.models.Question;

import java.util.List;

public class MultiChoiceAnswer {
    @SuppressLint("NewApi")
    public MultiChoiceAnswer(Context context,
                             LinearLayout parent,
                             final Question currentQuestion,
                             final List<ListAnswer> listAnswer,
                             final List<Answer> currentAnswer,
                             final int id_contact,
                             final int id_iteration,
                             String language) {
        MISApplication.getInstance().clearAllVariable();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.answer_multi_choice_value, null);
        TextView title = (TextView) v.findViewById(R.id.multi_choice_title);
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
        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.container_check_box);
        RadioGroup rg = new RadioGroup(context);
        // Indexed like listAnswer, so the click handler can read every box's state, not only the
        // one clicked.
        final CheckBox rb[] = new CheckBox[listAnswer.size()];
        // The required flag is compared here as the text "1".
        if (currentQuestion.getIs_required().toString().equals("1")) {
            // With no stored selection, the placeholder "-" stands as this iteration's answer
            // until a box is clicked.
            if (currentAnswer.isEmpty()) {
                Answer value = new Answer();
                value.setAnswer("-");
                value.setId_question(currentQuestion.getId_question());
                value.setId_iteration(id_iteration);
                value.setId_contact(id_contact);
                value.setCode_question(currentQuestion.getCode_question());
                value.setId_type_reponse(currentQuestion.getId_type_reponse_question());
                currentAnswer.add(value);
            }
        }
        for(int i = 0; i < listAnswer.size(); i++) {
            rb[i] = new CheckBox(context);
            if (language.equals("fr")) {
                rb[i].setText(listAnswer.get(i).getLibelle_reponse_possible_fr());
            } else {
                rb[i].setText(listAnswer.get(i).getLibelle_reponse_possible_mg());
            }
            rg.addView(rb[i]);
            for (int k = 0; k < currentAnswer.size(); k++) {
                // A box starts ticked when some stored answer equals its option id as text; stored
                // answers "3" and "5" tick the options with ids 3 and 5, while "-" matches none.
                if (currentAnswer.get(k).getAnswer().equals("" + listAnswer.get(i).getId_reponse_possible())) {
                    rb[i].setChecked(true);
                }
            }
            rb[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is emptied and refilled in option order from all ticked boxes, so
                    // after a click it mirrors the boxes exactly; unticking the last box leaves it
                    // empty, with no "-" placeholder.
                    currentAnswer.clear();
                    Log.d("CUrrentAnswerSize :", "" + currentAnswer.size());
                    for (int k = 0; k < listAnswer.size(); k++) {
                        if (rb[k].isChecked()) {
                            // Each new answer carries this contact, iteration and question, just
                            // as the placeholder does.
                            Answer value = new Answer();
                            String values = "" + listAnswer.get(k).getId_reponse_possible();
                            // The id is the option's position k, while the option id goes into the
                            // answer text.
                            value.setId(k);
                            value.setAnswer(values);
                            value.setId_question(currentQuestion.getId_question());
                            value.setId_iteration(id_iteration);
                            value.setId_contact(id_contact);
                            value.setCode_question(currentQuestion.getCode_question());
                            value.setId_type_reponse(currentQuestion.getId_type_reponse_question());
                            currentAnswer.add(value);
                        }
                    }
                }
            });
        }
        layout.addView(rg);
        parent.addView(v);
        Log.d("listAnswer size",""+ listAnswer.size());
    }
}
