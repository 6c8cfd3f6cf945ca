package au.com.jalmetra.ejap.WebAssetSpyder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Walks a web site along its HREF links, reporting what it finds through ISpiderReportable.
 * Each URL is opened once in a walk.
 */
public class Spider {

    /** The base of the walk; where it is not set, the first URL added. */
    public URL BaseURL;

    /** URLs waiting to be opened */
    protected Vector workloadWaiting = new Vector();

    /** URLs opened, as strings */
    protected Vector workloadProcessed = new Vector();

    /** URLs that failed, as strings */
    protected Vector workloadError = new Vector();

    protected ISpiderReportable report;

    protected volatile boolean cancel = false;

    public Spider(ISpiderReportable report) {
        this.report = report;
    }

    /**
     * Empties the workload and resets the cancel.
     */
    public void clear() {
        workloadWaiting.clear();
        workloadProcessed.clear();
        workloadError.clear();
        cancel = false;
    }

    /**
     * Ends the walk after the URL being opened.
     */
    public void cancel() {
        cancel = true;
    }

    /**
     * Adds a URL to the walk, unless it is already waiting, done or failed.
     */
    public void addURL(URL url) {
        String name = url.toString();
        if (workloadProcessed.contains(name) || workloadError.contains(name)) {
            return;
        }
        for (int i = 0; i < workloadWaiting.size(); i++) {
            if (name.equals(workloadWaiting.get(i).toString())) {
                return;
            }
        }
        if (BaseURL == null) {
            BaseURL = url;
        }
        workloadWaiting.add(url);
    }

    /**
     * Walks on the caller's thread until no URL waits or the walk is cancelled, then calls
     * spiderComplete.
     */
    public void begin() {
        while (!cancel && !workloadWaiting.isEmpty()) {
            processURL((URL) workloadWaiting.remove(0));
        }
        report.spiderComplete();
    }

    /**
     * Opens one URL and, where it answers with HTML, follows its links.
     */
    protected void processURL(URL url) {
        workloadProcessed.add(url.toString());
        try {
            URLConnection connection = url.openConnection();
            if (connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                ((HttpURLConnection) connection).disconnect();
                failed(url);
                return;
            }
            String type = connection.getContentType();
            if (type != null && type.toLowerCase().startsWith("text/html")) {
                Reader reader = new InputStreamReader(connection.getInputStream());
                new HTMLParse().getParser().parse(reader, new Parser(connection.getURL()), true);
                reader.close();
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (IOException e) {
            failed(url);
        }
    }

    private void failed(URL url) {
        workloadProcessed.remove(url.toString());
        workloadError.add(url.toString());
        report.spiderURLError(url);
    }

    /**
     * Hands each HREF of a page to the reporter, resolved against the page.
     */
    protected class Parser extends HTMLEditorKit.ParserCallback {

        protected URL page;

        public Parser(URL page) {
            this.page = page;
        }

        public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
            handleStartTag(tag, attributes, pos);
        }

        public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
            String href = (String) attributes.getAttribute(HTML.Attribute.HREF);
            if (href == null) {
                return;
            }
            if (href.toLowerCase().startsWith("mailto:")) {
                report.spiderFoundEMail(href.substring(7));
                return;
            }
            try {
                URL url = new URL(page, href);
                // a link to a place in a page is the page itself
                if (url.getRef() != null) {
                    url = new URL(url.toString().substring(0, url.toString().indexOf('#')));
                }
                if (report.spiderFoundURL(BaseURL, url)) {
                    addURL(url);
                }
            } catch (MalformedURLException e) {
                // a link that is no URL is passed over
            }
        }
    }
}
