/*
 * Edit form for the stored client. onCreate fills every field from ClienteFidelidade; salvar
 * snapshots the trimmed fields into alteracaoPendente and asks for confirmation;
 * confirmarAlteracao sends a JSON object with CompletarContaRequest and the session token. On
 * success, the returned client replaces the stored one and the screen ends with RESULT_OK; on
 * failure, a Snackbar shows the message. A CEP lookup is kept in buscaCep, cleared by
 * finalizarBuscaCep and cancelled in onDestroy if it is still set.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.android.material.snackbar.Snackbar;

import api.request.CancellableTask;
import api.request.CompletarContaRequest;
import api.request.ConexaoListener;
import api.request.CupomRequest;

import androidx.appcompat.app.AlertDialog;

import model.ClienteFidelidade;

import org.json.JSONException;
import org.json.JSONObject;

import util.ContextUtils;

/**
 * Edits the signed-in client's data. Typing the 8 digits of a CEP fills the address; saving asks
 * for confirmation and sends the data with CompletarContaRequest.
 */
public class EditarContaActivity extends RalratroBaseActivity implements ConexaoListener {

    public EditText campoNome;
    public EditText campoEmail;
    public EditText campoTelefone;
    public EditText campoCep;
    public EditText campoTipoLogradouro;
    public EditText campoLogradouro;
    public EditText campoNumero;
    public EditText campoComplemento;
    public EditText campoBairro;
    public EditText campoCidade;
    public Spinner spinnerEstado;
    /**
     * Null when no lookup is pending, which finalizarBuscaCep and onDestroy both rely on.
     */
    public CupomRequest buscaCep;
    /**
     * The form as it stood when salvar ran; later edits to the fields do not change it.
     */
    public JSONObject alteracaoPendente;
    public CompletarContaRequest salvarRequest;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editar_conta);
        campoNome = findViewById(R.id.editar_conta_nome);
        campoEmail = findViewById(R.id.editar_conta_email);
        campoTelefone = findViewById(R.id.editar_conta_telefone);
        campoCep = findViewById(R.id.editar_conta_cep);
        campoTipoLogradouro = findViewById(R.id.editar_conta_tipo_logradouro);
        campoLogradouro = findViewById(R.id.editar_conta_logradouro);
        campoNumero = findViewById(R.id.editar_conta_numero);
        campoComplemento = findViewById(R.id.editar_conta_complemento);
        campoBairro = findViewById(R.id.editar_conta_bairro);
        campoCidade = findViewById(R.id.editar_conta_cidade);
        spinnerEstado = findViewById(R.id.editar_conta_estado);

        // optString returns an empty string for a missing key, so absent data shows as blank
        // fields.
        JSONObject cliente = new ClienteFidelidade(this).jsonObject;
        campoNome.setText(cliente.optString("nome"));
        campoEmail.setText(cliente.optString("email"));
        campoTelefone.setText(cliente.optString("telefone"));
        campoTipoLogradouro.setText(cliente.optString("tipo_logradouro"));
        campoLogradouro.setText(cliente.optString("logradouro"));
        campoNumero.setText(cliente.optString("numero"));
        campoComplemento.setText(cliente.optString("complemento"));
        campoBairro.setText(cliente.optString("bairro"));
        campoCidade.setText(cliente.optString("cidade"));
        String[] estados = getResources().getStringArray(R.array.estados);
        // The stored state must equal an entry of R.array.estados exactly; when nothing matches,
        // the spinner keeps its initial selection.
        for (int i = 0; i < estados.length; i++) {
            if (estados[i].equals(cliente.optString("estado"))) {
                spinnerEstado.setSelection(i);
            }
        }
        // The stored CEP is set without a lookup; the watcher only looks up what the user types.
        campoCep.setTag("texto_incluido_via_codigo");
        campoCep.setText(cliente.optString("cep"));
        campoCep.setTag(null);
        // Kind 2 tells FormTextWatcher that it watches the CEP field of this screen.
        campoCep.addTextChangedListener(new FormTextWatcher(this, 2));
    }

    /**
     * Static, taking the activity, so a lookup callback can clear the finished request; onDestroy
     * then finds nothing to cancel.
     */
    public static void finalizarBuscaCep(EditarContaActivity activity) {
        activity.buscaCep = null;
    }

    /**
     * Enables every address field and the state spinner; name, e-mail, phone and CEP are left as
     * they are.
     */
    public final void habilitarCamposEndereco() {
        campoTipoLogradouro.setEnabled(true);
        campoLogradouro.setEnabled(true);
        campoBairro.setEnabled(true);
        campoCidade.setEnabled(true);
        spinnerEstado.setEnabled(true);
        campoNumero.setEnabled(true);
        campoComplemento.setEnabled(true);
    }

    private static String texto(EditText campo) {
        // Trimmed, so a field of only spaces is saved as an empty string.
        return campo.getText().toString().trim();
    }

    /**
     * Asks whether to save the form; yes saves it, no leaves the screen.
     */
    public void salvar(View view) {
        try {
            // The state is stored as the text of the spinner's selected item, the same form
            // onCreate matches against R.array.estados.
            alteracaoPendente = new JSONObject()
                    .put("nome", texto(campoNome)).put("email", texto(campoEmail))
                    .put("telefone", texto(campoTelefone)).put("cep", texto(campoCep))
                    .put("tipo_logradouro", texto(campoTipoLogradouro)).put("logradouro", texto(campoLogradouro))
                    .put("numero", texto(campoNumero)).put("complemento", texto(campoComplemento))
                    .put("bairro", texto(campoBairro)).put("cidade", texto(campoCidade))
                    .put("estado", String.valueOf(spinnerEstado.getSelectedItem()));
        } catch (JSONException e) {
            // The keys are literals and the values are strings, so put is not expected to throw;
            // any JSONException becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
        // Both buttons use EditarContaDialogListener, told apart by tipo 0 and 1.
        new AlertDialog.Builder(this).setTitle(R.string.salvar_alteracoes)
                .setMessage(R.string.salvar_alteracoes_pergunta)
                .setPositiveButton(R.string.sim, new EditarContaDialogListener(this, 0))
                .setNegativeButton(R.string.nao, new EditarContaDialogListener(this, 1))
                .show();
    }

    /**
     * Sends the JSON object it is given rather than reading the fields again, so the data is the
     * snapshot the user confirmed.
     */
    public final void confirmarAlteracao(JSONObject alteracao) {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        // Unlike the sign-up and sign-in dialogs, this one can be cancelled with back;
        // CancelDialogListener kind 0 then handles the cancel.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CancelDialogListener(0, this));
        salvarRequest = new CompletarContaRequest(this, this, null, alteracao.toString());
        // The session token is sent here, whereas sign-up puts the device id in the same field.
        salvarRequest.token = ContextUtils.getToken(this);
        salvarRequest.executar();
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask request) {
        progressDialog.dismiss();
        ((ClienteFidelidade) request.getResultado()).salvar(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask request) {
        progressDialog.dismiss();
        String mensagem = request.erro.obterMensagem();
        // An empty server message falls back to erro_conexao_inesperado.
        Snackbar.make(findViewById(R.id.scrollView), mensagem.isEmpty() ? getString(R.string.erro_conexao_inesperado) : mensagem, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Stops a lookup that is still pending when the screen goes away.
        if (buscaCep != null) {
            buscaCep.cancelar();
        }
        super.onDestroy();
    }
}
