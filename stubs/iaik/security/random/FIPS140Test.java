// Stand-in for the library API iaik.security.random.FIPS140Test: the statistical random number
// generator tests of FIPS 140-1.
package iaik.security.random;

import java.io.PrintStream;
import java.security.SecureRandom;

/**
 * Runs the monobit, poker, runs and long run tests of FIPS 140-1 on 20,000 bits of a
 * generator's output, with the bounds of FIPS 140-1.
 */
public class FIPS140Test {

  private static final int BITS = 20000;
  /** Bounds on the number of runs of length 1, 2, 3, 4, 5 and 6 or more, for each bit value. */
  private static final int[][] RUN_BOUNDS = {
    {2267, 2733}, {1079, 1421}, {502, 748}, {223, 402}, {90, 223}, {90, 223}};
  private static final int LONG_RUN = 34;

  private final SecureRandom random;
  private PrintStream debug;

  /**
   * Creates a test of the given generator.
   *
   * @param random the generator to test
   */
  public FIPS140Test(SecureRandom random) {
    this.random = random;
  }

  /**
   * Sets a stream that the figures of each test are printed to.
   *
   * @param debugStream the stream, or null for none
   */
  public void setDebugStream(PrintStream debugStream) {
    debug = debugStream;
  }

  /**
   * Draws 20,000 bits from the generator and runs the four tests on them.
   *
   * @return true if all four tests pass
   */
  public boolean runTests() {
    byte[] sample = new byte[BITS / 8];
    random.nextBytes(sample);
    boolean ok = monobit(sample);
    ok &= poker(sample);
    ok &= runs(sample);
    ok &= longRun(sample);
    return ok;
  }

  private static int bit(byte[] sample, int i) {
    return (sample[i >> 3] >> (7 - (i & 7))) & 1;
  }

  private boolean monobit(byte[] sample) {
    int ones = 0;
    for (int i = 0; i < BITS; i++)
      ones += bit(sample, i);
    boolean ok = 9654 < ones && ones < 10346;
    print("Monobit test: " + ones + " ones (9654 < n < 10346): " + ok);
    return ok;
  }

  private boolean poker(byte[] sample) {
    int[] f = new int[16];
    for (byte b : sample) {
      f[(b >> 4) & 15]++;
      f[b & 15]++;
    }
    long sum = 0;
    for (int n : f)
      sum += (long) n * n;
    double x = (16 * sum - 5000L * 5000) / 5000.0;
    boolean ok = 1.03 < x && x < 57.4;
    print("Poker test: X = " + x + " (1.03 < X < 57.4): " + ok);
    return ok;
  }

  private boolean runs(byte[] sample) {
    int[][] count = new int[2][6];
    for (int i = 0; i < BITS; ) {
      int j = i + 1;
      while (j < BITS && bit(sample, j) == bit(sample, i))
        j++;
      count[bit(sample, i)][Math.min(j - i, 6) - 1]++;
      i = j;
    }
    boolean ok = true;
    for (int len = 0; len < 6; len++) {
      int lo = RUN_BOUNDS[len][0], hi = RUN_BOUNDS[len][1];
      boolean lenOk = true;
      for (int b = 0; b < 2; b++)
        lenOk &= lo <= count[b][len] && count[b][len] <= hi;
      ok &= lenOk;
      print("Runs test, length " + (len + 1) + (len == 5 ? "+" : "") + ": " + count[0][len]
            + " runs of 0s, " + count[1][len] + " runs of 1s (" + lo + " to " + hi + "): " + lenOk);
    }
    return ok;
  }

  private boolean longRun(byte[] sample) {
    int longest = 0;
    for (int i = 0, run = 0; i < BITS; i++) {
      run = i > 0 && bit(sample, i) == bit(sample, i - 1) ? run + 1 : 1;
      longest = Math.max(longest, run);
    }
    boolean ok = longest < LONG_RUN;
    print("Long run test: longest run " + longest + " bits (less than " + LONG_RUN + "): " + ok);
    return ok;
  }

  private void print(String line) {
    if (debug != null)
      debug.println(line);
  }
}
