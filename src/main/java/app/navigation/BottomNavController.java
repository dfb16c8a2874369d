/*
 * Drives a bottom navigation bar for a RalratroBaseActivity. setup installs the layout's toolbar
 * as the action bar, runs the inherited setup, finds the bottom_navigation view, marks the current
 * item and then attaches a NavigationItemListener. updateMenuSelection maps the hosting activity's
 * class, and for store lists its area, to a menu item id, then checks that item or clears every
 * check; refresh repeats that lookup. selectedIndex keeps the position found by the last lookup.
 * navigateUp and getLoyaltyIntent read the activity and its stored client data to build navigation
 * intents.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.MenuActivity;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.SobreActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import app.dispatch.NavigationItemListener;

import util.ContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BottomNavController extends menu.MenuController {

    /**
     * Assigned in setup, and both updateMenuSelection and refresh read it, so neither may run
     * before setup has set it.
     */
    public BottomNavigationView bottomNavigation;

    /**
     * A position in the menu, not a menu item id; updateMenuSelection overwrites it with -1 when
     * the current activity matches no item of this menu.
     */
    public int selectedIndex = 0;

    public BottomNavController(RalratroBaseActivity activity) {
        super(activity);
    }

    @Override
    public final void refresh() {
        updateMenuSelection();
    }

    @Override
    public final void setup() {
        // Configura o Toolbar
        int toolbarId = ((RalratroBaseActivity) activity).getResources().getIdentifier("toolbar", "id", ((RalratroBaseActivity) activity).getPackageName());
        // The toolbar is looked up by resource name at runtime and becomes the support action bar
        // before super.setup() runs.
        Toolbar toolbar = (Toolbar) ((RalratroBaseActivity) activity).findViewById(toolbarId);
        ((RalratroBaseActivity) activity).setSupportActionBar(toolbar);

        super.setup();

        // Configura Bottom Navigation
        int bottomNavId = ((RalratroBaseActivity) activity).getResources().getIdentifier("bottom_navigation", "id", ((RalratroBaseActivity) activity).getPackageName());
        bottomNavigation = (BottomNavigationView) ((RalratroBaseActivity) activity).findViewById(bottomNavId);
        // A null tint list removes the tint, so the menu icons keep their own colors.
        bottomNavigation.setItemIconTintList(null);

        // Marks the item for the current activity before the item listener is attached.
        updateMenuSelection();

        bottomNavigation.setOnNavigationItemSelectedListener(
                new NavigationItemListener(19, this)
        );
    }

    @Override
    public final boolean navigateUp() {
        // Only first-level screens are handled. They start the declared parent activity, if there
        // is one, then finish and return true. Any other screen does nothing here and returns
        // false.
        if (((RalratroBaseActivity) activity).isFirstLevelScreen()) {
            if (((RalratroBaseActivity) activity).getParentActivityIntent() != null) {
                Intent parentIntent = ((RalratroBaseActivity) activity).getParentActivityIntent();
                parentIntent.putExtra(
                        "flag_navigate_parent_intent", true);
                // CLEAR_TOP together with SINGLE_TOP brings an existing parent instance forward
                // and removes the activities above it, instead of stacking a new copy.
                parentIntent
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((RalratroBaseActivity) activity).startActivity(parentIntent);

            }
            ((RalratroBaseActivity) activity).finish();

            return true;
        }
        return false;
    }

    /**
     * Obtém a Intent para acessar o programa de fidelidade, seja ele através da tela de login ou sem.
     *
     * @return a Intent para acessar o programa de fidelidade
     */
    public final Intent getLoyaltyIntent() {
        // Client data is stored as JSON text under cliente_objeto in the private cliente
        // preferences.
        SharedPreferences preferences = ((RalratroBaseActivity) activity).getSharedPreferences(
                "cliente", Context.MODE_PRIVATE);
        JSONObject jCliente;
        try {
            // Stored text that is not valid JSON falls back to an empty object, so the checks
            // below always have an object to read.
            jCliente = new JSONObject(
                    preferences.getString(
                            "cliente_objeto", ""));
        } catch (JSONException e) {
            jCliente = new JSONObject();
        }

        // The fidelity program screen is chosen only when the token is non-empty and the client
        // has a non-empty codigo_modalidade. Every other case goes to the login screen, including
        // an absent modality, a JSON null or an unreadable value.
        if (!ContextUtils.getToken((RalratroBaseActivity) activity).equalsIgnoreCase("")) {
            String modalidade;
            try {
                // isNull is true both for an absent key and for a JSON null value.
                if (!jCliente.isNull("codigo_modalidade")) {
                    modalidade = jCliente
                            .getString(
                                    "codigo_modalidade");
                } else {
                    modalidade = "";
                }
            } catch (JSONException e) {
                modalidade = "";
            }
            if (!modalidade.equalsIgnoreCase("")) {
                // The started class is taken from the object returned by resolve, so it
                // need not be the class passed in.
                return new Intent(
                        (RalratroBaseActivity) activity, RalratroPlazaApplication.registry
                        .resolve(ProgramaDeFidelidadeActivity.class)
                        .getClass());
            }
        }

        // Fallback for any case above that did not return. The class started is again whatever
        // resolve returns.
        return new Intent((RalratroBaseActivity) activity, RalratroPlazaApplication.registry
                .resolve(LoginFidelidadeActivity.class).getClass());
    }


    /**
     * Atualiza o ítem selecionado no menu conforme a Activity atual
     */
    public final void updateMenuSelection() {
        // -1 means "no item", and it stays -1 if the lookup below ends in the caught error.
        int index = -1;
        try {
            int actualId = selectedIndex;

            // Determina o ID do ítem conforme a Activity atual
            if (activity instanceof DestaquesActivity) {
                actualId = R.id.menu_destaques;
            } else if (activity instanceof ListarLojasActivity) {
                // Store lists are split by area, compared with equals on the string resources, so
                // a null area falls to the main item. For example, a
                // ListarLojasAlimentacaoActivity whose area equals area_alimentacao_expansao
                // selects menu_alimentacao_expansao, and any other area selects menu_alimentacao.
                // The food check sits inside this branch, so it is reached only for activities
                // that are also ListarLojasActivity.
                String area = ((ListarLojasActivity) activity).getArea();
                if (activity instanceof ListarLojasAlimentacaoActivity) {
                    if (((RalratroBaseActivity) activity).getString(R.string.area_alimentacao_expansao).equals(area)) {
                        actualId = R.id.menu_alimentacao_expansao;
                    } else {
                        actualId = R.id.menu_alimentacao;
                    }
                } else if (((RalratroBaseActivity) activity).getString(R.string.area_loja_expansao).equals(area)) {
                    actualId = R.id.menu_lojas_expansao;
                } else {
                    actualId = R.id.menu_lojas;
                }
            } else if (activity instanceof LoginFidelidadeActivity || activity instanceof ProgramaDeFidelidadeActivity) {
                actualId = R.id.menu_fidelidade;
            } else if (activity instanceof ListarFilmesActivity) {
                actualId = R.id.menu_filmes;
            } else if (activity instanceof ListarEspetaculosActivity) {
                actualId = R.id.menu_espetaculos;
            } else if (activity instanceof EstacionamentoActivity || activity instanceof FrameworkEstacionamentoFragmentActivity) {
                actualId = R.id.menu_estacionamento;
            } else if (activity instanceof GuardarVagaActivity) {
                actualId = R.id.menu_guardar_vaga;
            } else if (activity instanceof ShoppingActivity) {
                actualId = R.id.menu_shopping;
            } else if (activity instanceof ListarServicosDoShoppingActivity) {
                actualId = R.id.menu_servicos_shopping;
            } else {
                // Seleciona o menu Planta se a Activity atual for uma das telas de planta
                boolean enablePlanta = false;
                try {
                    // The Zapt plan screen is matched by exact class name through Class.forName,
                    // so this code needs no compile-time reference to that class. If the class
                    // cannot be loaded, the exception is caught and enablePlanta stays false.
                    // Because of the short-circuit, forName is not called for a
                    // PlantaGoogleMapsActivity.
                    if (activity instanceof PlantaGoogleMapsActivity ||
                            activity.getClass() == Class.forName("br.com.ralratro.mobitsplaza.zapt.PlantaZaptActivity")) {
                        enablePlanta = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (enablePlanta) {
                    actualId = R.id.menu_planta;
                } else if (activity instanceof ListarEventosActivity) {
                    actualId = R.id.menu_eventos;
                } else if (activity instanceof ListarPromocoesActivity) {
                    actualId = R.id.menu_promocoes;
                } else if (activity instanceof ListarNoticiasActivity) {
                    actualId = R.id.menu_noticias;
                } else if (activity instanceof ListarFavoritosActivity) {
                    actualId = R.id.menu_favoritos;
                } else if (activity instanceof QRCodeActivity) {
                    actualId = R.id.menu_qrcode;
                } else if (activity instanceof SobreActivity) {
                    actualId = R.id.menu_sobre;
                } else if (activity instanceof ExibirSiteActivity) {
                    actualId = R.id.menu_site;
                } else if (activity instanceof ListarMeusCuponsActivity) {
                    actualId = R.id.menu_meus_cupons;
                } else if (activity instanceof ListarCuponsActivity) {
                    actualId = R.id.menu_cupons;
                } else if (activity instanceof MenuActivity) {
                    actualId = R.id.menu_menu;
                }
            }

            // Takes the first menu position whose item id equals actualId. An id that this menu's
            // layout does not contain leaves index at -1.
            for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
                if (bottomNavigation.getMenu().getItem(i).getItemId() == actualId) {
                    index = i;
                    break;
                }
            }
        } catch (NoSuchFieldError e) {
            // A NoSuchFieldError from the R.id or R.string lookups is only printed, and index
            // stays -1.
            e.printStackTrace();
        }

        // Stored even when it is -1, so selectedIndex always reflects the last lookup and not an
        // older match.
        selectedIndex = index;

        if (selectedIndex >= 0) {
            // Se o ítem existe no menu, marca o ítem correspondente.
            bottomNavigation.getMenu().getItem(
                    selectedIndex).setChecked(true);
        } else {
            // Caso contrário, desmarca todos.
            for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
                bottomNavigation.getMenu().getItem(i).setChecked(false);
            }
        }
    }
}
