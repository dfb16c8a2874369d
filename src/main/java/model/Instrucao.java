/*
 * Holds one tutorial page and carries it between screens as a Parcelable. writeToParcel and
 * createFromParcel must use the same field order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a tutorial: an image, a title and a text (resources), and whether it offers to
 * cancel the tutorial.
 */
public class Instrucao implements Parcelable {

    /**
     * imagem and titulo hold resource ids, while descricao is plain text.
     */
    public final int imagem;
    public final int titulo;
    public final String descricao;
    public final boolean exibirCancelar;

    public Instrucao(int imagem, int titulo, String descricao, boolean exibirCancelar) {
        this.imagem = imagem;
        this.titulo = titulo;
        this.descricao = descricao;
        this.exibirCancelar = exibirCancelar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imagem);
        dest.writeInt(titulo);
        dest.writeString(descricao);
        // The boolean is written as an int: 1 for true, 0 for false.
        dest.writeInt(exibirCancelar ? 1 : 0);
    }

    public static final Creator<Instrucao> CREATOR = new Creator<Instrucao>() {
        @Override
        public Instrucao createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order: image,
            // title, text, flag.
            return new Instrucao(in.readInt(), in.readInt(), in.readString(), in.readInt() == 1);
        }

        @Override
        public Instrucao[] newArray(int size) {
            return new Instrucao[size];
        }
    };
}
