/*
 * Plain mutable holder with no logic; both fields start null.
 */
package cliente;

/**
 * The modalidade the client holds and the notice shown with it.
 */
public class ModalidadeCliente {

    public String codigoModalidade;
    public String aviso;
}
