/*
 * Stand-in for the vendor's licence server, which is not to be had here: see README.
 * It refuses every serial.
 */
package au.com.jalmetra.licence;

/**
 * Checks a serial for an EJaP.
 */
public class LicenceServer {

    /** Whether the serial activates the EJaP: never, here. */
    public static boolean checkSerial(String ejpId, String serial) {
        return false;
    }
}
