/*
 * Client that installs the SSL RMI socket factory with only a client context, looks up the
 * greeting object in the registry on localhost and prints its reply.
 */
package demo.rmi;

import java.rmi.Naming;

/** 
 *  Example Client.
 */

public class SSLHelloClient {

    public String remoteInvoke() {
	String result = null;
	SSLHello hello;
	String url = "//" + "localhost" + "/" +
	    SSLHello.RMI_NAME;
	    
	try{
	    hello = (SSLHello) Naming.lookup(url);
	    result = hello.sayHello();
	}
	catch(Exception ex) {
	    System.out.println("SSLHelloClient: an exception occurred:");
	    ex.printStackTrace();
	    // Failures become an "ERROR: " string, so main still prints a result.
	    result = "ERROR: " + ex;
	}

	return result;
    }
    
    public static void main(String[] args) {
	boolean enableCSS = false;
	SSLRMIUtil.setSSLSocketFactory(true, enableCSS);
	
	String message = new SSLHelloClient().remoteInvoke();
	System.out.println("Message from RMI Server: " + message);
    }

}
