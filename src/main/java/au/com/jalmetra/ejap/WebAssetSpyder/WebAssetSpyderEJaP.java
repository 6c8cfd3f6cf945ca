package au.com.jalmetra.ejap.WebAssetSpyder;

import au.com.jalmetra.ejap.Registration.RegoForm;
import au.com.jalmetra.ejap.Resources.EJPHelper;

import com.canto.cumulus.ejp.AbstractGenericEJP;
import com.canto.cumulus.ejp.EJPContext;
import com.canto.cumulus.modules.ejpregistries.EJPPreferencePanel;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.Menu;
import com.canto.cumulus.ui.MenuBar;
import com.canto.cumulus.ui.MenuItem;
import com.canto.cumulus.ui.event.CatalogEvent;
import com.canto.cumulus.ui.event.CatalogListener;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Entry point for the webAssetSpyder EJP.
 */
 
public class WebAssetSpyderEJaP extends AbstractGenericEJP implements CatalogListener {
	
	/** reference to the registration form*/
	private RegoForm registrationForm = null;
	private Application AppInstance;
	private WebSpyderForm form;

    /** Logger for this class */
    private static final Logger log = Logger.getLogger(WebAssetSpyderEJaP.class);	
	
	public String executeScriptingCommand(String cmd){
		return super.executeScriptingCommand(cmd);
	}	
	
	/**
	 * Called at Cumulus startup.
	 * 
	 */	
	public void initialize(EJPContext context){
		// Registering here lets catalogOpened rebuild the menu and catalogClosed disable it.
		super.initialize(context);
		AppInstance = Application.getInstance();
		AppInstance.addCatalogListener(this);
        prepareMenu();
	}
	/**
	 * Disables the item rather than removing it. Failures are logged here, so callers see no
	 * exception from this code.
	 */
	private void removeMenu() throws Exception{
		try{
			Menu mnu = AppInstance.getMenuBar().getMenu(PrefsConfig.MenuGroupName);
			MenuItem mi = mnu.getMenuItem(PrefsConfig.MenuItemCatalog);	
			mi.setEnabled(false);
		} catch(Exception e){
			log.error(e);
		}
	}	
	
	/**
	 * Loads the preferences and adds the menu item that opens the form.
	 */
    private void prepareMenu(){
        
	    // Preferences are reloaded each time, since a collection may have opened since the last
	    // call.
	    PrefsConfig.SetPreferences(getID());
        MenuBar mbar = AppInstance.getMenuBar();
        Menu JalmetraMenu = null;
        try{
            JalmetraMenu = mbar.getMenu(PrefsConfig.MenuGroupName);
        }catch(Exception e){
            JalmetraMenu = new Menu(PrefsConfig.MenuGroupName);
            mbar.addMenu(JalmetraMenu);
        }
        // Runs on every catalogOpened. addMenuItem reuses an existing item and only refreshes its
        // enabled state, so handlers are not duplicated.
        EJPHelper.addMenuItem(PrefsConfig.MenuGroupName,PrefsConfig.MenuItemCatalog,new Runnable() { public void run() { showForm(); } });     
    }
	/**
	 * Provides ID for your EJaP.
	 *  
	 * @return ID - ID of the EJaP
	 */
	public String getID() {
		return  PrefsConfig.EJapID;
	}	
	
	/**
	 * Returns the preferences for your EJaP
	 * @return EJPPreferencePanel or null
	 */
	public EJPPreferencePanel getPreferencePanel(){
		// Null means this EJaP has no preference panel.
		return null;
	}
	/**
	 * Provides display name of this EJaP.
	 *  
	 * @return name - Name of the EJaP
	 */
	public String getName(){
		return PrefsConfig.EJapName;
	}	

	/**
	 * Clean up on close EJaP
	 */
	public void close(){
		super.close();
	}

	/**
	 * Needs an open record collection. Without one the call fails, and showForm shows the error in
	 * a dialog.
	 */
	private boolean isRegoValid(){
		// get rego object		
		registrationForm = new RegoForm(Application.getInstance().getCurrentRecordCollection().getCumulusSession(),getID());
		return registrationForm.enterSerial();
	}
	protected void showForm() {
		try {
            PrefsConfig.SetPreferences(getID());
			// The form opens only after registration succeeds. One instance is kept, and later
			// calls re-run configStartup on it.
			if (isRegoValid()){
			if (form == null) {
				form = new WebSpyderForm(null, false,this);
			}else{
				form.configStartup();
			}
			if (!form.isVisible())
			form.setVisible(true);
			form.toFront();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), "An error occurred", JOptionPane.ERROR_MESSAGE);
			if (form != null) {
				form.dispose();
			}
			log.error(e);
		}
		
	}
	public void catalogClosed(CatalogEvent event) 
	{
		try{
			removeMenu();
		} catch(Exception e){
			log.error(e);
		}
	}
	public void catalogOpened(CatalogEvent event) {
			prepareMenu();
	}	
	public static void main(String[] args){
		
	}
	
}
