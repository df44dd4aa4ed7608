/*
 * A MIDlet that shows a start ad through VservManager and then opens a URL and exits, showing an
 * end ad on exit. The static flag VservManager.startMainApp picks the path in startApp. When it is
 * false, a start-ad configuration is built and passed to showAtStart. When it is true,
 * startMainApp opens the URL through platformRequest and then calls exitMIDlet, which builds an
 * end-ad configuration and calls showAtEnd. Two static flags stop each ad call from running more
 * than once.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet{
	public String url;
    static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning;
	static boolean isEndInstanceRunning;
	public void startMainApp ()
	{
		try {
			// When constructorMainApp found no URL_OPEN property, or it was empty, the fixed
			// portal address is used.
			if(url ==null || url.equals("")){
				url = "http://mobile-portal.example";
			}
			platformRequest(url);
			exitMIDlet();
		 	}catch(Exception e) {
			System.out.println("error opening url...."+e);
			// Exiting on failure too means the end-ad path runs whether or not the URL opened.
			exitMIDlet();
		 	}
	}		
	
	
	public void pauseMainApp ()
	{		
	}		
	
	
	public void destroyApp (boolean unconditional)
	{		
	}		
	
	
	public void exitMIDlet ()
	{	 	
		destroyApp (true);
        vservMidlet = this;
        // Only the first exit call builds the configuration and shows the end ad; later calls
        // return after destroyApp.
        if(isEndInstanceRunning){
        	return;
        }
        isEndInstanceRunning=true;
        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "Your_Zone_Id");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");
        new VservManager(vservMidlet, configHashTable).showAtEnd();
	}	
	
	
	public void pauseApp ()
	{	
		// Pauses are ignored until VservManager has set startMainApp.
		if(!VservManager.startMainApp)
			return;
		
		pauseMainApp ();
	}		
	
	
	public void constructorMainApp ()
	{		
		// getAppProperty returns null when URL_OPEN is absent.
		url = getAppProperty("URL_OPEN");
	}		
	
	
	protected void startApp (){
		if(VservManager.startMainApp) {
			startMainApp ();
		}else {
	        // Keeps a repeated startApp call, such as one after a pause, from requesting the start
	        // ad again while the flag is still false.
	        if(isStartInstanceRunning){
	        	return;
	        }
	        isStartInstanceRunning=true;
	        configHashTable = new Hashtable();
	        configHashTable.put("staticAdOnlyOnFailure", "false");
	        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
	        configHashTable.put("zoneId", "Your_Zone_Id");
	        configHashTable.put("viewMandatory", "true");
	        configHashTable.put("staticAdPosition", "0");
	        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	        configHashTable.put("showAds", "true");
	        new VservManager(this, configHashTable).showAtStart();
		}
	}
}
