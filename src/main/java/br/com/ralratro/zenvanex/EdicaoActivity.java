/*
 * Fills three fields from the Customer singleton and, on save, sends UpdateClientRequest with the
 * edited name, e-mail and phone. Every other field is copied from the same singleton. A progress
 * dialog covers the request. Success saves the customer and finishes with RESULT_OK; failure shows
 * a long toast and keeps the screen open.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import api.ApiCallback;
import api.ApiRequest;
import api.UpdateClientRequest;

import base.BaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

import model.Customer;

/**
 * The signed-in client's name, e-mail and phone, saved with UpdateClientRequest (the other data
 * go back as they are); RESULT_OK when saved.
 */
public class EdicaoActivity extends BaseActivity implements ApiCallback {

    public ProgressDialog progressDialog;
    public UpdateClientRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edicao_ep);
        setSupportActionBar(findViewById(R.id.toolbar));
        Customer cliente = Customer.getInstance(this);
        ((EditText) findViewById(R.id.edicao_nome)).setText(cliente.name);
        ((EditText) findViewById(R.id.edicao_email)).setText(cliente.email);
        ((EditText) findViewById(R.id.edicao_telefone)).setText(cliente.phone);
    }

    /**
     * Returns the trimmed text of the EditText with the given id, so values with surrounding
     * spaces are sent without them.
     */
    private String campo(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void salvar(View view) {
        Customer c = Customer.getInstance(this);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
        // Argument order is fixed by the request's constructor: name, e-mail, gender, birth date,
        // area code, phone, then the address fields and rg.
        request = new UpdateClientRequest(this, this, campo(R.id.edicao_nome), campo(R.id.edicao_email), c.gender, c.birthDate,
                c.areaCode, campo(R.id.edicao_telefone), c.streetType, c.street, c.number, c.complement, c.district, c.city,
                c.state, c.zipCode, c.rg);
        request.executeAsync();
    }

    @Override
    public void onSuccess(ApiRequest task) {
        progressDialog.dismiss();
        // Persists the singleton after the update, before returning to the caller.
        Customer.getInstance(this).save();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(ApiRequest task) {
        progressDialog.dismiss();
        ErroConexaoException erro = task.connectionError;
        // The server's description wins when it is non-empty; otherwise the code's resource text
        // is used, with code 0 when there is no error object.
        String mensagem = erro != null && !erro.getDescription().isEmpty() ? erro.getDescription()
                : getString(ErroConexaoException.getMessageResource(erro == null ? 0 : erro.code));
        Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show();
    }
}
