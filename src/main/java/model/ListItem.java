/*
 * Holds one label, fixed at construction and never changed.
 */
package model;

/**
 * An item of a row of buttons, shown by its name.
 */
public class ListItem {

    public final String name;

    public ListItem(String name) {
        this.name = name;
    }
}
