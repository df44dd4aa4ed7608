// Stand-in for the ad SDK's manager: shows no ads, only hands over to the MIDlet as the SDK does.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public static boolean startMainApp;
	private GameMidlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = (GameMidlet) midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		midlet.constructorMainApp();
		midlet.startApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
