/*
 * Checks that a non-numeric field becomes a ParserException caused by NumberFormatException, from
 * parse for a segment line and from next for a point line.
 */
package uk.ac.dorlaza.cgp.copynumberimageapplet.parsers;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class CopyNumberDataFileParserTest {

	@Test
	public void nonNumericFieldGivesParserException() throws Exception {
		CopyNumberDataFileParser parser = new CopyNumberDataFileParser();
		ParserException e = assertThrows(ParserException.class,
				() -> parser.parse(new ByteArrayInputStream("1\n100,200,two,1,0.5,0.5\n".getBytes())));
		assertTrue(e.getCause() instanceof NumberFormatException);
		// With a segment count of 0, parse succeeds; the bad field is met in next.
		parser.parse(new ByteArrayInputStream("0\n100,1.5,x,0.5\n".getBytes()));
		e = assertThrows(ParserException.class, () -> parser.next());
		assertTrue(e.getCause() instanceof NumberFormatException);
	}
}
