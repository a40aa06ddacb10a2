// Stand-in for the library API iaik.security.random.AnsiRandom: the ANSI X9.17 generator over
// DES-EDE (the JDK's DESede cipher).
package iaik.security.random;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A random number generator after ANSI X9.17: with the time DT, I = E(DT), R = E(I xor V),
 * V = E(R xor I), R is the output block. E is DES-EDE with a 24-byte key.
 */
public class AnsiRandom extends SecureRandom {

  /** Creates a generator; unless seeded first, it seeds itself on first use. */
  public AnsiRandom() {
    super(new Spi(), null);
  }

  private static final class Spi extends SeededSpi {

    private final Cipher des;
    private final MessageDigest sha;
    private byte[] keyAndV = new byte[32]; // 24 key bytes, then V

    Spi() {
      try {
        des = Cipher.getInstance("DESede/ECB/NoPadding");
        sha = MessageDigest.getInstance("SHA-256");
      } catch (GeneralSecurityException e) {
        throw new ProviderException(e);
      }
    }

    @Override
    void addSeed(byte[] seed) {
      sha.update(keyAndV);
      sha.update(seed);
      keyAndV = sha.digest();
      try {
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyAndV, 0, 24, "DESede"));
      } catch (GeneralSecurityException e) {
        throw new ProviderException(e);
      }
    }

    @Override
    byte[] nextBlock() {
      byte[] v = Arrays.copyOfRange(keyAndV, 24, 32);
      long t = System.nanoTime();
      byte[] dt = new byte[8];
      for (int i = 0; i < 8; i++)
        dt[i] = (byte) (t >>> (56 - 8 * i));
      byte[] in = encrypt(dt);
      byte[] r = encrypt(xor(in, v));
      System.arraycopy(encrypt(xor(r, in)), 0, keyAndV, 24, 8);
      return r;
    }

    private byte[] encrypt(byte[] block) {
      try {
        return des.doFinal(block);
      } catch (GeneralSecurityException e) {
        throw new ProviderException(e);
      }
    }

    private static byte[] xor(byte[] a, byte[] b) {
      byte[] c = new byte[8];
      for (int i = 0; i < 8; i++)
        c[i] = (byte) (a[i] ^ b[i]);
      return c;
    }
  }
}
