/*
 * Shows and records the position of one household row, chosen by the intent extra "id". onCreate
 * reads the stored location string through DBHelper, splits it into latitude, longitude, altitude
 * and accuracy, and fills the four text views. The checkgps button fetches a LocationManager and
 * calls CheckLocationService, which either warns that no provider is on or shows a progress dialog
 * and registers a MisLocationListener. The listener's first fix fills the views and shows the
 * Enregistrer button. That button joins the four texts back into one string, stores it with
 * updateMenagewithLocationGps and closes the screen. The click handler and the listener share
 * isFirst, mlocManager and pDlg.
 */
package com.dorletia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletia.utils.DBHelper;

import java.util.StringTokenizer;

public class GPSActivity extends Activity {
	private Button checkGPS;
	private Button Enregistrer;
	private TextView textLatitude;
	private TextView textLongitude;
	private TextView textAltitude;
	private TextView textAccuracy;
	/**
	 * Fetched again on each checkgps click and set to null by the listener once it unregisters, so
	 * the listener's null check keeps removeUpdates from running twice.
	 */
	private LocationManager mlocManager;
	/**
	 * Set true by each checkgps click and cleared after the listener's first callback, so only one
	 * fix per click reaches the text views.
	 */
	private boolean isFirst;
	private Context context;
	private int id_user;
	private  ProgressDialog pDlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_gps);
		

		textLatitude = (TextView) this.findViewById(R.id.latitude);
		textLongitude = (TextView) this.findViewById(R.id.longitude);
		textAltitude = (TextView) this.findViewById(R.id.altitude);
		textAccuracy = (TextView) this.findViewById(R.id.accuracy);
		textLatitude.clearFocus();

		checkGPS = (Button) findViewById(R.id.checkgps);
		
		context = this;
		//recupere les infos passé de la page contacts
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// The intent must carry extras; "id" selects the household row and Bundle.getInt gives 0
		// when the key is absent.
		int id = b.getInt("id");
		id_user = b.getInt("id_user");
		//recupere les coordonnees du menage enregistre
		DBHelper db = new DBHelper(context);
		String  LocationGotAtPos = db.getUserLocationOfId(id);
		Log.d("Location a afficher", LocationGotAtPos);
		
		// "-" is the value the cancel handler writes back and skips the display. Any other value
		// needs at least four comma-separated fields, or nextToken throws NoSuchElementException.
		// For example, "12.5, -3.1, 40.0, 8.0" splits into "12.5", " -3.1", " 40.0" and " 8.0",
		// keeping the space after each comma.
		if (!LocationGotAtPos.equals("-") && !LocationGotAtPos.isEmpty() && LocationGotAtPos  != null) {	
			StringTokenizer tokenizer = new StringTokenizer(LocationGotAtPos, ",");
			String latitude = tokenizer.nextToken();
			String longitude = tokenizer.nextToken();
			String altitude = tokenizer.nextToken();
			String accuracy = tokenizer.nextToken();
			
			Log.d("Longitude :", longitude);
			Log.d("Latitude :", latitude);
			Log.d("Altitude :", altitude);
			Log.d("Accuracy :", accuracy);
			
			textLatitude.setText(latitude);
			textLongitude.setText(longitude);
			textAltitude.setText(altitude);
			textAccuracy.setText(accuracy);
		}
		
		checkGPS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click resets isFirst and fetches a fresh LocationManager before
				// CheckLocationService, which reads mlocManager right away.
				isFirst = true;
				mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				CheckLocationService();	
			}
		});	
		
		ImageView logo = (ImageView) findViewById(R.id.Logo);
		logo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Bundle lastResult = new Bundle();
				lastResult.putInt("id_user", id_user);
				Intent i = new Intent(getApplicationContext(), HomeActivity.class);
				// CLEAR_TOP finishes the activities stacked above an existing HomeActivity instead
				// of adding a second one, and passing id_user keeps the logged-in user.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtras(lastResult);
				startActivity(i);
			}
		});
		ImageButton backButton = (ImageButton) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});		
		
		Enregistrer = (Button) findViewById(R.id.Enregistrer);
		
		Enregistrer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = getIntent();
				Bundle b = i.getExtras();
				int id = b.getInt("id");
				
				// Uses the same field order that onCreate splits back apart, joined with ", "
				// (latitude, longitude, altitude, accuracy).
				String  LocationGotAtPos = textLatitude.getText()+", "+textLongitude.getText()+", "+textAltitude.getText()+", "+textAccuracy.getText();
				
				b.putInt("id_contact", id);
				b.putString("Location", LocationGotAtPos);
				
				DBHelper db = new DBHelper(context);
				
				db.updateMenagewithLocationGps(id, LocationGotAtPos);
				
				Toast.makeText(getApplicationContext(), "Enregistrement effectuée avec succès.", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		
	}
	
	/**
	 * active le service gps
	 */
	public void CheckLocationService() {
		boolean gps_enabled = false;
		boolean network_enabled = false;
		// A provider check that throws counts as disabled, so if both checks fail the method shows
		// the warning dialog.
		try {
			gps_enabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			network_enabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		if (!gps_enabled && !network_enabled) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("Vous devez activer le GPS pour récuper votre position");
			builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface paramDialogInterface,
						int paramInt) {
				}
			});
			builder.show();
		} else if (gps_enabled || network_enabled) {
			pDlg = new ProgressDialog(this);
			pDlg.setMessage("Recherche en cours...");
			// Back and outside touches cannot close the dialog; it closes through Annuler or
			// through the first fix in MisLocationListener.
			pDlg.setCancelable(false);
			pDlg.setButton(ProgressDialog.BUTTON_NEGATIVE, "Annuler", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					DBHelper dbh = new DBHelper(context);
					Intent i = getIntent();
					Bundle b = i.getExtras();
					int id = b.getInt("id");
					// Rereads the stored value and writes only when it is already "-", so a
					// position saved earlier is left as it is.
					String  LocationGotAtPos = dbh.getUserLocationOfId(id);
					if (LocationGotAtPos.equals("-") ) {	
						dbh.updateMenagewithLocationGps(id, "-");
					}
					dialog.dismiss();
				}
			});
			pDlg.show();
			
			// GPS is preferred when both providers are on. A minimum time and distance of 0 ask
			// for updates as often as the provider gives them. Callbacks come on this thread's
			// looper, which is the UI thread here.
			mlocManager.requestLocationUpdates(gps_enabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 0, 0, new MisLocationListener());
			
		}
	} 


	/* AFFICHE COORDONNEES SUR L'INTERFACE */
	public class MisLocationListener implements LocationListener  {
		@Override
		public void onLocationChanged(Location loc)	{
			loc.getLatitude();
			loc.getLongitude();
	
			Log.d("TAG", "Starting..");

			// Only the first fix after a click is written to the views; the cleanup below still
			// runs on every callback.
			if ( isFirst) {
				textLatitude.setText(String.valueOf(loc.getLatitude()));	
				textLongitude.setText(String.valueOf(loc.getLongitude()));
				textAltitude.setText(String.valueOf(loc.getAltitude()));
				textAccuracy.setText(String.valueOf(loc.getAccuracy()));
				Enregistrer.setVisibility(View.VISIBLE);
				pDlg.dismiss();
			}
			// Unregisters after the first callback, so one click gives one fix, and a later click
			// fetches the manager again.
			if (mlocManager != null) {
				mlocManager.removeUpdates(this);
				mlocManager = null;
			}
			isFirst = false;
		}
		
		@Override
		public void onProviderDisabled(String provider) {
			Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onProviderEnabled(String provider) {
			 Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}
	}
	
	
}
