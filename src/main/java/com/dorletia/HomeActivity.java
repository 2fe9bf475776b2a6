package com.dorletia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The home screen, started by LoginActivity with the int extra id_user; every Logo/Back of the
 * app comes back to it. "Saisie" opens SaisieActivity, "Synchronisation" SynchroListActivity.
 */
public class HomeActivity extends Activity {

    private int id_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {id_user = extras.getInt("id_user");}

        Button saisie = findViewById(R.id.Saisie);
        saisie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SaisieActivity.class);
                intent.putExtra("id_user", id_user);
                startActivity(intent);
            }
        });

        Button synchronisation = findViewById(R.id.Synchronisation);
        synchronisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SynchroListActivity.class));
            }
        });
    }
}
