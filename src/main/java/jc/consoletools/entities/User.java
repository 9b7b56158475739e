package jc.consoletools.entities;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import jc.lib.lang.JcUFile;

/**
 * An account of this system, as listed in /etc/passwd.
 */
public class User {
  public final String Username;
  public final long   Id;
  public final String HomeDirectory;

  public User(final String pUsername, final long pId, final String pHomeDirectory) {
    Username = pUsername;
    Id = pId;
    HomeDirectory = pHomeDirectory;
  }

  /** @return the accounts of /etc/passwd by user name, in file order */
  public static Map<String, User> getUsers() throws IOException {
    // Insertion order keeps file order; a repeated name keeps its first position but takes the
    // later line's values.
    final LinkedHashMap<String, User> ret = new LinkedHashMap<>();
    for (final String line : JcUFile.readLines(new File("/etc/passwd"))) {
      // name:password:uid:gid:comment:home:shell
      final String[] parts = line.split(":");
      // split drops trailing empty fields, so "a:x:1:1:::" has only four parts and is skipped; a
      // non-numeric uid throws NumberFormatException.
      if (parts.length >= 6)
        ret.put(parts[0], new User(parts[0], Long.parseLong(parts[2]), parts[5]));
    }
    return ret;
  }

  @Override
  public String toString() {
    return Username;
  }
}
