/*
 * Inserts received content, such as pasted clip data, into a TextView's editable text. Each clip
 * item is coerced to text, styled or plain according to flag 1. The first non-null item replaces
 * the current selection, and later ones follow it, each after a newline. Returning null reports
 * the payload as fully consumed; only source-2 payloads are handed back untouched.
 */
package view;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import java.util.Objects;

public final class TextContentReceiver implements OnReceiveContentListener {
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(payload);
        }
        ContentInfoCompat details = payload;
        // Payloads from source 2 are handed back unconsumed.
        if (details.getSource() == 2) {
            return payload;
        }
        ClipData clip = details.getClip();
        int flags = details.getFlags();
        // The view must be a TextView whose text is an Editable; otherwise these casts throw
        // ClassCastException.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            // Flag 1 asks for plain text without styling.
            CharSequence text = (flags & 1) != 0 ? item.coerceToText(context) : item.coerceToStyledText(context);
            // Even when plain text is requested, coerceToText can return a Spanned, so converting
            // to String strips any remaining spans.
            if ((flags & 1) != 0 && text instanceof Spanned) {
                text = text.toString();
            }
            if (text != null) {
                // Later items go in at the current selection end, each preceded by "\n"; for
                // example, items "a" and "b" pasted over "xy" give "a\nb".
                if (inserted) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), text);
                    inserted = true;
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // min and max allow for a reversed selection, and 0 clamps a missing selection
                    // (-1); a start of 5 and an end of 2 replace the range 2 to 5.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapses the selection to a cursor at the range's end before replacing it,
                    // so later items are placed relative to a cursor rather than a highlighted
                    // range.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, text);
                    inserted = true;
                }
            }
        }
        // Null is returned even if every item coerced to null, so nothing is passed on for other
        // handling.
        return null;
    }
}
