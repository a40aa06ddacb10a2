// Stand-in for the library API iaik.utils.CryptoUtils: only the members the project calls, done
// with the JDK.
package iaik.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Array copying and byte/int conversion for ciphers.
 */
public final class CryptoUtils {

  private CryptoUtils() {
  }

  /**
   * Copies {@code len} ints from {@code src} at {@code srcOff} to {@code dst} at {@code dstOff}.
   */
  public static void copyBlock(int[] src, int srcOff, int[] dst, int dstOff, int len) {
    System.arraycopy(src, srcOff, dst, dstOff, len);
  }

  /**
   * Packs {@code intLen * 4} bytes from {@code in} at {@code inOff} into {@code intLen} ints of
   * {@code out} at {@code outOff}, little-endian.
   */
  public static void squashBytesToIntsLE(byte[] in, int inOff, int[] out, int outOff, int intLen) {
    ByteBuffer.wrap(in, inOff, intLen * 4).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer()
        .get(out, outOff, intLen);
  }

  /**
   * Writes {@code intLen} ints from {@code in} at {@code inOff} as {@code intLen * 4} bytes into
   * {@code out} at {@code outOff}, little-endian.
   */
  public static void spreadIntsToBytesLE(int[] in, int inOff, byte[] out, int outOff, int intLen) {
    ByteBuffer.wrap(out, outOff, intLen * 4).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer()
        .put(in, inOff, intLen);
  }
}
