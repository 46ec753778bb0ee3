/*
 * Exception type the annotation parsers throw, either with a message alone or wrapping an
 * IOException or NumberFormatException; its four constructors forward unchanged to
 * ParserException.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

public class AnnotationParserException extends ParserException {
  public AnnotationParserException() {
    super();
  }

  public AnnotationParserException(String message) {
    super(message);
  }
  public AnnotationParserException(Throwable t) {
    super(t);
  }
  public AnnotationParserException(String message, Throwable t) {
    super(message,t);
  }
}
