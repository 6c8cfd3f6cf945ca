/*
 * Provides a Swing panel for editing a list of allowed file extensions. The constructor builds the
 * components, attaches a DefaultListModel to the JList and fills it from the comma-separated
 * string stored under PREF_KEY_ALLOWEDEXTENSIONS in the incoming Pack. The Add and Remove handlers
 * change the model. After each change, updatePrefs writes the whole list, rejoined as a
 * comma-separated string, into the owning preferences object's hashtable. That object copies the
 * string into its Pack when preferences are saved.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import com.canto.cumulus.Pack;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class WebAssetSpyderEJaPPreferencePanel extends JPanel {
     
    /**
     * Owning preferences object; it receives the rejoined list string after every add or remove.
     */
    private WebAssetSpyderEJaPPreferences WebAssetSpyderEJaPPreferencesInstance=null;
    /**
     * Holds the extension strings in display order; its toString output is what listToString turns
     * back into the stored preference string.
     */
    private DefaultListModel listModel;
    
    private JButton btnAdd;
    private JButton btnRemove;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JList list;
    private JTextField txtAllowedExtension;

    /** Creates a new instance of WebAssetSpyderEJaPPreferencePanel */
    public WebAssetSpyderEJaPPreferencePanel(Pack pack, WebAssetSpyderEJaPPreferences instance) {
        // Must run first, because list is still null until initComponents creates it, and setModel
        // below needs it.
        this.initComponents();
        
        try {
                WebAssetSpyderEJaPPreferencesInstance=instance;
                listModel = new DefaultListModel();
                list.setModel(listModel);
                setPreferenceValues(pack);
            } catch (Exception e) {
               // Any failure while loading is printed and swallowed, so the panel still appears,
               // with whatever entries were added before the failure.
               e.printStackTrace(System.err);             
            }
        
    }

    /**
     * Appends each string item of the pack to the model in index order; an item that fails to read
     * is printed to stderr and skipped, so the loop continues.
     */
    private void packToList(com.canto.cumulus.Pack items){
        int count = items.countItems();

        for (int index = 0; index < count; index++) {
            try
            {  
                    listModel.addElement(items.getStringAt(index));
            }
            catch (Exception e)
            {
                System.err.print(e);
            }
        }
    }
    
    /**
     * StringTokenizer skips empty tokens, so ".jpg, ,.png" and ".jpg,,.png" both yield ".jpg" and
     * ".png" after trimming; entries are neither deduplicated nor given a leading dot here.
     */
    private void stringToList(String items){
        StringTokenizer strtoken = new StringTokenizer(items, ",");
        while (strtoken.hasMoreTokens()) {
          listModel.addElement(strtoken.nextToken().trim());
}
          
    }
/**
 * Builds a list pack whose items follow the model order.
 */
private com.canto.cumulus.Pack listToPack(){
        com.canto.cumulus.Pack pack = com.canto.cumulus.Pack.newListPack();
        for(int index=0; index < listModel.size(); index++)
        {
            pack.putStringAt((String)listModel.get(index));
        }
        return pack;
 }

 
private void setPreferenceValues(com.canto.cumulus.Pack pack) throws Exception
{
    // When the key is absent, the list simply starts empty.
    if(pack.hasItem(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS)==true)
    {
        stringToList(pack.getString(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS));
    }
    
}

/**
 * DefaultListModel.toString gives the form "[.jpg, .png]", so dropping the first and last
 * characters leaves ".jpg, .png", which stringToList splits back into the same entries; an empty
 * model gives "[]" and therefore "".
 */
private String listToString(){
    //Strip []'s from list representation
    StringBuffer strBuff = new StringBuffer(listModel.toString());
    strBuff.deleteCharAt(0);
    strBuff.deleteCharAt(strBuff.length() - 1);
    return(strBuff.toString().trim());
     
}

 
private void updatePrefs(){

     // Replaces the stored value with the full current list, so the hashtable mirrors the list
     // after each change.
     WebAssetSpyderEJaPPreferencesInstance.setHashValue(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS,this.listToString());
     
}

 
/**
 * Grid layout: the label is in row 0; the text field, Add and Remove share row 1 in columns 0 to
 * 2; the scrolling list fills row 2 across all three columns.
 */
private void initComponents() {//GEN-BEGIN:initComponents
    jLabel1 = new JLabel();
    txtAllowedExtension = new JTextField();
    jScrollPane1 = new JScrollPane();
    list = new JList();
    btnAdd = new JButton();
    btnRemove = new JButton();

    setLayout(new GridBagLayout());

    setBorder(new TitledBorder(null, "Web Asset Spyder Preferences", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 11)));
    jLabel1.setText("Allowed file extensions");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    add(jLabel1, gridBagConstraints1);

    txtAllowedExtension.setMinimumSize(new Dimension(120, 19));
    txtAllowedExtension.setPreferredSize(new Dimension(120, 19));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    add(txtAllowedExtension, gridBagConstraints1);

    jScrollPane1.setMinimumSize(new Dimension(160, 60));
    list.setBorder(new LineBorder(new Color(0, 0, 0)));
    list.setMinimumSize(new Dimension(160, 60));
    jScrollPane1.setPreferredSize(new Dimension(160, 60));
    jScrollPane1.setViewportView(list);

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.gridwidth = 3;
    add(jScrollPane1, gridBagConstraints2);

    btnAdd.setText("Add");
    btnAdd.setPreferredSize(new Dimension(80, 21));
    // Both listeners only forward to the private handlers below.
    btnAdd.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        	WebAssetSpyderEJaPPreferencePanel.this.btnAddActionPerformed(evt);
        }
    });

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 1;
    add(btnAdd, gridBagConstraints2);

    btnRemove.setText("Remove");
    btnRemove.setPreferredSize(new Dimension(80, 21));
    btnRemove.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        	WebAssetSpyderEJaPPreferencePanel.this.btnRemoveActionPerformed(evt);
        }
    });

    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 2;
    gridBagConstraints2.gridy = 1;
    add(btnRemove, gridBagConstraints2);

}//GEN-END:initComponents

protected boolean alreadyInList(String Text)
    {
        // Exact, case-sensitive comparison, so ".JPG" and ".jpg" count as different entries.
        return listModel.contains(Text);
    }
private void btnAddActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnAddActionPerformed
     {
    String name = txtAllowedExtension.getText();
    // The duplicate check uses the dotted form, so typing "jpg" is rejected when ".jpg" is already
    // listed; empty input and duplicates beep and select the text for retyping.
    if (name.equals("") || alreadyInList(formatExtension(name))) {
       Toolkit.getDefaultToolkit().beep();
       txtAllowedExtension.selectAll();
        
    } else {
       int index = list.getSelectedIndex(); //get selected index
       
       // With three items and index 1 selected, the new entry goes to index 2.
       if (index == -1) { //no selection, so insert at beginning
           index = 0;
       } else {           //add after the selected item
           index++;
       }

       listModel.insertElementAt(formatExtension(txtAllowedExtension.getText()), index);
       updatePrefs(); //update prefs hashtable
       // Re-enables Remove, which is disabled once the list has been emptied.
       btnRemove.setEnabled(true);
       //Reset the text field.
       txtAllowedExtension.setText("");

       //Select the new item and make it visible.
       list.setSelectedIndex(index);
       list.ensureIndexIsVisible(index);
       
       }
}//GEN-LAST:event_btnAddActionPerformed

/**
 * Prefixes a dot only when missing: "gif" becomes ".gif", ".gif" is unchanged; case and
 * surrounding spaces are kept.
 */
private String formatExtension(String extension){
  if(extension.startsWith(".")!=true){
       extension = "." + extension;
    }
  return(extension);
}
 
private void btnRemoveActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnRemoveActionPerformed
     {
    // Removal always acts on the single selected index.
    int index = list.getSelectedIndex();
    if (index == -1) { //no selection, nothing to remove
        return;
    }
    listModel.remove(index); //remove selected item

    int size = listModel.getSize();

    if (size == 0) { //nothing left, disable Remove button
        updatePrefs(); //update prefs hashtable
        btnRemove.setEnabled(false);

    } else { //select an item
        // Keeps a valid selection: removing index 2 from three items leaves size 2, so the
        // selection moves back to index 1.
        if (index == listModel.getSize()) {//removed item was last index
           index--;
        }
 
        updatePrefs(); //update prefs hashtable
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
       
    }
}//GEN-LAST:event_btnRemoveActionPerformed

 

}
