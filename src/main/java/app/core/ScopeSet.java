package app.core;

import java.util.HashSet;

/** The scopes a client asks for. */
public class ScopeSet extends HashSet {
}
