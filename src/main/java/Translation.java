/**
 * One search result: a word and its decoded entry.
 */
public class Translation { 
  String word;
  String translation;

  /**
   * Both values are stored as passed; this class decodes nothing itself.
   */
  Translation(String word, String translation) {
    this.word = word;
    this.translation = translation;
  }
}
