package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * Shared dialog near the bottom of the screen. lines start empty; each entry is drawn
 * 20 pixels below the previous one, without wrapping or clipping.
 */
public final class MessageDialog extends Scale
{
    public Vector lines = new Vector();

	static MessageDialog instance;

    public static MessageDialog getInstance()
    {
        
        if(instance == null)
        {
            instance = new MessageDialog();
        }
        return instance;
    }

    public MessageDialog()
    {
    	
        super();

         
		this.leftItem = new MenuItem("OK", new MessageDialogCloseAction( this ) );
    }

    public final void paintScene(Graphics graphics)
    {
        // The panel is 94 pixels tall and ends 23 pixels above the bottom edge.
        Painter.drawPanel(graphics,8, AppCanvas.height - 117, AppCanvas.width - 16, 94);

        int yOffset = AppCanvas.height - 110;

        for(int i = 0; i < this.lines.size(); i++)
        {
            String  line = (String)this.lines.elementAt(i);

            AppCanvas.font.drawText(graphics, line,10 + 30, yOffset + 3, 0);

            yOffset += 20;
        }
        
        super.paintScene(graphics);
    }
}
