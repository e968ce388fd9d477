/*
 * Checked exception the drivers throw for port and communication failures, carrying only a
 * message.
 */
package org.galvirio.ccs.drivers.commons;

public class DriverException extends Exception {

    public DriverException(String message) {
        super(message);
    }
}
