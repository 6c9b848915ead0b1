package unnamed;

import java.util.Vector;

class AwayLineSplitter {
    public static Vector split(String src) {
        Vector lines = new Vector();
        StringBuffer current = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            char ch;
            if ((ch = src.charAt(i)) == '\n') {
                if (current.length() > 0) {
                    lines.addElement(current.toString());
                }
                current.setLength(0);
            } else {
                current.append(ch);
            }
        }
        if (current.length() > 0) {
            lines.addElement(current.toString());
        }
        return lines;
    }
}
