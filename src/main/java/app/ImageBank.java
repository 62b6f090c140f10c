/*
 * Loads every image that the splash, options and play screens draw, once, in the constructor. It
 * exposes them as package-visible fields that other classes read directly, as SplashCanvas does
 * with logoImage and splashImage. Each field is filled by one Image.createImage call on a bundled
 * resource path.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageBank
{
	Image splashImage,
	/*options images */
	 logoImage,
	exitImage,freeAppsImage, aboutImage,removeAdsImage,  transparentBgImage, bgImage, selectOptionsImage,
	optionsImage,lineImage, soundOnImage,soundOffImage, backSelectedImage,
	backImage,
	
	guitarImage;
	Image guitarWireShadowImage;
	Image selectedSlotImage,emptySlotImage;
	
	/*play images */
	Image settingSelectedImage,settingImage,soundSelectedImage,soundImage;
	
	Image goodWorkImage,itsWrongImage;
	Image[] numberImages;
	
			
	public ImageBank()
	{
		// The first resource that fails throws IOException, which is printed; loading stops there,
		// so that field and every later one stay null while earlier ones remain set.
		try {
			// The array is created before any image loads, so it exists even when a load fails,
			// though its entries may then stay null.
			numberImages = new Image[6];
			logoImage=Image.createImage("/logo640X360.png");
			splashImage = Image.createImage("/splash.png");
			
			/*options images */
			exitImage=Image.createImage("/options/Exit.png");
			freeAppsImage=Image.createImage("/options/free-aps.png");
			aboutImage=Image.createImage("/options/about.png");
			removeAdsImage=Image.createImage("/options/remove-ads.png");
			transparentBgImage=Image.createImage("/options/transparent-bg.png");
			bgImage=Image.createImage("/options/bg.png");
			selectOptionsImage=Image.createImage("/options/select-options.png");
			optionsImage=Image.createImage("/options/options.png");
			lineImage=Image.createImage("/options/line.png");
			backSelectedImage=Image.createImage("/options/back_s.png");
			backImage=Image.createImage("/options/back.png");
			soundOnImage=Image.createImage("/options/sound-on.png");
			soundOffImage=Image.createImage("/options/sound-off.png");
			
			//play images 
			guitarImage=Image.createImage("/PlayScreen/guitar.png");
			guitarWireShadowImage=Image.createImage("/PlayScreen/guitar-wire-shadow.png");
			
			selectedSlotImage=Image.createImage("/PlayScreen/guitar-wire1_s.png");
			emptySlotImage=Image.createImage("/PlayScreen/guitar-wire1.png");
			soundSelectedImage=Image.createImage("/PlayScreen/sound_s.png");
			soundImage=Image.createImage("/PlayScreen/sound.png");
			settingSelectedImage=Image.createImage("/PlayScreen/setting_s.png");
			settingImage=Image.createImage("/PlayScreen/setting.png");
			
			goodWorkImage=Image.createImage("/PlayScreen/good-work.png");
			itsWrongImage=Image.createImage("/PlayScreen/It's-Wroung.png");
					
			// Index i loads the file numbered i + 1, so numberImages[0] holds 1.png and
			// numberImages[5] holds 6.png.
			for(int i=0;i<numberImages.length;i++)
			{
				numberImages[i]=Image.createImage("/White Numkber/"+(i+1)+".png");
			}
			
			
			System.out.println("..............Images Loaded Succesfully..............");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
