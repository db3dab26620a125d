/*
 * Shows one list of offers, received as the parcelable extra "ofertas", in a vertical RecyclerView
 * through MaisOfertasFichaTecnicaAdapter, using the activity_compare layout. Up navigation
 * finishes the activity.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Adapter.MaisOfertasFichaTecnicaAdapter;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.R;

import java.util.ArrayList;

public class MaisOfertasFichaTecnicaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is null when the starting intent lacks the "ofertas" key. Ofertas.CREATOR rebuilds
        // each item in the order writeToParcel wrote it.
        ArrayList<Ofertas> ofertas = getIntent().getParcelableArrayListExtra("ofertas");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MaisOfertasFichaTecnicaAdapter(ofertas));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and returns to the one below it instead of launching a parent.
        finish();
        return true;
    }
}
