package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;

/**
 * Stand-in for the parking framework: the screens it shows and the analytics events it logs.
 */
public interface MBFrameworkEstacionamentoFirebaseListener {

    void exibiuTela(String tela);

    void realizouEvento(String nome, Bundle parametros);
}
