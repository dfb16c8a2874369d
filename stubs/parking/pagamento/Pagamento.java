package pagamento;

import java.io.Serializable;

/**
 * Stand-in for the parking framework: a Pix payment, its copy-and-paste code and its charge.
 */
public class Pagamento implements Serializable {

    public final String codigoPix;
    public final Cobranca cobranca;

    public Pagamento(String codigoPix, Cobranca cobranca) {
        this.codigoPix = codigoPix;
        this.cobranca = cobranca;
    }
}
