/*
 * Robolectric tests for comparing two phones from the main screen. They cover the result list's
 * rows and headers, the buy links, the more-offers screen, reuse of stored specs, failing offers,
 * invalid input, and the history and most-searched lists afterwards. compara types both names and
 * clicks compare. It then opens the activity that the click started, using the app's own intent,
 * and waits until the list has an adapter, because the data arrives asynchronously from the test
 * API. servidor.falhaRota makes one route fail for the rest of a test; apontaHost clears it before
 * each test.
 */
package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.lanbenex.comparecelular.Activity.CompareActivity;
import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Activity.MaisOfertasCompareActivity;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Model.MaisBuscado;

/** Compare two phones, buy, more offers and the comparison history. */
@RunWith(RobolectricTestRunner.class)
public class CompararTest extends ComServidor {

    /**
     * These names must match the model names the test API serves, because validation looks them up
     * among the downloaded models.
     */
    private static final String GALAXY = "Galaxy S10 Edição Azul";
    private static final String IPHONE = "iPhone XR Vermelho";

    /**
     * Does not wait: validation toasts and the started intent both happen during the click itself.
     */
    private static Main2Activity preenche(Main2Activity main, String um, String dois) {
        ((AutoCompleteTextView) main.findViewById(R.id.etCelularUm)).setText(um);
        ((AutoCompleteTextView) main.findViewById(R.id.etCelularDois)).setText(dois);
        main.findViewById(R.id.btnCompare).performClick();
        return main;
    }

    /** Compares two models from the compare tab, as a user does, and waits for the list. */
    private static RecyclerView compara(String um, String dois) throws Exception {
        preenche(iniciaApp(), um, dois);
        CompareActivity compare = abre(CompareActivity.class);
        RecyclerView lista = compare.findViewById(R.id.recycler_view);
        // The list gets its adapter only once the offers answer has been handled, so a null
        // adapter means not loaded yet.
        espera(() -> lista.getAdapter() != null);
        return lista;
    }

    @Test
    public void comparaDoisCelulares() throws Exception {
        RecyclerView lista = compara(GALAXY, IPHONE);
        // Eight rows are one offers row plus seven spec rows; with offers failing the same pair
        // gives seven.
        assertEquals(8, lista.getAdapter().getItemCount());

        View ofertas = linha(lista, 0);
        assertEquals("R$ 2.899,90", texto(ofertas, R.id.tvPriceOne));
        assertEquals("Loja São João", texto(ofertas, R.id.tvStoreOne));
        assertEquals("R$ 3.399,99", texto(ofertas, R.id.tvPriceTwo));
        assertEquals("Eletrônicos Conceição", texto(ofertas, R.id.tvStoreTwo));

        // Row 1 opens the Tela group, so it shows the header with both phone names. Row 2 shares
        // that note and hides it, and row 3 starts the Câmera group.
        View tamanho = linha(lista, 1);
        assertEquals(View.VISIBLE, tamanho.findViewById(R.id.llNotes).getVisibility());
        assertEquals("Tela", texto(tamanho, R.id.tvNote));
        assertEquals(GALAXY, texto(tamanho, R.id.tvNameOne));
        assertEquals(IPHONE, texto(tamanho, R.id.tvNameTwo));
        assertEquals("Tamanho", texto(tamanho, R.id.tvTitle));
        assertEquals("6,1 polegadas", texto(tamanho, R.id.tvCelOne));

        View resolucao = linha(lista, 2);
        assertEquals(View.GONE, resolucao.findViewById(R.id.llNotes).getVisibility());
        assertEquals("828 x 1792", texto(resolucao, R.id.tvCelTwo));
        assertEquals("Câmera", texto(linha(lista, 3), R.id.tvNote));

        // Row 4's first value is drawn as an icon with its text view hidden: ic_ok here, and
        // ic_wrong for row 7's second phone.
        View flash = linha(lista, 4);
        assertEquals(View.GONE, flash.findViewById(R.id.tvCelOne).getVisibility());
        assertEquals(R.drawable.ic_ok, icone(flash, R.id.ivCelOne));
        assertEquals(R.drawable.ic_wrong, icone(linha(lista, 7), R.id.ivCelTwo));
    }

    @Test
    public void comprarAbreOLinkDaMelhorOferta() throws Exception {
        // The second phone's buy button must start an ACTION_VIEW for that phone's best offer
        // link.
        linha(compara(GALAXY, IPHONE), 0).findViewById(R.id.btnComprarTwo).performClick();
        Intent compra = proxima();
        assertEquals(Intent.ACTION_VIEW, compra.getAction());
        assertEquals(Uri.parse("https://loja.example/xr-conceicao"), compra.getData());
    }

    @Test
    public void semOfertasMostraNaoEncontrado() throws Exception {
        // When only the second phone has no offers, the first side keeps its offer layout and the
        // second switches to the not-found layout.
        View ofertas = linha(compara(GALAXY, "Positivo Twist Câmera Dupla"), 0);
        assertEquals(View.VISIBLE, ofertas.findViewById(R.id.rlFoundOne).getVisibility());
        assertEquals(View.GONE, ofertas.findViewById(R.id.rlFoundTwo).getVisibility());
        assertEquals(View.VISIBLE, ofertas.findViewById(R.id.rlNotFoundTwo).getVisibility());
    }

    @Test
    public void maisOfertasDosDoisCelulares() throws Exception {
        linha(compara(GALAXY, IPHONE), 0).findViewById(R.id.tvMaisOfertas).performClick();
        MaisOfertasCompareActivity mais = abre(MaisOfertasCompareActivity.class);
        RecyclerView um = mais.findViewById(R.id.rvOfertasOne);
        RecyclerView dois = mais.findViewById(R.id.rvOfertasTwo);
        // Each side lists all its offers: three for the first phone, two for the second.
        assertEquals(3, um.getAdapter().getItemCount());
        assertEquals(2, dois.getAdapter().getItemCount());

        View cara = linha(um, 2);
        assertEquals("Samsung Galaxy S10 128GB Azul", texto(cara, R.id.tvName));
        assertEquals("Magazine Ávila", texto(cara, R.id.tvStore));
        assertEquals("R$ 3.299,00", texto(cara, R.id.tvPrice));
        cara.findViewById(R.id.btnComprar).performClick();
        assertEquals(Uri.parse("https://loja.example/galaxy-s10"), proxima().getData());
    }

    @Test
    public void especificacoesGuardadasNaoSaoBuscadasDeNovo() throws Exception {
        // The first comparison stores both sheets. With the spec route failing, the second
        // comparison still shows eight rows, so the specs came from the database.
        compara(GALAXY, IPHONE);
        servidor.falhaRota("/cellphone");
        assertEquals(8, compara(GALAXY, IPHONE).getAdapter().getItemCount());
    }

    @Test
    public void semAsOfertasMostraAsEspecificacoes() throws Exception {
        // With offers failing, no offers row is added and the list starts with the first spec.
        servidor.falhaRota("/offer");
        RecyclerView lista = compara(GALAXY, IPHONE);
        assertEquals(7, lista.getAdapter().getItemCount());
        assertEquals("Tamanho", texto(linha(lista, 0), R.id.tvTitle));
    }

    @Test
    public void camposInvalidosNaoAbremNada() throws Exception {
        Main2Activity main = iniciaApp();
        // The first two checks use showedToast because later toasts replace the latest one. The
        // final assertNull shows that none of the three attempts started a screen.
        preenche(main, "Nokia 3310", IPHONE);
        assertTrue(ShadowToast.showedToast("Primeiro celular inválido"));
        preenche(main, GALAXY, "Nokia 3310");
        assertTrue(ShadowToast.showedToast("Segundo celular inválido"));
        preenche(main, GALAXY, "");
        assertEquals("Preencha todos os campos", ShadowToast.getTextOfLatestToast());
        assertNull(proxima());
    }

    @Test
    public void historicoEMaisBuscadosDepoisDeComparar() throws Exception {
        Main2Activity main = iniciaApp();
        // On a fresh install the history list is hidden and the empty-history message shows
        // instead.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvHistoricoNaoEncontrado).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rcHistoric).getVisibility());

        compara(GALAXY, IPHONE);
        List<String> maisBuscados = new ArrayList<>();
        for (MaisBuscado m : new ModelosDBHelper(app()).getMaisBuscado()) {
            maisBuscados.add(m.getName());
        }
        // One comparison counts one search for each model, ranked here with the first field's
        // model first.
        assertEquals(List.of(GALAXY, IPHONE), maisBuscados);

        // A new main screen is built so that the history is read again after the comparison.
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.tvHistoricoNaoEncontrado).getVisibility());
        View comparacao = linha(main.findViewById(R.id.rcHistoric), 0);
        assertEquals(GALAXY, texto(comparacao, R.id.tvCelOne));
        assertEquals(IPHONE, texto(comparacao, R.id.tvCelTwo));
        // The history row asks Picasso for a thumbnail. The test downloader records the URL
        // instead of fetching it, so waiting for the URL proves the request was made.
        espera(() -> imagens.contains("https://t.tudocdn.net/5566?h=100"));

        comparacao.findViewById(R.id.cardViewHistorico).performClick();
        Intent intent = proxima();
        assertEquals(CompareActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping a history entry reopens the comparison with the stored ids, 101 for the first
        // phone and 102 for the second.
        assertEquals(101, intent.getIntExtra("celularUm", 0));
        assertEquals(102, intent.getIntExtra("celularDois", 0));
    }
}
