/*
 * Coordinates several independent completions: the dynamic-link lookup, the logo fade, the
 * settings request and an optional client refresh. Each request callback calls
 * continuarInicializacao. That method proceeds only once configuracaoRequest exists and
 * startupTask has been cleared, so whichever request finishes last moves the flow on. A first-run
 * flag in the preferences decides whether a non-cancelable permission prompt comes before leaving.
 * The deep-link handlers build a model from the link's query and stack its detail screen over the
 * home screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ConfiguracaoRequest;
import api.request.SplashStartupTask;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import model.ClienteFidelidade;
import model.Cupom;
import model.Espetaculo;
import model.Evento;
import model.Filme;
import model.Promocao;

import org.json.JSONException;
import org.json.JSONObject;

import util.ContextUtils;

/**
 * The launcher. While its logo fades in it looks for a deep link; then it loads the app's
 * settings and, for a signed-in user, refreshes the client. On the first start it asks for the
 * location and notification permissions. Once nothing is pending it opens the home screen, or
 * the screen a deep link names.
 */
public class SplashActivity extends RalratroBaseActivity implements ConexaoListener {

    /**
     * Null at first and again once it has answered, with success or error; a non-null value means
     * the client refresh is still pending.
     */
    public SplashStartupTask startupTask;
    /**
     * Never cleared in this class, so a non-null value means the settings request has been
     * started.
     */
    public ConfiguracaoRequest configuracaoRequest;
    public boolean splashDone;
    private boolean animacaoTerminada;
    /**
     * Starts from primeiroAcesso, which defaults to true, so a fresh install asks for permissions
     * until marcarPermissaoRespondida clears it.
     */
    private boolean permissaoPendente;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        SplashResultCallback callback = new SplashResultCallback(this);
        // The same callback object handles both a found link and a failed lookup.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, callback).addOnFailureListener(this, callback);
        permissaoPendente = getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE).getBoolean("primeiroAcesso", true);
        Animation animacao = new AlphaAnimation(0f, 1f);
        animacao.setDuration(800);
        animacao.setAnimationListener(new SplashAnimationListener(this));
        findViewById(R.id.splash_logo).startAnimation(animacao);
    }

    @Override
    public void onDestroy() {
        if (startupTask != null) {
            startupTask.cancelar();
        }
        if (configuracaoRequest != null) {
            configuracaoRequest.cancelar();
        }
        super.onDestroy();
    }

    public final boolean estaAguardando() {
        return configuracaoRequest == null || startupTask != null;
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask task) {
        if (task == startupTask) {
            ((ClienteFidelidade) task.getResultado()).salvar(this);
            // Clearing it is what lets continuarInicializacao get past its guard.
            startupTask = null;
        }
        continuarInicializacao();
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask task) {
        if (task == startupTask) {
            // Code -401 clears the stored session, and any other refresh error keeps it. Either
            // way startup goes on, because a failed refresh does not block the splash.
            if (task.erro.codigo == -401) {
                ContextUtils.limparSessao(this);
            }
            startupTask = null;
            continuarInicializacao();
        } else if (task.erro.codigo == -1000 || task.erro.codigo == -1002) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.erro_sem_internet)
                    .setNegativeButton(R.string.sair, new SplashDialogListener(this, 0))
                    .setPositiveButton(R.string.continuar, new SplashDialogListener(this, 3))
                    .setCancelable(false)
                    .show();
        } else {
            // Any other settings error does not block startup.
            continuarInicializacao();
        }
    }

    /**
     * Asks for the permissions once the splash is otherwise done, or moves on.
     */
    public final void continuarInicializacao() {
        // Example: the settings answer first while the refresh is pending, so this returns. When
        // the refresh answers, startupTask is null and the guard passes.
        if (configuracaoRequest == null || startupTask != null || isFinishing()) {
            return;
        }
        if (permissaoPendente) {
            // The dialog is not cancelable, so the user must choose; both buttons go to
            // SplashPermissionListener with their own codes.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.permissao_explicacao)
                    .setNegativeButton(R.string.agora_nao, new SplashPermissionListener(this, 0))
                    .setPositiveButton(R.string.permitir, new SplashPermissionListener(this, 1))
                    .setCancelable(false)
                    .show();
        } else {
            seguirParaProximaTela();
        }
    }

    public final void marcarPermissaoRespondida() {
        // The flag is cleared in memory first, so the next continuarInicializacao goes straight to
        // the next screen. It is then persisted so later launches skip the prompt.
        permissaoPendente = false;
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE).edit();
        editor.putBoolean("primeiroAcesso", false);
        editor.apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 1 to 3 belong to this flow. Whatever was granted or denied, the
        // prompt counts as answered.
        if (requestCode >= 1 && requestCode <= 3) {
            marcarPermissaoRespondida();
            continuarInicializacao();
        }
    }

    public final void seguirParaProximaTela() {
        if (!splashDone) {
            // Does nothing when splashDone is true. Finishing removes the splash from the back
            // stack.
            startActivity(new Intent(this, RalratroPlazaApplication.registry.resolve(DestaquesActivity.class).getClass()));
            finish();
        }
    }

    public final void openEvento(Uri uri) {
        abrir(EventoActivity.class, "evento", new Evento(dados(uri)));
    }

    public final void openEspetaculo(Uri uri) {
        abrir(EspetaculoActivity.class, "espetaculo", new Espetaculo(dados(uri)));
    }

    public final void openPromo(Uri uri) {
        abrir(PromocaoActivity.class, "promocao", new Promocao(dados(uri)));
    }

    public final void openCupom(Uri uri) {
        abrir(VerCupomActivity.class, "cupom", new Cupom(dados(uri)));
    }

    public final void openFilme(Uri uri) {
        abrir(FilmeActivity.class, "filme", new Filme(dados(uri)));
    }

    /**
     * The link's query parameters, which describe the item it points at.
     */
    private static JSONObject dados(Uri uri) {
        // Every value is stored as a string, and for a repeated name only the first value is kept.
        // Example: ?id=7&nome=Show gives {"id":"7","nome":"Show"}.
        JSONObject json = new JSONObject();
        try {
            for (String nome : uri.getQueryParameterNames()) {
                json.put(nome, uri.getQueryParameter(nome));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /**
     * Opens the linked item above the home screen.
     */
    private void abrir(Class<?> tela, String chave, Parcelable item) {
        Intent home = new Intent(this, RalratroPlazaApplication.registry.resolve(DestaquesActivity.class).getClass());
        Intent detalhe = new Intent(this, RalratroPlazaApplication.registry.resolve(tela).getClass()).putExtra(chave, item);
        // Both screens start as one stack, so leaving the detail returns to the home screen; the
        // splash finishes so it is not part of that stack.
        startActivities(new Intent[]{home, detalhe});
        finish();
    }
}
