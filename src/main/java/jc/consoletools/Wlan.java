/*
 * Runs the Windows command netsh wlan show all once a second and copies its standard output to
 * this process's output, looping until the process is killed.
 */
package jc.consoletools;

import java.io.IOException;
import java.io.InputStream;

public class Wlan {

  public static final int    VERSION = 1;
  public static final String TITLE = "JC WLAN scan v" + VERSION;

  public static void main(final String[] args) throws IOException {

    final String command = "netsh wlan show all";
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
      // An interrupt only shortens the one-second pause; the scan continues.
      try {
        Thread.sleep(1000);
      } catch(final java.lang.InterruptedException ex) {}
    }

  }
}
