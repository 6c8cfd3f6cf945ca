/*
 * Reads a Cumulus catalog and catalogs new web URLs into it. Each pass loads settings from the
 * scsettings bundle, starts Cumulus and connects, then ends with CumulusStop.
 * iterateCumulusRecords hands each record's ID, URL and modification date to the
 * ICumulusReportable, and begin routes its failures to cumulusError. CatalogAssets passes each row
 * marked -1 to addURL, which wraps the URL in asset-reference XML and catalogs it with the
 * CatalogingEventListener attached.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import com.canto.cumulus.Asset;
import com.canto.cumulus.AssetReference;
import com.canto.cumulus.AssetReferencePart;
import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.CatalogingEventListener;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.CumulusException;
import com.canto.cumulus.CumulusSession;
import com.canto.cumulus.GUID;
import com.canto.cumulus.Record;
import com.canto.cumulus.Records;
import com.canto.cumulus.Server;
import com.canto.cumulus.URLAssetRefPart;

import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class CumulusProcess {
    private CumulusSession session;
    private Server          server;
    /**
     * Static settings shared by all instances; configSettings overwrites them on every session
     * start.
     */
    private static String   sCJCPath;
    private static String   sCumulusCatalog;
    private static String   sCumulusHost;
    private static String   sCumulusPassword;
    private static String   sCumulusUser;	
	protected ICumulusReportable report;
	protected CatalogingEventListener cataloglistener;
    /**
     * Set by cancel() and read after each record in iterateCumulusRecords; nothing here sets it
     * back to false.
     */
    public  boolean cancel;	
	
	
	public CumulusProcess(CatalogingEventListener listener,ICumulusReportable Report){
		report = Report;
		cataloglistener = listener;
	}
	
    /**
     * configSettings must run first because the com.canto.cumulus.path property is set from
     * sCJCPath before CumulusStart.
     */
    private static CumulusSession getCumulusSession()
    {
        configSettings();
        System.setProperty("com.canto.cumulus.path",sCJCPath);
		Cumulus.CumulusStart(); 
		return Cumulus.newSession();
    }
	
	
    private static Server connectToCumulus(CumulusSession session)
        throws  CumulusException
    {
        return session.connectToServer(true, sCumulusHost , sCumulusUser, sCumulusPassword);
	}
    private static void closeCumulus()
    {
		Cumulus.CumulusStop();
	}
	
	public void cancel(){
		cancel = true;
	}
    
    private static void configSettings()
    {
        // A missing bundle or key makes getBundle or getString throw MissingResourceException to
        // the caller. The password is read but left out of the printout.
        ResourceBundle settings = ResourceBundle.getBundle("scsettings");
        sCJCPath = settings.getString("CJCPath");
        sCumulusCatalog = settings.getString("CumulusCatalog");
        sCumulusHost  = settings.getString("CumulusHost");
        sCumulusPassword = settings.getString("CumulusPassword");
        sCumulusUser = settings.getString("CumulusUser");
       
        System.out.println(" --- Detected Configuration ---");
		System.out.println("CJCPath = " + sCJCPath);
		System.out.println("CumulusHost = " + sCumulusHost);
		System.out.println("CumulusCatalog = " + sCumulusCatalog);
        System.out.println("CumulusUser = " + sCumulusUser);    	
    }	

	/**
	 * Failures on single records are printed and skipped. Once connected, cumulusComplete and
	 * CumulusStop run on every exit: normal end, cancel or error. A failure while connecting
	 * runs CumulusStop only.
	 */
	public void iterateCumulusRecords() throws Exception {
		CumulusSession cumulusSession = getCumulusSession();
		try {
			server = connectToCumulus(cumulusSession);
		} catch (CumulusException e) {
			closeCumulus();
			throw e;
		}
		try {
			CatalogCollection catacollection = server.getServerCatalogs().getServerCatalog(sCumulusCatalog).open();
			Records recs = catacollection.getRecords();			
			for(int i = 0;i < recs.countRecords();i++){
				Record rec = recs.getRecord(i);
				AssetReference myAssetRef = rec.getAssetReference();	
				try {
					// A record without a URL part, or whose modification date is missing or not a
					// Date, throws here; the exception is printed with the index and the loop
					// moves on.
					AssetReferencePart MyPart = myAssetRef.getPart(GUID.UID_AS_URL);
					URLAssetRefPart urlPart = new URLAssetRefPart(MyPart);
					report.cumulusFoundRecord(new Integer(rec.getID()),urlPart.getURL(),(Date)rec.getFields().getField("Record Modification Date").getValue());
					
				} catch (Exception e) {
					System.out.println(i+" : "+e.toString());
				}
				// Checked after the record is reported, so cancelling still delivers the record in
				// hand; the return passes through finally, so cumulusComplete and CumulusStop
				// still run.
				if (cancel){
					return;
				}
            }
		} finally {
			report.cumulusComplete();
			closeCumulus();
		}
	}

	/**
	 * Failures from connecting or opening the catalog reach cumulusError; when the connection
	 * succeeded, cumulusComplete has already run by then.
	 */
	public void begin(){
		try{
			iterateCumulusRecords();
		} catch(Exception e){
			report.cumulusError(e);
		}
	}

	/**
	 * Each row must be a Vector with an Integer at 0 and a String at 1, or a ClassCastException
	 * stops the loop. Only rows with id -1 are cataloged: for ids -1, 42, -1 addURL runs twice.
	 */
	public void CatalogAssets(Vector data) throws CumulusException{
		for(int i = 0; i < data.size();i++){
			Vector row = (Vector)data.get(i);
			Integer id = (Integer)row.get(0);
			String url = (String)row.get(1);
			if (id.intValue()== -1){
				//Add the URL
				addURL(url);
			}
		}
	}
	
    /**
     * Connects anew on each call and stops Cumulus in finally; any failure is printed and
     * swallowed, so CatalogAssets goes on with the next row.
     */
    private void addURL(String URL){
    	System.out.println("Catalog URL : "+URL);
    	// The URL goes between header and trailer as element text. For example "a?x=1&y=2" becomes
    	// "a?x=1&amp;y=2".
    	String assetRefXML = assetRefHeader + escapeXml(URL) + assetRefTrailer;
		try{
			server = connectToCumulus(getCumulusSession());
			CatalogCollection catacollection = server.getServerCatalogs().getServerCatalog(sCumulusCatalog).open();
			AssetReference assref = new AssetReference(server.getCumulusSession(),assetRefXML);
			System.out.println(assref.getAsXML());
			Asset asset = assref.getAsset();
			// Add Listener
			catacollection.addCatalogingEventListener(cataloglistener);
			System.out.println("Before catalog URL");
			catacollection.catalogAsset(asset);
			System.out.println("After catalog URL");
		} catch (Exception e){
			System.out.println(e.toString());
		} finally{
			closeCumulus();
			System.out.println("Finished Cataloging URL");
		}
    }

    // Escapes XML markup characters so the URL is embedded as plain text
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // "&" is replaced first. Otherwise the "&" inside "&lt;" would be escaped again to
        // "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

	
	/**
	 * Opens the nested list, record and string elements; the URL becomes the text of the innermost
	 * string element, so this must end at its opening tag.
	 */
	private static String assetRefHeader = 
	"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	"<!DOCTYPE ASSET_REFERENCE><ns:ASSET_REFERENCE xmlns:ns=\"http://www.canto.com/ns/AssetReference/1.0\"\n" +
	"   xmlns:ns1=\"http://www.canto.com/XML/ns/Package/1.0\">\n" +
	"\t<ns1:list>\n" +
	"\t\t<ns1:record>\n" +
	"\t\t\t<ns1:guid ns1:key=\"ClID\">{117F9D51-F36C-11D3-9ADC-0080AD783086}</ns1:guid>\n" +
	"\t\t\t<ns1:int32 ns1:key=\"Levl\">0</ns1:int32>\n" +
	"\t\t\t<ns1:record ns1:stored_as=\"binary\" ns1:byte_order=\"motorola\" ns1:key=\"Data\">\n" +
	"\t\t\t\t<ns1:string ns1:key=\"%124Vx\">";
		
	/**
	 * Closes, in reverse order, the elements the header left open; the two must be changed
	 * together.
	 */
	private static String assetRefTrailer = 
	"</ns1:string>\n" +
	"\t\t\t</ns1:record>\n" +
	"\t\t</ns1:record>\n" +
	"\t</ns1:list>\n" +
	"</ns:ASSET_REFERENCE>";

	public void TestCataloging(){
		
	}


}
