/*
 * Supplies the plugin's preference panel and stores its values. getPanel remembers the given Pack
 * and creates the editing panel, which writes values into an in-memory hashtable through
 * setHashValue. savePreferences then copies the allowed-extensions string from the hashtable into
 * that remembered Pack, so getPanel must have been called first.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import com.canto.cumulus.Pack;
import com.canto.cumulus.ejp.DefaultEJPPreferencePanel;
import com.canto.cumulus.ejp.EJP;

import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class WebAssetSpyderEJaPPreferences extends DefaultEJPPreferencePanel
{
    /**
     * The Pack from the latest getPanel call; savePreferences writes into it.
     */
    private Pack thePack;
    /**
     * The int overloads wrap keys in Integer, so they share entries with the Object overloads when
     * those are given Integer keys.
     */
    private Hashtable prefs= new Hashtable();
 
    
    public WebAssetSpyderEJaPPreferences(EJP ejp)
    {
        super(ejp);
    }  
 
 
    
     public JPanel getPanel(Pack pack)
    {  
        thePack=pack;
        return new WebAssetSpyderEJaPPreferencePanel(pack, this);
    }
     
     
    public void savePreferences() 
    {
        
        
          
       //put the allowed extensions list from the hashtable into thePack 
        String listItems = getHashValue(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS);
        // The value is only present after the panel has added or removed an entry; otherwise the
        // Pack is left unchanged.
        if(listItems!=null) 
         thePack.putString(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS,listItems);

  }
    
    public void setHashValue(Object key, Object value){
        prefs.put(key, value);
    }
    
    public void setHashValue(int key, Pack value){
        prefs.put(new Integer(key), value);
    }
    
    public void setHashValue(int key, String value){
        prefs.put(new Integer(key), value);
    }
    
    public void setHashValue(int key, Boolean value){
        prefs.put(new Integer(key), value);
    }
    
    public Object getHashValue(Object key){
        if(prefs.containsKey(key))
         return prefs.get(key);
        else  
          return null;
    }
    
    public String getHashValue(int key){
        if(prefs.containsKey(new Integer(key)))
           return (String)prefs.get(new Integer(key));
        else  
          return null;
    }
    
      public Pack getHashValuePack(int key){
        if(prefs.containsKey(new Integer(key)))
          return (Pack)prefs.get(new Integer(key));
        else  
          return null;
    }
      
      public Boolean getHashValueBool(int key){
        if(prefs.containsKey(new Integer(key)))
          return (Boolean)prefs.get(new Integer(key));
        else  
          return null;
    }
      
     public String getName()
    {
        return super.getName();
    }
    
    public Icon getIcon()
    {
 
        // Loads the icon from a classpath resource bundled with the plugin.
        return new ImageIcon(this.getClass().getResource("/au/com/jalmetra/ejap/Resources/jalmetra.png"));        

 
    }
    
     
}
