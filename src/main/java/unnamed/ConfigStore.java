/*
 * Keeps string settings in one record store as records of the form #key#value. Each call opens the
 * store, scans every record and closes it again, and failures return the exception message rather
 * than throwing.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ConfigStore {
	private static RecordStore store;

	private ConfigStore() {
	}

	public static String getValue(String p) {
		// Stays "0" when no record contains the key; if several records match, the last one
		// scanned wins.
		String r = "0";
		try {
			store = RecordStore.openRecordStore("BloglinesConfiguration", true);
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String s = "#" + p + "#";
				String s2 = new String(store.getRecord(i));
				if (s2.indexOf(s) >= 0) {
					// The value is everything after the marker, e.g. record "#x#1" read with key x
					// gives "1".
					r = s2.substring(s2.indexOf(s) + s.length());
				}
			}
			store.closeRecordStore();
			return r;
		} catch (RecordStoreException ex) {
			closeAfterError();
			return ex.getMessage();
		}
	}

	public static String setValue(String p, String q) {
		String r = "";
		try {
			store = RecordStore.openRecordStore("BloglinesConfiguration", true);
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String s = "#" + p + "#";
				String s2 = new String(store.getRecord(i));
				if (s2.indexOf(s) >= 0) {
					r = "#" + p + "#" + q;
					store.setRecord(i, r.getBytes(), 0, r.getBytes().length);
				}
			}
			store.closeRecordStore();
			// r is set only on a match, so it is still the initial empty string exactly when the
			// key is new and must be added.
			if (r == "") {
				return addValue(p, q);
			}
			return "";
		} catch (RecordStoreException ex) {
			closeAfterError();
			return ex.getMessage();
		}
	}

	private static String addValue(String p, String q) {
		try {
			store = RecordStore.openRecordStore("BloglinesConfiguration", true);
			String s2 = "#" + p + "#" + q;
			store.addRecord(s2.getBytes(), 0, s2.getBytes().length);
			store.closeRecordStore();
			return "";
		} catch (RecordStoreException ex) {
			closeAfterError();
			return ex.getMessage();
		}
	}

	/**
	 * Closes the store that a failed read or write left open; if the open itself failed, there
	 * is nothing to close and the exception is ignored.
	 */
	private static void closeAfterError() {
		try {
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

}
