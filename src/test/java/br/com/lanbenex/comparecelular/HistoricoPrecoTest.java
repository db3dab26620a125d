/*
 * Robolectric tests for the price-history chart and for the reset in settings. Each case types up
 * to two models into HistoricSearchActivity, clicks search, and opens the PriceHistoricActivity it
 * started. grafico waits until the chart's bottom axis is set, which marks loaded data. It then
 * checks that the visible range covers every point and returns the lines. confere compares a
 * line's Y values, in order, with the expected prices.
 */
package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.lanbenex.comparecelular.Activity.ConfigActivity;
import br.com.lanbenex.comparecelular.Activity.HistoricSearchActivity;
import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Activity.PriceHistoricActivity;
import br.com.lanbenex.comparecelular.Database.CelularDBHelper;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Model.Celular;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/** Price history and the reset in settings. */
@RunWith(RobolectricTestRunner.class)
public class HistoricoPrecoTest extends ComServidor {

    /**
     * Builds a new search screen on every call, so earlier input never carries over.
     */
    private static void pede(String um, String dois) {
        HistoricSearchActivity busca = Robolectric.buildActivity(HistoricSearchActivity.class).setup().get();
        ((TextView) busca.findViewById(R.id.etCelularUm)).setText(um);
        ((TextView) busca.findViewById(R.id.etCelularDois)).setText(dois);
        busca.findViewById(R.id.btnBuscar).performClick();
    }

    /** Asks for the models' price history, as a user does, waits for the chart and checks that it shows every point. */
    private static List<Line> grafico(String um, String dois) throws Exception {
        iniciaApp();
        pede(um, dois);
        LineChartView chart = abre(PriceHistoricActivity.class).findViewById(R.id.chart);
        // The bottom axis is set only when the chart data is filled in, so it serves as the loaded
        // signal.
        espera(() -> chart.getLineChartData().getAxisXBottom() != null);
        mostraTodos(chart);
        return chart.getLineChartData().getLines();
    }

    /** The chart's visible range holds every point of every line. */
    private static void mostraTodos(LineChartView chart) {
        Viewport v = chart.getCurrentViewport();
        for (Line linha : chart.getLineChartData().getLines()) {
            for (PointValue ponto : linha.getValues()) {
                // The message shows the point's value and the viewport, to help when a point lies
                // outside the visible range.
                assertTrue(ponto.getY() + " fora de " + v, ponto.getY() <= v.top && ponto.getY() >= v.bottom);
            }
        }
    }

    private static void confere(Line linha, float... precos) {
        assertEquals(precos.length, linha.getValues().size());
        for (int i = 0; i < precos.length; i++) {
            // A tolerance of 0.001 allows for float prices such as 2899.9f.
            assertEquals(precos[i], linha.getValues().get(i).getY(), 0.001);
        }
    }

    @Test
    public void umaLinhaComOsCincoUltimosPrecos() throws Exception {
        // An empty second field yields one line holding the last five prices in this order.
        List<Line> linhas = grafico("Galaxy S10 Edição Azul", "");
        assertEquals(1, linhas.size());
        confere(linhas.get(0), 3399f, 3299f, 3199f, 2999f, 2899.9f);
    }

    @Test
    public void umaLinhaPorCelular() throws Exception {
        List<Line> linhas = grafico("Galaxy S10 Edição Azul", "Moto G7 Plus Índigo");
        assertEquals(2, linhas.size());
        // The second line belongs to the second model typed.
        confere(linhas.get(1), 1399f, 1349f, 1299f, 1299f, 1234.56f);
    }

    @Test
    public void historicoCurtoMostraOsPrecosQueHa() throws Exception {
        // A model with only three prices gets a three-point line; nothing is padded up to five.
        confere(grafico("Redmi Note 8 Pró", "").get(0), 1599f, 1549f, 1499f);
    }

    @Test
    public void semHistoricoAvisaEVolta() throws Exception {
        iniciaApp();
        pede("Multilaser Ultra Série Ouro", "");
        PriceHistoricActivity tela = abre(PriceHistoricActivity.class);
        // With no history the screen shows a toast and closes itself, so the test waits for the
        // toast and then checks isFinishing.
        espera(() -> "Nenhuma informação encontrada".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tela.isFinishing());
    }

    @Test
    public void camposInvalidosNaoAbremNada() throws Exception {
        iniciaApp();
        // A blank first field is refused even when the second field is valid.
        pede("", "Moto G7 Plus Índigo");
        assertEquals("Informe o modelo do smartphone", ShadowToast.getTextOfLatestToast());
        pede("Nokia 3310", "");
        assertEquals("Modelo inválido", ShadowToast.getTextOfLatestToast());
        // Cleared because the next case expects the same text as the previous one, and the
        // assertion must not pass on the old toast.
        ShadowToast.reset();
        pede("Moto G7 Plus Índigo", "Nokia 3310");
        assertEquals("Modelo inválido", ShadowToast.getTextOfLatestToast());
        assertNull(proxima());
    }

    @Test
    public void restaurarApagaEBaixaOsModelosDeNovo() throws Exception {
        iniciaApp();
        // Stores a spec row for model 101 so the reset can be shown to delete spec rows as well as
        // models.
        Celular celular = new Celular();
        celular.setCelularId(101);
        celular.setCelularTitle("Tamanho");
        celular.setIndex(1);
        new CelularDBHelper(app()).createCelulares(celular);

        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(R.id.btnRestaurar).performClick();
        // Right after the click both the model table and the spec rows for 101 are empty.
        assertEquals(0, new ModelosDBHelper(app()).getQtdCelulares());
        assertEquals(0, new CelularDBHelper(app()).getCelularCount(101));
        assertEquals("Configurações do aplicativo foram resetadas.", ShadowToast.getTextOfLatestToast());

        Intent intent = proxima();
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        // The reset restarts the main screen with CLEAR_TOP. Building that screen from the intent
        // downloads the six models again, and the test waits for that.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Robolectric.buildActivity(Main2Activity.class, intent).setup();
        ModelosDBHelper modelos = new ModelosDBHelper(app());
        espera(() -> modelos.getQtdCelulares() == 6);
    }
}
