package br.com.ralratro.mobitsplaza;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * The ids of the views in the store screen's contact rows, under the names the store screen
 * uses.
 */
public abstract class AbstractBasePlaceholder {
    public static final int bt_ir_telefone = R.id.bt_ir_telefone;
    public static final int bt_ir_whatsapp = R.id.bt_ir_whatsapp;
    public static final int contatos_especiais_layout = R.id.contatos_especiais_layout;
    public static final int divisor_superior = R.id.divisor_superior;
    public static final int bt_ir_contato_especial = R.id.bt_ir_contato_especial;
    public static final int email_separador = R.id.email_separador;
    public static final int site_separador = R.id.site_separador;
    public static final int loja_separador = R.id.loja_separador;
}
