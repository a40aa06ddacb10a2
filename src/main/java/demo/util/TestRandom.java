/*
 * Runs the IAIK FIPS 140 statistical tests on three random generators and prints each verdict: one
 * ANSI, one SHA-1 and one MD5 based. main registers the IAIK provider first and sets debugOutput,
 * which sends each test's details to standard output. A key-wait helper and a hex-dump formatter
 * complete the utilities.
 */
package demo.util;

import iaik.security.provider.IAIK;
import iaik.security.random.AnsiRandom;
import iaik.security.random.FIPS140Test;
import iaik.security.random.MD5Random;
import iaik.security.random.SHA1Random;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class TestRandom {

  /** wait for a user keypress */
  static void waitKey ()
  {
    System.out.println ("Hit the <RETURN> key to continue.");
    try {
      // Reading until nothing more is available also consumes the rest of the typed line,
      // including its terminator. An IOException ends the wait silently.
      do {
        System.in.read ();
      } while (System.in.available () > 0);
    } catch (IOException ioe)  {}
  }

  /** Toggles debug output. */
  static boolean debugOutput;

  public void start ()
  {
    boolean success = true;
    try {
      FIPS140Test ansiTest = new FIPS140Test (new AnsiRandom ());
      if (debugOutput)
        ansiTest.setDebugStream (System.out);
      boolean ansiResult = ansiTest.runTests ();
      success &= ansiResult;
      println ("Overall test result for AnsiRandom: " + ansiResult);

      FIPS140Test sha1Test = new FIPS140Test (new SHA1Random ());
      if (debugOutput)
        sha1Test.setDebugStream (System.out);
      boolean sha1Result = sha1Test.runTests ();
      success &= sha1Result;
      println ("Overall test result for SHA1Random: " + sha1Result);

      FIPS140Test md5Test = new FIPS140Test (new MD5Random ());
      if (debugOutput)
        md5Test.setDebugStream (System.out);
      boolean md5Result = md5Test.runTests ();
      success &= md5Result;
      println ("Overall test result for MD5Random: " + md5Result);
    } catch (Exception ex) {
      ex.printStackTrace ();
      throw new RuntimeException ();
    }
  }

  static void println (Object o)
  {
    System.out.println (o);
  }

  public static void main (String [] args) throws Exception
  {
    IAIK.addAsProvider(true);
    debugOutput = true;
    new TestRandom ().start ();
    println ("Finished.");
    waitKey ();
  }

  /**
   * Dump the passed bytes as a hex string containing a 4 digit
   * hex number in front of each line and separating bytes with spaces
   * @param buffer the buffer containing the bytes
   * @return the string with the hex dump
   */
  static String hexDump (byte [] buffer)
  {
    char [] hexChars = "0123456789ABCDEF".toCharArray ();
    int n = buffer.length;
    // Sized at four bytes of output per input byte as a starting capacity; the stream grows if
    // more is needed.
    ByteArrayOutputStream baos = new ByteArrayOutputStream (n << 2);
    PrintWriter pw = new PrintWriter (baos);
    for (int i = 0; i < n; i += 16) {
      // ORing in 0x80000000 makes toHexString return exactly eight digits, and substring(4) keeps
      // the last four as a zero-padded offset. For example, i=32 gives "80000020" and then "0020".
      // Offsets of 65536 or more lose their upper digits.
      pw.print (Integer.toHexString (0x80000000 | i).substring (4) + ": ");
      int lim = n - i;
      // Only the last line can be short: 20 bytes print as one line of 16 and one of 4.
      if (lim > 16) lim = 16;
      for (int j = 0; j < lim; ++j) {
        // Prints the high nibble, then the low one; 0xAB gives "A" then "B". After the eighth byte
        // (j == 7), two spaces split the line into halves of eight.
        pw.print (hexChars [(buffer [i+j] & 0xFF) >> 4]);
        pw.print (hexChars [buffer [i+j] & 0x0F] + (j == 7 ? "  " : " "));
      }
      pw.println ();
    }
    pw.flush ();
    return baos.toString ();
  }
}
