/*
 * Left soft-key action for the city list, and a background loader for an item table. perform
 * expands a collapsed city and preselects a random entry, collapses an expanded city whose own row
 * is selected, or, with an entry selected, saves the login, sends it through NetworkClient and
 * starts run on a new thread. run reads the table cached in record "embl" into the ResourceLocator
 * arrays. When the cache is stale, or needUpdate is still set, run fetches the table from baseUrl,
 * parses it into the same arrays and writes it back.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import main.AppCanvas;
import main.GameMidlet;

final class ConnectAction implements Action, Runnable
{
    private CityScreen owner;

    /**
     * Static, so its value carries over between runs.
     */
    private static boolean needUpdate = true;

    public static String baseUrl = "http:/" + "/xtab.example" + "/";

    ConnectAction( CityScreen cityScreen )
    {
        this.owner = cityScreen;
    }

    public final void perform()
    {
        // selectedIndex above 0 means an entry, not the city row, under an expanded city.
        if( CityScreen.isExpanded( owner ) && owner.selectedIndex > 0 )
        {
            // Connect!
            AppCanvas.showProgress("Masuk");

            AccountScreen.getInstance().startTime = System.currentTimeMillis();
            AccountScreen loginScreen = AccountScreen.getInstance();

            // The login is saved first, then the session id is set from the hotline's hashCode and
            // the login is sent with the username in lower case. The loader thread starts only
            // after that.
            AccountScreen.getInstance().saveLogin();

            AppCanvas.hideLoading();

            NetworkClient.getInstance().setSessionId( AccountScreen.getInstance().hotline.hashCode() );
            NetworkClient.getInstance().login( loginScreen.usernameField.getText().toLowerCase(), loginScreen.passwordField.getText(), "2.5.0" );

            new Thread(this).start();
        }
        else
        {
            if( CityScreen.isExpanded( owner ) == false )
            {
                CityScreen.setExpanded( owner, true );
                owner.layoutList();

                // 1 is added so the pick is counted from the entries after the city row.
                owner.selectedIndex = 1 + FixedMath.nextRandom( GameMidlet.cityNames[ owner.currentIndex ].length - 1 );
                CityScreen.scrollToSelection( owner );
            }
            else
            {
                CityScreen.setExpanded( owner, false );
            }
        }
    }

    public final void run()
    {
        try
        {
            int currentHour;
            currentHour = Calendar.getInstance().get( Calendar.HOUR_OF_DAY );
            int currentDay;
            currentDay = Calendar.getInstance().get( Calendar.DATE );

            DataInputStream stream;
            stream = ItemDatabase.openRecord( "embl" );

            if( stream != null )
            {
                // Cached data is refetched when the hour is more than 4 past the stored one
                // (stored 8, now 13), or the day of month is later. Without a record, needUpdate
                // keeps its last value, which starts as true. Both ints are always read (|, not
                // ||), so the count below is read from its own place.
                if (currentHour - stream.readInt() > 4 | currentDay - stream.readInt() > 0)
                {
                    needUpdate = true;
                }
                else
                {
                    needUpdate = false;
                }

                // baca jumlah item
                int itemCount = stream.readUnsignedByte();
                // The count is one byte, read unsigned. Read order must match the write below: int
                // hour, int day, byte count, then int, short, byte and UTF per item.
                ResourceLocator.itemIds = new int[itemCount];
                ResourceLocator.itemValues = new short[itemCount];
                ResourceLocator.itemFlags = new byte[itemCount];
                ResourceLocator.itemTexts = new String[itemCount];

                // item masing-masing
                for(int i = 0; i < itemCount; i++)
                {
                    ResourceLocator.itemIds[i] = stream.readInt();
                    ResourceLocator.itemValues[i] = stream.readShort();
                    ResourceLocator.itemFlags[i] = stream.readByte();
                    ResourceLocator.itemTexts[i] = stream.readUTF();
                }

                stream.close();
            }

            // Called after reading the cache whether or not a fetch follows, and again after a
            // fresh fetch.
            ItemDatabase.loadCrops();
            // While the cache is current, the arrays read from it stay in use.
            if(needUpdate == false )
            {
                return;
            }

            String itemData = fetch( "js", "js" );

            // The game exits instead of parsing when the data is empty or contains "xt", or when
            // baseUrl is not 20 characters or "xt" is not at index 7. The shown baseUrl is 20
            // characters with "xt" at 7.
            if((itemData.length() == 0 || itemData.indexOf("xt") != -1) ||
              (baseUrl.length() != 20 || baseUrl.indexOf("xt") != 7))
            {
                GameMidlet.exitGame();
                return;
            }

            String[] lines;
            String[] fields;
            lines = AppCanvas.font.split(itemData, "\n");

            // The last split line is skipped. Each other line is "id:value:flag:text":
            // "12:300:1:abc" gives 12, 300, 1 and "abc". Value and flag are narrowed by the casts,
            // so a flag of 300 would store 44.
            ResourceLocator.itemIds = new int[lines.length - 1];
            ResourceLocator.itemValues = new short[lines.length - 1];
            ResourceLocator.itemFlags = new byte[lines.length - 1];
            ResourceLocator.itemTexts = new String[lines.length - 1];

            for (int i = 0; i < lines.length - 1; i++)
            {
                fields = AppCanvas.font.split(lines[i], ":");

                ResourceLocator.itemIds[i] = Integer.parseInt(fields[0].trim());
                ResourceLocator.itemValues[i] = (short)Integer.parseInt(fields[1].trim());

                ResourceLocator.itemFlags[i] = (byte)Integer.parseInt(fields[2].trim());
                ResourceLocator.itemTexts[i] = fields[3];
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream( bytes );

            out.writeInt(currentHour);
            out.writeInt(currentDay);

            // The count is written as one byte, so 300 items would be read back as 44.
            out.writeByte(ResourceLocator.itemIds.length);

            // item masing-masing
            for( int i=0; i<ResourceLocator.itemIds.length; i++ )
            {
                out.writeInt(ResourceLocator.itemIds[i]);
                out.writeShort(ResourceLocator.itemValues[i]);

                out.writeByte( ResourceLocator.itemFlags[i] );
                out.writeUTF(ResourceLocator.itemTexts[i]);
            }

            ItemDatabase.loadCrops();
            FixedMath.saveRecord( "embl", bytes.toByteArray());

            out.close();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static String fetch( String name, String extension )
    {
        // fetch("js", "js") requests baseUrl + "js.js".
        String path = "" + name + "." + extension;
        return GameMidlet.loadText( baseUrl + path);
    }
}
