/*
 * Lets the user pick two phone models and opens CompareActivity with their database ids. Models
 * are chosen either by typing, with suggestions read from a local models database, or by tapping
 * up to five most-searched cards. onCreateView wires the views, the banner ad, one text watcher
 * per field and the card click handlers. onResume calls loadMaisBuscado, which fills the shared
 * data list that the card handlers index into. Card selection is tracked in boolean flags, and
 * celSelected tells the text watcher to skip the suggestion lookup for the text a card has just
 * set. comparar resolves both typed names to ids and launches only when both are positive.
 */
package br.com.lanbenex.comparecelular.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Activity.CompareActivity;
import br.com.lanbenex.comparecelular.Adapter.NamesAdapter;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Database.ModelosDatabaseHelper;
import br.com.lanbenex.comparecelular.Model.MaisBuscado;
import br.com.lanbenex.comparecelular.Model.Names;
import br.com.lanbenex.comparecelular.R;
import br.com.lanbenex.comparecelular.Util.BuscaCelular;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompare extends Fragment {

    private RecyclerView rvMaisBuscado;
    private RecyclerView.LayoutManager layoutManager;
    private Context mContext;
    private AutoCompleteTextView etCelularUm;
    private AutoCompleteTextView etCelularDois;
    private BuscaCelular buscaCelular;
    private Button btnCompare;
    private String mTextoUm;
    private String mTextoDois;


    //mais buscado
    private TextView tvMaisBuscado;
    /**
     * Filled on each onResume by loadMaisBuscado. Card N reads entry N-1, and loadMaisBuscado
     * makes card N visible only when the list has at least N entries.
     */
    ArrayList<MaisBuscado> data;
    private static RecyclerView.Adapter adapter;
    private View viewMaisBuscado;
    private ImageView ivTop1;
    private ImageView ivTop2;
    private ImageView ivTop3;
    private ImageView ivTop4;
    private ImageView ivTop5;
    private TextView tvTop1;
    private TextView tvTop2;
    private TextView tvTop3;
    private TextView tvTop4;
    private TextView tvTop5;
    private CardView cvTop1;
    private CardView cvTop2;
    private CardView cvTop3;
    private CardView cvTop4;
    private CardView cvTop5;
    /**
     * Two helpers over the same class: this one feeds the most-searched cards, while
     * modeloDatabase serves suggestion queries and id lookups in comparar.
     */
    ModelosDBHelper modelosDBHelper;
    private ModelosDBHelper modeloDatabase;


    private List<String> celularSuggest = new ArrayList<String>();


    //options do mais buscado
    private boolean top1 = false;
    private boolean top2 = false;
    private boolean top3 = false;
    private boolean top4 = false;
    private boolean top5 = false;
    /**
     * Records which field card N filled (field one here, field two in the CelTwo set), so
     * deselecting the card clears that same field.
     */
    private boolean top1CelOne = false;
    private boolean top2CelOne = false;
    private boolean top3CelOne = false;
    private boolean top4CelOne = false;
    private boolean top5CelOne = false;
    private boolean top1CelTwo = false;
    private boolean top2CelTwo = false;
    private boolean top3CelTwo = false;
    private boolean top4CelTwo = false;
    private boolean top5CelTwo = false;
    /**
     * celOne and celTwo are true while field one or field two holds a name placed by a card. When
     * both are true, no further card can be selected.
     */
    private boolean celOne = false;
    private boolean celTwo = false;
    /**
     * A card tap sets this before calling setText. The watcher's next onTextChanged resets it
     * instead of querying suggestions, so a card's name does not pop up a dropdown.
     */
    private boolean celSelected = false;

    public static FragmentCompare newInstance() {
        FragmentCompare f = new FragmentCompare();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare, container, false);
        // The context is taken from the container, so this relies on the fragment being inflated
        // into a parent view.
        mContext = container.getContext();
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) view.findViewById(R.id.adView);

        adView.loadAd(adRequest);

        modeloDatabase = new ModelosDBHelper(mContext);

        etCelularUm = (AutoCompleteTextView) view.findViewById(R.id.etCelularUm);
        etCelularDois = (AutoCompleteTextView) view.findViewById(R.id.etCelularDois);

        btnCompare = (Button) view.findViewById(R.id.btnCompare);

        tvMaisBuscado = (TextView) view.findViewById(R.id.tvMaisBuscado);
        viewMaisBuscado = view.findViewById(R.id.viewMaisBuscado);
        ivTop1 = (ImageView) view.findViewById(R.id.ivTop1);
        ivTop2 = (ImageView) view.findViewById(R.id.ivTop2);
        ivTop3 = (ImageView) view.findViewById(R.id.ivTop3);
        ivTop4 = (ImageView) view.findViewById(R.id.ivTop4);
        ivTop5 = (ImageView) view.findViewById(R.id.ivTop5);
        tvTop1 = (TextView) view.findViewById(R.id.tvTop1);
        tvTop2 = (TextView) view.findViewById(R.id.tvTop2);
        tvTop3 = (TextView) view.findViewById(R.id.tvTop3);
        tvTop4 = (TextView) view.findViewById(R.id.tvTop4);
        tvTop5 = (TextView) view.findViewById(R.id.tvTop5);
        cvTop1 = (CardView) view.findViewById(R.id.cvTop1);
        cvTop2 = (CardView) view.findViewById(R.id.cvTop2);
        cvTop3 = (CardView) view.findViewById(R.id.cvTop3);
        cvTop4 = (CardView) view.findViewById(R.id.cvTop4);
        cvTop5 = (CardView) view.findViewById(R.id.cvTop5);


        // Each field gets its own watcher holding a reference to that field, so the watcher can
        // attach suggestions to the right field and tell the two fields apart.
        etCelularUm.addTextChangedListener(new FragmentCompare.CustomTextWatcher(etCelularUm));
        etCelularDois.addTextChangedListener(new FragmentCompare.CustomTextWatcher(etCelularDois));


        // Only the first field gets a one-character threshold. Both watchers still call
        // showDropDown themselves on every change.
        etCelularUm.setThreshold(1);

        // Choosing a suggestion only hides the keyboard. The chosen text reaches comparar through
        // the field itself.
        etCelularUm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyboard(getActivity());
            }
        });

        etCelularDois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                hideKeyboard(getActivity());
            }
        });

        btnCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparar();
            }
        });

        modelosDBHelper = new ModelosDBHelper(mContext);

        // Card toggle, worked through: with nothing selected, tapping card 1 puts data[0]'s name
        // in field one and sets top1, celOne and top1CelOne. Tapping card 3 next puts data[2] in
        // field two, because celOne is already set. A third card then only shows the "maximum 2"
        // toast. Tapping card 1 again clears field one and celOne, so the next card tapped fills
        // field one.
        cvTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top1) {
                    // Blocks a third selection; the card stays unselected and only a toast is
                    // shown.
                    if (!(celOne && celTwo)) {
                        celSelected = true;
                        cvTop1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
                        top1 = true;
                        // The first free field is filled, field one before field two.
                        if (!celOne) {
                            etCelularUm.setText(data.get(0).getName());
                            celOne = true;
                            top1CelOne = true;
                        } else {
                            etCelularDois.setText(data.get(0).getName());
                            celTwo = true;
                            top1CelTwo = true;
                        }

                    } else {
                        Toast.makeText(mContext, "É possível selecionar no máximo 2", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Deselecting restores the white background and clears only the field this
                    // card filled. The empty text then passes through the watcher, which queries
                    // suggestions for the empty string, because celSelected is false here.
                    cvTop1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    top1 = false;
                    if (top1CelOne) {
                        etCelularUm.setText("");
                        celOne = false;
                        top1CelOne = false;
                    } else {
                        etCelularDois.setText("");
                        celTwo = false;
                        top1CelTwo = false;
                    }
                }
            }
        });
        // Same toggle as card 1, using data[1].
        cvTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top2) {
                    if (!(celOne && celTwo)) {
                        celSelected = true;
                        cvTop2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
                        top2 = true;
                        if (!celOne) {
                            etCelularUm.setText(data.get(1).getName());
                            celOne = true;
                            top2CelOne = true;
                        } else {
                            etCelularDois.setText(data.get(1).getName());
                            celTwo = true;
                            top2CelTwo = true;
                        }
                    } else {
                        Toast.makeText(mContext, "É possível selecionar no máximo 2", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cvTop2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    top2 = false;
                    if (top2CelOne) {
                        etCelularUm.setText("");
                        celOne = false;
                        top2CelOne = false;
                    } else {
                        etCelularDois.setText("");
                        celTwo = false;
                        top2CelTwo = false;
                    }
                }
            }
        });
        // Same toggle as card 1, using data[2].
        cvTop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top3) {
                    if (!(celOne && celTwo)) {
                        celSelected = true;
                        cvTop3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
                        top3 = true;
                        if (!celOne) {
                            etCelularUm.setText(data.get(2).getName());
                            celOne = true;
                            top3CelOne = true;
                        } else {
                            etCelularDois.setText(data.get(2).getName());
                            celTwo = true;
                            top3CelTwo = true;
                        }
                    } else {
                        Toast.makeText(mContext, "É possível selecionar no máximo 2", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cvTop3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    top3 = false;
                    if (top3CelOne) {
                        etCelularUm.setText("");
                        celOne = false;
                        top3CelOne = false;
                    } else {
                        etCelularDois.setText("");
                        celTwo = false;
                        top3CelTwo = false;
                    }
                }
            }
        });
        // Same toggle as card 1, using data[3].
        cvTop4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top4) {
                    if (!(celOne && celTwo)) {
                        celSelected = true;
                        cvTop4.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
                        top4 = true;
                        if (!celOne) {
                            etCelularUm.setText(data.get(3).getName());
                            celOne = true;
                            top4CelOne = true;
                        } else {
                            etCelularDois.setText(data.get(3).getName());
                            celTwo = true;
                            top4CelTwo = true;
                        }
                    } else {
                        Toast.makeText(mContext, "É possível selecionar no máximo 2", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    cvTop4.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    top4 = false;
                    if (top4CelOne) {
                        etCelularUm.setText("");
                        celOne = false;
                        top4CelOne = false;
                    } else {
                        etCelularDois.setText("");
                        celTwo = false;
                        top4CelTwo = false;
                    }
                }
            }
        });
        // Same toggle as card 1, using data[4].
        cvTop5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!top5) {
                    if (!(celOne && celTwo)) {
                        celSelected = true;
                        cvTop5.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background));
                        top5 = true;
                        if (!celOne) {
                            etCelularUm.setText(data.get(4).getName());
                            celOne = true;
                            top5CelOne = true;
                        } else {
                            etCelularDois.setText(data.get(4).getName());
                            celTwo = true;
                            top5CelTwo = true;
                        }
                    } else {
                        Toast.makeText(mContext, "É possível selecionar no máximo 2", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    cvTop5.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    top5 = false;
                    if (top5CelOne) {
                        etCelularUm.setText("");
                        celOne = false;
                        top5CelOne = false;

                    } else {
                        etCelularDois.setText("");
                        celTwo = false;
                        top5CelTwo = false;

                    }
                }
            }
        });

        return view;
    }

    //atualiza o item mais buscado
    public void loadMaisBuscado() {
        // Rebuilt on every onResume, so the cards reflect the database after returning from a
        // comparison.
        data = modelosDBHelper.getMaisBuscado();

        // Index i maps to card i+1. Entries past the fifth are ignored, and with fewer entries the
        // remaining cards are left as they were. The first entry also reveals the section title
        // and its divider.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                viewMaisBuscado.setVisibility(View.VISIBLE);
                tvMaisBuscado.setVisibility(View.VISIBLE);
                cvTop1.setVisibility(View.VISIBLE);
                // Picasso fetches the model's image asynchronously into the card's ImageView. The
                // path is built from the entry's image field.
                Picasso.get().load("https://t.tudocdn.net/" + data.get(i).getModelosImage() + "?h=100").into(ivTop1);
                tvTop1.setText(data.get(i).getName());
            } else if (i == 1) {
                cvTop2.setVisibility(View.VISIBLE);
                tvTop2.setText(data.get(i).getName());
                Picasso.get().load("https://t.tudocdn.net/" + data.get(i).getModelosImage() + "?h=100").into(ivTop2);

            } else if (i == 2) {
                cvTop3.setVisibility(View.VISIBLE);
                tvTop3.setText(data.get(i).getName());
                Picasso.get().load("https://t.tudocdn.net/" + data.get(i).getModelosImage() + "?h=100").into(ivTop3);
            } else if (i == 3) {
                cvTop4.setVisibility(View.VISIBLE);
                tvTop4.setText(data.get(i).getName());
                Picasso.get().load("https://t.tudocdn.net/" + data.get(i).getModelosImage() + "?h=100").into(ivTop4);
            } else if (i == 4) {
                cvTop5.setVisibility(View.VISIBLE);
                tvTop5.setText(data.get(i).getName());
                Picasso.get().load("https://t.tudocdn.net/" + data.get(i).getModelosImage() + "?h=100").into(ivTop5);
            }
        }

    }

    /**
     * Hides the soft keyboard by asking InputMethodManager to hide input for the focused view's
     * window token, with no flags.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inner class, so it reads and writes the fragment's fields: celSelected, modeloDatabase,
     * mContext and the two text fields.
     */
    private class CustomTextWatcher implements TextWatcher {

        private AutoCompleteTextView mEditText;

        public CustomTextWatcher(AutoCompleteTextView e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * On each change it queries models matching the current text, wraps each row's model
         * column in a Names object, and installs a fresh NamesAdapter before forcing the dropdown
         * open.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if(!celSelected) {
                String query = s.toString();
                Cursor cursor = modeloDatabase.getModelos(query);

                List<Names> celularSuggest = new ArrayList<>();
                celularSuggest.clear();
                // An empty cursor ends the loop at once (isAfterLast is true after moveToFirst),
                // which leaves an empty adapter and an empty dropdown.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    Names celular = new Names();

                    celular.setName(cursor.getString(cursor.getColumnIndex(ModelosDatabaseHelper.MODELO_MODEL)));

                    celularSuggest.add(celular);
                }
                // Closed only after every row is copied out, since the adapter keeps the Names
                // list and not the cursor.
                cursor.close();

                NamesAdapter adapter =
                        new NamesAdapter(mContext, R.layout.activity_main, R.id.lbl_name, celularSuggest);
                mEditText.setAdapter(adapter);
                mEditText.showDropDown();
            } else {
                // Resetting here means only the single change a card caused is skipped; the next
                // keystroke queries normally again.
                celSelected = false;
            }

        }

        /**
         * Stores the latest text of whichever field this watcher belongs to, found by comparing it
         * against the two field references.
         */
        public void afterTextChanged(Editable editable) {
            if (mEditText.equals(etCelularUm)) {
                mTextoUm = editable.toString();
            } else if (mEditText.equals(etCelularDois)){
                mTextoDois = editable.toString();
            }

        }
    }

    /**
     * An id of 0 means the field is empty or its name was not found. Example: field one valid (id
     * 12) with field two empty shows "fill all fields". Field one unknown with field two valid
     * shows only "first phone invalid", since neither field is empty. Both valid launches the
     * comparison.
     */
    public void comparar() {
        int idUm = 0;
        int idDois = 0;
        if (!etCelularUm.getText().toString().equals("")) {
            idUm = modeloDatabase.getCelularId(etCelularUm.getText().toString());
            if (idUm == 0) {
                Toast.makeText(mContext, "Primeiro celular inválido", Toast.LENGTH_SHORT).show();
            }
        }
        if (!etCelularDois.getText().toString().equals("")) {
            idDois = modeloDatabase.getCelularId(etCelularDois.getText().toString());
            if (idDois == 0) {
                Toast.makeText(mContext, "Segundo celular inválido", Toast.LENGTH_SHORT).show();
            }
        }
        if (idUm > 0 && idDois > 0) {
            // The two ids travel to CompareActivity under the keys celularUm and celularDois.
            Intent intent = new Intent(mContext, CompareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("celularUm", idUm);
            bundle.putInt("celularDois", idDois);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (etCelularUm.getText().toString().equals("") || etCelularDois.getText().toString().equals("")) {
            Toast.makeText(mContext, "Preencha todos os campos", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Refreshes the most-searched cards whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMaisBuscado();
    }
}
