/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A Cumulus server. Its catalogs live in memory for the whole JVM, so they outlive sessions and
 * CumulusStop; a catalog is created empty when its name is first opened.
 */
public class Server {

    /** host name to (catalog name to Vector of Record) */
    private static Hashtable hosts = new Hashtable();

    private CumulusSession session;

    private Hashtable catalogs;

    Server(CumulusSession session, String host) {
        this.session = session;
        synchronized (hosts) {
            catalogs = (Hashtable) hosts.get(host);
            if (catalogs == null) {
                catalogs = new Hashtable();
                hosts.put(host, catalogs);
            }
        }
    }

    public CumulusSession getCumulusSession() {
        return session;
    }

    public Catalogs getServerCatalogs() {
        return new Catalogs();
    }

    /** The server's catalogs. */
    public class Catalogs {

        public Catalog getServerCatalog(String name) {
            synchronized (catalogs) {
                Vector records = (Vector) catalogs.get(name);
                if (records == null) {
                    records = new Vector();
                    catalogs.put(name, records);
                }
                return new Catalog(records);
            }
        }
    }

    /** One catalog of the server, not yet opened. */
    public class Catalog {

        private Vector records;

        Catalog(Vector records) {
            this.records = records;
        }

        public CatalogCollection open() {
            return new CatalogCollection(session, records);
        }
    }
}
