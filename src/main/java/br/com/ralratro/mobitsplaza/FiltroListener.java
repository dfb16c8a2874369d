package br.com.ralratro.mobitsplaza;

/**
 * Marks the screen that hosts ListarFiltrosDaPlantaFragment.
 */
public interface FiltroListener {
}
