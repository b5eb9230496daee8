// Stand-in for js.format.Format of the outside js library, which cannot be had here.
package js.format;

import java.text.ParseException;

/**
 * Converts a field value to column text and back. The library's callers implement it, a date format for instance.
 */
public interface Format
{
  /** Field value to column text. */
  String format(Object object);

  /** Column text to field value. */
  Object parse(String value) throws ParseException;
}
