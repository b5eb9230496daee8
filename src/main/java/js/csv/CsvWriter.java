package js.csv;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * CSV writer helps writing on already open output stream.
 * 
 * <p>
 * Consider {@link #close()} method of this interface to close writer underlying output stream and release I/O resources.
 * 
 * @see CsvDescriptor
 * 
 * @param <T> transfer data object type
 */
public interface CsvWriter<T> extends Flushable, Closeable
{
  /**
   * Write CSV record.
   * 
   * @param record record instance.
   * 
   * @throws IOException if writer to file operations fails.
   */
  void write(T record) throws IOException;
}
