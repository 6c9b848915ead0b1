/*
 * Integer helpers: degree-based sine, cosine and arctangent from tables scaled so 1024 stands for
 * 1, plus shared random numbers, absolute value and distance. It also stores one bit-flipped
 * record per RMS store and crops, joins and color-keys images. sinTable is filled when the class
 * loads, but cosTable and tanTable stay null until initTables runs, so cos and atan2 need that
 * call first and sin does not. saveRecord and loadRecord both pass bytes through xorBytes, so
 * loading undoes what saving did.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class FixedMath {

    public static Random random;

    /**
     * One entry per whole degree from 0 to 90, so all four quadrants are folded onto indices
     * 0..90.
     */
    private static short[] sinTable = new short[91];
    /**
     * Built by initTables as sinTable read backwards; null before that call.
     */
    private static short[] cosTable;
    /**
     * Tangents in the same 1024 scale, used only by atan2's search; null before initTables.
     */
    private static int[] tanTable;

    static {
        // Shared by randomMod, nextRandom and randomPick.
        random = new Random();

        // We only store sin in the first quadrant and use symmetry to calculate the other 3
        sinTable[0] = 0;
        sinTable[1] = 18;
        sinTable[2] = 36;
        sinTable[3] = 54;
        sinTable[4] = 71;
        sinTable[5] = 89;
        sinTable[6] = 107;
        sinTable[7] = 125;
        sinTable[8] = 143;
        sinTable[9] = 160;
        sinTable[10] = 178;
        sinTable[11] = 195;
        sinTable[12] = 213;
        sinTable[13] = 230;
        sinTable[14] = 248;
        sinTable[15] = 265;
        sinTable[16] = 282;
        sinTable[17] = 299;
        sinTable[18] = 316;
        sinTable[19] = 333;
        sinTable[20] = 350;
        sinTable[21] = 367;
        sinTable[22] = 384;
        sinTable[23] = 400;
        sinTable[24] = 416;
        sinTable[25] = 433;
        sinTable[26] = 449;
        sinTable[27] = 465;
        sinTable[28] = 481;
        sinTable[29] = 496;
        sinTable[30] = 512;
        sinTable[31] = 527;
        sinTable[32] = 543;
        sinTable[33] = 558;
        sinTable[34] = 573;
        sinTable[35] = 587;
        sinTable[36] = 602;
        sinTable[37] = 616;
        sinTable[38] = 630;
        sinTable[39] = 644;
        sinTable[40] = 658;
        sinTable[41] = 672;
        sinTable[42] = 685;
        sinTable[43] = 698;
        sinTable[44] = 711;
        sinTable[45] = 724;
        sinTable[46] = 737;
        sinTable[47] = 749;
        sinTable[48] = 761;
        sinTable[49] = 773;
        sinTable[50] = 784;
        sinTable[51] = 796;
        sinTable[52] = 807;
        sinTable[53] = 818;
        sinTable[54] = 828;
        sinTable[55] = 839;
        sinTable[56] = 849;
        sinTable[57] = 859;
        sinTable[58] = 868;
        sinTable[59] = 878;
        sinTable[60] = 887;
        sinTable[61] = 896;
        sinTable[62] = 904;
        sinTable[63] = 912;
        sinTable[64] = 920;
        sinTable[65] = 928;
        sinTable[66] = 935;
        sinTable[67] = 943;
        sinTable[68] = 949;
        sinTable[69] = 956;
        sinTable[70] = 962;
        sinTable[71] = 968;
        sinTable[72] = 974;
        sinTable[73] = 979;
        sinTable[74] = 984;
        sinTable[75] = 989;
        sinTable[76] = 994;
        sinTable[77] = 998;
        sinTable[78] = 1002;
        sinTable[79] = 1005;
        sinTable[80] = 1008;
        sinTable[81] = 1011;
        sinTable[82] = 1014;
        sinTable[83] = 1016;
        sinTable[84] = 1018;
        sinTable[85] = 1020;
        sinTable[86] = 1022;
        sinTable[87] = 1023;
        sinTable[88] = 1023;
        sinTable[89] = 1024;
        sinTable[90] = 1024;
    }

    /**
     * Must run before any cos or atan2 call. Calling it again rebuilds both tables with the same
     * contents.
     */
    public static void initTables() {
        cosTable = new short[91];
        // Entry 90 divides by cosTable[90] = sinTable[0] = 0, so the loop stores Integer.MAX_VALUE
        // there, which also ends every atan2 search by index 90.
        tanTable = new int[91];

        // the rest of the tables we generate from our stored value
        for (int i = 0; i <= 90; i++) {
            // we know that cos(x) == sin(90-x)
            cosTable[i] = sinTable[90 - i];

            // avoiding divide by zero error
            if (cosTable[i] == 0)
                tanTable[i] = Integer.MAX_VALUE;
            else
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
        }
    }

    /**
     * Result is in the 1024 scale, for example sin(150) reads sinTable[30] and sin(200) gives
     * -sinTable[20].
     */
    public static final int sin(int angle) {
        int _angle = normalizeAngle(angle);

        // Source is in range -1 -> +1, dest range is -1024 -> +1024

        // First quadrant
        if ((_angle >= 0) && (_angle < 90)) {
            return sinTable[_angle];
        }

        // Second quadrant
        if ((_angle >= 90) && (_angle < 180)) {
            // Index 180 - _angle runs from 90 down to 1 across this quadrant.
            return sinTable[180 - _angle];
        }

        // Third quadrant
        if ((_angle >= 180) && (_angle < 270)) {
            // Index _angle - 180 runs 0..89; the sign flips because sine is negative below the
            // axis.
            return -sinTable[_angle - 180];
        }

        // Fourth quadrant
        return -sinTable[360 - _angle];
    }

    /**
     * cos(120) gives -cosTable[60] and cos(300) gives cosTable[60].
     */
    public static final int cos(int angle) {
        int _angle = normalizeAngle(angle);

        // Source is in range -1 -> +1, dest range is -1024 -> +1024

        // First quadrant
        if ((_angle >= 0) && (_angle < 90)) {
            return cosTable[_angle];
        } else

        // Second quadrant
        if ((_angle >= 90) && (_angle < 180)) {
            // Sign flips because cosine is negative from 90 up to 180.
            return -cosTable[180 - _angle];
        } else

        // Third quadrant
        if ((_angle >= 180) && (_angle < 270)) {
            return -cosTable[_angle - 180];
        } else

        // Fourth quadrant
        {
            // For 270..359 the index 360 - _angle runs 90..1 and the value is positive.
            return cosTable[360 - _angle];
        }
    }

    /**
     * Takes x first, then y, and returns whole degrees counter-clockwise from the positive x axis.
     */
    public static final int atan2(int x, int y) {
        if (x != 0) {
            // Ratio |y/x| in the 1024 scale; equal x and y give 1024.
            int fixed = Math.abs((y << 10) / x);
            int angle = 0;

            // Linear scan for the first degree whose tangent reaches the ratio. A ratio of 1024
            // stops at 45, where the sin and cos entries are equal.
            for (int i = 0; i <= 90; i++) {
                if (tanTable[i] >= fixed) {
                    angle = i;
                    break;
                }
            }

            // Example: x = -10, y = 10 gives 45 from the scan and 180 - 45 = 135 here.
            if (y >= 0 && x < 0) {
                angle = 180 - angle;
            }
            if (y < 0 && x < 0) {
                angle = 180 + angle;
            }
            if (y < 0 && x >= 0) {
                angle = 360 - angle;
            }

            return angle;
        }
        // With x zero the answer is 90 for y above zero and 270 otherwise, including y zero.
        return y > 0 ? 90 : 270;

    }

    /**
     * Applies one correction each way, so inputs from -360 to 719 land in 0..359: -30 becomes 330
     * and 400 becomes 40.
     */
    public static final int normalizeAngle(int Angle) {
        if (Angle >= 360)
            Angle -= 360;

        if (Angle < 0)
            Angle += 360;

        return Angle;
    }

    /**
     * The remainder keeps the sign of nextInt, so results lie between -(mod-1) and mod-1, and mod
     * 0 throws ArithmeticException.
     */
    public static int randomMod(int mod) {
        return (random.nextInt() % mod);
    }

    /**
     * Returns 0..maxValue-1; Random.nextInt throws IllegalArgumentException when maxValue is not
     * positive.
     */
    public static int nextRandom(int maxValue) {
        return (random.nextInt(maxValue));
    }

    /**
     * Returns a or b with even odds.
     */
    public static int randomPick(int a, int b) {
        int x = random.nextInt(2);
        if (x == 0)
            return a;
        else
            return b;
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart in int, so it comes back unchanged.
     */
    public static int abs(int a) {
        return (a < 0) ? -a : a;
    }

    /**
     * Returns the whole-number Euclidean distance from a Newton iteration.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        int sum = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        // Equal points give 0. Any sum that overflowed to zero or below also returns 0.
        if (sum <= 0) {
            return 0;
        } else {
            // Integer square root by Newton iteration
            int x = (sum + 1) / 2;
            int y;
            // Example with sum 25: estimates go 13, 6, 5, and 6 to 5 differs by only 1, so the
            // result is 5.
            do {
                y = x;
                x = (x / 2) + (sum / (x * 2));
            } while (Math.abs(y - x) > 1);
            // A sum of 1 steps from 1 to 0 and stops there, one too low.
            return (sum == 1) ? 1 : x;
        }
    }
    
    /**
     * Flipping every bit twice restores the bytes, which is what pairs saveRecord with loadRecord.
     * The array is changed in place and returned; null passes through.
     */
    private static byte[] xorBytes(byte[] ba) {
    	if ( ba != null ) {
	        for ( int i = 0; i < ba.length; i++ ) {
	           ba[ i ] = (byte) ( ba[ i ] ^ 255 );
	        }
	        
    	}
    	return ba;
    }

    public static void saveRecord(String name, byte[] data) throws RecordStoreException {

    	// The caller's array holds the flipped bytes after this call.
    	xorBytes( data );
        RecordStore recordStore = RecordStore.openRecordStore(name, true);
        try {
            // Existing data in record 1 is overwritten; an empty store gets its first record,
            // which RMS numbers 1.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
            }
        } finally {
            // The store is closed even when writing fails, and the RecordStoreException still
            // reaches the caller.
            recordStore.closeRecordStore();
        }
    }

    /**
     * Any failure, such as a missing store (it is not created here) or a missing record 1, yields
     * null.
     */
    public static byte[] loadRecord(String name) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(name, false);
            byte[] data = recordStore.getRecord(1);
            recordStore.closeRecordStore();
            return xorBytes( data );
        } catch (Exception e) {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception closed) {
                }
            }
            return null;
        }
    }

    /**
     * Reads the rectangle into an ARGB array with scan length wCrop and builds a new image that
     * keeps alpha.
     */
    public static Image cropImage(int xCrop, int yCrop, int wCrop, int hCrop,
                                  Image source) {
        int[] pixel = new int[wCrop * hCrop];
        source.getRGB(pixel, 0, wCrop, xCrop, yCrop, wCrop, hCrop);

        return Image.createRGBImage(pixel, wCrop, hCrop, true);
    }
    

    public static Image createImage(final byte[] bytes) {
        return Image.createImage(bytes, 0, bytes.length);
    }

    /**
     * Decodes the two arrays joined end to end as one image, so only the combined bytes must form
     * a valid encoded image.
     */
    public static Image concatImage(byte[] imgA, byte[] imgB) {
        byte[] combined = new byte[imgA.length + imgB.length];

        System.arraycopy(imgA, 0, combined, 0, imgA.length);
        System.arraycopy(imgB, 0, combined, imgA.length, imgB.length);

        return Image.createImage(combined, 0, combined.length);
    }

    /**
     * Matching compares full 0xAARRGGBB values from getRGB, so c must include the alpha byte, for
     * example 0xFF for opaque pixels. Matching pixels get alpha 0.
     */
    public static Image makeTransparent(Image img, int c) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] pix = new int[w * h];
        img.getRGB(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < pix.length; i++) {
            if (pix[i] == c) {
                pix[i] = 0x00ffffff; // Transparent White
            }
        }
        return Image.createRGBImage(pix, w, h, true);
    }

}
