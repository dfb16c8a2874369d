/*
 * One row of the favourites table; id stays 0 until FavoritoProvider.salvar fills it.
 */
package data;

/**
 * A store the user marked as favourite. tipo is 1 for a food store, 0 otherwise.
 */
public class Favorito {

    public long id;
    public long idLoja;
    public String nome;
    public String logo;
    public int tipo;
}
