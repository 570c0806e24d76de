/*
 * Looks up a typed prefix in word data kept in resource files and shows the result as an alert, a
 * single TranslationBox or a PrefixList. An index resource holds the first and last word of each
 * numbered volume; buildIndex loads it, and getSelection uses it to pick the volume where the scan
 * starts, then reads volumes in turn. A single byte buffer holds first the index and then the
 * volume read last, so the cached volume number must be cleared whenever the index is reloaded.
 * Bytes are decoded by getString, and rusLowerCase1 builds the keys for comparing words.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Dictionary extends MIDlet implements CommandListener { 
  TextBox mainMenu;
  /**
   * The commands are static and shared; PrefixList, TranslatedList and TranslationBox add them to
   * their own screens and compare them by identity in their listeners.
   */
  static Command QUIT_CMD = new Command(Locale.EXIT, Command.EXIT, 2);
  static Command BACK_CMD = new Command(Locale.BACK, Command.BACK, 2);
  static Command TRANSLATE_CMD = new Command(Locale.TRANSLATE, Command.OK, 1);
  static Command ORDER_BY_FREQUENCY_CMD = new Command(Locale.BY_FREQUENCY, Command.ITEM, 1);
  static Command ORDER_BY_TIME_CMD = new Command(Locale.BY_TIME, Command.ITEM, 1);

  /**
   * Maximum number of characters the prefix text box accepts.
   */
  static final int MAX_LENGTH = 32;
  /**
   * Size of buf; the index and each volume must fit in it, because the read loops stop once it is
   * full.
   */
  static final int MAX_FILE_SIZE = 32*1024;
  /**
   * Largest number of entries getSelection returns.
   */
  static final int SELECTION_LIMIT = 32;
  /**
   * Field separator in index lines and volume lines.
   */
  static final char SEPARATOR = ';';

  Volume[] volumes;
  int nVolumes;
  /**
   * Holds the index bytes while buildIndex parses them, and afterwards the volume most recently
   * loaded by getSelection.
   */
  byte[] buf = new byte[MAX_FILE_SIZE];
  int prevVolumeSize;
  /**
   * Together with prevVolumeSize, records which volume buf holds, so a search in the same volume
   * skips the reload; -1 means buf holds no volume.
   */
  int prevVolumeIndex;
     
  /**
   * History of viewed words as TranslatedWord objects, in first-view order; TranslationBox adds to
   * it and TranslatedList reads it.
   */
  Vector translatedWords = new Vector();

  public Dictionary() { 
    mainMenu = new TextBox(Locale.PREFIX, "", MAX_LENGTH, TextField.ANY);
    mainMenu.addCommand(QUIT_CMD);
    mainMenu.addCommand(TRANSLATE_CMD);
    buildIndex();
  }

  protected void destroyApp(boolean unconditional) { 
    mainMenu = null;
  } 

  protected void pauseApp() { 
  } 
    
  protected void startApp() { 
    Display.getDisplay(this).setCurrent(mainMenu);
    mainMenu.setCommandListener(this); 
  } 

  static String rusLowerCase(String str) { 
    char[] chars = new char[str.length()];
    str.getChars(0, chars.length, chars, 0);
    for (int i = 0; i < chars.length; i++) {
        char ch = chars[i];
        if ((ch >= 'A' && ch <= 'Z') || (ch >= '\u0410' && ch <= '\u042f')) { 
            chars[i] += 32; 
        } else if (ch == '\u0406') { 
            chars[i] = '\u0456'; 
        } else if (ch == '\u0407') { 
            chars[i] = '\u0457'; 
        } else if (ch == '\u0404') { 
            chars[i] = '\u0454'; 
        } 
    }
    return new String(chars);
  } 

  static String rusLowerCase1(String str) { 
    char[] chars = new char[str.length()];
    str.getChars(0, chars.length, chars, 0);
    int n = chars.length;
    for (int i = 0; i < n; i++) {
        char ch = chars[i];
        if (ch >= '\u0410' && ch <= '\u0415') { 
            chars[i] += 32; 
        }
        if (ch == '\u0404') { 
            chars[i] = '\u0436'; 
        }
        if (ch >= '\u0416' && ch <= '\u0418') { 
            chars[i] += 33; 
        }
        if (ch == '\u0406') { 
            chars[i] = '\u043a'; 
        }
        if (ch == '\u0407') { 
            chars[i] = '\u043b'; 
        } 
        if (ch >= '\u0419' && ch <= '\u042f') { 
            chars[i] += 35; 
        }
        if (ch == '\u0454') { 
            chars[i] = '\u0436'; 
        }
        if (ch >= '\u0436' && ch <= '\u0438') { 
            chars[i] += 1; 
        }
        if (ch == '\u0456') { 
            chars[i] = '\u043a'; 
        }
        if (ch == '\u0457') { 
            chars[i] = '\u043b'; 
        }   
        if (ch >= '\u0439' && ch <= '\u044f') { 
            chars[i] += 3; 
        }
        // An apostrophe is dropped: the chars after it move left by one and the key gets shorter.
        if (ch == '\'') { 
            System.arraycopy(chars, i+1, chars, i, n-i-1); 
            // Stepping i back makes the loop examine the char that just moved into slot i.
            i -= 1;
            n -= 1;
        }
    }
    return new String(chars, 0, n);
  }

  /**
   * Decodes len bytes one per char: bytes below 0x80 stay as they are except '|', which becomes a
   * newline; six listed high bytes get fixed code points, and any other becomes 0x400 | ((b &
   * 0x7F) - 0x30), so 0xC0 gives 0x40 - 0x30 = 0x10 and char 0x410.
   */
  static String getString(byte[] buf, int offs, int len) { 
    char[] chars = new char[len];
    for (int i = 0; i < len; i++) { 
        // The byte is sign-extended, so each byte from 0x80 up arrives negative; that is why the
        // test is ch < 0 and the comparisons use (byte) casts.
        int ch = buf[offs+i];
        if (ch < 0) { 
            if (ch == (byte)0xAF) {
                ch = 0x407;
            } else if (ch == (byte)0xAA) {
                ch = 0x404;
            } else if (ch == (byte)0xBA) {
                ch = 0x454;
            } else if (ch == (byte)0xB3) {
                ch = 0x456;
            } else if (ch == (byte)0xBF) {
                ch = 0x457;
            } else if (ch == (byte)0xB2) {
                ch = 0x406;
            } else {
                ch = 0x400 | ((ch & 0x7F) - 0x30); 
            }
        } else if (ch == '|') {
            ch = '\n';
        }
        chars[i] = (char)ch;
    }
    return new String(chars);
  }

  /**
   * Returns the offset just past the next newline; the scan assumes a newline exists before the end
   * of buf.
   */
  static int getUnicodeStringEnd(byte[] buf, int offs) { 
    while (buf[offs++] != '\n');
    return offs;
  }

  /**
   * Formats the part of a volume line that starts just past the word's separator: an optional
   * comment, a separator, a second field, a separator, and a last field ending in a newline. With
   * a comment the output is "(comment):", newline, second field, newline, then a parenthesized
   * tail of the last field; with an empty comment the first line is a single space.
   */
  static String getUnicodeString(byte[] buf, int offs) { 
    // str is indexed like buf, with output at i read from input at i - shift; the bytes up to offs
    // are copied across, but only the slice from offs is decoded.
    byte[] str = new byte[MAX_FILE_SIZE];
    int i;
    for (i = 0; i <= offs; i++) { 
        str[i] = buf[i];
    }
    i = offs;
    int shift;
    if (buf[i] != SEPARATOR) { // word with comment
        str[i] = '(';
        i += 1;
        while (buf[i-1] != SEPARATOR) {
            str[i] = buf[i-1];
            i += 1;
        }
        str[i] = ')';
        str[i+1] = ':';
        str[i+2] = '\n';
        i += 3;
        // shift is how far output runs ahead of input: with comment "ab", the 'x' of "ab;xy;" is
        // read at offs+3 and written at offs+6.
        shift = 3;
    } else { // word without comment
        str[i] = ' ';
        str[i+1] = '\n';
        i += 2;
        // The separator becomes a space and one newline is inserted, so output is one byte ahead.
        shift = 1;
    }
    while (buf[i-shift] != SEPARATOR) {
        str[i] = buf[i-shift];
        i += 1;
    }
    str[i] = '\n';
    i += 1;
    // The opening parenthesis takes one more slot, so from here bytes are read at i - shift - 1.
    str[i] = '(';
    while (buf[i-shift+1] != '\n') { 
        i += 1;
        str[i] = buf[i-shift-1];
    }        
    str[i] = buf[i-shift-1];
    str[i+1] = ')';
    str[i+2] = '\n';
    i += 2;
    
    return getString(str, offs, i - offs);
  }

  /**
   * Reads all of dictionary.idx into buf; each line holds "first;last" for one volume. The
   * file must fit in MAX_FILE_SIZE, and every line must end with a newline or the scan runs past
   * the data.
   */
  private void buildIndex() {
    try { 
        InputStream in = this.getClass().getResourceAsStream("/dictionary.idx");
        int size = 0, len;
        while ((len = in.read(buf, size, buf.length - size)) > 0) size += len;
        in.close();
        Vector index = new Vector();
        int pos = 0;
        while (pos < size) { 
            Volume vol = new Volume();
            int start = pos;
            while (buf[pos] != SEPARATOR) pos += 1;
            vol.first = getString(buf, start, pos - start);
            pos += 1;
            start = pos;
            while (buf[pos] != '\n') pos += 1;
            vol.last = getString(buf, start, pos - start);
            index.addElement(vol);
            pos += 1;
        }
        nVolumes = index.size();
        volumes = new Volume[nVolumes];
        // buf now holds index bytes rather than a volume, so the cached volume number is cleared
        // and the next search reloads its volume.
        prevVolumeIndex = -1;
        for (int i = 0; i < nVolumes; i++) { 
            volumes[i] = (Volume)index.elementAt(i);
        }
    } catch (IOException e) {
        throw new Error("Failed to read index");
    }
  }

  /**
   * Returns up to SELECTION_LIMIT entries in volume order, from the first word whose key is not
   * below the search key. After a word with the key as prefix, the first later word without it
   * ends the scan; before any prefix match, following words are still collected. For key "ab" over
   * "aa", "ab", "abc", "ac" the result is "ab" and "abc". On IOException the entries found so far
   * are returned.
   */
  public Vector getSelection(String key) { 
    if (nVolumes == 0) {
        buildIndex();
    }
    int volNo = 0;
    Vector selection = new Vector();
    boolean found = false;
    try {
        int n = 0;
        String last = rusLowerCase1(volumes[volNo].last);
        // Skips volumes whose last key is below the search key; if all are below, volNo reaches
        // nVolumes and the result is empty.
        while (volNo < nVolumes && last.compareTo(rusLowerCase1(key)) < 0) {
            volNo += 1;
            if (volNo < nVolumes) {
                last = rusLowerCase1(volumes[volNo].last);
            }
        }
        while (volNo < nVolumes) { 
            if (prevVolumeIndex != volNo) {
                // Volume files are numbered from 1, so index 0 reads "volume.1".
                InputStream in = this.getClass().getResourceAsStream("volume." + (volNo+1));
                int size = 0, len;
                while ((len = in.read(buf, size, buf.length - size)) > 0) size += len;
                prevVolumeIndex = volNo;
                prevVolumeSize = n = size;
                in.close();
            } else {
                // buf still holds this volume, so only its size is restored.
                n = prevVolumeSize;
            }
            String first = rusLowerCase1(volumes[volNo].first);
            int i = 0;            
            while (i < n) { 
                int start = i;
                while (buf[i] != SEPARATOR) i += 1;
                String word = getString(buf, start, i - start);
                i += 1;
                start = i;
                // Moves i past the newline to the start of the next entry.
                i = getUnicodeStringEnd(buf, i);
                String lowerWord = rusLowerCase1(word);
                if (lowerWord.compareTo(rusLowerCase1(key)) >= 0) { 
                    if (lowerWord.startsWith(rusLowerCase1(key))) {
                        found = true;
                    } else if (found) {
                        return selection;
                    }
                    String translation = " " + getUnicodeString(buf, start);
                    selection.addElement(new Translation(word, translation));
                    if (selection.size() == SELECTION_LIMIT) { 
                        return selection;
                    }
                }
            }
            // Reaching the end of a volume without stopping continues the scan in the next one.
            volNo += 1;
        }
    } catch (IOException e) { 
        e.printStackTrace();
    }
    return selection;
  }

  public void commandAction(Command c, Displayable d) { 
    if (c == QUIT_CMD) {   
        this.destroyApp(true); 
        this.notifyDestroyed(); 
    } else { 
        String key = mainMenu.getString(); 
        // An empty key opens the history list instead of searching, if any word has been viewed.
        if (key.length() == 0) { 
            if (translatedWords.size() > 0) { 
                new TranslatedList(this);
            }
        } else { 
            // The waiting title and text stand in for the prefix while getSelection runs; the
            // typed prefix is put back afterwards.
            mainMenu.setTitle(Locale.ONE_MINUTE);
            mainMenu.setString(Locale.SEARCHING);
            Vector selection = getSelection(key);
            switch (selection.size()) { 
              case 0:
                Alert noVariants = new Alert(key, Locale.NO_VARIANTS, null, AlertType.ERROR);
                noVariants.setTimeout(Alert.FOREVER);
                Display.getDisplay(this).setCurrent(noVariants, mainMenu);
                break;
              case 1:
                Translation translation = (Translation)selection.firstElement();
                // A single result opens directly only when its word equals the typed key exactly;
                // otherwise control falls through to the list.
                if (translation.word.equals(key)) { 
                    new TranslationBox(this, mainMenu, translation);
                    break;
                }
              default:
                new PrefixList(this, mainMenu, selection);
            }
            mainMenu.setTitle(Locale.PREFIX);
            mainMenu.setString(key);
        }
    }
  }

  /**
   * First and last word of one volume as decoded from the index; getSelection compares their
   * rusLowerCase1 keys with the search key.
   */
  class Volume {
    String first;
    String last;
  } 
}
