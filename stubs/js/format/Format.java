// Stand-in for js.format.Format of the outside js library, which cannot be had here.
package js.format;

import java.text.ParseException;

/**
 * Converts a field value to column text and back. The library's callers implement it, a date format for instance.
 */
public interface Format
{
  /**
   * Format a field value as column text.
   * 
   * @param object field value.
   * 
   * @return column text.
   */
  String format(Object object);

  /**
   * Parse column text to a field value.
   * 
   * @param value column text.
   * 
   * @return field value.
   * 
   * @throws ParseException if text is not valid for this format.
   */
  Object parse(String value) throws ParseException;
}
