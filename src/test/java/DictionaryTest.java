/*
 * Drives the Dictionary MIDlet through Phone as its user would and checks each screen it reaches:
 * the main screen, prefix result lists, word cards, the no-variant alert and the back paths
 * between them. The MIDlet is started once and its main TextBox kept in a static field, so every
 * test shares one running instance and the state it builds up.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class DictionaryTest {
  static TextBox mainMenu;

  @BeforeClass
  public static void startPhone() {
    // Phone.start launches MicroEmulator only on its first call in the JVM, so other test classes
    // get this same instance.
    mainMenu = Phone.start().mainMenu;
  }

  @Test
  public void startShowsTheMainScreen() throws Exception {
    assertSame(mainMenu, Phone.current());
    assertEquals("Назва вулиці", mainMenu.getTitle());
    assertEquals(asList("Шукати", "Вихiд"), Phone.commands());
  }

  @Test
  public void searchListsThePrefixAcrossVolumesAndKeepsTheKey() throws Exception {
    List list = (List)Phone.search("Лу");
    assertEquals("Знайдено:", list.getTitle());
    assertEquals(asList("Лугова", "Лукашевича", "Лук'янівська"), Phone.items(list));
    // After the list is shown, the main screen still holds its title and the typed key.
    assertEquals("Назва вулиці", mainMenu.getTitle());
    assertEquals("Лу", mainMenu.getString());
  }

  @Test
  public void exactMatchOpensItsCardWithAndWithoutComment() throws Exception {
    StringItem item = (StringItem)((Form)Phone.search("Київська")).get(0);
    assertEquals("Вулиця", Phone.current().getTitle());
    assertEquals("Київська", item.getLabel());
    assertEquals("  (колишня Поштова):\nСтаре місто\n(від вокзалу на схід\nдо об'їзної)", item.getText());
    item = (StringItem)((Form)Phone.search("Шкільна")).get(0);
    assertEquals("Шкільна", item.getLabel());
    assertEquals("   \nСтаре місто\n(від школи до Набережної)", item.getText());
    // A card reached by an exact search goes back straight to the main screen, as no list was
    // shown before it.
    assertSame(mainMenu, Phone.fire(Dictionary.BACK_CMD));
  }

  @Test
  public void keyPastEveryWordShowsNoVariants() throws Exception {
    Alert alert = (Alert)Phone.search("Ящірна");
    assertEquals("Нема варiантiв", alert.getString());
    assertSame(mainMenu, Phone.fire(Alert.DISMISS_COMMAND));
  }

  @Test
  public void pickingFromTheListOpensTheCardAndBackReturns() throws Exception {
    List list = (List)Phone.search("Лу");
    Form card = (Form)Phone.pick(list, 2);
    assertEquals("Лук'янівська", ((StringItem)card.get(0)).getLabel());
    // Back steps one screen at a time: from the card to the list, then from the list to the main
    // screen.
    assertSame(list, Phone.fire(Dictionary.BACK_CMD));
    assertSame(mainMenu, Phone.fire(Dictionary.BACK_CMD));
    assertEquals("Лу", mainMenu.getString());
  }

  @Test
  public void searchSortsIAfterYiAndDropsApostrophes() throws Exception {
    assertEquals(asList("Кільцева", "Кінна"), Phone.items(Phone.search("Кі")));
    assertEquals(asList("Києвицька", "Київська", "Кирилівська"), Phone.items(Phone.search("Ки")));
    // With the apostrophe dropped, "Лук'я" matches only Лук'янівська, while "Лук'" leaves "Лук"
    // and so also matches Лукашевича.
    assertEquals(asList("Лук'янівська"), Phone.items(Phone.search("Лук'я")));
    assertEquals(asList("Лукашевича", "Лук'янівська"), Phone.items(Phone.search("Лук'")));
  }
}
