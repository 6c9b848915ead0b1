/*
 * Character-creation view. The player picks gender, hair, face, shirt and pants from lists
 * filtered out of DataStore.items, and the choice is shown on the player's avatar. rebuildLists
 * fills the four lists for the current gender and resets their indexes. refreshPreview rewrites
 * the ids of the player's starter items to the chosen descriptors. handleInput turns touch or keys
 * into moveRow and changeValue calls, and changeValue refreshes the preview. update switches the
 * player's mode at random every 51 frames, and the left soft key sends the creation request.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

public final class CharacterCreateScreen extends BaseScreen
{
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CharacterCreateScreen instance;

	/**
	 * 1 or 2, flipped in changeValue. Descriptors with gender 0 match either value.
	 */
	private byte gender = 1;

	private int frameCounter = 0;

	/**
	 * Row 0 is gender, 1 hair, 2 face, 3 shirt and 4 pants, as changeValue switches on it.
	 */
	private int selectedRow = 0;

	private int hairIndex = 0;
	private int shirtIndex = 0;
	private int pantsIndex;
	private int faceIndex;

	private Random random;

	private Vector hairs;
	private Vector shirts;
	private Vector pants;
	private Vector faces;

	private int tick = 0;

	public static CharacterCreateScreen getInstance()
	{
		if (instance == null)
		{
			instance = new CharacterCreateScreen();
		}
		return instance;
	}

	public final void onEnter()
	{
		// Mode 0 is set first; rebuildLists then sets mode 1 unless townId is 10.
		GameMidlet.player.mode = 0;

		// rebuildLists runs refreshPreview before the starter items below are added, so it runs
		// again after them and they take the ids of the shown selection.
		rebuildLists();

		leftItem = new MenuItem("Selesai", new CreateCharacterAction(this));

		// update draws from this generator, so onEnter has to run before update does.
		random = new Random();

		// tambah item
		ItemRef b0;
		// Fourteen starter items follow. Those whose descriptor type is 50, 20, 10 or 30 get their
		// ids replaced by refreshPreview; the rest keep the ids set here.
		b0 = new ItemRef();
		b0.id = 245;
		GameMidlet.player.addItem(b0);


		// tambah item
		ItemRef b1;
		b1 = new ItemRef();
		b1.id = 244;
		GameMidlet.player.addItem(b1);

		// tambah item
		ItemRef b2;
		b2 = new ItemRef();
		b2.id = 0;
		GameMidlet.player.addItem(b2);

		// tambah item
		ItemRef b3;
		b3 = new ItemRef();
		b3.id = 606;
		GameMidlet.player.addItem(b3);

		// tambah item
		ItemRef b4;
		b4 = new ItemRef();
		b4.id = 137;
		GameMidlet.player.addItem(b4);

		// tambah item
		ItemRef b5;
		b5 = new ItemRef();
		b5.id = 468;
		GameMidlet.player.addItem(b5);

		// tambah item
		ItemRef b6;
		b6 = new ItemRef();
		b6.id = 607;
		GameMidlet.player.addItem(b6);

		// tambah item
		ItemRef b7;
		b7 = new ItemRef();
		b7.id = 19;
		GameMidlet.player.addItem(b7);


		// tambah item
		ItemRef b8;
		b8 = new ItemRef();
		b8.id = 270;
		GameMidlet.player.addItem(b8);

		// tambah item
		ItemRef b9;
		b9 = new ItemRef();
		b9.id = 96;
		GameMidlet.player.addItem(b9);

		// tambah item
		ItemRef b10;
		b10 = new ItemRef();
		b10.id = 97;
		GameMidlet.player.addItem(b10);

		// tambah item
		ItemRef b11;
		b11 = new ItemRef();
		b11.id = 98;
		GameMidlet.player.addItem(b11);

		// tambah item
		ItemRef b12;
		b12 = new ItemRef();
		b12.id = 302;
		GameMidlet.player.addItem(b12);


		// tambah item
		ItemRef b13;
		b13 = new ItemRef();
		b13.id = 303;
		GameMidlet.player.addItem(b13);
		refreshPreview();



		
		// The panel title is set before super.onEnter registers this screen.
		Painter.getInstance().showTitle("Ciptakan Karakter", 150, 170, 1);
		super.onEnter();

	}

	/**
	 * Keeps only Descriptor entries whose gender equals the current one or is 0, and whose status
	 * is 0. For example, a type-20 descriptor with gender 0 and status 0 goes into shirts for both
	 * genders, while gender 2 with status 1 is skipped.
	 */
	private void rebuildLists()
	{
		GameMidlet.player.gender = gender;

		// The old vectors are emptied before they are replaced.
		if (hairs != null)
		{
			hairs.removeAllElements();
			shirts.removeAllElements();
			pants.removeAllElements();
			faces.removeAllElements();
		}
		hairs = new Vector();
		shirts = new Vector();
		pants = new Vector();
		faces = new Vector();

		Descriptor desc;


		for (int i=0; i<DataStore.items.length; i++)
		{
			// lewati yang bukan Descriptor
			if (!(( DataStore.items[i]) instanceof Descriptor))
			{
				continue;
			}
			desc = (Descriptor)DataStore.items[i];

			// lewati null
			if (desc == null)
			{
				continue;
			}

			// ambil jika gender cocok atau umum (0)
            if (desc.gender != gender && desc.gender != 0)
            {
				continue;
			}

			// hanya status 0
			if (desc.status != 0)
			{
				continue;
			}

            // Type 50 is hair, 20 shirt, 10 pants and 30 face; other types are dropped.
            if( desc.type == 50 )
            {
				hairs.addElement( desc );
			}
			else if( desc.type == 20 )
			{
				shirts.addElement( desc );
			}
			else if( desc.type == 10 )
			{
				pants.addElement( desc );
			}
            else if( desc.type == 30 )
			{
				faces.addElement( desc );
			}
		}

		// The lists have just changed, so every index goes back to 0 to stay in range.
		shirtIndex = 0;
		faceIndex = 0;
		hairIndex = 0;
		pantsIndex = 0;

		refreshPreview();

		if( GameMidlet.player.townId != 10 )
		{
			GameMidlet.player.setMode( (byte)1 );
		}
	}

	/**
	 * tick counts up to 51 and then restarts.
	 */
	public final void update()
	{

		tick++;
		if( tick > 50 )
		{
			tick = 0;
			// When townId is not 10, a draw of 0 out of 3 (one time in three) sets mode 1 and the
			// other draws set mode 0.
			int choice = random.nextInt(3);

			// animasi jalan pemain
			if( GameMidlet.player.townId != 10 )
			{
				if( choice == 0 )
				{
					GameMidlet.player.setMode( (byte)1 );
				}
				else
				{
					GameMidlet.player.setMode( (byte) 0 );
				}
			}
		}

		GameMidlet.player.update();
	}

	/**
	 * Wraps around the five rows: -1 from row 0 gives 4, and +1 from row 4 gives 0.
	 */
	private void moveRow( int dir )
	{
		selectedRow += dir;
		if (selectedRow < 0)
        {
            selectedRow = 4;
		}

		if (selectedRow > 4)
		{
			selectedRow = 0;
		}
	}

	/**
	 * Row 0 flips gender whatever dir is and rebuilds the lists. Other rows wrap their index: with
	 * 3 hairs, index 2 plus 1 goes to 0. On an empty list an index can end at -1, but
	 * refreshPreview and paintScene check size before reading.
	 */
	private void changeValue( int dir )
	{
		switch( selectedRow )
		{
			case 0:
			{
				if( gender == 1 )
				{
					gender = 2;
				}
				else
				{
					gender = 1;
				}

				rebuildLists();
				break;
			}
			case 1:
			{
				hairIndex += dir;
				if (hairIndex < 0)
                {
                    hairIndex = hairs.size() - 1;
				}
				if (hairIndex > (hairs.size() - 1))
                {
                    hairIndex = 0;
				}
				break;
			}
			case 2:
			{
				faceIndex += dir;
				if (faceIndex < 0)
                {
                    faceIndex = faces.size() - 1;
				}
				if (faceIndex > (faces.size() - 1))
                {
                    faceIndex = 0;
				}
				break;
			}
			case 3:
			{
				shirtIndex += dir;
				if (shirtIndex < 0)
                {
                    shirtIndex = shirts.size() - 1;
				}
				if (shirtIndex >= shirts.size())
                {
                    shirtIndex = 0;
				}
				break;
			}
			case 4:
			{
				pantsIndex += dir;
				if (pantsIndex < 0)
                {
                    pantsIndex = pants.size() - 1;
				}
				if (pantsIndex >= pants.size())
                {
                    pantsIndex = 0;
				}
				break;
			}
		}

		refreshPreview();
	}

	/**
	 * Touch zones are relative to the panel centre: up and down are 40x30 boxes at topMargin+15
	 * and +75, and the columns to the left and right are 40x105. Only one zone acts per release.
	 */
	public final void handleInput()
	{
        // touch screen
		if( AppCanvas.pointerReleased )
		{
			// up
			if( AppCanvas.hitRect( Painter.getInstance().originX + ( Painter.getInstance().width  / 2) -20, Painter.getInstance().originY + Painter.topMargin + 15, 40, 30) )
			{
				moveRow(-1);
			}
			else if( AppCanvas.hitRect(  Painter.getInstance().originX + ( Painter.getInstance().width  / 2) -20, Painter.getInstance().originY + Painter.topMargin + 75, 40, 30) )
			{
				moveRow(1);
			}
			else if( AppCanvas.hitRect( Painter.getInstance().originX + ( Painter.getInstance().width  / 2) - 60, Painter.getInstance().originY + Painter.topMargin, 40, 105) )
			{
				changeValue(-1);
			}
			else if (AppCanvas.hitRect(Painter.getInstance().originX + (Painter.getInstance().width  / 2) + 20, Painter.getInstance().originY + Painter.topMargin, 40, 105) )
			{
				changeValue(1);
			}
		}

        // Codes 2 and 8 move between rows, and 4 and 6 change the value; the else-if chain handles
        // one key per frame.
        if( AppCanvas.isKeyDown(2) )
		{
			moveRow(-1);
		}
		else if( AppCanvas.isKeyDown(4) )
		{
			changeValue(-1);
		}
		else if (AppCanvas.isKeyDown(6))
		{
			changeValue(1);
		}
		else if( AppCanvas.isKeyDown(8) )
		{
			moveRow(1);
		}

		super.handleInput();
	}

	/**
	 * Every player item whose descriptor has one of the four types gets the id of the chosen entry
	 * of that type. The new id comes from the list of the same type, so the item still matches on
	 * later calls. Empty lists are skipped.
	 */
	private void refreshPreview()
	{
		Descriptor desc;
        for( int i=0; i<GameMidlet.player.items.size(); i++ )
		{
			ItemRef item = (ItemRef)GameMidlet.player.items.elementAt(i);
			desc = DataStore.findById( item.id );
            if( desc.type == 50  && hairs.size() != 0 )
            {
				item.id = ((Descriptor)hairs.elementAt(hairIndex)).id;
			}

            if( desc.type == 20  && shirts.size() != 0 )
            {
				item.id = ((Descriptor)shirts.elementAt(shirtIndex)).id;
			}

            if( desc.type == 10  && pants.size() != 0 )
            {
				item.id = ((Descriptor)pants.elementAt(pantsIndex)).id;
			}

            if( desc.type == 30 && faces.size() != 0 )
            {
				item.id = ((Descriptor)faces.elementAt(faceIndex)).id;
			}
		}
	}

	public final void paintScene( Graphics graphics )
	{
		AppCanvas.mapView.paintGround(graphics);
		AppCanvas.mapView.paintTop(graphics);
		AppCanvas.drawOverlays(graphics);

		Painter.getInstance().paint(graphics);

		graphics.translate(Painter.getInstance().originX, Painter.getInstance().originY);


		++frameCounter;

		if (frameCounter >= 6)
		{
			frameCounter = 0;
		}

		// Gender 1 shows the first label and any other value shows the second.
		AppCanvas.font.drawText( graphics, (gender == 1) ? GenderLabels.names[0] : GenderLabels.names[1], Painter.getInstance().width / 2, Painter.topMargin + 5, 2);


		// The side arrows follow the row: row 0 has no offset, and row n adds 20 + 10n, so row 2
		// draws them at topMargin + 53.
		int offset = 0;
		if( selectedRow > 0 )
		{
			offset = 20 + selectedRow * 10;
		}

		// gambar tombol 1
		Painter.spriteSheet.drawFrame( 0, Painter.getInstance().width / 2 - 30, Painter.topMargin + 13 + offset, 4, 3, graphics );

		// gambar tombol 2
		Painter.spriteSheet.drawFrame( 0, Painter.getInstance().width / 2 + 30, Painter.topMargin + 12 + offset, 7, 3, graphics );

		// gambar tombol 3
		Painter.spriteSheet.drawFrame( 0, Painter.getInstance().width / 2, Painter.topMargin + 30, 2, 3, graphics );

		// gambar tombol 4
		Painter.spriteSheet.drawFrame( 0, Painter.getInstance().width / 2, Painter.topMargin + 90, 1, 3, graphics );

		// gambar pemain
		GameMidlet.player.drawAvatar( graphics,  Painter.getInstance().width / 2+1,  Painter.topMargin + 75, false );

		// Row 0 leaves the label empty. Other rows show the chosen entry's name if their list has
		// one.
		String itemName = "";
		switch( selectedRow )
		{
			case 1:
			{
				if( hairs.size() != 0 )
				{
					itemName = "Rambut " + ((Descriptor)hairs.elementAt( hairIndex )).name;
				}
			}
			break;
			case 2:
			{
				if( faces.size() != 0 )
				{
					itemName = "Wajah" + ((Descriptor)faces.elementAt( faceIndex )).name;
				}
			}
			break;
			case 3:
			{
				if( shirts.size() != 0 )
				{
					itemName = "Baju" + ((Descriptor)shirts.elementAt( shirtIndex )).name;
				}
			}
			break;
			case 4:
			{
				if( pants.size() != 0 )
				{
					itemName = "Celana" + ((Descriptor)pants.elementAt( pantsIndex )).name;
				}
			}
			break;
		}

		AppCanvas.font.drawText( graphics, itemName, Painter.getInstance().width / 2, Painter.topMargin + 95, 2);
		AppCanvas.font.drawText( graphics, "Nama:" + GameMidlet.player.name, Painter.getInstance().width / 2, Painter.topMargin + 110, 2);
		AppCanvas.font.drawText( graphics, "Uang: " + GameMidlet.player.money, Painter.getInstance().width / 2, Painter.topMargin + 125, 2);



		// BaseScreen's paintScene runs last, so its footer, indicator and icons are drawn after
		// the panel.
		super.paintScene( graphics );
	}
}
