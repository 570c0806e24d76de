import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the MIDlet in MicroEmulator, once a JVM, and drives it as its user would.
 */
class Phone {
  static Dictionary dictionary;

  static Dictionary start() {
    // Later calls return the same MIDlet, even after it has quit.
    if (dictionary == null) {
      // The system class loader lets the cast to Dictionary below succeed against the test's own
      // class.
      Headless.main(new String[] {"--appclassloader", "system", "Dictionary"});
      dictionary = (Dictionary)MIDletBridge.getCurrentMIDlet();
    }
    return dictionary;
  }

  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(dictionary).getDisplayAccess();
  }

  /** The screen shown once the queued screen changes are done. */
  static Displayable current() throws InterruptedException {
    final Object done = new Object();
    // The lock is taken before queuing, so the notify cannot run before the wait starts and be
    // lost.
    synchronized (done) {
      // callSerially runs after the pending screen changes, so the screen returned is the one they
      // produce.
      Display.getDisplay(dictionary).callSerially(new Runnable() {
        public void run() {
          synchronized (done) {
            done.notify();
          }
        }
      });
      // After 5 seconds this gives up waiting and returns whatever screen is shown.
      done.wait(5000);
    }
    return display().getCurrent();
  }

  /** Presses the soft key of a command on the screen shown. */
  static Displayable fire(Command c) throws InterruptedException {
    display().commandAction(c, current());
    return current();
  }

  /** Types the key into the main screen and presses Шукати. */
  static Displayable search(String key) throws InterruptedException {
    // The main screen is made current so a search works from any screen.
    display().setCurrent(dictionary.mainMenu);
    dictionary.mainMenu.setString(key);
    return fire(Dictionary.TRANSLATE_CMD);
  }

  static Displayable pick(List list, int index) throws InterruptedException {
    list.setSelectedIndex(index, true);
    return fire(List.SELECT_COMMAND);
  }

  static Vector items(Displayable list) {
    Vector items = new Vector();
    for (int i = 0; i < ((List)list).size(); i++) {
      items.addElement(((List)list).getString(i));
    }
    return items;
  }

  /** The labels of the soft keys of the screen shown. */
  static Vector commands() throws InterruptedException {
    // Waits for queued screen changes so the soft keys read belong to the final screen.
    current();
    Vector labels = new Vector();
    Vector commands = display().getCurrentUI().getCommandsUI();
    for (int i = 0; i < commands.size(); i++) {
      labels.addElement(((CommandUI)commands.elementAt(i)).getCommand().getLabel());
    }
    return labels;
  }
}
