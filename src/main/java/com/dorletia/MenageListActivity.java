/*
 * Lists surveyed children from the local database, lets the user narrow the list by district,
 * commune, fokontany, school, level, class, name and number, and opens the questionnaire for the
 * child the user confirms. onResume rebuilds the whole screen each time: it loads the cached child
 * list from the application, wires the three location pickers and the text filters, and hands the
 * list to updateView. updateView installs the adapter, the count label, the confirmation dialog
 * and scroll paging. The pickers, the Apply button, the dialog and FetchQuestion all share the
 * activity's string and flag fields, and FetchQuestion copies their current values into the Intent
 * for QuestionActivity.
 */
package com.dorletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletia.adapter.AutoCompleteArrayAdapter;
import com.dorletia.adapter.EnfantListAdapter;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.TableAnswerModel;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.utils.SurveyStatistic;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in plain fields that listeners write and later steps read, so a value picked
 * in one filter stays in effect until a watcher or another pick resets it.
 */
public class MenageListActivity extends Activity {
	/**
	 * Read from the launching Intent's extras and passed back to both HomeActivity and
	 * QuestionActivity.
	 */
	private int id_user;
	/**
	 * Set from db.getEnfantCount() in updateView and compared with the shown list size for the
	 * count label and for the end of paging; a confirmed dialog overwrites it with the visible
	 * list size.
	 */
	private int totalEnfant;
	
	//
	private String name="";
	/**
	 * Holds the code, not the label, of the chosen fokontany; its watcher resets it to "" when the
	 * field is emptied.
	 */
	private String FKT ="";
	/**
	 * Commune code from the commune picker; it is also the key filtreFKT uses to load fokontany
	 * for that commune.
	 */
	private String Kaominina ="";
	/**
	 * District code from the district picker; it is used to load communes and, when no commune is
	 * set, fokontany.
	 */
	private String Distrika ="";
	/**
	 * Holds whichever location code was applied last; on Apply it is overwritten with the
	 * fokontany, commune or district code, in that order of precedence.
	 */
	private String localisation="";
	/**
	 * Name filter typed by the user, with single quotes turned into spaces as each character is
	 * entered.
	 */
	private String Anarana ="";
	/**
	 * Copy of the school label taken when Apply is pressed, so the bundle can carry both this
	 * value and the child's own school.
	 */
	private String ecolevalue="";
	  private String niveauvalue="";
	private String classevalue="";
	/**
	 * Title view looked up in onResume; nothing else in this class writes to it.
	 */
	private TextView listeTitle;
	/**
	 * listEnfant is the list the ListView currently shows; filtering replaces it and paging
	 * appends to it.
	 */
	private List<ListViewHolder> listEnfant,listMenage;
	private EnfantListAdapter adapter;
	EditText FiltreNum;

	
	MISApplication app;
	private DBHelper db;
	/**
	 * Row offset of the last page fetched; it is reset to 0 on every resume and whenever the
	 * filter panel is closed.
	 */
	private int offset = 0;
	/**
	 * Static, so every instance shares the page size; onResume sets it to 10 and closing the
	 * filter panel sets it to 20.
	 */
	private static int LIMIT = 50;
	private int n=0;
	//
	private boolean filterFKT=false;
	private boolean filterKaominina=false;
	private boolean filterDistrict=false;
	//
	public int enquete;
	public int nonenquete;
	public int inexistant;
	public int complet;
	public int synchronise;
	//
	private boolean isFilterMode=false;
	/**
	 * Becomes true once the shown list reaches totalEnfant, which also stops paging until the
	 * filter panel is closed.
	 */
	private boolean isEnded=false;
	/**
	 * Chooses the branch in updateView: true keeps the list handed in, false queries answered
	 * households by name and localisation.
	 */
	private boolean isAllMenage=true;
	//---
		String ecole="";
		String niveau="";
		String classe="";
		String periode=""; 
		//---
		int nbrjour=0;
		String nbrjour1="";
		String nbrjour2="";
		//
		String num_menage="";
		/**
		 * Number filter typed in FiltreNum2, with quotes replaced by spaces; it is applied only
		 * when Apply is pressed.
		 */
		String numero="";
		// -----
		private int selectedEnfantId;
		private String selectedEnfantLabel;
		int position_enfant;
		
		/**
		 * The single quote that replacequotes swaps for a slash.
		 */
		String quote = "'";
		
		private AutoCompleteTextView autoComplFKT;
		private AutoCompleteTextView autoComplDis;
		private AutoCompleteTextView autoComplCom;
		EditText editNbrJour1,editNbrJour2;
		
	    Spinner spinnerNiveau,spinnerClasse,spinnerPeriode,spinnerEcoole;
	    // -----
	    Button appliquer;

		/**
		 * Result of isCores for the last confirmed child; it decides whether the day count comes
		 * from the database.
		 */
		boolean isCores=false;
		private EditText filteNom,filtreNumero;
	  
	  ScrollView scrollFiltre ;
	 /**
	  * Only removes the title bar; the layout and every listener are built in onResume, so they
	  * are rebuilt each time the screen comes back.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);     // Removes the Title Bar  
	       
	    }
	 /**
	  * Because setContentView runs here, each resume gives fresh, empty filter views while the
	  * filter fields above keep their previous values.
	  */
	 @Override                                        	
	    protected void onResume() {  	

	 	   super.onResume();
	        setContentView(R.layout.activity_main);
	        listeTitle=(TextView)findViewById(R.id.listeTitle);
	       spinnerNiveau= (Spinner)findViewById(R.id.spinnerNiveau);
	       spinnerClasse = (Spinner)findViewById(R.id.spinnerClasse);
	        spinnerPeriode = (Spinner)findViewById(R.id.spinnerPeriode);
	        // The school spinner is this screen's own; the layout keeps it hidden for the others.
	        spinnerEcoole = (Spinner)findViewById(R.id.spinnerEcole);
	        spinnerEcoole.setVisibility(View.VISIBLE);
	        editNbrJour1=(EditText)findViewById(R.id.editNbrJour);
	        editNbrJour2=(EditText)findViewById(R.id.editNbrJourmois2);
	        appliquer=(Button)findViewById(R.id.appliquer);
	        db = new DBHelper(this);
	        app = MISApplication.getInstance();
	        // Paging restarts from the first page on every resume, with a page size of 10.
	        LIMIT = 10;
	        offset = 0;
	  	      // Starts from the list cached in the application; a null cache becomes an empty list
	  	      // so the size checks below cannot fail.
	  	      listEnfant = app.getEnfantList();
	  	      if (listEnfant == null) listEnfant = new ArrayList<ListViewHolder>();
	  	      
	  	      // Update child status
	  	      db.updatestatusEnfant(); 
	  	      
	       	   // An empty list skips updateView, so the ListView gets no adapter, no click handler
	       	   // and no scroll paging until a filter is applied.
	       	   n= listEnfant.size();
	       	   if(listEnfant.size()>0){
	       		   updateView(listEnfant);
	       	   }
	       	    else
	       		    {
	       	   Toast.makeText(getApplicationContext(), "Aucun Enfant trouvé", Toast.LENGTH_SHORT).show();}
	     
	       	 // Without extras id_user keeps its previous value, which is 0 on a new instance.
	       	 Bundle intentExtras = getIntent().getExtras();
	        if(intentExtras != null)
	             id_user = intentExtras.getInt("id_user");
	        
	        // R.id.BackButton is the same view that is fetched again below as retourbutton; here
	        // it only gets the menu icon.
	        ImageView filtreMenu=(ImageView)findViewById(R.id.BackButton);
	        filtreMenu.setImageResource(R.drawable.menu);
	        
	        // District first, then commune, then fokontany: each picker's click handler clears the
	        // other pickers' text, so all three views must be looked up before any user selection.
	        filtreDistrict();	
			filtreCommune();		
			filtreFKT();
			
			FiltreNum = (EditText) findViewById(R.id.FiltreNum2);
			// Only onTextChanged does work here; unlike the name field, typing a number does not
			// set isFilterMode.
			FiltreNum.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			// here we listen changes made by the user when typing on CharSequence s
			public void onTextChanged(CharSequence s, int start, int before, int count) {	
				numero=s.toString(); 
				
				// Securisation query
				numero=numero.replace("'", " ");
			}
			});

			filteNom = (EditText) findViewById(R.id.FiltreNom);
			
			 // Menu principal
			
			ImageView logo = (ImageView) findViewById(R.id.Logo);
			// Returns to HomeActivity with CLEAR_TOP, carrying id_user so the home screen keeps
			// the logged-in user.
			logo.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putInt("id_user", id_user);
					
					Intent goToHomePage = new Intent(getApplicationContext(), HomeActivity.class);
					goToHomePage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					goToHomePage.putExtras(data);
					startActivity(goToHomePage);
				}
			});
			
			 final LinearLayout filtre=(LinearLayout)findViewById(R.id.filtreLayout);
					
			 final ImageView filtreButton=(ImageView)findViewById(R.id.FiltreButton);
			 
			 final GridLayout filterContainer = (GridLayout) findViewById(R.id.FilterGridLayout);
			 
			
			 scrollFiltre=(ScrollView)findViewById(R.id.scrollFiltre);
					
			final ImageButton retourbutton=(ImageButton)findViewById(R.id.BackButton);
			
			// Menu button: always hides the filter grid and then swaps between the filtre layout
			// and the scroll panel, changing the filter icon to match.
			retourbutton.setOnClickListener(new OnClickListener() {
													
				public void onClick(View v) {
					
					filterContainer.setVisibility(View.GONE);
						// For Menu
						
							
							if (filtre.getVisibility() == View.GONE)
							{scrollFiltre.setVisibility(View.GONE);
							filtre.setVisibility(View.VISIBLE);
							filtreButton.setImageResource(R.drawable.filtre_2);
							
							} else {
								filtre.setVisibility(View.GONE);
								scrollFiltre.setVisibility(View.VISIBLE);
								filtreButton.setImageResource(R.drawable.filtre);
							}
			}});
			// Filter button: it opens the filter grid, or, when the panel is already open, closes
			// it and resets the list to unfiltered paging.
			filtreButton.setOnClickListener(new OnClickListener() {
													
						public void onClick(View v) {
						// For Filter
							scrollFiltre.setVisibility(View.VISIBLE);
							if (filtre.getVisibility() == View.GONE)
								{
								
								filterContainer.setVisibility(View.VISIBLE);
								filtre.setVisibility(View.VISIBLE);
								
								filtreButton.setImageResource(R.drawable.filtre_2); }
								else {
									// ----
									filtre.setVisibility(View.GONE);
									filterContainer.setVisibility(View.GONE);
									
									
									filtreButton.setImageResource(R.drawable.filtre);
										
									// Emptying the three location fields makes their watchers
									// reset FKT, Kaominina and Distrika to "", so later queries
									// see no location.
									autoComplFKT.setText("");autoComplDis.setText("");autoComplCom.setText("");
									filteNom.setText("");
									isFilterMode=false;
									isEnded=false;
									// After the reset, paging restarts at offset 0 with pages of
									// 20 rows; if that first page is empty, the previous adapter
									// stays on screen.
									LIMIT = 20;
									offset= 0;
									listEnfant = db.getAllEnfantForView(LIMIT, offset);
									if(listEnfant.size()>0){
													updateView(listEnfant);
												}
									
									}
							
							}});
			  
			  
			  // Each keystroke stores the text in Anarana; a non-empty field also switches on
			  // filter mode, which halts scroll paging.
			  filteNom.addTextChangedListener(new TextWatcher() {

	    	        @Override
	    	        public void afterTextChanged(Editable s) {
	  	        	  
	    	        	// check Fields For Empty Values
	    	    		  
	    	  	        if (TextUtils.isEmpty(filteNom.getText())) {
	    	  	        	// Emptying the name field clears the name filter Anarana.
	    	  	        	Anarana="";
	    	  	        }
	    	  	        
	    	  	        
	    	  	        else{
	    	  	        
	    	  	        	isFilterMode=true;
		    		  			
	    	  	        }
	    	        	
	    	        }

	    	        @Override
	    	        public void beforeTextChanged(CharSequence s, int start,
	    	                int count, int after) {
	    	        }

	    	        @Override
	    	        public void onTextChanged(CharSequence s, int start,
	    	                int before, int count) {
	      	        	Anarana =s.toString();	
		    				
		    				// Securisation query
	      	        	Anarana=Anarana.replace("'", " ");
	    	                }
	    	    });
	    		      	    		
			  
	    		// Apply turns the picked labels into codes, records the label copies sent later to
	    		// QuestionActivity, and runs one query chosen by the first location that is set.
	    		appliquer.setOnClickListener(new View.OnClickListener() {

					 @Override
		                public void onClick(View v) {
						 
							ArrayList<TableAnswerModel> mListniveau = new ArrayList<TableAnswerModel>();
							
							// Each label is resolved through DBHelper; an unpicked spinner leaves
							// its label "", and that is what gets looked up.
							String code_niveau = db.getCodeNiveau(niveau);
							String code_ecole=db.getCodeEcole(ecole);
							String code_classe=db.getCodeClasse(classe);
		                	
		                	ecolevalue=ecole;
	              	        niveauvalue=niveau;
	              	        classevalue=classe;
	              	     
			   	        	int global=0;
	  	        			if (localisation.length()>0){global=1;}		
		                	
		    	  // The location precedence is fokontany, then commune, then district. If none is
		    	  // set, every child matching the name and number, and the school, level and class
		    	  // when a school is set, is listed.
		    	  if (! FKT.equals("")){
	    	  		
	    	  		
		  	        	localisation=FKT;
	    	  	      	// The fokontany and commune queries receive the school label ecolevalue,
	    	  	      	// while the district and school-only queries receive code_ecole.
	    	  	      	listEnfant = db.getAllEnfantFilterFKT(localisation,ecolevalue,code_niveau,code_classe,Anarana, numero);
	    	  	      	if(listEnfant.size()>0){
	    	  	      		// The flag records only that this filter produced rows; it is never
	    	  	      		// cleared here, even if a later Apply returns nothing.
	    	  	      		filterFKT=true;
		  	          }
	    	  	      	Log.e("Filter mode", ""+filterFKT);
			  	    	Log.e("Ecole", ""+ecole);
			  	    	Log.e("Niveau", ""+niveau);
			  	    	Log.e("classe", ""+classe);
	    	  	      		   		  	
	    	  	    		  		  	
	    	  				}
		    	  else if (! Kaominina.equals("")){
		    		  		    		  
		  	        	localisation=Kaominina; 
	    	  	      	listEnfant = db.getAllEnfantFilterCommune(localisation,ecolevalue,code_niveau,code_classe,Anarana, numero);
	    	  	      	if(listEnfant.size()>0){
	    	  	      			filterKaominina=true;
		  	          }
	    	  	      	Log.e("Filter mode KAOMININA", ""+filterKaominina);
			  	    	Log.e("Ecole", ""+ecole);
			  	    	Log.e("Niveau", ""+niveau);
			  	    	Log.e("classe", ""+classe);
	    	  	      		   		  	
	    	  	  
	    	  				}
		    	  
		    	  else if (! Distrika.equals("")){
		    		  
		  	        	localisation=Distrika; 
	    	  	      	listEnfant = db.getAllEnfantFilterDistrika(localisation,code_ecole,code_niveau,code_classe,Anarana, numero);
	    	  	      	if(listEnfant.size()>0){
	    	  	      			filterDistrict=true;
		  	          }
	    	  	      	Log.e("Filter mode", ""+filterDistrict);
	    	  			
	    	  	    		  		  	
	    	  	  
	    	  				}
		    	  else if (! ecole.equals("")){
	    	  	      	// School-only filter; the two trailing zeros are passed as-is to
	    	  	      	// getAllEnfantEcoleNiveauClasse.
	    	  	      	listEnfant = db.getAllEnfantEcoleNiveauClasse(Anarana, numero, code_ecole, code_classe, code_niveau, 0, 0);
	    	  				}
		    	  else {
	    	  	      	// No location and no school: the commune argument is "%" and only the name
	    	  	      	// and number narrow the result.
	    	  	      	listEnfant = db.getAllEnfantCommune("%", Anarana, numero);
	    	  				}
	           // updateView runs even for an empty result, so the count then reads 0 out of the
	           // total.
	           updateView(listEnfant);
	      }
					         }
	    	  
	        );
	       	   }
    	    
		  	   /**
		  	    * Installs a list on screen: it picks the list source, refreshes the total count
		  	    * label, builds a new adapter, and attaches the click dialog and the paging
		  	    * listener to the ListView.
		  	    */
		  	   private void updateView(List<ListViewHolder> listFilleGarcon) {
		  		
		  		// A new DBHelper replaces the field on every call.
		  		db = new DBHelper(this);
		  		if(isAllMenage){
		      	  
		      	  
		  			
		  			// When listFilleGarcon is null this branch only picks localisation and keeps the current
		  			// listEnfant.
		  			if(listFilleGarcon==null){
			  			
			  			if (! FKT.equals("")){
				  		
			  	        	localisation=FKT;
		    	  	           		   		  	
		    	  	    		  		  	
		    	  				}
			    	  else if (! Kaominina.equals("")){
			    		  		    		  
			  	        	localisation=Kaominina; 
							
			    	  	  
		    	  				}
			    	  
			    	  else if (! Distrika.equals("")){
			    		  
			  	        	localisation=Distrika;
							}	   	   
		  		  }else{
		  			  
		  			  // With isAllMenage true the passed list becomes listEnfant, so later clicks
		  			  // and paging work on that same list object.
		  			  listEnfant = listFilleGarcon;
		  		  }
		  		
		  }
		      	  
		  else{
		      	  
		      	  // Here the fallback for localisation is Distrika even when it is "", and the
		      	  // list is reloaded from answered households for name and localisation.
		      	  if(listFilleGarcon==null){
			  			
			  			if (! FKT.equals("")){
				  		
			  	        	localisation=FKT;
		    	  	           		   		  	
		    	  	    		  		  	
		    	  				}
			    	  else if (! Kaominina.equals("")){
			    		  		    		  
			  	        	localisation=Kaominina; 
							
			    	  	  
		    	  				}
			    	  
			    	  else {
			    		  
			  	        	localisation=Distrika;
							}	   	   
		  	    	
		      	 listEnfant = db.getAnsweredMenageForView(name, localisation);
		  		  }else{
		  			  
		  			  listEnfant = listFilleGarcon;
		  		  }
		  		
		  }
		  	  
			// The label shows "shown/total", e.g. 10 of 250 reads "10/250"; once all 250 are shown
			// it reads just "250".
			totalEnfant = db.getEnfantCount();
			final TextView nbre = (TextView) findViewById(R.id.menagecount);
			nbre.setVisibility(TextView.VISIBLE);
			if(listEnfant.size()== (totalEnfant))
			{
				nbre.setText(String.valueOf(listEnfant.size())); 
				nbre.setTextColor(Color.WHITE);
			}
				else{
					nbre.setText(String.valueOf(listEnfant.size()) + "/" + totalEnfant); 
					nbre.setTextColor(Color.WHITE);
				}
			

				// A fresh adapter is built each time rather than updating the old one.
				adapter = new EnfantListAdapter(this, listEnfant);
			
			final ListView list = (ListView) findViewById(R.id.listContact);
			
			list.setAdapter(adapter);
			// A tap asks for confirmation; only "Oui" reads the day fields and may start
			// FetchQuestion.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {

						String title="Voulez-vous effectuer l'enquête sur l'enfant\n" +listEnfant.get(position).getLabel();
							
							String message =title + " ? ";
	                        AlertDialog.Builder builder = new AlertDialog.Builder(MenageListActivity.this); 
	                        builder.setTitle("Enquête");
	                        builder.setMessage(message);

	                        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int which) {
	                                // From here totalEnfant equals the visible list size, which
	                                // changes both the count label and the end-of-paging test
	                                // until updateView recomputes it.
	                                totalEnfant = listEnfant.size();
	                                selectedEnfantId = listEnfant.get(position).getId();
	                                selectedEnfantLabel = listEnfant.get(position).getLabel();
	                                nbrjour1 = editNbrJour1.getText().toString();
	                                nbrjour2 = editNbrJour2.getText().toString();
	                                
	                                Log.d("TAG", "Value nbre jour 1"+nbrjour1);
                                	Log.d("TAG", "Value nbre jour 2"+nbrjour2);
                                
	                                // These lookups replace the spinner choices with the child's
	                                // own household, school, class and level, so the bundle
	                                // describes the chosen child.
	                                num_menage = db.getNumMenageByIdEnfant(selectedEnfantId);
	                                ecole=db.getEcoleByIdEnfant(selectedEnfantId);
	                                classe=db.getClasseByIdEnfant(selectedEnfantId);
	                                niveau=db.getNiveauIdEnfant(selectedEnfantId);
	                                position_enfant=position;
	                                isCores = isCores(selectedEnfantId);
	                                int statut = listEnfant.get(position).getStatus();
	                                
	                                // For a child where isCores is true or status is 2, the day
	                                // count is read from the database instead of being summed from
	                                // the two fields.
	                                if(isCores || statut==2)
	                                {
	                                	nbrjour =db.getNbJourClasse(selectedEnfantId);
	                                	Log.e("NOMBRE JOUR COMPLETED", ""+nbrjour);
	                                	if((!nbrjour1.isEmpty() && Integer.parseInt(nbrjour1)>30) || (!nbrjour2.isEmpty() && Integer.parseInt(nbrjour2)>30))
	                                	{
	                                		 Toast.makeText(getApplicationContext(), "Le nombre de jour de classe est invalide", Toast.LENGTH_SHORT).show();
	                                	}
                                	
	                                	new FetchQuestion().execute();
	                                }
	                                 
	                                else {
	                                // Both day fields are required here; each must be 30 or less,
	                                // and their sum becomes nbrjour, e.g. 18 and 22 give 40.
	                                if (!editNbrJour1.getText().toString().isEmpty()
	                                		&& !editNbrJour2.getText().toString().isEmpty()) 
                                	{

		                                if(Integer.parseInt(nbrjour1)>30 || Integer.parseInt(nbrjour2)>30)
		                                {
		                                	 Toast.makeText(getApplicationContext(), "Le nombre de jour de classe est invalide", Toast.LENGTH_SHORT).show();
		                                }
		                                else {
		                                	int jour1=0,jour2 = 0;
		                                	 jour1= Integer.parseInt(nbrjour1);
		                                	 jour2=Integer.parseInt(nbrjour2);
		                                	 Log.d("TAG", "integer nb jour1"+jour1);
		                                	 Log.d("TAG", "integer nb jour2"+jour2);
		                                	nbrjour = jour1 + jour2;

		                                	new FetchQuestion().execute();
		                                
		                                }
                                	}
	                                else {
	                                	 Toast.makeText(getApplicationContext(), "Champ Nombre de jour de classe Obligatoire ", Toast.LENGTH_SHORT).show();
	                                }
	                                }
	                              }
	                        });
	                        // "Non" leaves every field untouched; the dialog just closes.
	                        builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                            }
	                        });

	                        AlertDialog alert = builder.create();
	                        alert.show();
						
		

				}

	
			});
			
			
			 // Adapter for pagination
		     list.setOnScrollListener(new OnScrollListener() 
		     {
		    		
			 	@Override
			 	public void onScrollStateChanged(AbsListView view, int scrollState) { 
				}

				private int mLastFirstVisibleItem;

				// Loads the next page when the last row becomes visible, but only outside filter
				// mode and before the end is reached.
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					mLastFirstVisibleItem=firstVisibleItem;
						if(!isFilterMode && !isEnded) {
					if(firstVisibleItem + visibleItemCount == totalItemCount)
			        {

					// Example with LIMIT 10: the first trigger moves offset from 0 to 10, appends
					// the rows fetched at offset 10, and setSelection(0) puts the list back at
					// offset minus LIMIT.
					offset +=LIMIT;

					LoadingView.showProgress(MenageListActivity.this, null, null);
								    			
					// New rows are appended to listEnfant, then a new adapter is set; the
					// selection call afterwards keeps the view near the earlier rows instead of
					// the top of the new adapter's data.
					listEnfant.addAll(db.getAllEnfantForView(LIMIT, offset));
					adapter = new EnfantListAdapter(MenageListActivity.this, listEnfant);
					list.setAdapter(adapter);
				    list.setSelection(offset-LIMIT);
				    
				    final TextView nbre = (TextView) findViewById(R.id.menagecount);
					nbre.setVisibility(TextView.VISIBLE);
					if(listEnfant.size()== (totalEnfant))
					{nbre.setText(String.valueOf(listEnfant.size()));
									nbre.setTextColor(Color.WHITE);}
					else{nbre.setText(String.valueOf(listEnfant.size()) + "/" + totalEnfant);
										nbre.setTextColor(Color.WHITE);}
					LoadingView.hideProgress();
					// Paging stops for good once the list size equals totalEnfant, e.g. 250 of
					// 250.
					if(listEnfant.size()==totalEnfant)
					{isEnded=true;}
			        }
				
			}
					
				}
	}) ;
	 }
		 
		
	   
		 /**
		  * Fetches lookup rows of one kind ("district", "commune" or "fokontany") narrowed by a
		  * parent code; the three filter builders use it to fill their pickers.
		  */
		 private ArrayList<TableAnswerModel> getTableAnswer(String name, String code) {
				db = new DBHelper(this);
				return db.getAllTableAnswerOfNameAndCode(name, code);
			}
		 
		
		 

		 /**
		  * Builds the district picker from all districts. A pick sets the district code, clears
		  * commune and fokontany, and fills the school spinner from the district label; the
		  * school, level and class spinners then fill each other in cascade.
		  */
		 private void filtreDistrict() {
				  
				ArrayList<TableAnswerModel>list=getTableAnswer("district","");
				autoComplDis =(AutoCompleteTextView) findViewById(R.id.AutoComplDistrika);
		       
				final AutoCompleteArrayAdapter adapterDis = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, list);
		      autoComplDis.setAdapter(adapterDis);
		      autoComplDis.setOnItemClickListener(new OnItemClickListener() {
		          @Override
		          public void onItemClick(AdapterView<?> parent, View view, int position, long Id) {
		            // The adapter item carries both a code, stored for queries, and a label, shown
		            // in the field.
		            Distrika = adapterDis.getItem(position).getCode();
		            localisation=Distrika;
		            // Clearing the commune and fokontany text also fires their watchers; the codes
		            // are reset here anyway, so the order does not matter.
		            Kaominina="";FKT="";autoComplCom.setText("");autoComplFKT.setText("");
		            // Setting the label makes the field non-empty, so the district watcher turns
		            // filter mode on.
		            autoComplDis.setText(adapterDis.getItem(position).getLibelle());
		            
		     
		            ArrayList<String> mListEcole = new ArrayList<String>();
					
				     mListEcole =db.getEcoleHasDistrictBeginForView(adapterDis.getItem(position).getLibelle());
				     ArrayAdapter<String> ecoleAdapters = new ArrayAdapter<String>(MenageListActivity.this,
								android.R.layout.simple_spinner_item,mListEcole);
				     ecoleAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerEcoole.setAdapter(ecoleAdapters);						
						// Each school pick rebuilds the level spinner and its listener, and each
						// level pick rebuilds the class and period spinners, so a change higher up
						// discards the choices below it.
						spinnerEcoole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			                public void onItemSelected(AdapterView<?> adapter,
		                        View v, int i, long lng) {

									ecole = adapter.getSelectedItem().toString();
									// As a regex replacement, "\\\\" yields one backslash, so a
									// school label such as "N'Dri" becomes "N\Dri".
									ecole = ecole.replaceAll("'","\\\\");
									
									// An empty school label leaves the level, class and period
									// spinners as they were.
									if(!ecole.equals("")){
										ArrayList<String> listeniveau = new ArrayList<String>();
										listeniveau =db.getNiveauHasFokontanyBeginForView(ecole);
										ArrayAdapter<String> sNiveaus = new ArrayAdapter<String>(MenageListActivity.this,
												android.R.layout.simple_spinner_item,listeniveau);
										
										sNiveaus
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										spinnerNiveau.setAdapter(sNiveaus);

										spinnerNiveau
												.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

													public void onItemSelected(AdapterView<?> adapter,
															View v, int i, long lng) {

														niveau = adapter.getSelectedItem().toString();
														if(!niveau.equals("")){
															ArrayList<String> listeClasse = new ArrayList<String>();
															listeClasse =db.getClasseHasFokontanyBeginForView(niveau);
															ArrayAdapter<String> sClasse = new ArrayAdapter<String>(MenageListActivity.this,
																	android.R.layout.simple_spinner_item,listeClasse);
															
															sClasse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
															spinnerClasse.setAdapter(sClasse);
															spinnerClasse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

																// i pour position
																public void onItemSelected(AdapterView<?> adapter,
																		View v, int i, long lng) {

																	classe = adapter.getSelectedItem().toString();
																}
																
																@Override
																public void onNothingSelected(
																		AdapterView<?> parent) {
																}
															});
														}
														// Periode
														
														SharedPreferences preferences=getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
	 										            if(preferences.contains("userlang"))
	 										            {
	 										            	preferences.getString("userlang", "");
	 										            }
	 										            
	 										          List<String> listPeriodes=new ArrayList<String>();
	 										            // The period list is always requested with "fr".
	 										            listPeriodes=db.getPeriodeHasFokontanyBeginForView("fr");
	 										           ArrayAdapter<String> periodeAdapters=new ArrayAdapter<String>(MenageListActivity.this,android.R.layout.simple_spinner_item,listPeriodes);
	 										           periodeAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 									   				spinnerPeriode.setAdapter(periodeAdapters);						
	 									   				spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	 		
	 										                public void onItemSelected(AdapterView<?> adapter,
	 										                        View v, int i, long lng) {
	 																periode = adapter.getSelectedItem().toString();
	 																
	 												}

	 												@Override
	 												public void onNothingSelected(
	 														AdapterView<?> parent) {}

	 										});		
														
														
													}
													
													@Override
													public void onNothingSelected(
															AdapterView<?> parent) {
													}
												});
										
										
												
									}
							
								
									
								}
								
								public void onNothingSelected(
										AdapterView<?> parent) {}
							});
			
			}
		        });
		      
       
		      // Emptying the field clears the district code; typing anything switches on filter
		      // mode, which stops scroll paging.
		      autoComplDis.addTextChangedListener(new TextWatcher() {

	    	        @Override
	    	        public void afterTextChanged(Editable s) {
	  	        	  
	    	        	// check Fields For Empty Values
	    	    		  
	    	  	        if (TextUtils.isEmpty(autoComplDis.getText())) {
	    	  	        	Distrika="";
	    	  	        }
	    	  	        
	    	  	        
	    	  	        else{
	    	  	        
	    	  	        	isFilterMode=true;
		    		  			
	    	  	        }
	    	        	
	    	        }

	    	        @Override
	    	        public void beforeTextChanged(CharSequence s, int start,
	    	                int count, int after) {
	    	        }

	    	        @Override
	    	        public void onTextChanged(CharSequence s, int start,
	    	                int before, int count) {
	      	        	
	      	        	
	    	                }
	    	    });
		  }
		 
		 /**
		  * Builds the fokontany picker from the commune code when one is set, otherwise from the
		  * district code. It is called once from onResume and again after each commune pick, and
		  * each call replaces the adapter and listeners.
		  */
		 private void filtreFKT() {
				ArrayList<TableAnswerModel>listFKT;
				
				 listFKT=new ArrayList<TableAnswerModel>();
			      if (! Kaominina.equals("")){
					  
					  listFKT=getTableAnswer("fokontany",Kaominina);
					  	        	
					  	        	
		    	  				}
			     else {		  
							  listFKT=getTableAnswer("fokontany",Distrika);
						  
				    	  				  	    				  
		  	     }
				autoComplFKT =(AutoCompleteTextView) findViewById(R.id.AutoComplFKT);
		       
				final AutoCompleteArrayAdapter adapterFKT = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, listFKT);
		      autoComplFKT.setAdapter(adapterFKT);
		      autoComplFKT.setOnItemClickListener(new OnItemClickListener() {
		          @Override
		          public void onItemClick(AdapterView<?> parent, View view, int position, long Id) {
		            // Only the fokontany code is set; the commune and district codes stay as they
		            // are, but Apply gives FKT precedence over both.
		            FKT = adapterFKT.getItem(position).getCode();
		            localisation=FKT;
		            Log.d("FOKONTANY", FKT);
		            autoComplFKT.setText(adapterFKT.getItem(position).getLibelle());
		            
		     
		            ArrayList<String> mListEcole = new ArrayList<String>();
					
				     // Schools are looked up by the fokontany label, not its code.
				     mListEcole =db.getEcoleHasFokontanyBeginForView(adapterFKT.getItem(position).getLibelle());
				     ArrayAdapter<String> ecoleAdapters = new ArrayAdapter<String>(MenageListActivity.this,
								android.R.layout.simple_spinner_item,mListEcole);
				    ecoleAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerEcoole.setAdapter(ecoleAdapters);						
						spinnerEcoole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			                public void onItemSelected(AdapterView<?> adapter,
		                        View v, int i, long lng) {

									ecole = adapter.getSelectedItem().toString();
									ecole = ecole.replaceAll("'","\\\\");
									
									if(!ecole.equals("")){
										n= listEnfant.size();
										ArrayList<String> listeniveau = new ArrayList<String>();
										listeniveau =db.getNiveauHasFokontanyBeginForView(ecole);
										ArrayAdapter<String> sNiveaus = new ArrayAdapter<String>(MenageListActivity.this,
												android.R.layout.simple_spinner_item,listeniveau);
										
										sNiveaus
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										spinnerNiveau.setAdapter(sNiveaus);

										spinnerNiveau
												.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

													public void onItemSelected(AdapterView<?> adapter,
															View v, int i, long lng) {

														niveau = adapter.getSelectedItem().toString();
														if(!niveau.equals("")){
															
															ArrayList<String> listeClasse = new ArrayList<String>();
															listeClasse =db.getClasseHasFokontanyBeginForView(niveau);
															ArrayAdapter<String> sClasse = new ArrayAdapter<String>(MenageListActivity.this,
																	android.R.layout.simple_spinner_item,listeClasse);
															
															sClasse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
															spinnerClasse.setAdapter(sClasse);
															spinnerClasse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

																// i pour position
																public void onItemSelected(AdapterView<?> adapter,
																		View v, int i, long lng) {

																	classe = adapter.getSelectedItem().toString();
																}
																@Override
																public void onNothingSelected(
																		AdapterView<?> parent) {
																}
															});
														}
														// Periode
														
														SharedPreferences preferences=getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
	 										            if(preferences.contains("userlang"))
	 										            {
	 										            	preferences.getString("userlang", "");
	 										            }
	 										            
	 										          List<String> listPeriodes=new ArrayList<String>();
	 										            listPeriodes=db.getPeriodeHasFokontanyBeginForView("fr");
	 										           ArrayAdapter<String> periodeAdapters=new ArrayAdapter<String>(MenageListActivity.this,android.R.layout.simple_spinner_item,listPeriodes);
	 										            periodeAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 									   				spinnerPeriode.setAdapter(periodeAdapters);						
	 									   				spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	 		
	 										                public void onItemSelected(AdapterView<?> adapter,
	 										                        View v, int i, long lng) {
	 																periode = adapter.getSelectedItem().toString();
	 																
	 												}

	 												@Override
	 												public void onNothingSelected(
	 														AdapterView<?> parent) {}

	 										});		
														
														
													}
													@Override
													public void onNothingSelected(
															AdapterView<?> parent) {
													}
												});
										
										
												
										
							
								
									
								}
								
								}
								public void onNothingSelected(
										AdapterView<?> parent) {}
							});
			}
		        });
		      
       
		      // Emptying the field clears FKT, so Apply falls back to the commune or district.
		      autoComplFKT.addTextChangedListener(new TextWatcher() {

	    	        @Override
	    	        public void afterTextChanged(Editable s) {
	  	        	  
	    	        	// check Fields For Empty Values
	    	    		  
	    	  	        if (TextUtils.isEmpty(autoComplFKT.getText())) {
	    	  	        	FKT="";
	    	  	        }
	    	  	        
	    	  	        
	    	  	        else{
	    	  	        
	    	  	        	isFilterMode=true;
		    		  			
	    	  	        }
	    	        	
	    	        }

	    	        @Override
	    	        public void beforeTextChanged(CharSequence s, int start,
	    	                int count, int after) {

	    	        	
	    	        }

	    	        @Override
	    	        public void onTextChanged(CharSequence s, int start,
	    	                int before, int count) {

	    	                }
	    	    });
		  }
		 
		 /// FILTER KAOMININA
		 private void filtreCommune() {
			  // The commune list is built from Distrika as it stands when onResume runs; the
			  // district picker's click handler does not rebuild this list.
			  ArrayList<TableAnswerModel>listCommune=getTableAnswer("commune",Distrika);
			  autoComplCom =(AutoCompleteTextView) findViewById(R.id.AutoComplKaominina);
		       
				final AutoCompleteArrayAdapter adapterCommune = new AutoCompleteArrayAdapter(this, R.layout.spinner_list_row, listCommune);
		      autoComplCom.setAdapter(adapterCommune);
		      
		      autoComplCom.setOnItemClickListener(new OnItemClickListener() {
		          @Override
		          public void onItemClick(AdapterView<?> parent, View view, int position, long Id) {
		            // A commune pick clears the fokontany, then rebuilds the fokontany list for
		            // this commune; filtreFKT must run after Kaominina is set, because it reads
		            // that field.
		            Kaominina = adapterCommune.getItem(position).getCode();
		            localisation=Kaominina;
		            FKT="";autoComplFKT.setText("");
		            filtreFKT();
		            autoComplCom.setText(adapterCommune.getItem(position).getLibelle());
		            // name is the first argument of the answered-household query in updateView's
		            // isAllMenage=false branch.
		            name="commune";
		            n= listEnfant.size();
		     
		            ArrayList<String> mListEcole = new ArrayList<String>();
					
				     // Schools are looked up by the commune label.
				     mListEcole =db.getEcoleHasCommuneBeginForView(adapterCommune.getItem(position).getLibelle());
				     ArrayAdapter<String> ecoleAdapters = new ArrayAdapter<String>(MenageListActivity.this,
								android.R.layout.simple_spinner_item,mListEcole);
				     ecoleAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerEcoole.setAdapter(ecoleAdapters);						
						spinnerEcoole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			                public void onItemSelected(AdapterView<?> adapter,
		                        View v, int i, long lng) {

									ecole = adapter.getSelectedItem().toString();
									ecole = ecole.replaceAll("'","\\\\");
									
									if(!ecole.equals("")){
										n= listEnfant.size();
										ArrayList<String> listeniveau = new ArrayList<String>();
										listeniveau =db.getNiveauHasFokontanyBeginForView(ecole);
										ArrayAdapter<String> sNiveaus = new ArrayAdapter<String>(MenageListActivity.this,
												android.R.layout.simple_spinner_item,listeniveau);
										
										sNiveaus
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										spinnerNiveau.setAdapter(sNiveaus);

										spinnerNiveau
												.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

													public void onItemSelected(AdapterView<?> adapter,
															View v, int i, long lng) {

														niveau = adapter.getSelectedItem().toString();
														n= listEnfant.size();
														if(!niveau.equals("")){
															
															ArrayList<String> listeClasse = new ArrayList<String>();
															listeClasse =db.getClasseHasFokontanyBeginForView(niveau);
															ArrayAdapter<String> sClasse = new ArrayAdapter<String>(MenageListActivity.this,
																	android.R.layout.simple_spinner_item,listeClasse);
															
															sClasse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
															spinnerClasse.setAdapter(sClasse);
															spinnerClasse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

																// i pour position
																public void onItemSelected(AdapterView<?> adapter,
																		View v, int i, long lng) {

																	classe = adapter.getSelectedItem().toString();
																}
																@Override
																public void onNothingSelected(
																		AdapterView<?> parent) {
																}
															});
														}
														// Periode
														
														SharedPreferences preferences=getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
	 										            if(preferences.contains("userlang"))
	 										            {
	 										            	preferences.getString("userlang", "");
	 										            }
	 										            
	 										          List<String> listPeriodes=new ArrayList<String>();
	 										            listPeriodes=db.getPeriodeHasFokontanyBeginForView("fr");
	 										           ArrayAdapter<String> periodeAdapters=new ArrayAdapter<String>(MenageListActivity.this,android.R.layout.simple_spinner_item,listPeriodes);
	 										            periodeAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	 									   				spinnerPeriode.setAdapter(periodeAdapters);						
	 									   				spinnerPeriode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	 		
	 										                public void onItemSelected(AdapterView<?> adapter,
	 										                        View v, int i, long lng) {
	 																periode = adapter.getSelectedItem().toString();
	 																
	 												}

	 												@Override
	 												public void onNothingSelected(
	 														AdapterView<?> parent) {}

	 										});		
														
														
													}
													@Override
													public void onNothingSelected(
															AdapterView<?> parent) {
													}
												});
										
										
												
									}
									// In the commune path, every school selection redraws the
									// current listEnfant through updateView, even before Apply is
									// pressed.
									updateView(listEnfant);
									
								}
								
								public void onNothingSelected(
										AdapterView<?> parent) {}
							});

			}
		        });
		      // Emptying the field clears Kaominina; after that, filtreFKT built again would load
		      // fokontany by district.
		      autoComplCom.addTextChangedListener(new TextWatcher() {

	    	        @Override
	    	        public void afterTextChanged(Editable s) {
	  	        	  
	    	        	// check Fields For Empty Values
	    	    		  
	    	  	        if (TextUtils.isEmpty(autoComplCom.getText())) {
	    	  	        	Kaominina="";
	    	  	        }
	    	  	        
	    	  	        
	    	  	        else{
	    	  	        
	    	  	        	isFilterMode=true;
		    		  			
	    	  	        }
	    	        	
	    	        }

	    	        @Override
	    	        public void beforeTextChanged(CharSequence s, int start,
	    	                int count, int after) {

	    	        	
	    	        }

	    	        @Override
	    	        public void onTextChanged(CharSequence s, int start,
	    	                int before, int count) {

	    	                }
	    	    });
		      
		  }
		 
		 // Replace quotes
		 
		    public String replacequotes(String code)
		    {
		   	 // quote holds a single quote, so "N'Dri" becomes "N/Dri".
		   	 return code.replace(quote, "/");
		    }
		 
		 
		  /**
		   * True only when DBHelper.isCores returns the same id that was passed in.
		   */
		  public boolean isCores(int id_enfant) {
				return (db.isCores(id_enfant) == id_enfant);
			}
		 
		    /**
		     * Shows the loading overlay, copies the current selection and filter fields into a
		     * Bundle, starts QuestionActivity from doInBackground, and hides the overlay in
		     * onPostExecute; it reads the fields at run time, not when the task is created.
		     */
		    private class FetchQuestion extends AsyncTask<Void, Integer, Void> {

		        @Override
		        protected void onPreExecute() {
		            super.onPreExecute();
		            LoadingView.showProgress(MenageListActivity.this, null, null);
		        }

		        @Override
		        protected Void doInBackground(Void... params) {
		        	 // The keys below are the contract with QuestionActivity: child id and label,
		        	 // user, school, level, class, period, day counts, household, location codes,
		        	 // filter texts, list position and filter flags.
		        	 Bundle myData = new Bundle();
	  		           myData.putInt("id_enfant",  selectedEnfantId);
		                myData.putInt("id_user", id_user);
		                myData.putString("nom_enfant", selectedEnfantLabel);
		                myData.putString("periode", periode);
		                myData.putString("ecole", ecole);
		                myData.putString("ecolevalue", ecolevalue);
		                myData.putString("niveauvalue", niveauvalue);
		                myData.putString("classevalue", classevalue);
		                myData.putString("niveau", niveau);
		                myData.putString("classe", classe);
		                // nbrjour travels as a String, while nbrjour1 and nbrjour2 carry the raw
		                // field texts.
		                myData.putString("nbrjour", String.valueOf(nbrjour));
		                myData.putString("nbrjour1", nbrjour1);
		                myData.putString("nbrjour2", nbrjour2);
		                myData.putString("num_menage", num_menage);
		                myData.putString("Fokontany", FKT);
		                myData.putString("Commune", Kaominina);
		                myData.putString("District", Distrika);
		                myData.putString("nomvalue", Anarana);
		                myData.putString("numvalue", numero);
		                myData.putInt("position_enfant", position_enfant);
		                myData.putBoolean("isFilterMode", isFilterMode);
		                myData.putBoolean("FilterFKT", filterFKT);
		                myData.putBoolean("FilterCOM", filterKaominina);
		                myData.putBoolean("FilterDIS", filterDistrict);
		                Intent next = new Intent(getApplicationContext(), QuestionActivity.class);
		                next.putExtras(myData);
		                
		                SharedPreferences preferences=getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
	                	
			            if(preferences.contains("userlang"))
			            {
			            	preferences.getString("userlang", "");
			            	
			            }
			            
		                	startActivity(next);
		                return null;
		        }

		        @Override
		        protected void onPostExecute(Void result) {
		        	LoadingView.hideProgress();
		        	
		        }
		    }

		    /**
		     * Writes the statistics file through SurveyStatistic in the background, behind the
		     * loading overlay, and shows a success toast once it finishes.
		     */
		    private class WriteFileTask extends AsyncTask<Void, Integer, Void> {

		        @Override
		        protected void onPreExecute() {
		            super.onPreExecute();
		            LoadingView.showProgress(MenageListActivity.this, null, null);
		        }

		        @Override
		        protected Void doInBackground(Void... params) {
		        	SurveyStatistic.CreateStatisticFile(MenageListActivity.this);
		            return null;
		        }

		        @Override
		        protected void onPostExecute(Void result) {
		        	LoadingView.hideProgress();
		        	Toast.makeText(MenageListActivity.this, "Fichier statistique généré avec succès", Toast.LENGTH_LONG).show();
		        }
		    }
}
