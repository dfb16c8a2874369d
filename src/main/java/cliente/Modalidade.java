/*
 * Holds a loyalty modalidade's code, name and subtitle with its coupons; the list reference is
 * final, but the list's contents can still change.
 */
package cliente;

import java.util.ArrayList;

import model.Cupom;

/**
 * A loyalty modalidade and the benefit coupons it offers.
 */
public class Modalidade {

    public final String codigo;
    public final String nome;
    public final String subtitulo;
    public final ArrayList<Cupom> cupons;

    public Modalidade(String codigo, String nome, String subtitulo, ArrayList<Cupom> cupons) {
        this.codigo = codigo;
        this.nome = nome;
        this.subtitulo = subtitulo;
        this.cupons = cupons;
    }
}
