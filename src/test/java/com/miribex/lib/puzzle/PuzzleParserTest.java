/*
 * Feeds PuzzleInfo-style XML strings to PuzzleParser and checks the resulting Puzzle. One test
 * covers sizes, colour, photo pieces (blurred and shaped) and an image piece. The other covers how
 * an unparsable number marks the puzzle invalid.
 */
package com.miribex.lib.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleParserTest {

    private static Puzzle parse(String xml) throws Exception {
        // The XML is turned into a UTF-8 byte stream, since parsePuzzle takes an input stream.
        return PuzzleParser.parsePuzzle(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void puzzleInfoParsesIntoPhotoAndImagePieces() throws Exception {
        // Each frameRect gives left, top, width and height. The first piece's second rect
        // {1,1,1,1} is not kept as written, which is what the inset assertions below check.
        Puzzle puzzle = parse("<puzzle><width>1024</width><height>1024</height><photoAmount>2</photoAmount>"
                + "<backgroundColor>#ff0000</backgroundColor>"
                + "<photoPuzzlePieces>"
                + "<photoPuzzle><isBlur>true</isBlur>"
                + "<frameRectArray><frameRect>{0,100,500,400}</frameRect><frameRect>{1,1,1,1}</frameRect></frameRectArray></photoPuzzle>"
                + "<photoPuzzle><maskPath>M:0,0;L:1,0;L:1,1;Z</maskPath>"
                + "<frameRectArray><frameRect>{512,0,512,1024}</frameRect><frameRect>{600,10,20,30}</frameRect></frameRectArray></photoPuzzle>"
                + "</photoPuzzlePieces>"
                + "<imagePuzzlePieces><imagePuzzle><imagePath>deco.png</imagePath>"
                + "<frameRectArray><frameRect>{10,20,30,40}</frameRect></frameRectArray></imagePuzzle></imagePuzzlePieces>"
                + "</puzzle>");

        assertFalse(puzzle.isInvalid());
        assertEquals(1024, puzzle.getWidth());
        assertEquals(2, puzzle.getPhotoCount());
        // The hex colour #ff0000 has to come out as opaque Color.RED.
        assertEquals(Color.RED, puzzle.getBackgroundColor());
        assertEquals(2, puzzle.getPhotoPuzzles().size());
        PhotoPuzzle first = puzzle.getPhotoPuzzles().get(0);
        // The isBlur element set to true is reported through isFiltered.
        assertTrue(first.isFiltered());
        // the second rect is inset from the first by 70 on its inner edges
        FrameRect inset = first.getRects().get(1);
        // The left edge 0 lies on the puzzle's border and stays put. The top becomes 100+70=170,
        // the width 500-70=430, and the height 400-70-70=260 because both the top and bottom edges
        // move in.
        assertEquals(0, inset.left);
        assertEquals(170, inset.top);
        assertEquals(430, inset.width);
        assertEquals(260, inset.height);
        // a shaped piece keeps every rect as given
        PhotoPuzzle shaped = puzzle.getPhotoPuzzles().get(1);
        // A piece with a maskPath keeps the path text as its shape name.
        assertEquals("M:0,0;L:1,0;L:1,1;Z", shaped.getShapeName());
        // Its second rect stays at left 600 instead of being derived from the first.
        assertEquals(600, shaped.getRects().get(1).left);
        ImagePuzzle image = puzzle.getImagePuzzles().get(0);
        assertEquals("deco.png", image.getBackgroundName());
        // The fourth number in the image rect {10,20,30,40} is the height.
        assertEquals(40, image.getRects().get(0).height);
    }

    @Test
    public void badNumberMarksThePuzzleFailedAndKeepsWhatWasRead() throws Exception {
        // "tall" cannot be read as a number. The width read before it is kept, and photoAmount,
        // which comes after it, stays 0.
        Puzzle puzzle = parse("<puzzle><width>800</width><height>tall</height><photoAmount>3</photoAmount></puzzle>");
        assertTrue(puzzle.isInvalid());
        assertEquals(800, puzzle.getWidth());
        assertEquals(0, puzzle.getPhotoCount());
    }
}
