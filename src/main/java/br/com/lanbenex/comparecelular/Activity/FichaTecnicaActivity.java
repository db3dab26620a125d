/*
 * Screen where the user types or picks one model name and opens a screen for it, plus static
 * helpers other screens use for the toolbar, the side drawer and navigation. Each keystroke in the
 * autocomplete field queries the local database and replaces the suggestion list. On each resume,
 * up to five cards are filled from a second database query. Clicking a card writes its name into
 * the field, and the Comparar handler turns that name into an id and starts
 * FichaTecnicaListaActivity. A card click sets celSelected, and the text watcher reads and clears
 * it.
 */
package br.com.lanbenex.comparecelular.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.lanbenex.comparecelular.Adapter.NamesAdapter;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Database.ModelosDatabaseHelper;
import br.com.lanbenex.comparecelular.Model.MaisBuscado;
import br.com.lanbenex.comparecelular.Model.Names;
import br.com.lanbenex.comparecelular.R;
import br.com.lanbenex.comparecelular.Util.BuscaCelular;
import br.com.lanbenex.comparecelular.Util.RealizaConexao;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private ArrayAdapter<String> adapter;
    private List<String> celularSuggest = new ArrayList<>();
    private RealizaConexao rc;
    /**
     * Built with the activity as context and used for the id lookup and for the suggestion queries
     * in the text watcher.
     */
    private ModelosDBHelper modeloDatabase;
    private AutoCompleteTextView etCelularUm;
    /**
     * Card toggle flags: selecting a card sets its own flag and clears the other four, so at most
     * one is true after any click.
     */
    private boolean top1 = false,top2 = false,top3 = false,top4 = false,top5 = false;
    private boolean top1CelOne = false,top2CelOne = false,top3CelOne = false,top4CelOne = false,top5CelOne = false;
    private boolean top1CelTwo = false,top2CelTwo = false,top3CelTwo = false,top4CelTwo = false,top5CelTwo = false;
    /**
     * Set by a card click just before it writes into the field; the text watcher reads it to skip
     * one suggestion query and then resets it.
     */
    private boolean celOne = false, celTwo = false,celSelected = false;
    private BuscaCelular bc;
    /**
     * Always holds the field's latest full text, written by the watcher after each change.
     */
    private String mTextoUm ;
    private ImageView ivTop1,ivTop2,ivTop3,ivTop4,ivTop5;
    private TextView tvMaisBuscado,tvTop1,tvTop2,tvTop3,tvTop4,tvTop5;
    private CardView cvTop1,cvTop2,cvTop3,cvTop4,cvTop5;
    /**
     * Result of the last query in getMaisBuscado; index 0 to 4 feeds cards 1 to 5, and each card
     * click reads the item at its own index.
     */
    private ArrayList<MaisBuscado> data;
    /**
     * A second helper, built with the base context, used only to load the card data in
     * getMaisBuscado.
     */
    private ModelosDBHelper modelosDBHelper;
    private View viewMaisBuscado;


    /**
     * setContentView must come before montaMenu and every findViewById below, because they all
     * look up views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ficha_tecnica);
        montaMenu(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);





        modeloDatabase = new ModelosDBHelper(this);

        bc = new BuscaCelular(this);


        bc.downloadModel();

        etCelularUm = (AutoCompleteTextView)  findViewById(R.id.etCelularUm);
        // The watcher is attached before any card listener exists, so card clicks that call
        // setText also pass through it.
        etCelularUm.addTextChangedListener(
                new CustomTextWatcher(etCelularUm));


        tvMaisBuscado = (TextView) findViewById(R.id.tvMaisBuscado);
        viewMaisBuscado = findViewById(R.id.viewMaisBuscado);

        ivTop1 = (ImageView) findViewById(R.id.ivTop1);
        ivTop2 = (ImageView) findViewById(R.id.ivTop2);
        ivTop3 = (ImageView) findViewById(R.id.ivTop3);
        ivTop4 = (ImageView) findViewById(R.id.ivTop4);
        ivTop5 = (ImageView) findViewById(R.id.ivTop5);

        tvTop1 = (TextView) findViewById(R.id.tvTop1);
        tvTop2 = (TextView) findViewById(R.id.tvTop2);
        tvTop3 = (TextView) findViewById(R.id.tvTop3);
        tvTop4 = (TextView) findViewById(R.id.tvTop4);
        tvTop5 = (TextView) findViewById(R.id.tvTop5);



        cvTop1 = (CardView) findViewById(R.id.cvTop1);
        cvTop2 = (CardView) findViewById(R.id.cvTop2);
        cvTop3 = (CardView) findViewById(R.id.cvTop3);
        cvTop4 = (CardView) findViewById(R.id.cvTop4);
        cvTop5 = (CardView) findViewById(R.id.cvTop5);



        modelosDBHelper = new ModelosDBHelper(this.getBaseContext());




        // When a suggestion is picked, AutoCompleteTextView writes the text itself; this handler
        // only hides the keyboard.
        etCelularUm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(FichaTecnicaActivity.this);
            }



        });

        // The first click selects this card, and a second click on the same card deselects it.
        // Example: with card 3 selected, clicking card 1 finds top1 false, so it takes the select
        // branch, turns card 3 white and resets top3.
        cvTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top1){
                    // Set before setText, so the watcher's next onTextChanged consumes the flag
                    // instead of opening the suggestion list for this name.
                    celSelected = true;
                    cvTop1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.background));
                    cvTop2.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop3.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop4.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop5.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top2 = top3 = top4 = top5 = false;
                    top1 = true;
                    // data is loaded in onResume, which runs before the user can click; the index
                    // matches the card slot filled in getMaisBuscado.
                    etCelularUm.setText(data.get(0).getName());

                }else {
                    // Deselecting does not set celSelected, so clearing the field goes through the
                    // watcher and runs a suggestion query with empty text.
                    cvTop1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top1 = false;
                    etCelularUm.setText("");
                }
            }
        });

        // Same toggle as card 1, for list index 1.
        cvTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top2){
                    celSelected = true;
                    cvTop2.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.background));
                    cvTop1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop3.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop4.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop5.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top1 = top3 = top4 = top5 = false;
                    top2 = true;
                    etCelularUm.setText(data.get(1).getName());
                }else {
                    cvTop2.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top2 = false;
                    etCelularUm.setText("");
                }
            }
        });
        // Same toggle as card 1, for list index 2.
        cvTop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top3){
                    celSelected = true;
                    cvTop3.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.background));
                    cvTop2.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop4.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop5.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top2 = top1 = top4 = top5 = false;
                    top3 = true;
                    etCelularUm.setText(data.get(2).getName());
                }else {
                    cvTop3.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top3 = false;
                    etCelularUm.setText("");
                }
            }
        });

        // Same toggle as card 1, for list index 3.
        cvTop4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top4){
                    celSelected = true;
                    cvTop4.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.background));
                    cvTop2.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop3.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop5.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top2 = top3 = top1 = top5 = false;
                    top4 = true;
                    etCelularUm.setText(data.get(3).getName());
                }else {
                    cvTop4.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top4 = false;
                    etCelularUm.setText("");
                }
            }
        });
        // Same toggle as card 1, for list index 4.
        cvTop5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top5){
                    celSelected = true;
                    cvTop5.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.background));
                    cvTop2.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop3.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop4.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    cvTop1.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top2 = top3 = top4 = top1 = false;
                    top5 = true;
                    etCelularUm.setText(data.get(4).getName());
                }else {
                    cvTop5.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    top5 = false;
                    etCelularUm.setText("");
                }
            }
        });


    }

    /**
     * Reloads the list and shows one card per item, up to five; items past index 4 are ignored.
     * Example: three items show cards 1 to 3 with their names and leave cards 4 and 5 as they
     * were. The method only makes views visible and never hides them, so a card shown on an
     * earlier resume stays visible.
     */
    public void getMaisBuscado(){
        data = modelosDBHelper.getMaisBuscado();

        for (int i = 0; i < data.size(); i++) {
            if (i == 0){
                // The header line and title appear only when the list has at least one item; an
                // empty list leaves them untouched.
                viewMaisBuscado.setVisibility(View.VISIBLE);
                tvMaisBuscado.setVisibility(View.VISIBLE);
                cvTop1.setVisibility(View.VISIBLE);
                tvTop1.setText(data.get(i).getName());
            }else if (i == 1){
                cvTop2.setVisibility(View.VISIBLE);
                tvTop2.setText(data.get(i).getName());
            }else if(i == 2) {
                cvTop3.setVisibility(View.VISIBLE);
                tvTop3.setText(data.get(i).getName());
            }else if(i == 3){
                cvTop4.setVisibility(View.VISIBLE);
                tvTop4.setText(data.get(i).getName());
            }else if(i == 4){
                cvTop5.setVisibility(View.VISIBLE);
                tvTop5.setText(data.get(i).getName());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from the screen that
        // Comparar starts, so the cards reflect the database at that moment.
        getMaisBuscado();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; the screen is left only when the drawer was already
        // closed.
        if (!fechaMenu(this)) {
            super.onBackPressed();
        }
    }

    //monta a toolbar e o menu lateral das telas com menu; a tela trata os itens do menu
    public static <T extends AppCompatActivity & NavigationView.OnNavigationItemSelectedListener> void montaMenu(T activity) {
        // Expects the layout to contain toolbar, drawer_layout and nav_view, and must be called
        // after setContentView. The generic bound lets the same activity serve as the navigation
        // listener.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The two strings are the accessibility labels for opening and closing; syncState sets the
        // toolbar icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // Drawer item clicks reach the activity's onNavigationItemSelected, which on this screen
        // hands them to navegar.
        navigationView.setNavigationItemSelectedListener(activity);
    }

    //fecha o menu lateral se estiver aberto
    public static boolean fechaMenu(Activity activity) {
        // Returns true only when it closed the drawer, so the caller knows the back press was
        // used.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ficha_tecnica, menu);
        return true;
    }

    /**
     * Every options item falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the drawer item handling with other screens through the static navegar.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return navegar(this, item);
    }

    //trata os itens do menu lateral das telas com menu
    @SuppressWarnings("StatementWithEmptyBody")
    public static boolean navegar(Activity activity, MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The first three targets also finish the current screen, so each one replaces it instead
        // of stacking on it. The config screen does not finish, so Back returns here.
        if (id == R.id.nav_comparar) {
            Intent i = new Intent(activity,Main2Activity.class);
            activity.startActivity(i);
            activity.finish();
        } else if (id == R.id.nav_ficha_tecnica) {
            Intent i = new Intent(activity,FichaTecnicaActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else if (id == R.id.nav_historico_preco) {
            Intent i = new Intent(activity,HistoricSearchActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else if (id == R.id.nav_config) {
            Intent i = new Intent(activity,ConfigActivity.class);
            activity.startActivity(i);
        } else if (id == R.id.nav_share) {
            // The shared text ends with a store page link built from this app's package name.
            String urlApp = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

            //Cria a intenção de compartilhamento
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            //Como irá enviar um texto será setado "text/plain"
            shareIntent.setType("text/plain");

            //Aqui será enviado o texto para ser escolhido
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Baixe agora mesmo e veja todas as configurações do seu celular e compare com outro. "+urlApp);

            //Inicia a atividade de selecionar o aplicativo
            activity.startActivity(Intent.createChooser(shareIntent,"Compartilhar"));
        } else if (id == R.id.nav_outros_app) {
            // First tries the store's own URI scheme. If no installed app handles it,
            // startActivity throws ActivityNotFoundException and the web page is opened instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://developer?id=LanbeNex")));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=LanbeNex")));

            }
        } else if (id == R.id.nav_avaliar) {
            final String appName = activity.getPackageName();//your application package name
            // Same fallback as above, for this app's own store page.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id="
                                + appName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + appName)));
            }


        }

        // Runs for every item, including the ones that finished the screen; returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Static so any screen can call it; here it runs when a suggestion is picked.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Public with a single View parameter, the shape an onClick handler declared in a layout
     * needs. An empty field shows a prompt. Otherwise the name is looked up, and an id of 0 is
     * treated as no match and shows an error. Only a positive id starts the next screen. Example:
     * an unknown name gives 0, so the user sees the invalid-model message and stays here.
     */
    public void Comparar(View view){

        int idCelularUm = 0;
        if (!etCelularUm.getText().toString().equals("")){
            idCelularUm = modeloDatabase.getCelularId(etCelularUm.getText().toString());

            if (idCelularUm == 0){
                Toast.makeText(this, "Modelo inválido", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "Informe o modelo do smartphone", Toast.LENGTH_SHORT).show();
        }
        if (idCelularUm > 0){

            Intent newActivity =  new Intent(this, FichaTecnicaListaActivity.class);
            Bundle b = new Bundle();
            // The receiving screen must read this exact key to get the id.
            b.putInt("celunarUm", idCelularUm);

            newActivity.putExtras(b);
            startActivity(newActivity);
        }
    }

    //sugere no campo os modelos que contêm o texto digitado
    public static void sugereModelos(AutoCompleteTextView mEditText, ModelosDBHelper modeloDatabase, String texto) {
        // Runs a fresh database query on every text change that the watcher lets through.
        Cursor cursor = modeloDatabase.getModelos(texto);
        List<Names> listNames = new ArrayList<Names>();
        listNames.clear();
        // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the adapter gets an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            Names tmpNames = new Names();
            // The column index is looked up by name on each row.
            tmpNames.setName(cursor.getString(cursor.getColumnIndex(ModelosDatabaseHelper.MODELO_MODEL)));
            listNames.add(tmpNames);
            cursor.moveToNext();
        }
        cursor.close();

        // A new adapter replaces the previous one on every call, so the list shows only the latest
        // query's rows.
        NamesAdapter adapter = new NamesAdapter(mEditText.getContext(),
                R.layout.activity_ficha_tecnica,
                R.id.lbl_name,listNames);

        mEditText.setAdapter(adapter);
        // Opens the list right away, without waiting for the field's own filtering threshold.
        mEditText.showDropDown();
    }

    /**
     * Inner class so it can read and reset the activity's celSelected flag and reach
     * modeloDatabase.
     */
    private class CustomTextWatcher implements TextWatcher {

        private AutoCompleteTextView mEditText;

        public CustomTextWatcher(AutoCompleteTextView e) {
            mEditText = e;
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * A raised flag consumes exactly one change. Example: a card click sets the flag, and its
         * setText fires this once, which clears the flag without querying; the next keystroke
         * queries again.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // a selected suggestion skips one refresh of the list
            if(!celSelected){
                sugereModelos(mEditText, modeloDatabase, s.toString());
            }else {
                celSelected = false;
            }
        }

        public void afterTextChanged(Editable s) {
            // The watcher is only attached to etCelularUm, so this check always passes here.
            if(mEditText.equals(etCelularUm)) {
                mTextoUm = s.toString();
            }
        }
    }

}
