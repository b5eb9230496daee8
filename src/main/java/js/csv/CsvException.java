package js.csv;

/**
 * CSV processing exception. Based on run time exception, translates instances of checked exceptions.
 */
public class CsvException extends RuntimeException
{
  /** Explicit serial version UID for interoperability. */
  private static final long serialVersionUID = 3767217155714395093L;

  /**
   * Construct CSV processing exception from formatted message.
   * 
   * @param message exception message format,
   * @param args optional format arguments.
   */
  public CsvException(String message, Object... args)
  {
    // Message is a format pattern even with no arguments, so a literal percent sign must be
    // written as %% to avoid a formatting exception.
    super(String.format(message, args));
  }

  /**
   * Construct CSV processing exception as a translation of exception of system API.
   * 
   * @param throwable system API exception.
   */
  public CsvException(Throwable throwable)
  {
    // The cause's toString() becomes this exception's message, and the cause stays reachable
    // through getCause().
    super(throwable);
  }
}
