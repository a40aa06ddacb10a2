// Stand-in for the library API iaik.protocol.https.Handler: the https URL stream handler that
// java.protocol.handler.pkgs=iaik.protocol makes the JDK use.
package iaik.protocol.https;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Opens https URLs as {@link HttpsURLConnection}s.
 */
public class Handler extends URLStreamHandler {

  /**
   * Returns a new, not yet connected connection to the URL.
   *
   * @param url the https URL
   */
  protected URLConnection openConnection(URL url) {
    return new HttpsURLConnection(url);
  }
}
