/*
 * Tests EPSEncryption with the date fixed: exact codes and their length, upper-cased round trips,
 * null for codes with bad end characters, and that main prints twelve samples whose first and last
 * parts match.
 */
package com.sysazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EPSEncryptionTest {
	/**
	 * Overriding getCurDate makes encode deterministic, so exact codes can be asserted.
	 */
	private final EPSEncryption fixedDate = new EPSEncryption() {
		@Override
		public String getCurDate() {
			return "20261217";
		}
	};

	@Test
	public void mainPrintsTwelveRoundTrippedSamples() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush lets the captured lines be read back, and the finally block restores stdout
		// even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			EPSEncryption.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = buffer.toString().trim().split("\\R");
		assertEquals(12, lines.length);
		for (String line : lines) {
			// Drops the outer brackets and splits on ]->[, so [a]->[b]->[a] gives three parts.
			String[] parts = line.substring(1, line.length() - 1).split("\\]->\\[");
			assertEquals(line, 3, parts.length);
			assertEquals(line, parts[0], parts[2]);
		}
	}

	@Test
	public void encodeGivesWeightDigitsAroundShiftedDateAndText() {
		String code = fixedDate.encode("abc123");
		// Encoding adds ten characters, so six becomes sixteen.
		assertEquals("abc123".length() + 10, code.length());
		assertEquals("1NQNOZNZJ5KEZNF2", code);
	}

	@Test
	public void decodeGivesBackUpperCasedText() {
		assertEquals("ABC123", fixedDate.decode("1NQNOZNZJ5KEZNF2"));
		// upper case longer than the text
		assertEquals("STRASSE", fixedDate.decode(fixedDate.encode("stra\u00dfe")));
		// weight 151 is a negative byte
		String code = fixedDate.encode("ZZZZZZZZZZZZZ");
		assertEquals('7', code.charAt(0));
		assertEquals('9', code.charAt(code.length() - 1));
		assertEquals("ZZZZZZZZZZZZZ", fixedDate.decode(code));
	}

	@Test
	public void decodeOfCodeWithoutHexEndsGivesNull() {
		assertNull(fixedDate.decode("XNQNOZNZJ5KEZNF2"));
		assertNull(fixedDate.decode("1NQNOZNZJ5KEZNFX"));
	}
}
