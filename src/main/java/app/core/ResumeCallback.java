/*
 * Receives a result to resume with and supplies its context.
 */
package app.core;

import app.core.vw;

public interface ResumeCallback {
    vw getContext();

    void resumeWith(Object obj);
}
