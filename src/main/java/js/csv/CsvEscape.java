package js.csv;

/**
 * Escape characters inside quoted values; DOUBLE_QUOTE is the doubled quote of RFC 4180.
 */
public enum CsvEscape implements CharEnum
{
  DOUBLE_QUOTE('"'), BACKSLASH('\\');

  private final char value;

  private CsvEscape(char value)
  {
    this.value = value;
  }

  @Override
  public char value(int... args)
  {
    return value;
  }
}
