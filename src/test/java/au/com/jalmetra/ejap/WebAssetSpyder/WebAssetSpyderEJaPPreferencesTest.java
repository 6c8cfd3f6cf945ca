/*
 * Works the allowed-extensions panel of WebAssetSpyderEJaPPreferences through its own text field,
 * list and buttons, which it finds with Ui. open seeds a Pack with a comma-separated list and
 * builds the panel from it. The tests check how Add and Remove change the list, and that
 * savePreferences writes the list back into the same Pack with comma separators.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.jalmetra.ejap.Ui;

import com.canto.cumulus.Pack;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.Test;

public class WebAssetSpyderEJaPPreferencesTest {

    private JPanel panel;

    private String shown() {
        ListModel model = list().getModel();
        StringBuffer items = new StringBuffer();
        for (int i = 0; i < model.getSize(); i++) {
            items.append(model.getElementAt(i)).append(' ');
        }
        // Items are joined with single spaces, so an empty list gives the empty string.
        return items.toString().trim();
    }

    private void add(String text) {
        ((JTextField) Ui.all(panel, JTextField.class).get(0)).setText(text);
        Ui.button(panel, "Add").doClick();
    }

    private JList list() {
        return (JList) Ui.all(panel, JList.class).get(0);
    }

    private WebAssetSpyderEJaPPreferences open(String extensions, Pack pack) {
        pack.putString(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS, extensions);
        WebAssetSpyderEJaPPreferences preferences =
            new WebAssetSpyderEJaPPreferences(new WebAssetSpyderEJaP());
        panel = preferences.getPanel(pack);
        return preferences;
    }

    @Test
    public void panelEditsTheAllowedExtensionsAndSavesThemIntoThePack() {
        Pack pack = Pack.newListPack();
        WebAssetSpyderEJaPPreferences preferences = open(".jpg, .gif", pack);
        assertEquals(".jpg .gif", shown());

        // Remove with nothing selected removes nothing.
        Ui.button(panel, "Remove").doClick();
        assertEquals(".jpg .gif", shown());

        // Add is expected to put the dot in front and place the new entry at the top. A duplicate
        // entry and an empty entry leave the list as it was.
        add("png");
        assertEquals(".png .jpg .gif", shown());
        add(".gif");
        add("");
        assertEquals(".png .jpg .gif", shown());

        list().setSelectedIndex(1);
        Ui.button(panel, "Remove").doClick();
        assertEquals(".png .gif", shown());

        preferences.savePreferences();
        assertEquals(".png, .gif", pack.getString(PrefsConfig.PREF_KEY_ALLOWEDEXTENSIONS));
    }

    @Test
    public void removeWorksAgainAfterTheListWasEmptied() {
        open(".jpg", Pack.newListPack());
        list().setSelectedIndex(0);
        Ui.button(panel, "Remove").doClick();
        add("png");
        // No selection is set before this Remove, yet the list is expected to end up empty.
        Ui.button(panel, "Remove").doClick();
        assertEquals("", shown());
    }

    @Test
    public void theLastOfManyExtensionsCanBeScrolledIntoView() {
        open(".a, .b, .c, .d, .e, .f, .g, .h, .i, .j, .k, .l", Pack.newListPack());
        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        frame.pack();
        list().ensureIndexIsVisible(11);
        // The check holds when, after scrolling, the bottom of the twelfth row lies within the
        // list's visible rectangle.
        assertTrue(list().getVisibleRect().getMaxY() >= list().getCellBounds(11, 11).getMaxY());
        frame.dispose();
    }
}
