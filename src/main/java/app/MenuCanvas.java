/*
 * Runs a six-slot note game, a settings panel and a full-screen "Tap To Continue" screen on one
 * canvas, switching among them through currentScreen. start sizes the ad strips, places the slots
 * and deals the first sequence, and showScreen rebuilds the midlet's button menu for the chosen
 * screen. paint draws whichever screen is current and also moves to the next level once a result
 * is dismissed. Touch handlers score slot taps against shuffledSlots and fire menu actions on
 * release, raising pendingEvent and resultState, which paint and the next press consume in turn.
 * showNotify and hideNotify start and stop a 100 ms timer and the sound players, and onTick
 * refreshes ad banners and forces a repaint.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdXDController;

/**
 * Holds all game and menu state; start must run before the first paint, since it assigns the slot
 * images, slot positions, the first sequence and currentScreen.
 */
public final class MenuCanvas extends Canvas
{
	private StartMidlet midlet;

	/**
	 * Copied from SplashCanvas in the constructor; paint compares these with getWidth and
	 * getHeight to decide whether to draw the normal screens at all.
	 */
	protected int screenWidth = 0;	//screen width given by the device
	private int screenHeight = 0;	//screen height by the device

	/**
	 * Number of buttons showScreen registers: 2 on the play screen, and 5 to 7 on settings
	 * depending on freeAppsShown and removeAdsShown.
	 */
	private int menuCount;
	private Random random;	// random generator for shuffling slots

	private Font font;	// variable for the font for text on screen
	private Image selectedSlot;
	private Image emptySlot;

	/**
	 * Newest key first; resetLevel inserts one key per level and never removes any.
	 */
	private Vector history; // earlier shuffled sequences

	/**
	 * After resetLevel it holds a permutation of 1..slotCount; entry k is the 1-based slot number
	 * the player must tap at step k.
	 */
	private int[] shuffledSlots;// temporarily store shuffled slots
	private String shuffleKey;// string form of shuffledSlots used for comparison
	private String[] historyEntries;// string forms of the history entries

	private boolean[] slotRevealed; // to check if slot has been revealed
	
	/**
	 * Parallel per-button arrays indexed by button position; showScreen fills indices
	 * 0..menuCount-1 and hands each index to addButton.
	 */
	private Image[] altIcons;
	private Image[] icons;
	private Image[] overlays;
	private String[] labels;

	private int[] labelX;
	private int[] labelY;

	/**
	 * Both strips are capped at screenHeight/12 in start and stay 0 when ads are disabled; button
	 * rows and ad hit tests are placed using them.
	 */
	private int bottomAdHeight = 0;	//height of bottom advertisement
	private int topAdHeight = 0;	//height of top advertisement

	/**
	 * -1 means no tap yet in the current level; each scored tap advances it by one, so it indexes
	 * shuffledSlots.
	 */
	private int stepIndex = -1; //index of the current step in the sequence

	private int slotCount = 6; //count for slots
	private int[] slotX;
	private int firstSlotX = 0;
	private int slotSpacing = 0;
	private int slotHalfWidth = 0;
	/**
	 * currentScreen is only assigned from this array and compared with ==, so a screen name must
	 * always be read from here, never rebuilt as a new string.
	 */
	protected String[] screenNames = {"play_Screen", "setting_Screen", "fullAd_Screen"};
	protected String currentScreen;
	/**
	 * One of "Null", "Level Complete" or "Level Failed"; the literals are compared with ==, which
	 * works because Java interns identical string literals.
	 */
	protected String pendingEvent = "Null";	// set that event occurs
	protected int frameDelay = 30;	// delay value, lowered as levels are completed
	/**
	 * Set to 0 when a result is raised, which makes paint show the result image; the next press
	 * sets -1 and paint then starts the next level.
	 */
	protected int resultState = -1; //state of the game level

	protected int tick = -1;	//incremented on every second advanceTick call
	/**
	 * paint shows the sample sequence only while tick is below this; with 1, tick values -1 and 0
	 * qualify.
	 */
	protected int tickLimit = 1;	//limit for tick
	protected int frameCount = 0;
	protected boolean tickRunning = false;
	/**
	 * pointerPressed clears it when a result is raised and sets it for new rounds; paint shows the
	 * sample sequence only while it is true.
	 */
	private boolean skipTick = true;	//skips every other tick increment
	/**
	 * When true, tapping a slot just plays its note; when false, taps are scored against
	 * shuffledSlots and the sample sequence is shown.
	 */
	protected boolean musicOn = true;
	/**
	 * Set to 1 by the About, Free Apps, Exit and Remove Ads actions, so start opens the settings
	 * screen the next time it runs.
	 */
	private int pendingMenu = 0;	//screen index shown on start
	protected int continueCount = 0;
	/**
	 * First note of the sequence minus one, recorded on scored taps; passed to playGuitar on
	 * completion and released when the next level begins.
	 */
	private int completionSoundSlot = -1;
	/**
	 * Completed levels since frameDelay was last lowered.
	 */
	private int levelCounter = 0;
	private int padding = 10;
	
	/**
	 * Set when a full ad is requested; showNotify then switches to the full ad screen once and
	 * clears it, and banner taps clear it too.
	 */
	private boolean adPending = false;
	private boolean soundMuted = false;
	private boolean freeAppsShown = false;
	private boolean removeAdsShown = false;
	/**
	 * Counts onTick calls toward the ad refresh interval.
	 */
	private int repaintCounter = 0;
	/**
	 * Static, so shared by every instance; onTick passes it to refreshBanners.
	 */
	private static boolean paused = false;
	private Timer timer;
  
	/** Creates a new instance of MenuCanvas */
	public MenuCanvas(StartMidlet _midlet) {
		// Only copies the screen size and font and allocates arrays; images, slot positions and
		// the first screen are set later by start.
		midlet = _midlet;
		setFullScreenMode(true);
		screenWidth = SplashCanvas.screenWidth;
		screenHeight = SplashCanvas.screenHeight;				
		font = _midlet.splashCanvas.secondaryFont;
		
		// resetLevel and paint hard-code six slot entries, so slotCount and these sizes must stay
		// at 6 together.
		slotRevealed = new boolean[slotCount];
		slotX = new int[slotCount];
		random = new Random();

		history = new Vector();
		
		shuffledSlots = new int[slotCount];
		// Ten entries leave room for the seven buttons the settings screen can use.
		labels = new String[10];
		labelX = new int[10];
		labelY = new int[10];
		icons = new Image[10];
		altIcons = new Image[10];	
		overlays = new Image[10];
	}
	
	/**
	 * Reads the ad settings, places the slots, deals the first sequence and opens the screen in
	 * pendingMenu, then hands the display to the midlet's gameCanvas.
	 */
	public final void start() {

		if(AdXDController.isEnabled())
		{
			// Each strip is capped at one twelfth of the screen height; on a 320 px screen the cap
			// is 26 (integer division), so a 40 px banner gets 26.
			if (AdXDController.getTopBannerHeight() > screenHeight/12) {
				topAdHeight = screenHeight/12;
			} else {
				topAdHeight = AdXDController.getTopBannerHeight();
			}
		
			if (AdXDController.getBottomBannerHeight() > screenHeight/12) {
				bottomAdHeight = screenHeight/12;
			} else {
				bottomAdHeight = AdXDController.getBottomBannerHeight();
			}
		}
		else
		{
			topAdHeight = 0;
			bottomAdHeight = 0;
		}

		// Remove Ads is offered only while ads are enabled; Free Apps depends only on its own flag
		// in both branches.
		if(AdXDController.isEnabled())
		{	
			if(AdXDController.isRemoveAdsEnabled())
			{removeAdsShown = true;}
			else
			{removeAdsShown = false;}
			
			if(AdXDController.isFreeAppsEnabled())
			{freeAppsShown = true;}
			else
			{freeAppsShown = false;}
		}
		else
		{
			if(AdXDController.isFreeAppsEnabled())
			{freeAppsShown = true;}
			else
			{freeAppsShown = false;}
			removeAdsShown = false;
		}

		selectedSlot = midlet.images.selectedSlotImage;
		emptySlot = midlet.images.emptySlotImage;
		
		// Slot centres 90 + 38*i give 90, 128, 166, 204, 242 and 280, fixed pixel positions
		// whatever the screen width.
		firstSlotX = 90;

		slotSpacing = 38; 	// x distance between slots

		slotHalfWidth = 19; 	// half width of a slot's touch area

		for(int i = 0; i < slotCount; i++)
			slotX[i] = firstSlotX + slotSpacing * i;

		resetLevel();
		showScreen(pendingMenu);
		midlet.display.setCurrent(midlet.gameCanvas);
		
	}

	/**
	 * Rebuilds the midlet's button menu for screen index s. For the full ad screen (index 2)
	 * neither menuCount nor the arrays change, so the previous screen's buttons are registered
	 * again, while paint and pointerPressed skip buttons on that screen.
	 */
	private void showScreen(int s) {
		midlet.buttonMenu.clearButtons();
		currentScreen = screenNames[s];
		if(currentScreen.equals(screenNames[0])) {	// true if current screen is play_Screen
			menuCount = 2;
		}
		else if(currentScreen.equals(screenNames[1])) {
			if(freeAppsShown && removeAdsShown)
			{ 
		    	menuCount = 7;
			}
			else if(freeAppsShown && !removeAdsShown)
			{ 
				menuCount = 6;
			}
			else
			{
				menuCount = 5;
			}
		}

		if(currentScreen == screenNames[0]) {
			icons[0] = midlet.images.settingSelectedImage;
			altIcons[0] = midlet.images.settingImage;

			// icons and altIcons swap with musicOn, so the Music button's images flip each time
			// the screen is rebuilt after a toggle.
			if(musicOn) {
				altIcons[1] = midlet.images.soundSelectedImage;
				icons[1] = midlet.images.soundImage;
			}
			else {
				icons[1] = midlet.images.soundSelectedImage;
				altIcons[1] = midlet.images.soundImage;
			}
			
			overlays[1] = overlays[0] = null;

			labels[0] = "Setting";
			labels[1] = "Music";
		

			// Setting sits in the bottom-left corner and Music in the bottom-right, both sized by
			// icons[0] and lifted above the bottom ad strip.
			labelX[0] = icons[0].getWidth()/2;
			labelX[1] = screenWidth - icons[0].getWidth()/2;


			labelY[0] = labelY[1] = screenHeight - (icons[0].getHeight()/2 + bottomAdHeight);

		}
		else if(currentScreen == screenNames[1]) {
			if(freeAppsShown && removeAdsShown)
			{ 
			    icons[0] = midlet.images.backSelectedImage;
			    altIcons[0] = midlet.images.backImage;

			    if(musicOn) {
				    altIcons[1] = midlet.images.soundSelectedImage;
				    icons[1] = midlet.images.soundImage;
			    }
			    else {
				    icons[1] = midlet.images.soundSelectedImage;
				    altIcons[1] = midlet.images.soundImage;
			    }

			    // While muted the Sound button shows soundOnImage, otherwise soundOffImage; both
			    // image slots get the same picture.
			    if(soundMuted)
				    icons[2] = altIcons[2] = midlet.images.soundOnImage;
			    else
				    icons[2] = altIcons[2] = midlet.images.soundOffImage;

			    icons[3] = altIcons[3] = midlet.images.aboutImage;

			    icons[4] = altIcons[4] = midlet.images.exitImage;
			    
			    icons[5] = altIcons[5] = midlet.images.freeAppsImage;
			    
			    icons[6] = altIcons[6] = midlet.images.removeAdsImage;

			    overlays[1] = overlays[0] = null;
			    // List items get the selectOptionsImage overlay; the two corner buttons get none.
			    overlays[2] = overlays[3] = overlays[4] = overlays[5] = overlays[6] = midlet.images.selectOptionsImage;

			    labels[0] = "Main Menu";
			    labels[1] = "Music";
			    labels[2] = "Sound";
			    labels[3] = "About";
			    labels[4] = "Exit";
			    labels[5] = "Free Apps";
			    labels[6] = "Remove Ads";

			    labelX[0] = icons[0].getWidth()/2;
			    labelX[1] = screenWidth - icons[0].getWidth()/2;
			    // List items are left-aligned: the panel's left edge (centre minus half the
			    // bgImage width) plus 2*padding, plus half the icon width to reach the button
			    // centre.
			    labelX[2] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(2*padding)+(icons[2].getWidth()/2);
			    labelX[3] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[3].getWidth()/2);
			    labelX[4] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[4].getWidth()/2);
			    labelX[5] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[5].getWidth()/2);
			    labelX[6] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[6].getWidth()/2);
    			    
			    labelY[0] = labelY[1] = screenHeight - (icons[0].getHeight()/2 + bottomAdHeight);
			    // About is the first row: panel top plus 4*padding plus half the title and line
			    // heights plus its own half height. Each next centre adds padding and the two half
			    // heights, leaving a 10 px gap; with 40 px icons, Sound sits 50 px below About.
			    labelY[3] = (screenHeight/2)-(midlet.images.bgImage.getHeight()/2)+(3*padding)+padding+(midlet.images.optionsImage.getHeight()/2)+(midlet.images.lineImage.getHeight()/2)+(icons[3].getHeight()/2);
			    labelY[2] = labelY[3]+padding+(icons[3].getHeight()/2)+(icons[2].getHeight()/2);
			    // Row order here is About, Sound, Remove Ads, Free Apps, Exit.
			    labelY[6] = labelY[2]+padding+(icons[2].getHeight()/2)+(icons[6].getHeight()/2);
			    labelY[5] = labelY[6]+padding+(icons[6].getHeight()/2)+(icons[5].getHeight()/2);
			    labelY[4] = labelY[5]+padding+(icons[5].getHeight()/2)+(icons[4].getHeight()/2);
			}
			else if(freeAppsShown && !removeAdsShown)
			{ 
				icons[0] = midlet.images.backSelectedImage;
				altIcons[0] = midlet.images.backImage;

			        if(musicOn) {
				    altIcons[1] = midlet.images.soundSelectedImage;
				    icons[1] = midlet.images.soundImage;
				}
				else {
				    icons[1] = midlet.images.soundSelectedImage;
				    altIcons[1] = midlet.images.soundImage;
				}

				if(soundMuted)
				    icons[2] = altIcons[2] = midlet.images.soundOnImage;
				else
				    icons[2] = altIcons[2] = midlet.images.soundOffImage;

				icons[3] = altIcons[3] = midlet.images.aboutImage;

				icons[4] = altIcons[4] = midlet.images.exitImage;
				    
				icons[5] = altIcons[5] = midlet.images.freeAppsImage;
				    
				overlays[1] = overlays[0] = null;
				overlays[2] = overlays[3] = overlays[4] = overlays[5] = midlet.images.selectOptionsImage;
			    
				labels[0] = "Main Menu";
				labels[1] = "Music";
				labels[2] = "Sound";
				labels[3] = "About";
				labels[4] = "Exit";
				labels[5] = "Free Apps";

				labelX[0] = icons[0].getWidth()/2;
				labelX[1] = screenWidth - icons[0].getWidth()/2;
				labelX[2] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(2*padding)+(icons[2].getWidth()/2);
				labelX[3] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[3].getWidth()/2);
				labelX[4] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[4].getWidth()/2);
				labelX[5] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[5].getWidth()/2);
    				    
				labelY[0] = labelY[1] = screenHeight - (icons[0].getHeight()/2 + bottomAdHeight);
    				    
				labelY[3] = (screenHeight/2)-(midlet.images.bgImage.getHeight()/2)+(3*padding)+padding+(midlet.images.optionsImage.getHeight()/2)+(midlet.images.lineImage.getHeight()/2)+(icons[3].getHeight()/2);
				labelY[2] = labelY[3]+padding+(icons[3].getHeight()/2)+(icons[2].getHeight()/2);
    				    
				// Without Remove Ads, Free Apps follows Sound directly and Exit stays last.
				labelY[5] = labelY[2]+padding+(icons[2].getHeight()/2)+(icons[5].getHeight()/2);
				labelY[4] = labelY[5]+padding+(icons[5].getHeight()/2)+(icons[4].getHeight()/2);
			}
			else
			{
				icons[0] = midlet.images.backSelectedImage;
				altIcons[0] = midlet.images.backImage;
	
				if(musicOn) {
					altIcons[1] = midlet.images.soundSelectedImage;
					icons[1] = midlet.images.soundImage;
				}
				else {
					icons[1] = midlet.images.soundSelectedImage;
					altIcons[1] = midlet.images.soundImage;
				}

				if(soundMuted)
					icons[2] = altIcons[2] = midlet.images.soundOnImage;
				else
					icons[2] = altIcons[2] = midlet.images.soundOffImage;

				icons[3] = altIcons[3] = midlet.images.aboutImage;

				icons[4] = altIcons[4] = midlet.images.exitImage;

				overlays[1] = overlays[0] = null;
				overlays[2] = overlays[3] = overlays[4] = midlet.images.selectOptionsImage;
				

				labels[0] = "Main Menu";
				labels[1] = "Music";
				labels[2] = "Sound";
				labels[3] = "About";
				labels[4] = "Exit";

				labelX[0] = icons[0].getWidth()/2;
				labelX[1] = screenWidth - icons[0].getWidth()/2;
				labelX[2] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(2*padding)+(icons[2].getWidth()/2);
				labelX[3] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[3].getWidth()/2);
				labelX[4] = (screenWidth/2)-(midlet.images.bgImage.getWidth()/2)+(padding*2)+(icons[4].getWidth()/2);
			    
				labelY[0] = labelY[1] = screenHeight - (icons[0].getHeight()/2 + bottomAdHeight);
			    
				labelY[3] = (screenHeight/2)-(midlet.images.bgImage.getHeight()/2)+(3*padding)+padding+(midlet.images.optionsImage.getHeight()/2)+(midlet.images.lineImage.getHeight()/2)+(icons[3].getHeight()/2);
				labelY[2] = labelY[3]+padding+(icons[3].getHeight()/2)+(icons[2].getHeight()/2);
				// With neither extra item, Exit follows Sound.
				labelY[4] = labelY[2]+padding+(icons[2].getHeight()/2)+(icons[4].getHeight()/2);
			}
		}
		// Registers only indices below menuCount, so entries left over from a longer list stay in
		// the arrays but are not added.
		for(int i = 0; i < menuCount; i++)
			midlet.buttonMenu.addButton(labels[i], icons[i], altIcons[i], overlays[i], labelX[i], labelY[i]);

		midlet.buttonMenu.buildArrays();
	}

	/**
	 * Only repaints; paint decides between the normal screens and the rotate message.
	 */
	protected final void sizeChanged(int w, int h) {
		repaint();
	}
	
	/**
	 * Deals a new sequence, records its key in history and rewinds tick, stepIndex and
	 * slotRevealed. The history pass walks entries from newest: on a match it reshuffles and moves
	 * on to the next entry, and it stops at the first entry that differs.
	 */
	private void resetLevel() {

		for(int i = 0; i < shuffledSlots.length; i++) {	//set stored array to empty
			shuffledSlots[i] = 0;
		}
		
		shuffleSlots(shuffledSlots);//shuffle stored array	

		// The key is the six numbers concatenated, so [3,1,6,2,5,4] becomes "316254".
		shuffleKey = "" + shuffledSlots[0] + shuffledSlots[1] + shuffledSlots[2] + shuffledSlots[3] + shuffledSlots[4] + shuffledSlots[5];//store shuffledSlots as String to compare

		if(history.size() > 0) {
			historyEntries = new String[history.size()];
			for(int i = 0; i < history.size(); i++) {
				historyEntries[i] = history.elementAt(i).toString();
				if(historyEntries[i].equals(shuffleKey)) {
					for(int j = 0; j < shuffledSlots.length; j++) {	//set stored array to empty
						shuffledSlots[j] = 0;
					}
					
					shuffleSlots(shuffledSlots);//shuffle stored array
					shuffleKey = "" + shuffledSlots[0] + shuffledSlots[1] + shuffledSlots[2] + shuffledSlots[3] + shuffledSlots[4] + shuffledSlots[5];//store shuffledSlots as String to compare
					continue;
				}
				break;
			}
		}
		// The newest key goes to index 0, so the next call compares against it first.
		history.insertElementAt(shuffleKey, 0);

		// tick -1 reopens paint's sample-sequence window; stepIndex -1 makes the next scored tap
		// check shuffledSlots[0].
		tick = -1;
		stepIndex = -1;

		//resetting every slot to be hidden
		slotRevealed[0] = slotRevealed[1] = slotRevealed[2] = slotRevealed[3] = slotRevealed[4] =
		slotRevealed[5] = false;
	}

	
	private void shuffleSlots(int[] a) {	// shuffles all slots for new level

		// fill array with unique random slot numbers from 1 to slotCount
		for(int i = 0; i < slotCount; i++) {	//level shuffle

			// Draws from 1..slotCount; a draw equal to any earlier entry is redrawn and the scan
			// restarts, so the result is a permutation. Example: a[0] is 4, a[1] draws 4, is
			// redrawn to 2 and checked against a[0] again.
			a[i] = random.nextInt(slotCount) + 1;

			for(int j = 0; j < i; j++) {	// check for slot number already used

				if(a[i] == a[j]) {
					a[i] = random.nextInt(slotCount) + 1;
					j = -1;	// set j = -1 to again check every item in array (it will j++)
				}
			}
		}
	}

	/**
	 * Tick rises on every second call. From tick -1 and skipTick true: call 1 only clears
	 * skipTick, call 2 makes tick 0, call 3 clears it again, call 4 makes tick 1; so the sample
	 * sequence shows only before call 1 and between calls 2 and 3.
	 */
	public final void advanceTick() {
		if(skipTick) {
			skipTick = false;
			return;
		}
		tick++;
		skipTick = true;
	}

	/**
	 * Draws only when at least one dimension matches the stored screen size. On the play screen it
	 * also consumes a dismissed result: it releases the completion sound, counts the level, may
	 * lower frameDelay and deals the next level.
	 */
	protected final void paint(Graphics g) {
		if(getWidth() == screenWidth || getHeight() == screenHeight) {
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setFont(font);
			if(currentScreen == screenNames[0]) {
				// game screen
				g.drawImage(midlet.images.guitarImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(midlet.images.guitarWireShadowImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
			
				for(int i = 0; i < slotCount; i++) {		// draw slots
					if (slotRevealed[i]){
						g.drawImage(selectedSlot, slotX[i], screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);				
					}
					else {
						g.drawImage(emptySlot, slotX[i], screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
					}
					g.drawImage(midlet.images.numberImages[i], slotX[i], screenHeight - (midlet.images.settingSelectedImage.getHeight() + (padding*2)), Graphics.VCENTER | Graphics.HCENTER);
				}

				// Game mode only: a red bar under the top ad strip holds the sample sequence.
				if(!musicOn) {
		                        g.setColor(255, 0, 0);
		                        g.fillRect(screenWidth/2-125, topAdHeight, 220, midlet.images.numberImages[0].getHeight()+padding);
					g.setColor(0, 0, 0);
					
					//sample sequence seen after every new game starts
					if(skipTick && tick < tickLimit) {
						int slot = 0;
						for (int l = -3; l < 3; l++){
								// Six numbers at offsets l = -3..2 times (image width + padding/2)
								// from centre; numberImages is 0-based, so slot number n uses
								// image n-1.
								g.drawImage(midlet.images.numberImages[shuffledSlots[slot] - 1], (screenWidth/2) + l*(midlet.images.numberImages[0].getWidth()+padding/2), topAdHeight + midlet.images.numberImages[0].getHeight()/2 +padding/2, Graphics.VCENTER | Graphics.HCENTER);
								slot++;
						}
					}
				}
				
				// While resultState is 0 the result image stays up; after the press that sets it
				// to -1, this paint advances to the next level and clears pendingEvent.
				if(pendingEvent != "Null") {
					if(pendingEvent == "Level Complete") {

						if(resultState >= 0) {
							g.drawImage(midlet.images.goodWorkImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
						}
						else {
							if (!soundMuted)
								midlet.soundPlayer.releaseGuitar(completionSoundSlot);
							completionSoundSlot = -1;

							levelCounter++;

							// Example: from 30, the fifth completion gives 29 and the tenth gives
							// 28, down to a floor of 4.
							if (levelCounter >= 5) {
								levelCounter = 0;
								frameDelay--;	//every 5 completed levels frameDelay decrements which makes game faster
								if (frameDelay <= 4) //not allowed to proceed below defined frameDelay
									frameDelay = 4;//snaps back to 4
							}

							resetLevel();

							pendingEvent = "Null";
						}
					}
					else if(pendingEvent == "Level Failed") {

						// A failed level shows itsWrongImage, then deals a new sequence without
						// touching levelCounter or frameDelay.
						if(resultState >= 0) {
							g.drawImage(midlet.images.itsWrongImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
						}
						else {
							//new level
							resetLevel();

							pendingEvent = "Null";
						}
					}
				}
			}
			else if(currentScreen == screenNames[1]) {
				// settings screen

				g.drawImage(midlet.images.guitarImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(midlet.images.guitarWireShadowImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
			
				for(int i = 0; i < slotCount; i++) {		// draw slots

					g.drawImage(emptySlot, slotX[i], screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
					g.drawImage(midlet.images.numberImages[i], slotX[i], screenHeight - padding - midlet.images.settingSelectedImage.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
				}

				// Settings reuses the board with every slot empty, dims it, then draws the panel
				// with the title padding below its top and the divider line padding below the
				// title.
				g.drawImage(midlet.images.transparentBgImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(midlet.images.bgImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(midlet.images.optionsImage, screenWidth/2, (screenHeight/2)-(midlet.images.bgImage.getHeight()/2)+padding+(midlet.images.optionsImage.getHeight()/2), Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(midlet.images.lineImage, screenWidth/2, (screenHeight/2)-(midlet.images.bgImage.getHeight()/2)+(2*padding)+(midlet.images.optionsImage.getHeight())+(midlet.images.lineImage.getHeight()/2), Graphics.VCENTER | Graphics.HCENTER);
			}
			else if(currentScreen == screenNames[2]) {	//full ad screen

				g.setColor(255, 255, 255);
				
				g.drawImage(midlet.images.splashImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
			        g.setFont(font);
				
				g.drawImage(midlet.images.transparentBgImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
			        g.drawString("Tap To Continue", screenWidth/2 - font.stringWidth("Tap To Continue")/2, screenHeight/2 - font.getHeight()/2, 0);
			        
			        // Draws continueCount + 1 dots after the text: 0 gives one dot, 2 gives three.
			        for (int i =0; i <= continueCount; i++){
				      g.drawString(".", screenWidth/2 + font.stringWidth("Tap To Continue")/2 + padding + i*(font.stringWidth(".")), screenHeight/2 - font.getHeight()/2, 0);
				}
			}
			// Buttons are skipped on the full ad screen, matching pointerPressed, which ignores
			// buttons there.
			if(currentScreen != screenNames[2])
			{
				midlet.buttonMenu.drawButtons(g);
			}
			// Banner sizes are applied again on every paint using the capped strip heights from
			// start.
			if(AdXDController.isEnabled())
			{
				AdXDController.setBannerArea(screenWidth, screenHeight, 2, screenHeight);		
				
				AdXDController.setTopBannerSize(AdXDController.getTopBannerWidth(), topAdHeight);
				AdXDController.drawTopBanner(g);
				
				AdXDController.setBottomBannerSize(AdXDController.getBottomBannerWidth(), bottomAdHeight);		
				AdXDController.drawBottomBanner(g);
			}
		}
		else {
			// Used when neither dimension matches the size stored at construction, such as after
			// rotation.
			g.setColor(0xffffff);
			g.setFont(font);
			g.setColor(0);
			g.fillRect(0,0,getWidth(),getHeight());
			g.setColor(255, 255, 255);
			g.drawString("This application does not", getWidth()/2, getHeight()/2 - (font.getHeight()), Graphics.HCENTER | Graphics.BASELINE);
			g.drawString(" support Landscape mode.", getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.BASELINE);
			g.drawString("Please shift your device", getWidth()/2, getHeight()/2 + (font.getHeight()), Graphics.HCENTER | Graphics.BASELINE);
			g.drawString(" to Portrait mode.", getWidth()/2, getHeight()/2 + 2*(font.getHeight()), Graphics.HCENTER | Graphics.BASELINE);
		}
	}

	/**
	 * Buttons get the touch first (only with no pending result), then a press during a result
	 * dismisses it, then slot and ad-strip hits are checked.
	 */
	public final void pointerPressed(int pX, int pY) {
		if(currentScreen != screenNames[2]) {
			if(pendingEvent == "Null") {
				midlet.buttonMenu.updateTouch(pX, pY);
			}
		}
		if(currentScreen == screenNames[0]) {
			// Any press while a result is up dismisses it: resultState -1 lets the next paint deal
			// a new level, and tick and skipTick restart the sample display. With ads on, a failed
			// level also requests a full ad and marks adPending for showNotify.
			if(pendingEvent != "Null") {
				resultState = -1;
				skipTick = true;

				if(AdXDController.isEnabled())
				{
					if(pendingEvent == "Level Failed")
					{
						adPending = true;
						AdXDController.requestFullAd(this);
					}
				}

				frameCount = 0;
			    	tick = -1;
				skipTick = true;
			}

			// Slots are hit-tested on x only, and only when updateTouch selected no button: each
			// slot spans its centre ±19 exclusive, so with centres 90 and 128, x = 100 hits slot 0
			// and x = 109 hits neither.
			int i = -1;
			if (midlet.buttonMenu.getSelectedLabel() == "N/A") {
				for(int p = 0; p < slotCount; p++) {

					if((pX > slotX[p] - slotHalfWidth)) {
						if ((pX < slotX[p] + slotHalfWidth)) {
							i = p;
							break;
						}
					}
				}
				
				System.out.println("i is :" + i);
			}
			// In game mode a tap is scored only with no pending result and on a hidden slot, and
			// the note played is the expected one, shuffledSlots[stepIndex] - 1. Example: for
			// sequence 3,1,... a first tap on index 2 matches since 2 + 1 == 3.
			if(i != -1) {
				if(!musicOn) {
					if ((pendingEvent == "Null") && !slotRevealed[i]) {
						stepIndex++;
						if (!soundMuted) {
							midlet.soundPlayer.playPiano(shuffledSlots[stepIndex] - 1, 1);
							completionSoundSlot = shuffledSlots[0] - 1;
						}
						// The last step (index slotCount - 1) completes the level; any wrong tap
						// fails it at once.
						if((i + 1) == shuffledSlots[stepIndex])	//correct slot selected
						{
							if(stepIndex == slotCount - 1) {
								resultState = 0;
								skipTick = false;
								pendingEvent = "Level Complete";
								if (!soundMuted)
									midlet.soundPlayer.playGuitar(1, completionSoundSlot);
							}
						}
						else {
							skipTick = false;
							resultState = 0;
							pendingEvent = "Level Failed";
						}
					}
				}
				else {
					// Free play: the tapped slot's own note plays, with no scoring.
					if(!soundMuted)
						midlet.soundPlayer.playPiano(i, 1);
				}

				// Marks the slot even when the tap was not scored; pointerReleased hides it again
				// in free play or after a result.
				slotRevealed[i] = true;
			}
		}
		else if(currentScreen == screenNames[2]) {
			// Any tap on the full ad screen returns to the play screen with the tick counters
			// rewound.
			showScreen(0);
			frameCount = 0;
			tick = -1;
			skipTick = true;
		}

		if(AdXDController.isEnabled())
		{
			// The bottom hit area reaches a full banner width on each side of centre, so it spans
			// twice getBottomBannerWidth.
			if(pX> screenWidth/2 - AdXDController.getBottomBannerWidth() && pX < screenWidth/2 + AdXDController.getBottomBannerWidth() && pY > screenHeight - bottomAdHeight && pY < screenHeight)
			{
				System.out.println("in bottom ads of menu canvas");
				adPending = false;
				AdXDController.openBottomBanner();
			}
			// The top strip is hit-tested from 2 px below the top edge down through topAdHeight.
			if(pX> screenWidth/2 - AdXDController.getTopBannerWidth() && pX < screenWidth/2 + AdXDController.getTopBannerWidth() && pY > 2 && pY < 2+topAdHeight)
			{
				System.out.println("in top ads of menu canvas");
				adPending = false;
				AdXDController.openTopBanner();
			}
		}
			repaint();
	}

	/**
	 * Any drag clears the button selection before pointerReleased reads it.
	 */
	public final void pointerDragged(int pX, int pY) {
		midlet.buttonMenu.clearSelection();	//clearSelection

		repaint();
	}


	/**
	 * Acts on the label the button menu holds as selected, then resets the menu; labels are
	 * compared by reference with the literals showScreen passed to addButton.
	 */
	public final void pointerReleased(int pX, int pY) {
		String label = null;

		if (currentScreen == screenNames[0]) {
			// In free play, and once a result is up, revealed slots light only while pressed; in a
			// running game they stay lit until the level ends.
			if (musicOn || pendingEvent != "Null") {
				slotRevealed[0] = slotRevealed[1] = slotRevealed[2] = slotRevealed[3] = slotRevealed[4] =
				slotRevealed[5] = false;
			}
		}

		if ((label = midlet.buttonMenu.getSelectedLabel()) == "About") {
			pendingMenu = 1;
			midlet.showAbout();
		}
		else if (label == "Free Apps") {
			pendingMenu = 1;
			StartMidlet.showFreeApps();
		}
		else if (label == "Exit") {
			pendingMenu = 1;
			if(AdXDController.isEnabled())
			{
				AdXDController.showExitScreen(AdXDController.getExitScreen());
			}
			else
			{
				midlet.display.setCurrent(AdXDController.getExitScreen());
			}
		}
		else if (label == "Remove Ads") {
			pendingMenu = 1;
			StartMidlet.showRemoveAds();
		}
		else if(label == "Sound") {
			// Muting releases the guitar and piano players for all six slots; showScreen(1)
			// rebuilds the Sound icon.
			if(!soundMuted) {
				soundMuted = true;
				for(int j = 0; j < slotCount; j++) {
					midlet.soundPlayer.releaseGuitar(j);
					midlet.soundPlayer.releasePiano(j);
				}
			}
			else {
				soundMuted = false;
			}
			showScreen(1);
		}
		else if(label == "Main Menu") {
			resetLevel();
			showScreen(0);
			frameCount = 0;
			tick = -1;
			skipTick = true;
		}
		else if(label == "Setting") {
			slotRevealed[0] = slotRevealed[1] = slotRevealed[2] = slotRevealed[3] = slotRevealed[4] =
			slotRevealed[5] = false;

			showScreen(1);
			adPending = false;
		}		
		else if(label == "Music") {
			if(musicOn) {
				musicOn = false;
			}
			else {
				musicOn = true;
			}

			// On the play screen, switching to free play deals a new sequence while switching to
			// game mode only hides the slots; with ads on, adPending then makes showNotify open
			// the full ad screen.
			if(currentScreen == screenNames[0]) {
				if (musicOn)
					resetLevel();
				else { 
					slotRevealed[0] = slotRevealed[1] = slotRevealed[2] = slotRevealed[3] = slotRevealed[4] =
					slotRevealed[5] = false;

				}
				if(AdXDController.isEnabled())
				{
					AdXDController.requestFullAd(this);
					adPending = true;
				}

				showScreen(0);
				frameCount = 0;
				tick = -1;
				skipTick = true;
			}
			else {
				// On settings only the button images are rebuilt.
				showScreen(1);
			}
		}
		else if(label == "Tap To Continue") {
			showScreen(0);
			frameCount = 0;
			tick = -1;
			skipTick = true;
		}

		midlet.buttonMenu.reset();

		repaint();
	}



	/**
	 * Ad banners refresh every getRefreshInterval calls, with paused passed along; serviceRepaints
	 * makes the paint finish before this returns.
	 */
	public final void onTick() {
		repaintCounter++;
		if(AdXDController.isEnabled() && repaintCounter >= AdXDController.getRefreshInterval())
		{
			AdXDController.refreshBanners(paused);
			repaintCounter = 0;
		}
		repaint();
		serviceRepaints();
	}

	/**
	 * Switches once to the Tap To Continue screen after a requested full ad, and starts a timer
	 * with a 100 ms delay and period if none exists, so a second show never adds another.
	 */
	protected final void showNotify() {
		paused = false;
		if(AdXDController.isEnabled() && adPending)
		{
			showScreen(2);
			continueCount = 0;
			adPending = false;
		}
		if(timer == null)
    		{
        	    timer = new Timer();
            	    timer.schedule(new GameTickTask(this), 100, 100);
    		}	
	}

	/**
	 * Silences all slot sounds; a cancelled Timer cannot schedule again, so it is set to null for
	 * showNotify to replace.
	 */
	protected final void hideNotify() {
		paused = true;
		for(int j = 0; j < slotCount; j++) {
			midlet.soundPlayer.releaseGuitar(j);
			midlet.soundPlayer.releasePiano(j);
		}
		// the timer keeps running while the ad controller is active
		if(!AdXDController.isAdActive())
		{
			if(timer != null)
			{
    				timer.cancel();
	    			timer = null;
			}
		}
	}
}
