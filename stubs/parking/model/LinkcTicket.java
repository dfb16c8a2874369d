package model;

import java.io.Serializable;

/**
 * Stand-in for the parking framework: a Linkc ticket as its server answers it.
 */
public final class LinkcTicket implements Serializable {

    public final String ticketNumber;
    public final String valor;
    public final String entrada;

    public LinkcTicket(String ticketNumber, String valor, String entrada) {
        this.ticketNumber = ticketNumber;
        this.valor = valor;
        this.entrada = entrada;
    }
}
