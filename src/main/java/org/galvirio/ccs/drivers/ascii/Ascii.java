/*
 * Line-oriented text link over a serial port: open configures and opens the port, then write sends
 * raw text and read gathers reply bytes into one line, so open must come first.
 */
package org.galvirio.ccs.drivers.ascii;

import com.fazecast.jSerialComm.SerialPort;
import org.galvirio.ccs.drivers.commons.DriverConstants;
import org.galvirio.ccs.drivers.commons.DriverException;

public class Ascii {

    private SerialPort port;

    public void open(DriverConstants.ConnType type, String ident, int parm) throws DriverException {
        try {
            port = SerialPort.getCommPort(ident);
        } catch (RuntimeException e) {
            throw new DriverException("No serial port " + ident);
        }
        // parm is the baud rate; framing is fixed at 8 data bits, one stop bit and no parity.
        port.setComPortParameters(parm, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        // Each read waits up to 1000 ms for a byte.
        port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 1000, 0);
        if (!port.openPort()) {
            throw new DriverException("Cannot open " + ident);
        }
    }

    public void write(String text) throws DriverException {
        byte[] data = text.getBytes();
        port.writeBytes(data, data.length);
    }

    public String read() throws DriverException {
        StringBuilder line = new StringBuilder();
        byte[] b = new byte[1];
        // A timeout or error ends the loop and throws; leading CR/LF are skipped, so bytes
        // \r\nOK\r give OK.
        while (port.readBytes(b, 1) == 1) {
            if (b[0] != '\r' && b[0] != '\n') {
                line.append((char) b[0]);
            } else if (line.length() > 0) {
                return line.toString();
            }
        }
        throw new DriverException("No reply");
    }
}
