/* Stand-in for the outside photo library org.aurona (not available): the outline of a puzzle piece, read from the piece's shape string.
 *
 * Shape string: commands separated by ';', each a letter, ':' and comma-separated numbers, e.g. "M:0.5,0;L:1,1;L:0,1;Z".
 *   M:x,y  move to    L:x,y  line to    Q:x1,y1,x2,y2  quadratic curve    C:x1,y1,x2,y2,x3,y3  cubic curve    Z  close
 * Numbers are fractions of the piece box (0..1 across its width and height), the box being the piece's frame size in template units.
 * A second (end) string with the same commands gives the outline the piece takes at progress 1; between 0 and 1 every number is
 * blended. setScale turns template units into pixels; getPath places the outline at the rect's top-left corner. */
package org.aurona.lib.view.superimage;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class PathShape {

    private final List<Command> start;
    private final List<Command> end;
    private final int startWidth, startHeight, endWidth, endHeight;
    private float scaleX = 1, scaleY = 1;
    private float progress;

    private static class Command {
        final char type;
        final float[] values;

        Command(char type, float[] values) {
            this.type = type;
            this.values = values;
        }
    }

    public PathShape(String shape, int width, int height) {
        this(shape, shape, width, height, width, height);
    }

    public PathShape(String startShape, String endShape, int startWidth, int startHeight, int endWidth, int endHeight) {
        this.start = parse(startShape);
        List<Command> parsedEnd = parse(endShape);
        this.end = sameCommands(start, parsedEnd) ? parsedEnd : start;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.endWidth = endWidth;
        this.endHeight = endHeight;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** 0 = start outline, 1 = end outline. */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Path getPath(Rect rect) {
        Path path = new Path();
        for (int i = 0; i < start.size(); i++) {
            float[] p = start.get(i).values;
            float[] q = end.get(i).values;
            float[] v = new float[p.length];
            for (int k = 0; k < p.length; k++) {
                boolean isX = k % 2 == 0;
                float a = p[k] * (isX ? startWidth : startHeight);
                float b = q[k] * (isX ? endWidth : endHeight);
                float units = a + (b - a) * progress;
                v[k] = isX ? rect.left + units * scaleX : rect.top + units * scaleY;
            }
            switch (start.get(i).type) {
                case 'M': path.moveTo(v[0], v[1]); break;
                case 'L': path.lineTo(v[0], v[1]); break;
                case 'Q': path.quadTo(v[0], v[1], v[2], v[3]); break;
                case 'C': path.cubicTo(v[0], v[1], v[2], v[3], v[4], v[5]); break;
                default: path.close(); break;
            }
        }
        return path;
    }

    private static List<Command> parse(String shape) {
        List<Command> commands = new ArrayList<>();
        for (String part : shape.split(";")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            char type = Character.toUpperCase(part.charAt(0));
            int colon = part.indexOf(':');
            String numbers = colon < 0 ? "" : part.substring(colon + 1).trim();
            int count = type == 'M' || type == 'L' ? 2 : type == 'Q' ? 4 : type == 'C' ? 6 : 0;
            String[] fields = numbers.isEmpty() ? new String[0] : numbers.split(",");
            if (type != 'Z' && (count == 0 || fields.length != count)) {
                throw new IllegalArgumentException("bad shape command: " + part);
            }
            float[] values = new float[count];
            for (int k = 0; k < count; k++) {
                values[k] = Float.parseFloat(fields[k].trim());
            }
            commands.add(new Command(type, values));
        }
        return commands;
    }

    private static boolean sameCommands(List<Command> a, List<Command> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).type != b.get(i).type) {
                return false;
            }
        }
        return true;
    }
}
