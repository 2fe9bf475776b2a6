/*
 * Builds the view of a yes/no question inside parent and keeps currentAnswer in step with the
 * taps. The constructor inflates the one-choice layout with its "other" box hidden, titles it in
 * the chosen language, and adds a RadioGroup of two buttons. A click writes the button's value,
 * the current location and the time into the Answer object the caller passed in, so the caller
 * reads the result from that object.
 */
package com.dorletia.ModelQuestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.utils.Utils;

/**
 * Yes/no question shown as two radio buttons. The answer is stored as "1" for yes and "0" for no.
 */
public class BooleanAnswer {

	public BooleanAnswer(Context context, LinearLayout parent, final Question currentQuestion, final Answer currentAnswer, String language)
	{
		MISApplication.getInstance().clearAllVariable();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.answer_one_choice_value, null);

		TextView Title = (TextView) v.findViewById(R.id.one_choice_title);
		v.findViewById(R.id.container_other).setVisibility(View.GONE);

		// An empty answer to a required question becomes "-", which matches neither "1" nor "0",
		// so no button starts checked; an optional one stays empty.
		if(currentAnswer.getAnswer().toString().isEmpty() && currentQuestion.getIs_required() == 1)
		{
			currentAnswer.setAnswer("-");
		}

		String libelle = language.equals("fr") ? currentQuestion.getLibelle_fr() : currentQuestion.getLibelle_mg();
		// Required questions get " (*)" after the label; any language other than "fr" uses
		// libelle_mg.
		Title.setText(currentQuestion.getIs_required() == 1 ? libelle + " (*)" : libelle);

		RadioGroup rg = new RadioGroup(context);
		final String[] values = {"1", "0"};
		// Labels and values are paired by index: position 0 is yes with "1", position 1 is no with
		// "0".
		String[] labels = language.equals("fr") ? new String[]{"Oui", "Non"} : new String[]{"Eny", "Tsia"};
		for(int i=0; i<values.length; i++)
		{
			RadioButton rb = new RadioButton(context);
			rb.setText(labels[i]);
			rg.addView(rb);
			// A saved answer checks its button again.
			rb.setChecked(values[i].equals(currentAnswer.getAnswer()));
			// The loop counter changes, so the listener captures this final copy to know its
			// value.
			final int index = i;
			rb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Only a click changes the answer: setChecked above does not call the click
					// listener, so restoring a saved choice keeps its location and time.
					currentAnswer.setAnswer(values[index]);
					currentAnswer.setLocation(Utils.getCurrentLocation());
					currentAnswer.setDatetime(Utils.getDateTime());
				}
			});
		}

		((LinearLayout) v.findViewById(R.id.container_radio_box)).addView(rg);
		parent.addView(v);
	}
}
