/*
 * Runs every demo in sequence after seeding the random generator and making sure a keystore file
 * exists in the working directory. start calls each demo's start in a fixed order, and main
 * registers the IAIK provider first. Any exception from a demo stops the run, prints its stack
 * trace and is rethrown as an unchecked exception, so the success message only appears when every
 * demo has returned.
 */
package demo;

import demo.asn1.ASN_1;
import demo.asn1.DerCoderStream;
import demo.asn1.PrivateASN1Type;
import demo.cipher.Blowfish;
import demo.cipher.CAST128;
import demo.cipher.CipherAll;
import demo.cipher.CipherStream;
import demo.cipher.DES;
import demo.cipher.GOST;
import demo.cipher.IDEA;
import demo.cipher.PBE;
import demo.cipher.RC2;
import demo.cipher.RC4;
import demo.cipher.RC5;
import demo.keystore.KeyStoreConstants;
import demo.md.HMac;
import demo.md.MD;
import demo.pkcs.PKCS10;
import demo.pkcs.PKCS12Create;
import demo.pkcs.PKCS7Stream;
import demo.pkcs.PKCS8;
import demo.pkcs.SignedDataDemo;
import demo.util.Base64;
import demo.util.TestRandom;
import demo.x509.CRLExtensions;
import demo.x509.CertFactory;
import demo.x509.CertificateExtensions;
import demo.x509.X509;

import iaik.security.provider.IAIK;
import iaik.security.random.SecRandom;
import iaik.utils.Util;

import java.io.File;
import java.io.IOException;

/**
 * This is a test program that runs all the demos.
 */

public class TestAll implements KeyStoreConstants {

  /**
   * Starts the test program.
   */
  public void start() throws IOException{

    System.out.println("Initializing random number generator...");
    // The first nextInt call makes the default generator initialize here, announced by the message
    // above, rather than inside a later demo.
    SecRandom.getDefault().nextInt();

    // first create keystore if it does not already exist
    if (!new File("jce.keystore").exists()) {
      System.out.println( "Can't find 'jce.keystore'!");
      System.out.println( "Create new keystore...");
      demo.keystore.SetupKeyStore.start();
    }

    CriticalObjectDemo.start();

    // now run all the tests
    new DHKeyAgreement().start();
    new TestSignature().start();
    new RSA().start();
    new ASN_1().start();
    new DerCoderStream().start();
    PrivateASN1Type.start();
    new Blowfish().start();
    new CAST128().start();
    new CipherAll().start();
    new CipherStream().start();
    new DES().start();
    new GOST().start();
    new IDEA().start();
    new PBE().start();
    new RC2().start();
    new RC4().start();
    new RC5().start();
    new HMac().start();
    new MD().start();
    new PKCS10().start();
    new PKCS12Create().start();
    new PKCS7Stream().start();
    new PKCS8().start();
    new SignedDataDemo().start();
    new Base64().start();
    new TestRandom().start();
    new CertFactory().start();
    new CertificateExtensions().start();
    new CRLExtensions().start();
    new X509().start();
  }

  public static void main(String[] args) throws IOException {
    // create & initialize the provider
    IAIK.addAsProvider(true);

    try {
      new TestAll().start();
    } catch (Exception e) {
      e.printStackTrace();
      // The rethrown exception has no message or cause; the details only appear in the printed
      // stack trace.
      throw new RuntimeException();
    }
    System.out.println("All tests O.K.!!!");
    Util.waitKey();
  }
}
