package demo.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * This demo encodes data to Base64 and decodes them back, and checks a
 * known vector of RFC 4648.
 */
public class Base64 {

  private static void check(String what, boolean ok) {
    System.out.println(what + ": " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException(what + " failed");
    }
  }

  /**
   * Starts the demo.
   */
  public void start() {
    String encoded = java.util.Base64.getEncoder().encodeToString("foobar".getBytes(StandardCharsets.US_ASCII));
    System.out.println("Base64 of \"foobar\": " + encoded);
    check("Base64 known vector", encoded.equals("Zm9vYmFy"));

    byte[] data = new byte[1000];
    new SecureRandom().nextBytes(data);
    String mime = java.util.Base64.getMimeEncoder().encodeToString(data);
    byte[] decoded = java.util.Base64.getMimeDecoder().decode(mime);
    check("Base64 encoding and decoding of " + data.length + " bytes", Arrays.equals(data, decoded));
  }
}
