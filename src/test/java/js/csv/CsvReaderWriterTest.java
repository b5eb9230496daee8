/*
 * Round-trips Person objects through the reader and writer, checks stream charsets, and checks
 * strict and conversion errors; each test gets a new factory and descriptor because JUnit makes a
 * new instance per test.
 */
package js.csv;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import js.csv.CsvFactoryTest.DateFormat;
import js.csv.CsvFactoryTest.Person;

public class CsvReaderWriterTest
{
  private final CsvFactory factory = new CsvFactoryImpl();
  private final CsvDescriptor<Person> descriptor;

  public CsvReaderWriterTest() throws Exception
  {
    descriptor = factory.getDescriptor(Person.class, null);
  }

  @Test
  public void readAndWrite() throws Exception
  {
    // Holds a comment, a header, a quoted value with a comma, an empty line, and doubled quotes
    // with an empty date.
    String document = "# people\r\nname,age,birthDate\r\n\"Doe, John\",42,1980-02-03\r\n\r\n\"Al \"\"Bo\"\"\",7,\r\n";
    descriptor.format().comment(CsvComment.HASH);
    descriptor.load(Arrays.asList("name,age,birthDate"));
    descriptor.column("birthDate", new DateFormat());
    List<Person> people = new ArrayList<>();
    for (Person person : factory.getReader(descriptor, new StringReader(document)))
      people.add(person);
    assertEquals(2, people.size());
    assertEquals("Doe, John", people.get(0).name);
    assertEquals(LocalDate.of(1980, 2, 3), people.get(0).birthDate);

    StringWriter writer = new StringWriter();
    CsvWriter<Person> csv = factory.getWriter(descriptor, writer);
    for (Person person : people)
      csv.write(person);
    // The first 10 characters are the comment line; the empty line is not read as a record, so the
    // expected output drops it too.
    assertEquals(document.substring(10).replace("\r\n\r\n", "\r\n"), writer.toString());
  }

  @Test
  public void streamCharset() throws Exception
  {
    descriptor.format().charset("UTF-16").header(false);
    descriptor.columns("name");
    Person person = new Person();
    person.name = "Zo\u00eb";
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closing the writer flushes the encoded bytes into the stream before they are checked.
    try (CsvWriter<Person> writer = factory.getWriter(descriptor, bytes))
    {
      writer.write(person);
    }
    assertEquals("Zo\u00eb\r\n", bytes.toString("UTF-16"));
    assertEquals(person.name, factory.getReader(descriptor, new ByteArrayInputStream(bytes.toByteArray())).next().name);
  }

  @Test
  public void strictAndConversionErrors() throws Exception
  {
    descriptor.format().header(false).strict(true);
    // Unloaded columns have no names, so column finds birthDate by its field name.
    descriptor.columns("name", "age", "birthDate").column("birthDate", new DateFormat());
    assertFails("a,1", "Line 1 has 2 values");
    // The empty last value is null text and so is skipped; x fails as an int.
    assertFails("a,x,", "Line 1: java.lang.NumberFormatException");
    assertFails("a,1,03/02/1980", "Line 1: java.text.ParseException");
    descriptor.column("birthDate", null);
    // With the formatter removed, LocalDate has no built-in conversion.
    assertFails("a,1,1980-02-03", "No formatter");
  }

  private void assertFails(String document, String message)
  {
    CsvException e = assertThrows(CsvException.class, () -> factory.getReader(descriptor, new StringReader(document)).next());
    assertTrue(e.getMessage(), e.getMessage().startsWith(message));
  }
}
