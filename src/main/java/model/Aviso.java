/*
 * Parses a notice from JSON and turns its end date into a Date.
 */
package model;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A notice of the loyalty programme, shown until its end date.
 */
public class Aviso {

    public final String titulo;
    public final String texto;
    public final Date dataFim;

    public Aviso(JSONObject json) throws ParseException {
        this.titulo = json.optString("titulo", "");
        this.texto = json.optString("texto", "");
        // A missing or null data_fim gives null. A malformed one throws ParseException out of the
        // constructor, so the whole notice fails to build.
        this.dataFim = json.isNull("data_fim") ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(json.optString("data_fim"));
    }
}
