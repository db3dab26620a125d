package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ServidorApi;
import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;

/**
 * The host's part for the tests and the start: the stand-in API on 127.0.0.1, Picasso's provider,
 * and a Picasso that notes the images asked for instead of fetching them (this machine has no network).
 */
public abstract class ComServidor {

    protected static ServidorApi servidor;
    protected static final List<String> imagens = Collections.synchronizedList(new ArrayList<>());
    private static boolean picasso;

    @BeforeClass
    public static void iniciaServidor() throws Exception {
        // Port 0; tests read the real address back through getHost() and never assume a port.
        servidor = new ServidorApi(0);
    }

    @AfterClass
    public static void paraServidor() {
        servidor.para();
    }

    @Before
    public void apontaHost() {
        AppConfig.host = servidor.getHost();
        // Clears any failing route that an earlier test set up.
        servidor.falhaRota(null);
        // Robolectric builds a new application for each test, so the provider must be registered
        // each time. The authority is the app's package followed by the library's suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "br.com.lanbenex.comparecelular.com.squareup.picasso");
        // Picasso.setSingletonInstance throws if a singleton already exists, so the static flag
        // sets it once per JVM.
        if (!picasso) {
            picasso = true;
            Picasso.setSingletonInstance(new Picasso.Builder(app()).downloader(new Downloader() {
                @Override
                public okhttp3.Response load(okhttp3.Request request) throws IOException {
                    // The URL is recorded before the failure so tests can check which image was
                    // requested. Picasso calls this from its own threads, which is why the list is
                    // synchronized.
                    imagens.add(request.url().toString());
                    throw new IOException("sem rede");
                }

                @Override
                public void shutdown() {
                }
            }).build());
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where Volley delivers the answers, for about ms milliseconds. */
    protected static void roda(int ms) throws InterruptedException {
        // Runs ms/10 rounds of idle plus a 10 ms sleep, with one last idle. For example, 200 gives
        // 20 rounds. Values below 10 give only the final idle.
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    public static void espera(BooleanSupplier condicao) throws InterruptedException {
        // Gives up after 1000 rounds of about 10 ms each and then fails with the message.
        for (int i = 0; i < 1000 && !condicao.getAsBoolean(); i++) {
            roda(10);
        }
        assertTrue("a resposta da API não chegou", condicao.getAsBoolean());
    }

    /** Starts the app as a user does and waits until its models are downloaded. */
    protected static Main2Activity iniciaApp() throws InterruptedException {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ModelosDBHelper modelos = new ModelosDBHelper(main);
        // Returns only once all six models are stored.
        espera(() -> modelos.getQtdCelulares() == 6);
        return main;
    }

    protected static Intent proxima() {
        // Each call takes the next started intent off the queue, or null when nothing was started.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, with the app's intent. */
    protected static <T extends Activity> T abre(Class<T> tela) {
        Intent intent = proxima();
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /** Row n of a list, made and bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    protected static View linha(RecyclerView lista, int n) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = lista.getAdapter();
        // Builds and binds the row directly rather than through layout, so rows outside the screen
        // can still be checked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(n));
        adapter.bindViewHolder(holder, n);
        return holder.itemView;
    }

    protected static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static int icone(View v, int id) {
        // The drawable's source resource id, which can be compared with R.drawable values.
        return shadowOf(((android.widget.ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
