/*
 * Shows one question of a module for one contact and loop iteration, builds its input widget from
 * the question's answer type, and saves what was entered. onCreate loads the contact's answers
 * into answer_List, finds or appends the answer row for the question, and hands that row to a
 * widget class; multi-choice selections are kept in checkAnswer instead. The Next, Previous,
 * Back-to-list and back actions all write the answer through updateAnswerTable, prune iteration
 * answers after count questions, apply the application's repOK flag and run constraint checks.
 * After that, showNextQuestion starts a new instance of this activity on the neighbouring visible
 * question or opens QuestionListActivity; Back-to-list opens QuestionListActivity and the back key
 * finishes normally. Every handler parses QuestionId, so each relies on onCreate having set it in
 * the switch.
 */
package com.dorletia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dorletia.ModelQuestion.BooleanAnswer;
import com.dorletia.ModelQuestion.BoucleAnswer;
import com.dorletia.ModelQuestion.DateAnswer;
import com.dorletia.ModelQuestion.DecimalAnswer;
import com.dorletia.ModelQuestion.FreeTextAnswer;
import com.dorletia.ModelQuestion.MultiChoiceAnswer;
import com.dorletia.ModelQuestion.NumericAnswer;
import com.dorletia.ModelQuestion.OneChoiceAnswer;
import com.dorletia.ModelQuestion.PictureAnswer;
import com.dorletia.ModelQuestion.TableAnswer;
import com.dorletia.ModelQuestion.TimeAnswer;
import com.dorletia.models.Answer;
import com.dorletia.models.ListAnswer;
import com.dorletia.models.Question;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.QuestionContrainte;
import com.dorletia.utils.QuestionDependance;
import com.dorletia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance handles a single question. Moving to another question starts a fresh instance with
 * new extras and finishes this one, so no state is carried over between questions except through
 * the database.
 */
@SuppressLint("NewApi")
public class QuestionListActivityChild extends Activity {
	
	/**
	 * Container passed to every widget constructor as the layout for the shown question.
	 */
	private LinearLayout QuestionLayout;
	private ImageView mImageView;

	/**
	 * Mutable int holder shared with OneChoiceAnswer and written by showNextQuestion; onCreate
	 * starts it at -1, meaning no target has been chosen yet.
	 */
	public static class id_question_next {

		int id ;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		
	}
	/**
	 * Filled from the intent extras. When the intent has no extras they keep Java's default of 0.
	 */
	private int id_question_sended, id_contact_sended, id_module_sended, id_iteration, id_user;
	private DBHelper questionDb;
	/**
	 * Codeboucle selects which module questions count as visible in QuestionShow and
	 * getPositionInId. Both it and name are forwarded unchanged to the next screen.
	 */
	private String Codeboucle , name ;
	private int initialAnswerCount = 0;
	private Boolean isFirst = true;
	/**
	 * String ids of the multi-choice questions shown here. updateAnswerTable deletes their stored
	 * rows before reinserting checkAnswer.
	 */
	private ArrayList<String> QuestionIdCheckbox = new ArrayList<String>();
    private int incre = 0;
	/**
	 * Every question, used to resolve QuestionId in getQuestionCurrent, to find critere users in
	 * checkCritereTable, and to feed the constraint evaluators.
	 */
	private  ArrayList<Question> listAllQuestion;
	/**
	 * Answers of the contact for all iterations, so each lookup must also match id_iteration. The
	 * delete helpers and setRedToAnswerKO assign a new list to this field rather than editing the
	 * old one in place.
	 */
	private  ArrayList<Answer> answer_List;
	/**
	 * Selects the label language for widgets and the motif query. It is replaced by the "userlang"
	 * preference when that key exists.
	 */
	private String userLanguage = "fr";
	/**
	 * Id of the shown question as a string, set by the switch in onCreate. The handlers pass it to
	 * Integer.parseInt, and returnListQuestion may set it to "".
	 */
	private String QuestionId;
	/**
	 * Index in answer_List of the shown question's answer. onActivityResult writes the captured
	 * picture into this same slot.
	 */
	private int answerIndex ;
	/**
	 * One list of selected answers per multi-choice question, in the order the questions are
	 * built; p indexes it.
	 */
	ArrayList<ArrayList<Answer>> checkAnswer ;
	id_question_next id_next ;
	protected MISApplication app;

	// PictureAnswer variables
	private PictureAnswer pictureAnswer ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard closed when the screen opens.
		this.getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN  
			  );

		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question_child);
		
		app = MISApplication.getInstance();

		SharedPreferences sharedpreferences = this.getSharedPreferences(
				"MIS_Prefs", Context.MODE_PRIVATE);

		if (sharedpreferences.contains("userlang")) {
			userLanguage = (sharedpreferences.getString("userlang", ""));
		}

		QuestionLayout = (LinearLayout) findViewById(R.id.listQuestionChild);
		ScrollView sc = (ScrollView) findViewById(R.id.containerview);
		questionDb = new DBHelper(this);

		// id_question picks the shown question. id_iteration decides which iteration's answers are
		// read and written throughout.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id_question_sended = extras.getInt("id_question");
			id_contact_sended = extras.getInt("id_contact");
			id_module_sended = extras.getInt("id_module");
			Codeboucle = extras.getString("code_boucle");
		    id_iteration = extras.getInt("id_iteration");
			id_user = extras.getInt("id_user");
			name = extras.getString("name");
			
		}
		
		 id_next = new id_question_next();
		 id_next.setId(-1);
		 
		 // Loaded from the database once per screen. Later edits by the widgets go to these
		 // objects and reach the database only through updateAnswerTable.
		 answer_List = questionDb.getAllAnswersOfIdContact(id_contact_sended);
		 listAllQuestion = questionDb.getAllQuestion();
		 
		 // Holds exactly the one requested question, so the loop below runs once.
		 ArrayList<Question> list = new ArrayList<Question>();
		 list.add(questionDb.getQuestionOfId(id_question_sended));
		 
		 checkAnswer = new ArrayList<ArrayList<Answer>>();
		 
		 ArrayList<Question> ListQuestion = questionDb.getAllQuestionForModuleId(id_module_sended);
		 
		 ListQuestion = QuestionShow(ListQuestion);
		 
		 // p counts the multi-choice questions already built and indexes checkAnswer, whose lists
		 // are added in that same order.
		 answerIndex = 0;
		 int p = 0 ;
		 for (int i = 0; i < list.size(); i++) {
			 answerIndex= 0;
			 
			 // Every type except MultiChoice keeps a single answer row per question and iteration.
			 if(list.get(i).getId_type_reponse_question()!=Utils.MultiChoice){	 
	           
				 // Linear search for this question's answer in the current iteration. Afterwards answerIndex
				 // is that answer's index, or answer_List.size() when there is none.
				 while(answerIndex<answer_List.size()){
					 Answer answer = answer_List.get(answerIndex);
					 if (answer.getId_question() == list.get(i).getId_question() && answer.getId_iteration() == id_iteration) {
						 break;
					 }
					 answerIndex++;
				 }
				 
				 // initialAnswerCount keeps the answer count before any blank answer is appended. isFirst is set
				 // back to true by the Next and Back-to-list handlers.
				 if(isFirst == true){
					 isFirst = false;
					 initialAnswerCount = answer_List.size();
				 }
				 Log.d("listanswersizeinitial", "" + answer_List.size());
				 Log.d("k", "" + initialAnswerCount);
				
				 // When nothing was found, a blank answer is appended at index answerIndex, so
				 // answer_List.get(answerIndex) in the switch below always refers to this question. For
				 // example, with 12 stored answers the new one gets index 12 and id 13.
				 if (answerIndex == answer_List.size()) {
					 Answer answer = new Answer();
					 answer.setId(answerIndex + 1);
					 answer.setId_contact(id_contact_sended);
				     answer.setId_iteration(id_iteration);
					 answer.setVariable_name(list.get(i).getVariable());
					 answer.setId_question(list.get(i).getId_question());
					 answer.setCode_question(list.get(i).getCode_question());
					 answer.setId_type_reponse(list.get(i).getId_type_reponse_question());
					 answer.setAnswer("");
					 answer_List.add(answer);
				 }
				 
			 } else {
				 
				 // Checkbox questions keep every stored answer of this iteration in BoxVal. Here answerIndex
				 // always ends at answer_List.size(), so case 3 must read checkAnswer.get(p),
				 // never answer_List.get(answerIndex).
				 QuestionIdCheckbox.add(""+list.get(i).getId_question());
				 ArrayList<Answer> BoxVal = new ArrayList<Answer>();
				 while(answerIndex<answer_List.size()){
					 Answer answer = answer_List.get(answerIndex);
					 if (answer.getId_question() == list.get(i).getId_question() && answer.getId_iteration() == id_iteration) {
		
						 BoxVal.add(answer);
						 
					 }
					 answerIndex++;
				 }
				 if(isFirst == true){
					 isFirst = false;
					 initialAnswerCount = answer_List.size();
				 }
				 Log.d("listanswersizeinitial", "" + answer_List.size());
				 Log.d("k", "" + initialAnswerCount);
				 checkAnswer.add(BoxVal);
				 
			 }
			 
			// Every case below records QuestionId. Apart from MultiChoice and Boucle, each widget
			// is given answer_List.get(answerIndex), the row found or appended above.
			switch (list.get(i).getId_type_reponse_question()) {
				 
				case Utils.FreeText:
					QuestionId = list.get(i).getId_question().toString();
					new FreeTextAnswer(QuestionListActivityChild.this,QuestionLayout, list.get(i),answer_List.get(answerIndex), listAllQuestion, answer_List, userLanguage);
					break;
				 
				case Utils.OneChoice:
					QuestionId = list.get(i).getId_question().toString();
					new OneChoiceAnswer(QuestionListActivityChild.this,QuestionLayout, list.get(i),	getListAnswers(list.get(i), questionDb), answer_List.get(answerIndex),	list, id_next, userLanguage);
					break;
					
	            case Utils.MultiChoice:
					QuestionId = list.get(i).getId_question().toString();
					new MultiChoiceAnswer(QuestionListActivityChild.this, QuestionLayout, list.get(i), getListAnswers(list.get(i), questionDb),	checkAnswer.get(p), id_contact_sended, id_iteration, userLanguage);
					p = p + 1;
					break;
					
	            case Utils.Numeric:
					QuestionId = list.get(i).getId_question().toString();
					Question question = list.get(i);
					// A numeric question whose variable is exactly "H4a" gets the decimal widget;
					// every other numeric question gets the integer one.
					if(question.getVariable().equals("H4a")) {
						new DecimalAnswer(QuestionListActivityChild.this, QuestionLayout, question, answer_List.get(answerIndex), listAllQuestion, answer_List, userLanguage);
					} else {
						new NumericAnswer(QuestionListActivityChild.this, QuestionLayout, question, answer_List.get(answerIndex), listAllQuestion, answer_List, userLanguage);
				    }
					break;
					
				case Utils.Date:
					QuestionId = list.get(i).getId_question().toString();
					new DateAnswer(QuestionListActivityChild.this,QuestionLayout, list.get(i),answer_List.get(answerIndex), userLanguage);
					break;
					
	            case Utils.Time:
					QuestionId = list.get(i).getId_question().toString();
					new TimeAnswer(QuestionListActivityChild.this,QuestionLayout, list.get(i),answer_List.get(answerIndex), userLanguage);
					break;
					
				case Utils.Table:
					QuestionId = list.get(i).getId_question().toString();
					// Options come from one of three sources, chosen by nom_table: "reponse"
					// builds them from stored answers, "motif" queries the motif table with the
					// question's criterion, and "menage" or any other name reads the named option
					// table.
					if (list.get(i).getNom_table().equals("menage")) {
						new TableAnswer(QuestionListActivityChild.this, QuestionLayout, list.get(i), answer_List.get(answerIndex), 
						getTableAnswer(list.get(i).getNom_table()), listAllQuestion, answer_List, userLanguage);
						
					} else if (list.get(i).getNom_table().equals("reponse")) {
						
						// Runs before the answers query below is built and executed.
						questionDb.updateTableAnswerTemp(id_contact_sended, this);
						
						// Strips the SQL wrapper from select_table and leaves the variable codes
						// joined by "-". For example, concat(COALESCE(A1, ''), ' ', COALESCE(A2,
						// '')) becomes A1-A2, giving vars = [A1, A2].
						String select_table = list.get(i).getSelect_table();
						String id_table = list.get(i).getId_table();
						select_table = select_table.replace("concat(", "");
						select_table = select_table.replace(")", "");
						select_table = select_table.replace(", ''", "");
						select_table = select_table.replace("COALESCE(", "");
						select_table = select_table.replace("'", "");
						select_table = select_table.replace(" ", "");
						select_table = select_table.replace(",,", "-");

						// select_table must yield at least two codes, because vars[1] is read in
						// the query.
						String[] vars = select_table.split("-");
		
		                Log.d("vars", vars[0].toString());
						
						// One row per distinct id_table value, with the answers to the two codes
						// concatenated as libelle. Replacing num_iteration lets an id_table of
						// num_iteration name the answers table's id_iteration column.
						String req = "select " + id_table + ", "
								+ "group_concat(answer) as libelle " + "from "
								+ "answers where id_contact="
								+ String.valueOf(id_contact_sended) + " "
								+ "and code_question in ('" + vars[0] + "','"
								+ vars[1] + "') group by " + id_table ;
					    
					    req = req.replace("num_iteration", "id_iteration");
					    
						Log.d("requête", req);

						DBHelper _db = new DBHelper(this);
						List<TableAnswerModel> listAnswer = _db.execCritereTable(req);

						// filtre de reponse avec critère Table
						ArrayList<TableAnswerModel> finalListAnswer = (ArrayList<TableAnswerModel>) filtreAnswerWithCritereTable(listAnswer, list.get(i),
								_db);

						new TableAnswer(QuestionListActivityChild.this,
								QuestionLayout, list.get(i), answer_List.get(answerIndex),
								finalListAnswer, listAllQuestion, answer_List, userLanguage);

					} else {

						if (list.get(i).getNom_table().equals("motif")) {

							String req = "";
							// userLanguage stays "fr" when "userlang" is missing from MIS_Prefs.
							// With "mg", libelle_mg is returned under the name libelle.
							if (userLanguage.equals("mg")) {
								// critere_table is appended verbatim as the WHERE clause.
								req = "select id, code, libelle_mg as libelle from motif where " + list.get(i).getCritere_table();

							} else {

								req = "select * from motif where " + list.get(i).getCritere_table();
							}
							DBHelper _db = new DBHelper(this);

							new TableAnswer(QuestionListActivityChild.this, QuestionLayout, list.get(i),
									answer_List.get(answerIndex), _db.execCritereTableMotif(req), listAllQuestion, answer_List, userLanguage);

						} else {
						new TableAnswer(QuestionListActivityChild.this,
								QuestionLayout, list.get(i),answer_List.get(answerIndex),
						getTableAnswer(list.get(i).getNom_table()), listAllQuestion, answer_List, userLanguage);
						} 
					}
					break;
					
				// BoucleAnswer receives no layout and no answer row, only the loop context of this
				// screen.
				case Utils.Boucle:
					QuestionId = list.get(i).getId_question().toString();
					new BoucleAnswer(QuestionListActivityChild.this, id_contact_sended, id_module_sended, Codeboucle, name, id_iteration);
					break;
					
				case Utils.Boolean:
					QuestionId = list.get(i).getId_question().toString();
					new BooleanAnswer(QuestionListActivityChild.this,QuestionLayout, list.get(i),answer_List.get(answerIndex), userLanguage);
					break;
					
	            // Kept in a field because onActivityResult must later show the captured image in
	            // this widget.
	            case Utils.Picture:
				    QuestionId = list.get(i).getId_question().toString();
					pictureAnswer = new PictureAnswer(QuestionListActivityChild.this, QuestionLayout, 
												list.get(i), answer_List.get(answerIndex), 
												id_user, userLanguage);
					break;
					
	            default:
					break;
				}
			 
			Log.d("p : ", "" + p);
			
		}
		
		
		// Next: saves first, then checks criteria, cleans up count answers, applies the repOK flag
		// and the constraint, and only then moves on. Each later step reads the database, so the
		// save must come first.
		Button send = (Button) findViewById(R.id.NextAnswer);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// Together with the same reset in Back-to-list, this makes the next onCreate
				// record initialAnswerCount again.
				isFirst = true;
				
				Answer currentAnswer = getAnswerCurrent(Integer.parseInt(QuestionId));
				Question currentQuestion = getQuestionCurrent();

				// Writing now means the constraint query further down, which reads the database,
				// sees the answer just entered.
				updateAnswerTable(currentQuestion.getId_question());

				// Check critere Table
				if (app.isQuestUsedOnCritereTable(currentQuestion.getCode_question())) {
					checkCritereTable(currentQuestion, id_contact_sended, id_iteration);
				}

				// An answer of null, "" or "-" counts as empty. "-" is what setRedToAnswerKO
				// writes for a required question.
				boolean answerNotNull = true;
				if (currentAnswer != null) {
    				String answerString = currentAnswer.getAnswer();
    				if (answerString == null || answerString.equals("") || answerString.equals("-")) { answerNotNull = false; } else {
    				
    				// verifier dia menage
    				if (currentAnswer.getVariable_name().equals("nbmembre")) {
    					int nbrMbr = Integer.parseInt(answerString);
    					if (nbrMbr > 0) {
    						questionDb.deleteAnswerMembreOfMenageIdIterationSup(currentAnswer.getId_contact()+"", nbrMbr);
    						deleteAnswerMenageIterationSupInList(nbrMbr);
    					} else if (nbrMbr == 0) {
    						questionDb.deleteAnswerMembreOfMenageIdIteration(currentAnswer.getId_contact()+"");
    					}
    				}
    				
    				// verifier d'abord H3b
    				if (currentAnswer.getVariable_name().equals("H3b")) {
    					int nbrIteration = Integer.parseInt(answerString);
    					if (nbrIteration > 0) {
    						questionDb.deleteAnswerOfH4IdIterationSup(currentAnswer.getId_contact()+"", nbrIteration);
							deleteAnswerH4IterationSupInList(nbrIteration);
    					}
    				}
    				}
				}
				
				// repOK and msg are read from the application object. Boolean false marks the
				// current answer as rejected; in that case the message is shown, the answer is
				// blanked, and the blank is saved.
				Object repOK = app.getVariable("repOK");
				boolean reponseKo = true;
				String msg = "";
				if (repOK != null) {
					Boolean isAnsOk = (Boolean) repOK;
					if(!isAnsOk) {
						msg = (String)app.getVariable("msg");
						reponseKo = false;
						setRedToAnswerKO(currentAnswer, currentQuestion);
						updateAnswerTable(currentQuestion.getId_question());
						Utils.showMessage(QuestionListActivityChild.this, "Erreur", msg);
					}
				}

				// The constraint is checked when no flag is set, or when the flag is true and the
				// answer is not empty. With the flag true and an empty answer, nothing happens and
				// the screen stays.
				if (repOK == null || ((repOK != null) && (reponseKo) && answerNotNull)) {
					Boolean isContraiteOk = false;
					boolean contrainteRespected = true;

        			// Read from the database after the save above, and limited to this iteration.
        			List<Answer> listAnswer = questionDb.getAllAnswersOfIdContactAndIdIteration(id_contact_sended, id_iteration);

        			// Member-loop questions use the static evaluator, which can return null. Other
        			// questions use the instance check, which only yields true or false.
        			if (currentQuestion.getCode_parent_boucle().equals("membre")) {
        				isContraiteOk = QuestionContrainte.checkContrainteMembreEvaluator(
        						currentQuestion.getContrainte(), listAllQuestion, listAnswer,
        						id_contact_sended, id_iteration, QuestionListActivityChild.this);
        			} else {
        				QuestionContrainte contrainte = new QuestionContrainte(QuestionListActivityChild.this, listAllQuestion, listAnswer);
        				if (contrainte.isContrainteOkforquestionWithId(currentQuestion.getId_question())) {
        					isContraiteOk = true;
        				} else {
        					isContraiteOk = false;
        				}
        			}
        			
        			// A null result skips the dialog. Further down, a null result with a non-empty
        			// answer shows an error instead of moving on.
        			if (isContraiteOk != null) {
        				if (!isContraiteOk) {
                    		contrainteRespected = false;
                    		updateAnswerTable(currentQuestion.getId_question());

                    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
        					alertDialog.setTitle("Non-respect de contrainte");
        					alertDialog.setMessage("veuillez vérifier votre réponse ou votre réponse précédente");
        					alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    		alertDialog.show();
                    	}
        			}

        			if (contrainteRespected) {
        			    // An empty answer moves on without regard to a null constraint result.
        			    // showNextQuestion only starts the next activity and calls finish, so the
        			    // save after it still runs.
        			    if (!answerNotNull) {
        			        showNextQuestion(true);
        			        updateAnswerTable(currentQuestion.getId_question());
        			    } else {
        					if (isContraiteOk == null) {
        					    String err = "Erreur de contrainte liée à une question non répondue.";
        					    Utils.showMessage(QuestionListActivityChild.this, "Erreur", err);
        				    } else {
        				        showNextQuestion(true);
        					}
        				}
        			}
				}
			}
		});
		
		// Back-to-list: validates and saves through returnListQuestion, then reopens the list.
		Button BackToList = (Button) findViewById(R.id.BackToList);
		BackToList.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				isFirst = true;
				
				returnListQuestion();
				
				Bundle dataBundle = new Bundle();
				  // The list screen expects the contact under the key "id", not the "id_contact"
				  // key this activity reads.
				  dataBundle.putInt("id", id_contact_sended);
				  dataBundle.putInt("id_module", id_module_sended);
				  dataBundle.putString("code_boucle", Codeboucle);
				  dataBundle.putInt("id_iteration", id_iteration);
				  dataBundle.putInt("id_user", id_user);
				  dataBundle.putString("name", name);
				  
				  Intent intent = new Intent(getApplicationContext(), QuestionListActivity.class);
				  intent.putExtras(dataBundle); 
					
				  // FLAG_ACTIVITY_CLEAR_TOP brings an existing QuestionListActivity to the front
				  // and removes the activities above it in the task.
				  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				  startActivity(intent);
				
			}
		});
		
		// Previous: unlike Next, there is no empty-answer gate and no dialog. It always navigates
		// back, then re-checks the constraint and blanks and saves the answer when that check
		// fails or returns null.
		Button previous = (Button) findViewById(R.id.PreviousAnswer);
		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Answer currentAnswer = getAnswerCurrent(Integer.parseInt(QuestionId));
				Question currentQuestion = getQuestionCurrent();

				// Check critere Table
				if (app.isQuestUsedOnCritereTable(currentQuestion.getCode_question())) {
					checkCritereTable(currentQuestion, id_contact_sended, id_iteration);
				}

				updateAnswerTable(currentQuestion.getId_question());

				if (currentAnswer != null) {

					String answerString = currentAnswer.getAnswer();
					
					// verifier dia menage
					if (currentAnswer.getVariable_name().equals("nbmembre") && Utils.isNumber(answerString)) {
						int nbrIteration = Integer.parseInt(answerString);
						if (nbrIteration > 0) {
							questionDb.deleteAnswerMembreOfMenageIdIterationSup(currentAnswer.getId_contact()+"", nbrIteration);
							deleteAnswerMenageIterationSupInList(nbrIteration);
						}
					}
					
					// verifier d'abord H3b
					if (currentAnswer.getVariable_name().equals("H3b") && Utils.isNumber(answerString)) {
						int nbrIteration = Integer.parseInt(answerString);
						if (nbrIteration > 0) {
							questionDb.deleteAnswerOfH4IdIterationSup(currentAnswer.getId_contact()+"", nbrIteration);
							deleteAnswerH4IterationSupInList(nbrIteration);
						}
					}

				}
				
				Object repOK = app.getVariable("repOK");

				if (repOK != null) {
					Boolean isAnsOk = (Boolean) repOK;
					if (!isAnsOk) {
						setRedToAnswerKO(currentAnswer, currentQuestion);
						updateAnswerTable(currentQuestion.getId_question());
					}
				}
				
				// Starts the previous visible question, or the list when there is none, before the
				// constraint check below runs.
				showNextQuestion(false);
				
				Boolean isContraiteOk = false;

	        	List<Answer> listAnswer = questionDb.getAllAnswersOfIdContactAndIdIteration(id_contact_sended, id_iteration);

	        	if (currentQuestion.getCode_parent_boucle().equals("membre")) {
    				isContraiteOk = QuestionContrainte.checkContrainteMembreEvaluator(
    						currentQuestion.getContrainte(), listAllQuestion, listAnswer,
    						id_contact_sended, id_iteration, QuestionListActivityChild.this);
    			} else {
    				QuestionContrainte contrainte = new QuestionContrainte(QuestionListActivityChild.this, listAllQuestion, listAnswer);
    				if (contrainte.isContrainteOkforquestionWithId(currentQuestion.getId_question())) {
    					isContraiteOk = true;
    				} else {
    					isContraiteOk = false;
    				}
    			}

	        	// Here a null constraint result is treated as a failure.
	        	if (isContraiteOk == null || !isContraiteOk) {
                	setRedToAnswerKO(currentAnswer, currentQuestion);
                	updateAnswerTable(currentQuestion.getId_question());
				}

	        }
		});
		
		ImageView home = (ImageView) findViewById(R.id.Logo);
		home.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View arg0) {
				    }
		});
		
        // Goes through onBackPressed, so the answer is saved and validated by returnListQuestion.
        ImageButton back = (ImageButton)findViewById(R.id.BackButton);
		back.setOnClickListener(new View.OnClickListener() {
            @Override
    		public void onClick(View arg0) {
                QuestionListActivityChild.this.onBackPressed();
	   		}
        });			
	}
	
	/**
	 * Each row's code is parsed as an iteration number, even when no criterion is set, so codes
	 * must be integers. With a null, empty or "null" critere_table every row is kept; otherwise a
	 * row is kept only when isVerifyCritereTable accepts its iteration for this contact.
	 */
	private List<TableAnswerModel> filtreAnswerWithCritereTable(List<TableAnswerModel> listAnswer, Question question, DBHelper _db) {

		List<TableAnswerModel> ret = new ArrayList<TableAnswerModel>();
		int idIteration;
		String critereTable = question.getCritere_table();
		for (TableAnswerModel answerModel : listAnswer) {
			idIteration = Integer.parseInt(answerModel.getCode());
			
			if (critereTable == null || critereTable.isEmpty() || "null".equalsIgnoreCase(critereTable)) {
				ret.add(answerModel);
				continue;
			}
					
			if (_db.isVerifyCritereTable(idIteration, critereTable, id_contact_sended)) {
				ret.add(answerModel);
			}
		}
		return ret;
	}

	/**
	 * Options of a choice question, looked up by its question id.
	 */
	private static ArrayList<ListAnswer> getListAnswers(Question quest, DBHelper Db) {

		/** Getting all the ListAnswer for one choice play **/

		return Db.getAllListAnswersOfIdQuestion(quest.getId_question());
	}
	
	/**
	 * Sets id_next to the neighbouring visible question, or to the current id when there is none.
	 * For example, with visible ids [4, 7, 9] and current id 7, Next gives 9 and Previous gives 4;
	 * from 9, Next gets -1, keeps 9 and so opens the list instead.
	 */
	private void showNextQuestion(boolean isnext) {

       if (isnext == true) {
			if (getPositionInId(id_question_sended, +1) == -1) {
				id_next.setId(id_question_sended);
			} else {
				id_next.setId(getPositionInId(id_question_sended, +1));
			}
		} else {
			if (getPositionInId(id_question_sended, -1) == -1) {
				id_next.setId(id_question_sended);
			} else {
				id_next.setId(getPositionInId(id_question_sended, -1));
			}
		}

		// A different id starts a new instance of this activity with the same context and finishes
		// this one. The same id opens the list with FLAG_ACTIVITY_CLEAR_TOP and does not call
		// finish here.
		if (id_next.getId() != id_question_sended) {

			Bundle dataBundle = new Bundle();
			dataBundle.putInt("id_contact", id_contact_sended);
			dataBundle.putInt("id_question", id_next.getId());
			dataBundle.putInt("id_module", id_module_sended);
			dataBundle.putString("code_boucle", Codeboucle);
			dataBundle.putInt("id_iteration", id_iteration);
			dataBundle.putInt("id_user", id_user);
			dataBundle.putString("name", name);

			Intent intent = new Intent(getApplicationContext(),
					QuestionListActivityChild.class);
			intent.putExtras(dataBundle);

			startActivity(intent);
			finish();
		} else {

			Bundle dataBundle = new Bundle();
			  dataBundle.putInt("id", id_contact_sended);
			  dataBundle.putInt("id_module", id_module_sended);
			  dataBundle.putString("code_boucle", Codeboucle);
			  dataBundle.putInt("id_iteration", id_iteration);
			  dataBundle.putInt("id_user", id_user);
			  dataBundle.putString("name", name);
			  Intent intent = new Intent(getApplicationContext(), QuestionListActivity.class);
			  intent.putExtras(dataBundle); 
				
			  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  startActivity(intent);
		}

	}// show nextquestion
	
	/**
	 * Updates the stored row when the database already holds one for this contact, question and
	 * iteration. Otherwise it inserts the row, but only when the answer text is not empty, so a
	 * question left blank gets no new row.
	 */
	private void updateAnswerTable(int idQuestion) {
		
		Answer answer = getAnswerCurrent(idQuestion);
		Integer idAnswer = answer == null ? null : questionDb.getIdAnswer(
				answer.getId_contact(), answer.getId_question(), answer.getId_iteration());
		if (idAnswer != null) {
			answer.setId(idAnswer);
			questionDb.updateAnswers(answer.getId(), answer.getAnswer(), answer.getAutre()); 
		} else if (answer != null && !answer.getAnswer().isEmpty()) {
			questionDb.insertAnswers(answer);
		}
		
		// for checkbox
		if (QuestionIdCheckbox.size() > 0 ) {

			// For checkbox questions the stored rows of this iteration are deleted and the current
			// checkAnswer selections are reinserted, so checkAnswer is what ends up stored.
			for (int l = 0; l < QuestionIdCheckbox.size(); l++) {
				// Runs on every call, even when idQuestion is not a checkbox question, and clears
				// the stored rows of each checkbox question shown here.
				questionDb.deleteAnswerForQuestionContact_(id_contact_sended + "", id_iteration + "", QuestionIdCheckbox.get(l));
			}

			Log.d("BoxValueSize", "" + QuestionIdCheckbox.size());
			Log.d("mitovy", "" + checkAnswer.size());

			for (int l = 0; l < checkAnswer.size(); l++) {

				Log.d("BoxValueCheckAnswerSize", "" + checkAnswer.get(l).size());

				for (int i = 0; i < checkAnswer.get(l).size(); i++) {
					questionDb.insertAnswers(checkAnswer.get(l).get(i));

				} // for
			}
		}
	}
	
	/**
	 * Returns the visible question at relativePosition (+1 or -1) from currentQuestionId, or -1
	 * when there is none or when the current id is not visible. A question is visible if it
	 * belongs to Codeboucle and its dependency holds against this iteration's stored answers.
	 */
	private int getPositionInId(int currentQuestionId, int relativePosition) {
		int returnvalue = -1;
		ArrayList<Integer> idList = new ArrayList<Integer>();
		ArrayList<Question> list = questionDb.getAllQuestionForModuleId(id_module_sended);
		ArrayList<Question> list_question = QuestionShow(list);
		
		ArrayList<Answer> listanswer = questionDb.getAllAnswersOfIdContactAndIdIteration(id_contact_sended, id_iteration); 
		// The dependency check receives the whole module list, not only the loop's questions.
		QuestionDependance dependance = new QuestionDependance(this, list, listanswer);
		for (Question currentQuestion : list_question) {
			if (dependance.isDependanceOkforquestionWithId(currentQuestion.getId_question())) {
				idList.add(currentQuestion.getId_question());
			}
		}

		int index = 0;
		for (Integer myint : idList) {
			if (myint == currentQuestionId) {

				if (relativePosition == 1) {

					if (index + relativePosition < idList.size()) {
						returnvalue = idList.get(index + relativePosition);
					}

				} else if (relativePosition == -1) {
					// Stops Previous from stepping before the first visible question.
					if ((index - 1) >= 0) {
						returnvalue = idList.get(index + relativePosition);
					}

				}

			}
			index = index + 1;
		}

		return returnvalue;
	}
	
	// PHOTO
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 with RESULT_OK stores the returned "data" bytes as base64 into
		// answer_List.get(answerIndex) and shows them in pictureAnswer. pictureAnswer is set only by a type 10 question.
		if (requestCode == PictureAnswer.REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
			// The thumbnail bytes are read from the "data" extra, both for the stored base64
			// string and for the preview bitmap.
			Bundle extras = data.getExtras();
			try {
				String res = encodeTobase64(extras.getByteArray("data"));
								
				this.answer_List.get(answerIndex).setAnswer(res);
				
				// set the image
				pictureAnswer.picAnswer.setImageBitmap(BitmapFactory.decodeByteArray(
						extras.getByteArray("data"), 0, extras.getByteArray("data").length));
				pictureAnswer.picAnswer.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}// onActivity

	/**
	 * With URL_SAFE alone, Android's Base64 uses '-' and '_' instead of '+' and '/', keeps the '='
	 * padding and breaks the output into lines, because NO_WRAP is not set.
	 */
	public static String encodeTobase64(byte[] img) throws IOException {

		return Base64.encodeToString(img, Base64.URL_SAFE);
	}
	
	// Parses the condition into partial results; they are never combined, so the result is always false
  public static Boolean ConditionResult(String Condition, List<Question> listQuestion, List<Answer> AllAnswerOfContact, int id_contact_sended, int id_iteration)
   {
   
    
        // Each clause has the form (name op value), with op one of ==, !=, >, >=, < or <=. Clauses
        // are joined by | or &.
        String Var = "";
        String Ans ;
       ArrayList<Boolean> result = new ArrayList<Boolean>();
       ArrayList<Character> Pile = new ArrayList<Character>();
      ArrayList<Boolean> or = new ArrayList<Boolean>();
      Boolean res = false;

      for(int i=0;i<Condition.length();i++){
               int j;
               if(Condition.charAt(i)=='('){
                  Pile.add('(');
                   Var = "";

                    // Collects the variable name until the next character is an operator, leaving
                    // i on the name's last character. The operator itself is handled on the next
                    // pass of the outer loop. A clause without an operator runs past the end of
                    // the string.
                    for(i++,j = i; j<Condition.length(); j++,i++){
                        Var+=Condition.charAt(i);
                        if(Condition.charAt(i+1) == '='||Condition.charAt(i+1) == '>'||Condition.charAt(i+1) == '<'||Condition.charAt(i+1) == '!')
                            break;
                    }

                    // The name becomes the question's id, and then that question's answer in this
                    // iteration. If either lookup finds nothing, Var keeps its previous form.
                    for(j = 0; j < listQuestion.size(); j++){
                        if(Var.equals(listQuestion.get(j).getVariable())){
                            Var = ""+listQuestion.get(j).getId_question();
                            break;
                        }
                    }

                     for(int q = 0; q < AllAnswerOfContact.size(); q++){
                         if(Var.equals(""+AllAnswerOfContact.get(q).getId_question())&& id_iteration == AllAnswerOfContact.get(q).getId_iteration()){
                           Var = ""+AllAnswerOfContact.get(q).getAnswer();
                             break;
                         }
                     }
                  }
               
                // i + 2 skips both characters of "==". The value is read up to ')' and compared as
                // a string; for example, (A1==2) is true when A1's answer is "2".
                if(Condition.charAt(i) == '='){

                   for(i = i + 2,Ans = "",j = i; j<Condition.length(); j++){
                        Ans += Condition.charAt(i);
                        if(Condition.charAt(i+1) == ')'){
                           result.add(Var.equals(Ans));
                           break;
                        } 
                        i = i + 1;
                   }
                }

                // A single '>' is strict. If '=' follows it, the >= branch is taken instead.
                if(Condition.charAt(i) == '>'){
                    i = i + 1;
                    Ans = "";
                    if(Condition.charAt(i) == '=') {
                        for (i = i + 1,j = i; j<Condition.length(); j++){
                            Ans += Condition.charAt(i);
                            if(Condition.charAt(i+1) == ')' ) {
                                // Both sides are compared as ints, and a side that is not a number
                                // counts as 0. For example, an answer "abc" with >=0 gives 0 >= 0,
                                // which is true.
                                int varNumber = 0;
                                int ans = 0;
                                if(Utils.isNumber(Var)){	
                                    varNumber = Integer.parseInt(Var);
                                }
                                
                                if(Utils.isNumber(Ans)){
                                    ans = Integer.parseInt(Ans);
                                }
                                result.add(varNumber >= ans);
								break;
                            }
                            i = i + 1;
                        }
                    } else {
                        for (j = i; j<Condition.length(); j++) {
                            Ans+=Condition.charAt(i);
                            if(Condition.charAt(i+1) == ')' ) {

                                int varNumber = 0;
                                int ans = 0;
                                if(Utils.isNumber(Var)){	
                                    varNumber = Integer.parseInt(Var);
                                }
                                if(Utils.isNumber(Ans)){
                                   ans = Integer.parseInt(Ans);
                                }
                                result.add(varNumber > ans);
                                break;
                            }
                            i = i + 1;
                        }
                    }
                }

                // Mirrors the '>' branch for < and <=.
                if(Condition.charAt(i) == '<'){
                    i = i + 1;
                    Ans = "";
                    if(Condition.charAt(i) == '=') {
                        for (i = i + 1,j = i; j<Condition.length(); j++){
                            Ans += Condition.charAt(i);
                            if(Condition.charAt(i+1) == ')' ) {
                                int varNumber = 0;
                                int ans = 0;
                                if(Utils.isNumber(Var)){	
                                    varNumber = Integer.parseInt(Var);
                                }
                                
                                if(Utils.isNumber(Ans)){
                                    ans = Integer.parseInt(Ans);
                                }
                                result.add(varNumber <= ans);
								break;
                            }
                            i = i + 1;
                        }
                    } else {
                        for (j = i; j<Condition.length(); j++) {
                            Ans += Condition.charAt(i);
                            if(Condition.charAt(i+1) == ')' ){
                                int varNumber = 0;
                                int ans = 0;
                                if(Utils.isNumber(Var)){	
                                varNumber = Integer.parseInt(Var);
                                 }
                                if(Utils.isNumber(Ans)){
                                   ans = Integer.parseInt(Ans);
                                }
                                result.add(varNumber < ans);
                                break;
                            }
                            i = i + 1;
                        }
                    }
                }

                // i + 2 skips both characters of "!=".
                if(Condition.charAt(i) == '!'){

                      for(i = i + 2,Ans = "",j = i; j<Condition.length(); j++){
                          Ans += Condition.charAt(i);

                          if(Condition.charAt(i+1) == ')'){
                             result.add(Var != Ans);
                             break;
                          }
                          i = i + 1;

                     }
               }

                 // The joining operator is recorded in or: true for '|' and false for '&'.
                 if (Condition.charAt(i) == '|') {

					or.add(true);

					i = i + 1;
				}

                if (Condition.charAt(i) == '&') {

					or.add(false);

					i = i + 1;
				}

           
      }

    return res;
}


	/**
	 * Keeps, in their original order, the questions whose code_parent_boucle equals Codeboucle.
	 * String.equals(null) is false, so a null Codeboucle keeps none.
	 */
	private ArrayList<Question> QuestionShow(List<Question> listQuestion) {
		
		ArrayList<Question> list_quest = new ArrayList<Question>();

		for (int i = 0; i < listQuestion.size(); i++) {
			
			if (listQuestion.get(i).getCode_parent_boucle().equals(Codeboucle)) {
				list_quest.add(listQuestion.get(i));
			}

		}

		return list_quest;
	}
	
	/**
	 * Options for a table question, read from the database by table name. Each code and label is
	 * logged.
	 */
	private ArrayList<TableAnswerModel> getTableAnswer (String name) {
		
		ArrayList<TableAnswerModel> tableAnswerList = questionDb.getAllTableAnswerOfName(name);
		for(int i= 0; i<tableAnswerList.size(); i++){
			Log.d("autocomplete value", "code :" + tableAnswerList.get(i).getCode()+" libelle : "+ tableAnswerList.get(i).getLibelle());
		}
		
		return tableAnswerList;
	}
	
	/**
	 * Returns the first answer of idQuestion in the current iteration, or null when answer_List
	 * has none.
	 */
	private Answer getAnswerCurrent(int idQuestion) {

		Answer ret = null;
		for (Answer answer : answer_List) {
			if (answer.getId_question() == idQuestion && answer.getId_iteration() == id_iteration) {
				ret = answer;
				break;
			}
		}

		return ret;
 	}

	/**
	 * Compares ids as strings, ignoring case. Returns null when QuestionId matches no question.
	 */
	private Question getQuestionCurrent() {

		Question question = null;
		for (Question currentQuestion : listAllQuestion) {
			 if(QuestionId.equalsIgnoreCase(currentQuestion.getId_question().toString())) {
				 question = currentQuestion;
				 break;
			}
		}
		return question;
	}

	/**
	 * Keeps answers of iterations up to idIterationMin, plus every H4a answer whatever its
	 * iteration. For example, with 3, an iteration-5 answer is dropped unless its variable is H4a.
	 */
	private void deleteAnswerMenageIterationSupInList(int idIterationMin) {
		
		ArrayList<Answer> newListAnswer = new ArrayList<Answer>();
		for (Answer answer : answer_List) {
			if (answer.getId_iteration() <= idIterationMin || answer.getVariable_name().equals("H4a")) {
				newListAnswer.add(answer);
			}
		}
		answer_List = newListAnswer;
	}

	/**
	 * Keeps answers of iterations up to idIterationMin and drops every H4a answer, even those of
	 * low iterations. For example, with 2, an iteration-1 H4a answer is dropped as well.
	 */
	private void deleteAnswerH4IterationSupInList(int idIterationMin) {
		
		ArrayList<Answer> newListAnswer = new ArrayList<Answer>();
		for (Answer answer : answer_List) {
			if (answer.getId_iteration() <= idIterationMin && !answer.getVariable_name().equals("H4a")) {
				newListAnswer.add(answer);
			}
		}
		answer_List = newListAnswer;
	}

	/**
	 * The answer object is changed in place: "-" when the question is required, "" otherwise.
	 * A null answer changes nothing. The list is rebuilt with the same elements.
	 */
	private void setRedToAnswerKO(Answer answer, Question question) {
		
		ArrayList<Answer> newListAnswer = new ArrayList<Answer>();
		for (Answer ans : answer_List) {
			if (ans.equals(answer)) {
				if (question.getIs_required() == 1) {
					answer.setAnswer("-");
				} else {
					answer.setAnswer("");
				}
			}
			newListAnswer.add(ans);
		}

		answer_List = newListAnswer;
	}

	/**
	 * Saves and validates before the default behaviour finishes the activity.
	 */
	@Override
    public void onBackPressed() {
		returnListQuestion();
        super.onBackPressed();
    }
    
	/**
	 * Shared by Back-to-list and the back key. It saves first and then checks criteria, the
	 * reverse of the Next handler's order. A zero H3b count also clears all H4 iteration answers
	 * here.
	 */
	private void returnListQuestion() {
		Answer currentAnswer = getAnswerCurrent(Integer.parseInt(QuestionId));
		Question cQ = getQuestionCurrent();

		// Check critere Table
		updateAnswerTable(cQ.getId_question());
		if (app.isQuestUsedOnCritereTable(cQ.getCode_question())) {
			checkCritereTable(cQ, id_contact_sended, id_iteration);
		}
		
		if (currentAnswer != null) {
			
			String answerString = currentAnswer.getAnswer();
			// verifier dia menage
			if (currentAnswer.getVariable_name().equals("nbmembre") && Utils.isNumber(answerString)) {
				int nbrMbr = Integer.parseInt(answerString);
				if (nbrMbr > 0) {
					questionDb.deleteAnswerMembreOfMenageIdIterationSup(currentAnswer.getId_contact()+"", nbrMbr);
					deleteAnswerMenageIterationSupInList(nbrMbr);
				} else if (nbrMbr == 0) {
					questionDb.deleteAnswerMembreOfMenageIdIteration(currentAnswer.getId_contact()+"");
				}
			}
			
			// verifier d'abord H3b
			if (currentAnswer.getVariable_name().equals("H3b") && Utils.isNumber(answerString)) {
				int nbrIteration = Integer.parseInt(answerString);
				if (nbrIteration > 0) {
					questionDb.deleteAnswerOfH4IdIterationSup(currentAnswer.getId_contact()+"", nbrIteration);
					deleteAnswerH4IterationSupInList(nbrIteration);
				} else if (nbrIteration == 0) {
					questionDb.deleteAnswerOfH4IdIteration(currentAnswer.getId_contact()+"");
				}
			}
			
		}
		
		Object repOK = app.getVariable("repOK");
		if (repOK != null) {
			Boolean isAnsOk = (Boolean) repOK;
			if(!isAnsOk) {
				setRedToAnswerKO(currentAnswer, cQ);
				updateAnswerTable(cQ.getId_question());
			}
		}
		
		Boolean isContraiteOk = false;
		// Loaded once before the loop, so database changes made inside the loop do not affect the
		// later checks.
		List<Answer> listAnswer = questionDb.getAllAnswersOfIdContactAndIdIteration(id_contact_sended, id_iteration);
		List<Question> questionWithContrainte = MISApplication.getInstance().getAllQuestWithContrainte();
		// Every question the application reports as having a constraint is re-checked, not only
		// the shown one.
		for (Question currentQuestion : questionWithContrainte) {

			isContraiteOk = false;
			if (currentQuestion.getCode_parent_boucle().equals("membre")) {
				Boolean isOk = QuestionContrainte.checkContrainteMembreEvaluator(
						currentQuestion.getContrainte(), listAllQuestion, listAnswer,
						id_contact_sended, id_iteration, this);
				if (isOk != null && isOk) {
					isContraiteOk = true;
				}
			} else {
				QuestionContrainte contrainte = new QuestionContrainte(this, listAllQuestion, listAnswer);
				// Becomes true when the check passes; otherwise it stays false from the reset
				// above.
				isContraiteOk = (contrainte.isContrainteOkforquestionWithId(currentQuestion.getId_question())) ? true : isContraiteOk;
			}

			if (!isContraiteOk) {
				if(QuestionId.equalsIgnoreCase(currentQuestion.getId_question().toString())) {
					Toast.makeText(getBaseContext(), "Veuillez vérifier votre réponse ou votre réponse précédente", Toast.LENGTH_SHORT).show();
					// Clearing QuestionId means no later question can match it, so the toast
					// appears at most once per call.
					QuestionId = "";
				}
				// Runs for each failing question, whether or not it is the one shown here.
				questionDb.updateAnswersForMenageIdAndQuestionId(id_contact_sended, currentQuestion.getId_question(), id_iteration);
			}

		}
	}
	
	/**
	 * Scans every question whose critere_table mentions this question's code, and deletes their
	 * stored answers for this contact that name the current iteration when that iteration no
	 * longer meets the criterion. Such answers hold a row code, which filtreAnswerWithCritereTable
	 * treats as an iteration number.
	 */
	private void checkCritereTable(Question currentQuestion, int id_contact, int id_iteration) {

		String codeQuestAns = currentQuestion.getCode_question();
	    DBHelper db = new DBHelper(this);
	    List<Question> lisQuestUsed = new ArrayList<Question>();

	    for (Question question : listAllQuestion) {
	    	// This is a substring test, so the code "A1" also matches a criterion that mentions
	    	// "A12".
	    	if (question.getCritere_table().contains(codeQuestAns)) {
	    		lisQuestUsed.add(question);
	    	}
	    }

	    if (lisQuestUsed.size() > 0) {

	    	db.updateTableAnswerTemp(id_contact, this);

	    	for (Question quest : lisQuestUsed) {
	    		List<Answer> AnswerWithCritere = db.getAnwerByContactAndCodeQuestion(
	    				id_contact, quest.getCode_question());
	    		for (Answer ans : AnswerWithCritere) {
	    			if (Utils.isNumber(ans.getAnswer())) {
	    				// Only numeric answers equal to this iteration are re-checked. Answers
	    				// that point to other iterations are left alone.
	    				if (id_iteration == Integer.parseInt(ans.getAnswer())) {
	    					if (!db.isVerifyCritereTable(id_iteration, quest.getCritere_table(), id_contact)) {
	    						db.deleteAnswerForQuestionContact_(ans.getId_contact()+"", ans.getId_iteration()+"", ans.getId_question()+"");
		    				}
	    				}
	    			}
	    		}
	    	}
	    }		
	}

}
