/*
 * Robolectric tests for the single-phone spec sheet. The flow goes from the model field on
 * FichaTecnicaActivity to FichaTecnicaListaActivity and on to the more-offers screen. pede types a
 * model and clicks the sheet button. ficha then opens the screen that was started and waits until
 * its list has an adapter, which happens only after the offers answer. buscas reads a model's
 * search counter straight from the models table, to check how many searches one sheet counts.
 */
package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.lanbenex.comparecelular.Activity.FichaTecnicaActivity;
import br.com.lanbenex.comparecelular.Activity.FichaTecnicaListaActivity;
import br.com.lanbenex.comparecelular.Activity.MaisOfertasFichaTecnicaActivity;
import br.com.lanbenex.comparecelular.Database.ModelosDatabaseHelper;

/** Spec sheet of one phone and its offers. */
@RunWith(RobolectricTestRunner.class)
public class FichaTecnicaTest extends ComServidor {

    /**
     * Does not wait: validation toasts or the started intent happen during the click.
     */
    private static FichaTecnicaActivity pede(String modelo) {
        FichaTecnicaActivity ficha = Robolectric.buildActivity(FichaTecnicaActivity.class).setup().get();
        ((AutoCompleteTextView) ficha.findViewById(R.id.etCelularUm)).setText(modelo);
        ficha.findViewById(R.id.btnFichaTecnica).performClick();
        return ficha;
    }

    /** Asks for a model's sheet from the drawer's screen, as a user does, and waits for the list. */
    private static RecyclerView ficha(String modelo) throws Exception {
        pede(modelo);
        RecyclerView lista = abre(FichaTecnicaListaActivity.class).findViewById(R.id.recycler_view);
        espera(() -> lista.getAdapter() != null);
        return lista;
    }

    /**
     * Expects the model's row to exist, since the cursor is read right after moveToFirst without a
     * check.
     */
    private static int buscas(int modelId) {
        Cursor c = new ModelosDatabaseHelper(app()).getReadableDatabase()
                .rawQuery("SELECT modelosQtd FROM modelos WHERE modelosId = " + modelId, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void mostraAFichaTecnica() throws Exception {
        iniciaApp();
        RecyclerView lista = ficha("Galaxy S10 Edição Azul");
        // Eight rows are the offers row plus seven specs.
        assertEquals(8, lista.getAdapter().getItemCount());

        // The single-phone offers row shows the best offer, and its buy button opens that offer's
        // link.
        View oferta = linha(lista, 0);
        assertEquals("R$ 2.899,90", texto(oferta, R.id.tvPrice));
        assertEquals("Loja São João", texto(oferta, R.id.tvStore));
        oferta.findViewById(R.id.btnComprar).performClick();
        assertEquals(Uri.parse("https://loja.example/s10-sao-joao"), proxima().getData());

        View tamanho = linha(lista, 1);
        assertEquals("Tela", texto(tamanho, R.id.tvNote));
        assertEquals("Galaxy S10 Edição Azul", texto(tamanho, R.id.tvNameOne));
        assertEquals("6,1 polegadas", texto(tamanho, R.id.tvCelOne));
        // Row 2 has the same note as row 1, so its header is hidden.
        assertEquals(View.GONE, linha(lista, 2).findViewById(R.id.llNotes).getVisibility());
        assertEquals(R.drawable.ic_ok, icone(linha(lista, 4), R.id.ivCelOne));
        assertEquals(R.drawable.ic_wrong, icone(linha(lista, 7), R.id.ivCelOne));
    }

    @Test
    public void maisOfertasDoCelular() throws Exception {
        iniciaApp();
        linha(ficha("Galaxy S10 Edição Azul"), 0).findViewById(R.id.tvMaisOfertas).performClick();
        RecyclerView ofertas = abre(MaisOfertasFichaTecnicaActivity.class).findViewById(R.id.recycler_view);
        assertEquals(3, ofertas.getAdapter().getItemCount());

        View segunda = linha(ofertas, 1);
        assertEquals("Galaxy S10 Dual Chip", texto(segunda, R.id.tvName));
        assertEquals("Casa do Celular", texto(segunda, R.id.tvStore));
        assertEquals("R$ 3.049,50", texto(segunda, R.id.tvPrice));
        segunda.findViewById(R.id.btnComprar).performClick();
        assertEquals(Uri.parse("https://loja.example/s10-dual"), proxima().getData());
    }

    @Test
    public void fichaGuardadaContaUmaBuscaPorVez() throws Exception {
        iniciaApp();
        // The first sheet downloads the specs and counts one search for model 103.
        ficha("Moto G7 Plus Índigo");
        assertEquals(1, buscas(103));

        // With the spec route failing, the sheet still shows five rows from the database. Each
        // opening counts a search, so the counter reaches two.
        servidor.falhaRota("/cellphone");
        assertEquals(5, ficha("Moto G7 Plus Índigo").getAdapter().getItemCount());
        assertEquals(2, buscas(103));
    }

    @Test
    public void semOfertasMostraSoAFicha() throws Exception {
        iniciaApp();
        RecyclerView lista = ficha("Positivo Twist Câmera Dupla");
        // This model has no offers, so all three rows are specs and row 0 is the first title.
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Tamanho", texto(linha(lista, 0), R.id.tvTitle));
    }

    @Test
    public void campoInvalidoNaoAbreNada() throws Exception {
        iniciaApp();
        // An empty field and an unknown model give different toasts, and neither starts the list
        // screen.
        pede("");
        assertEquals("Informe o modelo do smartphone", ShadowToast.getTextOfLatestToast());
        pede("Nokia 3310");
        assertEquals("Modelo inválido", ShadowToast.getTextOfLatestToast());
        assertNull(proxima());
    }
}
