/*
 * A floor-plan filter holding its name and a selecionado flag that can be changed in place. It
 * crosses screens as the name followed by the flag, written as 1 or 0.
 */
package modelo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One filter of the floor plan (a kind of place) and whether it is on.
 */
public class FiltroItem implements Parcelable {

    public final String nome;
    /**
     * Not final, so the filter can be switched on and off without a new object.
     */
    public boolean selecionado;

    public FiltroItem(String nome, boolean selecionado) {
        this.nome = nome;
        this.selecionado = selecionado;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nome);
        dest.writeInt(selecionado ? 1 : 0);
    }

    public static final Creator<FiltroItem> CREATOR = new Creator<FiltroItem>() {
        @Override
        public FiltroItem createFromParcel(Parcel in) {
            // Only an exact 1 reads as selected, which matches the 1 or 0 written above.
            return new FiltroItem(in.readString(), in.readInt() == 1);
        }

        @Override
        public FiltroItem[] newArray(int size) {
            return new FiltroItem[size];
        }
    };
}
