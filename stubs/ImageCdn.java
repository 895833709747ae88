// Stand-in for the image CDN that MainActivity loads its fused images from, which can't be reached
// from here. stubs/hosts points fusion-cdn.example at this machine. It answers
// GET /pokemon/fused/A/A.B.png, for A and B from 1 to 151, with a small placeholder PNG of one solid
// colour computed from the pair, and 404 for any other path.
// Run: java stubs/ImageCdn.java KEYSTORE PASSWORD (it listens on 127.0.0.1:443 until killed).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ImageCdn {

   private static final Pattern PATH = Pattern.compile("/pokemon/fused/([1-9]\\d{0,2})/\\1\\.([1-9]\\d{0,2})\\.png");
   private static final int SIZE = 96;

   public static void main(String[] args) throws Exception {
      char[] password = args[1].toCharArray();
      KeyStore store = KeyStore.getInstance("PKCS12");
      try (InputStream in = new FileInputStream(args[0])) {
         store.load(in, password);
      }
      KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keys.init(store, password);
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(keys.getKeyManagers(), null, null);

      HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
      server.setHttpsConfigurator(new HttpsConfigurator(ssl));
      server.createContext("/", ImageCdn::serve);
      server.start();
   }

   private static void serve(HttpExchange exchange) throws IOException {
      Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
      byte[] body = "GET".equals(exchange.getRequestMethod()) && m.matches()
            ? placeholder(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
      if (body == null) {
         exchange.sendResponseHeaders(404, -1);
      } else {
         exchange.getResponseHeaders().set("Content-Type", "image/png");
         exchange.sendResponseHeaders(200, body.length);
         try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
         }
      }
      exchange.close();
   }

   /** A square of one colour: the hue follows the first number, the saturation the second. */
   private static byte[] placeholder(int first, int second) throws IOException {
      if (first > 151 || second > 151) {
         return null;
      }
      BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
      int rgb = Color.HSBtoRGB((first - 1) / 151f, 0.3f + 0.7f * second / 151f, 0.9f);
      for (int y = 0; y < SIZE; y++) {
         for (int x = 0; x < SIZE; x++) {
            image.setRGB(x, y, rgb);
         }
      }
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(image, "png", png);
      return png.toByteArray();
   }
}
