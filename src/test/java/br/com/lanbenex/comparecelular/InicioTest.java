/*
 * Robolectric tests of the main screen against the server set up by ComServidor. Each case starts
 * the app with iniciaApp and reads the outcome from Robolectric's shadows (started intents taken
 * with proxima, toasts, finishing state) rather than from a managed screen stack. Together they
 * cover when the model list is downloaded, drawer navigation and sharing, links with no store app,
 * the back key with the drawer open, the Dropbox token in shared preferences, and an API error
 * reaching the user.
 */
package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.lanbenex.comparecelular.Activity.CompareActivity;
import br.com.lanbenex.comparecelular.Activity.ConfigActivity;
import br.com.lanbenex.comparecelular.Activity.FichaTecnicaActivity;
import br.com.lanbenex.comparecelular.Activity.HistoricSearchActivity;
import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Model.Modelos;
import br.com.lanbenex.comparecelular.Util.DropboxClient;
import br.com.lanbenex.comparecelular.Util.MySharedPreferences;

/** Start, drawer, Dropbox and the API failing. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest extends ComServidor {

    @Test
    public void baixaOsModelosUmaVezPorSemanaOuComATabelaVazia() throws Exception {
        Main2Activity main = iniciaApp();
        TabLayout abas = main.findViewById(R.id.tabs);
        assertEquals("Comparar", abas.getTabAt(0).getText());
        assertEquals("Histórico", abas.getTabAt(1).getText());

        // the same week, a table that isn't empty is left as it is
        ModelosDBHelper modelos = new ModelosDBHelper(main);
        // One hand-made model replaces the downloaded ones; a count of 1 after the next launch
        // shows that launch left the table alone.
        modelos.delete();
        Modelos modelo = new Modelos();
        modelo.setId("101");
        modelo.setModel("Galaxy S10 Edição Azul");
        modelo.setImage("5566");
        modelos.createCelulares(modelo);
        Robolectric.buildActivity(Main2Activity.class).setup();
        // Gives the second launch time to start a download, if it would, before counting.
        roda(500);
        assertEquals(1, modelos.getQtdCelulares());

        // Emptied again, the table must be refilled by a new launch, which iniciaApp is called to
        // check.
        modelos.delete();
        iniciaApp();
    }

    @Test
    public void menuLateralAbreCadaTela() throws Exception {
        Main2Activity main = iniciaApp();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        menu.performIdentifierAction(R.id.nav_config, 0);
        assertEquals(ConfigActivity.class.getName(), proxima().getComponent().getClassName());
        // Settings leaves the main screen open, yet by the history item below main is finishing.
        assertFalse(main.isFinishing());
        menu.performIdentifierAction(R.id.nav_comparar, 0);
        assertEquals(Main2Activity.class.getName(), proxima().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_ficha_tecnica, 0);
        assertEquals(FichaTecnicaActivity.class.getName(), proxima().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_historico_preco, 0);
        assertEquals(HistoricSearchActivity.class.getName(), proxima().getComponent().getClassName());
        assertTrue(main.isFinishing());

        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent escolha = proxima();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=br.com.lanbenex.comparecelular"));
    }

    @Test
    public void semLojaOsLinksAbremNoNavegador() throws Exception {
        Main2Activity main = iniciaApp();
        // With checkActivities on, starting an intent that resolves to no activity throws, so only
        // the URLs registered below can open.
        shadowOf(app()).checkActivities(true);
        String outros = "https://play.google.com/store/apps/developer?id=LanbeNex";
        // The rating link is http while the other is https; a registration matches only an
        // identical URI.
        String avaliar = "http://play.google.com/store/apps/details?id=br.com.lanbenex.comparecelular";
        for (String link : new String[]{outros, avaliar}) {
            // A made-up browser is the only handler, and only for these two web URLs.
            ResolveInfo navegador = new ResolveInfo();
            navegador.activityInfo = new ActivityInfo();
            navegador.activityInfo.packageName = "navegador";
            navegador.activityInfo.name = "Navegador";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), navegador);
        }
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        menu.performIdentifierAction(R.id.nav_outros_app, 0);
        assertEquals(Uri.parse(outros), proxima().getData());
        menu.performIdentifierAction(R.id.nav_avaliar, 0);
        assertEquals(Uri.parse(avaliar), proxima().getData());
    }

    @Test
    public void voltarFechaPrimeiroOMenuAberto() throws Exception {
        Main2Activity main = iniciaApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false turns off the animation, so the drawer state changes at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the activity stays.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guardaOTokenDoDropbox() {
        // The value is read back through the helper and raw, under key "token" in the file named
        // by R.string.shared_preference.
        assertTrue(new MySharedPreferences(app()).setTokenDropbox("token-123"));
        assertEquals("token-123", new MySharedPreferences(app()).getTokenDropbox());
        assertEquals("token-123", app().getSharedPreferences(app().getString(R.string.shared_preference), Context.MODE_PRIVATE).getString("token", ""));
        // Only builds a client from the stored token; files() itself makes no network call.
        assertNotNull(DropboxClient.getClient(new MySharedPreferences(app()).getTokenDropbox()).files());
    }

    @Test
    public void falhaDaApiAvisaOUsuario() throws Exception {
        iniciaApp();
        // Every route under /cellphone now answers 500; it is set after start-up, so the start-up
        // download is not affected.
        servidor.falhaRota("/cellphone");
        // The two model ids travel as int extras.
        Intent intent = new Intent(app(), CompareActivity.class).putExtra("celularUm", 101).putExtra("celularDois", 102);
        Robolectric.buildActivity(CompareActivity.class, intent).setup();
        // Passes once the latest toast carries the error text.
        espera(() -> "Não foi possível buscar as informações. Tente novamente".equals(ShadowToast.getTextOfLatestToast()));
    }
}
