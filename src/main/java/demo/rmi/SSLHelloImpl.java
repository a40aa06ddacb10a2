/*
 * Servant that answers sayHello with a fixed greeting; its main installs the SSL socket factory
 * with client and server contexts before the UnicastRemoteObject constructor exports the servant,
 * then binds it in the registry under RMI_NAME.
 */
package demo.rmi;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** 
 *  Example servant.
 */

public class SSLHelloImpl extends UnicastRemoteObject implements SSLHello {
    
    public SSLHelloImpl() throws RemoteException {
    }

    public String sayHello() throws RemoteException {
	return "Hello World over SSL!";
    }

    public static void main(String[] args) {
	  boolean enableCSS = true;
	  SSLRMIUtil.setSSLSocketFactory(true, enableCSS);

	  try {
	      Naming.rebind(SSLHello.RMI_NAME, new SSLHelloImpl());
	      System.out.println("SSLHelloImpl created and bound in the registry to the "+
				 "name " + SSLHello.RMI_NAME);
	  }
	  catch(Exception ex) {
	      System.out.println("SSLHelloImpl: an exception occurred:");
	      ex.printStackTrace();
	      // Status 1 marks a failed export or bind.
	      System.exit(1);
	  }
    }

}
