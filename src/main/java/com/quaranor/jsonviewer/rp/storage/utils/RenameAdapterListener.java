/*
 * Declares a one-method callback, renameRefreshAdapter, taking no arguments and returning nothing.
 */
package com.quaranor.jsonviewer.rp.storage.utils;

public interface RenameAdapterListener {
    void renameRefreshAdapter();
}
