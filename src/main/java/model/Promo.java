/*
 * Reads a receipts promotion from JSON through the public constructor, which hands every value to
 * the private one that CREATOR also uses, so both paths set the same fields. It crosses screens as
 * its fields rather than as JSON, and writeToParcel writes them in the order createFromParcel
 * reads them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A receipts promotion.
 */
public class Promo implements Parcelable {

    public final long id;
    public final String nome;
    public final String titulo;
    public final String descricao;
    public final boolean hasPalpite;
    public final boolean readOnly;

    public Promo(JSONObject json) {
        // descricao is null, not "", when it is absent or a JSON null; nome and titulo fall back
        // to "".
        this(json.optLong("id"), json.optString("nome", ""), json.optString("titulo", ""),
                json.isNull("descricao") ? null : json.optString("descricao"),
                json.optBoolean("palpite"), json.optBoolean("somente_leitura"));
    }

    private Promo(long id, String nome, String titulo, String descricao, boolean hasPalpite, boolean readOnly) {
        this.id = id;
        this.nome = nome;
        this.titulo = titulo;
        this.descricao = descricao;
        this.hasPalpite = hasPalpite;
        this.readOnly = readOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(nome);
        dest.writeString(titulo);
        dest.writeString(descricao);
        // Booleans travel as 1 or 0 ints; the reader takes any non-zero value as true.
        dest.writeInt(hasPalpite ? 1 : 0);
        dest.writeInt(readOnly ? 1 : 0);
    }

    public static final Creator<Promo> CREATOR = new Creator<Promo>() {
        @Override
        public Promo createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the reads follow the write order of
            // writeToParcel.
            return new Promo(in.readLong(), in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public Promo[] newArray(int size) {
            return new Promo[size];
        }
    };
}
