/*
 * Shows the words of a search result as an implicit list over a parent screen and opens a
 * TranslationBox for the chosen entry, with this list as the screen to return to. Back drops the
 * result and shows the parent again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class PrefixList extends List implements CommandListener { 
  Dictionary dictionary;
  Displayable parent;
  Vector selection;

  PrefixList(Dictionary dictionary, Displayable parent, Vector selection) {
    super(Locale.SELECT_WORD, Choice.IMPLICIT); 
    this.dictionary = dictionary;
    this.parent = parent;
    this.selection = selection;
    for (int i = 0, n = selection.size(); i < n; i++) {
        append(((Translation)selection.elementAt(i)).word, null);
    }
    setCommandListener(this);
    addCommand(dictionary.BACK_CMD);
    Display.getDisplay(dictionary).setCurrent(this); 
  }

  public void commandAction(Command c, Displayable d) { 
    if (c == dictionary.BACK_CMD) {
        selection = null;
        Display.getDisplay(dictionary).setCurrent(parent);
    } else {         
        // getSelectedIndex gives -1 when nothing is selected, and then nothing opens.
        int selected = getSelectedIndex();
        if (selected >= 0) { 
            new TranslationBox(dictionary, this, (Translation)selection.elementAt(selected));
        }
    }
  }
}
