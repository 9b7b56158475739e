/*
 * Echoes standard input lines that contain the first argument, plus the number of following lines
 * given by the second argument.
 */
package jc.consoletools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Grep {
  public static final int    VERSION = 1;
  public static final String TITLE   = "JC grep v" + VERSION;

  public static void main(final String[] args) throws IOException {
    System.out.println("Parameters: [find] [print rows after find]");

    final String find         = args[0];
    final int rows         = Integer.parseInt(args[1]);

    final BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
    // Starting at -1 keeps every line before the first match unprinted, since currentLine is
    // always at least 1.
    int        maxPrint = -1;
    int        currentLine = 0;
    while (true) {
      currentLine++;
      final String line = br.readLine();
      if (line == null) {
        System.out.println("Ende Gelände!");
        return;
      }
      if (line.contains(find))
        maxPrint = currentLine + rows;
      if (maxPrint >= currentLine)
        System.out.println("> " + line);
    }
  }
}
