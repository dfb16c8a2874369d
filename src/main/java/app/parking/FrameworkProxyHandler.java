/*
 * Answers every method called on a dynamic proxy. onSuccess is only logged, and onError shows a
 * non-cancelable error dialog whose OK button runs a FrameworkErrorListener; all other methods do
 * nothing. The three branches differ only in the kind number handed to that listener. Every call
 * returns null, so a proxied method with a primitive return type would fail when unboxing.
 */
package app.parking;

import android.app.Activity;
import android.util.Log;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class FrameworkProxyHandler implements InvocationHandler {
    public final Activity activity;
    public final PaymentGateway handler;
    public final int kind;
    /**
     * Passed on to the FrameworkErrorListener of the error dialog.
     */
    public final boolean finishOnOk;

    public FrameworkProxyHandler(int kind, Activity activity, PaymentGateway handler, boolean finishOnOk) {
        this.kind = kind;
        this.handler = handler;
        this.activity = activity;
        this.finishOnOk = finishOnOk;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        switch (kind) {
            case 0:
                // After logging, onSuccess falls through to the next check, which returns null
                // because the name is not onError.
                if (method.getName().equals("onSuccess")) {
                    Log.e("teste", "onSuccess");
                }
                if (!method.getName().equals("onError")) {
                    return null;
                }
                Log.e("teste", "onError");
                // No dialog is shown while the activity is finishing, since its window is going
                // away.
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.erro_abrir_framework);
                    builder.setMessage(R.string.erro_abrir_framework_descricao);
                    builder.setPositiveButton(android.R.string.ok, new FrameworkErrorListener(0, activity, finishOnOk));
                    // Back presses and outside touches do not close the dialog, so the user has to
                    // press OK.
                    builder.setCancelable(false);
                    builder.show();
                }
                return null;
            case 1:
                if (method.getName().equals("onSuccess")) {
                    Log.e("teste", "onSuccess");
                }
                if (!method.getName().equals("onError")) {
                    return null;
                }
                Log.e("teste", "onError");
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.erro_abrir_framework);
                    builder.setMessage(R.string.erro_abrir_framework_descricao);
                    builder.setPositiveButton(android.R.string.ok, new FrameworkErrorListener(1, activity, finishOnOk));
                    builder.setCancelable(false);
                    builder.show();
                }
                return null;
            default:
                if (method.getName().equals("onSuccess")) {
                    Log.e("teste", "onSuccess");
                }
                if (!method.getName().equals("onError")) {
                    return null;
                }
                Log.e("teste", "onError");
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.erro_abrir_framework);
                    builder.setMessage(R.string.erro_abrir_framework_descricao);
                    builder.setPositiveButton(android.R.string.ok, new FrameworkErrorListener(2, activity, finishOnOk));
                    builder.setCancelable(false);
                    builder.show();
                }
                return null;
        }
    }
}
