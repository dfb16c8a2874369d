/*
 * Static arrays of attribute ids: fontNameAttrs holds one id and maxAdapterSizeAttrs holds two.
 */
package app.zenvanex;

public abstract class AttrIds {
    public static final int[] fontNameAttrs = {2130969101};
    public static final int[] maxAdapterSizeAttrs = {2130968749, 2130968973};
}
