package br.com.lanbenex.comparecelular;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.lanbenex.comparecelular.Activity.Main2Activity;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;

@RunWith(RobolectricTestRunner.class)
public class InicioTest extends ComServidor {

    @Test
    public void baixaOsModelos() throws Exception {
        Robolectric.buildActivity(Main2Activity.class).setup();
        ModelosDBHelper modelos = new ModelosDBHelper(RuntimeEnvironment.getApplication());
        espera(() -> modelos.getQtdCelulares() == 6);
        assertEquals(6, modelos.getQtdCelulares());
    }
}
