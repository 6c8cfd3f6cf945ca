/*
 * Runs the Spider against a small local site whose pages link to each other. The index repeats a
 * link and points at a page anchor, an e-mail address, a missing page, a page outside /site/ and
 * an image. The test itself is the reporter: it collects bases, e-mails and errors, and counts
 * completions. It follows a link only when the link lies under /site/, so the tests can check that
 * each URL is requested once and that only accepted links are walked.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import static org.junit.Assert.assertEquals;

import au.com.jalmetra.ejap.TestSite;

import java.net.URL;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SpiderTest implements ISpiderReportable {

    private TestSite site;

    private Spider spider = new Spider(this);

    private Vector bases = new Vector();

    private Vector emails = new Vector();

    private Vector errors = new Vector();

    private int completed;

    private boolean cancelOnFirst;

    @Before
    public void serve() throws Exception {
        site = new TestSite();
        site.html("/site/index.html", new String[] {"a.html", "b.html", "b.html", "a.html#top",
            "mailto:me@example.org", "missing.html", "../outside.html", "photo.jpg"});
        site.html("/site/a.html", new String[] {"index.html", "b.html"});
        site.html("/site/b.html", new String[] {"a.html", "photo.jpg"});
        site.file("/site/photo.jpg", "image/jpeg");
        site.html("/outside.html", new String[] {});
    }

    @After
    public void stop() {
        site.stop();
    }

    public boolean spiderFoundURL(URL base, URL url) {
        bases.add(base.toString());
        if (cancelOnFirst) {
            spider.cancel();
        }
        // Refusing /outside.html here keeps it off the walk, so the site sees no request for it.
        return url.toString().startsWith(site.url("/site/"));
    }

    public void spiderURLError(URL url) {
        errors.add(url.toString());
    }

    public void spiderFoundEMail(String email) {
        emails.add(email);
    }

    public void spiderComplete() {
        completed++;
    }

    @Test
    public void walkOpensEachUrlOnceFollowingOnlyAcceptedLinks() throws Exception {
        spider.clear();
        spider.addURL(new URL(site.url("/site/index.html")));
        spider.begin();

        assertEquals(1, site.hits("/site/index.html"));
        assertEquals(1, site.hits("/site/a.html"));
        assertEquals(1, site.hits("/site/b.html"));
        assertEquals(1, site.hits("/site/photo.jpg"));
        // missing.html is requested once, answers 404, and ends up in errors instead of being
        // parsed.
        assertEquals(1, site.hits("/site/missing.html"));
        assertEquals(0, site.hits("/outside.html"));
        assertEquals(site.url("/site/index.html"), bases.get(0));
        assertEquals(1, emails.size());
        assertEquals("me@example.org", emails.get(0));
        assertEquals(1, errors.size());
        assertEquals(site.url("/site/missing.html"), errors.get(0));
        assertEquals(1, completed);
    }

    @Test
    public void cancelEndsWalkAndStillCompletes() throws Exception {
        cancelOnFirst = true;
        spider.addURL(new URL(site.url("/site/index.html")));
        spider.begin();

        // Cancel is set while index.html is still being parsed. Its links are still added, but
        // begin checks cancel before the next URL, so a.html is never requested.
        assertEquals(1, site.hits("/site/index.html"));
        assertEquals(0, site.hits("/site/a.html"));
        assertEquals(1, completed);
    }
}
