package au.com.jalmetra.ejap.Resources;

import com.canto.cumulus.CumulusException;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.Menu;
import com.canto.cumulus.ui.MenuBar;
import com.canto.cumulus.ui.MenuItem;
import com.canto.cumulus.ui.event.ActionHandler;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * EJPHelper
 * 
 * A class to help with the management of EJP's main menu
 */
public class EJPHelper {
    
    /** Logger for this class */
    private static final Logger log = Logger.getLogger(EJPHelper.class);

    /**
     * Adds a menu item to the menu bar. 
     * 
     * If the specified menu already exists then the menu item is added to that 
     * menu; otherwise a new menu is added to the menu bar and the menu item is
     * added to the new menu.
     * 
     * @param menuName the name of the menu, or a new one if the menu does not exist
     * @param itemName the name of the menu item, or a new one if the menu item does not exist
     * @param runnable the code to call when the menu item is selected
     */
    public static void addMenuItem(String menuName, String itemName, Runnable runnable) {
        
        // Used only in log messages, e.g. "Essentials" and "Web Asset Spyder .." give
        // "Essentials/Web Asset Spyder ..".
        String name = menuName + "/" + itemName;
        log.info("Adding menu item " + name);
            
        MenuBar menuBar = Application.getInstance().getMenuBar();
    
        Menu menu;
        // A lookup that throws is handled like a missing menu, so either way a new menu is created
        // and added to the bar.
        try { 
            menu = menuBar.getMenu(menuName); 
        } catch (CumulusException e) {
            menu = null;
        }
        
        if (menu == null) {
            menu = new Menu(menuName);
            menuBar.addMenu(menu);
        }
        
        MenuItem item = null;
    
        // The item is created and given a handler only when this lookup throws. An item that
        // already exists keeps its first handler, so repeated calls never attach a second one.
        try { 
            item = menu.getMenuItem(itemName); 
            // shouldn't happen
            
        } catch (Exception e) {

            // create new item
            item = new MenuItem(itemName);
            ActionHandler handler = new ActionHandlerImpl(name, runnable);
            item.setActionHandler(handler);
                        
            // add new item to menu
            menu.addMenuItem(item);
        }
        
        // disable item when there is no catalog
        item.setEnabled(Application.getInstance().getCurrentRecordCollection() != null);    
    }

    
    /**
     * ActionHandlerImpl
     * 
     * An action handler that runs a Runnable on the AWT thread (using EventQueue)
     * Catches an Exception that the EJP may throw
     */
    private static class ActionHandlerImpl implements ActionHandler, Runnable {
 
        /** The name of the menu item */
        private String name;
        
        /** The Runnable we'll run when the menu item is selected */
        private Runnable runnable;

        public ActionHandlerImpl(String name, Runnable runnable) {
            this.name = name;
            this.runnable = runnable;
        }

        // implementation of ActionHandler
        public void handleAction(ActionEvent e) {
            // Hands the work to the AWT event thread, so handleAction returns at once.
            EventQueue.invokeLater(this);
        }

        
        // implementation of Runnable
        public void run() {
            
            log.info("Executing menu item " + name);
            
            // Exceptions from the Runnable are logged, not rethrown, so a failing item does not
            // reach the event thread. Errors still propagate. The completion line is logged even
            // after a failure.
            try {
                runnable.run();
            
            } catch (Exception e) {
                log.error("Exception during execution of menu item " + name, e);
                
            } finally {
                log.info("Completed execution of menu item " + name);
            }
        }
    }
}
