package base;

import api.ApiRequest;

import androidx.appcompat.app.AlertDialog;
import app.zenvanex.ZenvaNexBaseActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.zenvanex.conexao.ErroConexaoException;

/**
 * ZenvaNexBaseActivity under the name the module's screens extend.
 */
public abstract class BaseActivity extends ZenvaNexBaseActivity {

    /**
     * The error of a request in an alert: the server's description, else the text of its code.
     */
    protected final void mostrarErro(ApiRequest task) {
        ErroConexaoException erro = task.connectionError;
        String mensagem = erro != null && !erro.getDescription().isEmpty() ? erro.getDescription()
                : getString(ErroConexaoException.getMessageResource(erro == null ? 0 : erro.code));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.ep_erro);
        dialog.setMessage(mensagem);
        dialog.setPositiveButton(R.string.ep_botao_ok, null);
        dialog.show();
    }
}
