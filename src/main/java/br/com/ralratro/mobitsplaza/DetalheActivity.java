/*
 * Base activity of the detail screens. On first creation it either shows the subclass's fragment
 * directly, or fetches the full item with ConteudoRequest when the intent's item holds no more
 * than its id. It then writes the fetched item back into the intent under the same key and shows
 * the fragment. getChave, getCaminho and getCriador must be overridden together, since the request
 * path and the parsing come from them. After a recreation the fragment manager restores the
 * fragment, so nothing is created again.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ConteudoRequest;

import java.util.function.Function;

import com.google.android.material.snackbar.Snackbar;

import model.ModeloJson;

import org.json.JSONObject;

/**
 * Base of the detail screens: the toolbar and the fragment that shows the item of the screen's
 * intent (the fragment gets the intent's extras as its arguments). An item that carries only its
 * id (a link such as ?t=evento&id=11) is first loaded by id into conexao, behind a loading dialog
 * that the screen's cancel listener cancels.
 */
public abstract class DetalheActivity extends RalratroBaseActivity {

    /**
     * The running request. Subclasses such as CupomActivity also place their own requests here.
     */
    public CancellableTask conexao;
    public ProgressDialog progressDialog;

    protected abstract Fragment criarFragment();

    /**
     * The extra that carries a content item ("evento"), the path of its kind on the backend
     * ("/api/v1/eventos/") and its model; null for a screen whose item is no content item.
     */
    protected String getChave() {
        return null;
    }

    protected String getCaminho() {
        return null;
    }

    protected Function<JSONObject, ? extends ModeloJson> getCriador() {
        return null;
    }

    /**
     * The listener that cancels conexao when the loading dialog is cancelled, or null when it
     * cannot be cancelled.
     */
    protected DialogInterface.OnCancelListener criarCancelamento() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detalhe);
        if (savedInstanceState == null) {
            ModeloJson item = getChave() == null ? null : getIntent().getParcelableExtra(getChave());
            // Example: {"id":"11"} has length 1 and {"t":"evento","id":"11"} has length 2, so both
            // are loaded by id; {"id":"11","nome":"x"} counts as complete and is shown as it is.
            if (item != null && item.json.has("id") && item.json.length() == (item.json.has("t") ? 2 : 1)) {
                // optString returns the id as text even when the JSON holds it as a number.
                carregar(item.json.optString("id"));
            } else {
                mostrarFragment();
            }
        }
    }

    private void mostrarFragment() {
        Fragment fragment = criarFragment();
        // The fragment reads these extras, including an item that carregar has just put into the
        // intent.
        fragment.setArguments(getIntent().getExtras());
        // commitNow adds the fragment synchronously, before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.detalhe_frag, fragment).commitNow();
    }

    private void carregar(String id) {
        DialogInterface.OnCancelListener cancelamento = criarCancelamento();
        // The dialog can be cancelled only when the subclass supplies a cancel listener; with null
        // it stays up until a callback dismisses it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true, cancelamento != null, cancelamento);
        // The request path joins the kind's path and the id. Example: "/api/v1/eventos/" and id 11
        // give "/api/v1/eventos/11.json".
        conexao = new ConteudoRequest<>(new ConexaoListener() {
            @Override
            public void conexaoRetornouComSucesso(CancellableTask task) {
                progressDialog.dismiss();
                // Putting the result into the intent is what makes mostrarFragment hand the full
                // item to the fragment.
                getIntent().putExtra(getChave(), (Parcelable) task.getResultado());
                mostrarFragment();
            }

            @Override
            public void conexaoRetornouComErro(CancellableTask task) {
                progressDialog.dismiss();
                // On failure no fragment is added; the screen keeps the empty detail layout and
                // shows the message.
                Snackbar.make(findViewById(R.id.detalhe_layout), task.erro.obterMensagem(), Snackbar.LENGTH_LONG).show();
            }
        }, getCaminho() + id + ".json", getChave(), getCriador());
        conexao.executar();
    }
}
