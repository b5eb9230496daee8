package js.csv;

import js.format.Format;

/**
 * Column definition with field name to type binding and optional {@link Format format} descriptor. Columns are collected by
 * {@link CsvDescriptor#columns()}. From a valid point of view, there should be a field for each column, but this rule is not strictly
 * enforced.
 * 
 * @see CsvDescriptor
 */
public interface CsvColumn
{
  /**
   * Get column data object field name. This field name can be a not exists yet.
   * 
   * @return column value field name.
   */
  String fieldName();

  /**
   * Get optional formatter descriptor. If CSV field keeps a value which has specialized formatting, a {@link Format} instance is needed.
   * 
   * @return optional formatter descriptor, may be null.
   */
  Format formatter();
}
