package au.com.jalmetra.ejap.WebAssetSpyder;

import java.net.URL;

/**
 * Implemented by SubConsole. There, spiderFoundURL always returns true and spiderComplete starts
 * cataloging the collected URLs.
 */
interface ISpiderReportable{
    /**
     * Report that a URL was found.
     */
    public boolean spiderFoundURL(URL base, URL url);

    /**
     * Report that an error occured finding the specified
     * URL.
     */
    public void spiderURLError(URL url);

    /**
     * Report that an email address was found.
     */
    public void spiderFoundEMail(String email);  

    /**
     * Spidering is complete.
     */
    public void spiderComplete();
}
