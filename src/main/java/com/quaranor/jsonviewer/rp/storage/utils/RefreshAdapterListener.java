/*
 * Declares a one-method callback; implementers decide what refreshAdapter does when a caller
 * invokes it.
 */
package com.quaranor.jsonviewer.rp.storage.utils;

public interface RefreshAdapterListener {
    void refreshAdapter();
}
