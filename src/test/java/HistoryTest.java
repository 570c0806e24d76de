/*
 * Builds a history by opening cards, one of them twice, then checks the history list in time and
 * frequency order, its soft keys, opening a card from it and the back paths.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class HistoryTest {
  @Test
  public void historyListsCardsByTimeAndByFrequency() throws Exception {
    TextBox mainMenu = Phone.start().mainMenu;
    assertSame(mainMenu, Phone.search(""));
    Phone.search("Кільцева");
    Phone.pick((List)Phone.search("Лу"), 1);
    Phone.search("Лукашевича");

    // Кільцева was opened once and Лукашевича twice, by pick and then by exact search, so time
    // order puts Кільцева first and frequency order puts Лукашевича first.
    List history = (List)Phone.search("");
    assertEquals("IсторIя", history.getTitle());
    assertEquals(asList("Кільцева", "Лукашевича"), Phone.items(history));
    Phone.fire(Dictionary.ORDER_BY_FREQUENCY_CMD);
    assertEquals(asList("Лукашевича", "Кільцева"), Phone.items(history));
    assertEquals(asList("За часом", "Назад"), Phone.commands());
    Phone.fire(Dictionary.ORDER_BY_TIME_CMD);
    assertEquals(asList("Кільцева", "Лукашевича"), Phone.items(history));

    Form card = (Form)Phone.pick(history, 1);
    assertEquals("Лукашевича", ((StringItem)card.get(0)).getLabel());
    assertSame(history, Phone.fire(Dictionary.BACK_CMD));
    assertSame(mainMenu, Phone.fire(Dictionary.BACK_CMD));

    // A frequency stays within the 256 buckets of the list's counting sort.
    for (int i = 0; i < 256; i++) {
      Phone.search("Кільцева");
    }
    Phone.search("");
    // Кільцева has now been opened 257 times; had its count wrapped to 1 it would sort below
    // Лукашевича's 2, so staying first shows it is held within 0..255.
    assertEquals(asList("Кільцева", "Лукашевича"), Phone.items(Phone.fire(Dictionary.ORDER_BY_FREQUENCY_CMD)));
  }
}
