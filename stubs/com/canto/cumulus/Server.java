/*
 * Stand-in for Cumulus Java Classes, which are not to be had here: see README.
 */
package com.canto.cumulus;

import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A Cumulus server. Its catalogs outlive sessions and CumulusStop, and they last between runs:
 * each catalog's records are kept in java.util.prefs, in a node for each host and catalog, and
 * read when the catalog is first opened in a run. A catalog is created empty when its name is
 * first opened.
 */
public class Server {

    /** host name to (catalog name to Vector of Record) */
    private static Hashtable hosts = new Hashtable();

    private static Preferences stored = Preferences.userRoot().node("com/canto/cumulus/catalogs");

    private CumulusSession session;

    private String host;

    private Hashtable catalogs;

    Server(CumulusSession session, String host) {
        this.session = session;
        this.host = host;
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

        public Catalog getServerCatalog(String name) throws CumulusException {
            Preferences node = stored.node(host).node(name);
            synchronized (catalogs) {
                Vector records = (Vector) catalogs.get(name);
                if (records == null) {
                    records = read(node);
                    catalogs.put(name, records);
                }
                return new Catalog(records, node);
            }
        }

        /** The catalog's stored records, in the order of their IDs. */
        private Vector read(Preferences node) throws CumulusException {
            try {
                String[] keys = node.keys();
                TreeMap byId = new TreeMap();
                for (int i = 0; i < keys.length; i++) {
                    Record record = Record.read(session, node, keys[i]);
                    byId.put(new Integer(record.getID()), record);
                }
                return new Vector(byId.values());
            } catch (BackingStoreException e) {
                throw new CumulusException("The catalog could not be read: " + e.getMessage());
            }
        }
    }

    /** One catalog of the server, not yet opened. */
    public class Catalog {

        private Vector records;

        private Preferences node;

        Catalog(Vector records, Preferences node) {
            this.records = records;
            this.node = node;
        }

        public CatalogCollection open() {
            return new CatalogCollection(session, records, node);
        }
    }
}
