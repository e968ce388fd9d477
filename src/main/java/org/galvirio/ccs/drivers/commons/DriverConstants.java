/*
 * Shared driver constants; SERIAL is ConnType's only connection kind.
 */
package org.galvirio.ccs.drivers.commons;

public class DriverConstants {

    public enum ConnType {
        SERIAL
    }
}
