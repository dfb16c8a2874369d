/*
 * One click listener shared by several PromocoesActivity buttons, with kind choosing the action.
 * Kind 0 opens login with the stored cpf and request code 1. Kind 1 logs an analytics event and
 * starts an asynchronous logout. Kind 2 opens the edit screen with request code 3. Any other value
 * opens the account terms page.
 */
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
                activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("cpf", activity.cpf), 1);
                break;
            case 1:
                // The event bundle carries the promotion category under the key "categoria" and is
                // logged as "logout_iniciado" before the loading indicator appears.
                EventBundleBuilder b = EventBundleBuilder.getInstance(activity.eventContext);
                b.putResource(R.string.ep_ga_categoria_promocao_ep, "categoria");
                activity.analytics.logEvent(b.bundle, "logout_iniciado");
                activity.showLoading();
                // The push token comes from the app's private preferences. It is null when nothing
                // was stored, and is passed to LogoutRequest unchanged.
                String gcm = activity.getSharedPreferences(activity.getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE).
                        getString("gcmToken", null);
                // Stored on the activity before executeAsync(), so the activity holds the running
                // request.
                activity.logoutRequest = new LogoutRequest(activity, activity, gcm);
                LogoutRequest request = activity.logoutRequest;
                request.executeAsync();
                break;
            case 2:
                activity.startActivityForResult(new Intent(activity, EdicaoActivity.class), 3);
                break;
            default:
                // VERTERMO is set to true, and URL is base_url followed by the fixed
                // terms-document path. The activity is started without a request code, so no
                // result is returned.
                Intent intent = new Intent(activity.getApplicationContext(), TermoDeUsoActivity.class);
                intent.putExtra("VERTERMO", true);
                StringBuilder url = new StringBuilder();
                url.append(activity.getString(R.string.base_url));
                url.append("/docs/termos_conta_shopping.html");
                intent.putExtra("URL", url.toString());
                activity.startActivity(intent);
        }
    }

}
