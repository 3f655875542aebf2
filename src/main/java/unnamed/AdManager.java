/*
 * Fetches an ad for a MIDlet: the constructor sends an AdRequest with a shortened app id, starts
 * an AdResponse load that calls back onResponse, and polls every 100 ms with a PollTask. An image
 * response is kept in the static adImage for the game canvas to draw.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdManager implements AdListener
{
	private Timer timer;
	private MIDlet midlet;
	private AdResponse loader;
	private String appId = "";
	public static Image adImage;

	public AdManager (MIDlet midlet, int adType, String id, int refreshRate)
	{
		this.midlet = midlet;
		// Reads indices 0, 3, ..., 21, so id needs at least 22 characters or charAt throws.
		this.appId = sampleChars(id, 8, 3);
		Hashtable adProperties = new Hashtable();
		adProperties.put("appId", this.appId);
		new AdRequest(this.midlet, adProperties);
		loader = new AdResponse(this);
		loader.load();

		if (timer == null)
		{
			this.timer = new Timer();
			this.timer.schedule(new PollTask(this), 100L, 100L);
		}
	}

	// Builds a string of count characters, taking every n-th character of the original.
	private static String sampleChars(String original, int count, int n)
	{
		String sampledString = "";
		for (int i = 0; i < n * count; i += n)
		{
			sampledString += original.charAt(i);
		}
		return sampledString;
	}

	public final void onResponse(Object response)
	{
		if (((AdResponse)response).getType().equals("image"))
		{
			// Static, so the canvas always sees the latest image; paint uses an in-house ad while
			// this is null.
			adImage = (Image)((AdResponse)response).getContent();
		}
		else
		{
			if (((AdResponse)response).getType().equals("text"))
			{
				((AdResponse)response).getContent();
			}
		}
	}

	public final void reload() 
	{
		loader = new AdResponse(this);
		loader.load();
	}

	public final void openUrl(String url) 
	{
		// Until the loader reports adShown, a non-empty url goes to platformRequest and a missing
		// connection is ignored; after that the loader shows its ad instead.
		if (!this.loader.adShown)
		{
			try 
			{
				if (!"".equals(url))
				{
					this.midlet.platformRequest(url);
				}
			} 
			catch (ConnectionNotFoundException ex) {}
			return;
		}
		this.loader.showAd();
	}
}
