package js.csv;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

import js.lang.Config;
import js.lang.ConfigException;

/**
 * CSV factory is application managed a singleton used to create CSV descriptors, readers and writers.
 *
 * <p>
 * Factory supports configuration from {@link Config configuration nodes}. A descriptor can be configured one by one if needed.
 */
public interface CsvFactory
{
  /**
   * Lookup CSV descriptor in internal registry and return found instance or <code>null</code> if data type does not have descriptors.
   *
   * @param type transfer object type,
   * @param <T> transfer object class hierarchy.
   * 
   * @return descriptor instance or <code>null</code> if data type does not have descriptors.
   */
  <T> CsvDescriptor<T> getDescriptor(Class<T> type);

  /**
   * Load or get from from registry CSV descriptor instance configuring it with optional configuration node.
   * 
   * <p>
   * If configuration node is not null the binder used to scan document content is getter from registry using class name and include
   * configuration node. Otherwise registry instance is returned.
   * 
   * @param type transfer object type,
   * @param config optional configuration node, may be null.
   * @param <T> transfer object class.
   * 
   * @return CSV descriptor instance.
   * 
   * @throws ConfigException if configuration node is not valid.
   */
  <T> CsvDescriptor<T> getDescriptor(Class<T> type, Config config) throws ConfigException;

  /**
   * Build descriptor from configuration node.
   * 
   * @param config configuration node,
   * 
   * @param <T> associate transfer object class parameter, unpredictable by signature.
   * 
   * @return parsed and loaded descriptor.
   * 
   * @throws ConfigException if configuration expected attributes are missing or invalid.
   */
  <T> CsvDescriptor<T> getDescriptor(Config config) throws ConfigException;

  /**
   * Create a reader instance ready to iterate a character stream.
   *
   * @param descriptor parameterized descriptor,
   * @param reader reader instance, not null.
   * 
   * @return new CSV reader instance.
   * 
   * @param <T> transfer object type.
   */
  <T> CsvReader<T> getReader(CsvDescriptor<T> descriptor, Reader reader);

  /**
   * Create a reader instance ready to iterate a byte stream.
   * 
   * @param descriptor parameterized descriptor,
   * @param stream input stream, not null.
   * 
   * @return new CSV reader instance.
   */
  <T> CsvReader<T> getReader(CsvDescriptor<T> descriptor, InputStream stream);

  /**
   * Create a writer instance ready to write in given writer.
   *
   * @param descriptor write data object descriptor,
   * @param writer buffered, pre-configured writer instance.
   * 
   * @param <T> transfer object type.
   * 
   * @return new CSV writer instance.
   */
  <T> CsvWriter<T> getWriter(CsvDescriptor<T> descriptor, Writer writer);

  /**
   * Create a writer instance ready to write in given output stream.
   * 
   * @param descriptor write data object descriptor,
   * @param stream output stream, not null.
   * 
   * @param <T> transfer object type.
   * 
   * @return new CSV writer instance.
   */
  <T> CsvWriter<T> getWriter(CsvDescriptor<T> descriptor, OutputStream stream);
}
