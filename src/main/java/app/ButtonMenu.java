/*
 * Holds image buttons, draws each as hover or normal depending on the last touch point, and
 * reports the label of the button last touched. addButton queues buttons in parallel Vectors,
 * buildArrays copies them into arrays, and drawButtons and updateTouch index only those arrays, so
 * buildArrays must run after the last addButton and before either of them.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ButtonMenu
{
	private StartMidlet owner;
	
	/**
	 * Entry i of each list belongs to the same button, so all six lists must stay the same length.
	 */
	private Vector labelList;
	private Vector hoverImageList;
	private Vector normalImageList;
	private Vector backgroundList;
	private Vector xList;
	private Vector yList;
	
	private String[] labels;
	private Image    []hoverImages;
	private Image    []normalImages;
	private Image    []backgrounds;
	private int      []xs;
	private int      []ys;
	
	private int touchX;
	private int touchY;
	private String selectedLabel = "N/A";
	
	public ButtonMenu(StartMidlet owner)
	{
		this.owner = owner;
		labelList = new Vector();
		hoverImageList = new Vector();
		normalImageList = new Vector();
		backgroundList = new Vector();
		xList = new Vector();
		yList = new Vector();
	}
	
	public final void addButton(String label, Image imgHover, Image imgNormal, Image imgBg, int x, int y)
	{
		labelList.addElement(label);
		hoverImageList.addElement(imgHover);
		normalImageList.addElement(imgNormal);
		backgroundList.addElement(imgBg);
		xList.addElement(""+x);
		yList.addElement(""+y);
	}
	
	public final void clearButtons()
	{
		labelList.removeAllElements();
		hoverImageList.removeAllElements();
		normalImageList.removeAllElements();
		backgroundList.removeAllElements();
		xList.removeAllElements();
		yList.removeAllElements();
	}
	
	public final void buildArrays()
	{
		// This early return sets only labels, leaving the other arrays as an earlier build left
		// them.
		if((labelList.size() == 0 || hoverImageList.size() == 0 || normalImageList.size() == 0) &&
			(xList.size() == 0 || yList.size() == 0))
		{
			labels = new String[0];
			return;
		}
		
		labels = new String[labelList.size()];
		hoverImages = new Image[hoverImageList.size()];
		normalImages = new Image[normalImageList.size()];
		backgrounds = new Image[backgroundList.size()];
		xs = new int[xList.size()];
		ys = new int[yList.size()];
		
		for(int i = 0; i < labelList.size(); i++)
		{
			labels[i] = (String)labelList.elementAt(i);
			hoverImages[i] = (Image)hoverImageList.elementAt(i);
			normalImages[i] = (Image)normalImageList.elementAt(i);
			backgrounds[i] = (Image)backgroundList.elementAt(i);
			xs[i] = Integer.parseInt(xList.elementAt(i).toString());
			ys[i] = Integer.parseInt(yList.elementAt(i).toString());
		}
	}
	
	public final void drawButtons(Graphics graphics)
	{
		for(int i = 0; i < labels.length; i++)
		{
			// A hit means the touch lies strictly inside the hover image centred on (x, y): with x
			// = 180 and a 100-pixel-wide image, touchX must be 131 to 229. If boxes overlap, the
			// last matching button in the loop sets the label.
			if(touchX > xs[i] - hoverImages[i].getWidth()/2 && touchX < xs[i] + hoverImages[i].getWidth()/2 && touchY > ys[i] - hoverImages[i].getHeight()/2 && touchY < ys[i] + hoverImages[i].getHeight()/2)
			{
				// Hover.
				selectedLabel = labels[i];
				if(backgrounds[i] != null)
				{
					
					// Centred on the screen width at the button's row and drawn before the hover
					// image, so the hover image sits on top of it.
					graphics.drawImage(backgrounds[i], owner.gameCanvas.screenWidth/2, ys[i], Graphics.HCENTER|Graphics.VCENTER);
				}
				graphics.drawImage(hoverImages[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
			}
			else
			{
				// Normal.
				graphics.drawImage(normalImages[i], xs[i], ys[i], Graphics.HCENTER|Graphics.VCENTER);
			}
		}
	}
	
	public final void updateTouch(int x, int y)
	{
		touchX = x;
		touchY = y;
		// A miss keeps the previous label; only clearSelection or reset restore "N/A".
		for(int i = 0; i < labels.length; i++)
		{
			if(touchX > xs[i] - hoverImages[i].getWidth()/2 && touchX < xs[i] + hoverImages[i].getWidth()/2 && touchY > ys[i] - hoverImages[i].getHeight()/2 && touchY < ys[i] + hoverImages[i].getHeight()/2)
			{
				// Hover.
				selectedLabel = labels[i];
			}
		}
	}
	
	public final void clearSelection()
	{
		selectedLabel = "N/A";
	}
	
	public final void reset()
	{
		// This point lies above and left of the screen, so no on-screen button matches until the
		// next touch arrives.
		touchX = -10;
		touchY = -10;
		selectedLabel = "N/A";
	}
	
	public final String getSelectedLabel()
	{
		return selectedLabel;
	}
}
