/*
 * Builds a fresh keystore of demo keys and certificates through console prompts. run creates an
 * empty IAIK keystore. start asks for the save directory and the server host name, generates DSA,
 * RSA and DH key pairs, builds a DSA root with two CAs beneath it and server and client
 * certificates beneath those, and stores each under a fixed alias. saveKeyStore then writes the
 * file. The keyStore, keyStorePath and encodedName fields carry state between these steps, so
 * createKeyStore must run before start and saveKeyStore after it; failures mostly print a message
 * and yield null, and later steps skip null entries.
 */
package demo;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.security.random.SecRandom;
import iaik.security.ssl.KeyAndCert;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPrivateKey;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * This class creates all the keys and certificate needed for the SSL
 * demos.
 */
public class SetupKeyStore {

  /** The keystore containing our certs and privkeys. */
  KeyStore keyStore;

  /** The path of our keystore. */
  String keyStorePath;

  /** The X.501 name for all our generated certificates
   * (except for subject CN).
   */
  byte[] encodedName;

  /**
   * Generate KeyPairs and write asked text messages to the console.
   */
  public void start() throws Exception
  {
    System.out.println();
    System.out.println("This program generates certificate for the iSaSiLk 3 demos.");
    System.out.println("Depending on your CPU speed it may take a few minutes.");
    System.out.println();

    // The reader is shared by both prompts. In the directory loop, an empty answer or y in any
    // case accepts the directory shown; any other answer asks for a new directory and shows the
    // prompt again.
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String keyStoreDir = System.getProperty("user.dir");
    for(;;) {
      System.out.print( "Create new KeyStore in directory: " + keyStoreDir + " [y]");
      String reply = in.readLine().trim();
      if (reply.length() == 0 || reply.equalsIgnoreCase("y")) {
        break;
      }
      System.out.print("Enter directory: ");
      keyStoreDir = in.readLine();
    }

    // create the keystore
    this.keyStorePath = new File(keyStoreDir, "ssl3.keystore").getAbsolutePath();
    // The file name ssl3.keystore is always joined to the chosen directory, and saveKeyStore later
    // writes to this absolute path.
    System.out.println("KeyStore will be saved to: " + this.keyStorePath);
    System.out.println();


    // If the local host cannot be resolved the default stays (unknown), and an empty reply at the
    // prompt keeps whichever default was found.
    String serverName = "(unknown)";
    try {
      InetAddress localhost = InetAddress.getLocalHost();
      serverName = localhost.getHostName();
      // A second lookup by numeric address replaces the first host name, so the default is the
      // name from a reverse lookup of the local address.
      serverName = InetAddress.getByName(localhost.getHostAddress()).getHostName();
    }
    catch (UnknownHostException uhe) {
      System.out.print("UnknownHostException: " + uhe.getMessage());
    }
    System.out.print("Server host name [" + serverName + "]:");

    String input = in.readLine();
    input = input.trim();
    if (input.length() != 0) {
      serverName = input;
    }

    System.out.println();

    // main key pairs
    KeyPair rootDsaKeys = generateKeyPair("DSA Root CA", "DSA", 1024);
    // Each pair comes from generateKeyPair, which returns null if the provider lacks the
    // algorithm; DSA and RSA use 1024-bit keys, DH 512 bits. The DH server and client pairs are
    // each reused for two certificates below.
    KeyPair caDsaKeys = generateKeyPair("DSA CA", "DSA", 1024);
    KeyPair caRsaKeys = generateKeyPair("RSA CA", "RSA", 1024);
    KeyPair serverDsaKeys = generateKeyPair("DSA server", "DSA", 1024);
    KeyPair serverRsaKeys = generateKeyPair("RSA server", "RSA", 1024);
    KeyPair serverDhKeys = generateKeyPair("DH server", "DH", 512);
    KeyPair clientDsaKeys = generateKeyPair("DSA client", "DSA", 1024);
    KeyPair clientRsaKeys = generateKeyPair("RSA client", "RSA", 1024);
    KeyPair clientDhKeys = generateKeyPair("DH client", "DH", 512);
    System.out.println();

    // random UID that marks this set of generated certificates
    int uidNumber = SecRandom.getDefault().nextInt() & 0x007FFFFF;
    // The mask keeps the low 23 bits, so the number lies in 0 to 8388607 and prints as at most six
    // uppercase hex digits, e.g. 8388607 becomes 7FFFFF; it tags every certificate of this run
    // through the organization RDN.
    String uid = BigInteger.valueOf(uidNumber).toString(16).toUpperCase();

    // Every certificate shares this base name, and createCertificate appends CN and OU to a copy
    // of it.
    Name baseName = new Name();
    baseName.addRDN(ObjectID.locality, "Internet");
    baseName.addRDN(ObjectID.organization, "iSaSiLk 3 Java SSL/TLS Library http://jcewww.iaik.at/");
    baseName.addRDN(ObjectID.organization, "User Generated Demo Certificates UID " + uid);

    // store X.501 name for all our certs
    encodedName = baseName.getEncoded();

    // generate signed certificates
    KeyAndCert rootDsaCert = createCertificate(null, "DSA Root CA Certificate", null, rootDsaKeys);
    // encodedName must be set before any createCertificate call, since each call decodes it into a
    // new Name. The root has a null issuer and so is self-signed, and both CAs are signed by the
    // root.
    KeyAndCert caDsaCert = createCertificate(rootDsaCert, "DSA CA Certificate", null, caDsaKeys);
    KeyAndCert caRsaCert = createCertificate(rootDsaCert, "RSA CA Certificate", null, caRsaKeys);

    // Within each group the certificates share one CN and differ in OU. Each DH pair gets one
    // certificate from each CA, so the same DH public key appears under both chains.
    KeyAndCert serverDsaCert = createCertificate(caDsaCert, serverName, "DSA Server Certificate", serverDsaKeys);
    KeyAndCert serverRsaCert = createCertificate(caRsaCert, serverName, "RSA Server Certificate", serverRsaKeys);
    KeyAndCert serverDhDsaCert = createCertificate(caDsaCert, serverName, "DH-DSA Server Certificate", serverDhKeys);
    KeyAndCert serverDhRsaCert = createCertificate(caRsaCert, serverName, "DH-RSA Server Certificate", serverDhKeys);

    KeyAndCert clientDsaCert = createCertificate(caDsaCert, "TLS Client", "DSA Client Certificate", clientDsaKeys);
    KeyAndCert clientRsaCert = createCertificate(caRsaCert, "TLS Client", "RSA Client Certificate", clientRsaKeys);
    KeyAndCert clientDhDsaCert = createCertificate(caDsaCert, "TLS Client", "DH-DSA Client Certificate", clientDhKeys);
    KeyAndCert clientDhRsaCert = createCertificate(caRsaCert, "TLS Client", "DH-RSA Client Certificate", clientDhKeys);

    // store certs and keys in the keystore
    storeKeyEntry(rootDsaCert, "ROOT.DSA");
    // Alias slots follow a fixed pattern: index 0 holds the RSA entry and 1 the DSA entry, and for
    // server and client entries 2 holds DH-RSA and 3 DH-DSA. The root uses a literal alias outside
    // these arrays.
    storeKeyEntry(caDsaCert, SSLKeyStore.CA_ALIASES[1]);
    storeKeyEntry(caRsaCert, SSLKeyStore.CA_ALIASES[0]);

    storeKeyEntry(serverDsaCert, SSLKeyStore.SERVER_ALIASES[1]);
    storeKeyEntry(serverRsaCert, SSLKeyStore.SERVER_ALIASES[0]);
    storeKeyEntry(serverDhDsaCert, SSLKeyStore.SERVER_ALIASES[3]);
    storeKeyEntry(serverDhRsaCert, SSLKeyStore.SERVER_ALIASES[2]);

    storeKeyEntry(clientDsaCert, SSLKeyStore.CLIENT_ALIASES[1]);
    storeKeyEntry(clientRsaCert, SSLKeyStore.CLIENT_ALIASES[0]);
    storeKeyEntry(clientDhDsaCert, SSLKeyStore.CLIENT_ALIASES[3]);
    storeKeyEntry(clientDhRsaCert, SSLKeyStore.CLIENT_ALIASES[2]);

    System.out.println();
  }

  /**
   * Writes the whole keystore, protected with the shared KS_PASSWORD, to keyStorePath. Errors are
   * printed and swallowed, so run still returns normally and main prints Finished.
   */
  private void saveKeyStore() {
    try {
      FileOutputStream out = new FileOutputStream(this.keyStorePath);
      this.keyStore.store(out, SSLKeyStore.KS_PASSWORD);
      out.flush();
      out.close();
    } catch (Exception e) {
      System.out.println("Error saving KeyStore!");
      e.printStackTrace();
    }
  }

  /**
   * Order matters: the keystore must exist before start stores entries, and saving comes last so
   * every stored entry is written.
   */
  private static void run(String[] argv) throws Exception {

    DemoUtil.initDemos();

    SetupKeyStore create = new SetupKeyStore();
    create.createKeyStore();
    create.start();
    create.saveKeyStore();
  }

  // main entry point
  public static void main(String[] argv) {
    // Throwable is caught so any failure is reported on standard error, and waitKey runs
    // afterwards whether or not run succeeded.
    try {
      run(argv);
      System.out.println("Finished.");
    } catch (Throwable e) {
      System.err.println("An error occured:");
      e.printStackTrace(System.err);
    }
    DemoUtil.waitKey();
  }

  // get KeyPairGenerator from provider and generate keypair
  public static KeyPair generateKeyPair(String keyType, String algorithm,
                                        int modulusLen)
  {
    try {
      System.out.print("Generating " + modulusLen + " bit " + keyType + " keypair...");

      // modulusLen is passed as the key size. A missing IAIK provider aborts through an unchecked
      // exception, while an unknown algorithm only prints the failure and returns null, which
      // later steps tolerate.
      KeyPairGenerator gen = KeyPairGenerator.getInstance(algorithm, "IAIK");
      gen.initialize(modulusLen, SecRandom.getDefault());
      KeyPair keys = gen.generateKeyPair();

      System.out.println();
      return keys;

    } catch (NoSuchProviderException pe) {
      throw new RuntimeException("Required provider IAIK not installed!");

    } catch (NoSuchAlgorithmException e) {
      System.out.println();
      System.out.println("Failed: " + e.toString());
      return null;
    }
  }

  private void createKeyStore() {
    try {
      // Loading with a null stream and password starts an empty keystore, which a KeyStore needs
      // before it takes entries. Any failure ends the process with status 1, since nothing later
      // works without a keystore.
      this.keyStore = KeyStore.getInstance("IAIKKeyStore");
      this.keyStore.load(null, null);

    } catch (Exception e) {
      System.out.println("Error creating new IAIK KeyStore!");
      e.printStackTrace();
      System.exit(1);
    }
  }

  /**
   * Create a certificate with CN and OU under the given issuer and
   * with the given keys.
   * @param issuer the KeyAndCert used to sign the certificate.
   * If null, create a self signed cert.
   * @param commonName the X.501 commonName component of the new certs
   * @param orgUnit the X.501 organizational unit component of new cert
   * @param keys the public and private key pairs for the certificate
   * @return KeyAndCert the new certificate with key
   */
  public KeyAndCert createCertificate(KeyAndCert issuer, String commonName,
                                      String orgUnit, KeyPair keys)
  {
    // The printed label is the OU when given, else the CN. Any exception during naming or signing
    // is printed and turns into a null result, like a missing key pair.
    try {
      System.out.print("Generating " + ((orgUnit != null) ? orgUnit : commonName)
                       + " certificate...");

      if (keys == null) {
        System.out.println("KeyPair not available!");
        return null;
      }

      PrivateKey signKey;
      X509Certificate[] issuerCerts;
      // A null issuer means self-signed: the certificate is signed with its own private key, and
      // its issuer name equals its subject name.
      if (issuer == null) {
        signKey = keys.getPrivate();
        issuerCerts = null;
      } else {
        signKey = issuer.getPrivateKey();
        issuerCerts = issuer.getCertificateChain();
      }

      // setup certificate name;
      Name certName = new Name(encodedName);
      // The name is rebuilt from encodedName on each call, so adding CN and OU never changes the
      // shared base; CN is added before OU.
      if (commonName != null) {
        certName.addRDN(ObjectID.commonName, commonName);
      }
      if (orgUnit != null) {
        certName.addRDN(ObjectID.organizationalUnit, orgUnit);
      }

      // create the certificate
      iaik.x509.X509Certificate cert = new iaik.x509.X509Certificate();

      // set certificate serial number
      BigInteger serialNumber = new BigInteger(20, new Random());
      // The serial is a random non-negative number of at most 20 bits, 0 to 1048575, drawn from
      // java.util.Random rather than SecRandom.
      cert.setSerialNumber(serialNumber);
      cert.setSubjectDN(certName);

      // set public key
      cert.setPublicKey(keys.getPublic());

      if (issuerCerts != null) {
        // The issuer name is the subject of the first certificate in the issuer's chain, which is
        // the issuer's own certificate, since the chain built below always starts with the newest
        // certificate.
        cert.setIssuerDN(issuerCerts[0].getSubjectDN());
      } else {
        // Self issued
        cert.setIssuerDN(certName);
      }

      // Make certificate valid from yesterday
      GregorianCalendar yesterday = new GregorianCalendar();
      // Validity starts one day back, and the same calendar then moves one year forward, so the
      // period ends one day short of a year from now.
      yesterday.add(Calendar.DATE, -1);
      cert.setValidNotBefore(yesterday.getTime());

      // Make certificate expire in 1 year
      yesterday.add(Calendar.YEAR, 1);
      cert.setValidNotAfter(yesterday.getTime());

      // sign the certificate
      if (signKey instanceof DSAPrivateKey) {
        // The algorithm follows the signing key, not the new key: any DSA private key signs with
        // DSA and SHA, all others with MD5 and RSA. So the RSA CA certificate carries a DSA
        // signature from the root.
        cert.sign(AlgorithmID.dsaWithSHA, signKey);
      } else {
        cert.sign(AlgorithmID.md5WithRSAEncryption, signKey);
      }

      iaik.x509.X509Certificate[] chain;
      if (issuerCerts == null) {
        // self issued certificate => cert chain with single cert
        chain = new iaik.x509.X509Certificate[1];
        chain[0] = cert;
      } else {
        // issuerCerts is chain of signing cert. prepend
        // the newly signed certificate
        int n = issuerCerts.length;
        // Prepending keeps the chain ordered from the new certificate up to the root; e.g. the RSA
        // server chain is server, RSA CA, DSA root, length 3.
        chain = new iaik.x509.X509Certificate[n + 1];
        chain[0] = cert;
        System.arraycopy(issuerCerts, 0, chain, 1, n);
      }

      // The entry pairs the chain with the subject's own private key, not the signing key, so this
      // result can itself serve as an issuer.
      KeyAndCert out = new KeyAndCert(chain, keys.getPrivate());

      System.out.println();
      return out;

    } catch (Exception e) {
      System.out.println();
      System.out.println("Failed: " + e.toString());
      return null;
    }
  }

  private void storeKeyEntry(KeyAndCert kc, String name) throws KeyStoreException {
    // A null entry from a failed generation is skipped without a message, so the keystore may lack
    // some aliases. The private key is protected with the same KS_PASSWORD as the keystore.
    if (kc == null) return;

    PrivateKey key = kc.getPrivateKey();
    this.keyStore.setKeyEntry(name, key, SSLKeyStore.KS_PASSWORD, kc.getCertificateChain());
  }
}
