package br.com.ralratro.mobitsplaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.Servidor;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: the backend stand-in runs, and requests are waited for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Servidor servidor;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = Servidor.compartilhado();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    protected static void esperar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen the activity started last, or null.
     */
    protected static Intent proximaTela(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }
}
