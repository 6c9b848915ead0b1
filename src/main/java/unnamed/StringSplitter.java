/*
 * Turns a block of text into a Vector of lines, which LoadingAnimator uses for its emote frames.
 */
package unnamed;

import java.util.Vector;

class StringSplitter {
  // Splits on '\n' and skips empty lines
  public static Vector splitLines(String text) {
    Vector vector = new Vector();
    StringBuffer buffer = new StringBuffer();
    // For example, "a\n\nb\n" gives "a" and "b", and a '\r' stays inside its line. Null text
    // throws NullPointerException at text.length().
    for (int i = 0; i < text.length(); i++) {
      char ch;
      if ((ch = text.charAt(i)) == '\n') {
        if (buffer.length() > 0) {
          vector.addElement(buffer.toString());
        }
        buffer.setLength(0);
        continue;
      }
      buffer.append(ch);
    }
    if (buffer.length() > 0) {
      vector.addElement(buffer.toString());
    }
    return vector;
  }
}
