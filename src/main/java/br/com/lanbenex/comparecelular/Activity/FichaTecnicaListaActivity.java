/*
 * Shows one phone's spec sheet as a scrolling list, with an offers row on top when offers exist.
 * onCreate reads the phone id from the intent and shows a progress dialog. If the local database
 * has no rows for that id, it downloads the sheet first and asks for offers only after that
 * succeeds; otherwise it asks for offers straight away. Both offer callbacks, success or error,
 * call loadCelular and dismiss the dialog. loadCelular reads the stored sheet from the database
 * and builds the list, so the sheet must be stored before it runs.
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

import br.com.lanbenex.comparecelular.Adapter.FichaTecnicaAdapter;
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

public class FichaTecnicaListaActivity extends AppCompatActivity {

    /**
     * Local spec store, created in onCreate before any callback can fire. It is used for the
     * cached-or-not decision and for every read in loadCelular.
     */
    private CelularDBHelper celularDatabase;
    private BuscaCelular buscaCelular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        celularDatabase = new CelularDBHelper(this);
        // The extra key is spelled "celunarUm" and must match what the starting screen puts.
        // getExtras() returns null when the intent has no extras, so a missing bundle throws here.
        final int celularUm = getIntent().getExtras().getInt("celunarUm");

        buscaCelular = new BuscaCelular(this);
        // Indeterminate and not cancelable from code. It is dismissed only by one of the two offer
        // callbacks below.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Carregando informações...", true);

        // Both outcomes end in loadCelular, so a failed offers request still shows the sheet. On
        // error it passes null, which drops the offers row.
        final BuscaCelular.CallbackOfertas callbackOfertas = new BuscaCelular.CallbackOfertas() {
            @Override
            public void onSuccess(ArrayList<Ofertas> ofertas) {
                loadCelular(celularUm, ofertas);
                dialog.dismiss();
            }

            @Override
            public void onError() {
                loadCelular(celularUm, null);
                dialog.dismiss();
            }
        };

        //a ficha técnica só é buscada na API quando ainda não está salva
        if (celularDatabase.getCelularCount(celularUm) == 0) {
            // The sheet is downloaded before offers are requested, so that loadCelular, run from
            // the offers callback, finds the rows already saved.
            buscaCelular.buscaCelular(celularUm, new BuscaCelular.CallbackCelular() {
                @Override
                public void onSuccess() {
                    buscaCelular.buscaOfertas(celularUm, callbackOfertas);
                }
            });
        } else {
            buscaCelular.buscaOfertas(celularUm, callbackOfertas);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes this screen and returns to whichever screen started it.
        finish();
        return true;
    }

    /**
     * Builds the rows in this order: an optional offers item, then one item per distinct title in
     * cursor order. Each spec item pulls its note and value with a separate database query per
     * title.
     */
    public void loadCelular(int celularUm, ArrayList<Ofertas> ofertas) {
        Cursor celularCursor = celularDatabase.getCelularFichaTecnica(celularUm);
        // LinkedHashSet drops repeated titles but keeps first-seen order. For example, cursor
        // titles Tamanho, Tamanho, Resolução give two rows in that order.
        LinkedHashSet<String> titles = new LinkedHashSet<>();
        for (celularCursor.moveToFirst(); !celularCursor.isAfterLast(); celularCursor.moveToNext()) {
            titles.add(celularCursor.getString(celularCursor.getColumnIndex(CelularDatabaseHelper.CELULAR_TITLE)));
        }
        // The cursor is closed before the per-title queries, which open their own reads.
        celularCursor.close();

        List<AdapterCelular> detailCelulars = new ArrayList<>();
        // Null (offers failed) and an empty list (no offers found) both leave out the offers row,
        // so the first row is then a spec.
        if (ofertas != null && ofertas.size() > 0) {
            AdapterCelular ofertaItem = new AdapterCelular();
            ofertaItem.setOfertasOne(ofertas);
            detailCelulars.add(ofertaItem);
        }

        String celularName = celularDatabase.getName(celularUm);
        // Holds the note of the last header shown. Starting at "" means the first title with a
        // non-empty note always gets a header, and titles whose note is "" never do.
        String notesActual = "";
        for (String titleCelular : titles) {
            AdapterCelular adapterCelular = new AdapterCelular();
            String noteCelular = celularDatabase.getCelularNote(titleCelular, celularUm);

            // A header (note plus phone name) goes only on the first row of a run of equal notes,
            // compared to the previous one. For example, notes Tela, Tela, Câmera put headers on
            // rows one and three. A note that comes back after another note gets a header again.
            if (!notesActual.equals(noteCelular)) {
                adapterCelular.setNotes(noteCelular);
                adapterCelular.setNameOne(celularName);
                notesActual = noteCelular;
            }

            adapterCelular.setTitle(titleCelular);
            adapterCelular.setValueCelOne(celularDatabase.getCelularInfo(titleCelular, celularUm));
            // Only the first item carries real offers; spec rows get an empty list instead of
            // null.
            adapterCelular.setOfertasOne(new ArrayList<Ofertas>());
            detailCelulars.add(adapterCelular);
        }

        // The adapter is attached only here, after the data arrives. Until then the list has no
        // adapter, which is what callers wait on.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        FichaTecnicaAdapter adapter = new FichaTecnicaAdapter(detailCelulars);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
