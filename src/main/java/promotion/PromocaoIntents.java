/*
 * Builds the Intent that opens PromocoesActivity for a promotion code, carrying the code, the
 * session token and the CPF as the extras "codigo", "token" and "cpf". criarIntent takes the token
 * and the CPF from the stored session through ContextUtils.
 */
package promotion;

import android.content.Context;
import android.content.Intent;

import br.com.ralratro.zenvanex.PromocoesActivity;

import model.Promocao;

import util.ContextUtils;

/**
 * The receipts promotion of a mall promotion that asks for the client's CPF.
 */
public final class PromocaoIntents {

    private PromocaoIntents() {
    }

    public static Intent criarIntentComCpf(Context context, String codigo, String token, String cpf) {
        Intent intent = new Intent(context, PromocoesActivity.class);
        intent.putExtra("codigo", codigo);
        intent.putExtra("token", token);
        intent.putExtra("cpf", cpf);
        return intent;
    }

    /**
     * The receipts promotion for the signed-in client (token and CPF empty when nobody is).
     */
    public static Intent criarIntent(Context context, Promocao promocao) {
        // optString without a fallback gives "" when the client JSON has no "cpf".
        return criarIntentComCpf(context, promocao.codigo, ContextUtils.getToken(context), ContextUtils.getClienteJson(context).optString("cpf"));
    }
}
