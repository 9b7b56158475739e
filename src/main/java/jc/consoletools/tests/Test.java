/*
 * Runs "netstat -an", prints the first 101 bytes of its output each as a number and a character,
 * then waits for the process and prints its exit code.
 */
package jc.consoletools.tests;

import java.io.IOException;
import java.io.InputStream;

public class Test {

	public static void main(String[] args) throws IOException, InterruptedException {
		System.out.println("Starting...");
		
		final ProcessBuilder p = new ProcessBuilder("netstat", "-an");
		final Process proc = p.start();
		try (InputStream is = proc.getInputStream();) {
			int counter = 0;
			while (true) {
				final int b = is.read();
				if (b < 0) break;
				System.out.println(b + "\t" + (char) b);
				// The counter check comes after printing, so 101 bytes are shown and any remaining
				// output is left unread.
				if (++counter > 100) break;
			}
		}
		System.out.println("Waiting for process to end...");
		proc.waitFor();
		
		System.out.println("Process exit code: " + proc.exitValue());
		
		System.out.println("End.");
	}

}
