/*
 * Serves an HTML menu at path "/" and, at "/info", reads the hostname and port request parameters,
 * checks them and writes an SSLServerInfo report into the response. Any other path, a missing or
 * empty parameter, or a port that InfoRequestHandler.isValidPort refuses, redirects to the base
 * URL. GET and POST both go through handleRequest.
 */
package demo.sslserverinfo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet collects and returns information about a given SSL server.
 */
public class SSLServerInfoServlet extends HttpServlet {

  /**
   * The name of the parameter that specifies the port to connect to.
   */
  public static final String PARAM_PORT = "port";

  /**
   * The name of the parameter that specifies the hostname of the server to
   * connect to.
   */
  public static final String PARAM_HOSTNAME = "hostname";


  protected void doPost(HttpServletRequest req, HttpServletResponse res)
    throws IOException, ServletException {
    handleRequest(req, res);
  }

  protected void doGet(HttpServletRequest req, HttpServletResponse res)
    throws IOException, ServletException {
    handleRequest(req, res);
  }

  private void handleRequest(HttpServletRequest req, HttpServletResponse res)
    throws IOException, ServletException {

    String baseURL = req.getScheme() + "://" + req.getServerName() + ":"
      + req.getServerPort() + req.getServletPath() + "/";

    String pathInfo = req.getPathInfo();

    // A request with no extra path yields null. Treating it as empty sends it to the final
    // redirect, which returns the client to "/" and the menu.
    if (pathInfo == null) {
      pathInfo = "";
    }

    if (pathInfo.equals("/")) {
      res.setContentType("text/html");
      PrintWriter writer = res.getWriter();
      InfoRequestHandler.showMenuPage(writer);
      writer.flush();
      writer.close();
    }
    else if (pathInfo.equals("/info")) {
      String hostname = req.getParameter(PARAM_HOSTNAME);
      String portString = req.getParameter(PARAM_PORT);

      if (hostname == null) {
        hostname = "";
      }

      if (portString == null) {
        portString = "";
      }

      // A missing or blank field sends the client back to the menu instead of trying a connection.
      if ((hostname.length() == 0) || (portString.length() == 0)) {
        res.sendRedirect(baseURL);
        return;
      }
      else {
        int port;

        try {
          port = Integer.parseInt(portString);
        }
        catch (NumberFormatException ex) {
          // A non-numeric port becomes -1, so one isValidPort check handles both bad text and
          // out-of-range numbers.
          port = -1;
        }

        if (!InfoRequestHandler.isValidPort(port)) {
          res.sendRedirect(baseURL);
          return;
        }

        res.setContentType("text/html");
        res.setHeader("Pragma", "no-cache");
        res.setHeader("Cache-Control", "no-cache");
        Writer writer = res.getWriter();

        // The report streams straight into the response writer, which is flushed and closed only
        // after showInfo returns.
        new SSLServerInfo(hostname, port, writer, baseURL).showInfo();

        writer.flush();
        writer.close();
      }
    }
    else {
      res.sendRedirect(baseURL);
      return;
    }
  }
}
