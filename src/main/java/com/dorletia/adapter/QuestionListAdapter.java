/*
 * Drives an expandable list of survey questions: each header question is a group, and a loop
 * question adds one child row per iteration to the header whose variable matches the loop's
 * iteration code. The constructor builds the group-to-children map once from the answers passed
 * in, and later calls only read it. Group rows are coloured from those in-memory answers for the
 * current iteration. Child rows query the database for the answers of their own iteration and
 * check question dependances before choosing a colour. A static helper applies the same counting
 * rule to the required questions that sit outside any loop.
 */
package com.dorletia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.QuestionListActivityChild;
import com.dorletia.R;
import com.dorletia.models.Answer;
import com.dorletia.models.Question;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.QuestionDependance;
import com.dorletia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class QuestionListAdapter extends BaseExpandableListAdapter{

	private Context context;
	/**
	 * id_iteration selects which stored answers colour the group rows; child rows use their own
	 * iteration number instead.
	 */
	private int id_contact,id_iteration;
	private String userLanguage;
	private List<Question> listQuestionHeader;
	private List<Answer> listanswer;
	private List<Question> listQuest;
	/**
	 * Every header gets an entry, so lookups by header in getChild and getChildrenCount never
	 * return null.
	 */
	private HashMap<Question, List<boucle> > listChild = new HashMap<Question, List<boucle>>();
	HashMap<Integer, String> id_Iteration_value;

	public QuestionListAdapter(Context context, List<Question> listQuestionHeader, 
			List<Question> listQuest, int id_contact, int id_iteration, List<Answer> listanswer, String language) {						
		this.context = context;
		this.listQuestionHeader = listQuestionHeader;
		this.listQuest = listQuest;
		this.id_contact = id_contact;
		this.id_iteration = id_iteration;
		this.listanswer = listanswer;
		this.userLanguage = language;
		// All plain headers share this single empty list, so it must never be added to.
		List<boucle> nochild = new ArrayList<boucle>();
		List<boucle> child = new ArrayList<boucle>();
		child.clear();
		for(int i=0; i< listQuestionHeader.size(); i++){
			listChild.put(listQuestionHeader.get(i), nochild); //No child for normal question
		}

		// Loop questions (type 8) get one child per iteration, counted by the answer to their header question
		for(int i=0; i< listQuest.size(); i++){
			if(listQuest.get(i).getId_type_reponse_question() == Utils.Boucle){
				// Only the first header whose variable equals the loop's iteration code is used,
				// because of the break below.
				for(int j=0; j<listQuestionHeader.size(); j++)
					if(listQuest.get(i).getCode_iteration_boucle().equals(listQuestionHeader.get(j).getVariable())){
						// The first answer to that header sets the child count; if the header has
						// no answer it keeps the empty list.
						for(int k=0; k<listanswer.size(); k++)
							if((listQuestionHeader.get(j).getId_question() == listanswer.get(k).getId_question())){
								child = new ArrayList<boucle>();
								int nb = 0;
								// "-" or an empty answer means no iteration count, giving zero
								// children. Any other text must parse as an int, or the
								// constructor throws NumberFormatException.
								if(!listanswer.get(k).getAnswer().equals("-") && !listanswer.get(k).getAnswer().isEmpty())
									nb = Integer.parseInt(listanswer.get(k).getAnswer());
								// For an answer of "3" this builds "Iteration 1" to "Iteration 3"
								// with ids 1 to 3, each carrying the loop question's variable as
								// its code.
								for(int l=0; l<nb; l++ ){
								    boucle b = new boucle();
									b.setLabel("Iteration "+ (l+1));
									b.setCode(listQuest.get(i).getVariable());
									b.setId(l+1);
									child.add(b);
								}
								listChild.put(listQuestionHeader.get(j), child);
								break;
							}
						break;
					}
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.listChild.get(this.listQuestionHeader.get(groupPosition)).get(childPosition);
	}	
	/**
	 * Returns the loop question's variable, which is also the code_parent_boucle of the questions
	 * inside that loop.
	 */
	public String getChildCode(int groupPosition, int childPosition) {
		return this.listChild.get(this.listQuestionHeader.get(groupPosition)).get(childPosition).getCode();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{	
		ViewHolder holder;
	    boucle b = (boucle) getChild(groupPosition,childPosition); 
	    String childText = b.getLabel();
		// Recycled rows reuse the cached ViewHolder from the tag, so every colour set below must
		// overwrite what the previous row left.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.question_list_row_group_child, null);

			holder = new ViewHolder();
			holder.tvQuestion = (TextView) convertView.findViewById(R.id.QuestionValueChild);
			holder.image = (ImageView) convertView.findViewById(R.id.QuestionAnsweredChild);
			holder.cadreImage = (LinearLayout) convertView.findViewById(R.id.QuestionAnsweredCadreChild);
			holder.code = (TextView) convertView.findViewById(R.id.CodeQuestionChild);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.code.setText(""+this.listQuestionHeader.get(groupPosition).getCode_question());	
		holder.tvQuestion.setText(""+childText);


		// Collects the questions that belong to this child's loop, matched on the loop variable.
		ArrayList<Question> ListQuestBoucle=QuestionShow(b.getCode(),listQuest); // those question belong to iteration
		boolean isRed=false;
		int i=0;

		DBHelper questionDb = new DBHelper(this.context); 			
		// The child's 1-based id is used as the iteration id in the database, so each child reads
		// only its own iteration's answers.
		ArrayList<Answer> listanswer_=questionDb.getAllAnswersOfIdContactAndIdIteration(id_contact, b.getId());
		QuestionDependance dependance = new QuestionDependance(this.context, (ArrayList<Question>) listQuest,listanswer_ ); 


		// i counts questions that are settled: answered for this iteration, or dependent questions
		// whose condition is not met and are therefore skipped. A "-" answer marks the whole row
		// red.
		for(int j=0;j<ListQuestBoucle.size();j++)
		{
			// A missing dependance is stored as the text "null" or as a Java null.
			if(ListQuestBoucle.get(j).getDependance() == null || ListQuestBoucle.get(j).getDependance().equals("null"))
			{
				for(int k=0;k<listanswer_.size();k++)
				{
					if((listanswer_.get(k).getId_question()==ListQuestBoucle.get(j).getId_question())   
							&&(listanswer_.get(k).getId_iteration()==(b.getId())))
					{
						if("-".equals(listanswer_.get(k).getAnswer()))
						{
							isRed=true;
							holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_red_color));
							holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));
						}
						i++;
						break;
					}
				}
			}
			else
			{
				// A dependant question is checked only when its condition holds; otherwise it
				// counts as settled without an answer.
				if(dependance.isDependanceOkforquestionWithId(ListQuestBoucle.get(j).getId_question())){
					for(int k=0;k<listanswer_.size();k++)
					{
						if((listanswer_.get(k).getId_question()==ListQuestBoucle.get(j).getId_question())   
								&&(listanswer_.get(k).getId_iteration()==(b.getId())))
						{
							if("-".equals(listanswer_.get(k).getAnswer()))
							{
								isRed=true;
								holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_red_color));
								holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));
							}
							i++;
							break;
						}
					}
				}
				else
				{
				    i++;
				}
			}
		}
		// A red row is left as is; the checks below choose between yellow tick and blue arrow.
		if(!isRed)//No answer of this iteration is marked "-"
		{
			// With 4 questions where 2 are answered and 1 is skipped by its dependance, i is 3, so
			// the row turns yellow only if every required active question has an answer.
			if(i<ListQuestBoucle.size())//A question at least are not answered yet
			{
				//nombre de question obligatoire et dépendant (active)
				int nbrQuestionObli = 0;
				//nombre de question obligatoire et dépendant remplie
				int nbrAnsweredObli = 0;

				for(int a=0;a<ListQuestBoucle.size();a++)
				{

					if((ListQuestBoucle.get(a).getIs_required()==1) &&
							dependance.isDependanceOkforquestionWithId(ListQuestBoucle.get(a).getId_question())	)
					{
						nbrQuestionObli ++;

						// listanswer_ already holds just this iteration's answers, so a match on
						// question id is enough here.
						for(int y=0;y<listanswer_.size();y++)
						{
							if(ListQuestBoucle.get(a).getId_question()==listanswer_.get(y).getId_question())
							{
								nbrAnsweredObli ++;
							}
						}
					}
				}
				if(nbrAnsweredObli == nbrQuestionObli)
				{
					holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_yellow_color));
					holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_tickmark));
				}
				else
				{
					holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_blue_Button));
					holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));
				}	

			}
			else if(i==ListQuestBoucle.size())
			{
				holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_yellow_color));
				holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_tickmark));
			}
			else
			{
				holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_blue_Button));
				holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));
			}
		}


		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.listChild.get(this.listQuestionHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listQuestionHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.listQuestionHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		Question Question_Entry = (Question) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.question_list_row_group, null);
		}

		// Unlike the child rows, the group row builds a fresh holder each time and looks its views
		// up again, so nothing is cached on the view.
		ViewHolder holder = new ViewHolder();
		holder.tvQuestion = (TextView) convertView.findViewById(R.id.QuestionValue);
		// Only "fr" selects the French label; any other language uses the libelle_mg text.
		if(userLanguage.equals("fr")){
			holder.tvQuestion.setText(""+Question_Entry.getLibelle_fr());
		}
		else
			holder.tvQuestion.setText(""+Question_Entry.getLibelle_mg());

		// Set check or arrow as per user filled data
		holder.image = (ImageView) convertView.findViewById(R.id.QuestionAnswered);//for the group item
		holder.cadreImage = (LinearLayout) convertView.findViewById(R.id.QuestionAnsweredCadre);
		holder.code = (TextView) convertView.findViewById(R.id.CodeQuestion);//for the group Item

		holder.code.setText(Question_Entry.getCode_question());
		// Blue arrow is the default when no answer exists for this question and iteration.
		holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_blue_Button));
		holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));

		// The first answer for this question and iteration decides: "-" gives red, empty text
		// gives blue, anything else gives a yellow tick.
		for (int i = 0; i < listanswer.size(); i++) {

			if((listanswer.get(i).getId_question()==Question_Entry.getId_question())
					&&(listanswer.get(i).getId_iteration()==id_iteration)){

				if(listanswer.get(i).getAnswer().equals("-"))
				{
					holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_red_color));
					holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));
				}
				else if(listanswer.get(i).getAnswer().isEmpty())
				{
					holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_blue_Button));
					holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_arrow));
				}
				else
				{
					holder.cadreImage.setBackgroundColor(this.context.getResources().getColor(R.color.fid_yellow_color));
                                      
					holder.image.setBackground(this.context.getResources().getDrawable(R.drawable.icon_tickmark));
				}
				break;	
			}
		}	
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One iteration row of a loop: id is the 1-based iteration number, label is the shown text,
	 * and Code is the loop question's variable used to find the questions inside it.
	 */
	public static class boucle {
		int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		String label;
		String Code;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getCode() {
			return Code;
		}

		public void setCode(String code) {
			Code = code;
		}

	}

	/**
	 * Holds the views of a child row so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView image;
		TextView tvQuestion;
		LinearLayout cadreImage;
		TextView code;

	}	



	/**
	 * Returns a new list, in input order, of the questions whose code_parent_boucle equals the
	 * given code.
	 */
	private ArrayList<Question> QuestionShow(String code, List<Question> listQuestion ){

		ArrayList<Question> list_quest = new ArrayList<Question>();
		for(int i=0; i < listQuestion.size(); i++){

			if(listQuestion.get(i).getCode_parent_boucle().equals(code)){
				list_quest.add(listQuestion.get(i));
			}
		}
		return list_quest;
	}

	// For required questions outside iterations

	public static boolean  QuestionNotBoucleAnswered(int id_module,List<Question>listAllQuestion, List<Answer> listanswer, int id_contact){
		// Keeps the module's required questions that are neither loop questions nor inside a loop,
		// where the text "null" marks having no parent loop.
		ArrayList<Question> list_quest = new ArrayList<Question>();
		for(int i=0; i < listAllQuestion.size(); i++){
			if (	(listAllQuestion.get(i).getId_module_question()==id_module)&&
					(listAllQuestion.get(i).getCode_parent_boucle().equals("null")) &&
					(listAllQuestion.get(i).getId_type_reponse_question() != Utils.Boucle)&&
					(listAllQuestion.get(i).getIs_required() == 1)){
				list_quest.add(listAllQuestion.get(i));
			}
		}
		int i=0;

		// Same counting as the child rows: answered questions and questions whose dependance fails
		// both count. Here only the text "null" means no dependance, so a dependance that is a
		// Java null makes equals throw NullPointerException.
		for(int j=0;j<list_quest.size();j++)
		{

			if(list_quest.get(j).getDependance().equals("null"))
			{
				for(int k=0;k<listanswer.size();k++)
					if(listanswer.get(k).getId_question()==list_quest.get(j).getId_question()){

						i++;
						break;
					}
			}
			else
			{	
				if(QuestionListActivityChild.ConditionResult(list_quest.get(j).getDependance(), listAllQuestion, listanswer, id_contact, 0))
				{
					for(int k=0;k<listanswer.size();k++)
					{
						if(listanswer.get(k).getId_question()==list_quest.get(j).getId_question())   
						{
							i++;
							break;
						}
					}
				}
				else
				{
					i++;
				}
			}

		}

		// True when every selected question is settled; with no required questions the count is 0
		// of 0, so it returns true.
		return (i==list_quest.size());


	}


}
