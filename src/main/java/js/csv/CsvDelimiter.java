/*
 * Delimiter characters a format can take; value ignores any arguments and returns the character
 * bound to the constant.
 */
package js.csv;

/**
 * Column delimiter characters.
 */
public enum CsvDelimiter implements CharEnum
{
  COMMA(','), SEMICOLON(';'), COLON(':'), PIPE('|');

  private final char value;

  private CsvDelimiter(char value)
  {
    this.value = value;
  }

  @Override
  public char value(int... args)
  {
    return value;
  }
}
