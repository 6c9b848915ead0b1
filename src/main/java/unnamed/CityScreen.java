/*
 * City and entry picker. loadCities downloads a list from the first URL in GameMidlet.urls that
 * answers and parses it into the shared cityNames, cityHosts and cityPorts arrays. layoutList then
 * sets the panel and scroll range, and paintScene draws each city, plus its entries under the
 * current city when expanded. Keys step through cities or entries; touch drags scroll the list and
 * taps select. update eases scrollPos toward scrollTarget each frame. The soft keys hand off to
 * ConnectAction, RetryAction and CityListCloseAction, which read and set the expanded state
 * through the static accessors.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

public final class CityScreen extends BaseScreen {

    public static CityScreen instance;


	/**
	 * Index of the city. The inherited selectedIndex counts entries inside the expanded city,
	 * where 0 is the city row itself.
	 */
	public int currentIndex;
	private Image cityIcon;
	private boolean expanded = false;

	//list
	private static int scrollTarget = 0;
	/**
	 * scrollPos eases toward scrollTarget in update. scrollFraction holds the leftover sixteenths
	 * of a pixel.
	 */
	private static int scrollPos = 0;
	private static int scrollFraction = 0;
	private static int scrollDelta;

	private static int maxScroll = 0;
	private static int listHeight = 0;

	private static int listX = 0;
	private static int listY = 0;

    /**
     * Next URL to try in loadCities. It is reset to 0 on entry and after every URL has failed.
     */
    private int loadIndex = 0;
	public static CityScreen getInstance()
    {
        if( instance == null )
        {
            instance = new CityScreen();
            return instance;
        }
        else
        {
            return instance;
        }
	}

	/**
	 * layoutList reads GameMidlet.cityNames, so the list must already exist when this runs.
	 */
	public final void onEnter()
	{
		super.onEnter();
        layoutList();

		loadIndex = 0;
	}

	private long dragStartTime;
	private boolean dragging;
	private int dragStartScroll;

	public CityScreen()
	{
		// load gambar icon
        ResourceLocator.open("/effect.av");

        // The icon is loaded between open and close of the resource file.
        cityIcon = ResourceLocator.loadImage("tp");
        ResourceLocator.close();

        // setup tombol
		leftItem = new MenuItem( "Pilih", new ConnectAction( this ) );
		rightItem = new MenuItem( "Perbarui", new RetryAction( this ) );
		centerItem = new MenuItem( "Tutup", new CityListCloseAction( this ) );
	}

    public final void loadCities()
    {
        int i;
        String listText;
		String[] sections, lines, fields;

        // Tries URLs in order until one returns text. If all fail, a message is shown and the
        // method returns, leaving the earlier arrays in place.
        while( true )
        {
            AppCanvas.showProgress("Mohon Tunggu");

            if (loadIndex >= GameMidlet.urls.length)
            {
                AppCanvas.showMessage("Tidak dapat terhubung ke Internet. Silahkan cek pengaturan GPRS/EDGE/3G/Wifi Anda.");

                // reset
                loadIndex = 0;

                return;
            }

             listText = GameMidlet.loadText(GameMidlet.urls[ loadIndex ]);
            if (listText != null)
            {
                break;
            }

            loadIndex++;
        }

        // Sections are separated by "*", and the text before the first one is ignored. In each
        // section, line 0 is the city name, each middle line is "name:host:port" and the last
        // line is skipped. Example: 5 lines give 4 cityNames (city plus 3), 3 hosts and 3 ports,
        // so cityHosts and cityPorts run one index behind cityNames.
        sections = AppCanvas.font.split(listText, "*");

		// Sized one smaller than the section count, because the text before the first "*" is
		// skipped.
		GameMidlet.cityPorts = new int[ sections.length - 1 ][];
	   	GameMidlet.cityHosts = new String[ sections.length - 1 ][];
        GameMidlet.cityNames = new String[ sections.length - 1 ][];

		for( i=1; i<sections.length; i++ )
	    {
            lines = AppCanvas.font.split(sections[ i ], "\n");

            // A section with fewer than two lines gives a negative size here, which throws.
            GameMidlet.cityNames[i - 1] = new String[lines.length - 1];
            GameMidlet.cityHosts[i - 1] = new String[lines.length - 2];
            GameMidlet.cityPorts[i - 1] = new int[lines.length - 2];

            GameMidlet.cityNames[i - 1][0] = lines[0];

            for (int j = 1; j < lines.length - 1; j++)
            {
                // Each middle line needs at least three ':' fields; fewer would make the index
                // reads below throw.
                fields = AppCanvas.font.split(lines[j], ":");

                GameMidlet.cityNames[i - 1][j] = fields[0];
                GameMidlet.cityHosts[i - 1][j - 1] = fields[1];

                // The port field loses its last character before parsing.
                fields[2] = fields[2].substring(0, fields[2].length() - 1);

                // A non-numeric port throws NumberFormatException, and loadCities does not catch
                // it.
                GameMidlet.cityPorts[i - 1][j - 1] = Integer.parseInt(fields[2]);
            }
        }

        // After parsing, the data store is reloaded and the layout is redone for the new counts.
        DataStore.reload();

		AppCanvas.hideLoading();
        layoutList();
	}

	public final void layoutList()
	{
    
		// The title width is capped at 176 or the screen width, then scaled; the height is six
		// rows.
		int titleWidth = 176;
		if (titleWidth > AppCanvas.width)
        {
			titleWidth = AppCanvas.width;
		}
		Painter.getInstance().showTitle("Pilih Kota", titleWidth * Scale.factor, 6 * rowHeight, 1);

        listX = Painter.getInstance().originX + 4;
        listY = Painter.getInstance().originY + Painter.topMargin + Scale.margin;
        listHeight = Painter.getInstance().height - (Painter.topMargin + (Scale.margin << 1));

        // Total content height minus visible height. With 8 cities, an expanded city of 4 names,
        // rowHeight 20 and listHeight 100: 160 + 80 - 100 = 140. It is floored at 0 below.
        maxScroll = (GameMidlet.cityNames.length * rowHeight) +
                (expanded ? GameMidlet.cityNames[currentIndex].length * rowHeight : 0) - listHeight;
        // Every relayout jumps back to the top.
        scrollTarget = 0;
        scrollPos = 0;

		if (maxScroll < 0)
        {
            maxScroll = 0;
		}
	}

	/**
	 * Each frame moves a quarter of the remaining distance with sub-pixel carry: target 100 from 0
	 * gives 25, then 43. The low four bits kept in scrollFraction are that carry.
	 */
	public final void update()
	{
    
		if( scrollPos != scrollTarget )
        {
            // This also works for upward moves, since >> rounds down and & 0xF keeps a remainder
            // that is never negative: 100 toward 0 gives 75 with no carry left.
            scrollDelta = ( scrollTarget - scrollPos ) << 2;
            scrollFraction += scrollDelta;

            scrollPos += scrollFraction >> 4;
            scrollFraction &= 0x0000000F;
        }
	}

    /**
     * Wraps: past the last city goes to 0, below 0 goes to the last.
     */
    private void setCurrent(int index)
    {
        currentIndex = index;

        if( currentIndex >= GameMidlet.cityNames.length )
        {
            currentIndex = 0;
        }

        if( currentIndex < 0 )
        {
            currentIndex = GameMidlet.cityNames.length - 1;
        }
    }

	/**
	 * Going past the last entry, or down to 0, selects the city row. With collapse true the city
	 * also collapses.
	 */
	public final void setSelection(int index, boolean collapse)
	{
    
		selectedIndex = index;

		// With 4 names (the city plus 3 entries), index 4 wraps to 0. When collapse is true,
		// layoutList also resets the scroll.
		if (selectedIndex >= GameMidlet.cityNames[currentIndex].length)
        {
			selectedIndex = 0;

			if (collapse == true)
			{
                expanded = false;

                layoutList();
			}
		}

		if (selectedIndex <= 0)
        {
			selectedIndex = 0;

			if (collapse == true)
			{
				expanded = false;

				layoutList();
			}
		}
	}

	public final void handleInput()
	{
		int drag;
		boolean recentreView = false;

		// Codes 8 and 2 step to the next or previous city when collapsed, or entry when expanded,
		// then recentre the view.
		if( AppCanvas.isKeyDown( 8 ) )
		{
			recentreView = true;

			// Next kota
			if( expanded == false )
			{
				setCurrent( currentIndex + 1 );
			}
			else
			{
				setSelection( selectedIndex + 1, true );
			}
		}
		else if( AppCanvas.isKeyDown( 2 ) )
		{
			recentreView = true;

			// Previous kota
			if( expanded == false )
			{
				setCurrent( currentIndex - 1 );
			}
			else
			{
				setSelection( selectedIndex - 1, true );
			}
		}

		// A press inside the list starts a drag and clears pointerPressed, so the press is not
		// handled again.
		if( AppCanvas.pointerPressed && AppCanvas.hitRect( listX, listY, Painter.getInstance().width, listHeight ) )
        {
			AppCanvas.pointerPressed = false;

            dragStartScroll = scrollPos;
			dragging = true;
			// Time is kept in hundredths of a second, so the > 20 check below means a hold longer
			// than 200 ms.
			dragStartTime = System.currentTimeMillis() /10;
		}

		if (dragging)
        {
			drag = AppCanvas.pointerY - AppCanvas.pointerStartY;

            if (AppCanvas.pointerHeld)
            {
                // A hold of over 200 ms that moved less than 10 px selects the row under the press
                // without acting. The row is found in content coordinates: scrollTarget 40, press
                // 65 px below listY and rowHeight 20 give (40+65)/20 = 5.
                if ((((System.currentTimeMillis() / 10) - dragStartTime) > 20) &&
					Math.abs(drag) < 10)
                {
					int itemIndex = (scrollTarget + AppCanvas.pointerStartY - listY) / rowHeight;

                    if( expanded )
					{
						// While expanded, rows after the current city are its entries, so an
						// offset from 1 to length-1 picks an entry.
						if( (itemIndex -currentIndex) > 0 && (itemIndex - currentIndex) < (  GameMidlet.cityNames[ currentIndex].length ) )
						{
                            selectedIndex = itemIndex - currentIndex;
						}
					}
                    else
                    {

                        if( itemIndex >= 0 && itemIndex < GameMidlet.cityNames.length )
                        {
                            currentIndex = itemIndex;
                        }
                    }

					active = false;
				}
                else
                {
					active = true;
				}

				if (FixedMath.abs(drag) >= 10)
                {
					active = true;
				}

                // Follows the finger with up to 15 px of overscroll. scrollPos jumps with the
                // target, except at the bottom clamp, where update eases it instead.
                scrollTarget = dragStartScroll - drag;

                // batas scroll
                if (scrollTarget < -15)
                {
                    scrollTarget = -15;
                }

                if( scrollTarget > (maxScroll + 15) )
                {
                    scrollTarget = (maxScroll + 15);
                }
                else
                {
                    scrollPos = scrollTarget;
                }
			}

			if (AppCanvas.pointerReleased && AppCanvas.hitRect(listX, listY, Painter.getInstance().width, listHeight))
            {
                // A release that moved less than 10 px counts as a tap.
                if (Math.abs(drag) < 10)
                {
					int itemIndex = (scrollTarget + AppCanvas.pointerStartY - listY) / rowHeight;

					if( expanded )
					{
						if( (itemIndex -currentIndex) > 0 && (itemIndex - currentIndex) < (  GameMidlet.cityNames[ currentIndex].length ) )
						{
                            selectedIndex = itemIndex - currentIndex;

                            leftItem.action.perform();
						}
                        else
                        {
                            // A tap on the current city or a city above it collapses the list and
                            // selects that city, whose row position is unchanged.
                            if( (itemIndex - currentIndex) <= 0 )
                            {
                                expanded = false;
                                selectedIndex = 0;
                                currentIndex = itemIndex;

                                recentreView = true;
                            }

                            // Rows below the expanded block map back to a city by removing the
                            // entry rows. With current city 2 of 6 and 4 names, rows 3 to 5 are
                            // entries, so row 7 gives 7 - 4 + 1 = city 4. The range runs from row
                            // 6 to row 8.
                            if( itemIndex >= (  GameMidlet.cityNames[ currentIndex].length + currentIndex) &&
                                itemIndex < (  GameMidlet.cityNames[ currentIndex].length - 1 + GameMidlet.cityNames.length) )
                            {
                                expanded = false;
                                selectedIndex = 0;
                                currentIndex = itemIndex - (  GameMidlet.cityNames[ currentIndex].length ) + 1;

                                recentreView = true;
                            }
                        }
					}
                    else
                    {

						// While collapsed, a tap selects the city and runs the left action, which
						// expands it.
						if( itemIndex >= 0 && itemIndex < GameMidlet.cityNames.length )
                        {
                            currentIndex = itemIndex;

                            leftItem.action.perform();
                        }
					}
				}

				active = false;
			}
		}

		// Any release ends the drag, even one outside the list.
		if (AppCanvas.pointerReleased)
		{
            dragging = false;
		}

        if (recentreView)
        {
			centreSelection();
		}

		super.handleInput();
	}

	private void centreSelection()
	{
    
        // Puts the selected row at mid-list: city 5, rowHeight 20 and listHeight 100 give 100 - 50
        // = 50, clamped to 0..maxScroll.
        scrollTarget = ((currentIndex + ( (expanded ? selectedIndex : 0))) * rowHeight) - ( (listHeight / 2) ) + 0;

        // Clamp scroll
		if (scrollTarget < 0)
        {
            scrollTarget = 0;
		}

        if( scrollTarget > maxScroll )
		{
			scrollTarget = maxScroll;
		}
	}

	public final void paintScene(Graphics graphics)
	{
		AppCanvas.mapView.paintGround(graphics);
		AppCanvas.mapView.paintTop(graphics);
		AppCanvas.drawOverlays(graphics);

		Painter.getInstance().paint(graphics);
		graphics.translate(listX, listY);
		// The clip uses the same height as listHeight. Translating by -scrollPos lets rows be
		// drawn in the content coordinates that the tap maths uses.
		graphics.setClip(0, 0, Painter.getInstance().width-9, Painter.getInstance().height - (Painter.topMargin + (Scale.margin << 1)));
		graphics.translate(0, -scrollPos);

		// The highlight shows only while active is false; a drag sets active and hides it.
		if (active == false)
        {
			Painter.drawSelection(graphics, 2, ( currentIndex * rowHeight ) + ( expanded ? ( selectedIndex * rowHeight ) : 0 ), Painter.getInstance().width - 12, rowHeight );
		}

		// Centres the text vertically inside each row.
		int yOffset = (rowHeight - AppCanvas.font.textHeight()) / 2;
		for (int i = 0; i < GameMidlet.cityNames.length; i++)
        {
            AppCanvas.font.drawText(graphics, GameMidlet.cityNames[i][0], 14, yOffset, 0);
            Painter.spriteSheet.drawFrame( 0, 8, yOffset+ (AppCanvas.font.textHeight() / 2) + 1, 5, 3, graphics );

            yOffset += rowHeight;

			if (expanded && currentIndex == i)
            {
				// Starts at 1 because index 0 holds the city name.
				for (int j = 1; j < GameMidlet.cityNames[i].length; j++)
                {
                    AppCanvas.font.drawText(graphics, GameMidlet.cityNames[i][j], 20, yOffset, 0);
                    graphics.drawImage(cityIcon, 12, yOffset + (AppCanvas.font.textHeight() / 2), 3);

                    yOffset += rowHeight;
				}
			}
		}

		super.paintScene(graphics);
	}

	/**
	 * Package-level accessors used by the soft-key actions.
	 */
	static boolean isExpanded(CityScreen screen)
	{
		return screen.expanded;
	}

	static void setExpanded(CityScreen screen, boolean expanded)
	{
		screen.expanded = expanded;
	}

	static void scrollToSelection(CityScreen screen)
	{
		screen.centreSelection();
	}
}
