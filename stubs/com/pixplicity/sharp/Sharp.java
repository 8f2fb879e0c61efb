// Stand-in for the SVG library Sharp (com.pixplicity.sharp, not served by Maven Central): only
// loadInputStream(InputStream) and into(View). It parses the plain shapes of an SVG (rect, circle,
// ellipse, line, polyline, polygon, and paths of M/L/H/V/C/Q/Z commands) with their fill/stroke
// colours and draws them scaled to the view; anything else is left out.
package com.pixplicity.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Sharp {
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private float width;
    private float height;
    private final RectF viewBox = new RectF();

    private Sharp() {
    }

    /**
     * Only the fill, stroke and stroke-width attributes are read; real Sharp also applies the
     * style attribute, transforms, opacity and gradients, which are ignored here.
     */
    public static Sharp loadInputStream(InputStream in) throws Exception {
        Sharp sharp = new Sharp();
        XmlPullParser p = Xml.newPullParser();
        p.setInput(in, null);
        ArrayDeque<String[]> styles = new ArrayDeque<>(); // {fill, stroke, stroke-width} per open element
        styles.push(new String[]{"#000000", "none", "1"});
        for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.END_TAG) {
                styles.pop();
            } else if (e == XmlPullParser.START_TAG) {
                String[] up = styles.peek();
                String[] st = {attr(p, "fill", up[0]), attr(p, "stroke", up[1]), attr(p, "stroke-width", up[2])};
                styles.push(st);
                sharp.element(p, st);
            }
        }
        return sharp;
    }

    /** Sets the drawing on the view (an ImageView's image, else its background) on the main thread. */
    public void into(View view) {
        Drawable drawable = new SvgDrawable();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        });
    }

    private static String attr(XmlPullParser p, String name, String inherited) {
        String v = p.getAttributeValue(null, name);
        return v == null ? inherited : v.trim();
    }

    private static float num(XmlPullParser p, String name) {
        float[] v = numbers(p.getAttributeValue(null, name));
        return v.length > 0 ? v[0] : 0f;
    }

    private static float[] numbers(String s) {
        if (s == null) return new float[0];
        List<Float> list = new ArrayList<>();
        Matcher m = NUMBER.matcher(s);
        while (m.find()) list.add(Float.parseFloat(m.group()));
        float[] out = new float[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    private void element(XmlPullParser p, String[] st) {
        Path path = new Path();
        switch (p.getName()) {
            case "svg":
                width = num(p, "width");
                height = num(p, "height");
                float[] vb = numbers(p.getAttributeValue(null, "viewBox"));
                if (vb.length == 4) viewBox.set(vb[0], vb[1], vb[0] + vb[2], vb[1] + vb[3]);
                else viewBox.set(0, 0, width, height);
                if (width <= 0) width = viewBox.width();
                if (height <= 0) height = viewBox.height();
                return;
            case "rect":
                float rx = num(p, "rx");
                path.addRoundRect(new RectF(num(p, "x"), num(p, "y"), num(p, "x") + num(p, "width"),
                        num(p, "y") + num(p, "height")), rx, p.getAttributeValue(null, "ry") == null ? rx : num(p, "ry"),
                        Path.Direction.CW);
                break;
            case "circle":
                path.addCircle(num(p, "cx"), num(p, "cy"), num(p, "r"), Path.Direction.CW);
                break;
            case "ellipse":
                path.addOval(new RectF(num(p, "cx") - num(p, "rx"), num(p, "cy") - num(p, "ry"),
                        num(p, "cx") + num(p, "rx"), num(p, "cy") + num(p, "ry")), Path.Direction.CW);
                break;
            case "line":
                path.moveTo(num(p, "x1"), num(p, "y1"));
                path.lineTo(num(p, "x2"), num(p, "y2"));
                break;
            case "polyline":
            case "polygon":
                float[] pt = numbers(p.getAttributeValue(null, "points"));
                for (int i = 0; i + 1 < pt.length; i += 2) {
                    if (i == 0) path.moveTo(pt[0], pt[1]);
                    else path.lineTo(pt[i], pt[i + 1]);
                }
                if (p.getName().equals("polygon")) path.close();
                break;
            case "path":
                parsePath(p.getAttributeValue(null, "d"), path);
                break;
            default:
                return;
        }
        add(path, st[0], Paint.Style.FILL, 0f);
        add(path, st[1], Paint.Style.STROKE, numbers(st[2]).length > 0 ? numbers(st[2])[0] : 1f);
    }

    private void add(Path path, String color, Paint.Style style, float strokeWidth) {
        // Only hex colours draw: a named or rgb() colour, which real Sharp accepts, drops this
        // paint.
        if (color == null || color.equals("none") || !color.startsWith("#")) return;
        String hex = color.substring(1);
        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#" + hex));
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paths.add(path);
        paints.add(paint);
    }

    /** Path data of the commands M, L, H, V, C, Q, Z (either case); stops at any other command. */
    private static void parsePath(String d, Path path) {
        if (d == null) return;
        Matcher m = Pattern.compile("([A-Za-z])([^A-Za-z]*)").matcher(d);
        float x = 0, y = 0, sx = 0, sy = 0;
        while (m.find()) {
            char c = m.group(1).charAt(0);
            boolean rel = Character.isLowerCase(c);
            float[] a = numbers(m.group(2));
            switch (Character.toUpperCase(c)) {
                case 'M':
                case 'L':
                    for (int i = 0; i + 1 < a.length; i += 2) {
                        x = rel ? x + a[i] : a[i];
                        y = rel ? y + a[i + 1] : a[i + 1];
                        if (i == 0 && Character.toUpperCase(c) == 'M') {
                            path.moveTo(x, y);
                            sx = x;
                            sy = y;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    break;
                case 'H':
                    for (float v : a) path.lineTo(x = rel ? x + v : v, y);
                    break;
                case 'V':
                    for (float v : a) path.lineTo(x, y = rel ? y + v : v);
                    break;
                case 'C':
                    for (int i = 0; i + 5 < a.length; i += 6) {
                        float ox = rel ? x : 0, oy = rel ? y : 0;
                        path.cubicTo(ox + a[i], oy + a[i + 1], ox + a[i + 2], oy + a[i + 3], x = ox + a[i + 4], y = oy + a[i + 5]);
                    }
                    break;
                case 'Q':
                    for (int i = 0; i + 3 < a.length; i += 4) {
                        float ox = rel ? x : 0, oy = rel ? y : 0;
                        path.quadTo(ox + a[i], oy + a[i + 1], x = ox + a[i + 2], y = oy + a[i + 3]);
                    }
                    break;
                case 'Z':
                    path.close();
                    x = sx;
                    y = sy;
                    break;
                // Arc (A) and smooth-curve (S) commands end the path here, while real Sharp draws
                // them.
                default:
                    return;
            }
        }
    }

    private class SvgDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (viewBox.isEmpty()) return;
            canvas.save();
            canvas.translate(getBounds().left, getBounds().top);
            canvas.scale(getBounds().width() / viewBox.width(), getBounds().height() / viewBox.height());
            canvas.translate(-viewBox.left, -viewBox.top);
            for (int i = 0; i < paths.size(); i++) canvas.drawPath(paths.get(i), paints.get(i));
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            return Math.round(width);
        }

        @Override
        public int getIntrinsicHeight() {
            return Math.round(height);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
