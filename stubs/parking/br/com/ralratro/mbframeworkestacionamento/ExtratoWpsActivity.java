package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking framework's WPS statement: the tickets this client paid.
 */
public class ExtratoWpsActivity extends ExtratoTela {

    @Override
    protected String provedor() {
        return "wps";
    }
}
