package br.com.ralratro.mobitsplaza;

/**
 * Marks the screen that hosts MeusDadosFidelidadeFragment.
 */
public interface MeusDadosListener {
}
