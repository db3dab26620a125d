package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import api.ServidorApi;

/** The host's part for the tests: the stand-in API on 127.0.0.1 and Picasso's provider. */
public abstract class ComServidor {

    protected static ServidorApi servidor;

    @BeforeClass
    public static void iniciaServidor() throws Exception {
        servidor = new ServidorApi(0);
    }

    @AfterClass
    public static void paraServidor() {
        servidor.para();
    }

    @Before
    public void apontaHost() {
        AppConfig.host = servidor.getHost();
        servidor.falhaRota(null);
        Robolectric.setupContentProvider(PicassoProvider.class, "br.com.lanbenex.comparecelular.com.squareup.picasso");
    }

    /** Runs the main looper, where Volley delivers the answers, until the condition holds. */
    public static void espera(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 300 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a resposta da API não chegou", condicao.getAsBoolean());
    }
}
