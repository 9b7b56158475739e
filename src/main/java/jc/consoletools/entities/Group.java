package jc.consoletools.entities;

import java.io.IOException;
import java.util.Map;

/**
 * A named owner of a resource, such as the account that owns a socket.
 */
public class Group {
  /** The accounts, read once for all lookups of a run. */
  private static Map<String, User> sUsers;

  public final String Name;

  public Group(final String pName) {
    Name = pName;
  }

  /** @return the account with the numeric user id, or, where there is none, one named by the id */
  public static Group getUserById(final long pId) throws IOException {
    if (sUsers == null)
      sUsers = User.getUsers();
    for (final User user : sUsers.values())
      if (user.Id == pId)
        return new Group(user.Username);
    // With no matching account, the id itself, such as "1001", becomes the name.
    return new Group(String.valueOf(pId));
  }
}
