/*
 * Adds an authorisation step between a successful client lookup and the parent's normal success
 * handling. An unlinked client is sent to IntervencaoNEPOSActivity, and the calling thread blocks
 * on a latch until the main thread delivers the activity result. The link is saved and the
 * parent's success path runs only when that result is RESULT_OK.
 */
package callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import api.request.CancellableTask;

import br.com.ralratro.mobitsplaza.IntervencaoNEPOSActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;

import handlers.ConnectionHandler;

import java.util.concurrent.CountDownLatch;

import model.ClienteFidelidade;

/**
 * The NEPOS flow's answer to "may this client pay?" (see ConnectionHandler). A client who has not
 * authorised NEPOS yet is asked to first (IntervencaoNEPOSActivity, over the framework's screen);
 * the framework, which waits on its own thread, gets the answer once the client has.
 */
public class ConnectionCallback extends ConnectionHandler {

    public ConnectionCallback(Object target, Activity activity, Context context, String[] out) {
        // The trailing 0 and 1 go to ConnectionHandler as they stand.
        super(target, activity, context, out, 0, 1);
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
        ClienteFidelidade cliente = (ClienteFidelidade) task.getResultado();
        if (!cliente.isVinculado()) {
            // On refusal it returns without calling super, so the parent's success handling never
            // runs for this task.
            if (!autorizar()) {
                return;
            }
            cliente.salvarVinculo(context);
        }
        super.conexaoRetornouComSucesso(task);
    }

    /**
     * Shows the NEPOS authorisation and waits for its outcome: true when the client authorised.
     */
    private boolean autorizar() {
        // The caller must not be on the main thread, because await blocks it while the launch is
        // posted to the main looper; waiting there would block forever.
        CountDownLatch respondido = new CountDownLatch(1);
        // One-element arrays let the lambdas store results, since captured locals must be
        // effectively final.
        boolean[] autorizado = {false};
        new Handler(Looper.getMainLooper()).post(() -> {
            ActivityResultLauncher<Intent>[] intervencao = new ActivityResultLauncher[1];
            // Registered at run time under a fixed key and unregistered in its own callback, so
            // later calls can register the key again. activity must be a ComponentActivity for
            // this cast.
            intervencao[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("intervencao_nepos",
                    new ActivityResultContracts.StartActivityForResult(), resultado -> {
                        autorizado[0] = resultado.getResultCode() == Activity.RESULT_OK;
                        intervencao[0].unregister();
                        respondido.countDown();
                    });
            // The screen class comes from the application's registry; getClass() of the resolved
            // object is the class that is started.
            intervencao[0].launch(new Intent(activity, RalratroPlazaApplication.registry.resolve(IntervencaoNEPOSActivity.class).getClass()));
        });
        try {
            respondido.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the method returns whatever autorizado holds:
            // false unless the result already arrived.
            Thread.currentThread().interrupt();
        }
        return autorizado[0];
    }
}
