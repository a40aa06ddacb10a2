package demo.md;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

/**
 * This demo computes MD2, MD5, SHA-1 and RIPEMD-160 digests of the test
 * inputs published with these algorithms and checks them against the
 * published values.
 */
public class MD {

  /** Algorithm, input, expected digest. */
  private static final String[][] VECTORS = {
    { "MD2", "", "8350e5a3e24c153df2275c9f80692773" },
    { "MD2", "abc", "da853b0d3f88d99b30283a69e6ded6bb" },
    { "MD2", "message digest", "ab4f496bfb2a530b219ff33031fe06b0" },
    { "MD5", "", "d41d8cd98f00b204e9800998ecf8427e" },
    { "MD5", "abc", "900150983cd24fb0d6963f7d28e17f72" },
    { "MD5", "message digest", "f96b697d7cb7938d525a2f31aaf161d0" },
    { "SHA-1", "abc", "a9993e364706816aba3e25717850c26c9cd0d89d" },
    { "SHA-1", "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq",
      "84983e441c3bd26ebaae4aa1f95129e5e54670f1" },
    { "RIPEMD160", "", "9c1185a5c5e9fc54612808977ee8f548b2258d31" },
    { "RIPEMD160", "abc", "8eb208f7e05d987a9b044a8e98c6b087f15a0bfc" },
    { "RIPEMD160", "message digest", "5d0689ef49d2fae572b881b123a85ffa21595f36" } };

  /**
   * Prints whether a result equals the expected value; throws a
   * RuntimeException if not.
   */
  static void check(String what, byte[] result, String expected) {
    boolean ok = HexFormat.of().formatHex(result).equals(expected);
    System.out.println(what + ": " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException(what + " failed");
    }
  }

  /**
   * Starts the demo.
   */
  public void start() {
    for (String[] v : VECTORS) {
      byte[] digest;
      try {
        digest = MessageDigest.getInstance(v[0], "IAIK").digest(v[1].getBytes(StandardCharsets.US_ASCII));
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException();
      }
      check(v[0] + "(\"" + v[1] + "\")", digest, v[2]);
    }
  }
}
