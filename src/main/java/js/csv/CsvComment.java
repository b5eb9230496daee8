/*
 * Comment characters a format can take; value ignores its arguments and returns the constant's
 * character.
 */
package js.csv;

/**
 * Comment line characters.
 */
public enum CsvComment implements CharEnum
{
  HASH('#'), SEMICOLON(';');

  private final char value;

  private CsvComment(char value)
  {
    this.value = value;
  }

  @Override
  public char value(int... args)
  {
    return value;
  }
}
