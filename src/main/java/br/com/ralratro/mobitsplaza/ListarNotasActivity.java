/*
 * Supplies only the notes' empty-list text; everything else comes from ListaConteudoActivity.
 */
package br.com.ralratro.mobitsplaza;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public class ListarNotasActivity extends ListaConteudoActivity<Object> {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_notas;
    }
}
