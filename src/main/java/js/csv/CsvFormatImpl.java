/*
 * Holds the delimiter, quote, escape, comment, header, empty-line, trim, null-text, charset and
 * strictness settings, each setter returning the format for chaining, and splits one line into
 * values. Defaults are a comma delimiter, double quote as both quotes and as escape, header on, no
 * comment character, empty text as null, and UTF-8.
 */
package js.csv;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Format settings with their defaults, and the line parser that descriptors and readers share.
 */
class CsvFormatImpl implements CsvFormat
{
  private char delimiter = ',';
  /**
   * Zero means no line counts as a comment.
   */
  private char comment;
  private char openQuote = '"';
  private char closeQuote = '"';
  /**
   * Equal to the close quote, so a doubled quote inside quoted text stands for one quote.
   */
  private char escape = '"';
  private boolean header = true;
  private boolean emptyLines;
  private boolean trim;
  private String nullValue = "";
  private Charset charset = Charset.forName("UTF-8");
  private boolean strict;

  @Override
  public CsvFormat delimiter(char delimiter) throws IllegalArgumentException
  {
    if (Character.isWhitespace(delimiter))
      throw new IllegalArgumentException("White space delimiter.");
    this.delimiter = delimiter;
    return this;
  }

  @Override
  public CsvFormat delimiter(CsvDelimiter delim)
  {
    return delimiter(delim.value());
  }

  @Override
  public char delimiter()
  {
    return delimiter;
  }

  @Override
  public CsvFormat comment(char comment)
  {
    this.comment = comment;
    return this;
  }

  @Override
  public CsvFormat comment(CsvComment comment)
  {
    return comment(comment.value());
  }

  @Override
  public char comment()
  {
    return comment;
  }

  @Override
  public CsvFormat quote(char quote)
  {
    return quote(quote, quote);
  }

  @Override
  public CsvFormat quote(char openQuote, char closeQuote)
  {
    this.openQuote = openQuote;
    this.closeQuote = closeQuote;
    return this;
  }

  @Override
  public CsvFormat quote(CsvQuote quote)
  {
    return quote(quote.value());
  }

  @Override
  public char openQuote()
  {
    return openQuote;
  }

  @Override
  public char closeQuote()
  {
    return closeQuote;
  }

  @Override
  public CsvFormat escape(char escape)
  {
    this.escape = escape;
    return this;
  }

  @Override
  public CsvFormat escape(CsvEscape escape)
  {
    return escape(escape.value());
  }

  @Override
  public char escape()
  {
    return escape;
  }

  @Override
  public CsvFormat header(boolean header)
  {
    this.header = header;
    return this;
  }

  @Override
  public boolean header()
  {
    return header;
  }

  @Override
  public CsvFormat emptyLines(boolean empty)
  {
    this.emptyLines = empty;
    return this;
  }

  @Override
  public boolean emptyLines()
  {
    return emptyLines;
  }

  @Override
  public CsvFormat trim(boolean trim)
  {
    this.trim = trim;
    return this;
  }

  @Override
  public boolean trim()
  {
    return trim;
  }

  @Override
  public CsvFormat nullValue(String nullValue)
  {
    this.nullValue = nullValue;
    return this;
  }

  @Override
  public String nullValue()
  {
    return nullValue;
  }

  @Override
  public CsvFormat charset(String charset)
  {
    // Charset.forName throws IllegalArgumentException subclasses for unknown or illegal names.
    this.charset = Charset.forName(charset);
    return this;
  }

  @Override
  public Charset charset()
  {
    return charset;
  }

  @Override
  public CsvFormat strict(boolean strict)
  {
    this.strict = strict;
    return this;
  }

  @Override
  public boolean strict()
  {
    return strict;
  }

  /** A comment line starts with the comment character. */
  boolean isComment(String line)
  {
    // Only the first character counts, so a line with leading spaces before the comment character
    // is a record line.
    return comment != 0 && !line.isEmpty() && line.charAt(0) == comment;
  }

  /** Split a line into values at the delimiter, honoring quotes and escapes. */
  List<String> parse(String line)
  {
    List<String> values = new ArrayList<>();
    StringBuilder value = new StringBuilder();
    boolean quoted = false;
    // quoted text stands in value before this index and is not trimmed
    int kept = 0;
    for (int i = 0; i < line.length(); ++i)
    {
      char c = line.charAt(i);
      if (quoted)
      {
        // An escape takes the next character literally; when the escape is the close quote itself,
        // only a following close quote counts, so two quotes give one quote and a lone quote ends
        // the quoted text.
        if (c == escape && i + 1 < line.length() && (escape != closeQuote || line.charAt(i + 1) == closeQuote))
          value.append(line.charAt(++i));
        else if (c == closeQuote)
        {
          quoted = false;
          // Text after the close quote, up to the delimiter, is still appended but may be trimmed.
          kept = value.length();
        }
        else
          value.append(c);
      }
      else if (c == delimiter)
      {
        values.add(value(value, kept));
        value.setLength(0);
        kept = 0;
      }
      else if (c == openQuote && value.toString().trim().isEmpty())
      {
        quoted = true;
        value.setLength(0);
      }
      else
        value.append(c);
    }
    // The last value is always added, so an empty line gives one empty value and a trailing
    // delimiter a trailing empty one.
    values.add(value(value, kept));
    return values;
  }

  private String value(StringBuilder value, int kept)
  {
    // With trim on, quoted text ' a ' followed by a space builds " a  " with kept 3 and yields " a
    // ": the quoted part stays and only the rest is trimmed.
    return trim ? value.substring(0, kept) + value.substring(kept).trim() : value.toString();
  }
}
