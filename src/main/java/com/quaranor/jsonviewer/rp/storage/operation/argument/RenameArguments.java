/*
 * Packages a rename request: the superclass gets the destination file, while the original file is
 * kept for getFileToRename; only the renameArguments factory builds it.
 */
package com.quaranor.jsonviewer.rp.storage.operation.argument;

import com.quaranor.jsonviewer.rp.storage.operation.FileOperation;

import java.io.File;

public class RenameArguments extends FileOperation.Arguments {

	private final File fileToRename;

	private RenameArguments(File file, String newName) {
		// The destination stays in the same directory: /a/b.txt with newName c.txt gives /a/c.txt.
		super(new File(file.getParent(), newName));
		fileToRename = file;
	}

	public static RenameArguments renameArguments(File file,
			String newName) {
		return new RenameArguments(file, newName);
	}

	public File getFileToRename() {
		return fileToRename;
	}
}
