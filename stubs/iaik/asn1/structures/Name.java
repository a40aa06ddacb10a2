// Stand-in for the library API iaik.asn1.structures.Name: an X.501 name built RDN by RDN, held
// as a Bouncy Castle X500Name.
package iaik.asn1.structures;

import iaik.asn1.ObjectID;

import java.io.IOException;
import java.security.Principal;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;

/**
 * An X.501 distinguished name.
 */
public class Name implements Principal {

  private final X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);

  /**
   * Creates an empty name.
   */
  public Name() {
  }

  /**
   * Creates a name from its DER encoding.
   *
   * @param encoded the DER encoded name
   */
  public Name(byte[] encoded) {
    for (RDN rdn : X500Name.getInstance(encoded).getRDNs()) {
      builder.addMultiValuedRDN(rdn.getTypesAndValues());
    }
  }

  /**
   * Appends a relative distinguished name with one attribute.
   *
   * @param type the attribute type
   * @param value the attribute value
   */
  public void addRDN(ObjectID type, String value) {
    builder.addRDN(new ASN1ObjectIdentifier(type.getID()), value);
  }

  /**
   * Returns the DER encoding of this name.
   */
  public byte[] getEncoded() {
    try {
      return builder.build().getEncoded(ASN1Encoding.DER);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the name as a string, e.g. "L=Internet,O=...,CN=...".
   */
  public String getName() {
    return builder.build().toString();
  }
}
