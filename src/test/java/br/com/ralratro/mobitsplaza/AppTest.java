/*
 * Base for the Robolectric tests. Before each test it resets the shared test server to its
 * data-file state. Its helpers open screens, write a session straight into preferences, cut the
 * network, and pump the main looper until background requests deliver. Other helpers find the
 * latest dialog, snackbar, started screen or button and press it, or simulate finger taps on
 * lists.
 */
package br.com.ralratro.mobitsplaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Servidor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the app's tests: the backend stand-in runs from its data file's state, and requests are
 * waited for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Assigned anew before every test. Subclasses read and edit its data through dados(), and the
     * tests rely on later requests seeing those edits.
     */
    protected Servidor servidor;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = Servidor.compartilhado();
        // Resetting restores the data-file state, so the changes one test makes do not carry into
        // the next.
        servidor.reiniciar();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in the stand-in's client at this index, as a sign-in stores it.
     */
    protected void entrarComo(int indice) throws Exception {
        // commit writes synchronously, so the session is in place before the next screen reads it.
        // The stored JSON is the cliente object inside entry indice of the clientes array; an
        // index out of range throws JSONException.
        app().getSharedPreferences("cliente", Context.MODE_PRIVATE).edit().putString("cliente_objeto",
                servidor.dados().getJSONArray("clientes").getJSONObject(indice).getJSONObject("cliente").toString()).commit();
    }

    protected static void semInternet() {
        // With no active network info, the app sees no connection from this point on; screens that
        // checked earlier are unaffected.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible before
        // returning it.
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    protected static <T extends Activity> T abrir(Class<T> tela) {
        return Robolectric.buildActivity(tela).setup().get();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    protected static void esperar(BooleanSupplier condicao) {
        // A wall-clock limit of ten seconds, so a condition that never comes true fails the test
        // instead of hanging it.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("condition not met in time");
            }
            // Running the paused main looper delivers the callbacks that background request
            // threads have posted.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real sleep gives those threads time to progress; the interrupt flag is
                // restored rather than swallowed.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One more pass after success, so work posted by the satisfying callback also runs before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void passar(int segundos) {
        // Advances the looper's clock by the given seconds and runs the delayed tasks that fall
        // due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    /**
     * The screen the activity started last, or null.
     */
    protected static Intent proximaTela(Activity activity) {
        // Peeking leaves the intent in place, unlike classeDaProximaTela.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /**
     * Takes the screen the activity started last and gives its class name, or null.
     */
    protected static String classeDaProximaTela(Activity activity) {
        // Consuming means the same start is not reported twice; an intent with no component, such
        // as an implicit one, also gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Waits for the next started screen and gives its class name.
     */
    protected static String esperarTela(Activity activity) {
        // The wait only peeks, so the intent survives until it is consumed just below.
        esperar(() -> proximaTela(activity) != null);
        return classeDaProximaTela(activity);
    }

    /**
     * The text of the dialog showing last (its message, else its title), or null while it has none.
     */
    protected static String textoDoDialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo == null || !dialogo.isShowing()) {
            return null;
        }
        // The standard message view is tried first, and an empty message falls back to the title;
        // with neither, the result is null, so a waiting caller keeps waiting.
        TextView mensagem = dialogo.findViewById(android.R.id.message);
        if (mensagem != null && mensagem.getText().length() > 0) {
            return mensagem.getText().toString();
        }
        CharSequence titulo = shadowOf(dialogo).getTitle();
        return titulo == null || titulo.length() == 0 ? null : titulo.toString();
    }

    protected static String esperarDialogo() {
        esperar(() -> textoDoDialogo() != null);
        // Read again, because the result of the wait's lambda is not kept.
        return textoDoDialogo();
    }

    /**
     * Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog showing last.
     */
    protected static void tocarNoDialogo(int botao) {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // The AppCompat and framework AlertDialog classes are unrelated, so each needs its own
        // cast; the latest dialog must be one of them and must have that button.
        if (dialogo instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialogo).getButton(botao).performClick();
        } else {
            ((android.app.AlertDialog) dialogo).getButton(botao).performClick();
        }
        // Idling runs whatever the click posted, such as a dismissal or a follow-up dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the snackbar showing on the screen, or null.
     */
    protected static String textoDoSnackbar(Activity tela) {
        // Breadth-first search from the decor view for Material's snackbar text view; the first
        // match wins, whether or not it is visible.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(tela.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view.getId() == com.google.android.material.R.id.snackbar_text) {
                return ((TextView) view).getText().toString();
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    protected static String esperarSnackbar(Activity tela) {
        esperar(() -> textoDoSnackbar(tela) != null);
        return textoDoSnackbar(tela);
    }

    /**
     * Taps the item at this position of a list, as a finger would.
     */
    protected static void tocar(RecyclerView lista, int posicao) {
        // An explicit measure and layout at a fixed 1080 by 1920 makes the list create its child
        // views whatever the window size.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        // scrollToPosition only takes effect on the next layout, hence the second measure and
        // layout before the item is looked up.
        lista.scrollToPosition(posicao);
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        // findViewByPosition gives null for an item that was not laid out, so posicao must be
        // within the adapter.
        View item = lista.getLayoutManager().findViewByPosition(posicao);
        // The centre of the item in list coordinates: an item with top 300 and height 200 gives y
        // = 400.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long agora = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart form a tap for ItemTapListener's detector.
        lista.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the Menu screen's entry with this title, as a finger on the entry list would.
     */
    protected static void tocarNaEntrada(MenuActivity menu, String titulo) {
        View lista = menu.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.menu_lateral);
        // A 4000-pixel height keeps every entry laid out, because findViewsWithText only finds
        // views that exist.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        java.util.ArrayList<View> achadas = new java.util.ArrayList<>();
        // Matching is by contained text, ignoring case, and the first match in traversal order is
        // used.
        lista.findViewsWithText(achadas, titulo, View.FIND_VIEWS_WITH_TEXT);
        View entrada = achadas.get(0);
        // Climbs from the matched text to the nearest ancestor with a click listener, which is the
        // entry row; such an ancestor must exist.
        while (!entrada.hasOnClickListeners()) {
            entrada = (View) entrada.getParent();
        }
        entrada.performClick();
    }

    /**
     * Taps the button of the screen that reads this text.
     */
    protected static void tocarNoBotao(Activity tela, int texto) {
        java.util.ArrayList<View> achados = new java.util.ArrayList<>();
        // The label comes from the string resource, and only Buttons are kept, because other views
        // may show the same text; at least one must remain.
        tela.getWindow().getDecorView().findViewsWithText(achados, app().getString(texto), View.FIND_VIEWS_WITH_TEXT);
        achados.removeIf(view -> !(view instanceof android.widget.Button));
        achados.get(0).performClick();
    }
}
