/*
 * A named item whose description is exactly the string it was built with; that string is checked
 * for null on construction.
 */
package app.core;

public final class TextValue5 extends NamedItem {

    static {
        Logger2 logger = Constants.DEFAULT_LOGGER;
    }

    public final String value;
    public TextValue5(String str) {
     super();
    Preconditions2.throwNpe("value", str);
  	this.value = str;
    }
	    
	@Override
	public final String describe() {
	    return this.value;
}

}
