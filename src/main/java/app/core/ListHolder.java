/*
 * An ElementGroup subclass holding four ArrayList fields, none of them created here.
 */
package app.core;

import java.util.ArrayList;

public abstract class ListHolder extends ElementGroup {
    public ArrayList pending;
    public ArrayList removed;
    public ArrayList selected;
    public ArrayList items;
}
