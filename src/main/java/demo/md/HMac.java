package demo.md;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This demo computes HMAC-MD5 and HMAC-SHA1 values for the first two test
 * cases of RFC 2202 and checks them against the published values.
 */
public class HMac {

  /** Algorithm, key length in bytes for test case 1, expected values of test cases 1 and 2. */
  private static final String[][] VECTORS = {
    { "HmacMD5", "16", "9294727a3638bb1c13f48ef8158bfc9d", "750c783e6ab0b503eaa86e310a5db738" },
    { "HmacSHA1", "20", "b617318655057264e28bc0b6fb378c8ef146be00",
      "effcdf6ae5eb2fa2d27416d5f184df9c259a7c79" } };

  private static byte[] mac(String algorithm, byte[] key, String data) throws Exception {
    Mac mac = Mac.getInstance(algorithm, "IAIK");
    mac.init(new SecretKeySpec(key, algorithm));
    return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
  }

  /**
   * Starts the demo.
   */
  public void start() {
    for (String[] v : VECTORS) {
      byte[] key1 = new byte[Integer.parseInt(v[1])];
      Arrays.fill(key1, (byte)0x0b);
      byte[] mac1;
      byte[] mac2;
      try {
        mac1 = mac(v[0], key1, "Hi There");
        mac2 = mac(v[0], "Jefe".getBytes(StandardCharsets.US_ASCII), "what do ya want for nothing?");
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException();
      }
      MD.check(v[0] + " RFC 2202 test case 1", mac1, v[2]);
      MD.check(v[0] + " RFC 2202 test case 2", mac2, v[3]);
    }
  }
}
