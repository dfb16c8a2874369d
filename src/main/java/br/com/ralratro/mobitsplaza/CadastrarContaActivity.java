/*
 * Collects the sign-up form into a JSON object and sends it with CompletarContaRequest, with the
 * device id in the token field. The answer comes back through ContaActivity's callbacks, which
 * either store the client or call mostrarErro here. The Facebook button and the sign-in link reuse
 * ContaActivity's setup. A sign-in that returns OK through request 1 also ends this screen with
 * OK.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.CompletarContaRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up: the form is sent by CompletarContaRequest, or the client signs up with Facebook. The
 * screen that opened it ("index_tela") gets OK once the client is signed in.
 */
public class CadastrarContaActivity extends ContaActivity {

    /**
     * Replaced on every tap of cadastrar, so it always holds the latest sign-up request.
     */
    public CompletarContaRequest cadastroRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatcher kind 0 and token tag 0 are the sign-up values; the sign-in screen passes 3
        // and 1.
        prepararConta(R.layout.cadastrar_conta, 0, 0);
    }

    private String campo(int id) {
        // Values are trimmed, so a field holding only spaces is sent as an empty string.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void cadastrar(View view) {
        JSONObject dados = new JSONObject();
        try {
            dados.put("nome", campo(R.id.cadastro_nome)).put("email", campo(R.id.cadastro_email))
                    .put("cpf", campo(R.id.cadastro_cpf)).put("senha", campo(R.id.cadastro_senha));
        } catch (JSONException e) {
            // The keys are literals and the values are strings, so put is not expected to throw
            // here; any JSONException becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
        // This dialog cannot be cancelled; ContaActivity dismisses it in both the success and the
        // error callback.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        cadastroRequest = new CompletarContaRequest(this, this, null, dados.toString());
        // The token field carries the device id here, whereas EditarContaActivity puts the session
        // token in the same field.
        cadastroRequest.token = RalratroPlazaApplication.getDeviceId(this);
        cadastroRequest.executar();
    }

    public void cadastrarComFacebook(View view) {
        entrarPeloFacebook();
    }

    public void irParaEntrar(View view) {
        // Request code 1 is the one ContaActivity.onActivityResult checks to close this screen
        // with OK as well.
        startActivityForResult(new Intent(this, RalratroPlazaApplication.registry.resolve(EntrarContaActivity.class).getClass()), 1);
    }

    @Override
    protected void mostrarErro(CancellableTask request) {
        String mensagem;
        // Code -409 shows cadastro_existente and -423 shows cadastro_bloqueado. Any other code
        // uses the server's message, or erro_conexao_inesperado when that message is empty.
        switch (request.erro.codigo) {
            case -409:
                mensagem = getString(R.string.cadastro_existente);
                break;
            case -423:
                mensagem = getString(R.string.cadastro_bloqueado);
                break;
            default:
                mensagem = request.erro.obterMensagem();
                if (mensagem.isEmpty()) {
                    mensagem = getString(R.string.erro_conexao_inesperado);
                }
        }
        new AlertDialog.Builder(this).setTitle(R.string.erro).setMessage(mensagem)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
