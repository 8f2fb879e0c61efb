/*
 * main builds two lookup maps from the first two arguments, collects every file named R.java under
 * each further argument, and has patch rewrite each one in place; patch keeps the source as one
 * string and searches it afresh after every edit.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Puts back into aapt-v1-generated R.java files the styleable entries that tools/android.sh had to
 * remove from the AAR resources because the API-29 framework-res.apk lacks the attribute
 * (e.g. android:lStar, API 31, in androidx.core's ColorStateListItem).
 *
 *   java RPatch.java REMOVED_LIST FRAMEWORK_ATTR_IDS R_DIR...
 *     REMOVED_LIST        lines "Styleable attrName"   (e.g. "ColorStateListItem lStar")
 *     FRAMEWORK_ATTR_IDS  lines "attrName decimalId"   (javap of android.R$attr from android-all)
 *
 * For each styleable S and removed attribute X: the framework id of X is inserted into int[] S at
 * its sorted position (obtainStyledAttributes needs the ids sorted), every index field of S at or
 * after that position moves up by one, and S_android_X = position is added. So the compiled library
 * code finds R.styleable.S_android_X, and at run time (Robolectric's SDK-35 framework) the value is read.
 */
public class RPatch {
  /**
   * a[0] and a[1] are required; with no further argument no file is touched.
   */
  public static void main(String[] a) throws IOException {
    Map<String, List<String>> removed = new TreeMap<>();
    for (String l : Files.readAllLines(Path.of(a[0]))) {
      String[] p = l.trim().split("\\s+");
      // Lines that are not exactly two tokens, such as blank ones, are skipped.
      if (p.length == 2) removed.computeIfAbsent(p[0], k -> new ArrayList<>()).add(p[1]);
    }
    Map<String, Long> ids = new HashMap<>();
    for (String l : Files.readAllLines(Path.of(a[1]))) {
      String[] p = l.trim().split("\\s+");
      // The mask reads the value as unsigned 32-bit, matching how Long.decode reads the hex
      // entries of the arrays.
      if (p.length == 2) ids.put(p[0], Long.parseLong(p[1]) & 0xffffffffL);
    }
    if (removed.isEmpty()) return;
    int files = 0;
    for (int i = 2; i < a.length; i++) {
      List<Path> rs;
      try (Stream<Path> s = Files.walk(Path.of(a[i]))) {
        rs = s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList());
      }
      for (Path r : rs) { patch(r, removed, ids); files++; }
    }
    System.out.println("RPatch: " + removed + " -> " + files + " R.java files");
  }

  static void patch(Path file, Map<String, List<String>> removed, Map<String, Long> ids) throws IOException {
    String src = Files.readString(file);
    // all styleable array names, longest first (field S_x belongs to the longest S that prefixes it)
    Matcher am = Pattern.compile("public static final int\\[\\] (\\w+) = \\{").matcher(src);
    List<String> arrays = new ArrayList<>();
    while (am.find()) arrays.add(am.group(1));
    // Example: with arrays Foo and Foo_Bar, field Foo_Bar_baz goes to Foo_Bar, so shifting Foo
    // leaves it alone.
    arrays.sort(Comparator.comparingInt(String::length).reversed());
    for (var e : removed.entrySet()) {
      String s = e.getKey();
      for (String attr : e.getValue()) {
        Long id = ids.get(attr);
        // Checked first, so a missing id fails at the first R.java, even one without this
        // styleable.
        if (id == null) throw new IllegalStateException("no framework id for android:" + attr);
        Matcher m = Pattern.compile("(public static final int\\[\\] " + s + " = \\{)([^}]*)(\\};)").matcher(src);
        if (!m.find()) continue;                       // this R has no such styleable
        if (src.contains(" int " + s + "_android_" + attr + " ")) continue;   // already there
        List<String> vals = new ArrayList<>();
        for (String v : m.group(2).split(",")) if (!v.trim().isEmpty()) vals.add(v.trim());
        int pos = 0;
        while (pos < vals.size() && Long.decode(vals.get(pos)) < id) pos++;
        vals.add(pos, String.format("0x%08x", id));
        // The group offsets belong to the src that m searched, so this splice must come before any
        // other change to src.
        src = src.substring(0, m.start(2)) + "\n            " + String.join(", ", vals) + "\n        " + src.substring(m.end(2));
        // shift the index fields of S
        Matcher fm = Pattern.compile("(public static (?:final )?int (" + s + "_\\w+) = )(\\d+);").matcher(src);
        StringBuilder sb = new StringBuilder();
        while (fm.find()) {
          String field = fm.group(2), owner = null;
          for (String arr : arrays) if (field.startsWith(arr + "_")) { owner = arr; break; }
          int v = Integer.parseInt(fm.group(3));
          // Example: indices 0, 1, 2 with pos 1 become 0, 2, 3, freeing 1 for the new field.
          if (s.equals(owner) && v >= pos) v++;
          fm.appendReplacement(sb, Matcher.quoteReplacement(fm.group(1) + v + ";"));
        }
        fm.appendTail(sb);
        src = sb.toString();
        // add S_android_attr right after the array
        int at = src.indexOf("};", src.indexOf("public static final int[] " + s + " = {")) + 2;
        src = src.substring(0, at) + "\n        public static final int " + s + "_android_" + attr + " = " + pos + ";" + src.substring(at);
      }
    }
    Files.writeString(file, src);
  }
}
