/*
 * Searches the .bash_history file of every user returned by User.getUsers for the substring given
 * as the first argument. It prints the user name, the line number and each matching line.
 */
package jc.consoletools;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import jc.consoletools.entities.User;
import jc.lib.lang.JcUFile;
import jc.lib.lang.string.JcUString;

public class WhoRanCommand {

  public static final int    VERSION = 1;
  public static final String TITLE = "JC whorancommand v" + VERSION;

  private final static String HISTORY_FILE = ".bash_history";

  public static void main(final String[] args) throws IOException {
    System.out.println("Parameters: [find command]");

    final String find = args[0].toLowerCase();

    System.out.println("User\tLine#\tCommand");
    final Collection<User> users = User.getUsers().values();
    for (final User user : users) {
      final File historyFile = new File(user.HomeDirectory, HISTORY_FILE);
      // A user without a readable history file is reported on standard error and skipped.
      if (!historyFile.exists()) {
        System.err.println("Bash History File does not exist: " + historyFile + " for user " + user);
        continue;
      }
      if (!historyFile.canRead()) {
        System.err.println("Bash History File is not readable: " + historyFile + " for user " + user);
        continue;
      }

      String contents = JcUFile.readString(historyFile);
      // Both the history and the search term are lowercased, so matching ignores case and matched
      // lines are printed in lowercase.
      contents = contents.toLowerCase();
      final String[] lines   = JcUString.toLines(contents);
      for (int i = 0; i < lines.length; i++ ) {
        final String line = lines[i];
        // Line numbers are printed 1-based, so the first history line is reported as 1.
        if (line.contains(find))
          System.out.println(user.Username + "\t" + (i+1) + "\t" + line);
      }
    }

    System.out.println("Done.");
  }
}
