package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * Reads a whole HTTP response into a String with one char per byte, so multi-byte text is not
 * decoded.
 */
public final class PageFetcher {

  String url;

  public String getPage() throws IOException {
    StringBuffer stringbuffer = new StringBuffer();
    Object stream = null;
    Object connection = null;
    String s;
    int read;
    try {
      long cl = 0L;
      connection = (HttpConnection) Connector.open(url);
      stream = ((InputConnection) connection).openInputStream();
      // A length of -1 means unknown, and then the stream is read until it ends.
      cl = ((ContentConnection) connection).getLength();
      if (cl != -1L) {
        // Makes exactly cl read attempts, and a read that hits end of stream appends nothing.
        for (int i = 0; i < cl; i++) {
          if ((read = ((InputStream) (stream)).read()) != -1) {
            stringbuffer.append((char) read);
          }
        }
      } else {
        while ((read = ((InputStream) (stream)).read()) != -1) {
          ((InputStream) (stream)).available();
          stringbuffer.append((char) read);
        }
      }
      s = stringbuffer.toString();
    } finally {
      if (stream != null) {
        ((InputStream) (stream)).close();
      }
      if (connection != null) {
        ((Connection) (connection)).close();
      }
    }
    return s;
  }

  public PageFetcher(String s) {
    url = s;
  }
}
