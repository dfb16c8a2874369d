/*
 * Bridges several callback interfaces onto one object whose int kind and untyped target pick the
 * behaviour. The Picasso error handler switches a fragment from its image to its error layout, and
 * the activity-result handler finishes a ticket fragment's activity. navigate turns a bottom-bar
 * tap into a screen change. It reaches a BottomNavController through a NavigationItemListener
 * target and compares the tapped item's id with ids looked up by resource name at run time. A
 * match either builds an intent for the shared start-and-finish tail or performs a side action
 * that leaves the labelled block, usually after logging an analytics event.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.NavUtils;

import com.squareup.picasso.Callback;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.FloorPlanHelper;
import br.com.ralratro.mobitsplaza.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.MenuActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.SobreActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import org.json.JSONException;
import org.json.JSONObject;

import util.ContextUtils;

/**
 * The int kind decides what target holds and which methods apply: 15 is the NotaFragment image
 * callback, 16 holds a fragment's activity, 17 is the ticket screen's activity-result callback,
 * and any kind but 0 runs the bottom-bar navigation in navigate() for a NavigationItemListener target.
 * Casting target to the wrong type throws ClassCastException.
 */
public class TypedHolder implements Callback, ActivityResultCallback {
    /**
     * Only navigate reads this: 0 makes it return false at once, and every other value takes the
     * navigation path; onActivityResult and onError rely only on target's runtime type.
     */
    public int kind;
    /**
     * The constructor checks nothing about this object, so a wrong type surfaces only when the
     * callback that casts it fires; null is tolerated by navigate but makes onActivityResult and
     * onError throw NullPointerException.
     */
    public Object target;

    /**
     * Stores both arguments as given; the fields stay public and mutable, so a later reassignment
     * changes which branch the next callback takes.
     */
    public TypedHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Registered as a raw ActivityResultCallback, so the result arrives as Object and is cast to
     * ActivityResult here; requireActivity throws IllegalStateException if the fragment is
     * detached when the result comes back.
     */
    @Override
    public final void onActivityResult(Object result) {
        // Only a result code of 1 finishes the hosting activity. Any other value leaves it
        // open.
        if (((ActivityResult) result).getResultCode() == 1) {
            ((app.parking.ticket.BaseTicketFragment) this.target).requireActivity().finish();
        }
    }

    /**
     * A successful image load needs no view change, so only the failure path in onError alters
     * anything.
     */
    @Override
    public final void onSuccess() {
    }

    // Returns true to block the selection, which happens when the item is already selected.
    public final boolean navigate(Object menu, MenuItem menuItem) {
        // Assigned only by branches that build an intent; branches that act directly leave it
        // unset and exit the labelled block before the tail that reads it.
        int itemId;
        Intent intent;
        int holderKind = this.kind;
        boolean blockSelection = false;
        // kind is read once into a local; only 0 short-circuits, so any other value, negatives
        // included, takes the default path.
        switch (holderKind) {
            case 0:
                return false;
            default:
                Object selectedListener = this.target;
                // With no listener, the method returns false without navigating.
                if (selectedListener != null) {
                    // The listener only carries the controller; selection state and the hosting
                    // activity are reached through its target field, cast again at each use.
                    NavigationItemListener listener = (NavigationItemListener) selectedListener;
                    // Stays false only when the tapped item is the one already recorded as
                    // selected; it decides both whether the navigation block runs and what the
                    // method returns.
                    boolean navigated = false;
                    // selectedIndex below zero means no item is recorded, so any tap navigates;
                    // otherwise the id of the menu item at that index is compared, e.g.
                    // selectedIndex 2 whose item id equals the tapped id keeps navigated false,
                    // while a different id navigates.
                    if (((app.navigation.BottomNavController) listener.target).selectedIndex < 0 || ((app.navigation.BottomNavController) listener.target).bottomNavigation.getMenu().getItem(((app.navigation.BottomNavController) listener.target).selectedIndex).getItemId() != menuItem.getItemId()) {
                        navigated = true;
                    }
                    // The whole item lookup and any start or finish happen only here; a repeat tap
                    // skips straight to setting blockSelection.
                    if (navigated) {
                        // Every branch below reaches the activity through this controller's
                        // activity field cast to RalratroBaseActivity.
                        app.navigation.BottomNavController bottomNavController = (app.navigation.BottomNavController) listener.target;
                        bottomNavController.getClass();
                        new Intent();
                        // Each branch compares this id with one resolved by name through
                        // getIdentifier in the app's package; getIdentifier returns 0 for a name
                        // the resources do not define, so such a branch can match only an item
                        // whose id is 0, and the first matching name wins.
                        itemId = menuItem.getItemId();
                        // Branches that start something themselves or open an external target
                        // break out of this label and skip the shared startActivity and finish;
                        // branches that only assign intent fall through to that tail.
                        navigation:
                        {
                            if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_lojas", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // The destination is the runtime class of the object the
                                // application registry returns for the requested class, so the
                                // registry decides which concrete activity starts.
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarLojasActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_lojas_expansao", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // Both expansion branches, stores here and food below, add an area
                                // extra holding a string resource; the plain store and food
                                // branches send no extra.
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarLojasAreaExpansaoActivity.class).getClass());
                                intent.putExtra("area", ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.area_loja_expansao));
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_alimentacao", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarLojasAlimentacaoActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_alimentacao_expansao", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarLojasAlimentacaoAreaExpansaoActivity.class).getClass());
                                intent.putExtra("area", ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.area_alimentacao_expansao));
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_fidelidade", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // The controller builds this intent, so any login handling is left
                                // to getLoyaltyIntent; it then goes through the shared tail and
                                // may finish the current screen.
                                intent = bottomNavController.getLoyaltyIntent();
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_fidelidadeBE", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                Intent loyaltyIntent;
                                // Opens the login screen when the stored token equals empty
                                // ignoring case or isLoggedIn is false; only a non-empty token
                                // together with a logged-in state opens the loyalty program
                                // screen.
                                if (ContextUtils.getToken((RalratroBaseActivity) bottomNavController.activity).equalsIgnoreCase("") || !ContextUtils.isLoggedIn((RalratroBaseActivity) bottomNavController.activity)) {
                                    loyaltyIntent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(LoginFidelidadeActivity.class).getClass());
                                } else {
                                    loyaltyIntent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ProgramaDeFidelidadeActivity.class).getClass());
                                }
                                ((RalratroBaseActivity) bottomNavController.activity).startActivity(loyaltyIntent);
                                // This branch starts its screen itself and exits, so the current
                                // activity is never finished on this path.
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_enviar_nota_fidelidade", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // Client data is kept as a JSON string under cliente_objeto in the
                                // private cliente preferences.
                                SharedPreferences sharedPreferences = ((RalratroBaseActivity) bottomNavController.activity).getSharedPreferences("cliente", Context.MODE_PRIVATE);
                                JSONObject cliente = null;
                                try {
                                    // A missing value yields the empty default, which JSONObject
                                    // cannot parse; that and any malformed text fall back to an
                                    // empty object, so the lookup below finds no
                                    // codigo_modalidade.
                                    cliente = new JSONObject(sharedPreferences.getString("cliente_objeto", ""));
                                } catch (JSONException e) {
                                    cliente = new JSONObject();
                                }
                                // Same destination as menu_fidelidade, marked with
                                // flag_nova_nota_fidelidade; the intent reaches the shared tail
                                // only after the abrir_secao event below is logged.
                                intent = bottomNavController.getLoyaltyIntent();
                                intent.putExtra("flag_nova_nota_fidelidade", true);
                                // Each parameter value passes through truncateText before it is
                                // stored in the bundle.
                                Bundle bundle = new Bundle();
                                bundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                bundle.putString("tela", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_nova_nota)));
                                // tem_fidelidade is yes only when a token exists and the client
                                // has a non-empty codigo_modalidade: token set with
                                // codigo_modalidade "3" gives yes, token set with the key absent
                                // or null gives no, and an empty token gives no without reading
                                // the client.
                                String modalidade = "";
                                if (!ContextUtils.getToken((RalratroBaseActivity) bottomNavController.activity).equalsIgnoreCase("")) {
                                    try {
                                        // isNull is true both for an absent key and a JSON null,
                                        // so either leaves modalidade empty; getString returns the
                                        // text form of a non-string value such as a number.
                                        if (!cliente.isNull("codigo_modalidade")) {
                                            modalidade = cliente.getString("codigo_modalidade");
                                        }
                                    } catch (JSONException e) {
                                        modalidade = "";
                                    }
                                    if (!modalidade.equalsIgnoreCase("")) {
                                        bundle.putString("tem_fidelidade", ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_sim));
                                    } else {
                                        bundle.putString("tem_fidelidade", ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao));
                                    }
                                } else {
                                    bundle.putString("tem_fidelidade", ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao));
                                }
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(bundle, "abrir_secao");
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_filmes", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarFilmesActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_espetaculos", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarEspetaculosActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_estacionamento", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(EstacionamentoActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_guardar_vaga", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(GuardarVagaActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_shopping", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ShoppingActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_servicos_shopping", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarServicosDoShoppingActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_planta", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // The floor-plan intent comes from FloorPlanHelper instead of the
                                // registry, yet still goes through the shared start-and-finish
                                // tail.
                                intent = FloorPlanHelper.createIntent((RalratroBaseActivity) bottomNavController.activity);
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_como_chegar", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // Coordinates are string resources parsed with Double.parseDouble;
                                // text that is not a number throws NumberFormatException before
                                // anything opens.
                                Double latitude = Double.valueOf(Double.parseDouble(((RalratroBaseActivity) bottomNavController.activity).getResources().getString(R.string.latitude_shopping)));
                                Double longitude = Double.valueOf(Double.parseDouble(((RalratroBaseActivity) bottomNavController.activity).getResources().getString(R.string.longitude_shopping)));
                                ((RalratroBaseActivity) bottomNavController.activity).analytics.openDirections(latitude, longitude, ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.endereco_shopping));
                                // Directions open through the activity's analytics helper, so no
                                // intent reaches the shared tail and the current screen stays.
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_eventos", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarEventosActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_promocoes", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarPromocoesActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_noticias", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarNoticiasActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_favoritos", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarFavoritosActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_meus_cupons", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarMeusCuponsActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_cupons", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(ListarCuponsActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_facebook", "id", ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // Each social-link branch follows one order: build a bundle with
                                // categoria and aplicativo, log abrir_aplicativo, ask the
                                // activity's analytics helper to open the app, then leave the
                                // block without finishing the current screen.
                                Bundle facebookBundle = new Bundle();
                                facebookBundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                facebookBundle.putString("aplicativo", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_facebook)));
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(facebookBundle, "abrir_aplicativo");
                                ((RalratroBaseActivity) bottomNavController.activity).analytics.openFacebook();
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_instagram", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // Same log-then-open sequence as the branch above; this and the
                                // next two differ only in the label string and the open method
                                // called.
                                Bundle instagramBundle = new Bundle();
                                instagramBundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                instagramBundle.putString("aplicativo", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_instagram)));
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(instagramBundle, "abrir_aplicativo");
                                ((RalratroBaseActivity) bottomNavController.activity).analytics.openInstagram();
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_twitter", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle twitterBundle = new Bundle();
                                twitterBundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                twitterBundle.putString("aplicativo", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_twitter)));
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(twitterBundle, "abrir_aplicativo");
                                ((RalratroBaseActivity) bottomNavController.activity).analytics.openTwitter();
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_youtube", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle youtubeBundle = new Bundle();
                                youtubeBundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                youtubeBundle.putString("aplicativo", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_youtube)));
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(youtubeBundle, "abrir_aplicativo");
                                ((RalratroBaseActivity) bottomNavController.activity).analytics.openYoutube();
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_site", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                // Site branches record item_nome and, under mini_browser, whether
                                // the in-app view was used, then log abrir_navegador after the
                                // page has been opened.
                                Bundle siteBundle = new Bundle();
                                siteBundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                siteBundle.putString("item_nome", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_site)));
                                // The boolean resource read from the application instance picks
                                // the route: true opens site_url through openUrl and records no,
                                // false records yes and opens openWebView titled with menu_site.
                                if (RalratroPlazaApplication.instance.getResources().getBoolean(R.bool.site_url_externo)) {
                                    ((RalratroBaseActivity) bottomNavController.activity).openUrl(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.site_url));
                                    siteBundle.putString("mini_browser", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao)));
                                } else {
                                    siteBundle.putString("mini_browser", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_sim)));
                                    ((RalratroBaseActivity) bottomNavController.activity).openWebView(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.site_url), ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.menu_site));
                                }
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(siteBundle, "abrir_navegador");
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_site_2", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                Bundle site2Bundle = new Bundle();
                                site2Bundle.putString("categoria", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_tela_inicial)));
                                site2Bundle.putString("item_nome", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_site2)));
                                // Mirrors menu_site driven by site_url_2_externo; mini_browser is
                                // written before the page opens here, which leaves the logged
                                // values unchanged because the event is sent after either route.
                                if (RalratroPlazaApplication.instance.getResources().getBoolean(R.bool.site_url_2_externo)) {
                                    site2Bundle.putString("mini_browser", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_nao)));
                                    ((RalratroBaseActivity) bottomNavController.activity).openUrl(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.site_url_2));
                                } else {
                                    site2Bundle.putString("mini_browser", ((RalratroBaseActivity) bottomNavController.activity).truncateText(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.ga_sucesso_sim)));
                                    ((RalratroBaseActivity) bottomNavController.activity).openWebView(((RalratroBaseActivity) bottomNavController.activity).getString(R.string.site_url_2), ((RalratroBaseActivity) bottomNavController.activity).getString(R.string.menu_site_2));
                                }
                                ((RalratroBaseActivity) bottomNavController.activity).firebaseAnalytics.logEvent(site2Bundle, "abrir_navegador");
                                break navigation;
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_qrcode", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(QRCodeActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_sobre", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(SobreActivity.class).getClass());
                            } else if (itemId == ((RalratroBaseActivity) bottomNavController.activity).getResources().getIdentifier("menu_menu", "id",
                                    ((RalratroBaseActivity) bottomNavController.activity).getPackageName())) {
                                intent = new Intent((RalratroBaseActivity) bottomNavController.activity, RalratroPlazaApplication.registry.resolve(MenuActivity.class).getClass());
                            } else {
                                // An item matched by no name navigates up, reusing the intent from
                                // NavUtils.getParentActivityIntent with the clear-top and single-top flags. When that
                                // intent is null nothing happens and the selection is still
                                // accepted.
                                Intent parentIntent = NavUtils.getParentActivityIntent((RalratroBaseActivity) bottomNavController.activity);
                                if (parentIntent != null) {
                                    // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                                    parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    // navigateUpTo finishes the current activity as part of going
                                    // up, so this branch needs no finish from the shared tail.
                                    NavUtils.navigateUpTo((RalratroBaseActivity) bottomNavController.activity, parentIntent);
                                }
                                break navigation;
                            }
                            ((RalratroBaseActivity) bottomNavController.activity).startActivity(intent);
                            // Reached only by branches that assigned intent. After the new screen
                            // starts, the current one is finished unless it is a DestaquesActivity
                            // or the target uses the dialog action-bar theme; the instanceof test
                            // runs first, so the lookup below is skipped for DestaquesActivity.
                            Context context = (RalratroBaseActivity) bottomNavController.activity;
                            // resolveActivityInfo looks the target up through the package manager;
                            // its theme field is the theme declared on that activity, so a target
                            // that takes its theme only from the application reads 0 and counts as
                            // non-dialog.
                            if (!(context instanceof DestaquesActivity) && intent.resolveActivityInfo(context.getPackageManager(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES).theme != R.style.Theme_Mobitsplaza_Dialog_ActionBar) {
                                ((RalratroBaseActivity) bottomNavController.activity).finish();
                            }
                        }
                    }
                    // Only the already-selected case reaches this; any attempted navigation,
                    // including an up navigation with no parent or a side action, leaves
                    // blockSelection false.
                    if (!navigated) {
                        blockSelection = true;
                    }
                }
                // false after any attempted navigation or with a null target, true for a tap on
                // the item already recorded as selected.
                return blockSelection;
        }
    }


    /**
     * Picasso failure callback: hides notaImage and shows imagemErroLayout on the NotaFragment
     * held by target; nothing here restores them, and onSuccess changes no views.
     */
    @Override
    public final void onError(Exception e) {
        ((app.zenvanex.NotaFragment) this.target).notaImage.setVisibility(View.GONE);
        ((app.zenvanex.NotaFragment) this.target).imagemErroLayout.setVisibility(View.VISIBLE);
    }
}
