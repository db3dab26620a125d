/*
 * Screen where the user names one or two phone models and opens their price history. Each
 * autocomplete field asks FichaTecnicaActivity.sugereModelos for suggestions on every text change,
 * using the ModelosDBHelper built in onCreate, and picking a suggestion hides the keyboard. buscar
 * turns the typed names into ids through the same helper and passes them to PriceHistoricActivity.
 * Menu building, navigation and the back press are handed to static methods of
 * FichaTecnicaActivity.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

public class HistoricSearchActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate before the watchers are attached, since each watcher passes it to
     * sugereModelos.
     */
    private ModelosDBHelper modeloDatabase;
    private AutoCompleteTextView etCelularUm;
    private AutoCompleteTextView etCelularDois;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historic_search);
        FichaTecnicaActivity.montaMenu(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        modeloDatabase = new ModelosDBHelper(this);

        etCelularUm = (AutoCompleteTextView) findViewById(R.id.etCelularUm);
        etCelularDois = (AutoCompleteTextView) findViewById(R.id.etCelularDois);
        etCelularUm.addTextChangedListener(new CustomTextWatcher(etCelularUm));
        etCelularDois.addTextChangedListener(new CustomTextWatcher(etCelularDois));

        // One listener is shared by both fields, so picking a suggestion in either one hides the
        // keyboard.
        AdapterView.OnItemClickListener escondeTeclado = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FichaTecnicaActivity.hideKeyboard(HistoricSearchActivity.this);
            }
        };
        etCelularUm.setOnItemClickListener(escondeTeclado);
        etCelularDois.setOnItemClickListener(escondeTeclado);
    }

    @Override
    public void onBackPressed() {
        // fechaMenu's result decides whether back is consumed, and the default back handling runs
        // only when it returns false.
        if (!FichaTecnicaActivity.fechaMenu(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return FichaTecnicaActivity.navegar(this, item);
    }

    //o primeiro modelo é obrigatório, o segundo opcional
    public void buscar(View view) {
        String modeloUm = etCelularUm.getText().toString();
        String modeloDois = etCelularDois.getText().toString();
        // The check is for an exact empty string, so text of only spaces counts as filled and goes
        // on to the id lookup.
        if (modeloUm.equals("")) {
            Toast.makeText(this, "Informe o modelo do smartphone", Toast.LENGTH_SHORT).show();
            return;
        }

        int idCelularUm = modeloDatabase.getCelularId(modeloUm);
        int idCelularDois = modeloDois.equals("") ? 0 : modeloDatabase.getCelularId(modeloDois);
        // An id of 0 means an unknown model. For example, "A" found as 5 with an empty second
        // field gives 5 and 0 and passes, but "A" as 5 with "B" not found also gives 5 and 0 and
        // fails, because the second field was filled.
        if (idCelularUm == 0 || (!modeloDois.equals("") && idCelularDois == 0)) {
            Toast.makeText(this, "Modelo inválido", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, PriceHistoricActivity.class);
        Bundle b = new Bundle();
        // Both ids are always sent under these keys as spelled, and the second is 0 when no second
        // model was typed.
        b.putInt("celunarUm", idCelularUm);
        b.putInt("celunarDois", idCelularDois);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Ties one field to the suggestion lookup, rerunning sugereModelos with the field's whole
     * current text on each edit; the other two callbacks do nothing.
     */
    private class CustomTextWatcher implements TextWatcher {

        private AutoCompleteTextView mEditText;

        public CustomTextWatcher(AutoCompleteTextView e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FichaTecnicaActivity.sugereModelos(mEditText, modeloDatabase, s.toString());
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
