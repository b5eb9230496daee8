package js.csv;

import java.nio.charset.Charset;

/**
 * CSV format descriptor fully configurable. Format definition is needed for reader/writer serialize and deserialize operations.
 *
 * @see CsvDescriptor
 * @see CsvFactory
 */
public interface CsvFormat
{
  /**
   * Set columns delimiter character.
   * 
   * @param delimiter delimiter character code.
   * 
   * @return this format descriptor.
   * 
   * @throws IllegalArgumentException if delimiter is white space.
   */
  CsvFormat delimiter(char delimiter) throws IllegalArgumentException;

  /**
   * Set delimiter character from enumeration.
   * 
   * @param delim enumeration value providing delimiter character.
   * 
   * @return this format descriptor.
   */
  CsvFormat delimiter(CsvDelimiter delim);

  /**
   * Get column delimiter.
   * 
   * @return column delimiter.
   */
  char delimiter();

  /**
   * Declare comment character. Commented lines are identified on read and built on write.
   * 
   * @param comment comment character code.
   * 
   * @return this format descriptor.
   */
  CsvFormat comment(char comment);

  /**
   * Shortcut for {@link #comment(char)} with enumeration instance.
   * 
   * @param comment comment character provided by enumeration.
   * 
   * @return this format descriptor.
   */
  CsvFormat comment(CsvComment comment);

  /**
   * Get comment character.
   * 
   * @return comment character.
   */
  char comment();

  /**
   * Declare column quote character. This is shortcut for {@link #quote(char, char)}.
   * 
   * @param quote column quote character.
   * 
   * @return this format descriptor.
   */
  CsvFormat quote(char quote);

  /**
   * Declare open and close quote characters.
   *
   * @param openQuote opening quote character,
   * @param closeQuote closing quote character.
   * 
   * @return this format descriptor.
   */
  CsvFormat quote(char openQuote, char closeQuote);

  /**
   * Auxiliary method to {@link #quote(char)} that accepts enumeration instance.
   * 
   * @param quote quote character provided by enumeration.
   * 
   * @return this format descriptor.
   */
  CsvFormat quote(CsvQuote quote);

  /**
   * Get column value opening quote.
   * 
   * @return column value opening quote character.
   */
  char openQuote();

  /**
   * Get column value closing quote.
   * 
   * @return column value closing quote character.
   */
  char closeQuote();

  /**
   * Declare escape character.
   * 
   * @param escape escape character.
   * 
   * @return this format descriptor.
   */
  CsvFormat escape(char escape);

  /**
   * Declare escape character with enumeration instance.
   * 
   * @param escape enumeration instance.
   * 
   * @return this format descriptor.
   */
  CsvFormat escape(CsvEscape escape);

  /**
   * Get escape character.
   * 
   * @return escape character.
   */
  char escape();

  /**
   * Indicate whether document has header as defined by RFC 4180.
   * 
   * @param header header document flag.
   * 
   * @return this format descriptor.
   */
  CsvFormat header(boolean header);

  /**
   * Get document header flag.
   * 
   * @return true if document has header.
   */
  boolean header();

  /**
   * Enable/disable empty lines.
   * 
   * @param empty empty lines flag.
   * 
   * @return this format descriptor.
   */
  CsvFormat emptyLines(boolean empty);

  /**
   * Get true to enable report empty lines.
   * 
   * @return true to enable report empty lines.
   */
  boolean emptyLines();

  /**
   * Ignore or not white space characters from columns.
   * 
   * @param trim trim columns flag.
   * 
   * @return this format descriptor.
   */
  CsvFormat trim(boolean trim);

  /**
   * Get true to trim white space from columns.
   * 
   * @return true to trim white space from columns.
   */
  boolean trim();

  /**
   * Set null value symbol. On read a column having only this symbol is set with Java <code>null</code>. On write a column holding Java
   * <code>null</code> is serialized as this symbol.
   * 
   * @param nullValue symbol kept in a column to be de-serialized as null value.
   * 
   * @return this format descriptor.
   */
  CsvFormat nullValue(String nullValue);

  /**
   * Get symbol kept in columns recognized as null value.
   * 
   * @return CSV column recognized value for null.
   */
  String nullValue();

  /**
   * Set document character encoding.
   * 
   * @param charset document character set name, not null or empty.
   * 
   * @return this format descriptor.
   */
  CsvFormat charset(String charset);

  /**
   * Get document character set.
   * 
   * @return document character set.
   */
  Charset charset();

  /**
   * Enable or disable strict mode. Strict mode means extra CSV content validation: all lines has columns count matching document columns
   * definition. If this mode is active, any validation error is cause for throwing an exception.
   * 
   * @param strict strict mode flag.
   * 
   * @return this format descriptor.
   */
  CsvFormat strict(boolean strict);

  /**
   * Get {@link #strict(boolean) strict mode} flag.
   * 
   * @return strict mode flag.
   */
  boolean strict();
}
