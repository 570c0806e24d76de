/*
 * Fires the quit command through the display and checks that the MIDlet drops its main screen and
 * is no longer the current MIDlet.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {
  @Test
  public void quitDestroysTheMidletAndThePhoneClosesIt() throws Exception {
    Dictionary dictionary = Phone.start();
    Phone.display().commandAction(Dictionary.QUIT_CMD, Phone.current());
    assertNull(dictionary.mainMenu);
    assertNotSame(dictionary, MIDletBridge.getCurrentMIDlet());
  }
}
