package demo.asn1;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * An ASN.1 type of this demo's own, tagged with a private tag:
 * <pre>
 * PrivateASN1Type ::= [PRIVATE 1] IMPLICIT SEQUENCE {
 *   name    UTF8String,
 *   number  INTEGER }
 * </pre>
 * {@link #start()} encodes one to DER and decodes it back.
 */
public class PrivateASN1Type extends ASN1Object {

  private static final int TAG = 1;

  private final String name;
  private final BigInteger number;

  /**
   * Creates a value of this type.
   */
  public PrivateASN1Type(String name, BigInteger number) {
    this.name = name;
    this.number = number;
  }

  /**
   * Decodes a value of this type from its DER encoding.
   */
  public static PrivateASN1Type decode(byte[] der) throws IOException {
    ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(der);
    if (tagged.getTagClass() != BERTags.PRIVATE || tagged.getTagNo() != TAG) {
      throw new IOException("not a PrivateASN1Type: " + tagged);
    }
    ASN1Sequence seq = (ASN1Sequence)tagged.getBaseUniversal(false, BERTags.SEQUENCE);
    return new PrivateASN1Type(((ASN1String)seq.getObjectAt(0)).getString(),
                               ASN1Integer.getInstance(seq.getObjectAt(1)).getValue());
  }

  @Override
  public ASN1Primitive toASN1Primitive() {
    DERSequence seq = new DERSequence(new ASN1Object[] { new DERUTF8String(name), new ASN1Integer(number) });
    return new DERTaggedObject(false, BERTags.PRIVATE, TAG, seq);
  }

  @Override
  public String toString() {
    return "PrivateASN1Type(name=" + name + ", number=" + number + ")";
  }

  /**
   * Starts the demo.
   */
  public static void start() throws IOException {
    PrivateASN1Type value = new PrivateASN1Type("Private Type Demo", BigInteger.valueOf(4711));
    byte[] der = value.getEncoded();
    PrivateASN1Type decoded = decode(der);
    System.out.println("decoded: " + decoded);
    ASN_1.check("private type decode(encode(x)) == x",
                value.name.equals(decoded.name) && value.number.equals(decoded.number));
  }
}
