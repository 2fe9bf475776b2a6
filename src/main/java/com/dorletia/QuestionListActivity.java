/*
 * Shows one module's questions for a household, optionally limited to one loop iteration, as an
 * expandable list. Each time the screen becomes visible, onResume reads the intent extras and
 * loads the module's questions. It prefills answers from the household record, keeps only the
 * questions of the current loop, deletes answers of questions whose dependence fails, and resets
 * answers that fail their constraints before binding the adapter. Tapping a group opens
 * QuestionListActivityChild for that question, and tapping a child reopens this activity for one
 * loop iteration. The back button and back press run a background task that recomputes the current
 * module's colour status in the application's shared module list, then finishes.
 */
package com.dorletia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorletia.adapter.QuestionListAdapter;
import com.dorletia.models.Answer;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.Menage;
import com.dorletia.models.Question;
import com.dorletia.models.User;
import com.dorletia.utils.ColorListManager;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.utils.QuestionContrainte;
import com.dorletia.utils.QuestionDependance;
import com.dorletia.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionListActivity extends Activity {

	private DBHelper questionDb;
	/**
	 * Household id, read from the "id" extra and used as the contact id for answers.
	 */
	private int id_menage;
	/**
	 * Loop iteration whose answers are shown; questions with no parent loop are stored under
	 * iteration 1.
	 */
	private int id_iteration;
	private int id_module;
	private int id_user;
	/**
	 * Loop code of the questions to list; an empty string selects the questions that sit in no
	 * loop.
	 */
	private String Codeboucle;
	public String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must precede setContentView, which here runs later in onResume.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The background task reads and replaces the module list held by this application object.
		app = MISApplication.getInstance();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity only closes when the task's onPostExecute calls
		// finish.
		new UpdateModuleListWithColor().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The layout, adapter and listeners are rebuilt on every resume, so coming back from a
		// child screen re-reads the answers from the database.
		setContentView(R.layout.activity_question);
		final ExpandableListView listView = (ExpandableListView) findViewById(R.id.listQuestion);
		questionDb = new DBHelper(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 when a key is missing.
			int value = extras.getInt("id");
			id_menage = value;
			value = extras.getInt("id_module");
			id_module = value;
			// The literal text "null" counts as no loop, the same as a missing extra.
			if (extras.getString("code_boucle") == null
					|| "null".equals(extras.getString("code_boucle")))
				Codeboucle = "";
			else
				Codeboucle = extras.getString("code_boucle");
			id_iteration = extras.getInt("id_iteration");
			id_user = extras.getInt("id_user");
			name = extras.getString("name");

			
			TextView tv = (TextView) findViewById(R.id.pagetitle);
			
			// For the "membre" loop the iteration number follows the name to tell the members
			// apart.
			if(Codeboucle.equalsIgnoreCase("membre")){
				tv.setText("Liste des questions pour "+name +" "+id_iteration);

			}else{
				tv.setText("Liste des questions pour "+name);

			}
			
		}
		//getting the questions related to Module_id
		ArrayList<Question> listQuestion = questionDb.getAllQuestionForModuleId(id_module);
		//prefill answers from the household data
		addAnsweOfMenageInfos(id_menage, listQuestion);
		// list_question keeps the non-loop questions of the current loop, while listQuestion keeps
		// the whole module for dependence checks and the adapter.
		ArrayList<Question> list_question = QuestionShow(listQuestion);

		// Prefilled household answers are stored with iteration 1, so they are only part of this
		// list when id_iteration is 1.
		ArrayList<Answer> listanswer = questionDb.getAllAnswersOfIdContactAndIdIteration(id_menage,id_iteration);

		// filter with dependance questions
		ArrayList<Question> newlistQuestion = new ArrayList<>();
		// Dependences are evaluated against every question of the module, not just the ones shown.
		QuestionDependance dependance=new QuestionDependance(this,listQuestion,listanswer);
		ArrayList<Integer> lisIdQuestion=new ArrayList<>();
		for (Question currentQuestion:list_question)
		{
			if(dependance.isDependanceOkforquestionWithId(currentQuestion.getId_question()))
			{
				newlistQuestion.add(currentQuestion);
			}
			else
			{
				//add to delete
				lisIdQuestion.add(currentQuestion.getId_question());
			}
		}
		//delete the answers for not related question
		for (int i=0;i<lisIdQuestion.size();i++)
		{
			// Answers of question id 21 are kept even when its dependence fails.
			if(lisIdQuestion.get(i)!=21)
				questionDb.deleteAnswerOfMenageIdIteration(id_menage,id_iteration,lisIdQuestion.get(i));
		}

		//contrainte
		QuestionContrainte contrainte=new QuestionContrainte(this,newlistQuestion,listanswer);
		// listanswer was loaded before the deletions above and is not reloaded, so the constraint
		// check still sees the answers that were just deleted.
		for(Question currentQuestion:newlistQuestion)
		{
			if(!contrainte.isContrainteOkforquestionWithId(currentQuestion.getId_question()))//aucune donnees ne respect les contraintes
			{
				questionDb.updateAnswersForMenageIdAndQuestionId(id_menage,currentQuestion.getId_question(),id_iteration);//met à jour l'ensemble des reponses pour la question id 

			}
		}

		// default lang
		String userlang = "fr";
		// The language stays "fr" unless the "userlang" key exists in the private preferences.
		SharedPreferences sharedpreferences = getSharedPreferences(
				"MIS_Prefs", Context.MODE_PRIVATE);
		if (sharedpreferences.contains("userlang")) {
			userlang = sharedpreferences.getString("userlang", "");
		}

		// The adapter shows newlistQuestion as groups and also receives the full module list and
		// the answers.
		final QuestionListAdapter adapter = new QuestionListAdapter(this,newlistQuestion, listQuestion, id_menage,id_iteration, listanswer, userlang);

		listView.setAdapter(adapter);

		// Every group is expanded at the start so that its loop-iteration children are visible.
		int count = adapter.getGroupCount();
		for (int position = 0; position < count; position++)
			listView.expandGroup(position);

		//open QuestionListActivityChild for the clicked question
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Returning true consumes the click, so the group does not toggle open or closed.
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Bundle dataBundle = new Bundle();
				Question currQuest = (Question) adapter
						.getGroup(groupPosition);
				dataBundle.putInt("id_question", currQuest.getId_question());
				dataBundle.putInt("id_contact", id_menage);
				dataBundle.putInt("id_module", id_module);
				dataBundle.putInt("id_user", id_user);
				dataBundle.putString("name", name);
				dataBundle.putString("code_boucle",
						currQuest.getCode_parent_boucle());

				// A question outside any loop goes to iteration 1, matching how household-level
				// answers are stored. On the screen for loop "membre", iteration 3, a "membre"
				// question passes 3 on.
				if (currQuest.getCode_parent_boucle().equals("null")
						|| currQuest.getCode_parent_boucle().equals("")) {
					dataBundle.putInt("id_iteration", 1);
				} else {
					dataBundle.putInt("id_iteration", id_iteration);
				}

				Intent intent = new Intent(getApplicationContext(),QuestionListActivityChild.class);
				intent.putExtras(dataBundle);
				startActivity(intent);
				return true;
			}
		});

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
					}
				});

		listView.setOnGroupCollapseListener(
				new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});

		//open the question list of the clicked boucle iteration
		listView.setOnChildClickListener(
				new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							                    View v, int groupPosition,
							                    int childPosition, long id) {
						// The child's code and id become Codeboucle and id_iteration of the new
						// instance, so it lists only that iteration's loop questions.
						QuestionListAdapter.boucle currBoucle=(QuestionListAdapter.boucle)adapter.getChild(groupPosition,childPosition);
						Bundle dataBundle = new Bundle();
						dataBundle.putInt("id",id_menage);
						dataBundle.putInt("id_module",id_module);
						dataBundle.putInt("id_user", id_user);
						dataBundle.putString("code_boucle",currBoucle.getCode());
						dataBundle.putInt("id_iteration", currBoucle.getId());
						dataBundle.putString("name",name);

						Intent intent = new Intent(getApplicationContext(),QuestionListActivity.class);
						intent.putExtras(dataBundle);
						startActivity(intent);
						return false;
					}
				});

		//on back image button clicked => update module boucle
		ImageButton back = (ImageButton) findViewById(R.id.BackButton);
		// The back image takes the same path as the hardware back key.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new UpdateModuleListWithColor().execute();
			}
		});

	}

	//add question which code_parent_boucle  = Codeboucle
	private ArrayList<Question> QuestionShow(List<Question> listQuestion) {
		// For example, with Codeboucle "" a non-loop question whose parent code is "null" is kept.
		// A question with parent code "membre" is dropped, and so is any question of type
		// Utils.Boucle.
		ArrayList<Question> list_quest = new ArrayList<>();
		for (int i = 0; i < listQuestion.size(); i++) {
			String code_parent_boucle = listQuestion.get(i).getCode_parent_boucle();
			if (code_parent_boucle.equals("null"))
				code_parent_boucle = "";
			if (listQuestion.get(i).getId_type_reponse_question() != Utils.Boucle ){
				if(code_parent_boucle.equals(Codeboucle))
					list_quest.add(listQuestion.get(i));
			}
		}
		return list_quest;
	}

	/**
	 * Copies household and user fields into answers for the questions whose variable name matches
	 * a map key. Only questions with no stored answer for this household are filled, so values the
	 * user entered are not overwritten.
	 */
	private void addAnsweOfMenageInfos(int id_menage,ArrayList<Question>QuestionsList)
	{
		DBHelper menageDB=new DBHelper(this);
		Menage currentMenage=menageDB.getMenageOfId(id_menage);

		final HashMap<String,String > menage_table_field_Map=new HashMap<>();
		// Map keys are the question variable names that can be filled automatically.
		menage_table_field_Map.put("nom_fid", currentMenage.getNom_chef_de_menage());
		menage_table_field_Map.put("prenom_fid", currentMenage.getPrenom_chef_de_menage());
		menage_table_field_Map.put("nomusuel_fid", currentMenage.getSurnom_chef_de_menage());
		menage_table_field_Map.put("adresse", currentMenage.getAdresse());
		menage_table_field_Map.put("cin_chef", currentMenage.getCin_chef_de_menage());
		menage_table_field_Map.put("num_menage", currentMenage.getNum_menage());
		menage_table_field_Map.put("hameau", currentMenage.getHameau());
		menage_table_field_Map.put("ilot", currentMenage.getIlot());
		menage_table_field_Map.put("recepisse", currentMenage.getNum_recepisse());
		menage_table_field_Map.put("num_site_fid", currentMenage.getNum_site_fid());
		menage_table_field_Map.put("id_fokontany", String.valueOf(currentMenage.getId_fokontany()));
		menage_table_field_Map.put("id_menage", String.valueOf(currentMenage.getId_menage()));
		menage_table_field_Map.put("rang", String.valueOf(currentMenage.getRang()));
		menage_table_field_Map.put("total_note", String.valueOf(currentMenage.getTotal_note()));

		// commune and district codes are prefixes of the fokontany code
		String codeFkt=String.valueOf(currentMenage.getId_fokontany());
		// The fokontany id needs at least six digits. For 123456789 the commune is 123456 and the
		// district is 123.
		String codeCommune=codeFkt.substring(0,codeFkt.length()-3);
		String codeDistrict=codeCommune.substring(0,codeCommune.length()-3);
		DBHelper db=new DBHelper(this);

		menage_table_field_Map.put("fokontany", codeFkt);
		menage_table_field_Map.put("commune", codeCommune);
		menage_table_field_Map.put("district", codeDistrict);

		// The enumerator field takes the username of the user whose id came in the extras.
		User currentUser=db.getUserOfId(id_user);

		menage_table_field_Map.put("id_enqueteur", currentUser.getUacc_username());
		for(Question currentQuestion:QuestionsList)
		{
			if(!currentQuestion.getVariable().equals("") && !currentQuestion.getVariable().equals(null))
			{
				//verify if the question is in menage_table_field_Map and if there is not an answer affected to the current question in asnwer table
				if(menage_table_field_Map.containsKey(currentQuestion.getVariable()))
				{
					// Any existing answer, in any iteration, blocks the prefill for this question.
					ArrayList<Answer> answerList=db.getAnswersOfIdContactAndIdQuestion(currentMenage.getId_menage(), currentQuestion.getId_question());
					if(answerList.size()==0)
					{
						//enregistre la reponse recuper from the menage table correspondant
						Answer currentAnswer=new Answer();
						currentAnswer.setCode_question(currentQuestion.getCode_question());
						currentAnswer.setId_contact(currentMenage.getId_menage());//menage id
						currentAnswer.setId_iteration(1);// household-level answer
						currentAnswer.setId_question(currentQuestion.getId_question());//id question
						currentAnswer.setId_type_reponse(currentQuestion.getId_type_reponse_question());
						currentAnswer.setVariable_name(currentQuestion.getVariable());
						currentAnswer.setLocation(Utils.getCurrentLocation());
						currentAnswer.setDatetime(Utils.getDateTime());
						// A field whose text is "null" is not inserted, so the question stays
						// unanswered.
						if(!menage_table_field_Map.get(currentQuestion.getVariable()).equals("null")){
							currentAnswer.setAnswer(menage_table_field_Map.get(currentQuestion.getVariable()));
							//insert in the answer table
							db.insertAnswers(currentAnswer);
						}
					}
				}



			}

		}
	}


	//***************** BACKGROUND TASK ************************

	protected MISApplication app;


	/**
	 * Recomputes the colour status of module id_menage's current module, id_module, off the UI
	 * thread, then closes the activity.
	 */
	private class UpdateModuleListWithColor extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress view covers the screen until onPostExecute hides it.
			LoadingView.showProgress(QuestionListActivity.this, null, null);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBHelper db = new DBHelper(QuestionListActivity.this);
			ArrayList<Answer> listanswer;
			ArrayList<ListViewHolder> moduleListOut = new ArrayList<>();

			// Holds all answers of the household across every iteration and is passed to both
			// completeness checks.
			listanswer = db.getAllAnswersOfIdContact(id_menage);

			// Only the module matching id_module is re-evaluated; every other module is copied
			// into the new list unchanged.
			for (ListViewHolder currentModule : app.getModuleList()) {
				//only for the current module
				boolean moduleContainH3a=false;
				int countH3a_mod=0;
				if (currentModule.getId() ==id_module){
					ArrayList<Question> ListQuestionModule = db.getAllQuestionForModuleId(currentModule.getId());
					//check if there is a question answered with "-" => RED
					int count_null = 0;
					for (Question questionModule : ListQuestionModule) {
						// The H3a count only decides the moduleContainH3a flag given to the loop
						// check.
						if("H3a".equals(questionModule.getCode_question())){ // count the H3a questions of the module
							countH3a_mod++;
						}
						ArrayList<Answer> currentAnswer = db.getAnswersOfIdContactAndIdQuestion(id_menage,questionModule.getId_question());
						for(Answer _ans:currentAnswer){
							// One "-" answer marks the module red. The break stops scanning that
							// question, so count_null counts questions, not answers.
							if (_ans.getAnswer().equals("-")) {
								currentModule.setStatus(ColorListManager.STATUS_RED); //red
								count_null = count_null + 1;
								break;
							}
						}
					}
					//the module contains at least one H3a question
					if(countH3a_mod>0)
						moduleContainH3a=true;

					// Red wins: the yellow or blue decision only runs when no question has a "-"
					// answer.
					if (count_null == 0) {
						// check if all question not boucle is answered
						Boolean QuestionModuleNotBoucleAnswered = ColorListManager.QuestionNotBoucleAnswered(currentModule.getId(),
								ListQuestionModule, listanswer,id_menage,QuestionListActivity.this);
						//check the boucle questions as well
						Boolean AllQuestAnswered = QuestionModuleNotBoucleAnswered && ColorListManager.QuestionBoucleAnswered(currentModule.getId(),
								ListQuestionModule, listanswer,id_menage,QuestionListActivity.this,moduleContainH3a);
						if (AllQuestAnswered) {
							currentModule.setStatus(ColorListManager.STATUS_YELLOW); //yellow
						} else {
							//at least one question is marked as NOT answered => BLUE
							currentModule.setStatus(ColorListManager.STATUS_BLUE); //blue
						}
					}
					moduleListOut.add(currentModule);

				} else {

					moduleListOut.add(currentModule);
				}
			}
			// The rebuilt list keeps the original order and replaces the application's shared
			// module list.
			app.setModuleList(moduleListOut);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			LoadingView.hideProgress();
			// The activity closes only after the status update is saved.
			finish();
		}

	}

}
