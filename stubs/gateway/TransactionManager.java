// Stand-in for the payment gateway at https://etrans.gateway.example:51423/TransactionManager
// (stubs/hosts points that name at 127.0.0.1): a small HTTPS server on the loopback address that
// reads the form-encoded requests of com.milerex and answers in the name=value lines of
// com.milerex.TransactionResponse and its subclasses.
package gateway;

import com.milerex.CreditCardResponse;
import com.milerex.InitSETResponse;
import com.milerex.TransactionResponse;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The payment gateway stand-in. A request without an account token gets code 2; credit card
 * requests are approved (code 1) when the card number passes the Luhn check and declined (code
 * 100) when it does not; SET initiations get an order id and a wake-up message; other
 * transaction types get code 4.
 */
public final class TransactionManager {

  /** The port of the gateway URL. */
  public static final int PORT = 51423;

  private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000);

  /**
   * Starts the gateway on 127.0.0.1:51423; it runs until the process is stopped.
   */
  public static void main(String[] args) throws Exception {
    start();
    System.out.println("Payment gateway stand-in at https://127.0.0.1:" + PORT
      + "/TransactionManager (stop with Ctrl-C)");
  }

  /**
   * Starts the gateway on 127.0.0.1:51423 with a self-signed certificate made now.
   *
   * @return the running server
   * @exception Exception if the port is taken or the certificate cannot be made
   */
  public static HttpsServer start() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    KeyPair pair = generator.generateKeyPair();
    X500Name name = new X500Name("CN=etrans.gateway.example");
    Date now = new Date();
    Certificate cert = new JcaX509CertificateConverter().getCertificate(
      new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
        new Date(now.getTime() + 365L * 24 * 3600 * 1000), name, pair.getPublic())
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
    char[] password = "gateway".toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    keys.load(null, null);
    keys.setKeyEntry("gateway", pair.getPrivate(), password, new Certificate[] { cert });
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);

    HttpsServer server =
      HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/TransactionManager", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
      ByteArrayOutputStream response = new ByteArrayOutputStream();
      answer(fields(body)).writeResponse(response);
      exchange.sendResponseHeaders(200, response.size());
      // the client reads the header, then looks for more data: all of it goes in one write
      response.writeTo(exchange.getResponseBody());
      exchange.close();
    });
    server.start();
    return server;
  }

  /** Splits a form-encoded body into its decoded fields; a later field wins over an earlier one. */
  private static Map<String, String> fields(String body) {
    Map<String, String> fields = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        fields.put(pair.substring(0, eq),
          URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return fields;
  }

  /** The answer to a request with the given fields. */
  private static TransactionResponse answer(Map<String, String> request) {
    Date now = new Date();
    String token = request.get("account_token");
    if (token == null || token.isEmpty()) {
      return new TransactionResponse(2, "Missing required request field: account token", now, false);
    }
    long id = ids.incrementAndGet();
    String type = request.getOrDefault("transaction_type", "");
    String orderId = request.getOrDefault("order_id", "");
    if (orderId.isEmpty()) {
      orderId = "ORDER-" + id;
    }
    if (type.equals("CREDIT_CARD")) {
      if (!luhn(request.getOrDefault("credit_card_number", ""))) {
        return new CreditCardResponse(100, "Credit card declined: the card number fails the check digit test",
          now, false, null, orderId, "05", null, null, null, null);
      }
      return new CreditCardResponse(1, "Transaction successful", now, false, "CR" + id, orderId, "00",
        String.format("%06d", id % 1000000), "BT" + id, new SimpleDateFormat("yyyyMMdd").format(now), "U");
    }
    if (type.equals("INIT_SET")) {
      return new InitSETResponse(1, "Transaction successful", now, false, orderId,
        "SET wake-up: order " + orderId + ", " + request.get("charge_type") + " of "
        + request.get("charge_total") + " " + request.get("currency") + "\n");
    }
    return new TransactionResponse(4, "Illegal transaction request: transaction type " + type, now, false);
  }

  /** Whether the number is all digits and passes the Luhn check digit test. */
  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = number.charAt(number.length() - 1 - i) - '0';
      if (digit < 0 || digit > 9) {
        return false;
      }
      if (i % 2 == 1) {
        digit = digit < 5 ? digit * 2 : digit * 2 - 9;
      }
      sum += digit;
    }
    return number.length() > 0 && sum % 10 == 0;
  }
}
