/*
 * Reads the whole body at a URL into a String through the MIDP Generic Connection Framework,
 * turning each byte into one char. The URL comes from the constructor. getPage opens an
 * HttpConnection, reads either the declared length or up to end of stream, and always closes what
 * it opened in finally. Any IOException goes to the caller.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public final class PageFetcher {

  String url;

  public String getPage() throws IOException {
    StringBuffer pageText = new StringBuffer();
    Object stream = null;
    Object connection = null;
    String page;
    int read;
    try {
      long contentLength = 0L;
      // If the URL does not give an HTTP connection, this cast throws ClassCastException.
      connection = (HttpConnection) Connector.open(url);
      stream = ((InputConnection) connection).openInputStream();
      contentLength = ((ContentConnection) connection).getLength();
      if (contentLength != -1L) {
        // Makes exactly contentLength read attempts, and a read that hits end of stream appends nothing.
        for (int i = 0; i < contentLength; i++) {
          if ((read = ((InputStream) (stream)).read()) != -1) {
            // A byte from 0 to 255 maps straight to a char, so multi-byte UTF-8 text comes out as
            // separate Latin-1 characters.
            pageText.append((char) read);
          }
        }
      } else {
        // This branch runs when the server sends no length and getLength returns -1.
        while ((read = ((InputStream) (stream)).read()) != -1) {
          ((InputStream) (stream)).available();
          pageText.append((char) read);
        }
      }
      page = pageText.toString();
    } finally {
      if (stream != null) {
        ((InputStream) (stream)).close();
      }
      if (connection != null) {
        ((Connection) (connection)).close();
      }
    }
    return page;
  }

  public PageFetcher(String s) {
    url = s;
  }
}
