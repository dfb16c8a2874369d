/*
 * Checks the navigation around the screens: the bottom bar, the menu entries, back on top-level
 * screens and Up on inner ones. Every test opens a screen, triggers a bar item, menu entry, back
 * or Up, and then reads the next started intent and whether the current screen is finishing. The
 * home screen and top-level screens use BottomNavController, while inner screens use
 * ToolbarModeController. The loyalty item depends on which client, if any, was signed in before
 * the screen opened.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.navigation.BottomNavController;
import app.navigation.ToolbarModeController;

import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The navigation chrome: the bottom bar, Up, back and the empty-list view.
 */
public class NavegacaoTest extends AppTest {

    /**
     * Returns the bottom bar; screens without one give null.
     */
    private static BottomNavigationView barra(RalratroBaseActivity tela) {
        return tela.findViewById(R.id.bottom_navigation);
    }

    @Test
    public void itemDaBarraAbreSuaTelaEFechaAAtualForaDoInicio() {
        DestaquesActivity inicio = abrir(DestaquesActivity.class);
        assertTrue(inicio.menuHandler instanceof BottomNavController);
        // From the home screen, a bar item opens its screen and home stays open.
        barra(inicio).setSelectedItemId(R.id.menu_lojas);
        assertEquals(ListarLojasActivity.class.getName(), classeDaProximaTela(inicio));
        assertFalse(inicio.isFinishing());

        ListarCuponsActivity cupons = abrir(ListarCuponsActivity.class);
        assertEquals(R.id.menu_cupons, barra(cupons).getSelectedItemId());
        // Reselecting the current screen's own item starts nothing.
        barra(cupons).setSelectedItemId(R.id.menu_cupons);
        assertNull(proximaTela(cupons));
        // Away from home, choosing another item starts its screen and finishes the current one.
        barra(cupons).setSelectedItemId(R.id.menu_menu);
        assertEquals(MenuActivity.class.getName(), classeDaProximaTela(cupons));
        assertTrue(cupons.isFinishing());
    }

    @Test
    public void entradasDoMenuAbremSuasTelas() {
        DestaquesActivity inicio = abrir(DestaquesActivity.class);
        barra(inicio).setSelectedItemId(R.id.menu_menu);
        // The intent that opened the menu from home is reused, so every entry is tested from the
        // same starting intent.
        Intent intentDoMenu = shadowOf(inicio).getNextStartedActivity();
        String[][] entradas = {
                {"Sobre", SobreActivity.class.getName()},
                {"O shopping", ShoppingActivity.class.getName()},
                {"Estacionamento", EstacionamentoActivity.class.getName()},
                {"Guardar vaga", GuardarVagaActivity.class.getName()},
                {"Planta", PlantaGoogleMapsActivity.class.getName()},
        };
        // Each entry finishes the menu after starting its screen, so a fresh menu is opened on
        // every pass.
        for (String[] entrada : entradas) {
            MenuActivity menu = abrir(MenuActivity.class, intentDoMenu);
            tocarNaEntrada(menu, entrada[0]);
            assertEquals(entrada[1], classeDaProximaTela(menu));
            assertTrue(menu.isFinishing());
        }
        MenuActivity menu = abrir(MenuActivity.class, intentDoMenu);
        // "Como chegar" starts no app screen; it hands a geo URI to an external map app with
        // ACTION_VIEW.
        tocarNaEntrada(menu, "Como chegar");
        Intent mapa = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapa.getAction());
        assertTrue(mapa.getData().toString().startsWith("geo:-15.801400,-47.948900"));
    }

    @Test
    public void itemDeFidelidadeSegueOClienteGuardado() throws Exception {
        DestaquesActivity visitante = abrir(DestaquesActivity.class);
        // With no client signed in, the loyalty item goes to the login screen.
        barra(visitante).setSelectedItemId(R.id.menu_fidelidade);
        assertEquals(LoginFidelidadeActivity.class.getName(), classeDaProximaTela(visitante));

        // Client 1 is also sent to login, while client 0 reaches the loyalty programme.
        entrarComo(1);
        DestaquesActivity semModalidade = abrir(DestaquesActivity.class);
        barra(semModalidade).setSelectedItemId(R.id.menu_fidelidade);
        assertEquals(LoginFidelidadeActivity.class.getName(), classeDaProximaTela(semModalidade));

        entrarComo(0);
        DestaquesActivity membro = abrir(DestaquesActivity.class);
        barra(membro).setSelectedItemId(R.id.menu_fidelidade);
        assertEquals(ProgramaDeFidelidadeActivity.class.getName(), classeDaProximaTela(membro));
    }

    @Test
    public void voltarNumaTelaDePrimeiroNivelAbreOInicioComABandeira() {
        ActivityController<ListarCuponsActivity> tela = Robolectric.buildActivity(ListarCuponsActivity.class).setup();
        // Back on a top-level screen starts home with the parent flag and CLEAR_TOP, then
        // finishes.
        tela.get().onBackPressed();
        Intent pai = shadowOf(tela.get()).getNextStartedActivity();
        assertEquals(DestaquesActivity.class.getName(), pai.getComponent().getClassName());
        assertTrue(pai.getBooleanExtra("flag_navigate_parent_intent", false));
        assertTrue((pai.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(tela.get().isFinishing());

        // A menu opened with that flag finishes at once.
        MenuActivity menu = abrir(MenuActivity.class, new Intent(app(), MenuActivity.class).putExtra("flag_navigate_parent_intent", true));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void upNumaTelaInternaVoltaAoPai() {
        ShoppingActivity shopping = abrir(ShoppingActivity.class);
        assertTrue(shopping.menuHandler instanceof ToolbarModeController);
        assertNotNull(shopping.getSupportActionBar());
        assertTrue((shopping.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up on an inner screen starts home and finishes the current screen.
        shopping.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(DestaquesActivity.class.getName(), classeDaProximaTela(shopping));
        assertTrue(shopping.isFinishing());

        SobreActivity sobre = abrir(SobreActivity.class);
        // Back on About only finishes; no screen is started.
        sobre.onBackPressed();
        assertTrue(sobre.isFinishing());
        assertNull(proximaTela(sobre));
    }
}
