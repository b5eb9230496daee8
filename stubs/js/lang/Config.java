// Stand-in for js.lang.Config of the outside js library, which cannot be had here.
package js.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration node that a caller builds: named attributes and child nodes in the order added.
 */
public class Config
{
  private final Map<String, String> attributes = new HashMap<>();
  private final List<Config> children = new ArrayList<>();

  public void setAttribute(String name, String value)
  {
    attributes.put(name, value);
  }

  /** Get attribute value, null when absent. */
  public String getAttribute(String name)
  {
    return attributes.get(name);
  }

  public void addChild(Config child)
  {
    children.add(child);
  }

  public List<Config> getChildren()
  {
    return children;
  }
}
