package demo.basic;

import java.beans.AppletInitializer;
import java.beans.Beans;
import java.beans.beancontext.BeanContext;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 *
 * This class implements Java reflection for creation of Beans and forName.
 * Allows to obfuscate the program flow in a way that hides the classes which
 * are to be loaded by reflection.
 */
public class csg3ReflImpl {

  private static Hashtable _myTable;

  static {
    Hashtable h = new Hashtable();

    {
      h.put("", "iaik.security.ssl.l");
      h.put("", "iaik.security.ssl.d");
      h.put("", "iaik.security.ssl.c");
      h.put("", "iaik.security.ssl.o");
      h.put("", "iaik.security.ssl.cb");
      h.put("", "iaik.security.ssl.z");
      h.put("", "iaik.security.ssl.v");
      h.put("", "iaik.security.ssl.y");
      h.put("", "iaik.security.ssl.q");
      h.put("", "iaik.security.ssl.r");
            
      h.put("", "iaik.security.ssl.f");
      h.put("", "iaik.security.ssl.p");
      h.put("", "iaik.security.ssl.k");
      h.put("", "iaik.security.ssl.x");
      h.put("", "iaik.security.ssl.n");
      h.put("", "iaik.security.ssl.w");
      h.put("", "iaik.security.ssl.m");
      h.put("", "iaik.security.ssl.g");
      h.put("", "iaik.security.ssl.i");
      h.put("", "iaik.security.ssl.t");
      h.put("", "iaik.security.ssl.ab");
            
      h.put("", "iaik.security.ssl.s");
      h.put("", "iaik.security.ssl.h");
      h.put("", "iaik.security.ssl.e");
      h.put("", "iaik.security.ssl.a");
      h.put("", "iaik.security.ssl.u");
      
    }
    _myTable = h;
  }
            
  public static void setLookAndFeel(String orig)
    throws UnsupportedLookAndFeelException, 
    IllegalAccessException, InstantiationException, ClassNotFoundException {

    try {
      UIManager.setLookAndFeel(orig);
    } catch (ClassNotFoundException ex) {
      String s = (String) _myTable.get(rotate(orig));
      if (s != null) {
        UIManager.setLookAndFeel(s);
      } else {
        throw ex;
      }
    }
  }

  // shifts every 7-bit character above 0x0b by 11, wrapping within 0x7f
  private static final String rotate(String oname) {
    char[] buf = oname.toCharArray();
    for (int i = buf.length-1; i >= 0; i--) {
      int cur = buf[i];
      if (cur > '\u000b' && (cur|127) == 127) {
        buf[i] = (char) (((cur + 0x000b) & 0x007f));
      }
    }
    return new String(buf);
  }

  public static Object instantiate(ClassLoader cls, String beanName, 
    BeanContext beanContext, AppletInitializer initializer)
    throws ClassNotFoundException, IOException {
    try {
      return Beans.instantiate(cls, beanName, beanContext, initializer);
    } catch (ClassNotFoundException ex) {
      String s = (String) _myTable.get(rotate(beanName));
      if (s != null) {
        return Beans.instantiate(cls, s, beanContext, initializer);
      } else {
        throw ex;
      }
    }
  }

  public static Object instantiate(ClassLoader cls, String beanName, 
    BeanContext beanContext)
    throws ClassNotFoundException, IOException {
    try {
      return Beans.instantiate(cls, beanName, beanContext);
    } catch (ClassNotFoundException ex) {
      String s = (String) _myTable.get(rotate(beanName));
      if (s != null) {
        return Beans.instantiate(cls, s, beanContext);
      } else {
        throw ex;
      }
    }
  }

  public static Object instantiate(ClassLoader cls, String beanName)
    throws ClassNotFoundException, IOException {
    try {
      return Beans.instantiate(cls, beanName);
    } catch (ClassNotFoundException ex) {
      String s = (String) _myTable.get(rotate(beanName));
      if (s != null) {
        return Beans.instantiate(cls, s);
      } else {
        throw ex;
      }
    }
  }

  public static Class forName(String orig, boolean initialize, 
    ClassLoader loader) throws ClassNotFoundException { 
    try {
      return Class.forName(orig, initialize, loader);
    } catch (ClassNotFoundException ex) {
      String s = (String) _myTable.get(rotate(orig));
      if (s != null) {
        return Class.forName(s, initialize, loader);
      } else {
        throw ex;
      }
    }
  }

  public static Class forName(String orig) throws ClassNotFoundException { 
    try {
      return Class.forName(orig);
    } catch (ClassNotFoundException ex) {
      String s = (String) _myTable.get(rotate(orig));
      if (s != null) {
        return Class.forName(s);
      } else {
        throw ex;
      }
    }
  }
}
