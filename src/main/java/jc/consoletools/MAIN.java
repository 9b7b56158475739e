/*
 * Dispatches to one of the console tools by name. Each tool class is registered under its
 * lowercased simple name, and the first argument selects one. That class's static main is then
 * called reflectively with the remaining arguments. With no arguments, or with an unknown name, it
 * prints the registered names with their direct launch commands instead.
 */
package jc.consoletools;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import jc.lib.lang.string.JcUStringTable;

public class MAIN {
  public static final int    VERSION = 1;
  public static final String TITLE   = "JC Console Tools v" + VERSION;

  public static void main(final String[] args) throws Throwable {
    final HashMap<String, Class<?>> mapping = new HashMap<>();

    addToMapping(mapping, Grep.class);
    addToMapping(mapping, NetStat.class);
    addToMapping(mapping, Watch.class);
    addToMapping(mapping, Wlan.class);
    addToMapping(mapping, WhoRanCommand.class);
    addToMapping(mapping, ProcThreadStats.class);
    addToMapping(mapping, PrintCommandlineArgs.class);

    if (args == null || args.length < 1) {
      System.out.println(TITLE);
      printMapping(mapping);
    } else {
      final String sw = args[0];
      final String[] newArgs = createNewArgs(args);

      final Class<?> cls = mapping.get(sw);
      if (cls == null) {
        System.err.println("Unknown mapping '" + sw + "'!");
        printMapping(mapping);
      } else {

        try {
          final Method method = cls.getMethod("main", String[].class);
          // The array is wrapped in an Object[] so that invoke passes it as the single String[]
          // parameter rather than spreading its elements; the receiver is null because main is
          // static.
          method.invoke(null, new Object[] {newArgs});

        } catch (final Exception e) {
          // Exceptions thrown inside the tool arrive wrapped by reflection, so the wrapped cause
          // is rethrown to surface the tool's own exception; an exception with no cause is
          // rethrown unchanged.
          final Throwable cause = e.getCause();
          if (cause == null)
            throw e;
          throw cause;
        }
      }
    }
  }

  private static void printMapping(final HashMap<String, Class<?>> pMapping) {
    String ret = "";

    // HashMap iteration order is unspecified, so the rows come out in no fixed order.
    for (final Map.Entry<String, Class<?>> es : pMapping.entrySet())
      ret += es.getKey() + "\tjava -cp JcConsoleTools.jar " + es.getValue().getName() + "\n";

    ret = JcUStringTable.formatAsTable(ret, " ");
    System.out.println(ret);
  }

  private static void addToMapping(final HashMap<String, Class<?>> pMapping, final Class<?> pClass) {
    // WhoRanCommand is stored as whorancommand; a second class with the same simple name would
    // replace the first.
    pMapping.put(pClass.getSimpleName().toLowerCase(), pClass);

  }

  private static String[] createNewArgs(final String[] pArgs) {
    // The caller has already checked for at least one argument, so [grep, foo, 2] becomes [foo, 2]
    // and a lone tool name yields an empty array.
    final String[] ret = new String[pArgs.length -1];
    System.arraycopy(pArgs, 1, ret, 0, pArgs.length -1);
    return ret;
  }
}
