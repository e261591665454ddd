/*
 * Hides a text by prefixing today's date, uppercasing it, and shifting each digit or capital
 * letter through a 36-symbol substitution table by a weight computed from the text itself. The
 * weight's two hex digits wrap the result, low digit first and high digit last. decode reads them
 * back, reverses the shift and drops the date. Both directions share the static tables built once
 * in the static block, and decode expects input in encode's layout.
 */
package com.sysazo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Hex;

public class EPSEncryption{
	private static List stdList = new ArrayList();
	private static List encList = new ArrayList();
	private static int codeLength;
	private final static byte LO_MASK = 0x0f;
	
	static{
		// 암호화 치환 문자 테이블
		encList.add("F");
		encList.add("6");
		encList.add("D");
		encList.add("O");
		encList.add("J");
		encList.add("R");
		encList.add("U");
		encList.add("5");
		encList.add("K");
		encList.add("E");
		encList.add("Y");
		encList.add("V");
		encList.add("2");
		encList.add("X");
		encList.add("G");
		encList.add("9");
		encList.add("P");
		encList.add("4");
		encList.add("T");
		encList.add("8");
		encList.add("B");
		encList.add("W");
		encList.add("S");
		encList.add("7");
		encList.add("I");
		encList.add("A");
		encList.add("H");
		encList.add("L");
		encList.add("3");
		encList.add("M");
		encList.add("C");
		encList.add("0");
		encList.add("1");
		encList.add("Q");
		encList.add("Z");
		encList.add("N");
		
		for(short i=(short)'0'; i<=(short)'Z'; i++)
		{
			if(i >= (short)'0' && i <= (short)'9')
				stdList.add(String.valueOf((char)i));
			else if(i >= (short)'A' && i <= (short)'Z')
				stdList.add(String.valueOf((char)i));
		}
		// The loop keeps only '0'-'9' and 'A'-'Z', skipping the punctuation between them, so the
		// length is 36, matching encList.
		codeLength = stdList.size();
	}

	public String encode(String encText)
	{
		StringBuffer sbEncText = new StringBuffer();
		String strTmp = getCurDate() + encText;
		String strUpper = strTmp.toUpperCase();
		// Byte arithmetic lets the weight wrap negative, which is why it is stored as two hex
		// digits rather than a digit count.
		byte bWeight = getWeight(strUpper);
		char[] chResult = Hex.encodeHex(new byte[] {bWeight});
		sbEncText.append(String.valueOf(chResult[1]));
		String storeEncText = null;
		for(int i = 0; i < strUpper.length(); i++)
		{
			storeEncText = String.valueOf(strUpper.charAt(i));
			int nIndex = getStdIndex(storeEncText);
			// Characters outside 0-9 and A-Z are copied unshifted, and decode passes them through
			// the same way.
			if(nIndex < 0) {
				sbEncText.append(storeEncText);
				continue;
			}
			// The double modulo keeps the index in 0..35 even for a negative weight: index 5 with
			// weight -10 gives -5, then 31.
			nIndex = ((nIndex + bWeight) % codeLength + codeLength) % codeLength;
			sbEncText.append((String)encList.get(nIndex));
		}
		
		sbEncText.append(String.valueOf(chResult[0]));
		return sbEncText.toString();
	}
	
	public String decode(String decText)
	{
		int strLen = decText.length();
		// Rebuilds the hex pair high-then-low so decodeHex restores the same signed byte.
		String sWeight = decText.substring(strLen - 1) + decText.substring(0, 1);
		byte bWeight = 0x00;
		try {
			byte[] byByte = Hex.decodeHex(sWeight.toCharArray());
			bWeight = byByte[0];
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

		StringBuffer sbOrigText = new StringBuffer();
		String storeOrigText = null;
		// 가중치 1자리와 날짜 8자리는 건너뜀
		for(int i = 9; i < decText.length() - 1; i++) {
			storeOrigText = String.valueOf(decText.charAt(i));
			int nIndex = getEncIndex(storeOrigText);
			if(nIndex < 0) {
				sbOrigText.append(storeOrigText);
				continue;
			}
			
			// The loop lifts negative indexes into range, and the modulo below handles ones above
			// 35.
			for(nIndex = nIndex - bWeight; nIndex < 0; ) {
				nIndex = nIndex + codeLength;
			}
			nIndex = nIndex % codeLength;
			sbOrigText.append((String) stdList.get(nIndex));
		}
		return sbOrigText.toString();
	}
	
	/**
	 * Sums the low four bits of each byte: "1A" is 0x31 and 0x41, giving 1+1=2.
	 */
	private byte getWeight(String key) {
		byte n = 0;
		byte[] ab = key.getBytes();
		for(int i = 0; i < ab.length; i++) {
			byte b = ab[i];
			n += b & LO_MASK;
		}
		return n;
	}
	
	private int getStdIndex(String key) {
		return stdList.indexOf(key);
	}
	
	private int getEncIndex(String key) {
		return encList.indexOf(key);
	}

	public String getCurDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(new Date());
	}
  public static void main(String[] argv) throws Exception {
  		EPSEncryption.test();

  }
	/**
	 * Round-trips sample IDs and prints input, encoded and decoded forms for visual comparison.
	 */
	public static void test() throws Exception {
		String[] encText = {
			"1111111","2222222","3333333","4444444",
			"1234561","1234562","1234563","1234564",
			"1234567","2234567","3234567",
			"200199"
		};
		EPSEncryption encryption = new EPSEncryption();
		for(int i=0; i<encText.length; i++)
		{
			String searchID = encText[i];
			String encValue = encryption.encode(searchID);
			String ceText = encryption.decode(encValue);
			System.out.println("["+searchID+"]->"+
					   "["+encValue+"]->"+
					   "["+ceText+"]");
			
		}
	}
}
