/*
 * Stand-in for the ad network's SDK, which can't be had here. The real request registers the
 * application id with the network; with no network it only keeps what it was given.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdRequest {
	MIDlet midlet;
	Hashtable properties;

	public AdRequest(MIDlet midlet, Hashtable properties) {
		this.midlet = midlet;
		this.properties = properties;
	}
}
