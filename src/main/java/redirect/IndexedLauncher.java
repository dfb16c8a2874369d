package redirect;

/**
 * A partner launcher whose intervention screen needs to know which screen opened it
 * ("index_tela").
 */
public interface IndexedLauncher {
}
