/*
 * Packs the key store's RSA 1024-bit private key and its certificate chain into a PKCS#12 file,
 * then loads that file through the IAIK PKCS12 key store and compares what comes back. The
 * certificates go into one password-encrypted safe and the key into a shrouded key bag, both using
 * the same password-based triple DES encryptor. The whole file is protected by a MAC under the
 * same password.
 */
package demo.pkcs;

import demo.asn1.ASN_1;
import demo.keystore.IaikKeyStore;
import demo.keystore.KeyStoreConstants;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;

/**
 * This demo writes the key store's RSA key and its certificate chain to a
 * password protected PKCS#12 file, <code>pkcs12demo.p12</code> in the working
 * directory, and reads them back.
 */
public class PKCS12Create implements KeyStoreConstants {

  /**
   * Starts the demo.
   */
  public void start() {
    try {
      char[] password = "password".toCharArray();
      String fileName = "pkcs12demo.p12";
      PrivateKey key = IaikKeyStore.getPrivateKey(RSA, SZ_1024);
      X509Certificate[] chain = IaikKeyStore.getCertificateChain(RSA, SZ_1024);

      // the key and its certificate are tied by a local key id; the key's name becomes the alias
      DEROctetString keyId = new DEROctetString(new JcaX509ExtensionUtils()
          .createSubjectKeyIdentifier(chain[0].getPublicKey()).getKeyIdentifier());
      OutputEncryptor encryptor = new JcePKCSPBEOutputEncryptorBuilder(
          PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC).setProvider("IAIK").build(password);
      PKCS12SafeBag[] certBags = new PKCS12SafeBag[chain.length];
      for (int i = 0; i < chain.length; i++) {
        PKCS12SafeBagBuilder certBag = new JcaPKCS12SafeBagBuilder(chain[i]);
        // Only the key's own certificate, which is first in the chain, carries the local key id;
        // the issuer certificates are left unlinked.
        if (i == 0) {
          certBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, keyId);
        }
        certBags[i] = certBag.build();
      }
      // Passing the encryptor makes this a shrouded key bag, so the key is encrypted even though
      // the bag is added below as plain data.
      PKCS12SafeBagBuilder keyBag = new JcaPKCS12SafeBagBuilder(key, encryptor);
      keyBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName,
                             new DERBMPString("PKCS#12 Demo Key"));
      keyBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, keyId);

      PKCS12PfxPduBuilder pfx = new PKCS12PfxPduBuilder();
      pfx.addEncryptedData(encryptor, certBags);
      pfx.addData(keyBag.build());
      try (FileOutputStream out = new FileOutputStream(fileName)) {
        // The MAC is keyed from the same password, and load uses that password again to check the
        // file's integrity.
        out.write(pfx.build(new JcePKCS12MacCalculatorBuilder().setProvider("IAIK"), password)
                  .getEncoded(ASN1Encoding.DER));
      }
      System.out.println("PKCS#12 file written: " + fileName);

      KeyStore pkcs12 = KeyStore.getInstance("PKCS12", "IAIK");
      try (FileInputStream in = new FileInputStream(fileName)) {
        pkcs12.load(in, password);
      }
      // Takes the first alias that the store lists and expects it to name the key entry.
      String alias = pkcs12.aliases().nextElement();
      ASN_1.check("read key \"" + alias + "\"", Arrays.equals(pkcs12.getKey(alias, password).getEncoded(),
                                                              key.getEncoded()));
      // Arrays.equals relies on Certificate.equals, which compares encodings, so the chain must
      // come back complete and in the same order.
      ASN_1.check("read chain", Arrays.equals(pkcs12.getCertificateChain(alias), chain));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
