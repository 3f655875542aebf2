/*
 * Stand-in for the ad network's SDK, which can't be had here. With no network it serves no image:
 * every response is an empty text ad, so the game shows its in-house ad, and no ad is ever shown
 * by the network itself.
 */
package unnamed;

public final class AdResponse {
	private AdListener listener;
	public boolean adShown = false;

	public AdResponse(AdListener listener) {
		this.listener = listener;
	}

	public void load() {
		listener.onResponse(this);
	}

	public String getType() {
		return "text";
	}

	public Object getContent() {
		return "";
	}

	public void showAd() {
	}
}
