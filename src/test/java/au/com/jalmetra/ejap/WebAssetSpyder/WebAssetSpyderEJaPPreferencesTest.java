package au.com.jalmetra.ejap.WebAssetSpyder;

import static org.junit.Assert.assertEquals;

import au.com.jalmetra.ejap.Ui;

import com.canto.cumulus.Pack;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

public class WebAssetSpyderEJaPPreferencesTest {

    private JPanel panel;

    private String shown() {
        ListModel model = ((JList) Ui.all(panel, JList.class).get(0)).getModel();
        StringBuffer items = new StringBuffer();
        for (int i = 0; i < model.getSize(); i++) {
            items.append(model.getElementAt(i)).append(' ');
        }
        return items.toString().trim();
    }

    private void add(String text) {
        ((JTextField) Ui.all(panel, JTextField.class).get(0)).setText(text);
        Ui.button(panel, "Add").doClick();
    }

    @Test
    public void panelEditsTheAllowedExtensionsAndSavesThemIntoThePack() {
        Pack pack = Pack.newListPack();
        pack.putString(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS, ".jpg, .gif");
        WebAssetSpyderEJaPPreferences preferences =
            new WebAssetSpyderEJaPPreferences(new WebAssetSpyderEJaP());
        panel = preferences.getPanel(pack);
        assertEquals(".jpg .gif", shown());

        add("png");
        assertEquals(".png .jpg .gif", shown());
        add(".gif");
        add("");
        assertEquals(".png .jpg .gif", shown());

        ((JList) Ui.all(panel, JList.class).get(0)).setSelectedIndex(1);
        Ui.button(panel, "Remove").doClick();
        assertEquals(".png .gif", shown());

        preferences.savePreferences();
        assertEquals(".png, .gif", pack.getString(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS));
    }
}
