package js.csv;

import java.lang.reflect.Field;

import js.format.Format;

/**
 * Document column: its header name, the data object field it is bound to and an optional formatter.
 */
class CsvColumnImpl implements CsvColumn
{
  /** Column name from document header, null without header. */
  final String name;
  /** Bound field, null if column has no field. */
  Field field;
  Format formatter;

  CsvColumnImpl(String name, Field field, Format formatter)
  {
    this.name = name;
    this.field = field;
    this.formatter = formatter;
  }

  @Override
  public String fieldName()
  {
    return field.getName();
  }

  @Override
  public Format formatter()
  {
    return formatter;
  }
}
