package javay.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's base class.
 */
public abstract class MIDhack extends MIDlet {
}
