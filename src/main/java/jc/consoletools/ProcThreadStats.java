package jc.consoletools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import jc.consoletools.util.UTable;
import jc.lib.lang.JcUFile;
import jc.lib.lang.string.JcUString;

public class ProcThreadStats {

  public static final int    VERSION = 1;
  public static final String TITLE = "JC ProcThreadStats v" + VERSION;

  public static class MiniProc {
    public final String mID, mName;
    public final int    mThreads;
    public final String mCommand;

    public MiniProc(final File pProcDir) throws UnsupportedEncodingException, FileNotFoundException, IOException {
      mID = pProcDir.getName();
      final File statusFile = new File(pProcDir, "status");
      final String[] lines = JcUFile.readLines(statusFile);
      mName = findLine(lines, "Name:");
      mThreads = readThreads(lines);

      final File cmdlineFile = new File(pProcDir, "cmdline");
      String cmd = JcUFile.readString(cmdlineFile);
      cmd = JcUString.replace(JcUString.trim(cmd), "\u0000", " ");
      if (cmd != null && cmd.length() > MAX_CMD_WIDTH)
        cmd = cmd.substring(0, MAX_CMD_WIDTH);
      mCommand = cmd;
    }

  }

  public static final int MAX_CMD_WIDTH = 120;

  public static void main(final String[] pArgs) throws IOException {
    final File processesDir = new File("/proc/");
    final File[] procDirs = processesDir.listFiles(f -> {
      if (!f.isDirectory())
        return false;
      return JcUString.isNumeric(f.getName());
    });

    final ArrayList<MiniProc> procs = new ArrayList<>();
    for (final File procDir : procDirs) {
      final MiniProc mp = new MiniProc(procDir);
      procs.add(mp);
    }
    procs.sort((p1, p2) -> p1.mThreads - p2.mThreads);

    final StringBuilder sb = new StringBuilder("Threads\tProcess ID\tProcess Name\tCommand Line\n--------------\t--------------\t--------------\t--------------\n");
    long               total = 0;
    for (final MiniProc p : procs) {
      sb.append(p.mThreads + "\t" + p.mID + "\t" + p.mName + "\t" + p.mCommand + "\n");
      total += p.mThreads;
    }
    UTable.printTable(sb.toString());
    System.out.println();
    System.out.println("Total Threads: " + total);
    System.out.println();
  }

  public static int readThreads(final String[] pLines) {
    final String line = findLine(pLines, "Threads:");
    if (line == null)
      return 0;
    return Integer.parseInt(line);
  }

  public static String findLine(final String[] pLines, final String pFindKeyWord) {
    if (pLines == null)
      return null;

    for (final String line : pLines)
      if (line.startsWith(pFindKeyWord))
        return line.substring(pFindKeyWord.length()).trim();

    return null;
  }

}
