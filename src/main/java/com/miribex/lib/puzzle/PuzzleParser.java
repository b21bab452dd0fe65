/*
 * Reads a puzzle layout from an XML stream into a Puzzle that holds photo, image and text pieces.
 * parsePuzzle walks the pull-parser events once and keeps two local state flags: part records
 * which section's start tag was seen last, and reading marks that a frameRectArray inside that
 * section has begun. Each leaf element is read by stepping onto its text and passing it to a
 * setter. parseFrameRect and parsePointF turn brace-wrapped comma lists into rects and points.
 * Each piece object is built while its element is open and is handed to the Puzzle only at its end
 * tag; any exception inside the loop returns the partly filled Puzzle marked failed.
 */
package com.miribex.lib.puzzle;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PuzzleParser {
	/**
	 * Returns a non-null Puzzle once the try block is entered, even on bad input; an exception
	 * from the factory call before the try goes to the caller instead.
	 */
	public static Puzzle parsePuzzle(InputStream ins) throws IOException, XmlPullParserException{
		Puzzle puzzle = null;
		// At most one piece of each kind is under construction at a time; each is null outside its
		// element, and the null checks below use that to ignore property tags that have no open
		// piece.
		PhotoPuzzle photoPuzzle = null;
		ImagePuzzle imagePuzzle = null;
		TextPuzzle textPuzzle = null;
		
		XmlPullParser pullParser;

		pullParser = XmlPullParserFactory.newInstance().newPullParser();
		
		
		try {	
			pullParser.setInput(ins, "UTF-8");
			
			int part = 0; //0:nothing,1:puzzle,2:photo puzzle pieces,3:image puzzle pieces,4:text puzzle pieces.
			int reading = 0; //0:nothing 1:photo puzzle frame rect array,2:image puzzle frame rect array,3:text puzzle frame rect array.
				
			// Right after setInput the event is START_DOCUMENT, so the Puzzle exists before the
			// first tag is handled.
			int event = pullParser.getEventType();
			
			while( event != XmlPullParser.END_DOCUMENT ){
				switch(event){
					case XmlPullParser.START_DOCUMENT:
						puzzle = new Puzzle();
						break;
						
					case XmlPullParser.START_TAG:
						String tag = pullParser.getName();
						
						// part is changed only by these four section tags and never by end tags,
						// so elements after a section closes are still read under that section's
						// rules until another section tag appears.
						if ( tag.equalsIgnoreCase("puzzle") )
							part = 1;
						else if ( tag.equalsIgnoreCase("photoPuzzlePieces") )
							part = 2;
						else if ( tag.equalsIgnoreCase("imagePuzzlePieces") )
							part = 3;
						else if ( tag.equalsIgnoreCase("textPuzzlePieces") )
							part = 4;
						
						if ( part == 1){//puzzle
							if ( tag.equalsIgnoreCase("resId")){
								// Stepping onto the text event reads the value; for an empty
								// element the step lands on its END_TAG instead, getText returns
								// null and the field keeps its default.
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setResId(s);
							} else if ( tag.equalsIgnoreCase("version")){
								// A non-numeric value throws NumberFormatException here, which
								// ends the whole parse and marks the Puzzle failed.
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setVersion(Integer.parseInt(s));
							} else if ( tag.equalsIgnoreCase("name")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setName(s);
							} else if ( tag.equalsIgnoreCase("iconPath")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setIconPath(s);
							} else if ( tag.equalsIgnoreCase("width")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setWidth(Integer.parseInt(s));
							} else if ( tag.equalsIgnoreCase("height")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setHeight(Integer.parseInt(s));
							} else if ( tag.equalsIgnoreCase("photoAmount")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setPhotoAmount(Integer.parseInt(s));
							} else if ( tag.equalsIgnoreCase("formatAmount")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setFormatAmount(Integer.parseInt(s));
							} else if ( tag.equalsIgnoreCase("backgroundColor")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null ){
									// Strings longer than seven characters lose their last two
									// before Color.parseColor sees them; for example "#11223344"
									// becomes "#112233".
									if ( s.length() > 7)
										s = s.substring(0, s.length() - 2);
									puzzle.setBackgroundColor(Color.parseColor(s));
								}
							} else if ( tag.equalsIgnoreCase("backgroundImagePath")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setBackgroundImagePath(s);
							} else if ( tag.equalsIgnoreCase("backgroundTile")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null )
									puzzle.setBackgroundTile(s);
							} 
						} 
						if (part == 2){
							// frameRectArray only switches reading on and leaves the switch. From
							// then until the piece's end tag, every tag other than frameRect is
							// ignored, so properties placed after the array are never read.
							if ( tag.equalsIgnoreCase("frameRectArray")){
								reading = 1;
								break;
							}
							if ( reading == 1){
								if ( tag.equalsIgnoreCase("frameRect")){
									pullParser.next();
									String s = pullParser.getText();
									if (s != null){
										// Frame rects with no open photoPuzzle element are
										// dropped.
										if ( photoPuzzle != null ){
											FrameRect rect = parseFrameRect(s);
											// The first rect of a piece is stored exactly as
											// parsed, and so is every rect of a piece whose shape
											// name contains a colon.
											if ( photoPuzzle.getRects().size() < 1 ){
												if ( rect != null)
													photoPuzzle.addFrameRect(rect);
											}
											else if ( photoPuzzle.getShapeName().contains(":")){
												if ( rect != null)
													photoPuzzle.addFrameRect(rect);
											}
											else {
												
												// For any other rect, the new rect is built from the
												// first stored rect, and t is the amount taken off
												// each inner side: 60 for layout type 6 or 8, 240
												// for 2 or 3, 80 for 4 or 5, and 70 otherwise.
												int t = 70;
												if ( puzzle.getLayoutType() == 8 || puzzle.getLayoutType() == 6)
													t = 60;
												else if ( puzzle.getLayoutType() == 2 || puzzle.getLayoutType() == 3)
													t = 240;
												else if ( puzzle.getLayoutType() == 4 || puzzle.getLayoutType() == 5)
													t = 80;
												
												// the new rect is inset from the first frame rect
												FrameRect backRect = (FrameRect) photoPuzzle.getRects().get(0);
												// This changes the stored first rect in place: an
												// edge ending at 1023 is widened once to 1024.
												if ( backRect.getBottom() == 1023 )
													backRect.height += 1;
												if ( backRect.getRight() == 1023 )
													backRect.width += 1;
												Rect r = backRect.toRect();
												int l1,t1,w1,h1;
												l1 = r.left;
												t1 = r.top;
												w1 = r.width();
												h1 = r.height();
												
												// A left or top at 0 stays put, and a bottom or
												// right of 1023 or more stays put; every other side
												// moves inward by t. Example: t = 80, with a first
												// rect of left 0, top 512, width 1024, height 512
												// and bottom and right of 1024, gives new
												// FrameRect(0, 592, 1024, 432).
												if ( l1 != 0 ){
													l1 += t;
													w1 -= t;
												}
												if ( t1 != 0 ){
													t1 += t;
													h1 -= t;
												}
												if ( backRect.getBottom() < 1023 )
													h1 -= t;
												if ( backRect.getRight() < 1023 )
													w1 -= t;
												
												photoPuzzle.addFrameRect(new FrameRect(l1, t1, w1, h1));
											}	
										}
									}
								}								
							} else {
							
								if ( tag.equalsIgnoreCase("photoPuzzle") )
									photoPuzzle = new PhotoPuzzle();
								// The property tags below take effect only while a photo piece is
								// open; otherwise their text is read and discarded.
								if ( tag.equalsIgnoreCase("maskPath")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null )
										photoPuzzle.setMaskPath(s);
								} else if ( tag.equalsIgnoreCase("innerMaskPath")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null )
										photoPuzzle.setInnerMaskPath(s);
								} else if ( tag.equalsIgnoreCase("filterPath")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null )
										photoPuzzle.setFilterPath(s);
								} else if ( tag.equalsIgnoreCase("backgroundImagePath")){
									pullParser.next();
									String s = pullParser.getText();
									if (s != null && photoPuzzle != null )
										photoPuzzle.setBackgroundImagePath(s);
								} else if ( tag.equalsIgnoreCase("backgroundImageInnerFrame")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null ){
										FrameRect rect = parseFrameRect(s);
										if ( rect != null)
											photoPuzzle.setBackgroundImageInnerFrame(rect);
									}
								} else if ( tag.equalsIgnoreCase("filterPath")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null )
										photoPuzzle.setFilterPath(s);
								} else if ( tag.equalsIgnoreCase("mirrorHorizintal")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null ){
										// Only the exact text "true" sets the flag, and any other
										// value keeps the default; the text section instead uses
										// Boolean.parseBoolean, which ignores letter case.
										if ( s.equals("true"))
											photoPuzzle.setMirrorHorizontal(true);
									}
								} else if ( tag.equalsIgnoreCase("mirrorVertical")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null ){
										if ( s.equals("true"))
											photoPuzzle.setMirrorVertical(true);
									}							
								} else if ( tag.equalsIgnoreCase("filterColor")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null ){
										if ( s.length() > 7)
											s = s.substring(0, s.length() - 2);
										photoPuzzle.setFilterColor(Color.parseColor(s));
									}
								} else if ( tag.equalsIgnoreCase("saturation")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null )
										photoPuzzle.setSaturation(Float.parseFloat(s));
								} else if ( tag.equalsIgnoreCase("isBlur")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && photoPuzzle != null ){
										if ( s.equals("true") )
											photoPuzzle.setBlur(true);
									}
								} 
							}
						}
						if (part == 3){
							// The image section follows the same pattern: frameRectArray switches
							// reading to 2, and after that only frameRect tags are taken, added in
							// document order.
							if ( tag.equalsIgnoreCase("frameRectArray")){
								reading = 2;
								break;
							}
							if ( reading == 2){
								if ( tag.equalsIgnoreCase("frameRect")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null ){
										// Rect text that parseFrameRect rejects is skipped without
										// failing the parse.
										FrameRect rect = parseFrameRect(s);
										if ( rect != null)
											imagePuzzle.addFrameRect(rect);
									}
								}				
							} else {
							
								if ( tag.equalsIgnoreCase("imagePuzzle") )
									imagePuzzle = new ImagePuzzle();
								if ( tag.equalsIgnoreCase("type")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null )
										imagePuzzle.setType(Integer.parseInt(s));
								} else if ( tag.equalsIgnoreCase("backgroundColor")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null ){
										if ( s.length() > 7)
											s = s.substring(0, s.length() - 2);
										imagePuzzle.setBackgroundColor(Color.parseColor(s));
									}
								} else if ( tag.equalsIgnoreCase("imagePath")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null )
										imagePuzzle.setImagePath(s);
								} else if ( tag.equalsIgnoreCase("weatherColor")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null ){
										if ( s.length() > 7)
											s = s.substring(0, s.length() - 2);
										imagePuzzle.setWeatherColor(Color.parseColor(s));
									}
								} else if ( tag.equalsIgnoreCase("maskPath")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null )
										imagePuzzle.setMaskPath(s);
								} else if ( tag.equalsIgnoreCase("alpha")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && imagePuzzle != null )
										imagePuzzle.setAlpha(Double.parseDouble(s));
								}
							}
						}
						
						// Text pieces use an early break after each branch instead of an else
						// chain, so each tag is handled by at most one branch.
						if (part == 4 ){
							if ( tag.equalsIgnoreCase("frameRectArray") ){
								reading = 3;
								break;
							}
							if ( reading == 3 ){
								if ( tag.equalsIgnoreCase("frameRect")){
									pullParser.next();
									String s = pullParser.getText();
									if ( s != null && textPuzzle != null ){
										FrameRect rect = parseFrameRect(s);
										if ( rect != null)
											textPuzzle.addFrameRect(rect);
									}
								}
								break;
							}
							// A textPuzzle tag only opens a new piece; no property check runs for
							// it.
							if ( tag.equalsIgnoreCase("textPuzzle")){
								textPuzzle = new TextPuzzle();
								break;
							}
							if(tag.equalsIgnoreCase("type")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setType(Integer.parseInt(s));
								break;
							}
							if ( tag.equalsIgnoreCase("text")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setText(s);
								break;
							}
							if (tag.equalsIgnoreCase("format")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setFormat(s);
								break;
							}
							if (tag.equalsIgnoreCase("language")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setLanguage(s);
								break;
							}
							if ( tag.equalsIgnoreCase("align")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null ){
									Paint.Align align;
									// Values 1, 2 and 3 map to LEFT, CENTER and RIGHT; any other
									// value breaks out before setAlign, so the piece keeps its
									// current alignment.
									if ( s.equals("1"))
										align = Paint.Align.LEFT;
									else if ( s.equals("2"))
										align = Paint.Align.CENTER;
									else if ( s.equals("3"))
										align = Paint.Align.RIGHT;
									else 
										break;
									
									textPuzzle.setAlign(align);
								}
								break;
							}
							if (tag.equalsIgnoreCase("caseString") ){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setCaseMode(Integer.parseInt(s));
								break;
							}
							if (tag.equalsIgnoreCase("editable") ){
								pullParser.next();
								String s = pullParser.getText();
								// Boolean.parseBoolean gives true for "true" in any letter case
								// and false for everything else.
								if ( s != null && textPuzzle != null )
									textPuzzle.setEditable(Boolean.parseBoolean(s));
								break;
							}
							if (tag.equalsIgnoreCase("font")){
								pullParser.next();
								String s = pullParser.getText();
								// The text is used as a typeface family name with normal style.
								if ( s != null && textPuzzle != null )
									textPuzzle.setFont(Typeface.create(s, Typeface.NORMAL));
								break;
							}
							if (tag.equalsIgnoreCase("maximumFontSize")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setMaximumFontSize(Float.parseFloat(s));
								break;
							}
							if (tag.equalsIgnoreCase("minimumFontSize")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setMinimumFontSize(Float.parseFloat(s));
								break;
							}
							if ( tag.equalsIgnoreCase("color")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null ){
									if ( s.length() > 7)
										s = s.substring(0, s.length() - 2);
									textPuzzle.setColor(Color.parseColor(s));
								}
								break;
							}
							if ( tag.equalsIgnoreCase("isShadow")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setShadow(Boolean.parseBoolean(s));
								break;
							}
							if ( tag.equalsIgnoreCase("shadowOffset")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null ){
									// Text such as "{2,3}" gives offsets 2 and 3; text that
									// parsePointF rejects leaves the offset unchanged.
									PointF p = parsePointF(s);
									if ( p != null )
										textPuzzle.setShadowOffset(p.x, p.y);
								}
								break;
							}
							if ( tag.equalsIgnoreCase("shadowColor")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null ){
									if ( s.length() > 7)
										s = s.substring(0, s.length() - 2);
									textPuzzle.setShadowColor(Color.parseColor(s));
								}
								break;
							}
							if ( tag.equalsIgnoreCase("maxCount")){
								pullParser.next();
								String s = pullParser.getText();
								if ( s != null && textPuzzle != null )
									textPuzzle.setMaxCount(Integer.parseInt(s));
								break;
							}
						}
						break;
						
					case XmlPullParser.END_TAG:
						String endTag = pullParser.getName();
						
						// Pieces reach the Puzzle only here, at their own end tag and in document
						// order, and closing one clears reading so the next piece starts outside
						// any frame array. A piece still open when an exception stops the loop is
						// never added.
						if ( photoPuzzle != null && endTag.equalsIgnoreCase("photoPuzzle") ){
							puzzle.addPhotoPuzzle(photoPuzzle);
							photoPuzzle = null;
							reading = 0;
						}
						if ( imagePuzzle != null && endTag.equalsIgnoreCase("imagePuzzle")){
							puzzle.addImagePuzzle(imagePuzzle);
							imagePuzzle = null;
							reading = 0;
						}
						if ( textPuzzle != null && endTag.equalsIgnoreCase("textPuzzle")){
							puzzle.addTextPuzzle(textPuzzle);
							textPuzzle = null;
							reading = 0;
						}
						
						break;
				}
				
				// After a leaf handler has stepped onto its text, this call moves onto that leaf's
				// end tag, which the END_TAG case then ignores because the name matches no piece.
				event = pullParser.next();
			}
			
			// The stream is closed here on normal completion and in the catch on error.
			ins.close();
		}catch (Exception e){
			// Number and color parse errors land here along with parser errors. The puzzle built
			// so far is kept and marked failed rather than thrown away.
			ins.close();
			e.printStackTrace();
			// puzzle is still null only when the error came before the START_DOCUMENT event was
			// handled, for example from setInput.
			if ( puzzle == null )
				puzzle = new Puzzle();
			puzzle.setFailed(true);
		}
		
		return puzzle;
	}
	
	/**
	 * Turns text like "{10,20,300,400}" into left 10, top 20, width 300, height 400 by stripping
	 * every brace and splitting on commas. Fewer than four parts, or any part that
	 * Integer.parseInt rejects (including a number with spaces around it, or a fifth part that is
	 * not a number), gives null instead of an exception. Parts after the fourth are parsed but not
	 * stored.
	 */
	public static FrameRect parseFrameRect(String s){
		if ( s == null )
			return null;
		if ( s == "")
			return null;
		
		try {
			s = s.replace("{", "");
			s = s.replace("}", "");
			
			String[] strings = s.split(",");
			
			if ( strings.length < 4 )
				return null;
			
			FrameRect rect = new FrameRect();
			for ( int i = 0; i < strings.length; i++ ){
				int t = Integer.parseInt(strings[i]);
				
				if ( i == 0 )
					rect.left = t;
				else if ( i == 1 )
					rect.top = t;
				else if ( i == 2 )
					rect.width = t;
				else if ( i == 3 )
					rect.height = t;
			}
			
			return rect;
			
		} catch (Exception e){
		}
		
		return null;
		
	}
	
	/**
	 * Uses the same scheme for a point: "{2.5,-1}" gives x 2.5 and y -1. At least two parts are
	 * needed, every part must parse as a float, and parts after the second are ignored;
	 * Float.parseFloat, unlike Integer.parseInt, accepts spaces around a number.
	 */
	public static PointF parsePointF(String s){
		if ( s == null )
			return null;
		if ( s == "")
			return null;
		
		try {
			s = s.replace("{", "");
			s = s.replace("}", "");
			
			String[] strings = s.split(",");
			
			if ( strings.length < 2 )
				return null;
			
			PointF rect = new PointF();
			for ( int i = 0; i < strings.length; i++ ){
				float t = Float.parseFloat(strings[i]);
				
				if ( i == 0 )
					rect.x = t;
				else if ( i == 1 )
					rect.y = t;
			}
			
			return rect;
			
		} catch (Exception e){
		}
		
		return null;
	}
}
