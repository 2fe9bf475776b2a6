/*
 * Builds a question answered by choosing from TableAnswerModel code/label pairs in an
 * AutoCompleteTextView. The field shows labels, while the Answer stores codes. The TextWatcher
 * clears the answer on any edit, so only a dropdown pick leaves a code in it. The class also keeps
 * the contact's answers, the question list and the current answer for contrainteCompile.
 * contrainteCompile parses "min=…,max=…" constraint strings into the min and max fields. It
 * resolves a variable name to a question id, and then to that question's answer for this
 * iteration.
 */
package com.dorletia.ModelQuestion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.MISApplication;
import com.dorletia.R;
import com.dorletia.adapter.AutoCompleteArrayAdapter;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.utils.Utils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TableAnswer {

	/**
	 * Bounds filled by contrainteCompile. Both start at -1.
	 */
	int min=-1, max=-1;
	private ArrayList<Answer> listAllAnswerOfContact;
	private ArrayList<Question> listAllQuestion;
	private Answer currentAnswer;

	public TableAnswer(final Context context, LinearLayout parent,  final Question currentQuestion, final Answer currentAnswer, ArrayList<TableAnswerModel> tableAnswerList, ArrayList<Question> listAllQuestion, ArrayList<Answer> listAllAnswerOfContact, String language)
	{
		MISApplication.getInstance().clearAllVariable();
		this.listAllAnswerOfContact = listAllAnswerOfContact;
		this.listAllQuestion = listAllQuestion;
		this.currentAnswer = currentAnswer;
		
		if(currentAnswer.getAnswer().toString().isEmpty())
		{
			if(currentQuestion.getIs_required() == 1)
			{
				currentAnswer.setAnswer("-");
			}
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.answer_table, null);

		TextView Title = (TextView) v.findViewById(R.id.table_title);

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

		final AutoCompleteTextView AutoCompl = (AutoCompleteTextView) v.findViewById(R.id.Table_autocompl);

		if(currentAnswer.getAnswer().equals(currentAnswer.getId_iteration()))
		{
			currentAnswer.setAnswer("-");
		}
		// A stored answer other than "-" is first shown as-is. Otherwise the hint asks the user to
		// choose from the list.
		if(!currentAnswer.getAnswer().toString().isEmpty())
		{
			if(!currentAnswer.getAnswer().toString().equals("-"))
			{
				AutoCompl.setText(currentAnswer.getAnswer());
			}
		}
		else
		{
			AutoCompl.setHint("Veuillez choisir parmi la liste propos\ufffde");
		}

		final AutoCompleteArrayAdapter adapter = new AutoCompleteArrayAdapter(context, R.layout.spinner_list_row, tableAnswerList);

		// Replaces a stored code with its label. For example, answer "03" with a row of code "03"
		// shows that row's libelle. The first match wins.
		if(!currentAnswer.getAnswer().toString().isEmpty())
		{
			for(int i=0; i<tableAnswerList.size(); i++)
			{
				if(currentAnswer.getAnswer().equals(tableAnswerList.get(i).getCode()))
				{
					AutoCompl.setText(tableAnswerList.get(i).getLibelle());
					break;
				}
			}
		}

		// The TextWatcher is attached only after these setText calls. Restoring the text while
		// building the view therefore does not wipe the stored code.
		AutoCompl.setAdapter(adapter);

		AutoCompl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setText fires onTextChanged, which clears the answer. The code must therefore be
				// written after it, or the pick would be lost.
				AutoCompl.setText(adapter.getItem(position).getLibelle());
				currentAnswer.setAnswer(adapter.getItem(position).getCode());
				currentAnswer.setLocation(Utils.getCurrentLocation());
				currentAnswer.setDatetime(Utils.getDateTime());
			}
		});

		AutoCompl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Opens the full list on every touch. Returning false lets the field still handle
				// the touch normally for focus and cursor.
				AutoCompl.showDropDown();
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				return false;
			}
		});

		AutoCompl.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text change, including typing, empties the answer. Free text never becomes a
				// stored code.
				currentAnswer.setAnswer("");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				// A cleared field on a required question goes back to the "-" placeholder.
				// Otherwise the answer stays "".
				if(TextUtils.isEmpty(AutoCompl.getText().toString()))
				{
					if(currentQuestion.getIs_required() == 1)
					{
						currentAnswer.setAnswer("-");
					}
				}
			}
		});
		parent.addView(v);
	}
	
	/**
	 * Splits the constraint on commas and skips items starting with '('. Each other item is split
	 * on '=' into a key and a value. A value starting with a digit is parsed directly. Any other
	 * value is taken as a question variable name and resolved to that question's answer. For
	 * example, "min=2" with min still -1 sets min to 2.
	 */
	private void contrainteCompile(String contrainte)
	{
		String splitterContraint[] = contrainte.split(",");
		for(int i=0; i<splitterContraint.length; i++)
		{
			String current = splitterContraint[i];
			if(current.charAt(0) != '(')
			{
				String[] nombre = current.split("=");
				if(nombre[0].equals("min"))
				{
					if(nombre[1].charAt(0)=='0' || nombre[1].charAt(0)=='1' || nombre[1].charAt(0)=='2' || nombre[1].charAt(0)=='3' || nombre[1].charAt(0)=='4'
							|| nombre[1].charAt(0)=='5' || nombre[1].charAt(0)=='6' || nombre[1].charAt(0)=='7' || nombre[1].charAt(0)=='8' || nombre[1].charAt(0)=='9')
					{
						// min only ever rises, so across several min items the largest one is
						// kept.
						if(min<Integer.parseInt(nombre[1]))
						{
							min = Integer.parseInt(nombre[1]);
						}
					}
					else
					{
						// The variable name becomes the matching question's id. That id then
						// selects the first answer of the contact whose iteration equals the
						// current answer's iteration, or is 0. The answer text is what gets
						// parsed.
						for(int j=0; j<listAllQuestion.size(); j++)
						{
							if(listAllQuestion.get(j).getVariable().equals(nombre[1]))
							{
								nombre[1] = listAllQuestion.get(j).getId_question()+"";
								break;
							}
						}
						for(int j=0; j<listAllAnswerOfContact.size(); j++)
						{
							if(nombre[1].equals(listAllAnswerOfContact.get(j).getId_question()+""))
							{
								if(currentAnswer.getId_iteration()== listAllAnswerOfContact.get(j).getId_iteration() || listAllAnswerOfContact.get(j).getId_iteration()==0)
								{
									nombre[1] = listAllAnswerOfContact.get(j).getAnswer()+"";
									break;
								}
							}
						}
						if(min<Integer.parseInt(nombre[1]))
						{
							min = Integer.parseInt(nombre[1]);
						}
					}
				}
				else if(nombre[0].equals("max"))
				{
					if(nombre[1].charAt(0)=='0' || nombre[1].charAt(0)=='1' || nombre[1].charAt(0)=='2' || nombre[1].charAt(0)=='3' || nombre[1].charAt(0)=='4'
							|| nombre[1].charAt(0)=='5' || nombre[1].charAt(0)=='6' || nombre[1].charAt(0)=='7' || nombre[1].charAt(0)=='8' || nombre[1].charAt(0)=='9')
					{
						if(max>Integer.parseInt(nombre[1]))
						{
							max = Integer.parseInt(nombre[1]);
						}
					}
					else
					{
						// Same name-to-answer resolution as for min, applied to the max value.
						for(int j=0; j<listAllQuestion.size(); j++)
						{
							if(listAllQuestion.get(j).getVariable().equals(nombre[1]))
							{
								nombre[1] = listAllQuestion.get(j).getId_question()+"";
								break;
							}
						}
						for(int j=0; j<listAllAnswerOfContact.size(); j++)
						{
							if(nombre[1].equals(listAllAnswerOfContact.get(j).getId_question()+""))
							{
								if(currentAnswer.getId_iteration()== listAllAnswerOfContact.get(j).getId_iteration() || listAllAnswerOfContact.get(j).getId_iteration()==0)
								{
									nombre[1] = listAllAnswerOfContact.get(j).getAnswer()+"";
									break;
								}
							}
						}
						if(max>Integer.parseInt(nombre[1]))
						{
							max = Integer.parseInt(nombre[1]);
						}
					}
				}
			}
		}
	}
}
