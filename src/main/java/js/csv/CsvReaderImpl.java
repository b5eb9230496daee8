/*
 * Iterates over a document, one data object per record line. hasNext reads ahead, skipping
 * comments, the header line and empty lines unless enabled, and holds the record in next until
 * next hands it over. Values map to fields by position through the descriptor's columns; the
 * document's header is skipped, not matched.
 */
package js.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Reader that makes an object of descriptor type from each record line of a document.
 */
class CsvReaderImpl<T> implements CsvReader<T>
{
  private final CsvDescriptorImpl<T> descriptor;
  private final CsvFormatImpl format;
  private final BufferedReader reader;
  /** True while the header line is still to be skipped. */
  private boolean header;
  /**
   * Counts every physical line read, comments and header included, for error messages.
   */
  private int lineNumber;
  private T next;
  private Constructor<T> constructor;

  CsvReaderImpl(CsvDescriptor<T> descriptor, Reader reader)
  {
    this.descriptor = (CsvDescriptorImpl<T>)descriptor;
    this.format = this.descriptor.format();
    this.reader = new BufferedReader(reader);
    this.header = format.header();
  }

  @Override
  public Iterator<T> iterator()
  {
    return this;
  }

  @Override
  public boolean hasNext()
  {
    try
    {
      String line;
      while (next == null && (line = reader.readLine()) != null)
      {
        ++lineNumber;
        if (format.isComment(line))
          continue;
        if (line.isEmpty())
        {
          // Before the header, an empty line is skipped even when empty lines are enabled; after
          // it, one becomes a freshly constructed object.
          if (format.emptyLines() && !header)
            next = newInstance();
        }
        else if (header)
          header = false;
        else
          next = record(format.parse(line));
      }
      return next != null;
    }
    catch (IOException e)
    {
      // Read failures surface as CsvException, since iterator methods cannot throw IOException.
      throw new CsvException(e);
    }
  }

  @Override
  public T next()
  {
    if (!hasNext())
      throw new NoSuchElementException();
    T record = next;
    next = null;
    return record;
  }

  @Override
  public void close() throws IOException
  {
    reader.close();
  }

  private T record(List<String> values)
  {
    List<CsvColumnImpl> columns = descriptor.columns;
    // Without strict, extra values are ignored and missing ones leave their fields as constructed.
    if (format.strict() && values.size() != columns.size())
      throw new CsvException("Line %d has %d values for %d columns.", lineNumber, values.size(), columns.size());
    T record = newInstance();
    for (int i = 0; i < columns.size() && i < values.size(); ++i)
    {
      CsvColumnImpl column = columns.get(i);
      // With the default empty null text, the empty last value of Al,7, sets its field to null
      // instead of being parsed; primitive fields cannot hold null, so they are left as they are.
      boolean isNull = values.get(i).equals(format.nullValue());
      if (column.field == null || isNull && column.field.getType().isPrimitive())
        continue;
      try
      {
        column.field.set(record, isNull ? null : value(column, values.get(i)));
      }
      catch (ParseException | IllegalArgumentException | IllegalAccessException e)
      {
        // NumberFormatException, a subclass of IllegalArgumentException, lands here too and is
        // reported with the line number.
        throw new CsvException("Line %d: %s", lineNumber, e);
      }
    }
    return record;
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private Object value(CsvColumnImpl column, String value) throws ParseException
  {
    // A column formatter takes precedence over the built-in conversions; enums need the exact
    // constant name, and booleans read anything but true as false.
    if (column.formatter != null)
      return column.formatter.parse(value);
    Class type = column.field.getType();
    if (type == String.class)
      return value;
    if (type == int.class || type == Integer.class)
      return Integer.valueOf(value);
    if (type == long.class || type == Long.class)
      return Long.valueOf(value);
    if (type == double.class || type == Double.class)
      return Double.valueOf(value);
    if (type == boolean.class || type == Boolean.class)
      return Boolean.valueOf(value);
    if (type.isEnum())
      return Enum.valueOf(type, value);
    throw new CsvException("No formatter for %s field %s.", type, column.field.getName());
  }

  private T newInstance()
  {
    try
    {
      // Looked up once and cached; the type needs a no-argument constructor, of any visibility.
      if (constructor == null)
      {
        constructor = descriptor.type().getDeclaredConstructor();
        constructor.setAccessible(true);
      }
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CsvException(e);
    }
  }
}
