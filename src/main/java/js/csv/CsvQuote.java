/*
 * Lists the characters that can enclose a column value, each returned by value.
 */
package js.csv;

/**
 * Column value quote characters.
 */
public enum CsvQuote implements CharEnum
{
  DOUBLE_QUOTE('"'), SINGLE_QUOTE('\'');

  private final char value;

  private CsvQuote(char value)
  {
    this.value = value;
  }

  @Override
  public char value(int... args)
  {
    // Arguments are ignored; each constant returns its own fixed character.
    return value;
  }
}
