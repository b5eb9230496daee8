// Stand-in for js.lang.ConfigException of the outside js library, which cannot be had here.
package js.lang;

/**
 * Invalid configuration node.
 */
public class ConfigException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ConfigException(String message, Object... args)
  {
    super(String.format(message, args));
  }
}
