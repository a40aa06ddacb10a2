/*
 * Remote interface with one greeting call, bound and looked up under RMI_NAME.
 */
package demo.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** 
 *  Remote interface.
 */

public interface SSLHello extends Remote {
    public static final String RMI_NAME = "SSLHelloServer";

    public String sayHello() throws RemoteException;
}
