/*
 * Text view that cuts its text to getMaxLines() lines and ends it with "...", measuring with
 * StaticLayout. onTextChanged saves each externally set text as originalText and raises
 * needsUpdate, as setMaxLines does for a new limit. The next onDraw rebuilds the shown text from
 * originalText and sets it with settingText raised, so that change is not mistaken for new
 * original text. The platform's own ellipsizing is switched off, by the empty setEllipsize
 * override and by a null ellipsize before each update, so only this truncation applies.
 * setLineSpacing records its values so the measured layouts use the same spacing as the view.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * Esse TextView adiciona ... ao texto caso tenha ultrapassado o limite
 * Funciona com o método setMaxLines
 */
public abstract class EllipsizingTextView extends AppCompatTextView {
    public final ArrayList listeners;
    public boolean ellipsized;
    public int maxLines;
    /**
     * Untruncated text. Every truncation starts from it, never from the text currently shown, so
     * changing maxLines can restore words cut earlier.
     */
    public String originalText;
    /**
     * Raised by text and limit changes and cleared by the next onDraw, so truncation runs once per
     * change and not on every draw.
     */
    public boolean needsUpdate;
    public float lineSpacingMultiplier;
    public float lineSpacingAdd;
    /**
     * Raised only while onDraw sets the truncated text, so that onTextChanged leaves originalText
     * and needsUpdate alone.
     */
    public boolean settingText;

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listeners = new ArrayList();
        // Keeps the layout's limit, which the superclass constructor applied through setMaxLines
        // (Integer.MAX_VALUE, which never cuts, when the layout sets none).
        maxLines = super.getMaxLines();
        // TextView's default spacing, used by buildLayout until setLineSpacing records other
        // values.
        lineSpacingMultiplier = 1.0f;
        lineSpacingAdd = 0.0f;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (needsUpdate) {
            super.setEllipsize(null);
            int maxLines = getMaxLines();
            String text = originalText;
            boolean ellipsized = false;
            // A limit of -1 turns truncation off, and the text is shown as it is.
            if (maxLines != -1) {
                StaticLayout layout = buildLayout(text);
                if (layout.getLineCount() > maxLines) {
                    String workingText = originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                    while (buildLayout(workingText + "...").getLineCount() > maxLines) {
                        int lastSpace = workingText.lastIndexOf(' ');
                        if (lastSpace == -1) {
                            break;
                        }
                        workingText = workingText.substring(0, lastSpace);
                    }
                    text = workingText + "...";
                    ellipsized = true;
                }
            }
            // An equal text is not set again, which avoids a needless setText.
            if (!text.equals(getText())) {
                settingText = true;
                try {
                    setText(text);
                } finally {
                    settingText = false;
                }
            }
            needsUpdate = false;
            // ellipsized changes only here, when the result of the truncation differs from the
            // last one.
            if (ellipsized != this.ellipsized) {
                this.ellipsized = ellipsized;
                for (Object listener : listeners) {
                    java.util.Objects.requireNonNull(listener);
                    throw null;
                }
            }
        }
        super.onDraw(canvas);
    }


    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            originalText = text.toString();
            needsUpdate = true;
        }
    }


    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsUpdate = true;
    }


    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        lineSpacingAdd = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }


    public final StaticLayout buildLayout(String text) {
        // Lines are broken with the view's paint, its width minus the horizontal padding, and the
        // recorded spacing, without font padding.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), getWidth() - getPaddingLeft() - getPaddingRight())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
                .setIncludePad(false)
                .build();
    }
}
