/*
 * Robolectric tests for model suggestions in the compare fields, cursor closing in the suggestion
 * queries, and the most-searched cards on the main and spec-sheet screens. Each test first runs
 * iniciaApp, which waits until six models have been downloaded from the test API. The card tests
 * raise search counters directly with contaBuscas. They then build a fresh activity so that its
 * cards are made from those counts.
 */
package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import br.com.lanbenex.comparecelular.Activity.FichaTecnicaActivity;
import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Model.Names;

/** Model search and the most searched models. */
@RunWith(RobolectricTestRunner.class)
public class BuscaTest extends ComServidor {

    /**
     * Typing "o" must offer exactly five suggestions, each containing "o". Typing "Moto" narrows
     * to one, and picking it fills in the full name and closes the keyboard.
     */
    @Test
    public void sugereAteCincoModelosEEscondeOTeclado() throws Exception {
        Main2Activity main = iniciaApp();
        AutoCompleteTextView campo = main.findViewById(R.id.etCelularDois);
        campo.setText("o");
        // Filtering delivers its results through the main looper, so the looper is run before the
        // adapter is read.
        roda(200);
        ListAdapter sugestoes = campo.getAdapter();
        assertEquals(5, sugestoes.getCount());
        for (int i = 0; i < sugestoes.getCount(); i++) {
            assertTrue(((Names) sugestoes.getItem(i)).name.contains("o"));
        }

        campo.setText("Moto");
        roda(200);
        assertEquals(1, campo.getAdapter().getCount());
        InputMethodManager teclado = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the later assertFalse proves that completing the text
        // hid it.
        teclado.showSoftInput(campo, 0);
        assertTrue(shadowOf(teclado).isSoftInputVisible());
        campo.setListSelection(0);
        campo.performCompletion();
        assertEquals("Moto G7 Plus Índigo", campo.getText().toString());
        assertFalse(shadowOf(teclado).isSoftInputVisible());
    }

    @Test
    public void sugestoesFechamOsCursores() throws Exception {
        Main2Activity main = iniciaApp();
        FichaTecnicaActivity ficha = Robolectric.buildActivity(FichaTecnicaActivity.class).setup().get();
        // Resetting after both activities are built means only cursors opened by the two text
        // changes below are checked.
        ShadowCloseGuard.reset();
        ((TextView) main.findViewById(R.id.etCelularUm)).setText("o");
        ((TextView) ficha.findViewById(R.id.etCelularUm)).setText("o");
        for (Throwable aberto : ShadowCloseGuard.getErrors()) {
            assertFalse(aberto.getMessage(), aberto.getMessage().contains("Cursor"));
        }
    }

    /** Counts searches of 103 (3), 101 (2) and 102 (1), as comparisons and sheets do. */
    private static void contaBuscas() {
        ModelosDBHelper modelos = new ModelosDBHelper(app());
        // After these calls the ranking is 103, 101, 102. Only three models have counts, which is
        // why the third card shows and the fourth is hidden.
        for (int id : new int[]{103, 103, 103, 101, 101, 102}) {
            modelos.updateQtd(id);
        }
    }

    @Test
    public void maisBuscadosPreenchemOsCampos() throws Exception {
        iniciaApp();
        contaBuscas();
        // Built after contaBuscas so its cards read the new counts; the activity from iniciaApp
        // was made before them.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals("Moto G7 Plus Índigo", ((TextView) main.findViewById(R.id.tvTop1)).getText());
        assertEquals("Galaxy S10 Edição Azul", ((TextView) main.findViewById(R.id.tvTop2)).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cvTop3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cvTop4).getVisibility());
        TextView um = main.findViewById(R.id.etCelularUm);
        TextView dois = main.findViewById(R.id.etCelularDois);

        // Each card fills the first empty field: Top2 goes to the first field, Top1 to the second.
        // A third pick is refused with a toast. Clicking a card already in use clears its field.
        main.findViewById(R.id.cvTop2).performClick();
        main.findViewById(R.id.cvTop1).performClick();
        assertEquals("Galaxy S10 Edição Azul", um.getText().toString());
        assertEquals("Moto G7 Plus Índigo", dois.getText().toString());
        main.findViewById(R.id.cvTop3).performClick();
        assertEquals("É possível selecionar no máximo 2", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.cvTop1).performClick();
        assertEquals("", dois.getText().toString());
        assertEquals("Galaxy S10 Edição Azul", um.getText().toString());
    }

    @Test
    public void maisBuscadosNaFichaTecnica() throws Exception {
        iniciaApp();
        contaBuscas();
        FichaTecnicaActivity ficha = Robolectric.buildActivity(FichaTecnicaActivity.class).setup().get();
        TextView campo = ficha.findViewById(R.id.etCelularUm);
        // The sheet screen has one field, so the same card fills it on the first click and clears
        // it on the second.
        ficha.findViewById(R.id.cvTop3).performClick();
        assertEquals("iPhone XR Vermelho", campo.getText().toString());
        ficha.findViewById(R.id.cvTop3).performClick();
        assertEquals("", campo.getText().toString());
    }
}
