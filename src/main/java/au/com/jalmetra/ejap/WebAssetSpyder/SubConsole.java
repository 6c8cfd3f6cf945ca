package au.com.jalmetra.ejap.WebAssetSpyder;

import com.canto.cumulus.CatalogingEventListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Console driver that reads the Cumulus catalog, walks the web
 * and catalogs the assets found.
 */

public class SubConsole implements CatalogingEventListener,Runnable,ISpiderReportable,ICumulusReportable {


	protected    Vector      columnheaders;
	protected    Thread      backgroundThread;
	/**
	 * Rows are [Integer id, url, Date] added by the spider: id is the record id of the same url in
	 * CumulusRecords, or -1 where the catalog does not hold it. CumulusRecords rows are [record id,
	 * url, modification date] read from the catalog.
	 */
	protected    Vector      Files;
	protected    Vector      CumulusRecords;
	public       boolean     isCumulusComplete;
	public       boolean     isSpiderComplete;
	protected    Spider      spider;
	protected    CumulusProcess cp;
	private      URL         base;
	private      String      BaseURL = "http://webhost.example/books/Javascript/";
	/**
	 * The spider starts here, and spiderFoundURL keeps only URLs that begin with the base the
	 * spider reports.
	 */
	private      String      StartURL  = "http://webhost.example/books/Javascript/";
	

	/**
	 * Creates the console and starts the background spider.
	 */
	public SubConsole() {
		CumulusRecords = new Vector();
		Files = new Vector();
		startSpider();
	}

	public static void main(String[] args) {

 		new SubConsole();
		
        
	}

	/**
	 * The first call starts the thread. While the thread reference is still set, a further call
	 * cancels the spider instead. run clears the reference when it finishes.
	 */
	private void startSpider() {
		if (backgroundThread == null) {
			backgroundThread = new Thread(this);
			backgroundThread.start();
		} else {
			spider.cancel();
		}
	}

	/**
	 * Cataloging runs on whichever thread the spider reports completion from.
	 */
	public void spiderComplete(){
		System.out.println("spiderComplete");
		// Begin cataloging loop
		try{
			cp.CatalogAssets(Files);
		} catch (Exception e){
			System.out.println(e);
		}
	}

	public void spiderFoundEMail(String email){
		
	}

	public boolean spiderFoundURL(URL base,URL url){

		System.out.println("Spider Found="+url.toString());
		if (url.toString().startsWith(base.toString()))
		{
			if ((!url.toString().endsWith("/"))){
			if ((url.toString().endsWith(".doc")))
			{
				addURL(url.toString(),getURLFileDate(url));
			}
			}
		}
        // Returns true for every URL, including those filtered out.
        return true;
	}
	
	/**
	 * Returns the current time. The URL is not consulted.
	 */
	private Date getURLFileDate(URL url){
		return new Date();
	}

	public void spiderURLError(URL url){
		System.out.println("spiderURLError");
	}

	// CatalogingEventListener callbacks
	public void assetAdded(String assetName, int recID){
		  System.out.println("Asset Added="+assetName);
	}
	public void assetFailed(final String assetName, final String error){
		  System.out.println("Asset Failed="+assetName+"  Error="+error);

	}
	public void assetIgnored(final String assetName){
		  System.out.println("Asset Ignored="+assetName);
	}
	public void assetUpdated(final String assetName, final int recID){
		  System.out.println("Asset Updated="+assetName);
		  
	}
	private void addURL(String foundURL, Date UpdateDate){
        boolean boolExists = false;
        for(int i=0;i<Files.size();i++){
            String cumAssetRef  =(String)((Vector)Files.get(i)).get(1);
            if(foundURL.compareTo(cumAssetRef) == 0){
                boolExists = true;
                break;
            }
        }
		if (!boolExists){
            Vector item = new Vector();
            // -1 marks the row for CatalogAssets to catalog. A URL the catalog already holds keeps
            // its record ID, so it is not cataloged again.
            Integer id = new Integer(-1);
            for(int i=0;i<CumulusRecords.size();i++){
                Vector record = (Vector)CumulusRecords.get(i);
                if(foundURL.equals(record.get(1))){
                    id = (Integer)record.get(0);
                }
            }
            item.add(id);
            item.add(foundURL);
            item.add(UpdateDate);
			System.out.println("Adding URL to Cumulus list "+foundURL);
			Files.add(item);
		}
	}
    /**
     * The catalog is read before spidering starts, and a failed read is printed without stopping
     * the spider. A MalformedURLException skips the rest, leaving backgroundThread set.
     */
    public void run(){
         try {
			cp = new CumulusProcess(this,this);
			try{
				cp.iterateCumulusRecords();
			} catch (Exception e){
				System.out.println(e.toString());
			}
			spider = new Spider(this);
			spider.clear();
			base = new URL(StartURL);
			this.spider.addURL(base);
			spider.begin();

			Runnable doLater = new Runnable() {
				public void run() {
				}
			};
			SwingUtilities.invokeLater(doLater);
			backgroundThread = null;
		 }	catch (MalformedURLException me)
		{
	}

	}
	
	
	public void cumulusComplete(){
		System.out.println("cumulusComplete");
		
	}
	public void cumulusError(Exception er){
		System.out.println("cumulusError");
	}
	public boolean cumulusFoundRecord(Integer RecordID,String URL,Date lastmodified){
		Vector item = new Vector();
		item.add(RecordID);
        item.add(URL);
        item.add(lastmodified);
		CumulusRecords.add(item);
		return true;
	}
	public void cumulusStatus(String message){
		System.out.println("cumulusStatus");
	}

	
}
