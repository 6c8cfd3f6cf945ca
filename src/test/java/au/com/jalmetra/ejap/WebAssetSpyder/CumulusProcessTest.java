/*
 * Checks CumulusProcess's loop over catalog records, with the test acting both as its report
 * target and as the cataloging listener. Before each test, three URL rows are catalogued. The
 * callback records each URL it is given, can cancel on the first one, and throws for record id 2.
 * This lets the tests see that the loop goes on past a failing callback and still reports
 * completion once.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.canto.cumulus.CatalogingEventListener;

import java.util.Date;
import java.util.Vector;
import java.util.prefs.Preferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CumulusProcessTest implements ICumulusReportable, CatalogingEventListener {

    private CumulusProcess cp = new CumulusProcess(this, this);

    private Vector reported = new Vector();

    private int completed;

    private boolean cancelOnFirst;

    /** The stand-in's catalogs last between runs: start from an empty one. */
    @BeforeClass
    public static void emptyCatalog() throws Exception {
        Preferences.userRoot().node("com/canto/cumulus/catalogs/localhost/Sample Catalog").removeNode();
    }

    @Before
    public void catalogThree() throws Exception {
        // The third URL carries query characters and angle brackets; the first test checks that it
        // is reported back unchanged.
        String[] urls = {"http://web.example/a.doc", "http://web.example/b.doc",
            "http://web.example/q?x=1&y=<2>.doc"};
        Vector rows = new Vector();
        for (int i = 0; i < urls.length; i++) {
            Vector row = new Vector();
            row.add(new Integer(-1));
            row.add(urls[i]);
            row.add(new Date());
            rows.add(row);
        }
        cp.CatalogAssets(rows);
    }

    public boolean cumulusFoundRecord(Integer RecordID, String URL, Date lastmodified) {
        assertNotNull(lastmodified);
        reported.add(URL);
        if (cancelOnFirst) {
            cp.cancel();
        }
        // Throwing here for one record lets the first test check that iterateCumulusRecords keeps
        // going and still reports the third URL.
        if (RecordID.intValue() == 2) {
            throw new IllegalStateException("record 2 fails");
        }
        return true;
    }

    public void cumulusError(Exception er) {
    }

    public void cumulusStatus(String message) {
    }

    public void cumulusComplete() {
        completed++;
    }

    public void assetAdded(String assetName, int recID) {
    }

    public void assetFailed(String assetName, String error) {
    }

    public void assetIgnored(String assetName) {
    }

    public void assetUpdated(String assetName, int recID) {
    }

    @Test
    public void everyRecordIsReportedPastAFailingOneTheLastIncluded() throws Exception {
        cp.iterateCumulusRecords();
        assertEquals(3, reported.size());
        assertEquals("http://web.example/a.doc", reported.get(0));
        assertEquals("http://web.example/q?x=1&y=<2>.doc", reported.get(2));
        assertEquals(1, completed);
    }

    @Test
    public void cancelEndsTheLoop() throws Exception {
        // The cancel comes from inside the first callback, so the test expects exactly one record
        // reported and cumulusComplete still called once.
        cancelOnFirst = true;
        cp.iterateCumulusRecords();
        assertEquals(1, reported.size());
        assertEquals(1, completed);
    }
}
