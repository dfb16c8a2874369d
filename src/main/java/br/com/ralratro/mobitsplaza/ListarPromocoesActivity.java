package br.com.ralratro.mobitsplaza;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

public class ListarPromocoesActivity extends ListaSemConteudoActivity {

    @Override
    public int getEmptyTextRes() {
        return R.string.sem_promocoes;
    }
}
