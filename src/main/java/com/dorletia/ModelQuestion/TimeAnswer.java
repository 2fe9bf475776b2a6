/*
 * Shows a time question as an EditText that opens a 24-hour TimePickerDialog when touched. The
 * dialog starts at the stored time, or at the current time when there is none. A chosen time is
 * written into the field as "H:M". The field's TextWatcher copies it into the Answer with location
 * and datetime. Clearing the field stores "-" for a required question and "" otherwise.
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.utils.Utils;

import java.util.Calendar;

public class TimeAnswer {

	EditText edit;

	private String mTime;
	
	private boolean change;
	public TimeAnswer(Context context, LinearLayout parent, final Question currentQuestion, final Answer currentAnswer, String language)
	{
		MISApplication.getInstance().clearAllVariable();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.answer_time, null);

		TextView Title = (TextView) v.findViewById(R.id.time_title);
		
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
		}
		
		final Calendar c = Calendar.getInstance();

		edit = (EditText) v.findViewById(R.id.time_answer);
		
		// The stored "H:M" answer presets the picker. For example, "9:05" sets hour 9 and minute 5
		// on the calendar.
		if(!currentAnswer.getAnswer().toString().isEmpty() && !currentAnswer.getAnswer().toString().equals("-"))
		{
			edit.setText(currentAnswer.getAnswer().toString());
			String[] splitter = currentAnswer.getAnswer().toString().split(":");
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitter[0]));
			c.set(Calendar.MINUTE, Integer.parseInt(splitter[1]));
		}
		parent.addView(v);

		edit.addTextChangedListener(new TextWatcher() {
			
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
				
				// An empty field stores the required placeholder "-" or, for an optional question,
				// an empty answer.
				if(TextUtils.isEmpty(edit.getText().toString()))
				{
					if(currentQuestion.getIs_required() == 1)
					{
						currentAnswer.setAnswer("-");
					}
					else
					{
						currentAnswer.setAnswer("");
					}
				}
				else
				{
					currentAnswer.setAnswer(edit.getText().toString());
					currentAnswer.setLocation(Utils.getCurrentLocation());
					currentAnswer.setDatetime(Utils.getDateTime());
				}
			}
		});
		
		
		TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Values are not zero-padded, so 9:05 is written as "9:5". The split and parseInt
				// above still read it back as 9 and 5.
				mTime = hourOfDay + ":" + minute;
				edit.setText(mTime);
			}
		};
		
		// The final true selects the 24-hour view, which matches the H:M text with hour 0–23.
		final TimePickerDialog Timepick = new TimePickerDialog(
				context, TimePickerDialog.THEME_HOLO_LIGHT, mTimeSetListener,
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				true);
		
		// Replaces the negative button with "Annuler", which closes the dialog and resets the
		// change flag.
		Timepick.setButton(DialogInterface.BUTTON_NEGATIVE,"Annuler",new DialogInterface.OnClickListener() {
			 
			@Override
			public void onClick(DialogInterface dialog, int which) {
 
				//---- Annuler 
				if (which == DialogInterface.BUTTON_NEGATIVE){
					dialog.dismiss();
				}
				change = false;
			}
		 });
 
		// The dialog itself serves as the positive button's listener. TimePickerDialog then
		// reports the picked time to mTimeSetListener.
		Timepick.setButton(DialogInterface.BUTTON_POSITIVE,"Valider",Timepick);
		Timepick.setCancelable(true);
		
		edit.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// show is called for each touch event the field receives. Returning false keeps
				// the EditText's own touch handling.
				Timepick.show();
				return false;
			}
		});
	}
}
