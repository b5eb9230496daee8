/*
 * Creates descriptors, keeps at most one per type, and makes readers and writers around them. A
 * descriptor is built either bare or from a configuration node whose attributes set the format and
 * whose children list the columns in order; a configured one replaces the registered one for its
 * type. Stream readers and writers take the descriptor's charset when they are created, so it must
 * be set first.
 */
package js.csv;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import js.format.Format;
import js.lang.Config;
import js.lang.ConfigException;

/**
 * CSV factory with its registry of descriptors by type. The application creates it and keeps it as its singleton.
 */
public class CsvFactoryImpl implements CsvFactory
{
  private final Map<Class<?>, CsvDescriptor<?>> descriptors = new HashMap<>();

  @SuppressWarnings("unchecked")
  @Override
  public <T> CsvDescriptor<T> getDescriptor(Class<T> type)
  {
    return (CsvDescriptor<T>)descriptors.get(type);
  }

  @Override
  public <T> CsvDescriptor<T> getDescriptor(Class<T> type, Config config) throws ConfigException
  {
    // A config always yields a new descriptor; without one, the registered descriptor is reused if
    // there is one.
    CsvDescriptor<T> descriptor = config == null ? getDescriptor(type) : null;
    if (descriptor == null)
    {
      descriptor = new CsvDescriptorImpl<>(type);
      if (config != null)
        configure(descriptor, config);
      // Registered only after configure succeeds, so a failing config leaves the previous entry in
      // place.
      descriptors.put(type, descriptor);
    }
    return descriptor;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> CsvDescriptor<T> getDescriptor(Config config) throws ConfigException
  {
    // Must be a fully qualified class name that Class.forName can load.
    String type = config.getAttribute("class");
    if (type == null)
      throw new ConfigException("Missing class attribute.");
    try
    {
      return getDescriptor((Class<T>)Class.forName(type), config);
    }
    catch (ClassNotFoundException e)
    {
      throw new ConfigException("Class not found: %s.", type);
    }
  }

  @Override
  public <T> CsvReader<T> getReader(CsvDescriptor<T> descriptor, Reader reader)
  {
    return new CsvReaderImpl<>(descriptor, reader);
  }

  @Override
  public <T> CsvReader<T> getReader(CsvDescriptor<T> descriptor, InputStream stream)
  {
    return getReader(descriptor, new InputStreamReader(stream, descriptor.format().charset()));
  }

  @Override
  public <T> CsvWriter<T> getWriter(CsvDescriptor<T> descriptor, Writer writer)
  {
    return new CsvWriterImpl<>(descriptor, writer);
  }

  @Override
  public <T> CsvWriter<T> getWriter(CsvDescriptor<T> descriptor, OutputStream stream)
  {
    return getWriter(descriptor, new OutputStreamWriter(stream, descriptor.format().charset()));
  }

  /** Set descriptor format from config attributes, named after format methods, and columns from child nodes. */
  private static void configure(CsvDescriptor<?> descriptor, Config config) throws ConfigException
  {
    CsvFormat format = descriptor.format();
    String value;
    try
    {
      // Enum attributes take constant names such as SEMICOLON; any other name makes valueOf throw
      // IllegalArgumentException.
      if ((value = config.getAttribute("delimiter")) != null)
        format.delimiter(CsvDelimiter.valueOf(value));
      if ((value = config.getAttribute("quote")) != null)
        format.quote(CsvQuote.valueOf(value));
      if ((value = config.getAttribute("escape")) != null)
        format.escape(CsvEscape.valueOf(value));
      if ((value = config.getAttribute("comment")) != null)
        format.comment(CsvComment.valueOf(value));
      // Boolean.parseBoolean reads anything but true, in any case, as false.
      if ((value = config.getAttribute("header")) != null)
        format.header(Boolean.parseBoolean(value));
      if ((value = config.getAttribute("emptyLines")) != null)
        format.emptyLines(Boolean.parseBoolean(value));
      if ((value = config.getAttribute("trim")) != null)
        format.trim(Boolean.parseBoolean(value));
      if ((value = config.getAttribute("strict")) != null)
        format.strict(Boolean.parseBoolean(value));
      if ((value = config.getAttribute("nullValue")) != null)
        format.nullValue(value);
      // Unknown or illegal charset names throw IllegalArgumentException subclasses, caught below.
      if ((value = config.getAttribute("charset")) != null)
        format.charset(value);
    }
    catch (IllegalArgumentException e)
    {
      throw new ConfigException("Invalid format for %s: %s", descriptor.type(), e.getMessage());
    }

    List<Config> children = config.getChildren();
    // The new descriptor is unloaded, so columns makes one column per child, and a child without a
    // field attribute leaves its column unbound.
    String[] fields = new String[children.size()];
    for (int i = 0; i < fields.length; ++i)
      fields[i] = children.get(i).getAttribute("field");
    descriptor.columns(fields);
    for (Config child : children)
    {
      String formatter = child.getAttribute("format");
      // Formatters are set after the columns exist, since column fails on a column it cannot find.
      if (formatter != null)
        descriptor.column(child.getAttribute("field"), newFormat(formatter));
    }
  }

  private static Format newFormat(String type) throws ConfigException
  {
    try
    {
      // The format class needs a public no-argument constructor; any failure becomes a
      // ConfigException.
      return (Format)Class.forName(type).getConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new ConfigException("Cannot create format %s: %s", type, e);
    }
  }
}
