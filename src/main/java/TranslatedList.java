/*
 * Shows the viewed-word history as an implicit list that toggles between first-view order and
 * frequency order. Both orders are built once in the constructor as arrays over the same
 * TranslatedWord objects, so words added later appear only in a newly made list. Selecting a word
 * searches for it again and shows the first result.
 */
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class TranslatedList extends List implements CommandListener { 
  Dictionary dictionary;
  TranslatedWord[] words;
  TranslatedWord[] wordsByTime;
  TranslatedWord[] wordsByFreq;

  TranslatedList(Dictionary dictionary) {
    super(Locale.HISTORY, Choice.IMPLICIT); 
    this.dictionary = dictionary;
    wordsByTime = new TranslatedWord[dictionary.translatedWords.size()];
    int n = wordsByTime.length;
    // Counting sort on frequency: the 256 slots match the cap of 255 that TranslationBox keeps.
    int[] bars = new int[0x100];
    for (int i = 0; i < n; i++) {
        TranslatedWord tw = (TranslatedWord)dictionary.translatedWords.elementAt(i);
        append(tw.word, null);
        bars[tw.frequency] += 1;
        wordsByTime[i] = tw;
    }
    int offs = 0;
    // Turns counts into start offsets from the highest frequency down, so frequent words come
    // first; ties keep time order because placement runs in time order. Frequencies 1, 3, 1 give
    // the order second, first, third.
    for (int i = bars.length; --i >= 0;) { 
        int size = bars[i];
        bars[i] = offs;
        offs += size;
    }
    words = wordsByTime;
    wordsByFreq = new TranslatedWord[n];
    for (int i = 0; i < n; i++) { 
        TranslatedWord word = words[i];
        wordsByFreq[bars[word.frequency]++] = word;
    }
    setCommandListener(this);
    addCommand(dictionary.BACK_CMD);
    addCommand(dictionary.ORDER_BY_FREQUENCY_CMD);
    Display.getDisplay(dictionary).setCurrent(this); 
  }

  private void resetList() { 
    int n = words.length;
    for (int i = 0; i < n; i++) { 
        set(i, words[i].word, null);
    }
  }

  public void commandAction(Command c, Displayable d) { 
    if (c == dictionary.BACK_CMD) {
        Display.getDisplay(dictionary).setCurrent(dictionary.mainMenu);
    } else if (c == dictionary.ORDER_BY_FREQUENCY_CMD) {
        removeCommand(dictionary.ORDER_BY_FREQUENCY_CMD);
        addCommand(dictionary.ORDER_BY_TIME_CMD);
        words = wordsByFreq;
        resetList();
    } else if (c == dictionary.ORDER_BY_TIME_CMD) {
        addCommand(dictionary.ORDER_BY_FREQUENCY_CMD);
        removeCommand(dictionary.ORDER_BY_TIME_CMD);
        words = wordsByTime;
        resetList();
    } else {         
        int selected = getSelectedIndex();
        if (selected >= 0) { 
            Vector selection = dictionary.getSelection(words[selected].word);
            // The first result is the first entry whose key is not below the word's.
            new TranslationBox(dictionary, this, (Translation)selection.elementAt(0));
        }
    }
  }
}
