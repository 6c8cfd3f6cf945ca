/*
 * Holds the EJP's registry preferences and its fixed display text. SetPreferences loads a JPack
 * from the general EJP registry, using the given EJP ID and the current record collection's
 * session, into the shared static prefsPack. The private getPrefValue overloads read single keys
 * from that pack and fall back to the caller's default. The other fields are constants for the
 * menu, the EJP identity, progress messages and the about, help and nag text.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import com.canto.cumulus.Pack;
import com.canto.cumulus.modules.RegistryManager;
import com.canto.cumulus.modules.ejpregistries.general.GeneralEJPRegistry;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.RecordCollection;
import com.canto.cumulus.utils.JPack;

/**
 * PrefsConfig
 * 
 * the preferences for the EJP and functions to access those preferences
 * 
 */
public class PrefsConfig {
	
    /**
     * With no record collection open, prefsPack keeps whatever an earlier call loaded, or null, so
     * later lookups return their defaults.
     */
    public static void SetPreferences(String EJaPId){
    	        RecordCollection coll =  Application.getInstance().getCurrentRecordCollection();	
        GeneralEJPRegistry reg = RegistryManager.getInstance().getGeneralEJPRegistry();
        if (coll != null) {
            prefsPack = reg.getPreferencesAsJPack(coll.getCumulusSession(),EJaPId);
        }
    }
    
    /**
     * Returns a fixed comma-separated list with a leading dot on each entry; it does not read
     * prefsPack.
     */
    public static String getAllowedExtensions() {
        return ".jpg,.jpeg,.tiff,.bmp,.gif,.png";
    }
    
    public static String AllowedFileExtensions = "";
                                     
    /**
     * getPrefValue- Get a preference from our registry
     * @param key - the key value
     * @param defaultValue - default value to return when the key is invalid
     * @return String
     */
    private static String getPrefValue(int key, String defaultValue) {
        // Example: with no pack loaded, a pack lacking the key, or getString throwing, the default
        // is returned; only a readable string value replaces it.
        String retStr = defaultValue;            
        if(prefsPack != null) {
            if(prefsPack.hasItem(key)) {
                try {
                    retStr = prefsPack.getString(key);
                } catch(Exception e) {
                    retStr = defaultValue;
                }
            }
        }
        return retStr;
    }
    
    /**
     * getPrefValue - Get a preference from our registry
     * @param key - key value
     * @param defaultValue - default value to return when key is invalid
     * @return boolean
     */
    private static boolean getPrefValue(int key, boolean defaultValue) {
        // Same fallback rule as the String overload, using getBoolean; a stored value that cannot
        // be read as a boolean yields the default.
        boolean retBool = defaultValue;            
        if(prefsPack != null) {
            if(prefsPack.hasItem(key)) {
                try {
                    retBool = prefsPack.getBoolean(key);
                } catch(Exception e) {
                    retBool = defaultValue;
                }
            }
        }
        return retBool;
    }

    
    /** the value pack with our registry in */
    private static JPack prefsPack = null;
    
    /** preferences that describe the registry */
    public static final int PREF_KEY_ALLOWEDEXTENSIONS = Pack.buildKey("AllowedExtensions");

    
    /** Values: */
    public static final String ProductVersion = "1.0";    
    /**
     * prepareMenu adds and removeMenu finds the menu item by these two names, so both paths follow
     * any edit to them.
     */
    public static final String MenuGroupName = "Essentials";
    public static final String MenuItemCatalog = "Web Asset Spyder ..";
    public static final String EJapName    = "Web Asset Spyder";
    /**
     * Returned by getID and passed to SetPreferences, so changing it makes preferences load under
     * a different ID.
     */
    public static final String EJapID      = "au.com.jalmetra.ejap.WebAssetSpyder.WebAssetSpyderEJaP";
    /**
     * Status texts; MessageStart is a prefix and ends with a space for the text appended to it.
     */
    public static final String MessageCancel = "Web walk terminated by user";
    public static final String MessageComplete = "Web walk completed";
    public static final String MessageStart = "Looking in ";
    public static final String MessageCumulusStart = "Updating catalog";
    public static final String MessageCumulusEnd = "Catalog updated";
    /**
     * Built from ProductVersion; as both are compile-time constants, the whole message is a
     * constant too.
     */
    public static final String AboutMessage = 
    "Examplesoft Web Asset Spyder v"+ProductVersion+" - Free Version\n\n" +
    "(c) 2005 Examplesoft Pty Ltd\n\n" +
    "Feedback about this EJaP is welcome by e-mail at\n  " +
    "free-software@vendor.example\n\n"+
    "Before reporting any bugs please try the latest version\n" +
    "of this EJaP which can be found at:\n" +
    "  http://updates.vendor.example/free-software-updates\n\n" +
    "Disclaimer\n"+
    "This free software is provided AS IS and no warranty is\n" +
    "expressed or implied, including fitness for use. By using\n" +
    "this software you take full responsibility for what happens\n" +
    "including unforeseen behaviour. We strongly advise you to\n"+
    "have a recent back up of your Cumulus catalog in case you\n" +
    "make unwanted changes that can only be reversed by restoring\n" +
    "from backup.\n\n"+
    "Cumulus is a trademark of Canto\n" +
    "Asset Spyder is a trademark of Examplesoft\n" +
    "Essentials is a trademark of Examplesoft";
    
    /**
     * The extension list in this text is written out separately from getAllowedExtensions, so each
     * must be edited on its own.
     */
    public static final String HelpMessage = 
    "The Examplesoft Web Asset Spyder will walk the web following HREF links "+
    "looking for files with the following extensions:\n\n"+
    "  jpeg, jpg, tiff, gif, png, bmp\n\n"+
    "Usage:\n\n" +
    "IMPORTANT: Have a recent back up of your catalog so that you can easily recover from any inadvertent changes.\n\n" +
    "First enter the \"Base URL\". This should be a web folder that returns an HTML document.\n"+
    "To make sure the Spyder stays within your web site it will only follow links that begin with this Base URL.\n\n"+
    "Click Go and the Spyder will start at the document returned by the Base URL and follow HREF links as it encounters \n"+
    "them, recording the URLs of assets that have the expected file extensions.\n\n"+
    "When the Spyder has finished searching you can then catalog the assets found by clicking \"Update Cumulus\". You will then\n"+
    "see a report next to each asset found indicating whether it is adding a new record or updating an existing one.\n\n"+
    "Notes:\n"+
    "1) You must enable URL Support in your Cumulus preferences (in Asset Storage Modules) in order to catalog assets from\n"+
    "the web.\n\n"+
    "2) The Spyder will only locate assets that are referenced by HREF links. This means for example that images referenced\n"+
    "in IMG tags will be ignored.\n\n"+
    "3) Proxy servers are not supported in this version\n\n"+
    "Feedback about this EJaP is welcome by e-mail at free-software@vendor.example\n\n" +
    "Before reporting any bugs please try the latest version of this EJaP which can be found at:\n" +
    "  http://updates.vendor.example/free-software-updates\n\n" +
    "If this EJaP does not fit your requirements we can customise it to your needs - please contact us at sales@vendor.example for more information.";

    /**
     * Unlike the other messages this field is neither final nor constant, so any class can replace
     * it.
     */
    public static String nagMsg = 
    "Thank you for using this free version of the Examplesoft Web Asset Spyder. Please contact " + 
    "\nus at sales@vendor.example if you would like to purchase a more advanced version or "+
    "\nhave it customised to your exact requirements";
}
