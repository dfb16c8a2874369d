package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog builder, with the Portuguese names some screens use.
 */
public class AlertBuilder extends AlertDialog.Builder {

    public AlertBuilder(Context context) {
        super(context);
    }

    public AlertBuilder setTitulo(int titulo) {
        setTitle(titulo);
        return this;
    }

    public AlertBuilder setMensagem(int mensagem) {
        setMessage(mensagem);
        return this;
    }

    public AlertBuilder setMensagem(String mensagem) {
        setMessage(mensagem);
        return this;
    }

    public AlertBuilder setMessageRes(int mensagem) {
        setMessage(mensagem);
        return this;
    }

    public AlertBuilder setBotaoPositivo(int texto, DialogInterface.OnClickListener listener) {
        setPositiveButton(texto, listener);
        return this;
    }

    public AlertBuilder setBotaoPositivo(String texto, DialogInterface.OnClickListener listener) {
        setPositiveButton(texto, listener);
        return this;
    }

    public AlertBuilder setCancelavel(boolean cancelavel) {
        setCancelable(cancelavel);
        return this;
    }

    public AlertDialog criar() {
        return create();
    }

    public AlertDialog exibir() {
        return show();
    }
}
