/*
 * Drives one cold start end to end with native graphics, so the views really draw into a bitmap.
 * Control runs from the launcher intent to the splash activity, then to whatever activity the
 * splash starts, answering the first-start dialog with "not now" if it shows. That activity is
 * built from the captured intent and the code waits for its loading dialog to close. The drawn
 * window is then saved as a PNG, and imprimirTextos walks the view tree to print each visible text
 * that is not empty.
 */
package br.com.ralratro.mobitsplaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.argo.DestaquesActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher against the backend stand-in, starts the screen it
 * asks for as the system would, waits for its content, writes target/inicio.png and prints the
 * screen's visible texts. Not part of the test run (its name is not a test name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp extends AppTest {

    @Test
    public void iniciar() throws Exception {
        Intent lancador = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, lancador).setup().get();
        passar(2);
        // Waiting on either outcome keeps the wait from hanging when the splash stops on its
        // dialog instead of moving on.
        esperar(() -> proximaTela(splash) != null || textoDoDialogo() != null);
        if (proximaTela(splash) == null) {
            // the first-start question about permissions: "not now", as a user may answer
            tocarNoDialogo(DialogInterface.BUTTON_NEGATIVE);
        }
        Intent proxima = shadowOf(splash).getNextStartedActivity();
        // Repeats until an intent can actually be taken from the splash, since after the dialog is
        // dismissed the next screen may start only later.
        while (proxima == null) {
            esperar(() -> proximaTela(splash) != null);
            proxima = shadowOf(splash).getNextStartedActivity();
        }
        // The cast throws ClassCastException if the splash leads to any activity other than
        // DestaquesActivity.
        DestaquesActivity inicio = (DestaquesActivity) Robolectric.buildActivity(
                Class.forName(proxima.getComponent().getClassName()).asSubclass(Activity.class), proxima).setup().get();
        esperar(() -> !inicio.loadingDialog.isShowing());
        passar(2);

        View tela = inicio.getWindow().getDecorView();
        // The size comes from the decor view after setup; a zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream saida = new FileOutputStream(System.getProperty("basedir", ".") + "/target/inicio.png")) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Screen: " + inicio.getClass().getName() + " (target/inicio.png)");
        imprimirTextos(tela);
    }

    private static void imprimirTextos(View view) {
        // A view that is not VISIBLE skips its whole subtree, so texts inside hidden sections are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
