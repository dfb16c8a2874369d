package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking framework (the maker's outside code, not served to this build): how an
 * opening of the framework ended.
 */
public interface Callback {

    void onSuccess();

    void onError(String mensagem);
}
