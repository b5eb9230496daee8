/*
 * Binds document columns, by position, to fields of the data type for readers and writers to
 * share. load takes its columns from the first real line, columns rebinds fields by position and
 * column adds a formatter; once a document is loaded, its column count stays fixed. Formatters are
 * also kept by the name given, so each rebind picks them up again for its column or field.
 */
package js.csv;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import js.format.Format;

/**
 * Descriptor binding document columns to fields of the data object type, found by name with case ignored.
 */
class CsvDescriptorImpl<T> implements CsvDescriptor<T>
{
  private final Class<T> type;
  private final CsvFormatImpl format = new CsvFormatImpl();
  /** Formatters set by {@link #column(String, Format)}, by the name given there. */
  private final Map<String, Format> formats = new HashMap<>();
  /** Document columns, one element a column, bound or not. */
  List<CsvColumnImpl> columns = new ArrayList<>();
  /**
   * Set by load; afterwards the column count and names come from the document, not from the fields
   * given.
   */
  private boolean loaded;

  CsvDescriptorImpl(Class<T> type)
  {
    this.type = type;
  }

  @Override
  public CsvFormatImpl format()
  {
    return format;
  }

  @Override
  public Class<T> type()
  {
    return type;
  }

  @Override
  public void load(List<String> lines)
  {
    for (String line : lines)
    {
      // Only the first line that is neither empty nor a comment is used; if there is none, nothing
      // changes and loaded stays false.
      if (line.isEmpty() || format.isComment(line))
        continue;
      columns = new ArrayList<>();
      for (String value : format.parse(line))
        columns.add(bind(format.header() ? value : null, format.header() ? value : null));
      loaded = true;
      return;
    }
  }

  @Override
  public CsvDescriptor<T> columns(String... fields) throws CsvException
  {
    if (loaded && fields.length > columns.size())
      throw new CsvException("%d fields for %d document columns.", fields.length, columns.size());
    List<CsvColumnImpl> list = new ArrayList<>();
    // When loaded, the loop spans the document columns: fields name and birthDate over NAME, born,
    // Age rebind the first two, and Age stays bound only if a formatter entry, even a null one,
    // exists under that name.
    for (int i = 0; i < (loaded ? columns.size() : fields.length); ++i)
    {
      String name = loaded ? columns.get(i).name : null;
      list.add(bind(name, i < fields.length ? fields[i] : formats.containsKey(name) ? name : null));
    }
    columns = list;
    return this;
  }

  @Override
  public CsvDescriptor<T> columns(Class<? extends Enum<?>> columns) throws IllegalArgumentException, CsvException
  {
    Enum<?>[] constants = columns.getEnumConstants();
    if (loaded && constants.length != this.columns.size())
      throw new CsvException("%d constants for %d document columns.", constants.length, this.columns.size());
    String[] fields = new String[constants.length];
    for (int i = 0; i < fields.length; ++i)
    {
      StringBuilder field = new StringBuilder();
      // BIRTH_DATE becomes birthDate: lower case, split at underscores, each later part
      // capitalized.
      for (String part : constants[i].name().toLowerCase().split("_"))
        field.append(field.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
      fields[i] = field.toString();
      if (field(fields[i]) == null)
        throw new IllegalArgumentException("No field " + fields[i] + " in " + type);
    }
    return columns(fields);
  }

  @Override
  public CsvDescriptor<T> column(String column, Format format) throws IllegalArgumentException, CsvException
  {
    if (column == null || column.isEmpty())
      throw new IllegalArgumentException("Null or empty column name.");
    CsvColumnImpl found = null;
    for (CsvColumnImpl candidate : columns)
    {
      // An exact column name match wins at once; failing that, the first column whose bound field
      // has exactly that name is kept.
      if (column.equals(candidate.name))
      {
        found = candidate;
        break;
      }
      if (found == null && candidate.field != null && column.equals(candidate.field.getName()))
        found = candidate;
    }
    if (found == null)
      throw new CsvException("Unknown column %s.", column);
    // Recorded by the given name so that a later columns call, rebinding through bind, keeps the
    // formatter; a null format clears it.
    formats.put(column, format);
    found.formatter = format;
    if (found.field == null)
      found.field = field(column);
    return this;
  }

  @Override
  public CsvDescriptor<T> column(String column) throws IllegalArgumentException, CsvException
  {
    return column(column, null);
  }

  @Override
  public List<CsvColumn> columns()
  {
    List<CsvColumn> list = new ArrayList<>();
    for (CsvColumnImpl column : columns)
      list.add(column.field != null ? column : null);
    return Collections.unmodifiableList(list);
  }

  /** Create a column with the field of the given name bound, and the formatter set for its name or field. */
  private CsvColumnImpl bind(String name, String fieldName)
  {
    Field field = field(fieldName);
    Format formatter = formats.get(name);
    if (formatter == null && field != null)
      formatter = formats.get(field.getName());
    return new CsvColumnImpl(name, field, formatter);
  }

  /** Find type's field by name, case ignored, made accessible; null if there is none. */
  private Field field(String name)
  {
    for (Field field : type.getDeclaredFields())
    {
      if (field.getName().equalsIgnoreCase(name))
      {
        field.setAccessible(true);
        return field;
      }
    }
    return null;
  }
}
