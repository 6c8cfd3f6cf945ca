/*
 * Plays the host's part: does what Cumulus does to start the plug-in, through the Cumulus
 * stand-in in stubs/. See README.
 */
package au.com.jalmetra.ejap.example;

import au.com.jalmetra.ejap.WebAssetSpyder.WebAssetSpyderEJaP;

import com.canto.cumulus.CatalogCollection;
import com.canto.cumulus.Cumulus;
import com.canto.cumulus.ejp.EJPContext;
import com.canto.cumulus.ui.Application;

/**
 * Loads the EJaP, opens a catalog and chooses Essentials > "Web Asset Spyder ..".
 */
public class CumulusHost {

    public static void main(String[] args) throws Exception {
        WebAssetSpyderEJaP ejap = new WebAssetSpyderEJaP();
        ejap.initialize(new EJPContext());

        Cumulus.CumulusStart();
        CatalogCollection catalog = Cumulus.newSession()
            .connectToServer(true, "localhost", "cumulus", "")
            .getServerCatalogs().getServerCatalog("Sample Catalog").open();
        Application.getInstance().openCatalog(catalog);

        Application.getInstance().getMenuBar().getMenu("Essentials")
            .getMenuItem("Web Asset Spyder ..").choose();
    }
}
