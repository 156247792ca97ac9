/*
 * Packages a delete request: the target file goes to the superclass Arguments, and the FileHolder
 * array is stored as passed, without copying; construction goes only through deleteArgs.
 */
package com.quaranor.jsonviewer.rp.storage.operation.argument;

import com.quaranor.jsonviewer.rp.Utils.FileHolder;
import com.quaranor.jsonviewer.rp.storage.operation.FileOperation;

import java.io.File;

public class DeleteArguments extends FileOperation.Arguments {

    private final FileHolder[] victims;

    private DeleteArguments(File file, FileHolder... victims) {
        super(file);
        this.victims = victims;
    }

    public static DeleteArguments deleteArgs(File target, FileHolder... victims) {
        return new DeleteArguments(target, victims);
    }

    public FileHolder[] getVictims() {
        return victims;
    }
}
