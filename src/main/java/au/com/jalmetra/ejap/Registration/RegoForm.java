package au.com.jalmetra.ejap.Registration;

import au.com.jalmetra.licence.LicenceServer;

import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.Pack;
import com.canto.cumulus.modules.RegistryManager;
import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistry;
import com.canto.cumulus.utils.JPack;

import javax.swing.JOptionPane;

/**
 * RegoForm
 * 
 * The registration of an EJaP: a 30 day trial counted from the first use, or a serial that the
 * licence check accepted. Both are kept in the EJaP's entry of the Cumulus registry.
 */
public class RegoForm {

    /** the length of the trial in days */
    public static final int TRIAL_DAYS = 30;

    /** registry key of the first use, in milliseconds since 1970 */
    static final int KEY_FIRSTUSE = Pack.buildKey("RegoFirstUse");

    /** registry key of the accepted serial */
    static final int KEY_SERIAL = Pack.buildKey("RegoSerial");

    private static final long DAY = 24L * 60 * 60 * 1000;

    private CumulusSession session;

    private String ejpId;

    private GeneralEJPRegistry registry = RegistryManager.getInstance().getGeneralEJPRegistry();

    private JPack pack;

    /**
     * Reads the registration of the EJaP; the first use is stored when there is none.
     */
    public RegoForm(CumulusSession session, String ejpId) {
        this.session = session;
        this.ejpId = ejpId;
        pack = registry.getPreferencesAsJPack(session, ejpId);
        if (!pack.hasItem(KEY_FIRSTUSE)) {
            pack.putString(KEY_FIRSTUSE, String.valueOf(System.currentTimeMillis()));
            registry.setPreferencesFromJPack(session, ejpId, pack);
        }
    }

    public boolean isRegistered() {
        return pack.hasItem(KEY_SERIAL);
    }

    /**
     * @return the whole days left of the trial, 0 once it is over
     */
    public int getDaysRemaining() {
        long used = System.currentTimeMillis() - Long.parseLong(pack.getString(KEY_FIRSTUSE));
        return (int) Math.max(0, TRIAL_DAYS - used / DAY);
    }

    /**
     * Asks for a serial, showing the state of the trial, unless the EJaP is registered.
     * @return whether the EJaP may be used: registered, or in its trial
     */
    public boolean enterSerial() {
        if (isRegistered()) {
            return true;
        }
        String trial = getDaysRemaining() > 0
            ? "Software in trial mode.  Trial will end in " + getDaysRemaining() + " days"
            : "The trial has ended.";
        String serial = JOptionPane.showInputDialog(null,
            trial + "\n\nEnter a serial number to activate:", "Registration",
            JOptionPane.QUESTION_MESSAGE);
        if (serial != null && serial.trim().length() > 0) {
            if (LicenceServer.checkSerial(ejpId, serial.trim())) {
                pack.putString(KEY_SERIAL, serial.trim());
                registry.setPreferencesFromJPack(session, ejpId, pack);
            } else {
                JOptionPane.showMessageDialog(null, "The serial number was refused.",
                    "Registration", JOptionPane.WARNING_MESSAGE);
            }
        }
        return isRegistered() || getDaysRemaining() > 0;
    }
}
