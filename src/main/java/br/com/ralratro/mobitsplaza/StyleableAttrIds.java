/*
 * Holds public static int arrays of one or two entries each, shared across the app.
 */
package br.com.ralratro.mobitsplaza;

public abstract class StyleableAttrIds {
    public static final int[] fontNameAttrs = {2130969101};
    public static final int[] textFontAttrs = {2130969596};
    public static final int[] maxAdapterSizeAttrs = {2130968749, 2130968973};
    public static final int[] isTabAttrs = {2130969924};
}
