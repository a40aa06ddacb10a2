/*
 * Checks csg3ReflImpl's three by-name loaders. Both forName overloads must return the very same
 * class object as String.class, and instantiate must return a new instance. setLookAndFeel must
 * install the Swing look and feel. Each must throw ClassNotFoundException for an unknown name.
 */
package demo.basic;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import javax.swing.UIManager;
import org.junit.jupiter.api.Test;

class csg3ReflImplTest {

  @Test
  void loadsClassesBeansAndLookAndFeelByName() throws Exception {
    assertSame(String.class, csg3ReflImpl.forName("java.lang.String"));
    assertSame(String.class, csg3ReflImpl.forName("java.lang.String", false, null));
    assertThrows(ClassNotFoundException.class, () -> csg3ReflImpl.forName("no.such.Clazz"));

    assertInstanceOf(ArrayList.class, csg3ReflImpl.instantiate(null, "java.util.ArrayList"));
    assertThrows(ClassNotFoundException.class, () -> csg3ReflImpl.instantiate(null, "no.such.Bean"));

    csg3ReflImpl.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    assertEquals("Metal", UIManager.getLookAndFeel().getID());
    assertThrows(ClassNotFoundException.class, () -> csg3ReflImpl.setLookAndFeel("no.such.Laf"));
  }
}
