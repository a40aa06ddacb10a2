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
	    result = new StringBuffer("ERROR: ").append(ex.toString()).toString();
	}

	return result;
    }
    
    public static void main(String[] args) {
	boolean enableCSS = false;
	SSLRMIUtil.setSSLSocketFactory(true, enableCSS);
	
	String message = new SSLHelloClient().remoteInvoke();
	System.out.println(new StringBuffer("Message from RMI Server: ").append(message).toString());
    }

}
