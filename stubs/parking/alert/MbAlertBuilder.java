package alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the parking framework: its alert, an AlertDialog in the framework's style.
 */
public final class MbAlertBuilder {

    private final AlertDialog.Builder builder;

    public MbAlertBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public void setTitle(int titulo) {
        builder.setTitle(titulo);
    }

    public void applyTheme() {
        builder.setCancelable(true);
    }

    public void setMessage(String mensagem) {
        builder.setMessage(mensagem);
    }

    public void setPositiveButton(int texto, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(texto, listener);
    }

    public void setNegativeButton(String texto) {
        builder.setNegativeButton(texto, null);
    }

    public AlertDialog show() {
        return builder.show();
    }
}
