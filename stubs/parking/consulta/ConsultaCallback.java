package consulta;

/**
 * Stand-in for the parking framework: told how a ticket query ended.
 */
public interface ConsultaCallback {

    void onConsultaSuccess(ConsultaResult result);

    void onConsultaError(ConsultaResult result);
}
