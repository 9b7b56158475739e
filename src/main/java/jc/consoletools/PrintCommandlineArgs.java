package jc.consoletools;

/**
 * Outputs the provided command line arguments. For validation with all kinds of command line circumstances.
 */
public class PrintCommandlineArgs {
  public static final int    VERSION = 1;
  public static final String TITLE   = "JC PrintCommandlineArgs v" + VERSION;

  /**
   * Each argument is bracketed so leading or trailing spaces and empty arguments stay visible.
   */
  public static void main(final String[] args) {
    System.out.println("Received [" + args.length + "] command line Arguments:");
    for (int i = 0; i < args.length; i++) {
      final String arg = args[i];
      System.out.println("\t" + i + ":\t" + "[" + arg + "]");
    }
    System.out.println("Done.");
  }
}
