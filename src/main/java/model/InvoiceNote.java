/*
 * Holds a receipt as a Parcelable, with two sets of fields for the same values. The notes request
 * fills the fields with English names. copiarCamposRecebidos copies them onto the fields with
 * Portuguese names, which are the only ones written to a parcel. id and cnpj have no second name
 * and are shared by both sets.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A receipt sent to a promotion, with its review status.
 */
public class InvoiceNote implements Parcelable {

    public long id;
    public String dataEnvio;
    public String urlNfce;
    public String vendedor;
    public String valor;
    public String cnpj;
    public String dataCompra;
    public String urlImagem;
    public String chaveAcesso;
    public String numeroNota;
    public String motivo;
    public String dataAvaliacao;
    public boolean aprovada;

    // The same fields as the notes request fills them; copiarCamposRecebidos moves them over.
    public String sentAt, nfeUrl, seller, amount, purchaseDate, imageUrl, accessKey, invoiceNumber, rejectionReason, reviewedAt;
    public boolean approved;

    /**
     * Leaves every field null, 0 or false, so the request can fill them.
     */
    public InvoiceNote() {
    }

    /**
     * Takes the values the notes request set under its own names.
     */
    public final void copiarCamposRecebidos() {
        // Every call overwrites the Portuguese fields, writing null wherever the matching English
        // field was not set.
        dataEnvio = sentAt;
        urlNfce = nfeUrl;
        vendedor = seller;
        valor = amount;
        dataCompra = purchaseDate;
        urlImagem = imageUrl;
        chaveAcesso = accessKey;
        numeroNota = invoiceNumber;
        motivo = rejectionReason;
        dataAvaliacao = reviewedAt;
        aprovada = approved;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The English fields are not restored and
     * stay null after unparcelling.
     */
    private InvoiceNote(Parcel in) {
        id = in.readLong();
        dataEnvio = in.readString();
        urlNfce = in.readString();
        vendedor = in.readString();
        valor = in.readString();
        cnpj = in.readString();
        dataCompra = in.readString();
        urlImagem = in.readString();
        chaveAcesso = in.readString();
        numeroNota = in.readString();
        motivo = in.readString();
        dataAvaliacao = in.readString();
        aprovada = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(dataEnvio);
        dest.writeString(urlNfce);
        dest.writeString(vendedor);
        dest.writeString(valor);
        dest.writeString(cnpj);
        dest.writeString(dataCompra);
        dest.writeString(urlImagem);
        dest.writeString(chaveAcesso);
        dest.writeString(numeroNota);
        dest.writeString(motivo);
        dest.writeString(dataAvaliacao);
        // The approval flag travels as an int, and any nonzero value reads back as true.
        dest.writeInt(aprovada ? 1 : 0);
    }

    public static final Creator<InvoiceNote> CREATOR = new Creator<InvoiceNote>() {
        @Override
        public InvoiceNote createFromParcel(Parcel in) {
            return new InvoiceNote(in);
        }

        @Override
        public InvoiceNote[] newArray(int size) {
            return new InvoiceNote[size];
        }
    };
}
