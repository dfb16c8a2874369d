/*
 * Tears down a screen's pending work when the user cancels its dialog. One class serves many
 * screens: the int given at construction picks which type the stored object is cast to and what is
 * done. Ids 0 and 2 close the screen with finish(); the others call cancelar() on the request kept
 * in a public field of that screen and then set the field to null. The id and the object must
 * match, or the cast throws ClassCastException when the dialog is cancelled.
 */
package br.com.ralratro.mobitsplaza;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    /**
     * Picks the branch in onCancel: 0 to 20 name specific screens, and any other value, negative
     * or above 20, is handled as a ShoppingActivity.
     */
    public final int actionId;

    /**
     * The screen the branch acts on; its runtime type must be the one the chosen id casts to, or a
     * subclass of it.
     */
    public final Object target;

    /**
     * Stores both values without checking that they agree; a mismatch only surfaces later, in
     * onCancel.
     */
    public CancelDialogListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Called by the dialog on cancel; it reads the target's fields at that moment, not at
     * construction, so it sees whatever request is current then.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // A switch on the fixed id; every branch returns right after acting, so no case falls
        // through.
        switch (this.actionId) {
            // Ids 0 and 2 close the screen itself instead of cancelling a request.
            case 0:
                ((EditarContaActivity) this.target).finish();
                return;
            case 1:
                EventoActivity eventoActivity = (EventoActivity) this.target;
                // The null check makes a second cancel, or one after the field was cleared
                // elsewhere, do nothing; most branches below repeat it.
                if (eventoActivity.conexao != null) {
                    // Cancel before clearing, since the reference is this code's only handle on
                    // the request; nulling it makes later cancels a no-op.
                    eventoActivity.conexao.cancelar();
                    eventoActivity.conexao = null;
                    return;
                }
                return;
            case 2:
                ((ExtratoFidelidadeActivity) this.target).finish();
                return;
            case 3:
                ExtratoNEPOSActivity extratoNEPOSActivity = (ExtratoNEPOSActivity) this.target;
                if (extratoNEPOSActivity.conexao != null) {
                    // Only the request and its field are affected here; the screen itself stays
                    // open.
                    extratoNEPOSActivity.conexao.cancelar();
                    extratoNEPOSActivity.conexao = null;
                    return;
                }
                return;
            case 4:
                ListarCuponsActivity listarCuponsActivity = (ListarCuponsActivity) this.target;
                if (listarCuponsActivity.conexao != null) {
                    listarCuponsActivity.conexao.cancelar();
                    listarCuponsActivity.conexao = null;
                    return;
                }
                return;
            case 5:
                ListarCuponsTipoActivity listarCuponsTipoActivity = (ListarCuponsTipoActivity) this.target;
                if (listarCuponsTipoActivity.conexao != null) {
                    listarCuponsTipoActivity.conexao.cancelar();
                    listarCuponsTipoActivity.conexao = null;
                    return;
                }
                return;
            case 6:
                ListarEspetaculosActivity listarEspetaculosActivity = (ListarEspetaculosActivity) this.target;
                listarEspetaculosActivity.conexao.cancelar();
                listarEspetaculosActivity.conexao = null;
                return;
            case 7:
                ListarEventosActivity listarEventosActivity = (ListarEventosActivity) this.target;
                if (listarEventosActivity.conexao != null) {
                    listarEventosActivity.conexao.cancelar();
                    listarEventosActivity.conexao = null;
                    return;
                }
                return;
            case 8:
                ListarFavoritosActivity listarFavoritosActivity = (ListarFavoritosActivity) this.target;
                if (listarFavoritosActivity.conexao != null) {
                    listarFavoritosActivity.conexao.cancelar();
                    listarFavoritosActivity.conexao = null;
                    return;
                }
                return;
            case 9:
                ListarFilmesActivity listarFilmesActivity = (ListarFilmesActivity) this.target;
                if (listarFilmesActivity.conexao != null) {
                    listarFilmesActivity.conexao.cancelar();
                    listarFilmesActivity.conexao = null;
                    return;
                }
                return;
            case 10:
                ListarLojasActivity listarLojasActivity = (ListarLojasActivity) this.target;
                // This screen keeps its request in requisicaoAtual rather than conexao, so the
                // branch reads that field instead.
                if (listarLojasActivity.requisicaoAtual != null) {
                    listarLojasActivity.requisicaoAtual.cancelar();
                    listarLojasActivity.requisicaoAtual = null;
                    return;
                }
                return;
            case 11:
                ListarLojasComTagActivity listarLojasComTagActivity = (ListarLojasComTagActivity) this.target;
                if (listarLojasComTagActivity.conexao != null) {
                    listarLojasComTagActivity.conexao.cancelar();
                    listarLojasComTagActivity.conexao = null;
                    return;
                }
                return;
            case 12:
                ListarMeusCuponsActivity listarMeusCuponsActivity = (ListarMeusCuponsActivity) this.target;
                if (listarMeusCuponsActivity.conexao != null) {
                    listarMeusCuponsActivity.conexao.cancelar();
                    listarMeusCuponsActivity.conexao = null;
                    return;
                }
                return;
            case 13:
                ListarNotasActivity listarNotasActivity = (ListarNotasActivity) this.target;
                if (listarNotasActivity.conexao != null) {
                    listarNotasActivity.conexao.cancelar();
                    listarNotasActivity.conexao = null;
                    return;
                }
                return;
            case 14:
                ListarNoticiasActivity listarNoticiasActivity = (ListarNoticiasActivity) this.target;
                if (listarNoticiasActivity.conexao != null) {
                    listarNoticiasActivity.conexao.cancelar();
                    listarNoticiasActivity.conexao = null;
                    return;
                }
                return;
            case 15:
                ListarOfertasActivity listarOfertasActivity = (ListarOfertasActivity) this.target;
                if (listarOfertasActivity.conexao != null) {
                    listarOfertasActivity.conexao.cancelar();
                    listarOfertasActivity.conexao = null;
                    return;
                }
                return;
            case 16:
                ListarPromocoesActivity listarPromocoesActivity = (ListarPromocoesActivity) this.target;
                if (listarPromocoesActivity.conexao != null) {
                    listarPromocoesActivity.conexao.cancelar();
                    listarPromocoesActivity.conexao = null;
                    return;
                }
                return;
            case 17:
                ListarServicosDoShoppingActivity listarServicosDoShoppingActivity = (ListarServicosDoShoppingActivity) this.target;
                if (listarServicosDoShoppingActivity.conexao != null) {
                    listarServicosDoShoppingActivity.conexao.cancelar();
                    listarServicosDoShoppingActivity.conexao = null;
                    return;
                }
                return;
            case 18:
                LojaActivity lojaActivity = (LojaActivity) this.target;
                if (lojaActivity.conexao != null) {
                    lojaActivity.conexao.cancelar();
                    lojaActivity.conexao = null;
                    return;
                }
                return;
            case 19:
                // A LojaFragment is handled like the activities, through its own conexao field.
                LojaFragment lojaFragment = (LojaFragment) this.target;
                if (lojaFragment.conexao != null) {
                    lojaFragment.conexao.cancelar();
                    lojaFragment.conexao = null;
                    return;
                }
                return;
            case 20:
                PromocaoActivity promocaoActivity = (PromocaoActivity) this.target;
                if (promocaoActivity.conexao != null) {
                    promocaoActivity.conexao.cancelar();
                    promocaoActivity.conexao = null;
                    return;
                }
                return;
            // Every id not matched above lands here, so any unexpected id needs the target to be a
            // ShoppingActivity.
            default:
                ShoppingActivity shoppingActivity = (ShoppingActivity) this.target;
                // This screen's pending work is held in shoppingLoader; it gets the same
                // cancel-then-null treatment, and a null loader means nothing happens.
                if (shoppingActivity.shoppingLoader != null) {
                    shoppingActivity.shoppingLoader.cancelar();
                    shoppingActivity.shoppingLoader = null;
                    return;
                }
                return;
        }
    }
}
