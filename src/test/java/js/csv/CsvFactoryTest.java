/*
 * Tests the factory registry and configuration, descriptor column binding and the line parser,
 * using a small Person type, an enum of its columns and an ISO date format.
 */
package js.csv;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import js.format.Format;
import js.lang.Config;
import js.lang.ConfigException;

public class CsvFactoryTest
{
  static class Person
  {
    String name;
    int age;
    LocalDate birthDate;
  }

  /**
   * Constant names map to fields age, name and birthDate, in that order.
   */
  enum Columns
  {
    AGE, NAME, BIRTH_DATE
  }

  /**
   * Public with a public no-argument constructor so the factory can create it from a class name;
   * unparsable text becomes a ParseException.
   */
  public static class DateFormat implements Format
  {
    @Override
    public String format(Object object)
    {
      return object.toString();
    }

    @Override
    public Object parse(String value) throws ParseException
    {
      try
      {
        return LocalDate.parse(value);
      }
      catch (DateTimeParseException e)
      {
        throw new ParseException(value, 0);
      }
    }
  }

  @Test
  public void registryAndConfig() throws Exception
  {
    CsvFactory factory = new CsvFactoryImpl();
    assertNull(factory.getDescriptor(Person.class));
    CsvDescriptor<Person> descriptor = factory.getDescriptor(Person.class, null);
    // Without a config, the same registered descriptor comes back.
    assertSame(descriptor, factory.getDescriptor(Person.class, null));

    Config config = new Config();
    config.setAttribute("class", Person.class.getName());
    config.setAttribute("delimiter", "SEMICOLON");
    config.setAttribute("header", "false");
    config.setAttribute("charset", "ISO-8859-1");
    config.addChild(column("name", null));
    config.addChild(column("birthDate", DateFormat.class.getName()));
    // A configured descriptor is new and takes over the registry entry for Person.
    CsvDescriptor<Person> configured = factory.getDescriptor(config);
    assertNotSame(descriptor, configured);
    assertSame(configured, factory.getDescriptor(Person.class));
    assertEquals(';', configured.format().delimiter());
    assertFalse(configured.format().header());
    assertEquals("ISO-8859-1", configured.format().charset().name());
    assertEquals(Arrays.asList("name", "birthDate"), fieldNames(configured));
    assertTrue(configured.columns().get(1).formatter() instanceof DateFormat);

    // Each step adds one fault while keeping the earlier ones, so the later asserts show that a
    // bad quote fails before formatters are made and the class lookup fails before both.
    config.getChildren().get(0).setAttribute("format", "NoSuchFormat");
    assertThrows(ConfigException.class, () -> factory.getDescriptor(config));
    config.setAttribute("quote", "BACKTICK");
    assertThrows(ConfigException.class, () -> factory.getDescriptor(config));
    config.setAttribute("class", "NoSuchClass");
    assertThrows(ConfigException.class, () -> factory.getDescriptor(config));
  }

  @Test
  public void descriptorColumns() throws Exception
  {
    CsvDescriptor<Person> descriptor = new CsvFactoryImpl().getDescriptor(Person.class, null);
    // The empty line is skipped; NAME binds name and Age binds age with case ignored, while born
    // matches no field.
    descriptor.load(Arrays.asList("", "NAME,born,Age"));
    assertEquals(Arrays.asList("name", null, "age"), fieldNames(descriptor));
    // Recording a null formatter under Age keeps the third column bound when columns rebinds only
    // two, and the date format recorded for born moves with it to birthDate.
    descriptor.column("born", new DateFormat()).column("Age");
    descriptor.columns("name", "birthDate");
    assertEquals(Arrays.asList("name", "birthDate", "age"), fieldNames(descriptor));
    assertTrue(descriptor.columns().get(1).formatter() instanceof DateFormat);
    descriptor.columns(Columns.class);
    assertEquals(Arrays.asList("age", "name", "birthDate"), fieldNames(descriptor));

    assertThrows(CsvException.class, () -> descriptor.columns("name", "age", "birthDate", "more"));
    // Two constants for three loaded columns fail the count check; on an unloaded descriptor the
    // same enum fails because there is no field doubleQuote.
    assertThrows(CsvException.class, () -> descriptor.columns(CsvQuote.class));
    assertThrows(CsvException.class, () -> descriptor.column("unknown"));
    assertThrows(IllegalArgumentException.class, () -> descriptor.column(""));
    assertThrows(IllegalArgumentException.class, () -> new CsvFactoryImpl().getDescriptor(Person.class, null).columns(CsvQuote.class));
  }

  @Test
  public void parserRules() throws Exception
  {
    CsvFormatImpl format = (CsvFormatImpl)new CsvFactoryImpl().getDescriptor(Person.class, null).format();
    assertEquals(Arrays.asList("x\"y", " c "), format.parse("x\"y, c "));
    format.trim(true).escape(CsvEscape.BACKSLASH).quote(CsvQuote.SINGLE_QUOTE);
    // The first value keeps its quoted spaces while the space after them is trimmed, the backslash
    // escapes the quote in it's, and b is trimmed.
    assertEquals(Arrays.asList(" a ", "it's", "b"), format.parse("  ' a ' ,'it\\'s', b "));
    assertThrows(IllegalArgumentException.class, () -> format.delimiter(' '));
  }

  /**
   * A null format is stored as absent, which the factory treats as no formatter.
   */
  static Config column(String field, String format)
  {
    Config column = new Config();
    column.setAttribute("field", field);
    column.setAttribute("format", format);
    return column;
  }

  static List<String> fieldNames(CsvDescriptor<?> descriptor)
  {
    List<String> names = new ArrayList<>();
    for (CsvColumn column : descriptor.columns())
      names.add(column != null ? column.fieldName() : null);
    return names;
  }
}
