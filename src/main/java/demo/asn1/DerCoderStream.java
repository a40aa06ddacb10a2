package demo.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

/**
 * This demo DER-encodes the structure of {@link ASN_1} to an output stream
 * and decodes it from an input stream.
 */
public class DerCoderStream {

  /**
   * Starts the demo.
   */
  public void start() throws IOException {
    DERSequence seq = ASN_1.createStructure();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ASN1OutputStream asn1Out = ASN1OutputStream.create(out, ASN1Encoding.DER);
    asn1Out.writeObject(seq);
    asn1Out.close();
    System.out.println("DER encoded to stream: " + out.size() + " bytes");

    ASN1Primitive decoded;
    try (ASN1InputStream in = new ASN1InputStream(new ByteArrayInputStream(out.toByteArray()))) {
      decoded = in.readObject();
    }
    ASN_1.check("DER stream decode(encode(x)) == x", seq.equals(decoded));
  }
}
