package jc.consoletools.util;

import java.io.IOException;
import java.io.InputStream;

import jc.lib.io.stream.JcUInputStream;

public class UProcess {

	/** Reads the output of a command execution.
	 * @param pCommandArgs the command and its arguments
	 * @return the command's output
	 * @throws IOException */
	public static String readProcessOutput(final String... pCommandArgs) throws IOException {
		// Arguments are passed as separate tokens with no shell, so quoting and wildcards are not
		// interpreted.
		final ProcessBuilder b = new ProcessBuilder(pCommandArgs);
		// stderr is discarded, so a full error pipe cannot block the command; only stdout is returned.
		b.redirectError(ProcessBuilder.Redirect.DISCARD);
		
		final Process proc = b.start();
		try (final InputStream is = proc.getInputStream();) {
			return JcUInputStream.readAllString(is);
		}
	}
}
