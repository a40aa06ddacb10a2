/*
 * Adapts a plain input and output stream pair to SSLTransportSpi so the SSL layer can run over any
 * streams, such as the demo's pipes. The constructor passes the context and client/server mode to
 * the superclass. The getters hand back the stored streams, and close shuts both.
 */
package demo.streamssl;

import iaik.security.ssl.SSLContext;
import iaik.security.ssl.SSLTransportSpi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTransport extends SSLTransportSpi {

  protected OutputStream engineGetOutputStream() throws IOException {
    return out;
  }

  protected InputStream engineGetInputStream() throws IOException {
    return in;
  }

  protected void engineClose() throws IOException {
    in.close();
    out.close();
  }

  public StreamTransport(InputStream in, OutputStream out,
      SSLContext context, boolean useClientMode) {
    super(context, useClientMode);
    this.in = in;
    this.out = out;
  }

  private boolean useClientMode;
  private SSLContext context;
  private OutputStream out;
  private InputStream in;
}
