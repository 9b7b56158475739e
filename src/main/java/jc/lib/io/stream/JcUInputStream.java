package jc.lib.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JcUInputStream {

	/** Reads the stream to its end as UTF-8 text; the stream is left open. */
	public static String readAllString(final InputStream pInputStream) throws IOException {
		// Blocks until the stream ends; malformed bytes become replacement characters.
		return new String(pInputStream.readAllBytes(), StandardCharsets.UTF_8);
	}

}
