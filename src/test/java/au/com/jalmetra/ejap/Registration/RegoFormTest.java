/*
 * Drives RegoForm through its registration prompt as a user would: a helper runs enterSerial on
 * its own thread, answers the "Registration" dialogs through Ui, then reads the result that the
 * call left in allowed. One test checks that a fresh entry starts with thirty days and stays
 * usable when no serial is given. The other stores a first use 31 days back and checks that a
 * refused serial leaves the plug-in blocked and unregistered.
 */
package au.com.jalmetra.ejap.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.jalmetra.ejap.Ui;

import com.canto.cumulus.Cumulus;
import com.canto.cumulus.modules.RegistryManager;
import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistry;
import com.canto.cumulus.utils.JPack;

import org.junit.Test;

public class RegoFormTest {

    /**
     * The time in the id keeps this run's registry entry apart from entries that earlier runs left
     * behind.
     */
    private final String ejpId = "test.ejp." + System.currentTimeMillis();

    private boolean allowed;

    private void enterSerial(final RegoForm rego, String serial) throws Exception {
        Thread call = Ui.start(new Runnable() {
            public void run() {
                allowed = rego.enterSerial();
            }
        });
        // A non-empty serial is expected to be refused, which brings a second "Registration"
        // dialog. That dialog is a warning with no text field, so it is answered with OK alone.
        Ui.answer("Registration", serial, "OK");
        if (serial.length() > 0) {
            Ui.answer("Registration", null, "OK");
        }
        call.join(10000);
    }

    @Test
    public void newRegistrationHasThirtyDaysAndLetsTheWindowOpen() throws Exception {
        RegoForm rego = new RegoForm(Cumulus.newSession(), ejpId);
        assertEquals(30, rego.getDaysRemaining());
        enterSerial(rego, "");
        assertTrue(allowed);
        assertEquals(30, new RegoForm(Cumulus.newSession(), ejpId).getDaysRemaining());
    }

    @Test
    public void trialOverAndSerialRefusedKeepsTheWindowShut() throws Exception {
        GeneralEJPRegistry registry = RegistryManager.getInstance().getGeneralEJPRegistry();
        JPack pack = registry.getPreferencesAsJPack(null, ejpId);
        // With the first use 31 days back, getDaysRemaining gives max(0, 30 - 31) = 0.
        long daysAgo31 = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        pack.putString(RegoForm.KEY_FIRSTUSE, String.valueOf(daysAgo31));
        registry.setPreferencesFromJPack(null, ejpId, pack);

        RegoForm rego = new RegoForm(Cumulus.newSession(), ejpId);
        assertEquals(0, rego.getDaysRemaining());
        enterSerial(rego, "ABCD-1234-EFGH");
        assertFalse(allowed);
        assertFalse(rego.isRegistered());
    }
}
