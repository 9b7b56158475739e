package jc.lib.lang;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

import jc.lib.lang.string.JcUString;

public class JcUFile {

	/** @return the file's text, or null where the file does not exist (or vanishes while read) */
	public static String readString(final File pFile) throws IOException {
		try {
			return new String(Files.readAllBytes(pFile.toPath()), StandardCharsets.UTF_8);
		} catch (final NoSuchFileException e) {
			return null;
		}
	}

	/** @return the file's lines, or null where the file does not exist */
	public static String[] readLines(final File pFile) throws IOException {
		final String text = readString(pFile);
		return text == null ? null : JcUString.toLines(text);
	}

}
