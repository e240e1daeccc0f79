/*
 * getConfig returns an SvgParser; implementers decide how it is produced.
 */
package app.core;

public interface AsyncSource {
   SvgParser getConfig();
}
