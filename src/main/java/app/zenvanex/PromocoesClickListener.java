package app.zenvanex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import api.LogoutRequest;

import br.com.ralratro.zenvanex.EdicaoActivity;
import br.com.ralratro.zenvanex.LoginActivity;
import br.com.ralratro.zenvanex.PromocoesActivity;
import br.com.ralratro.zenvanex.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import util.EventBundleBuilder;

/**
 * kind selects the action: 0 login, 1 logout, 2 profile edit, anything else the terms page.
 */
public final class PromocoesClickListener implements View.OnClickListener {

    public final int kind;

    public final PromocoesActivity activity;

    public PromocoesClickListener(PromocoesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PromocoesActivity promocoes = this.activity;
                // Request code 1 is how the result of the login screen is recognised.
                promocoes.startActivityForResult(new Intent(promocoes, LoginActivity.class).putExtra("cpf", promocoes.cpf), 1);
                break;
            case 1:
                PromocoesActivity promocoes2 = this.activity;
                // The logout event is logged before the request is sent, so it is recorded even if
                // the request fails.
                EventBundleBuilder b = EventBundleBuilder.getInstance(promocoes2.eventContext);
                b.putResource(R.string.ep_ga_categoria_promocao_ep, "categoria");
                promocoes2.analytics.logEvent(b.bundle, "logout_iniciado");
                promocoes2.showLoading();
                // The token is null if it was never saved, and it is passed to LogoutRequest as it
                // is.
                String gcm = promocoes2.getSharedPreferences(promocoes2.getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE).
                        getString("gcmToken", null);
                // Stored on the activity before executeAsync(), so the activity holds the running
                // request.
                promocoes2.logoutRequest = new LogoutRequest(promocoes2, promocoes2, gcm);
                LogoutRequest request = promocoes2.logoutRequest;
                request.executeAsync();
                break;
            case 2:
                PromocoesActivity promocoes3 = this.activity;
                // Request code 3 is how the result of the edit screen is recognised.
                promocoes3.startActivityForResult(new Intent(promocoes3, EdicaoActivity.class), 3);
                break;
            default:
                PromocoesActivity promocoes4 = this.activity;
                Intent intent = new Intent(promocoes4.getApplicationContext(), TermoDeUsoActivity.class);
                intent.putExtra("VERTERMO", true);
                StringBuilder url = new StringBuilder();
                url.append(promocoes4.getString(R.string.base_url));
                // The terms URL is the configured base_url with a fixed path appended.
                url.append("/docs/termos_conta_shopping.html");
                intent.putExtra("URL", url.toString());
                promocoes4.startActivity(intent);
        }
    }

}
