package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking framework's Nepos statement: the tickets this client paid.
 */
public class ExtratoNeposActivity extends ExtratoTela {

    @Override
    protected String provedor() {
        return "nepos";
    }
}
