package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;

public final class ChatBubble {

    // ---- STATIC RESOURCES (shared across the app) ----------------------------
    private static short cornerSize;          // pixel size of the corner sprite for the bubble
    private static Image[] images = new Image[2]; // bubble tail images, one per style
    private static Sprite frames[] = new Sprite[3];// corner sprites for both styles, and the smiley sheet
    private static String[] smileyCodes;

    // ---- BUBBLE STATE --------------------------------------------------------
    private int timer;                       // remaining life in ticks (0 => expired in tick())
    public int height;                      // bubble height in pixels (computed in setText)
    private int posX;                        // anchor X (bubble center X)
    private int posY;                        // anchor Y (bubble bottom Y)
    private int smileyIndex = -1;           // if >= 0, renders smiley instead of multi-line text

    // ---- CONTENT & LAYOUT ----------------------------------------------------
    private int width;                      // bubble width in pixels
    String[] lines;                  // wrapped lines of text
    private byte style = 0;             // visual style: 0 = regular, 1 = alternative colors

    static {
        try {
            // The corner sprites and tail images below are read while this resource is open. It is
            // closed before the smiley list is read from a separate stream.
            ResourceLocator.open("/main.av");
            cornerSize = 8;
            frames[0] = Sprite.load("c", cornerSize, cornerSize);
            frames[1] = Sprite.load("cB", cornerSize, cornerSize);
            // The smiley sheet is cut into 23x20 frames. Scale.factor selects the folder and must
            // be at least 1.
            frames[2] = new Sprite(Image.createImage(Labels.folders[Scale.factor - 1] + "/smileys.av"), 23, 20);
            images[0] = ResourceLocator.loadImage("ar");
            images[1] = ResourceLocator.loadImage("ara");
            ResourceLocator.close();
            InputStream is = ChatBubble.class.getResourceAsStream(Labels.folders[Scale.factor - 1] + "/data/smileys");

            // The buffer is sized from available() and filled by a single read call.
            int available = is.available();
            byte[] tempData = new byte[available];
            is.read(tempData);
            byte[] xorSecret = {0, 0, 0, 0, 0}; // placeholder key
            int tempDataLength = tempData.length;
            for (int i = 0; i < tempDataLength; i++) {
                tempData[i] ^= xorSecret[i % xorSecret.length];
            }

            // Codes are separated by "^". A code's index here is its frame index in frames[2].
            smileyCodes = AppCanvas.font.split(new String(tempData), "^");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // ---- CTOR / LIFECYCLE ----------------------------------------------------
    public ChatBubble() {
    }

    /**
     * @param life     initial lifetime in ticks
     * @param text     plain text or a smiley code
     * @param variant  visual style (0 = regular, 1 = alternative colors)
     */
    public ChatBubble(int life, String text, byte variant) {
        style = variant;
        setText(life, text);
    }

    public final void setPosition(int anchorX, int anchorY) {
        posX = anchorX;
        // Each scale step above 1 moves the anchor 20 pixels down. For example, scale 2 adds 20.
        posY = anchorY + (Scale.factor - 1) * 20;
    }

    public final boolean tick() {
        // Decrement the lifetime; when it hits 0 the owner should remove/clear this bubble
        if (timer > 0) {
            timer--;
        }
        if (timer == 0) {
            return true;
        }

        // ---- IN MATCHSCREEN, KEEP THE BUBBLE INSIDE THE SCREEN ----
        if (AppCanvas.currentScreen instanceof MatchScreen) {
            if (MatchScreen.inGame || MatchScreen.notReady) {
                // Clamp vertically (posY is bubble bottom; height extends upward)
                if (posY - height < 0) {
                    // posY is the bottom edge, so the bubble is pushed down until its top is 10
                    // pixels inside the screen.
                    posY = height + 10;  // +10 px padding
                }
                // Clamp horizontally
                if (posX - 30 < 0) {
                    posX = 32;
                }
                // AppCanvas.height is used as the horizontal extent here, as in ChatDialog.
                if (posX + 30 > AppCanvas.height) {
                    posX = AppCanvas.height - 40;
                }
            }
        }
        return false;
    }

    /**
     * Configure the bubble content (text or smiley), compute wrap width,
     * and derive size to fit content and corners.
     *
     * @param timer how long this text should remain
     * @param text  plain text OR a smiley code understood by smileyCodes
     */
    public final void setText(int timer, String text) {
        // Start with default width, then refine after wrapping
        this.timer = timer;
        // For example, scale 2 gives width 160 and a wrap width of 135.
        this.width = (80 * Scale.factor);
        // Wrap text to fit the bubble minus 25 px padding
        this.lines = AppCanvas.font.wrap(text, this.width - 25);
        // Height = text lines height + 8 px padding, but at least fits corners
        this.height = AppCanvas.font.textHeight() * this.lines.length + 4 + 4;
        // For example, two lines of 12 pixels give height 32. The minimum is two corner sizes, 16.
        if (this.height < cornerSize << 1) {
            this.height = cornerSize << 1;
        }
        // If the text wrapped to a single line, tighten width to the actual text width + padding
        if (this.lines.length == 1) {
            // A single line shrinks the width to the text width plus 20. The 30 * scale minimum
            // below still applies.
            this.width = AppCanvas.font.measure(this.lines[0]) + 20;
        }
        // Minimum width
        if (this.width < (30 * Scale.factor)) {
            this.width = (30 * Scale.factor);
        }

        // If the text is a smiley code, switch to smiley rendering mode and fix size to smiley frame size.
        for (int i = 0; i < smileyCodes.length; i++) {
            if (text.equals(smileyCodes[i])) {
                smileyIndex = i;
                // A fixed 28x25 box around the 23x20 smiley frame.
                this.height = 25;
                this.width = 28;
                break;
            } else {
                smileyIndex = -1;
            }
        }
    }


    public final void paint(Graphics g) {

        // Inside MatchScreen in-game/not-ready draw at 1x scale, otherwise use the global scale.
        int factor = Scale.factor;
        // This is an identity test against MatchScreen.instance, while tick() uses instanceof.
        if (AppCanvas.currentScreen == MatchScreen.instance) {
            if (MatchScreen.inGame || MatchScreen.notReady) {
                factor = 1;
            }
        }

        // ---- SELECT VISUAL VARIANT ----
        byte frame = style;
        int borderColor = style == 1 ? 0xe43a00 : 0x01; // border color
        int fillColor = style == 1 ? 0xfff1cc : 0xffffff; // fill color

        int h = height;
        int w = width;
        // topY holds the top edge and leftX holds the left edge. For example, factor 1, posY 100 and
        // height 24 give a top of 72. The width is not scaled by factor.
        int topY = (posY - height - 4) * factor;
        int leftX = ((posX * factor) - (width / 2));

        // Corner frames: 0 is top-left, 1 top-right, 3 bottom-left and 2 bottom-right.
        frames[frame].drawFrame(0, leftX, topY, 0, g);
        frames[frame].drawFrame(1, leftX + w - (cornerSize), topY, 0, g);
        frames[frame].drawFrame(3, leftX, topY + h - cornerSize, 0, g);
        frames[frame].drawFrame(2, leftX + w - (cornerSize), topY + h - cornerSize, 0, g);

        g.setColor(fillColor);
        // Fill
        g.fillRect(leftX + cornerSize, topY, w - (cornerSize << 1), cornerSize);
        // This strip is one pixel shorter, so it stops above the bottom border line at h - 1.
        g.fillRect(leftX + cornerSize, topY + h - cornerSize, w - (cornerSize << 1), cornerSize - 1);
        g.fillRect(leftX, topY + cornerSize, w, h - (cornerSize << 1));

        g.setColor(borderColor);
        // Border lines
        g.fillRect(leftX + cornerSize, topY, w - (cornerSize << 1), 1);
        g.fillRect(leftX + cornerSize, topY + h - 1, w - (cornerSize << 1), 1);
        g.fillRect(leftX, topY + cornerSize, 1, h - (cornerSize << 1));
        g.fillRect(leftX + w - 1, topY + cornerSize, 1, h - (cornerSize << 1));

        // ---- Draw the tail ----
        g.drawImage(images[style], (posX) * factor, ((posY - 5) * factor) - ((height - 1) * (factor - 1)), Graphics.TOP | Graphics.HCENTER);

        // ---- Draw bubble content ----
        if (smileyIndex != -1) {
            frames[2].drawFrame(smileyIndex,
                    ((posX) * factor),
                    (((posY - 26) * factor) - ((height - 1) * (factor - 1))), 0, Graphics.TOP | Graphics.HCENTER, g);
        } else {
            for (int i = 0; i < lines.length; i++) {
                // Draw each line centered in the bubble, with vertical centering among multiple lines.
                AppCanvas.font.drawText(g, lines[i],
                        ((posX) * factor) - (width / 2) + (width / 2),
                        ((posY - height - 4) * factor) + (i * AppCanvas.font.textHeight()) + (height / 2) - (AppCanvas.font.textHeight() * lines.length / 2),
                        2);
            }
        }
    }
}
