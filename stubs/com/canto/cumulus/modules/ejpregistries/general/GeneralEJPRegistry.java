/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus.modules.ejpregistries.general;

import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.utils.JPack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.Preferences;

/**
 * Keeps one pack for each EJaP. What it stores lasts between runs, in java.util.prefs.
 */
public class GeneralEJPRegistry {

    private Preferences node = Preferences.userRoot().node("com/canto/cumulus/ejpregistry");

    /** The EJaP's stored pack; an empty one where nothing is stored. */
    public JPack getPreferencesAsJPack(CumulusSession session, String ejpId) {
        byte[] stored = node.getByteArray(ejpId, null);
        if (stored != null) {
            try {
                return (JPack) new ObjectInputStream(new ByteArrayInputStream(stored)).readObject();
            } catch (Exception e) {
                System.err.println("Unreadable registry entry " + ejpId + ": " + e);
            }
        }
        return new JPack();
    }

    /** Stores the EJaP's pack in place of the one before. */
    public void setPreferencesFromJPack(CumulusSession session, String ejpId, JPack pack) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(pack);
            out.close();
            node.putByteArray(ejpId, bytes.toByteArray());
            node.flush();
        } catch (Exception e) {
            throw new RuntimeException("The registry could not store " + ejpId, e);
        }
    }
}
