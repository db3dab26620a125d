/*
 * Lists the offers for two phones: two offer lists arrive as parcelable extras, and each is shown
 * in its own RecyclerView with a vertical LinearLayoutManager and its own
 * MaisOfertasCompareAdapter. The toolbar's up arrow just finishes the activity.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Adapter.MaisOfertasCompareAdapter;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.R;

import java.util.ArrayList;

public class MaisOfertasCompareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mais_ofertas_compare);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The keys must match the ones the caller used. A missing key yields null, which is passed
        // to the adapter as is.
        ArrayList<Ofertas> ofertasOne = getIntent().getParcelableArrayListExtra("ofertasOne");
        ArrayList<Ofertas> ofertasTwo = getIntent().getParcelableArrayListExtra("ofertasTwo");

        RecyclerView rvOfertasOne = (RecyclerView) findViewById(R.id.rvOfertasOne);
        rvOfertasOne.setLayoutManager(new LinearLayoutManager(this));
        rvOfertasOne.setAdapter(new MaisOfertasCompareAdapter(ofertasOne));

        RecyclerView rvOfertasTwo = (RecyclerView) findViewById(R.id.rvOfertasTwo);
        rvOfertasTwo.setLayoutManager(new LinearLayoutManager(this));
        rvOfertasTwo.setAdapter(new MaisOfertasCompareAdapter(ofertasTwo));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up action as handled once finish has closed this screen.
        finish();
        return true;
    }
}
