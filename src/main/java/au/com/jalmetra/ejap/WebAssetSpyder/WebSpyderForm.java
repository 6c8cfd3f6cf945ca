/*
 * Runs a Spider over a web site from a base URL, then catalogs the files it found into the current
 * Cumulus catalog. Go starts a background thread that builds a Spider with this form as its
 * reporter. Each reported URL that starts with the base path and ends in an allowed extension
 * becomes a row in Files. Files is the vector of row vectors that also backs the read-only table.
 * Update Cumulus then goes through Files in order, builds an asset reference for each URL and
 * catalogs it, writing the cataloging callback's result into that row's status cell. The shared
 * cancelPending flag stops both phases and silences setStatus while it is set.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import au.com.jalmetra.ejap.Registration.RegoForm;
import au.com.jalmetra.ejap.Resources.SwingWorker;

import com.canto.cumulus.Asset;
import com.canto.cumulus.AssetReference;
import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.CatalogingEventListener;
import com.canto.cumulus.ejp.AbstractGenericEJP;
import com.canto.cumulus.ui.Application;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * One window acts as the UI, as the Runnable for the walk thread, as the spider reporter and as
 * the cataloging listener, so every callback works on the same Files, cancelPending and
 * lastCatalogMessage fields.
 */
public class WebSpyderForm extends JFrame implements CatalogingEventListener, Runnable, ISpiderReportable {
    
    /**
     * Column names handed to setDataVector together with Files; their count fixes the two cells
     * each row vector must have.
     */
    protected Vector columnheaders;
    
    /**
     * Non-null while a walk thread is live; Go, Stop-by-Go and window closing use it as the "walk
     * running" flag, and run() sets it back to null when it ends.
     */
    protected Thread backgroundThread;
    
    /**
     * Rows of the result table, each a Vector of [URL string, status string]. DefaultTableModel
     * keeps this same vector as its data, so adding to Files adds table rows.
     */
    protected Vector Files;
    
    public boolean isSpiderComplete;
    
    /**
     * Replaced by a new Spider at the start of every walk in run(); cancel calls before the first
     * walk would find it null.
     */
    protected Spider spider;
    
    protected CumulusProcess cp;
    
    /**
     * Base URL parsed by run(); spiderFoundURL copies it over its own base parameter.
     */
    private URL base;
    
    /**
     * Scope prefix that every accepted URL must start with: protocol, "://", authority and path,
     * with any query dropped.
     */
    String BaseURLPath;
    
    /**
     * Result of the most recent cataloging callback, copied into a row's status cell after each
     * catalogURL call; "Error" when catalogURL throws.
     */
    String lastCatalogMessage = "";
    
    private MyTableModel dtm;
    
    /**
     * Set by Stop or by the Update Cumulus Stop button. It ends the cataloging loop, makes
     * spiderFoundURL and addURL ignore URLs and mutes setStatus. spiderComplete and the end of the
     * cataloging loop clear it.
     */
    boolean cancelPending = false;
    
    /**
     * Trimmed tokens from the comma-separated allowed-extensions preference, compared ignoring
     * case with the URL's text from its last dot onward.
     */
    private Vector vecAllowedExtensions;
    
    private AbstractGenericEJP eJap;
    
    /**
     * Initial message-area text captured after initComponents, so configStartup can restore it.
     */
    private String WelcomeMessage = "";
    
    final static Logger log = Logger.getLogger(WebSpyderForm.class);
    /**
     * This table model simply turns all cells in the table readonly
     */
    public static class MyTableModel extends DefaultTableModel {
        
        /**
         * Every cell is read-only, so users cannot edit URLs or statuses that the cataloging loop
         * later reads back from Files.
         */
        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    }
    
    /**
     * Creates new form Form
     */
    public WebSpyderForm(Frame parent, boolean modal, AbstractGenericEJP EJap) {
        
        // Preferences must be loaded for this EJaP id before setAllowedExtensions reads the
        // extension list from them.
        PrefsConfig.SetPreferences(EJap.getID());
        setAllowedExtensions();
        initComponents();
        this.eJap = EJap;
        // Captured only after initComponents has filled the message area.
        WelcomeMessage = txtMessages.getText();
        // Registration must exist before configStartup, which reads it through setRegoStatusLabel.
        registration = new RegoForm(Application.getInstance().getCurrentRecordCollection().getCumulusSession(), EJap.getID());
        configStartup();
    }
    
    private void setRegoStatusLabel(){
        // Registered: the trial panel and Activate button are hidden. Otherwise the remaining
        // trial days go into both the label and the window title.
        if (registration.isRegistered()){
            lblRegoStatus.setText("");
            setTitle("Nexora Web Asset Spyder v1.0");
            btnLicence.setVisible(false);
            pnlTrial.setVisible(false);
        }
        else{
            String regomessage = "Software in trial mode.  Trial will end in " + registration.getDaysRemaining() + " days";
            lblRegoStatus.setText(regomessage);
            setTitle("Nexora Web Asset Spyder v1.0 : " + regomessage);
            btnLicence.setVisible(true);
            pnlTrial.setVisible(true);
        }
    }
    /**
     * Resets the form to its start state: fresh Files, welcome text, column widths, licence
     * display, progress and button states.
     */
    public void configStartup(){
        columnheaders = new Vector();
        columnheaders.add("URL");
        columnheaders.add("Status");
        Files = new Vector();
        txtMessages.setText(WelcomeMessage);
        txtMessages.setCaretPosition(0);
        // setDataVector fires a structure change, and the table rebuilds its columns from the
        // model, so the widths below must be set again after every reset.
        dtm.setDataVector(Files , columnheaders);
        
        TableColumn column = tblURL.getColumnModel().getColumn(0);
        column.setPreferredWidth(450);
        column.setMinWidth(450);
        column = tblURL.getColumnModel().getColumn(1);
        column.setPreferredWidth(100);
        column.setMinWidth(100);
        
        setRegoStatusLabel();
        
        
        jProgressBar1.setValue(0);
        btnCumulus.setEnabled(false);
        btnStop.setEnabled(false);
        btnStart.setEnabled(true);
    }
    /*!
     *  Initialise the TableColumnModel
     */
    public TableColumnModel getTableColumnModel() {
        // Built with fixed widths to match configStartup; getTableHeader reads tcm, so this must
        // run before it.
        tcm = new DefaultTableColumnModel();
        TableColumn colURL = new TableColumn();
        
        colURL.setHeaderValue("URL");
        colURL.setPreferredWidth(450);
        colURL.setMinWidth(450);
        
        TableColumn colStatus = new TableColumn();
        colStatus.setHeaderValue("Status");
        colStatus.setPreferredWidth(100);
        colStatus.setMinWidth(100);
        
        
        tcm.addColumn(colURL);
        tcm.addColumn(colStatus);
        
        
        return tcm;
    }
    /*! 
     *   Initialise the TableModel that will store the results from the
     *   search.  This is based on a Vector of Vectors.
     */
    public TableModel getTableModel() {
        dtm = new MyTableModel();
        return dtm;
    }
    /*!
     *  Initialise the JTableHeader
     */
    public JTableHeader getTableHeader() {
        // Depends on tcm, so getTableColumnModel must already have been called, as initComponents
        // does.
        th = new JTableHeader(tcm);
        return th;
    }
    
    private void setAllowedExtensions(){
        // For example, a preference of ".jpg, .png" gives the tokens ".jpg" and ".png". Entries
        // need the leading dot to match, because isURLPermitted compares text that starts at the
        // dot.
        StringTokenizer tokenizer = new StringTokenizer(PrefsConfig.getAllowedExtensions(), ",");
        vecAllowedExtensions = new Vector();
        while (tokenizer.hasMoreTokens()){
            vecAllowedExtensions.add (tokenizer.nextToken().trim());
        }
    }
    /**
     * Builds the window top to bottom in a vertical BoxLayout: logo header, URL row with buttons,
     * results table, progress bar, Update Cumulus button, message area and trial bar.
     */
    private void initComponents() {
        pnlHeader = new JPanel();
        lblLogo = new JLabel();
        pnlURL = new JPanel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();
        tfBaseURL = new JTextField();
        tfBaseURL.setText("http://vm-svn.example/");
        jPanel6 = new JPanel();
        btnStart = new JButton();
        btnStop = new JButton();
        btnHelp = new JButton();
        btnAbout = new JButton();
        spAssetsFound = new JScrollPane();
        tblURL = new JTable();
        jProgressBar1 = new JProgressBar();
        jPanel1 = new JPanel();
        btnCumulus = new JButton();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        txtMessages = new JTextArea();
        jPanel2 = new JPanel();
        pnlTrial = new JPanel();
        lblRegoStatus = new JLabel();
        btnLicence = new JButton();
        
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Nexora Web Asset Spyder");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        
        pnlHeader.setBackground(new Color(255, 255, 255));
        pnlHeader.setMaximumSize(new Dimension(32767, 64));
        
        lblLogo.setIcon(new ImageIcon(getClass().getResource("/au/com/jalmetra/ejap/Resources/assetspyder.png")));
        pnlHeader.add(lblLogo);
        
        getContentPane().add(pnlHeader);
        
        pnlURL.setLayout(new BoxLayout(pnlURL, BoxLayout.X_AXIS));
        
        pnlURL.setMaximumSize(new Dimension(Integer.MAX_VALUE, 80));
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.X_AXIS));
        
        jPanel4.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        jLabel2.setText("Base URL:");
        jPanel4.add(jLabel2);
        
        pnlURL.add(jPanel4);
        
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.X_AXIS));
        
        jPanel5.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        tfBaseURL.setText("http://");
        tfBaseURL.setMinimumSize(new Dimension(240, 19));
        tfBaseURL.setPreferredSize(new Dimension(240, 19));
        jPanel5.add(tfBaseURL);
        
        pnlURL.add(jPanel5);
        
        btnStart.setText("Go");
        btnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnStartActionPerformed(evt);
            }
        });
        
        jPanel6.add(btnStart);
        
        btnStop.setText("Stop");
        btnStop.setEnabled(false);
        btnStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnStopActionPerformed(evt);
            }
        });
        
        jPanel6.add(btnStop);
        
        btnHelp.setText("Help");
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });
        
        jPanel6.add(btnHelp);
        
        btnAbout.setText("About");
        btnAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAboutActionPerformed(evt);
            }
        });
        
        jPanel6.add(btnAbout);
        
        pnlURL.add(jPanel6);
        
        getContentPane().add(pnlURL);
        
        spAssetsFound.setBorder(new TitledBorder("Found Assets"));
        // Model, then column model, then header: the header needs the column model that
        // getTableColumnModel stores in tcm.
        tblURL.setModel(getTableModel());
        // Auto-resize is off so the fixed minimum widths hold and the table scrolls sideways
        // instead.
        tblURL.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblURL.setColumnModel(getTableColumnModel());
        tblURL.setTableHeader(getTableHeader());
        
        spAssetsFound.setViewportView(tblURL);
        
        getContentPane().add(spAssetsFound);
        
        getContentPane().add(jProgressBar1);
        
        jPanel1.setMaximumSize(new Dimension(32767, 33));
        jPanel1.setMinimumSize(new Dimension(400, 33));
        btnCumulus.setText("Update Cumulus");
        btnCumulus.setEnabled(false);
        btnCumulus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCumulusActionPerformed(evt);
            }
        });
        
        jPanel1.add(btnCumulus);
        
        getContentPane().add(jPanel1);
        
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.X_AXIS));
        
        jScrollPane2.setBorder(new TitledBorder("Messages"));
        txtMessages.setEditable(false);
        txtMessages.setRows(20);
        txtMessages.setText("Select \"About\" to view important information about this\nEJaP before proceeding.\n\nSelect \"Help\" for instructions on how to use this EJaP");
        jScrollPane2.setViewportView(txtMessages);
        
        jPanel3.add(jScrollPane2);
        
        getContentPane().add(jPanel3);
        
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.X_AXIS));
        
        jPanel2.setMaximumSize(new Dimension(32767, 20));
        jPanel2.setMinimumSize(new Dimension(10, 40));
        jPanel2.setPreferredSize(new Dimension(10, 40));
        pnlTrial.add(lblRegoStatus);
        
        btnLicence.setText("Activate");
        btnLicence.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLicenceActionPerformed(evt);
            }
        });
        
        pnlTrial.add(btnLicence);
        
        jPanel2.add(pnlTrial);
        
        getContentPane().add(jPanel2);
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 717x468 window; on a 1280x1024 screen x = (1280-717)/2 = 281 and y =
        // (1024-468)/2 = 278.
        setBounds((screenSize.width-717)/2, (screenSize.height-468)/2, 717, 468);
    }
    
    final void formWindowClosing(WindowEvent evt) {
        // A running walk is cancelled. The nag message is shown on every close, before
        // DISPOSE_ON_CLOSE disposes the window.
        if (backgroundThread != null) {
            spider.cancel();
        }
        JOptionPane.showMessageDialog(this, PrefsConfig.nagMsg);
    }
    
    private void btnLicenceActionPerformed(ActionEvent evt) {
        // After a serial is entered the trial display is refreshed, and the window is brought
        // forward again.
        registration.enterSerial();
        setRegoStatusLabel();
        this.toFront();
    }
    
    private void btnStopActionPerformed(ActionEvent evt) {
        // The flag is set after cancel, and the cancel message is passed to setStatus while the
        // flag is already true.
        spider.cancel();
        cancelPending = true;
        setStatus(PrefsConfig.MessageCancel);
    }
    
    private void btnHelpActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(this,
                "The Nexora Web Asset Spyder will walk the web following HREF links looking for files with the following extensions:\n\n  jpeg, jpg, tiff, gif, png, bmp\n\n" +
                "Usage:\n\n" +
                "IMPORTANT: Have a recent back up of your catalog so that you can easily recover from any inadvertent changes.\n\n" +
                "First enter the \"Base URL\". This should be a web folder that returns an HTML document.\nTo make sure the Spyder stays within your web site it will only follow links that begin with this Base URL.\n\n" +
                "Click Go and the Spyder will start at the document returned by the Base URL and follow HREF links as it encounters \nthem, recording the URLs of assets that have the expected file extensions.\n\n" +
                "When the Spyder has finished searching you can then catalog the assets found by clicking \"Update Cumulus\". You will then\n" +
                "see a report next to each asset found indicating whether it is adding a new record or updating an existing one.\n\n" +
                "Notes:\n" +
                "1) You must enable URL Support in your Cumulus preferences (in Asset Storage Modules) in order to catalog assets from\n" +
                "the web.\n\n" +
                "2) The Spyder will only locate assets that are referenced by HREF links. This means for example that images referenced\n" +
                "in IMG tags will be ignored.\n\n" +
                "3) Proxy servers are not supported in this version\n\n" +
                "Feedback about this EJaP is welcome by e-mail at free-software@nexora.example\n\n" +
                "Before reporting any bugs please try the latest version of this EJaP which can be found at:\n" +
                "  http://updates.nexora.example/free-software-updates\n\n" +
                "If this EJaP does not fit your requirements we can customise it to your needs - please contact us at contact@nexora.example for more information." ,
                "Help with " + eJap.getName(), JOptionPane.INFORMATION_MESSAGE);
    }
    
    private void btnAboutActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(this,
                "Nexora Web Asset Spyder v1.0 - Free Version\n\n" +
                "(c) 2005 Nexora Pty Ltd\n\n" +
                "Feedback about this EJaP is welcome by e-mail at\n" +
                "  free-software@nexora.example\n\n" +
                "Before reporting any bugs please try the latest version\n" +
                "of this EJaP which can be found at:\n" +
                "  http://updates.nexora.example/free-software-updates\n\n" +
                "Disclaimer\n" +
                "This free software is provided AS IS and no warranty is\n" +
                "expressed or implied, including fitness for use. By using\n" +
                "this software you take full responsibility for what happens\n" +
                "including unforeseen behaviour. We strongly advise you to\n" +
                "have a recent back up of your Cumulus catalog in case you\n" +
                "make unwanted changes that can only be reversed by restoring\n" +
                "from backup.\n\n" +
                "Cumulus is a trademark of Canto\n" +
                "Asset Spyder is a trademark of Nexora\n" +
                "Essentials is a trademark of Nexora",
                "About " + eJap.getName(), JOptionPane.INFORMATION_MESSAGE);
    }
    
    private void btnCumulusActionPerformed(ActionEvent evt) {
        // The button's caption doubles as the mode flag: while cataloging runs it reads "Stop",
        // and a click only raises cancelPending, which the loop checks before each row.
        if ("Stop".compareTo(btnCumulus.getText()) == 0){
            cancelPending = true;
        }
        else{
            SwingWorker worker = new SwingWorker() {
                public Object construct() {
                    jProgressBar1.setMinimum(0);
                    // The progress bar runs from 0 to the row count, advancing by one per row
                    // whether that row succeeded or failed.
                    jProgressBar1.setMaximum(Files.size());
                    btnCumulus.setText("Stop");
                    setStatus(PrefsConfig.MessageCumulusStart);
                    btnStart.setEnabled(false);
                    int count = Files.size();
                    // cancelPending is checked before each row, so a stop takes effect after the
                    // row in progress finishes.
                    for (int i=0; i<count && !cancelPending; i++) {
                        Vector v = (Vector)Files.get(i);
                        String url = (String)v.get(0);
                        try{
                            // Each URL is parsed again from the row; a malformed one throws and is
                            // recorded as "Error" like a cataloging failure.
                            catalogURL(new URL(url));
                        }
                        catch (Exception e){
                            lastCatalogMessage = "Error";
                            log.error(e);
                            setStatus("Error cataloging asset.  Ensure URL support is enabled in Asset Handling Set preferences.");
                        }
                        jProgressBar1.setValue(i+1);
                        // The status cell is written in place in the shared row vector, so the
                        // table shows it without rebuilding Files.
                        v.set(1, lastCatalogMessage);
                        Files.set(i, v);
                        RefreshTableData(Files);
                    }
                    // Clearing the flag here lets a later walk or cataloging run start without
                    // stale cancellation.
                    cancelPending = false;
                    setStatus(PrefsConfig.MessageCumulusEnd);
                    btnCumulus.setText("Update Cumulus");
                    btnStart.setEnabled(true);
                    return null;
                }
            };
            worker.start();
        }
    }
    
    /**
     * Empties Files in place rather than replacing it, so the table model keeps the same vector.
     */
    final void resetDisplay() {
        Files.clear();
        RefreshTableData(Files);
        txtMessages.setText("");
        
        if (!tblURL.isEnabled()) {
            tblURL.setEnabled(true);
            tblURL.setVisible(true);
        }
        btnStart.setEnabled(true);
    }
    
    private void btnStartActionPerformed(ActionEvent evt) {
        // note that we are also starting a new Thread to perform the actual web search
        SwingWorker worker = new SwingWorker() {
            // When a walk thread is already live, Go acts as a cancel instead of starting another
            // walk.
            public Object construct() {
                if (backgroundThread == null) {
                    resetDisplay();
                    btnStart.setEnabled(false);
                    btnStop.setEnabled(true);
                    jProgressBar1.setValue(0);
                    cancelPending = false;
                    btnCumulus.setEnabled(false);
                    try{
                        URL base = new URL(tfBaseURL.getText());
                        BaseURLPath = base.getProtocol() + "://" + base.getAuthority() + base.getPath();
                        // The base URL is first reported to spiderFoundURL itself, so a base URL
                        // with an allowed extension becomes the first row. Otherwise it is probed
                        // and its status reported.
                        spiderFoundURL(base, base);
                    }
                    catch (Exception e){
                        log.error(e);
                    }
                    // The thread is started even when parsing failed above; run() parses the field
                    // again and reports the error itself.
                    backgroundThread = new Thread(WebSpyderForm.this);
                    backgroundThread.start();
                } else {
                    spider.cancel();
                    cancelPending = true;
                }
                return null;
            }
        };
        worker.start();
    }
    /**
     * Only revalidates, repaints and retitles the border with the row count, e.g. "Found Assets =
     * 12". The rows come from Files being the model's own data.
     */
    public void RefreshTableData(Vector data){
        tblURL.revalidate();
        
        TitledBorder tb = (TitledBorder)spAssetsFound.getBorder();
        tb.setTitle("Found Assets = " + Files.size());
        spAssetsFound.setBorder(tb);
        
        spAssetsFound.repaint();
        
    }
    /**
     * Used to check if a specific URL exists in the list of URLs found currently..
     * @param URL the URL to check
     * @return true if it exists in the current collection, false otherwise
     */
    private boolean urlExists(String URL){
        // Linear, case-sensitive exact match on the URL cell, so "A.JPG" and "a.jpg" count as
        // different rows.
        int count = Files.size();
        for (int i=0; i < count; i++){
            Vector v = (Vector)Files.get(i);
            if (URL.compareTo((String) v.get(0)) == 0){
                return true;
            }
        }
        return false;
    }
    private void addURL(String foundURL){
        // Duplicates and URLs arriving after a cancel both take the else branch; setStatus drops
        // that message while a cancel is pending.
        if (!urlExists(foundURL) && !cancelPending){
            Vector v = new Vector();
            v.add(foundURL);
            v.add("");
            setStatus("Found asset " + foundURL);
            Files.add(v);
            RefreshTableData(Files);
        }
        else{
            setStatus("Ignoring " + foundURL + " as it already exists in Found URLs");
        }
    }
    public static void main(String args[]) {
    }
    
    // run method for background thread
    // sets up the walker and the URL's to search.
    public void run() {
        try {
            // A new Spider is built for each walk, and the base URL is parsed again from the text
            // field. A malformed URL ends the thread with a message, and Go is enabled again.
            spider = new Spider(this);
            spider.clear();
            base = new URL(tfBaseURL.getText());
            spider.BaseURL = base;
            spider.addURL(base);
            
            BaseURLPath = base.getProtocol() + "://" + base.getAuthority() + base.getPath();
            
            setStatus ("Looking in  " + base.toString());
            
            spider.begin();
            
            Runnable doLater = new Runnable() {
                public void run() {
                    // Button changes after the walk are queued onto the Swing event thread.
                    btnStart.setText("Go");
                    btnStart.setEnabled(true);
                }
            };
            SwingUtilities.invokeLater(doLater);
            // Clearing the field after begin returns lets the next Go start a new walk instead of
            // cancelling.
            backgroundThread = null;
        } catch (MalformedURLException e) {
            log.error(e);
            backgroundThread = null;
            btnStart.setEnabled(true);
            btnStop.setEnabled(false);
            setStatus("Invalid Base URL : " + e.getMessage());
        }
        
    }
    
    /**
     * This method will be triggered when the spider is complete
     */
    public void spiderComplete() {
        // After a user cancel the completion message is skipped; clearing the flag then reopens
        // setStatus and URL collection.
        if (!cancelPending){
            setStatus(PrefsConfig.MessageComplete);
        }
        cancelPending = false;
        // Update Cumulus is enabled only when at least one asset row was found.
        btnCumulus.setEnabled(Files.size() > 0);
        btnStart.setEnabled(true);
        btnStop.setEnabled(false);
        RefreshTableData(Files);
    }
    
    // e-mail addresses found by the spider are not collected
    public void spiderFoundEMail(String email) {
    }
    
    /*!
     * @param base This will be the base URL
     * @param url the URL just found
     */
    public boolean spiderFoundURL(URL base, URL url) {
        // Returns true for any URL under BaseURLPath, whether it was added as an asset or only
        // probed. It returns false for URLs outside that prefix and for every URL while a cancel
        // is pending.
        log.debug("spiderFoundURL " + url.toString());
        if (!cancelPending){
            base = this.base;
            if (url.toString().startsWith(BaseURLPath)) {
                if (isURLPermitted(url)){
                    addURL(url.toString());
                    return true;
                }
                else{
                    String msg = "";
                    try{
                        // In-scope URLs without an allowed extension are probed over HTTP only to
                        // write a status line. A non-HTTP URL fails the cast, and a missing
                        // content type fails the lower-case call; both are caught, leaving msg
                        // empty.
                        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK){
                            msg = "Ignoring " + url.toString() + " " + conn.getResponseMessage();
                        }
                        else{
                            if (conn.getContentType().toLowerCase().startsWith("text/html")){
                                msg = PrefsConfig.MessageStart + url.toString();
                            }
                            else{
                                msg = "Unsupported asset type " + url.toString();
                            }
                        }
                        conn.disconnect();
                    }
                    catch (Exception e){
                        log.error(e);
                    }
                    setStatus(msg);
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    private boolean isURLPermitted(URL url){
        int extentionpos = url.toString().lastIndexOf(".");
        if (extentionpos != -1){
            String Extension = url.toString().substring(extentionpos);
            int count = vecAllowedExtensions.size();
            for (int i=0; i < count; i++){
                String allowed = (String)vecAllowedExtensions.get(i);
                // Case-insensitive, so ".JPG" in a URL matches an allowed ".jpg".
                if (allowed.compareToIgnoreCase(Extension) == 0)
                    return true;
            }
            return false;
        }
        else{
            return false;
        }
    }
    final void setStatus(String msg) {
        // While a cancel is pending nothing is appended, not even the cancel message; messages are
        // only logged, and the cancel message just moves the caret to the end.
        if (cancelPending){
            if (PrefsConfig.MessageCancel.compareTo(msg) == 0)
                txtMessages.setCaretPosition(txtMessages.getText().length());
            log.debug("Stop Pending: " + msg);
        }
        else{
            txtMessages.append(msg + "\n");
            // Moving the caret to the end keeps the newest message scrolled into view.
            txtMessages.setCaretPosition(txtMessages.getText().length());
        }
    }
    
    public void spiderURLError(URL url) {
    }
    
    // Cataloging callbacks: report progress and remember the last result for the table
    public void assetAdded(String name, int recID) {
        setStatus("Cataloging : Asset Added " + name + " : " + recID);
        lastCatalogMessage = "Added";
    }
    
    public void assetFailed(String name, String reason) {
        setStatus("Cataloging : Asset Failed " + name + " : " + reason);
        lastCatalogMessage = "Failed";
    }
    
    public void assetIgnored(String name) {
        setStatus("Cataloging : Asset Ignored " + name);
        lastCatalogMessage = "Ignored";
    }
    
    public void assetUpdated(String name, int recID) {
        setStatus("Cataloging : Asset Updated " + name);
        lastCatalogMessage = "Updated";
    }
    /**
     * Fixed head of the asset reference XML; catalogURL places the escaped URL string element
     * between this and the trailer.
     */
    private static String assetRefHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE ASSET_REFERENCE><ns:ASSET_REFERENCE xmlns:ns=\"http://www.canto.com/ns/AssetReference/1.0\"\n" +
            "   xmlns:ns1=\"http://www.canto.com/XML/ns/Package/1.0\">\n" +
            "\t<ns1:list>\n" +
            "\t\t<ns1:record>\n" +
            "\t\t\t<ns1:guid ns1:key=\"ClID\">{117F9D51-F36C-11D3-9ADC-0080AD783086}</ns1:guid>\n" +
            "\t\t\t<ns1:int32 ns1:key=\"Levl\">0</ns1:int32>\n" +
            "\t\t\t<ns1:record ns1:stored_as=\"binary\" ns1:byte_order=\"motorola\" ns1:key=\"Data\">\n";
    private String assetPathBegin = "<ns1:string ns1:key=\"%124Vx\">", assetPathEnd = "</ns1:string>";
    private String assetSizeBegin = "<ns1:int32 ns1:key=\"%124Vz\">", assetSizeEnd = "</ns1:int32>";
    private static String assetRefTrailer = "\t\t\t</ns1:record>\n" +
            "\t\t</ns1:record>\n" +
            "\t</ns1:list>\n" +
            "</ns:ASSET_REFERENCE>";
    
    
    final void catalogURL(URL url) throws Exception {
        log.debug("Catalog URL : " + url.toString());
        // the URL is escaped so characters such as '&' keep the asset reference well-formed
        String escapedURL = url.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // The reference text is assembled as header, escaped URL string element, trailer;
        // assetSizeBegin and assetSizeEnd do not take part.
        String assetRefXML = assetRefHeader + assetPathBegin + escapedURL + assetPathEnd + assetRefTrailer;
        // Assets always go into the first catalog of the current record collection's multi-catalog
        // collection.
        CatalogCollection catacollection = Application.getInstance().getCurrentRecordCollection().getMultiCatalogCollection().getCatalogCollection(0);
        log.debug("Before creating Asset Reference");
        AssetReference assref = new AssetReference(catacollection.getCumulusSession(), assetRefXML);
        log.debug("After creating Asset Reference");
        log.debug(assref.getAsXML());
        log.debug("Before getting asset from Asset Reference");
        Asset asset = assref.getAsset();
        log.debug("After getting asset from Asset Reference");
        log.debug("Before creating Asset Reference");
        // The form is registered as listener before catalogAsset, so that call's added, updated,
        // ignored or failed callbacks reach lastCatalogMessage.
        catacollection.addCatalogingEventListener(this);
        log.debug("Before catalog URL");
        catacollection.catalogAsset(asset);
        log.debug("After catalog URL");
    }
    private JButton btnAbout;
    
    JButton btnCumulus;
    
    private JButton btnHelp;
    
    private JButton btnLicence;
    
    JButton btnStart;
    
    JButton btnStop;
    
    private JLabel jLabel2;
    
    private JPanel jPanel1;
    
    private JPanel jPanel2;
    
    private JPanel jPanel3;
    
    private JPanel jPanel4;
    
    private JPanel jPanel5;
    
    private JPanel jPanel6;
    
    JProgressBar jProgressBar1;
    
    private JScrollPane jScrollPane2;
    
    private JLabel lblLogo;
    
    private JLabel lblRegoStatus;
    
    private JPanel pnlHeader;
    
    private JPanel pnlTrial;
    
    private JPanel pnlURL;
    
    private JScrollPane spAssetsFound;
    
    private JTable tblURL;
    
    JTextField tfBaseURL;
    
    private JTextArea txtMessages;
    
    /**
     * Created in the constructor and read by setRegoStatusLabel and the Activate button; null
     * until then.
     */
    private RegoForm registration = null;
    /**
     * Column model built by getTableColumnModel; getTableHeader reads it, so it is set first.
     */
    private TableColumnModel tcm;
    private JTableHeader th;
}
