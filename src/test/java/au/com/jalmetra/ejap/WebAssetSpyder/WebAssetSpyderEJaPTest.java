/*
 * Starts the plug-in as Cumulus would and drives its window like a user. load initializes the EJaP
 * once. Each test opens the Window Catalog, chooses the Essentials menu item, answers the trial
 * prompt with no serial, and takes the WebSpyderForm frame that appears. A TestSite serves a
 * folder with images, a PDF, a missing page, an encoded ampersand, a subfolder and a link outside
 * the base. The tests start walks, read the form's message area and Files rows, and check
 * stopping, errors and catalog updates. The Application instance and the catalog are shared by all
 * the tests.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.jalmetra.ejap.TestSite;
import au.com.jalmetra.ejap.Ui;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.GUID;
import com.canto.cumulus.Records;
import com.canto.cumulus.URLAssetRefPart;
import com.canto.cumulus.ejp.EJPContext;
import com.canto.cumulus.ui.Application;
import com.canto.cumulus.ui.MenuItem;

import java.awt.Frame;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plug-in as Cumulus starts it: loaded, a catalog opened, the menu item chosen.
 */
public class WebAssetSpyderEJaPTest {

    private static Application app = Application.getInstance();

    private TestSite site;

    @BeforeClass
    public static void load() throws Exception {
        // The stand-in's catalogs last between runs: start from an empty one.
        Preferences.userRoot().node("com/canto/cumulus/catalogs/localhost/Window Catalog").removeNode();
        new WebAssetSpyderEJaP().initialize(new EJPContext());
    }

    @Before
    public void serve() throws Exception {
        site = new TestSite();
        // The href a&amp;b.jpg reaches the walk as a&b.jpg after HTML entity decoding, which is
        // the path that file serves; /elsewhere/d.png lies outside the base.
        site.html("/site/", new String[] {"a.jpg", "a&amp;b.jpg", "sub/", "doc.pdf", "broken.html",
            "/elsewhere/d.png"});
        // ../a.jpg repeats a file already linked from the parent page, so it is expected to be
        // listed only once.
        site.html("/site/sub/", new String[] {"b.png", "../c.gif", "../a.jpg"});
        site.file("/site/a.jpg", "image/jpeg");
        site.file("/site/a&b.jpg", "image/jpeg");
        site.file("/site/sub/b.png", "image/png");
        site.file("/site/c.gif", "image/gif");
        site.file("/site/doc.pdf", "application/pdf");
    }

    @After
    public void stop() {
        site.stop();
    }

    private MenuItem item() throws Exception {
        return app.getMenuBar().getMenu("Essentials").getMenuItem("Web Asset Spyder ..");
    }

    private void openCatalog() throws Exception {
        CatalogCollection catalog = Cumulus.newSession().connectToServer(true, "localhost", "u", "")
            .getServerCatalogs().getServerCatalog("Window Catalog").open();
        app.openCatalog(catalog);
    }

    private WebSpyderForm chooseItem() throws Exception {
        openCatalog();
        item().choose();
        // An empty serial declines registration; during the trial the window is still expected to
        // open.
        Ui.answer("Registration", "", "OK");
        for (int tries = 0; tries < 100; tries++) {
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof WebSpyderForm && frames[i].isShowing()) {
                    return (WebSpyderForm) frames[i];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("The window did not open");
    }

    private String messages(WebSpyderForm form) {
        return ((JTextArea) Ui.all(form.getContentPane(), JTextArea.class).get(0)).getText();
    }

    private void waitFor(WebSpyderForm form, String message, int times) throws Exception {
        for (int tries = 0; tries < 200; tries++) {
            // With limit -1, split keeps trailing empty parts, so n occurrences give n + 1 parts.
            // For times 2, text holding "Catalog updated" twice splits into 3 parts, and 3 > 2.
            // The message is read as a regex, so it must contain no special characters.
            if (messages(form).split(message, -1).length > times) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + message + " in " + messages(form));
    }

    private WebSpyderForm walk(String base) throws Exception {
        WebSpyderForm form = chooseItem();
        form.tfBaseURL.setText(base);
        form.btnStart.doClick();
        waitFor(form, "Web walk completed", 1);
        return form;
    }

    private Vector found(WebSpyderForm form) {
        Vector urls = new Vector();
        for (int i = 0; i < form.Files.size(); i++) {
            // Each row of Files is a Vector whose first element is the URL; the update test reads
            // the status from the second element.
            urls.add(((Vector) form.Files.get(i)).get(0));
        }
        return urls;
    }

    @Test
    public void menuItemIsEnabledOnlyWhileACatalogIsOpen() throws Exception {
        app.closeCatalog();
        assertFalse(item().isEnabled());
        openCatalog();
        assertTrue(item().isEnabled());
        app.closeCatalog();
        assertFalse(item().isEnabled());
    }

    @Test
    public void choosingTheItemOpensTheWindowInTrial() throws Exception {
        WebSpyderForm form = chooseItem();
        assertTrue(form.getTitle().endsWith("Software in trial mode.  Trial will end in 30 days"));
    }

    @Test
    public void walkListsTheAllowedAssetsWithAPortInTheBase() throws Exception {
        WebSpyderForm form = walk(site.url("/site/"));

        Vector expected = new Vector();
        expected.add(site.url("/site/a.jpg"));
        expected.add(site.url("/site/a&b.jpg"));
        expected.add(site.url("/site/sub/b.png"));
        expected.add(site.url("/site/c.gif"));
        assertEquals(expected, found(form));
        assertTrue(messages(form).contains("Looking in " + site.url("/site/sub/")));
        assertTrue(messages(form).contains("Unsupported asset type " + site.url("/site/doc.pdf")));
        // broken.html is linked but not served, so the site's 404 is expected to appear as an
        // "Ignoring ... Not Found" line.
        assertTrue(messages(form).contains("Ignoring " + site.url("/site/broken.html") + " Not Found"));
        assertEquals(0, site.hits("/elsewhere/d.png"));
        assertTrue(form.btnCumulus.isEnabled());
    }

    @Test
    public void malformedBaseIsReportedAndGoStartsAWalkAfterIt() throws Exception {
        WebSpyderForm form = chooseItem();
        // Without a scheme the text is not a URL. The same form must still accept a correct base
        // afterwards.
        form.tfBaseURL.setText("127.0.0.1/site/");
        form.btnStart.doClick();
        waitFor(form, "Invalid Base URL", 1);
        form.tfBaseURL.setText(site.url("/site/"));
        form.btnStart.doClick();
        waitFor(form, "Web walk completed", 1);
        assertEquals(4, form.Files.size());
    }

    @Test
    public void baseThatAnswersNotFoundFindsNothing() throws Exception {
        WebSpyderForm form = walk(site.url("/nothing/"));
        assertEquals(0, form.Files.size());
        // With nothing found, the Cumulus button is expected to stay disabled.
        assertFalse(form.btnCumulus.isEnabled());
    }

    @Test
    public void updateCumulusAddsThenUpdates() throws Exception {
        WebSpyderForm form = walk(site.url("/site/"));
        form.btnCumulus.doClick();
        waitFor(form, "Catalog updated", 1);
        assertEquals("Added", ((Vector) form.Files.get(1)).get(1));
        assertEquals("Added", ((Vector) form.Files.get(3)).get(1));
        form.btnCumulus.doClick();
        waitFor(form, "Catalog updated", 2);
        assertEquals("Updated", ((Vector) form.Files.get(1)).get(1));

        Records records = app.getCurrentRecordCollection().getMultiCatalogCollection()
            .getCatalogCollection(0).getRecords();
        // Four records after two updates shows that the second click updated the existing records
        // instead of adding new ones.
        assertEquals(4, records.countRecords());
        URLAssetRefPart part = new URLAssetRefPart(records.getRecord(1).getAssetReference()
            .getPart(GUID.UID_AS_URL));
        assertEquals(site.url("/site/a&b.jpg"), part.getURL());
    }

    @Test
    public void stopEndsAWalkKeepingWhatWasFound() throws Exception {
        // Each answer waits 300 ms, which is slow enough that Stop is expected to land before sub/
        // is parsed and b.png requested.
        site.delay = 300;
        WebSpyderForm form = chooseItem();
        form.tfBaseURL.setText(site.url("/site/"));
        form.btnStart.doClick();
        for (int tries = 0; tries < 100 && form.Files.size() == 0; tries++) {
            Thread.sleep(50);
        }
        form.btnStop.doClick();
        for (int tries = 0; tries < 100 && !form.btnStart.isEnabled(); tries++) {
            Thread.sleep(100);
        }
        assertTrue(form.btnStart.isEnabled());
        assertTrue(form.Files.size() > 0);
        assertEquals(0, site.hits("/site/sub/b.png"));
    }
}
