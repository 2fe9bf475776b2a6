/*
 * Screen that lists answered children from the local database and sends each child's answers to
 * the synchronisation web service, one request after another. answeredMenageIdList holds the ids
 * still chosen for sending, and currentSynchroIdx points at the next one to send. Tapping a row
 * drops that id from the list and moves the index so it keeps pointing at the same next child. The
 * popup built by showSynchroDlg starts or resumes a run through synchronizeAnswers, which posts
 * one child's answers with RunTask. taskCompletionResult then advances the index, records a
 * failure when the reply lacks the expected fields, and sends the next child until the list ends
 * or stop is pressed. writeFile appends each request and reply to a log file named from the moment
 * the screen was created.
 */
package com.dorletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletia.adapter.SynchroMenageListAdapter;
import com.dorletia.models.ListViewHolder;
import com.dorletia.models.Menage;
import com.dorletia.utils.DBHelper;
import com.dorletia.utils.LoadingView;
import com.dorletia.utils.Utils;
import com.dorletia.ws.RunTask;
import com.dorletia.ws.TaskInterface;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SynchroListActivity extends Activity implements TaskInterface {

	private DBHelper db;
	/**
	 * Index in answeredMenageIdList of the next child to send. It is 0 before a run and is reset
	 * to 0 when a run ends, so resume is offered only for a run left partway.
	 */
	private int currentSynchroIdx;
	/**
	 * Id of the child whose request was sent last, or -1 once errors have been shown.
	 * taskCompletionResult uses it to name a failure and to tell whether that child is still in
	 * the list.
	 */
	private int currentEnfantId = -1;
	private int id_user;
	private int questionnaire_id;
	private ListView list;
	private SynchroMenageListAdapter adapter;
	private PopupWindow popupWindow;
	private TextView progression;
	ScrollView errorContainer;
    LinearLayout progressionContainer;
	private Button start,resume,stop;
    /**
     * Checked only when a reply arrives, so the request already sent still completes and its reply
     * is still counted.
     */
    private boolean isStopped = false;
	private Button afficherError;
	/**
	 * Maps a failed child id, as text, to the name read from the database. A repeated id
	 * overwrites its entry, but synchroErrorCount counts every failure.
	 */
	private HashMap<String, String> errorMap=new HashMap<String, String>();
	private List<Integer> answeredMenageIdList;
	String logFileName = "";
	private int synchroErrorCount = 0 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_synchro_list);
		list = (ListView) findViewById(R.id.listMenage);
		db = new DBHelper(this);
		currentSynchroIdx = 0 ;
		// If a key is missing from MIS_Prefs, its field keeps the default 0.
		SharedPreferences settings = getSharedPreferences("MIS_Prefs", MODE_PRIVATE);
		if (settings.contains("id_questionnaire"))
			questionnaire_id = settings.getInt("id_questionnaire", 0);
		if (settings.contains("id_user"))
			id_user = settings.getInt("id_user", 0);
		Date debutDate =  new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
		String currentDateAndTime = sdf.format(debutDate);
		// The pattern uses dashes instead of colons, giving Synchro.Cores<day-month-year
		// hour-minute-second>.txt. Each opening of the screen therefore logs to its own file.
		logFileName = "Synchro." +"Cores" +currentDateAndTime +".txt";

		// The id list sets the sending order and is edited by row taps; the row list only feeds
		// the adapter.
		answeredMenageIdList = db.getAllAnsweredMenageId();
		List<ListViewHolder> menageList = db.getAllAnsweredMenageForView();
		updateView(menageList);

		ImageButton backButton = (ImageButton)findViewById(R.id.BackButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BackToHome();
			}
		}) ;

		final Button synchroButton = (Button) findViewById(R.id.SynchroniserButton);
		synchroButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Utils.isNetworkAvailable(SynchroListActivity.this)){
					showSynchroDlg(SynchroListActivity.this, "");
				}else{
					Toast.makeText(SynchroListActivity.this, "Non disponible en mode hors ligne", Toast.LENGTH_SHORT).show();
				}
			}
		}) ;
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity back to the top and closes the
	 * activities above it, and id_user is handed back in the extras.
	 */
	private void BackToHome() {
		Bundle args = new Bundle();
		args.putInt("id_user", id_user);
		Intent home = new Intent(this.getApplicationContext(), HomeActivity.class);
		home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		home.putExtras(args);
		startActivity(home);
	}
	
	private void updateView(final List<ListViewHolder> menageList) {
		adapter = new SynchroMenageListAdapter(this, menageList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ListViewHolder menage = menageList.get(position);
				// place is read before removal and is -1 if an earlier tap already removed the id.
				// Example: ids [7,8,9] with index 2 (next is 9). Tapping 7 (place 0) leaves [8,9]
				// and the index drops to 1, which still points at 9.
				int place = answeredMenageIdList.indexOf(menage.getId());
				// Statuses 2, 3 and 4 all set the row to 1 and drop its id. Any other status,
				// including 1, changes nothing, so a row left out cannot be tapped back in.
				if (menage.getStatus() == 3 || menage.getStatus() == 2) {
					menage.setStatus(1);
					answeredMenageIdList.remove((Integer)menage.getId());
				} else if (menage.getStatus() == 2) {
					answeredMenageIdList.remove((Integer)menage.getId());
				} else if (menage.getStatus() == 4) {
					menage.setStatus(1);
					answeredMenageIdList.remove((Integer)menage.getId());
				}
				// A child left out before the next one to send moves that one a place down the list.
				if (place >= 0 && place < currentSynchroIdx && !answeredMenageIdList.contains(menage.getId()))
					currentSynchroIdx--;
				menageList.set(position, menage);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private void showMessage(String msg){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Info");
		dialog.setMessage(msg);
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		dialog.show();
	}
	/**
	 * Builds a new popup on each opening and stores its buttons in fields, so later replies update
	 * the popup that was built last.
	 */
	public void showSynchroDlg(Activity context, String message) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.synchro_popup, null);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);        
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

		progression = (TextView)popupView.findViewById(R.id.progress);
		// More than one child gets the plural wording. Zero or one gets the singular, and with
		// zero the start button is hidden because there is nothing to send.
		if(answeredMenageIdList.size()>1){
			progression.setText(answeredMenageIdList.size()+" enfants à synchroniser");

		}else{
			if(answeredMenageIdList.size()<=0){
				popupView.findViewById(R.id.start).setVisibility(View.GONE);
			}
			progression.setText(answeredMenageIdList.size()+" enfant à synchroniser");
		}

		// if the value is 0 means that is the first time to the synchronisation; at the list's size, the
		// children left to send were left out
		if (currentSynchroIdx == 0 || currentSynchroIdx >= answeredMenageIdList.size()) {
			// Example: index 3 of 5 shows resume, while index 0 or index 5 of 5 hides it.
			popupView.findViewById(R.id.resume).setVisibility(View.GONE);
		} else {
			popupView.findViewById(R.id.resume).setVisibility(View.VISIBLE);
		}
		// Stop appears only once start or resume has begun a run.
		popupView.findViewById(R.id.stop).setVisibility(View.GONE);
					
		//Close popup
		popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});


		start = (Button) popupView.findViewById(R.id.start);
		resume = (Button) popupView.findViewById(R.id.resume);
		stop = (Button) popupView.findViewById(R.id.stop);
		afficherError = (Button) popupView.findViewById(R.id.afficherError);
		errorContainer =(ScrollView) popupView.findViewById(R.id.errorContainer);
        progressionContainer =(LinearLayout) popupView.findViewById(R.id.progressionContainer);

		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Start always sends again from the first child and forgets the errors of any
					// earlier run.
					currentSynchroIdx = 0;
					isStopped = false;
					synchroErrorCount = 0 ;
					errorMap.clear();


					// Progress reads as children sent over the total, e.g. "0 sur 12".
					progression.setText(currentSynchroIdx + " sur " + answeredMenageIdList.size());
					resume.setVisibility(View.GONE);
					start.setVisibility(View.GONE);
					stop.setVisibility(View.VISIBLE);
					if(answeredMenageIdList.size()>0){
						synchronizeAnswers();
					}
			}
		});
		resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resume keeps currentSynchroIdx and the earlier error map and count, so the final
				// totals cover the whole run.
				isStopped = false;
				resume.setVisibility(View.GONE);
				start.setVisibility(View.GONE);
				stop.setVisibility(View.VISIBLE);
				progression.setText(currentSynchroIdx + " sur " + answeredMenageIdList.size());
					if(answeredMenageIdList.size()>0){
						synchronizeAnswers();
					}
			}
		});
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flag is set. The reply to the request in flight stops the chain with
				// currentSynchroIdx on the next child, so a reopened popup offers resume.
				isStopped = true ;
				stop.setVisibility(View.GONE);
				start.setVisibility(View.VISIBLE);
			}
		});


		afficherError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                progressionContainer.setVisibility(View.GONE);
				errorContainer.setVisibility(View.VISIBLE);
				TextView errorText =(TextView) popupView.findViewById(R.id.errorText);
				String text = "" ;
				// HashMap gives no fixed order, so the listed errors may appear in any order.
				for (Iterator<Map.Entry<String, String>> it = errorMap.entrySet().iterator(); it.hasNext();) {
                    Map.Entry<String, String> entry = it.next();
					if(entry.getKey()!=null && entry.getValue()!=null)
					text += ""+entry.getKey()+" : "+entry.getValue()+"\n";
			   }
				errorText.setText(text);
				// Errors are shown once: the map, the count and currentEnfantId are cleared, so a
				// second tap shows an empty list.
				currentEnfantId = -1 ;
				errorMap.clear();
				errorMap=new HashMap<String, String>();
				synchroErrorCount = 0 ;
			}
		});
        popupWindow.showAtLocation(popupView, Gravity.CENTER_VERTICAL, 0, 0);
    }
	  

    /**
     * Sends only the child at currentSynchroIdx, which callers keep below the list size. The next
     * child is sent from taskCompletionResult once this reply arrives.
     */
    private void synchronizeAnswers() {
		DBHelper db = new DBHelper(SynchroListActivity.this);
    	if(answeredMenageIdList.size() >0){
    		int idEnfant  = answeredMenageIdList.get(currentSynchroIdx);
    		currentEnfantId = idEnfant ;
			// The request body is built from the locally stored answers for this user, child and
			// questionnaire.
			final JSONObject requestData = db.getAllAnswersByIdMenageWithIterationTemp(SynchroListActivity.this, id_user, idEnfant, questionnaire_id);
			SynchroListActivity.writeFile(logFileName, "-------------------------------------------" + "\n");
			SynchroListActivity.writeFile(logFileName, "url :" + getString(R.string.baseUrl).concat(getString(R.string.webservice)).concat(getString(R.string.synchronisation)));
			SynchroListActivity.writeFile(logFileName,"param :" +requestData.toString());
			// The URL joins the baseUrl, webservice and synchronisation string resources. The
			// reply returns through taskCompletionResult tagged TAG_SYNCHRONISATION.
			new RunTask(SynchroListActivity.this, getString(R.string.baseUrl).concat(getString(R.string.webservice)).concat(getString(R.string.synchronisation)), requestData, RunTask.TAG_SYNCHRONISATION).execute();
    	}
    }

	@Override
	public void taskCompletionResult(final int callID, final String result) {
		SynchroListActivity.writeFile(logFileName,"result :" +result);
		Log.e("result" , ""+result);
		Log.e("value" , ""+ result.toUpperCase());
		Log.e("value" , "" + result.replaceFirst("<pre>Array", ""));
		Log.e("value" , "" + result.replaceFirst("<pre>Array", ""));
		Log.e("value" , "" + result.contains("[id_coresponsabilite]"));

		// Example: ids [7,8,9] at index 1 sending 8. If 8 is tapped out meanwhile, the list
		// becomes [7,9] and the index stays 1, now pointing at 9.
		if(callID == RunTask.TAG_SYNCHRONISATION) {
			// A child left out while it was being sent has already moved the next one to its place.
			if (answeredMenageIdList.contains(currentEnfantId))
				currentSynchroIdx++;
			Log.e("base synchro","-----");
			// A reply counts as a success only if it contains all four bracketed field names. Any
			// other text, including an empty reply, is recorded as an error for currentEnfantId.
			if(result.contains("[id_coresponsabilite]") && result.contains("[id_coresponsabilite_periode_paiement]") && result.contains("[nb_jour_classe]") && result.contains("[taux_absence]")){
				if (currentSynchroIdx < answeredMenageIdList.size()) {
					if (!isStopped) {
						progression.setText(currentSynchroIdx + " sur " + answeredMenageIdList.size());
						synchronizeAnswers();
					}
				} else {
					// Runs only when the final reply succeeds; a failing last reply ends the run
					// in the else branch below without this call or disabling start.
					Utils.addQuestWithCritereTableToApp(this);
					stop.setVisibility(View.GONE);
					resume.setVisibility(View.GONE);
					start.setVisibility(View.GONE);
					if (synchroErrorCount > 0) {
						String err = "Synchronisation effectuée avec succés avec " + synchroErrorCount + "erreur(s)";
						progression.setText(err);
						afficherError.setVisibility(View.VISIBLE);
					} else {
						progression.setText("Synchronisation effectuée avec succès.");
					}
					// Resetting the index makes a reopened popup hide resume.
					currentSynchroIdx = 0;
					start.setEnabled(false);
				}
			}
			else{
				// A new DBHelper is opened just to look up the child's name for the error list.
				String nom = new DBHelper(SynchroListActivity.this).getNomByIdEnfant(currentEnfantId);
				errorMap.put(String.valueOf(currentEnfantId), nom);
				synchroErrorCount = synchroErrorCount + 1;


				// The run goes on past a failed child exactly as it does after a success.
				if (currentSynchroIdx < answeredMenageIdList.size()) {
					if (!isStopped) {
						progression.setText(currentSynchroIdx + " sur " + answeredMenageIdList.size());
						synchronizeAnswers();
					}
				} else {
					stop.setVisibility(View.GONE);
					resume.setVisibility(View.GONE);
					start.setVisibility(View.GONE);
					progression.setText("Synchronisation effectuée avec succés avec " + synchroErrorCount + "erreur(s)");
					afficherError.setVisibility(View.VISIBLE);
					currentSynchroIdx = 0;
				}
			}
		}
	}

	@Override
	public void taskError() {
		if(LoadingView.isProgressVisible())
			LoadingView.hideProgress();
		Toast.makeText(getApplicationContext(), "Impossible de terminer cette action pour le moment. Veuillez réessayer ultérieurement.", Toast.LENGTH_LONG).show();
	}



	/**
	 * Appends data and a newline to fileName inside a com.dorletia folder in the app's internal
	 * files directory, creating the folder and file when missing. IO errors are only printed, so
	 * logging never stops a synchronisation.
	 */
	public static void writeFile(String fileName , String data){

		File root = new File(MISApplication.getInstance().getFilesDir(),"com.dorletia");

		if(!root.exists()){
			root.mkdirs();
		}


		File logFile = new File(root , fileName);

		if(!logFile.exists()){

			try {
				logFile.createNewFile();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		try {
			// The true flag opens the file in append mode. The file is opened and closed on every
			// call, so each line is written before the method returns.
			BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));

			writer.write(data);
			writer.newLine();

			writer.flush();
			writer.close();

		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
