package js.csv;

import java.util.List;

import js.format.Format;

/**
 * CSV file content descriptor and raw data holder. This interface, together with {@link CsvColumn column definition}, serves to attach CSV
 * fields to data transfer objects properties and to keep initial lines, raw data, from persistent storage for further parsing.
 *
 * <p>
 * One of descriptor main purposes is to mediate between raw data from CSV persistent storage and CSV reader that converts them to
 * parameterized type instances. Another descriptor role is to give information about columns count and how columns are related to bean object
 * properties.
 *
 * <p>
 * The proper way to get an descriptor instance is to use the {@link CsvFactory#getDescriptor(Class) factory}.
 * 
 * @param <T> transfer data object type
 * @see CsvFormat
 * @see CsvColumn
 */
public interface CsvDescriptor<T>
{
  /**
   * Get pre-configured format object instant.
   * 
   * @return CSV format for this descriptor.
   */
  CsvFormat format();

  /**
   * Get data object type which is also parameterized type of this descriptor.
   * <p>
   * Please note that Java has erasure and it is impossible to discover parameterized type in descriptor implementation class.
   * 
   * @return transfer object type.
   */
  Class<T> type();

  /**
   * Load and keep raw data from persistent storage for further usage.
   * 
   * @param lines list of lines from existent CSV file.
   */
  void load(List<String> lines);

  /**
   * Set data object property names for CSV columns. Properties are in same order as columns in CSV document. If for some column is not defined
   * a valid name an exception will be thrown. Object properties count should also match CSV columns count, this rule is enforced, an exception
   * is thrown if this condition is not fulfilled.
   * <p>
   * This method is more flexible than annotation because row format is more complex and there is a requirement to control
   * file content conversion. Note that previous defined columns are discarded but descriptor configuration parameters are preserved. If
   * properties count grater then CSV columns count, for additional columns field name is null, and if column field name is null but a
   * {@link #column(String, Format)} configuration defined it is honored by reflection.
   * 
   * @param fields array of fields, fields count should match CSV columns count.
   * 
   * @return this descriptor instance.
   * 
   * @throws CsvException if properties count exceed columns count.
   */
  CsvDescriptor<T> columns(String... fields) throws CsvException;

  /**
   * Set data object columns from enumeration. This is strict mode that should be preferred for CSV files without header. Enumeration
   * definition should not have duplicates and all columns should be defined. Columns order is the one implied by enum
   * definition ordinals. Like {@link #columns(String...)} doesn't allow more fields than document columns, this method does not allow more
   * columns than enum constants.
   * 
   * @param columns enumeration keeping field names and columns order.
   * 
   * @return this descriptor instance.
   * 
   * @throws IllegalArgumentException if enumeration property names are not valid reflectivity names.
   * @throws CsvException if enumeration definition has duplicates, values count differ form CSV columns count or values contain illegal column
   *           name/property.
   */
  CsvDescriptor<T> columns(Class<? extends Enum<?>> columns) throws IllegalArgumentException, CsvException;

  /**
   * Configure document column associated property. This method is used for special column fields, that keep data in an inner format, most
   * often date time and patterns.
   * <p>
   * If field name is not defined, a valid field name is retrieved from data object elements which has name matching with column name.
   * 
   * @param column column name,
   * @param format formatter descriptor associated to column field.
   * 
   * @return this descriptor instance.
   * 
   * @throws IllegalArgumentException if column name is null or empty.
   * @throws CsvException if column name is unknown, an attempt to configure a non existing document column.
   */
  CsvDescriptor<T> column(String column, Format format) throws IllegalArgumentException, CsvException;

  /**
   * Shortcut for {@link #column(String, Format)} method when formatter is not needed or needed but not previously declared. Fails if column is
   * unknown.
   * 
   * @param column column name.
   * 
   * @return this descriptor instance.
   * 
   * @throws IllegalArgumentException if column name is null or empty.
   * @throws CsvException if column name is unknown, an attempt to configure a non existing document column.
   */
  CsvDescriptor<T> column(String column) throws IllegalArgumentException, CsvException;

  /**
   * Get immutable columns list. If columns are not enumerated yet or data object does not have matching fields with document columns, result
   * list has null elements. The count of resulting list items matches column count defined by document.
   *
   * @return this document immutable columns definition.
   */
  List<CsvColumn> columns();
}
