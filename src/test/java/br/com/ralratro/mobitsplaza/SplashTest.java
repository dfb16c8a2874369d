/*
 * Robolectric tests that start SplashActivity, with or without a deep link, and check which screen
 * it leads to. On first start the permission explanation is asked, and declining it still reaches
 * DestaquesActivity; a link to an event also opens that event.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Evento;

import org.junit.Test;

import util.ContextUtils;

/**
 * The launcher: settings, the signed-in client's refresh, the first-start question and deep links.
 */
public class SplashTest extends AppTest {

    /**
     * Every start runs passar(2) right after abrir, so all tests look at the splash at the same
     * point of its startup.
     */
    private static SplashActivity iniciar(Intent intent) {
        SplashActivity splash = abrir(SplashActivity.class, intent);
        passar(2);
        return splash;
    }

    @Test
    public void primeiroInicioPerguntaEAbreOInicio() throws Exception {
        entrarComo(0);
        // Client 0's saldo is changed on the server after signing in, so reading 42 on the device
        // shows that the splash fetched the client again.
        servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").put("saldo", 42);
        SplashActivity splash = iniciar(new Intent(app(), SplashActivity.class));
        assertEquals(app().getString(R.string.permissao_explicacao), esperarDialogo());
        assertEquals(42, ContextUtils.getClienteJson(splash).getInt("saldo"));
        tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DestaquesActivity.class.getName(), esperarTela(splash));
        assertTrue(splash.isFinishing());

        // The second start expects DestaquesActivity with no dialog answered, so the question
        // comes only once.
        SplashActivity segundo = iniciar(new Intent(app(), SplashActivity.class));
        assertEquals(DestaquesActivity.class.getName(), esperarTela(segundo));
    }

    @Test
    public void linkAbreOItemSobreOInicio() {
        Uri link = Uri.parse("https://dfplaza.page.link/?link=" + Uri.encode("https://dfplaza.example/?t=evento&id=11&nome=Feira de Natal"));
        SplashActivity splash = iniciar(new Intent(app(), SplashActivity.class).setData(link));
        // The started activities are read only once the splash is finishing.
        esperar(splash::isFinishing);
        Intent evento = shadowOf(splash).getNextStartedActivity();
        assertEquals(EventoActivity.class.getName(), evento.getComponent().getClassName());
        assertEquals(DestaquesActivity.class.getName(), classeDaProximaTela(splash));
        // The event's name arrives decoded from the query of the nested link.
        assertEquals("Feira de Natal", ((Evento) evento.getParcelableExtra("evento")).nome);
    }

    @Test
    public void linkParaNenhumaTelaSegueParaOInicio() {
        // A type that matches no screen falls back to the plain first-start path, dialog included.
        Uri link = Uri.parse("https://dfplaza.page.link/?link=" + Uri.encode("https://dfplaza.example/?t=xpto"));
        SplashActivity splash = iniciar(new Intent(app(), SplashActivity.class).setData(link));
        assertEquals(app().getString(R.string.permissao_explicacao), esperarDialogo());
        tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DestaquesActivity.class.getName(), esperarTela(splash));
    }

    @Test
    public void semInternetPerguntaSeContinua() {
        semInternet();
        SplashActivity splash = iniciar(new Intent(app(), SplashActivity.class));
        assertEquals(app().getString(R.string.erro_sem_internet), esperarDialogo());
        // Without internet, the positive button continues anyway.
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DestaquesActivity.class.getName(), esperarTela(splash));
    }
}
