package demo.keystore;

/**
 * The names of the demo key store: its file, its password and the indexes
 * that select a key in it.
 */
public interface KeyStoreConstants {

  /** The file name of the key store, in the working directory. */
  String KS_FILENAME = "jce.keystore";

  /** The password of the key store and of each key in it. */
  char[] KS_PASSWORD = "topSecret".toCharArray();

  /** Algorithm index of the RSA keys. */
  int RSA = 0;

  /** Algorithm index of the DSA keys. */
  int DSA = 1;

  /** Key size index of the 512 bit keys. */
  int SZ_512 = 0;

  /** Key size index of the 1024 bit keys. */
  int SZ_1024 = 1;

  /** The algorithm names, by algorithm index. */
  String[] ALGORITHMS = { "RSA", "DSA" };

  /** The key sizes in bits, by key size index. */
  int[] SIZES = { 512, 1024 };
}
