import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows one word with its translation; any command returns to parent.
 */
public class TranslationBox extends Form implements CommandListener { 
  Dictionary dictionary;
  Displayable parent;

  TranslationBox(Dictionary dictionary, Displayable parent, Translation t) {
    super("Вулиця");
    this.dictionary = dictionary;
    this.parent = parent;
    // trim removes the trailing newline from the decoded word so it fits as the item label.
    String word = t.word.trim(); // kill endl
    String translation = " " + t.translation; // create indentation
    append(new StringItem(word, translation));
    setCommandListener(this);
    addCommand(dictionary.BACK_CMD);
    Display.getDisplay(dictionary).setCurrent(this); 
  }

  public void commandAction(Command c, Displayable d) { 
    Display.getDisplay(dictionary).setCurrent(parent);
  }
}
