/*
 * Form that shows one Translation, records its word in the Dictionary's history and returns to its
 * parent screen. The history entry is keyed by the trimmed word, so viewing a word again from a
 * search or from the history list updates the same entry.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class TranslationBox extends Form implements CommandListener { 
  Dictionary dictionary;
  Displayable parent;

  TranslationBox(Dictionary dictionary, Displayable parent, Translation t) {
    super("Вулиця");
    this.dictionary = dictionary;
    this.parent = parent;
    String word = t.word.trim(); // kill endl
    String translation = " " + t.translation; // create indentation
    append(new StringItem(word, translation));
    // Records the word in the history: a new one is appended, a known one counts once more.
    Vector history = dictionary.translatedWords;
    int i = 0;
    while (i < history.size() && !((TranslatedWord)history.elementAt(i)).word.equals(word)) i += 1;
    if (i == history.size()) {
        history.addElement(new TranslatedWord(word));
    }
    TranslatedWord tw = (TranslatedWord)history.elementAt(i);
    // Frequency stops at 255, keeping it inside the 256 counting slots of TranslatedList.
    if (tw.frequency < 255) {
        tw.frequency += 1;
    }
    setCommandListener(this);
    addCommand(dictionary.BACK_CMD);
    Display.getDisplay(dictionary).setCurrent(this); 
  }

  /**
   * Only BACK_CMD is added, but any command returns to the parent.
   */
  public void commandAction(Command c, Displayable d) { 
    Display.getDisplay(dictionary).setCurrent(parent);
  }
}
