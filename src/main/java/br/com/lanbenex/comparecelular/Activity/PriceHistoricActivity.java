/*
 * Hosts FragmentPriceHistoric in R.id.container below a toolbar whose up arrow finishes the
 * activity.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.lanbenex.comparecelular.Fragment.FragmentPriceHistoric;
import br.com.lanbenex.comparecelular.R;

//tela do gráfico de histórico de preço: recebe "celunarUm" e "celunarDois" e os repassa ao fragment
public class PriceHistoricActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_historic);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the fragment already added, so adding one
        // only on a first launch keeps a single FragmentPriceHistoric in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentPriceHistoric()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
