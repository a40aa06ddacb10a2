// Part of the stand-ins for the library API iaik.security.random: the base of SHA1Random and
// MD5Random.
package iaik.security.random;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;

/**
 * A generator whose blocks are hash(state || counter); a seed replaces the state by
 * hash(state || seed).
 */
abstract class HashRandom extends SecureRandom {

  HashRandom(String digest) {
    super(new Spi(digest), null);
  }

  private static final class Spi extends SeededSpi {

    private final MessageDigest md;
    private byte[] state = new byte[0];
    private long counter;

    Spi(String digest) {
      try {
        md = MessageDigest.getInstance(digest);
      } catch (NoSuchAlgorithmException e) {
        throw new ProviderException(e);
      }
    }

    @Override
    void addSeed(byte[] seed) {
      md.update(state);
      md.update(seed);
      state = md.digest();
    }

    @Override
    byte[] nextBlock() {
      md.update(state);
      for (int i = 56; i >= 0; i -= 8)
        md.update((byte) (counter >>> i));
      counter++;
      return md.digest();
    }
  }
}
