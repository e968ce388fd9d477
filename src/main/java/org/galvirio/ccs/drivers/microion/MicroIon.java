/*
 * Sends ASCII commands over a serial link using the inherited open, write and read, each command
 * being "#0" plus the hex address plus a code, and reads back one reply. The state and pressure
 * queries split that reply on spaces and pick out one field. The open method taking an address
 * must run first, since it opens the link, fixes the address and then calls init.
 */
package org.galvirio.ccs.drivers.microion;

import org.galvirio.ccs.drivers.ascii.Ascii;
import org.galvirio.ccs.drivers.commons.DriverConstants;
import org.galvirio.ccs.drivers.commons.DriverException;

public class MicroIon extends Ascii {

    private static final byte CR=0xd;
    private static final byte LF=0xa;
    private String terminator = "\n";
    /**
     * Until open sets it, commands go to address 2, so getPressure would send "#02RD".
     */
    private String saddr = "2";
    
    public enum onOff {
        OFF, ON
    }

    public MicroIon() {

    }

    public void open(String serialname, int baud, int addr) throws DriverException {
       open(DriverConstants.ConnType.SERIAL, serialname, baud);
       // The address is sent as one upper-case hex digit after "#0", so addr 12 gives "#0C".
       saddr = Integer.toHexString(addr).toUpperCase();
       init();
    }

    public void init() throws DriverException {
      // Configure the serial format (8 data bits, 1 stop bit, no parity), then the address;
      // replies are split on spaces
      System.out.println("MicroIon Device response to 8,1,N setting is:"+readMicroIon("#0"+saddr+"SPN"));
      System.out.println("MicroIon Device response to address setting is:"+readMicroIon("#0"+saddr+"SA00"));
    }

    public onOff getState() throws DriverException {
      String srm = readMicroIon("#0"+saddr+"IGS");
      String[] response = srm.split(" ");
      // Only an exact "ON" gives ON; a reply with fewer than four fields throws
      // ArrayIndexOutOfBoundsException.
      return "ON".equals(response[3]) ? onOff.ON : onOff.OFF;
    }
    
    public void setState(int state) throws DriverException {
      // The state goes out as decimal digits, so 1 at address 2 sends "#02IG1"; the reply is read
      // only so it is not left for the next read.
      readMicroIon("#0"+saddr+"IG"+state);
    } 

    public double getPressure() throws DriverException {
      String srm = readMicroIon("#0"+saddr+"RD");
      String[] response = srm.split(" ");
      // A value such as "1.5E-06" parses; text that is not a number throws NumberFormatException.
      return Double.parseDouble(response[1]);
    }
  
    public synchronized void writeMicroIon(String command) throws DriverException {
      write(command+terminator);
    }

    public synchronized String readMicroIon() throws DriverException {
       return read();
    }

    /**
     * The lock is held across both write and read so another thread cannot slip its command in
     * before this reply; the inner synchronized calls re-enter the same lock.
     */
    public synchronized String readMicroIon(String command) throws DriverException {
      writeMicroIon(command);
      return readMicroIon();
    }
}
