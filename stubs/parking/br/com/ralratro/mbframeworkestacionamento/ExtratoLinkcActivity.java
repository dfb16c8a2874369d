package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking framework's Linkc statement: the tickets this client paid.
 */
public class ExtratoLinkcActivity extends ExtratoTela {

    @Override
    protected String provedor() {
        return "linkc";
    }
}
