/*
 * Runs the app as a scripted session under Robolectric: inicia sets up the first screen, turns
 * each semicolon-separated step into an action in executa, and prints the result with mostraTela.
 * The list pilha acts as the back stack. assenta drains the intents Robolectric records as
 * started, builds a controller for each and stops the screen below it. termina removes and
 * destroys finishing screens so the one beneath can be resumed. Views are found by resource-id
 * name through a walk of visible views that skips the drawer. ultimoCampo links a digita step to a
 * later escolhe and to the suggestions printed with each screen.
 */
package br.com.lanbenex.comparecelular;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Model.Names;

/**
 * The start: Robolectric is the app's host. This does the host's part and no more: it starts the
 * stand-in API on 127.0.0.1, points AppConfig.host at it, sets up Picasso's provider, launches
 * Main2Activity, runs the main looper until the models are in, and prints what the screen shows.
 * -Dpassos="step; step; ..." then plays a user's steps, printing the screen after each:
 *   digita ID TEXTO   types into a field (its suggestions are printed)
 *   escolhe N         picks the Nth suggestion of the field typed last
 *   toca ID [N]       taps the (Nth) view with that id
 *   menu ID           picks a drawer item (nav_comparar, nav_ficha_tecnica, ...)
 *   aba N             selects the Nth tab
 *   voltar            the back key
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Inicio extends ComServidor {

    /**
     * Controllers of the open screens, oldest first; the last is the one steps act on and print.
     * Only assenta and termina keep it in step with the app.
     */
    private final List<ActivityController<? extends Activity>> pilha = new ArrayList<>();
    /**
     * Field of the latest digita; escolhe picks from its popup, and mostraTela lists its
     * suggestions only while it belongs to the top screen.
     */
    private AutoCompleteTextView ultimoCampo;
    /**
     * Toasts already printed, so assenta prints a toast only when the shown count has grown past
     * this.
     */
    private int toasts;

    @Test
    public void inicia() throws Exception {
        dalvik.system.CloseGuard.setEnabled(false);
        pilha.add(Robolectric.buildActivity(Main2Activity.class).setup());
        ModelosDBHelper modelos = new ModelosDBHelper(RuntimeEnvironment.getApplication());
        // The first screen is printed only after the model table holds at least one row.
        espera(() -> modelos.getQtdCelulares() > 0);
        System.out.println("API (stand-in): " + AppConfig.host + ", modelos baixados: " + modelos.getQtdCelulares());
        mostraTela();
        String passos = System.getProperty("passos", "");
        // With no property, split yields one empty string, which the blank check skips; steps also
        // stop once the last screen has closed, since atual would fail on an empty pilha.
        for (String passo : passos.split(";")) {
            if (!passo.isBlank() && !pilha.isEmpty()) {
                System.out.println("\n> " + passo.trim());
                // The limit of 3 keeps the typed text whole: "digita campo Galaxy S10" gives
                // {"digita", "campo", "Galaxy S10"}.
                executa(passo.trim().split(" ", 3));
                mostraTela();
            }
        }
    }

    private Activity atual() {
        return pilha.get(pilha.size() - 1).get();
    }

    private void executa(String[] p) throws Exception {
        switch (p[0]) {
            case "digita":
                // Takes the first visible view with that id; any other view type makes the cast
                // throw.
                ultimoCampo = (AutoCompleteTextView) procura(p[1], 1);
                ultimoCampo.setText(p.length > 2 ? p[2] : "");
                break;
            case "escolhe":
                // Lets filtering started by the last digita finish on the main looper before a
                // suggestion is chosen.
                assenta();
                // Steps count from 1 and the list from 0, so escolhe 2 selects position 1; without
                // an earlier digita, ultimoCampo is null.
                ultimoCampo.setListSelection(Integer.parseInt(p[1]) - 1);
                ultimoCampo.performCompletion();
                break;
            case "toca":
                procura(p[1], p.length > 2 ? Integer.parseInt(p[2]) : 1).performClick();
                break;
            case "menu":
                NavigationView menu = atual().findViewById(R.id.nav_view);
                menu.getMenu().performIdentifierAction(id(p[1]), 0);
                break;
            case "aba":
                TabLayout abas = atual().findViewById(R.id.tabs);
                abas.getTabAt(Integer.parseInt(p[1]) - 1).select();
                break;
            case "voltar":
                atual().onBackPressed();
                break;
            default:
                System.out.println("passo desconhecido: " + p[0]);
        }
        // Every step, even an unknown one, is settled so started screens and toasts are handled
        // before printing.
        assenta();
    }

    private int id(String nome) {
        // An unknown name gives 0, which no view id matches, so procura then throws.
        return atual().getResources().getIdentifier(nome, "id", atual().getPackageName());
    }

    private View procura(String nome, int n) {
        List<View> achadas = new ArrayList<>();
        // Depth-first from the decor view, so N in "toca ID N" counts matches in layout order.
        visita(atual().getWindow().getDecorView(), v -> {
            if (v.getId() == id(nome)) {
                achadas.add(v);
            }
        });
        return achadas.get(n - 1);
    }

    private interface Visitante {
        void visita(View v);
    }

    //as views visíveis, fora o menu lateral
    private static void visita(View v, Visitante visitante) {
        // Only this view's own visibility is checked; an invisible view or the drawer hides its
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE || v instanceof NavigationView) {
            return;
        }
        visitante.visita(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visita(((ViewGroup) v).getChildAt(i), visitante);
            }
        }
    }

    //roda a thread principal, abre as telas iniciadas e fecha as que terminaram
    private void assenta() throws Exception {
        // Sixty idles of the main looper, 10 ms apart, give about 0.6 s for work posted from other
        // threads to arrive.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Only the newest toast is printed, even if several appeared since the last check.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // A chooser or a link has no component and is only printed: the chooser's inner text,
            // otherwise the URI.
            if (intent.getComponent() == null) {
                Intent dentro = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("  abre fora do app: " + (dentro != null
                        ? "escolher app para " + dentro.getStringExtra(Intent.EXTRA_TEXT) : intent.getData()));
                continue;
            }
            // Finishes every screen above the newest one of the target class; if none is on pilha,
            // all are finished.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = pilha.size() - 1; i >= 0 && !pilha.get(i).get().getClass().getName().equals(intent.getComponent().getClassName()); i--) {
                    pilha.get(i).get().finish();
                }
            }
            // A top screen already finished was stopped in termina; only a live one is paused and
            // stopped here as the new screen covers it.
            if (!termina()) {
                pilha.get(pilha.size() - 1).pause().stop();
            }
            Class<? extends Activity> tela = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            pilha.add(Robolectric.buildActivity(tela, intent).setup());
            // Each new screen is settled at once, so screens it starts are stacked before the next
            // intent is taken.
            assenta();
        }
        // When the top finished, the screen now on top comes back through restart and resume.
        if (termina() && !pilha.isEmpty()) {
            pilha.get(pilha.size() - 1).restart().resume();
            assenta();
        }
    }

    //tira da pilha as telas que terminaram; diz se a do topo estava entre elas
    private boolean termina() {
        boolean topo = false;
        // Walking from the top keeps removal by index from shifting entries not yet checked.
        for (int i = pilha.size() - 1; i >= 0; i--) {
            if (pilha.get(i).get().isFinishing()) {
                // Only the top screen is still resumed; those below were stopped when covered.
                if (i == pilha.size() - 1) {
                    pilha.get(i).pause().stop();
                    topo = true;
                }
                pilha.remove(i).destroy();
            }
        }
        return topo;
    }

    private void mostraTela() {
        if (pilha.isEmpty()) {
            System.out.println("== o app foi fechado");
            return;
        }
        Activity tela = atual();
        System.out.println("== " + tela.getClass().getSimpleName());
        visita(tela.getWindow().getDecorView(), v -> {
            // Only ids in the app's 0x7f package range get a name printed.
            String nome = v.getId() >= 0x7f000000 ? tela.getResources().getResourceEntryName(v.getId()) : null;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + (nome != null ? nome + ": " : "") + ((TextView) v).getText());
            } else if (v instanceof LineChartView && ((LineChartView) v).getLineChartData() != null) {
                System.out.println("  faixa visível: " + ((LineChartView) v).getCurrentViewport().bottom + " a " + ((LineChartView) v).getCurrentViewport().top);
                for (Line linha : ((LineChartView) v).getLineChartData().getLines()) {
                    StringBuilder pontos = new StringBuilder("  linha:");
                    for (PointValue ponto : linha.getValues()) {
                        pontos.append(' ').append(ponto.getY());
                    }
                    System.out.println(pontos);
                }
            } else if (v instanceof ImageView && nome != null && nome.startsWith("ivCel") && ((ImageView) v).getDrawable() != null) {
                int icone = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
                System.out.println("  " + nome + ": [" + (icone > 0 ? tela.getResources().getResourceEntryName(icone) : "imagem") + "]");
            }
        });
        // Suggestions print only while the popup shows and the field belongs to the top screen.
        if (ultimoCampo != null && ultimoCampo.getContext() == tela && ultimoCampo.isPopupShowing()) {
            ListAdapter sugestoes = ultimoCampo.getAdapter();
            for (int i = 0; i < sugestoes.getCount(); i++) {
                System.out.println("  sugestão " + (i + 1) + ": " + ((Names) sugestoes.getItem(i)).name);
            }
        }
    }
}
