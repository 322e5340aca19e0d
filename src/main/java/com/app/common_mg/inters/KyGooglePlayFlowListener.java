/*
 * Callback pair: one method for a finished flow, one that carries an error code.
 */
package com.app.common_mg.inters;

/**
 * The end of the Play review flow.
 */
public interface KyGooglePlayFlowListener {

    void OnCompleteListener();

    void OnErrorListener(int code);
}
