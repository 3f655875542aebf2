/*
 * Stand-in for the ad network's SDK, which can't be had here: the listener that an ad response
 * answers.
 */
package unnamed;

public interface AdListener {
	void onResponse(Object response);
}
