/*
 * Builds a date question view inside parent and ties a DatePickerDialog to its answer box. The
 * constructor titles the view, fills the box and a Calendar from any saved date, then builds the
 * dialog from that Calendar, so the picker opens on the saved date or on today. Choosing a date
 * writes the formatted text into the box and, with the location and time, into currentAnswer.
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date question. The answer is stored as "yyyy-MM-dd" text and chosen through a DatePickerDialog
 * opened on touch; the box itself cannot be typed into.
 */
public class DateAnswer {

	public DateAnswer(Context context, LinearLayout parent, final Question currentQuestion, final Answer currentAnswer, String language)
	{
		MISApplication.getInstance().clearAllVariable();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.answer_time, null);

		TextView Title = (TextView) v.findViewById(R.id.time_title);

		// Required and empty becomes "-"; the seeding below skips that value, so the box stays
		// empty.
		if(currentAnswer.getAnswer().toString().isEmpty() && currentQuestion.getIs_required() == 1)
		{
			currentAnswer.setAnswer("-");
		}

		String libelle = language.equals("fr") ? currentQuestion.getLibelle_fr() : currentQuestion.getLibelle_mg();
		Title.setText(currentQuestion.getIs_required() == 1 ? libelle + " (*)" : libelle);

		// Holds the current date unless a saved answer overwrites it below.
		final Calendar c = Calendar.getInstance();

		final EditText edit = (EditText) v.findViewById(R.id.time_answer);
		// With no key listener the text cannot be typed, so the picker is its only source.
		edit.setKeyListener(null);

		// A saved date seeds the picker, so "2015-07-05" opens on 5 July 2015.
		if(!currentAnswer.getAnswer().toString().isEmpty() && !currentAnswer.getAnswer().toString().equals("-"))
		{
			edit.setText(currentAnswer.getAnswer().toString());
			// The saved text needs three numeric parts; its month counts from 1 while Calendar
			// counts from 0, hence the minus one, so "07" becomes 6.
			String[] splitter = currentAnswer.getAnswer().toString().split("-");
			c.set(Integer.parseInt(splitter[0]), Integer.parseInt(splitter[1]) - 1, Integer.parseInt(splitter[2]));
		}
		parent.addView(v);

		DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// month counts from 0, so July arrives as 6.
				String mDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
				edit.setText(mDate);
				currentAnswer.setAnswer(mDate);
				currentAnswer.setLocation(Utils.getCurrentLocation());
				currentAnswer.setDatetime(Utils.getDateTime());
			}
		};

		// Built once, after the Calendar was seeded, so a saved "2015-07-05" gives the dialog year
		// 2015, month 6 and day 5.
		final DatePickerDialog Datepick = new DatePickerDialog(context, mDateSetListener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		edit.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Showing on release alone opens one dialog per tap rather than one per touch
				// event; returning false still lets the box handle the touch itself.
				if (event.getAction() == MotionEvent.ACTION_UP)
					Datepick.show();
				return false;
			}
		});
	}
}
