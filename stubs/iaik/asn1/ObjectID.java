// Stand-in for the library API iaik.asn1.ObjectID: the object identifiers of the name attributes
// that the demos use.
package iaik.asn1;

/**
 * An ASN.1 object identifier.
 */
public class ObjectID {

  /** The attribute type commonName (CN). */
  public static final ObjectID commonName = new ObjectID("2.5.4.3");
  /** The attribute type localityName (L). */
  public static final ObjectID locality = new ObjectID("2.5.4.7");
  /** The attribute type organizationName (O). */
  public static final ObjectID organization = new ObjectID("2.5.4.10");
  /** The attribute type organizationalUnitName (OU). */
  public static final ObjectID organizationalUnit = new ObjectID("2.5.4.11");

  private final String id;

  private ObjectID(String id) {
    this.id = id;
  }

  /**
   * Returns the identifier in dotted form, e.g. "2.5.4.3".
   */
  public String getID() {
    return id;
  }
}
