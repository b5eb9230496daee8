package js.csv;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Parameterized iterator for CSV documents.
 * 
 * @see CsvDescriptor
 * 
 * @param <T> transfer data object type
 */
public interface CsvReader<T> extends Iterator<T>, Iterable<T>, Closeable
{
}
