package model;

/**
 * An item of a row of buttons, shown by its name.
 */
public class NamedItem {

    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
