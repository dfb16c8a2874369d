/*
 * Lists the notes of the promotion passed as "promocao" in a two-column grid and loads them
 * through InvoiceListRequest. loadNotas shows a progress dialog and starts the request. onSuccess
 * fills or refreshes the adapter and toggles the empty-notice layout. onError either handles an
 * expired session (-401) or shows a toast. A read-only promotion hides the add action, which
 * otherwise opens TipoEnvioNotasActivity. Loads also run on a new intent and after request 3
 * returns RESULT_OK, and a 401 result from a child is passed up to this screen's caller.
 */
package br.com.ralratro.zenvanex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import adapter.NotasAdapter;

import androidx.appcompat.app.AlertDialog;

import api.ApiCallback;
import api.ApiRequest;
import api.InvoiceListRequest;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;
import app.zenvanex.ExpiredSessionListener;
import app.zenvanex.NotasSpanLookup;

import handlers.NotaClickAdapter;

import br.com.ralratro.zenvanex.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Customer;
import model.Promo;

import recycler.NotaClickListener;
import recycler.NotasItemDecoration;

import analytics.Analytics;

import java.util.ArrayList;

public class NotasActivity extends BaseActivity implements ApiCallback {
    public static final int DEFAULT_STATE = 0;

    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public NotasAdapter notasAdapter;
    /**
     * After the first load, this is the same list the adapter holds, so later loads refill it in
     * place instead of replacing it.
     */
    public ArrayList notas;

    public Promo promocao;
    public ProgressDialog progressDialog;
    public InvoiceListRequest loadTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ep_notas);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            promocao = getIntent().getParcelableExtra("promocao");

            // Asks for the options menu to be rebuilt, and onCreateOptionsMenu then hides the add
            // item for a read-only promotion.
            if (promocao.readOnly) {
                invalidateOptionsMenu();
            }

            recyclerView = findViewById(R.id.recyclerView);

            recyclerView.setHasFixedSize(true);

            // Two columns; how many columns each item covers is decided by NotasSpanLookup.
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new NotasSpanLookup(this));
            recyclerView.setLayoutManager(gridLayoutManager);

            NotaClickListener notaClickListener = new NotaClickAdapter(8, this);
            recyclerView.addOnItemTouchListener(new NotasItemDecoration((Context) this, notaClickListener));

            DefaultItemAnimator animator = new DefaultItemAnimator();
            // Items fade in and out over one second, which is 1000 ms.
            animator.setAddDuration(1000L);
            animator.setRemoveDuration(1000L);
            recyclerView.setItemAnimator(animator);

            loadNotas();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void loadNotas() {
        // Avoids stacking a second dialog or showing one on a finishing screen. The request itself
        // is started in every case.
        if ((progressDialog == null || !progressDialog.isShowing()) && !isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.ep_aguarde), true);
            progressDialog.setCancelable(false);
        }
        loadTask = new InvoiceListRequest(this, this, promocao);
        loadTask.executeAsync();
    }

    @SuppressWarnings("unchecked")
    @Override public final void onSuccess(ApiRequest task) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // A callback from any other request type does not fill the list; it triggers a fresh list
        // load instead.
        if (task instanceof InvoiceListRequest) {
            ArrayList newNotas = (ArrayList) task.getResult();
            // An empty result keeps whatever was shown before and reveals the notice layout.
            if (!newNotas.isEmpty()) {
                // First load: the adapter takes the new list directly. Later loads copy into that
                // list and notify, keeping the same adapter.
                if (notasAdapter == null) {
                    notas = newNotas;
                    notasAdapter = new NotasAdapter(this, newNotas, DEFAULT_STATE);
                    recyclerView.setAdapter(notasAdapter);
                } else {
                    notas.clear();
                    notas.addAll(newNotas);
                    notasAdapter.notifyDataSetChanged();
                }
                findViewById(R.id.avisoLayout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.avisoLayout).setVisibility(View.VISIBLE);
            }
        } else {
            loadNotas();
        }
    }

    @Override public final void onError(ApiRequest task) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // Errors from other request types are ignored here.
        if (task instanceof InvoiceListRequest) {
            ErroConexaoException erroConexaoException = task.connectionError;
            if (erroConexaoException instanceof ErroConexaoException) {
                if (erroConexaoException.code == -401) {
                    // The expired session is forgotten, so that the next screens ask for a new one.
                    Customer.getInstance(this).clear();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.ep_aviso);
                    builder.setMessage(R.string.ep_erro_conexao_sessao_expirada);
                    builder.setPositiveButton(R.string.ep_botao_ok, new ExpiredSessionListener(4, this));
                    builder.setCancelable(false);
                    builder.create().show();
                    return;
                }
                // The toast text comes from the resource mapped to the error code. Then the notice
                // layout is revealed, as it is for every error except -401.
                Toast.makeText(this, ErroConexaoException.getMessageResource(
                        erroConexaoException.code), Toast.LENGTH_SHORT).show();
            }
            findViewById(R.id.avisoLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The new intent's extras are not read, so the reload uses the promotion received in onCreate.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadNotas();
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_notas, menu);

        if (promocao.readOnly) {
            menu.findItem(R.id.action_adicionar).setVisible(false);
        }

        return true;
    }

    @Override public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getString(R.string.ep_ga_tela_notas));
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_adicionar) {
            Intent intent = new Intent(this, TipoEnvioNotasActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an instance of that screen already in the task
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("promocao", promocao);
            startActivityForResult(intent, 4);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 3, a returned "tokenUsuario" replaces and saves the stored customer token
        // before the list is reloaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                if (data != null && data.hasExtra("tokenUsuario")) {
                    String token = data.getStringExtra("tokenUsuario");
                    Customer.getInstance(this).token = token;
                    Customer.getInstance(this).save();
                }
                loadNotas();
            }
        } else if (resultCode == 401) {
            setResult(401, data);
            finish();
        }
    }

    @Override public final void onDestroy() {
        if (loadTask != null) {
            // Cancelled and cleared so the request cannot call back into a destroyed screen.
            loadTask.cancel();
            loadTask = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
