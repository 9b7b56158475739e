/*
 * Repeatedly runs the command given as the second argument and copies its standard output to this
 * process's output. It then waits the given number of milliseconds before the next run, looping
 * until the process is killed.
 */
package jc.consoletools;

import java.io.IOException;
import java.io.InputStream;

public class Watch {

  public static final int    VERSION = 1;
  public static final String TITLE = "JC watch v" + VERSION;

  public static void main(final String[] args) throws IOException {

    System.out.println("Parameters: [milliseconds] [command]");

    final int milliseconds = Integer.parseInt(args[0]);
    final String command = args[1];

    final byte[] buf = new byte[1024];
    while (true) {
      try (InputStream is = Runtime.getRuntime().exec(command).getInputStream()) {

        while (true) {
          final int bytes = is.read(buf);
          if (bytes < 0)
            break;
          System.out.write(buf, 0, bytes);
        }
      }

      // An interrupt only cuts the pause short; the loop continues.
      try {
        Thread.sleep(milliseconds);
      } catch(final java.lang.InterruptedException ex) {}
    }

  }
}
