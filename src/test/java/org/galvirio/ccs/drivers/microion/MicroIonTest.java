/*
 * Tests MicroIon against a Python script run as a child process: the script's first stdout line is
 * used as the port path, then the gauge is switched on, read and switched off. A second test
 * expects open to fail for a nonexistent device.
 */
package org.galvirio.ccs.drivers.microion;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.galvirio.ccs.drivers.commons.DriverException;
import org.junit.Test;

public class MicroIonTest {

    @Test
    public void switchesAndReadsGaugeOnStandIn() throws Exception {
        Process stub = new ProcessBuilder("python3", "stubs/microion.py", "12", "3.2E-08").start();
        try {
            String path = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
            MicroIon gauge = new MicroIon();
            gauge.open(path, 9600, 12);
            gauge.setState(1);
            assertEquals(MicroIon.onOff.ON, gauge.getState());
            assertEquals(3.2E-8, gauge.getPressure(), 0);
            gauge.setState(0);
            assertEquals(MicroIon.onOff.OFF, gauge.getState());
        } finally {
            // Kills the script even when an assertion fails, so no process outlives the test.
            stub.destroy();
        }
    }

    @Test(expected = DriverException.class)
    public void openMissingPortThrows() throws Exception {
        new MicroIon().open("/dev/no-such-port", 9600, 2);
    }
}
