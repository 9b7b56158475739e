/*
 * Tests the console tools by calling MAIN.main with a tool name as the first argument. Most tests
 * run it in this JVM, with the standard streams swapped for in-memory ones by run. Tools that keep
 * running (watch, wlan) run in a child JVM through runChildUntil, which reads until a predicate
 * accepts the output and then kills the child. Several tests depend on the host: the accounts in
 * /etc/passwd, /sys/class/net, the netstat command, and the live sockets and processes.
 */
package jc.consoletools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import jc.consoletools.entities.User;
import jc.consoletools.util.UProcess;
import jc.consoletools.util.UTable;

public class ConsoleToolsTest {

  /** Runs MAIN in this JVM on the given standard input; returns standard output and error. */
  private static String run(final Runnable pMain, final String pStdin) {
    // The real streams are saved so that the finally block can put them back even when the tool
    // throws.
    final PrintStream out = System.out;
    final PrintStream err = System.err;
    final InputStream in = System.in;
    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush, and standard error goes into the same buffer, so the output and error lines keep
    // the order in which they were written.
    final PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
    System.setOut(capture);
    System.setErr(capture);
    System.setIn(new ByteArrayInputStream(pStdin.getBytes(StandardCharsets.UTF_8)));
    try {
      pMain.run();
    } finally {
      System.setOut(out);
      System.setErr(err);
      System.setIn(in);
    }
    return buffer.toString(StandardCharsets.UTF_8);
  }

  private static String runMain(final String pStdin, final String... pArgs) {
    return run(() -> {
      try {
        MAIN.main(pArgs);
      } catch (final Throwable e) {
        // Wraps checked exceptions so the call fits in a Runnable and fails the test.
        throw new AssertionError(e);
      }
    }, pStdin);
  }

  /** Starts MAIN in a child JVM, stubs/ first on its PATH, and reads its output until pDone. */
  private static String runChildUntil(final Predicate<String> pDone, final String... pArgs) throws IOException {
    // The child runs with this JVM's java binary and class path, so it sees the same compiled
    // classes.
    final List<String> command = new ArrayList<>(Arrays.asList(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), MAIN.class.getName()));
    command.addAll(Arrays.asList(pArgs));
    final ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
    builder.environment().put("PATH", new File("stubs").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
    final Process process = builder.start();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      final StringBuilder output = new StringBuilder();
      // The predicate is checked before every read. If the child's output ends first, readLine
      // gives null and the assertion fails, printing what was read.
      while (!pDone.test(output.toString())) {
        final String line = reader.readLine();
        assertTrue("output ended: " + output, line != null);
        output.append(line).append('\n');
      }
      return output.toString();
    } finally {
      // Forcible kill once the predicate holds or reading fails, so tools that never exit do not
      // outlive the test.
      process.destroyForcibly();
    }
  }

  @Test
  public void mainListsToolsAlignedAndRejectsUnknownNames() {
    final String list = runMain("");
    // With no arguments, the tool list follows the title line.
    assertTrue(list.startsWith(MAIN.TITLE + "\n"));
    final String unknown = runMain("", "x");
    assertTrue(unknown.startsWith("Unknown mapping 'x'!\n"));
    for (final String output : new String[] { list, unknown }) {
      final String[] lines = output.split("\n");
      final int column = lines[1].indexOf("java -cp JcConsoleTools.jar jc.consoletools.");
      assertTrue(column > 0);
      for (final String tool : new String[] { "grep", "netstat", "watch", "wlan", "whorancommand", "procthreadstats", "printcommandlineargs" })
        assertTrue(output, Arrays.stream(lines).anyMatch(l -> l.startsWith(tool + " ") && l.indexOf("java -cp") == column));
    }
  }

  @Test
  public void grepPrintsEachHitWithTheLinesAfterIt() {
    // Trace: "a" is skipped. "foo 1" prints with the two lines after it, b and c. Then "foo 2"
    // prints with d, the only line left.
    assertEquals("Parameters: [find] [print rows after find]\n> foo 1\n> b\n> c\n> foo 2\n> d\nEnde Gelände!\n", runMain("a\nfoo 1\nb\nc\nfoo 2\nd\n", "grep", "foo", "2"));
  }

  @Test
  public void printCommandlineArgsBracketsEachArgument() {
    // The empty argument shows as [], and "b c" stays one argument.
    assertEquals("Received [3] command line Arguments:\n\t0:\t[a]\n\t1:\t[]\n\t2:\t[b c]\nDone.\n", runMain("", "printcommandlineargs", "a", "", "b c"));
  }

  @Test(timeout = 30000)
  public void watchRunsTheCommandAgainAndAgain() throws IOException {
    // Splitting "tick\ntick\n" at "tick" with limit -1 gives three parts, so a count above 2 means
    // at least two runs.
    runChildUntil(o -> o.split("tick", -1).length > 2, "watch", "200", "echo tick");
  }

  @Test(timeout = 30000)
  public void wlanReportsThisMachinesInterfaces() throws IOException {
    final String[] interfaces = new File("/sys/class/net").list();
    // Each interface name under /sys/class/net must appear on its own Name line.
    runChildUntil(o -> Arrays.stream(interfaces).allMatch(i -> o.contains("Name             : " + i + "\n")), "wlan");
  }

  @Test
  public void procThreadStatsListsThisProcessAndTheTotal() {
    final String output = runMain("", "procthreadstats");
    final long pid = ProcessHandle.current().pid();
    // Cells are padded with spaces and then end with a non-breaking space. The row needs a
    // positive thread count, this JVM's pid, the name java and a command ending in java.
    assertTrue(output, Pattern.compile("(?m)^[1-9]\\d* *\u00A0" + pid + " *\u00A0java *\u00A0\\S*java").matcher(output).find());
    assertTrue(output, Pattern.compile("Total Threads: [1-9]\\d*\n").matcher(output).find());
  }

  @Test(timeout = 30000)
  public void netStatListsListeningPortsWithTheirAccount() throws IOException {
    // a command's error output is not left to fill its pipe; a separator row may come first
    assertEquals("done\n", UProcess.readProcessOutput("sh", "-c", "head -c 200000 /dev/zero >&2; echo done"));
    // Trace: the column widths are 3 ("ccc") and 2 ("bb"). The separator row becomes "---" and
    // "--", "a" is padded to "a  ", and "ccc" has a single cell.
    assertEquals("---\u00A0--\u00A0\na  \u00A0bb\u00A0\nccc\u00A0\n", run(() -> UTable.printTable(Arrays.asList(UTable.TITLE_SEPARATOR_LINE, "a\tbb", "ccc")), ""));
    // Port 0 makes the system pick a free port, and both sockets listen on loopback only.
    try (ServerSocket first = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()); ServerSocket second = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      final String output = runMain("", "netstat");
      for (final ServerSocket socket : new ServerSocket[] { first, second })
        assertTrue(output, Pattern.compile("(?m)^" + socket.getLocalPort() + " *\u00A0tcp6? *\u00A0" + System.getProperty("user.name") + " *\u00A0").matcher(output).find());
      // every port that netstat lists, the first one too
      final Matcher listed = Pattern.compile("(?m)^(tcp|udp)6? +\\d+ +\\d+ +\\S*:(\\d+) ").matcher(UProcess.readProcessOutput("netstat", "-tuln"));
      while (listed.find())
        assertTrue(listed.group(2) + " in " + output, Pattern.compile("(?m)^" + listed.group(2) + " *\u00A0" + listed.group(1)).matcher(output).find());
    }
  }

  @Test
  public void whoRanCommandFindsHistoryLinesIgnoringCase() throws IOException {
    // Chooses the first account with a writable home directory and no .bash_history, so the test
    // never overwrites a real history. get() fails the test when no account qualifies.
    final User user = User.getUsers().values().stream().filter(u -> Files.isDirectory(Path.of(u.HomeDirectory)) && Files.isWritable(Path.of(u.HomeDirectory)) && !new File(u.HomeDirectory, ".bash_history").exists()).findFirst().get();
    final Path history = Path.of(user.HomeDirectory, ".bash_history");
    Files.writeString(history, "ls\nssh host\ncat x\nSSH -v y\n");
    try {
      final String output = runMain("", "whorancommand", "SSH");
      assertTrue(output, output.contains("\n" + user.Username + "\t2\tssh host\n" + user.Username + "\t4\tssh -v y\n"));
      assertFalse(output, output.contains(user.Username + "\t1\t"));
      // Other accounts without a history file are reported rather than skipped.
      assertTrue(output, output.contains("Bash History File does not exist: "));
    } finally {
      // The written history is deleted even when an assertion fails.
      Files.delete(history);
    }
  }

  @Test
  public void testMainPrintsNetstatOutputAndExitCode() {
    final String output = run(() -> {
      try {
        // Runs the tests.Test program, which must print its start message and an exit code of 0.
        jc.consoletools.tests.Test.main(new String[0]);
      } catch (final Exception e) {
        throw new AssertionError(e);
      }
    }, "");
    assertTrue(output, output.startsWith("Starting...\n") && output.contains("Process exit code: 0\n"));
  }
}
