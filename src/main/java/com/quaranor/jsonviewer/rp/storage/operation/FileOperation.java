/*
 * Base for file operations. Each subclass accepts one Arguments subtype in operate, and every
 * Arguments carries a target file fixed at construction.
 */
package com.quaranor.jsonviewer.rp.storage.operation;

import java.io.File;

/**
 * An operation on files, carried out with its arguments.
 */
public abstract class FileOperation<A extends FileOperation.Arguments> {

    public abstract void operate(A arguments);

    public static class Arguments {
        private final File target;

        protected Arguments(File target) {
            this.target = target;
        }

        public File getTarget() {
            return target;
        }
    }
}
