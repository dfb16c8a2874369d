/*
 * Base of the sign-in and sign-up screens. prepararConta must run in onCreate, because it sets the
 * layout, the CallbackManager and the token tracker that onStart, onStop and onActivityResult
 * later use. Both the screen's own request and FacebookLoginRequest report to the callbacks here.
 * Success stores the client through ClienteSalvo; a Facebook failure logs out and shows the
 * Facebook error dialog; any other failure goes to the subclass's mostrarErro. progressDialog must
 * already be showing when a request is sent, since both callbacks dismiss it unconditionally.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.FacebookLoginRequest;

import java.util.Collections;

import model.ClienteFidelidade;

/**
 * What sign-in and sign-up share: the Facebook sign-in (the SDK's callback, the token tracker and
 * FacebookLoginRequest), storing the client that either answers with, and returning OK when the
 * other account screen (request 1) did.
 */
public abstract class ContaActivity extends RalratroBaseActivity implements ContaListener, ConexaoListener {

    public String facebookToken;
    public ProgressDialog progressDialog;
    public FacebookLoginRequest facebookRequest;
    private CallbackManager callbackManager;
    private TaggedCallback tokenTracker;
    /**
     * Kept so that a later error can build a new CallbackDispatcher of the same kind to show the
     * Facebook error dialog.
     */
    private int tipoDispatcher;

    /**
     * Shows the layout and follows Facebook sign-in with CallbackDispatcher of this kind and
     * TaggedCallback of this tipo.
     */
    protected final void prepararConta(int layout, int tipoDispatcher, int tipoToken) {
        setContentView(layout);
        this.tipoDispatcher = tipoDispatcher;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new CallbackDispatcher(tipoDispatcher, this));
        tokenTracker = new TaggedCallback(this, tipoToken);
    }

    protected final void entrarPeloFacebook() {
        // Only the email read permission is requested; the login outcome returns through
        // onActivityResult into callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
    }

    @Override
    public void conexaoRetornouComSucesso(CancellableTask request) {
        progressDialog.dismiss();
        // The request type picks the meio that is logged: ga_facebook for FacebookLoginRequest,
        // ga_email for every other request.
        ClienteSalvo.concluir(this, (ClienteFidelidade) request.getResultado(),
                request instanceof FacebookLoginRequest ? R.string.ga_facebook : R.string.ga_email);
    }

    @Override
    public void conexaoRetornouComErro(CancellableTask request) {
        progressDialog.dismiss();
        if (request instanceof FacebookLoginRequest) {
            // The Facebook session is ended before the dialog shows, so the next tap starts a new
            // Facebook login.
            LoginManager.getInstance().logOut();
            new CallbackDispatcher(tipoDispatcher, this).showFacebookErrorDialog();
            return;
        }
        mostrarErro(request);
    }

    /**
     * The error of the screen's own request (not the Facebook one).
     */
    protected abstract void mostrarErro(CancellableTask request);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK receives every result, because its login flow also returns here; after
        // that, only request 1 (the other account screen) is checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Example: sign-up opens sign-in with request 1. When sign-in finishes OK, sign-up also
        // returns OK and closes, so the original caller sees a single success.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only the account screen in front answers a new token: one started over this one (sign-in
     * over sign-up) leaves it to that one. The login result arrives after onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Tracking begins each time the screen becomes visible again.
        tokenTracker.startTracking();
    }

    @Override
    public void onStop() {
        // Tracking stops before super.onStop, so a covered screen no longer answers a token
        // change.
        tokenTracker.stopTracking();
        super.onStop();
    }
}
