package pagamento;

import java.io.Serializable;

/**
 * Stand-in for the parking framework: what a Pix payment charges.
 */
public class Cobranca implements Serializable {

    public final Integer valor;

    public Cobranca(Integer valor) {
        this.valor = valor;
    }
}
