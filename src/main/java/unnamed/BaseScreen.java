/*
 * Base class for full-screen views. onEnter makes the screen the current screen and the input
 * selector. paintScene draws either the overlays or the parent scene, then a status footer, a
 * loading indicator and popup icons. drawBackground paints one cached image that buildBackground
 * makes once, from the tile image and a set of nested rectangles. The cache, tiles, panels and
 * icons are static, so every screen shares them. Subclasses must supply update and may override
 * paintOverlay and onKey.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

public abstract class BaseScreen extends Scale
{
    public int selectedIndex = 0;
    public static int noticeTimer = 0;
	public static int softKeyBarHeight = 20;

	public static Image panelImage;

    public static int tileSize = 20;
    public static Image backgroundCache;

    public static Image tileImage;

	public static int spare;
    public static int rowHeight;
    public static Image panelImageAlt;


    public static Image popupIcon;
    public static Image popupIconAlt;

    /** Set while the screen takes no input from the Scroller. */
    public boolean paused;

    /**
     * Only stores the index here; CityScreen's override is where the boolean takes effect.
     */
    public void setSelection(int index, boolean b) {
        selectedIndex = index;
    }

    /** Told by the Scroller whether a drag is scrolling the grid. */
    public void setScrolling(boolean scrolling) {
    }

    public void setActive(boolean active)
    {
    	this.active = active;

    }

    public void onEnter()
    {
        // Transient state is cleared before this screen registers as current screen and selector,
        // and the back link is dropped.
        AppCanvas.clearTransient();
        AppCanvas.currentScreen = this;
        AppCanvas.selector = this;
        previous = null;

        AppCanvas.canvas.setFullScreenMode(true);
	}

	public void paintScene(Graphics graphics)
	{
        // While the menu, a popup menu, an input or the chat dialog is showing, only the overlays
        // are drawn and the parent scene is skipped.
        if ( AppCanvas.menu.visible ||
             AppCanvas.activeMenu != null ||
             AppCanvas.activeInput != null ||
             ChatDialog.visible == true )
        {
            AppCanvas.drawOverlays(graphics);
        }
        else
        {
            super.paintScene(graphics);
        }

        // Offline, two fixed strings are drawn in the footer. Online, the network status is drawn
        // only on the account and status screens.
        if (!Network.getInstance().isOnline())
        {
            AppCanvas.footerFont.drawText(graphics, "Final Version", AppCanvas.footer.x, AppCanvas.footer.y, AppCanvas.footer.anchor);
            AppCanvas.footerFont.drawText(graphics, "U.S.A", 39, AppCanvas.footer.y, AppCanvas.footer.anchor);
        }
        else if (AppCanvas.currentScreen == AccountScreen.instance || AppCanvas.currentScreen == StatusScreen.instance)
        {
            AppCanvas.footerFont.drawText(graphics, Network.getInstance().status, AppCanvas.footer.x, AppCanvas.footer.y, AppCanvas.footer.anchor);
        }

        if(noticeTimer > 0)
        {
            AppCanvas.loadingIndicator.paint(graphics);
        }
        // Anchor 3 is HCENTER|VCENTER, so each icon is centred on its point. The second icon is
        // added only when platform is 9.
        if(popupIcon != null && Scale.isLarge())
        {
            graphics.drawImage(popupIcon, 43, 30, 3);
            if(GameMidlet.platform == 9)
            {
                graphics.drawImage(popupIconAlt, 113, 30, 3);
            }
        }
	}

	public void paintOverlay(Graphics graphics) {}

	public abstract void update();
	public void onKey(int keyName) {}



    public static void drawTiles(Graphics graphics)
    {
        // Tiles are 64 by 24 pixels, and each count gets one extra to cover the remainder: width
        // 176 gives 176/64 + 1 = 3 columns, or 192 pixels.
        for( int y=0; y<((AppCanvas.height / 24) + 1); y++ )
        {
            for( int x=0; x<( (AppCanvas.width / 64)  + 1); x++ )
            {
                graphics.drawImage( BaseScreen.tileImage, x<<6, y * 24, 0 );
            }
        }
    }

	public final void drawBackground(Graphics graphics)
	{
        // The cache is built lazily on first draw and reused after that.
        if(backgroundCache == null)
        {
            buildBackground();
        }

        graphics.drawImage(backgroundCache, 0, 0, 0);
	}

    /**
     * An existing cache image is reused and drawn over rather than recreated.
     */
    public static void buildBackground()
    {
        int stepSize;
        if(backgroundCache == null)
        {
            backgroundCache = Image.createImage(AppCanvas.width, AppCanvas.height);
        }
        Graphics g;
		drawTiles(g = backgroundCache.getGraphics());
        int centerX = AppCanvas.centerX;
        int centerY = AppCanvas.halfHeight;

  		// The step comes from the larger side divided by 10, and it is also the ring count. For
  		// 176x208: step 20, so 20 rings whose half-size runs from 0 to 380 around the centre;
  		// rings past the image edge are clipped away.
  		if (AppCanvas.width < AppCanvas.height)
        {
            stepSize = AppCanvas.height / 10;
        }
        else
        {
            stepSize = AppCanvas.width / 10;
        }

        for (int i = 0; i < stepSize; i++)
        {
            
            // Each ring is drawn twice: one pixel left in the first colour, then one pixel down in
            // the second.
            g.setColor(0x652A04); // warna
            g.drawRect( centerX - i * stepSize - 1, centerY - i * stepSize,  (i * stepSize) << 1,  (i * stepSize) << 1);

            g.setColor(0xCC760F); // warna

            g.drawRect( centerX - i * stepSize, centerY - i * stepSize + 1, (i * stepSize) << 1, (i * stepSize) << 1);
        }
    }
}
