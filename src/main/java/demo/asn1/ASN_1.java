package demo.asn1;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.util.ASN1Dump;

/**
 * This demo DER-encodes an ASN.1 structure, decodes it and compares the
 * result with the original.
 */
public class ASN_1 {

  /**
   * Prints the outcome of a check and throws a RuntimeException if it failed.
   * The other ASN.1, PKCS and X.509 demos use it too.
   *
   * @param what what was checked
   * @param ok whether the check passed
   */
  public static void check(String what, boolean ok) {
    System.out.println(what + ": " + (ok ? "OK!" : "NOT OK!"));
    if (!ok) {
      throw new RuntimeException(what + " failed");
    }
  }

  /**
   * Gives the demo structure: a sequence of an integer, an octet string, an
   * object identifier, a time and a string.
   */
  static DERSequence createStructure() {
    return new DERSequence(new ASN1Encodable[] {
      new ASN1Integer(BigInteger.valueOf(1234567890L)),
      new DEROctetString(new byte[] { 1, 2, 3, 4, 5 }),
      new ASN1ObjectIdentifier("1.2.840.113549.1.1.1"),
      new DERUTCTime(new Date()),
      new DERUTF8String("Hello ASN.1!")
    });
  }

  /**
   * Starts the demo.
   */
  public void start() throws IOException {
    DERSequence seq = createStructure();
    byte[] der = seq.getEncoded(ASN1Encoding.DER);
    ASN1Primitive decoded = ASN1Primitive.fromByteArray(der);
    System.out.print(ASN1Dump.dumpAsString(decoded));
    check("ASN.1 decode(encode(x)) == x", seq.equals(decoded));
  }
}
