/*
 * Base for backend content items that keep their JSON and cross screens as its text. writeToParcel
 * writes the JSON string, and criador builds a Creator that parses it and hands the object to a
 * subclass constructor, so subclasses read their fields only from json.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Function;
import java.util.function.IntFunction;

/**
 * A content item as the backend sends it. It travels between screens as its JSON text.
 */
public abstract class ModeloJson implements Parcelable {

    public final JSONObject json;

    protected ModeloJson(JSONObject json) {
        // A null argument becomes an empty object, so every field reads as its default instead of
        // failing.
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * The text under key, or "" when it is absent or null.
     */
    protected final String texto(String key) {
        // The isNull check matters because optString turns a JSON null into the text "null".
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json.toString());
    }

    /**
     * novo is the subclass constructor and lista its array constructor, as in
     * criador(Noticia::new, Noticia[]::new).
     */
    protected static <T> Creator<T> criador(Function<JSONObject, T> novo, IntFunction<T[]> lista) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                try {
                    return novo.apply(new JSONObject(in.readString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public T[] newArray(int size) {
                return lista.apply(size);
            }
        };
    }
}
