/*
 * Joins the java.util.List contract with ChunkSequence in one type and adds no members of its own.
 */
package app.core;

import java.util.List;

public interface CompositeList extends List, ChunkSequence {
}
