/*
 * Writes data objects as lines in the descriptor's column order, preceded once by a header line
 * when the format has one. Each value is the field text, the null text for a null field, or empty
 * for an unbound column, and line quotes and escapes it as needed.
 */
package js.csv;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writer that writes each object as a record line, values quoted where needed and lines ended in CR LF.
 */
class CsvWriterImpl<T> implements CsvWriter<T>
{
  private final CsvDescriptorImpl<T> descriptor;
  private final CsvFormat format;
  private final Writer writer;
  /** True while the header line is still to be written. */
  private boolean header;

  CsvWriterImpl(CsvDescriptor<T> descriptor, Writer writer)
  {
    this.descriptor = (CsvDescriptorImpl<T>)descriptor;
    this.format = descriptor.format();
    this.writer = writer;
    this.header = format.header();
  }

  @Override
  public void write(T record) throws IOException
  {
    List<String> names = new ArrayList<>();
    List<String> values = new ArrayList<>();
    for (CsvColumnImpl column : descriptor.columns)
    {
      if (header)
        names.add(column.name != null ? column.name : column.field != null ? column.field.getName() : "");
      values.add(column.field != null ? text(column, record) : "");
    }
    if (header)
      line(names);
    header = false;
    line(values);
  }

  @Override
  public void flush() throws IOException
  {
    writer.flush();
  }

  @Override
  public void close() throws IOException
  {
    writer.close();
  }

  private String text(CsvColumnImpl column, T record)
  {
    try
    {
      Object value = column.field.get(record);
      if (value == null)
        return format.nullValue();
      return column.formatter != null ? column.formatter.format(value) : value.toString();
    }
    catch (IllegalAccessException e)
    {
      throw new CsvException(e);
    }
  }

  private void line(List<String> values) throws IOException
  {
    StringBuilder line = new StringBuilder();
    for (String value : values)
    {
      StringBuilder quoted = new StringBuilder().append(format.openQuote());
      boolean quote = false;
      for (char c : value.toCharArray())
      {
        // Delimiter, open quote, CR or LF only force quoting; close quote and escape characters
        // are also preceded by the escape, so Al "Bo" becomes "Al ""Bo""" by default.
        quote |= c == format.delimiter() || c == format.openQuote() || c == '\r' || c == '\n';
        if (c == format.closeQuote() || c == format.escape())
        {
          quote = true;
          quoted.append(format.escape());
        }
        quoted.append(c);
      }
      line.append(format.delimiter()).append(quote ? quoted.append(format.closeQuote()) : value);
    }
    // Each value is preceded by a delimiter and the first one is dropped; with no values, only CR
    // LF is written.
    writer.write(line.append("\r\n").substring(values.isEmpty() ? 0 : 1));
  }
}
