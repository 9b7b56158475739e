/*
 * Runs netstat -tulpen and prints the listening sockets as a table sorted by port, showing
 * protocol, owning user name and program. main captures the process output, splits it into lines
 * and cells through UTable, then hands the rows to getPorts. getPorts builds one Port per row by
 * fixed column positions, and each row is echoed as a debug line. The user column is turned into a
 * name through Group.getUserById before the table is printed.
 */
package jc.consoletools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import jc.consoletools.entities.Group;
import jc.consoletools.util.UProcess;
import jc.consoletools.util.UTable;
import jc.lib.lang.string.JcUString;

public class NetStat {

  /**
   * One parsed socket row; the queue, port and user columns are parsed in the constructor, so
   * non-numeric text there throws NumberFormatException.
   */
  public static class Port {
    public final String  mProtocol;
    public final int     mRecvQ;
    public final int     mSendQ;
    public final String  mLocalAddress;
    public final int     mPort;
    public final String  mRemoteAddress;
    public final String  mState;
    public final long    mUserId;
    public final String  mInode;
    public final String  mPidProgName;
    public final String  mProgramID;
    public final String  mProgramName;

    public Port(final String pProtocol, final String pRecvQ, final String pSendQ, final String pLocalAddress, final String pRemoteAddress, final String pState, final String pUserId, final String pInode, final String pPidProgName) {
      mProtocol = pProtocol;
      mRecvQ = Integer.parseInt(pRecvQ);
      mSendQ = Integer.parseInt(pSendQ);
      mLocalAddress = pLocalAddress;
      final String[] portParts = mLocalAddress.split(":");
      mPort = Integer.parseInt(portParts[portParts.length-1]);
      mRemoteAddress = pRemoteAddress;
      mState = pState;
      mUserId = Long.parseLong(pUserId);
      mInode = pInode;
      mPidProgName = pPidProgName;
      // A value such as 1234/sshd gives ID 1234 and name sshd; a value without a slash, such as -,
      // leaves the name null.
      final String[] pidinfo = mPidProgName.split("/");
      System.out.println("\t - pidinfo: " + pidinfo.length);
      mProgramID = pidinfo[0];
      mProgramName = pidinfo.length <=1 ? null : pidinfo[1];
    }

    @Override
    public String toString() {
      return mProgramName + " @" + this.mPort;
    }

  }

  public static void main(final String[] pArgs) throws IOException {
    final String output = UProcess.readProcessOutput("netstat", "-tulpen");
    final String[] outputLines = JcUString.toLines(output);

    // The table reader skips the title line, so row 0 is the column header and the ports start at
    // row 1.
    final String[][] table = UTable.readTable(outputLines, 1);

    final ArrayList<Port> ports = getPorts(table, 1);

    // Ascending by port; rows with equal ports keep their netstat order because this sort is
    // stable.
    Collections.sort(ports, (a, b) -> a.mPort - b.mPort);

    final ArrayList<String> lines = new ArrayList<>(ports.size() + 1);
    lines.add("Port\tProtocol\tUser\tApp");
    lines.add(UTable.TITLE_SEPARATOR_LINE);
    for (final Port port : ports) {
      final Group u = Group.getUserById(port.mUserId);

      final String line = port.mPort + "\t" + port.mProtocol + "\t" + u.Name + "\t" + port.mProgramName + " (" + port.mProgramID + ")";
      lines.add(line);
    }
    UTable.printTable(lines);
  }

  /**
   * Cells are taken in the order protocol, Recv-Q, Send-Q, local address, foreign address, state,
   * user, inode and PID/Program; a row with fewer than nine cells throws
   * ArrayIndexOutOfBoundsException.
   */
  private static ArrayList<Port> getPorts(final String[][] pTable, final int pMinLineIndex) {
    final ArrayList<Port> ret = new ArrayList<>();

    for (int i = pMinLineIndex; i < pTable.length; i++) {
      final String[] line = pTable[i];

      System.out.print("Line " + i + ": ");
      for (final String cell : line)
        System.out.print(cell + " ");
      System.out.println();

      int index = 0;
      final String protocol = line[index++];
      final String recvq = line[index++];
      final String sendq = line[index++];
      final String localAddress = line[index++];
      final String remoteAddress = line[index++];
      final String state = line[index++];
      final String userId = line[index++];
      final String inode = line[index++];
      final String pidProgName = line[index++];
      final Port port = new Port(protocol, recvq, sendq, localAddress, remoteAddress, state, userId, inode, pidProgName);

      ret.add(port);
    }
    return ret;
  }

}
