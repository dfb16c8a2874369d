/*
 * Collects an analytics event's parameters in a Bundle, keyed by fixed names. The constructor
 * fills "categoria" and each setter adds one more key. The caller then reads name and params to
 * log the event.
 */
package app.dispatch;

import android.content.Context;
import android.os.Bundle;

/**
 * An analytics event being built: its name and the parameters its setters fill. The category,
 * item type and item names given as string resources are stored as their text.
 */
public class TrackingEvent {

    public final String name;
    public final Bundle params = new Bundle();
    public final Context context;

    public TrackingEvent(int categoryRes, Context context, String name) {
        this.context = context;
        this.name = name;
        // The category is resolved to text once, at construction.
        params.putString("categoria", context.getString(categoryRes));
    }

    public final void setItemType(int itemTypeRes) {
        // The item type is resolved to text in the same way. Calling a setter again replaces that
        // key's value.
        params.putString("item_tipo", context.getString(itemTypeRes));
    }

    public final void setItemName(String itemName) {
        params.putString("item_nome", itemName);
    }

    public final void setValue(String value) {
        params.putString("valor", value);
    }

    public final void setCupom(String cupom) {
        params.putString("cupom", cupom);
    }

    public final void setPlaca(String placa) {
        params.putString("placa", placa);
    }

    public final void setError(String error) {
        params.putString("erro", error);
    }

    public final void setSuccess(boolean success) {
        // Stored as the text "sim" or "nao", not as a boolean.
        params.putString("sucesso", success ? "sim" : "nao");
    }
}
