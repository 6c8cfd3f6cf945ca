/*
 * Runs SubConsole end to end against a local site. The standard http.proxyHost and http.proxyPort
 * properties send plain HTTP requests to the TestSite, which answers by path, so the start URL on
 * webhost.example is served locally. The test waits for the catalog to hold three .doc records and
 * checks their URLs. It then runs SubConsole again and checks that the records are neither added
 * again nor modified.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import static org.junit.Assert.assertEquals;

import au.com.jalmetra.ejap.TestSite;

import com.canto.cumulus.Cumulus;
import com.canto.cumulus.GUID;
import com.canto.cumulus.Records;
import com.canto.cumulus.URLAssetRefPart;

import java.util.Vector;
import java.util.prefs.Preferences;

import org.junit.Test;

/**
 * The console run, its fixed start URL pointed at a site on this machine by a proxy setting.
 */
public class SubConsoleTest {

    @Test
    public void consoleRunCatalogsTheDocFilesUnderTheStartURLOnce() throws Exception {
        // The stand-in's catalogs last between runs: start from an empty one.
        Preferences.userRoot().node("com/canto/cumulus/catalogs/localhost/Sample Catalog").removeNode();
        TestSite site = new TestSite();
        // Besides the two .doc files, the start page links a subfolder, an image and a .doc on
        // another host. Only the three .doc files under the start URL are expected in the catalog,
        // in the order the walk reaches them.
        site.html("/books/Javascript/", new String[] {"one.doc", "two.doc", "sub/", "pic.jpg",
            "http://outside.example/x.doc"});
        site.html("/books/Javascript/sub/", new String[] {"three.doc"});
        site.file("/books/Javascript/one.doc", "application/msword");
        site.file("/books/Javascript/two.doc", "application/msword");
        site.file("/books/Javascript/sub/three.doc", "application/msword");
        site.file("/books/Javascript/pic.jpg", "image/jpeg");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.port()));

        SubConsole.main(new String[0]);

        Records records = Cumulus.newSession().connectToServer(true, "localhost", "cumulus", "")
            .getServerCatalogs().getServerCatalog("Sample Catalog").open().getRecords();
        // Polls for up to twenty seconds, at 100 ms a try, until three records appear. The extra
        // half second then gives any fourth record time to show up before the exact comparison.
        for (int tries = 0; tries < 200 && records.countRecords() < 3; tries++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        Vector urls = new Vector();
        for (int i = 0; i < records.countRecords(); i++) {
            urls.add(new URLAssetRefPart(records.getRecord(i).getAssetReference()
                .getPart(GUID.UID_AS_URL)).getURL());
        }
        Vector expected = new Vector();
        expected.add("http://webhost.example/books/Javascript/one.doc");
        expected.add("http://webhost.example/books/Javascript/two.doc");
        expected.add("http://webhost.example/books/Javascript/sub/three.doc");
        assertEquals(expected, urls);

        // A second run finds the same files in the catalog and leaves their records as they are.
        Object modified = records.getRecord(0).getFields().getField("Record Modification Date").getValue();
        SubConsole again = new SubConsole();
        // Waits until backgroundThread is null, or for at most twenty seconds, before comparing
        // the modification date and the count.
        for (int tries = 0; tries < 200 && again.backgroundThread != null; tries++) {
            Thread.sleep(100);
        }
        assertEquals(modified, records.getRecord(0).getFields().getField("Record Modification Date").getValue());
        assertEquals(3, records.countRecords());
        site.stop();
    }
}
