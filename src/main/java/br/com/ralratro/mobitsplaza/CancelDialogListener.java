package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

/**
 * One cancel listener shared by many screens. actionId decides which type target is cast to, so a
 * mismatched pair throws ClassCastException. Each case only stops a request; the screen stays
 * open, except for 0 and 2.
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final int actionId;

    public final Object target;

    public CancelDialogListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.actionId) {
            case 0:
                ((EditarContaActivity) this.target).finish();
                return;
            case 1:
                EventoActivity activity = (EventoActivity) this.target;
                // Nulling conexao after cancelling leaves nothing pending. Combined with the null
                // check, a second cancel does nothing.
                if (activity.conexao != null) {
                    activity.conexao.cancelar();
                    activity.conexao = null;
                    return;
                }
                return;
            case 2:
                ((ExtratoFidelidadeActivity) this.target).finish();
                return;
            case 3:
                ExtratoNEPOSActivity activity2 = (ExtratoNEPOSActivity) this.target;
                if (activity2.conexao != null) {
                    activity2.conexao.cancelar();
                    activity2.conexao = null;
                    return;
                }
                return;
            case 4:
                ListarCuponsActivity activity3 = (ListarCuponsActivity) this.target;
                if (activity3.conexao != null) {
                    activity3.conexao.cancelar();
                    activity3.conexao = null;
                    return;
                }
                return;
            case 5:
                ListarCuponsTipoActivity activity4 = (ListarCuponsTipoActivity) this.target;
                if (activity4.conexao != null) {
                    activity4.conexao.cancelar();
                    activity4.conexao = null;
                    return;
                }
                return;
            case 6:
                ListarEspetaculosActivity activity5 = (ListarEspetaculosActivity) this.target;
                activity5.conexao.cancelar();
                activity5.conexao = null;
                return;
            case 7:
                ListarEventosActivity activity6 = (ListarEventosActivity) this.target;
                if (activity6.conexao != null) {
                    activity6.conexao.cancelar();
                    activity6.conexao = null;
                    return;
                }
                return;
            case 8:
                ListarFavoritosActivity activity7 = (ListarFavoritosActivity) this.target;
                if (activity7.conexao != null) {
                    activity7.conexao.cancelar();
                    activity7.conexao = null;
                    return;
                }
                return;
            case 9:
                ListarFilmesActivity activity8 = (ListarFilmesActivity) this.target;
                if (activity8.conexao != null) {
                    activity8.conexao.cancelar();
                    activity8.conexao = null;
                    return;
                }
                return;
            case 10:
                ListarLojasActivity activity9 = (ListarLojasActivity) this.target;
                if (activity9.requisicaoAtual != null) {
                    activity9.requisicaoAtual.cancelar();
                    activity9.requisicaoAtual = null;
                    return;
                }
                return;
            case 11:
                ListarLojasComTagActivity activity10 = (ListarLojasComTagActivity) this.target;
                if (activity10.conexao != null) {
                    activity10.conexao.cancelar();
                    activity10.conexao = null;
                    return;
                }
                return;
            case 12:
                ListarMeusCuponsActivity activity11 = (ListarMeusCuponsActivity) this.target;
                if (activity11.conexao != null) {
                    activity11.conexao.cancelar();
                    activity11.conexao = null;
                    return;
                }
                return;
            case 13:
                ListarNotasActivity activity12 = (ListarNotasActivity) this.target;
                if (activity12.conexao != null) {
                    activity12.conexao.cancelar();
                    activity12.conexao = null;
                    return;
                }
                return;
            case 14:
                ListarNoticiasActivity activity13 = (ListarNoticiasActivity) this.target;
                if (activity13.conexao != null) {
                    activity13.conexao.cancelar();
                    activity13.conexao = null;
                    return;
                }
                return;
            case 15:
                ListarOfertasActivity activity14 = (ListarOfertasActivity) this.target;
                if (activity14.conexao != null) {
                    activity14.conexao.cancelar();
                    activity14.conexao = null;
                    return;
                }
                return;
            case 16:
                ListarPromocoesActivity activity15 = (ListarPromocoesActivity) this.target;
                if (activity15.conexao != null) {
                    activity15.conexao.cancelar();
                    activity15.conexao = null;
                    return;
                }
                return;
            case 17:
                ListarServicosDoShoppingActivity activity16 = (ListarServicosDoShoppingActivity) this.target;
                if (activity16.conexao != null) {
                    activity16.conexao.cancelar();
                    activity16.conexao = null;
                    return;
                }
                return;
            case 18:
                LojaActivity activity17 = (LojaActivity) this.target;
                if (activity17.conexao != null) {
                    activity17.conexao.cancelar();
                    activity17.conexao = null;
                    return;
                }
                return;
            case 19:
                LojaFragment lojaFragment = (LojaFragment) this.target;
                if (lojaFragment.conexao != null) {
                    lojaFragment.conexao.cancelar();
                    lojaFragment.conexao = null;
                    return;
                }
                return;
            case 20:
                PromocaoActivity activity18 = (PromocaoActivity) this.target;
                if (activity18.conexao != null) {
                    activity18.conexao.cancelar();
                    activity18.conexao = null;
                    return;
                }
                return;
            // Any actionId above 20 is treated as ShoppingActivity.
            default:
                ShoppingActivity activity19 = (ShoppingActivity) this.target;
                if (activity19.shoppingLoader != null) {
                    activity19.shoppingLoader.cancelar();
                    activity19.shoppingLoader = null;
                    return;
                }
                return;
        }
    }
}
