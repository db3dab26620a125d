/*
 * Lets the user reset the app's stored data. onCreate sets up the toolbar, a banner ad and both
 * database helpers. restaurar, which takes a View as a click handler does, clears both databases,
 * shows a toast and returns to Main2Activity.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.lanbenex.comparecelular.Database.CelularDBHelper;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ConfigActivity extends AppCompatActivity {

    private ModelosDBHelper modeloDatabase;
    private CelularDBHelper celularDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        modeloDatabase = new ModelosDBHelper(this);
        celularDatabase = new CelularDBHelper(this);
    }

    /**
     * Relies on onCreate having created both helpers.
     */
    public void restaurar(View view) {
        modeloDatabase.delete();
        celularDatabase.delete();

        Toast.makeText(this, "Configurações do aplicativo foram resetadas.", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, Main2Activity.class);
        // If Main2Activity is already in the task, the activities above it, this one included, are
        // finished instead of being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
