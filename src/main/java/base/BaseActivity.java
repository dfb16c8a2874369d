/*
 * Gives each screen a FirebaseAnalytics logger once onCreate has run, and one way to show a
 * request's error. mostrarErro reads the request's connectionError and prefers the server's
 * description over the code's resource text.
 */
package base;

import android.os.Bundle;

import api.ApiRequest;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The base of the receipts-promotion module's screens: the analytics logger and the alert for a
 * request's error.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so subclasses must call super.onCreate before using analytics.
        analytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * The error of a request in an alert: the server's description, else the text of its code.
     */
    protected final void mostrarErro(ApiRequest task) {
        ErroConexaoException erro = task.connectionError;
        // With no error the resource for code 0 is shown. An empty description falls back to the
        // code's text, so getDescription must not return null.
        String mensagem = erro != null && !erro.getDescription().isEmpty() ? erro.getDescription()
                : getString(ErroConexaoException.getMessageResource(erro == null ? 0 : erro.code));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ep_erro);
        dialog.setMessage(mensagem);
        dialog.setPositiveButton(R.string.ep_botao_ok, null);
        dialog.show();
    }
}
