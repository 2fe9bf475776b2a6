/*
 * Builds the view for a single-choice question and writes the chosen option's id into the shared
 * Answer object. The title is shown in French when language is "fr" and in the other language
 * otherwise, with " (*)" added when the question is required. Each ListAnswer becomes a
 * RadioButton in a RadioGroup. Choosing the entry whose id matches the question's "other" code
 * reveals a text field. That field's TextWatcher then stores the typed text in autre and sets
 * answer to the other entry's id. The click listeners and the TextWatcher share the isOther flag
 * and the Answer instance.
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorletia.QuestionListActivityChild;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.ListAnswer;
import com.dorletia.models.Question;
import com.dorletia.utils.Utils;

import java.util.List;

public class OneChoiceAnswer {

	/**
	 * Set by each radio click: true when the clicked entry is the "other" one. In that case the
	 * click leaves answer untouched until text is typed.
	 */
	boolean isOther;
	String isOtherValue="";

	@SuppressLint("NewApi")
	public OneChoiceAnswer(final Context context, LinearLayout parent, final Question currentQuestion, final List<ListAnswer> listAnswer, final Answer currentAnswer, List<Question> ListQuestion, QuestionListActivityChild.id_question_next IdQuestNext, String language)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.answer_one_choice_value, null);

		TextView Title = (TextView) v.findViewById(R.id.one_choice_title);
		
		final LinearLayout otherContainer = (LinearLayout) v.findViewById(R.id.container_other);
		TextView otherTitle = (TextView) v.findViewById(R.id.other_title);
		final EditText editOther = (EditText) v.findViewById(R.id.other_answer);
		
		
		// A required question with no answer gets "-", the placeholder every answer view here uses
		// for required but not yet answered.
		if(currentAnswer.getAnswer().toString().isEmpty())
		{
			if(currentQuestion.getIs_required() == 1)
			{
				currentAnswer.setAnswer("-");
			}
		}

		if(language.equals("fr"))
		{
			if (currentQuestion.getIs_required() == 1) {
				Title.setText(currentQuestion.getLibelle_fr().toString() + " (*)");
			}
			else
			{
				Title.setText(currentQuestion.getLibelle_fr().toString());
			}
			otherTitle.setText("Pr\ufffdciser");
		}
		else
		{
			if (currentQuestion.getIs_required() == 1) {
				Title.setText(currentQuestion.getLibelle_mg().toString() + " (*)");
			}
			else
			{
				Title.setText(currentQuestion.getLibelle_mg().toString());
			}
			otherTitle.setText("Farito");
		}

		LinearLayout layout = (LinearLayout) v.findViewById(R.id.container_radio_box);
		final RadioGroup rg = new RadioGroup(context);
	
		final RadioButton[] rb = new RadioButton[listAnswer.size()];
		for(int i=0; i<listAnswer.size(); i++)
		{
			rb[i] = new RadioButton(context);
			rb[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			if(language.equals("fr"))
			{
				rb[i].setText(listAnswer.get(i).getLibelle_reponse_possible_fr());
			}
			else
			{
				rb[i].setText(listAnswer.get(i).getLibelle_reponse_possible_mg());
			}
			rg.addView(rb[i]);

			// Ids are compared as strings, so a stored answer "5" checks the button whose
			// id_reponse_possible is 5. If that button is the "other" entry, its saved text is
			// restored and the field is shown.
			if(currentAnswer.getAnswer().equals(""+listAnswer.get(i).getId_reponse_possible()))
			{
				rb[i].setChecked(true);

				if(currentQuestion.getIs_autre() == 1 && currentQuestion.getCode_reponse_autre().equals(listAnswer.get(i).getId_reponse_possible().toString()))
				{
					editOther.setText(currentAnswer.getAutre());
					otherContainer.setVisibility(View.VISIBLE);
				}
			}
		
			// Only for entries of question 68. On iteration 1 each such button is disabled and
			// button 0 is re-enabled. On any other iteration each is enabled and button 0 is
			// disabled. rb[0] always exists here because it is created on the first pass.
			if(currentAnswer.getId_iteration() == 1)
			{
				if(listAnswer.get(i).getId_question() == 68)
				{
					rb[i].setEnabled(false);
					rb[0].setEnabled(true);
				}
			}

			if(currentAnswer.getId_iteration() != 1)
			{
				if(listAnswer.get(i).getId_question() == 68)
				{
					rb[i].setEnabled(true);
					rb[0].setEnabled(false);
				}
			}
			
			// The loop index is copied into a final local so the anonymous listener can read it.
			final int index = i;
			rb[index].setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Log.d("is autre", currentQuestion.getIs_autre().toString());
					Log.d("code reponse autre", currentQuestion.getCode_reponse_autre());
					Log.d("id reponse possible", listAnswer.get(index).getId_reponse_possible().toString());
					if(currentQuestion.getIs_autre() == 1 && currentQuestion.getCode_reponse_autre().equals(listAnswer.get(index).getId_reponse_possible().toString()))
					{
						editOther.setText("");
						otherContainer.setVisibility(View.VISIBLE);
						isOther = true;
					}
					else
					{
						otherContainer.setVisibility(View.GONE);
						currentAnswer.setAutre("");
						isOther = false;
					}
					// If any button is checked, the clicked button is re-checked and its id is
					// taken. For an ordinary entry that id becomes the answer. For the "other"
					// entry it goes to isOtherValue instead, so answer only changes once text is
					// entered.
					for(int i=0; i<listAnswer.size(); i++)
					{
						if(rb[i].isChecked())
						{
							rb[index].setChecked(true);
							String values = listAnswer.get(index).getId_reponse_possible()+"";
							if(isOther == false)
							{
								currentAnswer.setAnswer(values);
							}
							else
							{
								isOtherValue = values;
							}
						}
					}
				}
			});
		}
			
		editOther.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Emptying the "other" text sets both autre and answer to "-". The question then
				// reads as unanswered even though the "other" button stays checked.
				if(TextUtils.isEmpty(editOther.getText().toString()))
				{
					currentAnswer.setAutre("-");
					currentAnswer.setAnswer("-");
				}
				else
				{
					String val="";
					// val is the id of the "other" entry of listAnswer. With no such entry it
					// stays "".
					for(int i=0; i<listAnswer.size(); i++)
					{
						if(currentQuestion.getCode_reponse_autre().equals(listAnswer.get(i).getId_reponse_possible().toString()))
							val=""+listAnswer.get(i).getId_reponse_possible();
					}
					currentAnswer.setAutre(editOther.getText().toString());
					currentAnswer.setAnswer(val);

					currentAnswer.setLocation(Utils.getCurrentLocation());
					currentAnswer.setDatetime(Utils.getDateTime());
				}
			}
		});

		layout.addView(rg);
		parent.addView(v);
		Log.d("listAnswer size", ""+listAnswer.size());
	}
}
