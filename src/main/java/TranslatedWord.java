/**
 * A word of the history and how often its card was shown, 0..255.
 */
public class TranslatedWord { 
  String word;
  int frequency;

  /**
   * Only the word is set, so a new entry starts at frequency 0.
   */
  TranslatedWord(String word) {
    this.word = word;
  }
}
