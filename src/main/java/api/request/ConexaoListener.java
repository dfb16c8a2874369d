package api.request;

/**
 *
 * Listener para avisar sobre a volta da
 * requisição remota, quer seja retorno com
 * sucesso, ou não.
 *
 */
public interface ConexaoListener {

    /**
     * Called when the remote request returns successfully, with the request itself passed back.
     */
    public void conexaoRetornouComSucesso(CancellableTask request);

    public void conexaoRetornouComErro(CancellableTask request);

}
