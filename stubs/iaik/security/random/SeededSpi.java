// Part of the stand-ins for the library API iaik.security.random: the code that the
// generators AnsiRandom, SHA1Random and MD5Random share.
package iaik.security.random;

import java.security.SecureRandomSpi;

/**
 * A generator that makes its output block by block. Seeds given with setSeed are mixed into
 * the state; one that is used unseeded first takes a seed from the default SeedGenerator.
 */
abstract class SeededSpi extends SecureRandomSpi {

  private boolean seeded;

  /** Mixes the seed into the state. */
  abstract void addSeed(byte[] seed);

  /** Returns the next output block and steps the state on. */
  abstract byte[] nextBlock();

  @Override
  protected void engineSetSeed(byte[] seed) {
    addSeed(seed);
    seeded = true;
  }

  @Override
  protected void engineNextBytes(byte[] bytes) {
    if (!seeded)
      engineSetSeed(SeedGenerator.getDefaultSeed(32));
    for (int i = 0; i < bytes.length; ) {
      byte[] block = nextBlock();
      int n = Math.min(block.length, bytes.length - i);
      System.arraycopy(block, 0, bytes, i, n);
      i += n;
    }
  }

  @Override
  protected byte[] engineGenerateSeed(int numBytes) {
    return SeedGenerator.getDefaultSeed(numBytes);
  }
}
