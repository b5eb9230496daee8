package js.csv;

/**
 * Characters enumaration like delimiters or quotes. 
 * 
 * <p>
 * The classes implementing this interface are enums and it defines how characters enumerations are depicted in configuration. If an enum is
 * mapped as {@link CharEnum}, then the configuration value is the {@link #value(int...)} implemented by enum, which determines the character.
 * 
 * @see CsvDelimiter
 * @see CsvEscape
 * @see CsvQuote
 * @see CsvComment
 */
public interface CharEnum
{
  /**
   * Get enum character for optional arguments.
   * 
   * @param args optional value arguments
   * 
   * @return enum character.
   */
  char value( int... args );
}
