/*
 * Turns a JSON print layout into commands on the static PosPrinter. The constructor takes the
 * first resdata.struct element, loads default settings into params, walks the nested "block" tree
 * with parseBlock, and then feeds three blank lines. Each block's "property" entries set alignment
 * and scale in params and add text to buffer. A "type" value of "line" flushes buffer through
 * printText. Because params and buffer are instance fields shared by every recursive call,
 * settings and text build up across blocks until a line or divider is printed and resetParams
 * restores the defaults.
 */
package wa.android.print;

import android.annotation.SuppressLint;
import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.printer.pos.PosPrinter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintJsonParser {
	/**
	 * Holds the serialized first struct element. It stays null when parsing fails or the
	 * no-argument constructor is used, and parseBlock then returns at once.
	 */
	private String blockJson = null;
	/**
	 * Divider lines repeat the divider value lineWidth - 1 times, so "-" gives a 31-character
	 * rule. The field is static and shared by every instance.
	 */
	private static int lineWidth = 32;
	public PrintJsonParser(String blockJson) {
		super();

		try {
			// Only the first element of resdata.struct is printed. A parse failure is only logged
			// and leaves blockJson null, so parseBlock below prints nothing.
			JSONObject json = new JSONObject(blockJson);
			JSONObject resData = json.getJSONObject("resdata");
			JSONArray  structA = resData.getJSONArray("struct");
			Object structObj = structA.getJSONObject(0); 
			// The element is turned back into a string because parseBlock takes JSON text, not an
			// object.
			this.blockJson = structObj instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) structObj) : structObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Defaults must be in params before any printing, because printText converts every key
		// with Integer.valueOf.
		resetParams();
		parseBlock(this.blockJson);
		this.FinishPrint();
	}
	/**
	 * blockJson is null here, so parseBlock returns at once and the only printer output is the
	 * three trailing line feeds.
	 */
	public PrintJsonParser() {
		super();
		resetParams();
		parseBlock(this.blockJson);	
		this.FinishPrint();
	}
	// feeds three lines after the content
	private void FinishPrint() {
		PosPrinter.feedLine();
		PosPrinter.feedLine();
		PosPrinter.feedLine();
	}
	
	/**
	 * Handles a "block" that is either one object or an array of objects. Nested "block" children
	 * are always parsed before the current block's own property, so their text reaches the printer
	 * first. A JSONException stops the rest of the current call and is only logged; the caller's
	 * own parsing goes on.
	 */
	private void parseBlock(String blockJson) {
		if (blockJson == null) return;
		try {
			JSONObject jb = JSONObjectInstrumentation.init(blockJson);
			

			// opt returns null for a missing key, which matches neither branch, so such a block
			// produces only the printer reset below.
			Object block = jb.opt("block");
			
			PosPrinter.reset();
			if (block instanceof JSONObject) {
				JSONObject bl = jb.getJSONObject("block");
				// The recursive call receives the inner object, and that call reads that object's
				// own "block" key.
				if(bl.has("block"))	
					parseBlock(block.toString());
				if (bl.has("property")) {
					Object property = bl.opt("property");
		
					// A lone property holds a single key, so it can only trigger a print or change
					// one setting, never both. A "line" print here does not take buffer; it sends
					// whatever text params already holds, which after resetParams is empty, so
					// printText skips it and only the feed happens.
					if (property instanceof JSONObject) {
						JSONObject prop = bl.getJSONObject("property");
						Log.v("jsonP",prop instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) prop):prop.toString());
						String key = "";
						key = prop.getString("key");
						boolean checkResult = false;
						if (key.equals("type") && prop.getString("value").equals("line")) {
							checkResult = true;
						}
						if (key.equals("text-align") && prop.getString("value").equals("center")) {
							params.put("nTextAlign", Integer.toString(1));
						}
						if (key.equals("font-size") && prop.getString("value").equals("20")) {
							params.put("nScaleTimesWidth", Integer.toString(1));
							params.put("nScaleTimesHeight", Integer.toString(1));
						}
						if (checkResult) {
							printText(params);
							PosPrinter.feedLine();							
						}
						// This runs whatever the key was, so an alignment or size set by a lone
						// property is discarded before any later block can use it.
						resetParams();	
					} 
					else if(property instanceof JSONArray){
						JSONArray propsA = bl.getJSONArray("property");
						// canprint drops the text for "qrcode" entries. checkResult asks for the
						// line to be printed. needBlank marks that a divider was built and must be
						// printed on its own line.
						boolean canprint = true;
						boolean checkResult = false;
						boolean needBlank = false;
						for (int i = 0; i < propsA.length(); i++) {
							JSONObject prop = propsA.getJSONObject(i);
							Log.v("jsonPA + i", i  + "--" + (prop instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) prop):prop.toString()));
							if (prop.getString("key").equals("type")) {
								if (prop.getString("value").equals("line")) {
									checkResult = true;
								}
								if (prop.getString("value").equals("qrcode")) {
									canprint = false;
								}
							}
							if (prop.getString("key").equals("value")) {

								// buffer is not cleared between blocks, so values from several
								// blocks join into one printed line until a line or divider flush
								// empties it.
								buffer += prop.getString("value");
								
							}
							if (prop.getString("key").equals("dividerchar")) {
								
								// For a divider value "=", 31 copies are appended to whatever text
								// buffer already holds.
								for(int j = 0; j < lineWidth - 1; j++){
									buffer += prop.getString("value");
								}
								
								needBlank = true;
							}
							if (prop.getString("key").equals("text-align") && prop.getString("value").equals("center")) {
								params.put("nTextAlign", Integer.toString(1));
							}
							if (prop.getString("key").equals("font-size") && prop.getString("value").equals("20")) {
								params.put("nScaleTimesWidth", Integer.toString(1));
								params.put("nScaleTimesHeight", Integer.toString(1));								
							}
						}// for
						// For a qrcode entry the text is blanked, and printText sends nothing for
						// empty text.
						if (!canprint) buffer = "";
						params.put("text", buffer);
						// The divider is printed at once, and then "text" is emptied so that a
						// "line" flag in the same list only adds a feed. params is not reset here,
						// so alignment carries on to the next line.
						if(needBlank){
							PosPrinter.reset();
							printText(params);
							params.put("text", "");
							PosPrinter.feedLine();
							buffer = "";
						}
						
						// This prints the collected text with the collected settings, then
						// restores the defaults and empties buffer for the next line.
						if (checkResult) {
							PosPrinter.reset();
							printText(params);
							PosPrinter.feedLine();
							resetParams();
							buffer = "";
						}
					}
				}
			} else if (block instanceof JSONArray) {
				// The array form follows the object form with three differences: a "width" key
				// adds two spaces, the scaling trigger is font-size "4", and buffer is trimmed
				// before printing.
				JSONArray bl = jb.getJSONArray("block");
				for (int i = 0; i < bl.length(); i++) {
					JSONObject block1 = bl.getJSONObject(i);
					if(block1.has("block"))	
						parseBlock(block1 instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) block1):block1.toString());
					if (block1.has("property")) {
						Object property = block1.opt("property");
						if (property instanceof JSONObject) {
							JSONObject prop = block1.getJSONObject("property");
							Log.v("jsonP",prop instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) prop):prop.toString());
							String key = "";
							key = prop.getString("key");
							boolean checkResult = false;
							if (key.equals("type") && prop.getString("value").equals("line")) {
								checkResult = true;
							}
							if (key.equals("text-align") && prop.getString("value").equals("center")) {
								params.put("nTextAlign", Integer.toString(1));
							}
							if (key.equals("font-size") && prop.getString("value").equals("20")) {
								params.put("nScaleTimesWidth", Integer.toString(1));
								params.put("nScaleTimesHeight", Integer.toString(1));
							}
							if (checkResult) {
								printText(params);
								PosPrinter.feedLine();
								
							}
							// As in the object branch, settings from a lone property are reset
							// right away.
							resetParams();
							
						}
						else if(property instanceof JSONArray){
							JSONArray propsA = block1.getJSONArray("property");
							boolean canprint = true;
							boolean checkResult = false;
							boolean needBlank = false;
							for (int j = 0; j < propsA.length(); j++) {
								JSONObject prop = propsA.getJSONObject(j);
								Log.v("objectAtIndex + j", j + "--" +(prop instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) prop):prop.toString()));
								if (prop.getString("key").equals("type")) {
									if (prop.getString("value").equals("line")) {
										checkResult = true;
									}
									if (prop.getString("value").equals("qrcode")) {
										canprint = false;
									}
								}
								if(prop.getString("key").equals("width")){
									// The padding only separates values, because the trim below
									// removes it at the ends. For example, width, "A", width, "B"
									// builds "  A  B", which is printed as "A  B".
									buffer += "  ";
									
								}
								if (prop.getString("key").equals("value")) {

									buffer += prop.getString("value");
									
								}
								if (prop.getString("key").equals("dividerchar")) {
									
									for(int k = 0; k < lineWidth - 1; k++){
										buffer += prop.getString("value");
									}
									
									needBlank = true;
								}
								if (prop.getString("key").equals("text-align") && prop.getString("value").equals("center")) {
									params.put("nTextAlign", Integer.toString(1));
								}
								if (prop.getString("key").equals("font-size") && prop.getString("value").equals("4")) {
									params.put("nScaleTimesWidth", Integer.toString(1));
									params.put("nScaleTimesHeight", Integer.toString(1));
								}
							}// for inner
							if (!canprint) buffer = "";
							// The trimmed result is also written back to buffer, so any leading
							// padding is lost for text added by later blocks.
							buffer = buffer.trim();
							params.put("text", buffer);
							if(needBlank){
								PosPrinter.reset();
								printText(params);
								params.put("text", "");
								PosPrinter.feedLine();
								buffer = "";
							}
							
							if (checkResult) {
								PosPrinter.reset();
								printText(params);
								PosPrinter.feedLine();
								resetParams();
								buffer = "";								
							}
						}//else if
					}// if(property)
				}// for block
			}// else if(block)
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads every setting from params as a decimal string. A missing or non-numeric value makes
	 * Integer.valueOf throw, and nothing here catches it. Empty text sends no commands at all, not
	 * even the reset. Otherwise the order is reset, alignment, charset and codepage, right
	 * spacing, line height, then the text itself.
	 */
	@SuppressLint("NewApi")
	private void printText(HashMap<String, String> params) {
		String encoding = params.get("encoding");
		int charset = Integer.valueOf(params.get("charset"));
		int codepage = Integer.valueOf(params.get("codepage"));
		int nTextAlign = Integer.valueOf(params.get("nTextAlign"));
		int nRightSpace = Integer.valueOf(params.get("nRightSpace"));
		int nLineHeight = Integer.valueOf(params.get("nLineHeight"));
		String text = params.get("text");
		int nOrgX = Integer.valueOf(params.get("nOrgX"));
		int nScaleTimesWidth = Integer.valueOf(params.get("nScaleTimesWidth"));
		int nScaleTimesHeight = Integer.valueOf(params
				.get("nScaleTimesHeight"));
		int nFontSize = Integer.valueOf(params.get("nFontSize"));
		int nFontStyle = Integer.valueOf(params.get("nFontStyle"));
		if (!text.isEmpty()) {
			PosPrinter.reset();

			PosPrinter.setAlign(nTextAlign);
			PosPrinter.setCharsetAndCodepage(charset, codepage);
			PosPrinter.setRightSpacing(nRightSpace);
			PosPrinter.setLineHeight(nLineHeight);
			PosPrinter.printText(text, encoding, nOrgX, nScaleTimesWidth,
					nScaleTimesHeight, nFontSize, nFontStyle);
		}
	}
	
	/**
	 * Pending line text, shared across recursive parseBlock calls until a flush clears it.
	 */
	String buffer = "";
	/**
	 * Current print settings as strings, keyed by the names printText reads.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Restores every key printText needs. nTextAlign 0 is the default alignment and 1 is used for
	 * centered text. The scale factors are 0 by default and 1 after a matching font-size. "text"
	 * is emptied.
	 */
	private void resetParams() {
		params.put("charset", Integer.toString(0x0F));
		params.put("codepage", Integer.toString(0xFF));
		params.put("encoding", "GBK");
		params.put("nTextAlign", Integer.toString(0));
		params.put("nRightSpace", Integer.toString(0));
		params.put("nLineHeight", Integer.toString(32));
		params.put("nScaleTimesWidth", Integer.toString(0));
		params.put("nScaleTimesHeight", Integer.toString(0));
		params.put("nOrgX", Integer.toString(0));
		params.put("nFontSize", Integer.toString(0));
		params.put("nFontStyle", Integer.toString(0));
		params.put("text", "");
	}

}
