/*
 * Callbacks through which CumulusProcess reports catalog records, errors, status and completion.
 */
package au.com.jalmetra.ejap.WebAssetSpyder;

import java.util.Date;

interface ICumulusReportable {
	public boolean cumulusFoundRecord(Integer RecordID,String URL,Date lastmodified);
	public void cumulusError(Exception er);
	public void cumulusStatus(String message);
	public void cumulusComplete();
}
