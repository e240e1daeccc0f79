/*
 * Matcher with two forms, chosen by constructor and recorded in kind. The name/value form stores a
 * literal key and a value, with quotes stripped. The callback form keeps the wrapped callback as
 * key and builds a per-root result cache that matches fills and onReset clears.
 */
package app.core;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class AttributeMatcher extends ItemDiffCallback
{
  public final Object key;
  public final Object value;
  
  /**
   * 0 means the name/value form and 1 the callback form; onReset acts only for 1, and matches
   * needs the cache that only form 1 builds.
   */
  public final int kind;
  
  public AttributeMatcher(String name, String value, boolean avoidQuotes)
  {
  	super();

  	this.kind = 0;
    
    ViewHelpers.requireNotEmpty(name);
    
    ViewHelpers.requireNotEmpty(value);
    
    key = Preconditions.literal(name);
    
    boolean quoted = false;
    
    // A value is quoted only when it starts and ends with the same quote mark, so "'abc'" becomes
    // abc, while "'abc\"" keeps both marks.
    if ((value.startsWith("'") && value.endsWith("'")) || (value.startsWith("\"") && value.endsWith("\"")))
    {
      quoted = true;
    }
    
    if (quoted)
    {
      value = value.substring(1, value.length() - 1);
    }
    
    // With avoidQuotes set, the value is always a plain literal; otherwise the quotedLiteral form
    // is kept for values that arrived in quotes.
    this.value = ( 
		    avoidQuotes? Preconditions.literal(value) :
		    quoted? Preconditions.quotedLiteral(value) : Preconditions.literal(value)
	    ); 
  }

  public AttributeMatcher(ItemDiffCallback key){

  	super();

  	kind = 1;

	// The supplier yields the cache map; onReset casts it to IdentityHashMap, so roots and
	// elements are keyed by identity, not equals.
	value = new ThreadLocalSupplier(new ObjectFactory2(6), 2);
	this.key = key;
  }

  @Override
  public void onReset() {

  	// Only the callback form owns a cache; for kind 0 a reset does nothing.
  	switch (kind){

		case 1:
			((IdentityHashMap)((ThreadLocalSupplier)value).get()).clear();
			break;

		default:

	}
  }

  public boolean matches(HtmlElement root, HtmlElement element) {

	// Valid only for kind 1; in the name/value form value is a literal and this cast throws.
	Map cache = (Map)((ThreadLocalSupplier)value).get();
	Map perRoot = (Map)cache.computeIfAbsent(root, EdgeToEdgeHelper1.newMapFactory);

	// Each root/element pair runs ApplyFunction once; later calls reuse the stored Boolean until
	// onReset clears the map.
	return (boolean)perRoot.computeIfAbsent(element, new ApplyFunction(this, root));
  }
}
