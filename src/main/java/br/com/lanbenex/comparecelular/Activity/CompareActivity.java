/*
 * Shows a side-by-side comparison of two phones whose ids arrive as the intent extras "celularUm"
 * and "celularDois". onCreate checks the local database: if the pair is not stored, it first asks
 * BuscaCelular to fetch the comparison and then the offers; otherwise it fetches the offers
 * directly. Either offers callback calls loadCelulares and then dismisses the progress dialog,
 * passing null offer lists on error. loadCelulares reads the stored attribute titles, builds an
 * optional leading offers row plus one AdapterCelular row per title, and hands that list to a
 * CompareAdapter on the RecyclerView.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Adapter.CompareAdapter;
import br.com.lanbenex.comparecelular.Database.CelularDBHelper;
import br.com.lanbenex.comparecelular.Database.CelularDatabaseHelper;
import br.com.lanbenex.comparecelular.Model.AdapterCelular;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.R;
import br.com.lanbenex.comparecelular.Util.BuscaCelular;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CompareActivity extends AppCompatActivity {

    private CelularDBHelper celularDatabase;
    private BuscaCelular buscaCelular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        celularDatabase = new CelularDBHelper(this);

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when a key is absent, so a missing id becomes phone 0.
        final int celularUm = extras.getInt("celularUm");
        final int celularDois = extras.getInt("celularDois");

        buscaCelular = new BuscaCelular(this);
        final ProgressDialog dialog = ProgressDialog.show(CompareActivity.this, "", "Carregando informações...", true);

        // The dialog is dismissed only from the offers callbacks, so it stays up until
        // buscaOfertasCompare reports back in either branch.
        if (!celularDatabase.verificaSeExiste(celularUm, celularDois)) {
            dialog.show();
            // Offers are requested only from comparaCelular's onSuccess, so the comparison data is
            // stored before loadCelulares reads it from the database.
            buscaCelular.comparaCelular(celularUm, celularDois, new BuscaCelular.CallbackCelular() {
                @Override
                public void onSuccess() {
                    buscaCelular.buscaOfertasCompare(celularUm, celularDois, new BuscaCelular.CallbackOfertasCompare() {
                        @Override
                        public void onSuccess(ArrayList<Ofertas> ofertasOne, ArrayList<Ofertas> ofertasTwo) {
                            loadCelulares(celularUm, celularDois, ofertasOne, ofertasTwo);
                            dialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            loadCelulares(celularUm, celularDois, null, null);
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            buscaCelular.buscaOfertasCompare(celularUm, celularDois, new BuscaCelular.CallbackOfertasCompare() {
                @Override
                public void onSuccess(ArrayList<Ofertas> ofertasOne, ArrayList<Ofertas> ofertasTwo) {
                    loadCelulares(celularUm, celularDois, ofertasOne, ofertasTwo);
                    dialog.dismiss();
                }

                @Override
                public void onError() {
                    loadCelulares(celularUm, celularDois, null, null);
                    dialog.dismiss();
                }
            });
        }
    }

    public void loadCelulares(int celularUm, int celularDois, ArrayList<Ofertas> ofertasOne, ArrayList<Ofertas> ofertasTwo) {
        Cursor celularesCursor = celularDatabase.getCelular(celularUm, celularDois);
        // The set keeps titles in first-seen cursor order and drops repeats, so a title stored for
        // both phones gives a single row.
        LinkedHashSet<String> titles = new LinkedHashSet<>();

        celularesCursor.moveToFirst();
        while (!celularesCursor.isAfterLast()) {
            titles.add(celularesCursor.getString(celularesCursor.getColumnIndex(CelularDatabaseHelper.CELULAR_TITLE)));
            celularesCursor.moveToNext();
        }
        celularesCursor.close();

        AdapterCelular ofertaItem = new AdapterCelular();
        List<AdapterCelular> detailCelulars = new ArrayList<>();
        // The offers row goes first and is added only if at least one list has entries; for
        // example, an empty ofertasOne with a null ofertasTwo adds no offers row.
        if((ofertasOne != null && ofertasOne.size() > 0) || (ofertasTwo != null && ofertasTwo.size() > 0)) {
            ofertaItem.setOfertasOne(ofertasOne);
            ofertaItem.setOfertasTwo(ofertasTwo);
            detailCelulars.add(ofertaItem);
        }

        String celularNameOne = celularDatabase.getName(celularUm);
        String celularNameTwo = celularDatabase.getName(celularDois);

        // This empty list is given to every attribute row as both offer lists, so only the leading
        // row carries fetched offers.
        ArrayList<Ofertas> ofertas = new ArrayList<>();
        // The last note seen; a row gets the note and both phone names only when its note differs
        // from the previous row's. Titles that share a note therefore show that header only on the
        // first row of the run.
        String notesActual = "";
        for (String titleCelular : titles) {
            AdapterCelular adapterCelular = new AdapterCelular();
            // The note is looked up for the first phone only and applied to the whole row.
            String noteCelular = celularDatabase.getCelularNote(titleCelular, celularUm);

            if (!notesActual.equals(noteCelular)) {
                adapterCelular.setNotes(noteCelular);
                adapterCelular.setNameOne(celularNameOne);
                adapterCelular.setNameTwo(celularNameTwo);
                notesActual = noteCelular;
            }

            adapterCelular.setTitle(titleCelular);
            adapterCelular.setValueCelOne(celularDatabase.getCelularInfo(titleCelular, celularUm));
            adapterCelular.setValueCelTwo(celularDatabase.getCelularInfo(titleCelular, celularDois));
            // Set list of price
            adapterCelular.setOfertasOne(ofertas);
            adapterCelular.setOfertasTwo(ofertas);
            detailCelulars.add(adapterCelular);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CompareAdapter adapter = new CompareAdapter(detailCelulars);
        // The layout manager is built with the application context rather than the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

}
