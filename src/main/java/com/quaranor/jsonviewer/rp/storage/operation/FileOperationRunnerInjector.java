package com.quaranor.jsonviewer.rp.storage.operation;

import android.content.Context;

public class FileOperationRunnerInjector {

    public static OperationRunner operationRunner(Context context) {
        return new OperationRunner();
    }

    /**
     * Carries an operation out at once, on the calling thread.
     */
    public static class OperationRunner {
        public <A extends FileOperation.Arguments> void run(FileOperation<A> operation, A arguments) {
            operation.operate(arguments);
        }
    }
}
