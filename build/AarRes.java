import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/** Build helper for AARs with Debian's aapt (v1), linked against framework-res (API 29).
 *  java AarRes.java res <aars dir> <output of: aapt dump resources framework-res.apk>
 *      makes the unpacked AARs' res/ folders digestible for aapt (idempotent)
 *  java AarRes.java r <aars dir> <the app's R.txt from aapt --output-text-symbols> <source dir>
 *      writes an R.java for each AAR's package holding only that AAR's symbols (as in its R.txt), valued from the app's
 *  java AarRes.java app <aars dir> <the app's R.txt> <source dir> <package>...
 *      writes an R.java for each named package holding the app's own symbols (those in no AAR's R.txt) */
public class AarRes {
    public static void main(String[] a) throws IOException {
        if (a[0].equals("r")) { rJava(Path.of(a[1]), Path.of(a[2]), Path.of(a[3])); return; }
        if (a[0].equals("app")) { appR(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Arrays.copyOfRange(a, 4, a.length)); return; }
        Path aars = Path.of(a[1]);
        Set<String> fw = new HashSet<>();   // public framework resources: "attr/lStar", "color/white", ...
        Matcher fm = Pattern.compile("spec resource 0x01\\w+ android:(\\w+/[\\w.]+): flags=0x40000000").matcher(Files.readString(Path.of(a[2])));
        while (fm.find()) fw.add(fm.group(1));
        List<Path> resDirs;
        try (Stream<Path> s = Files.list(aars)) { resDirs = s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().toList(); }
        // 1. drop qualifier folders for API 30+: they lean on framework resources that API 29 lacks
        for (Path res : resDirs) try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.filter(d -> d.getFileName().toString().matches(".*-v([3-9]\\d|\\d{3}).*")).toList()) delete(d);
        }
        List<Path> xmls = new ArrayList<>();
        for (Path res : resDirs) try (Stream<Path> s = Files.walk(res)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        // 2. aapt2 <macro>s: collect, then expand @macro/name everywhere
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>\\s*", Pattern.DOTALL);
        Map<Path, String> text = new LinkedHashMap<>();
        for (Path p : xmls) {
            String t = Files.readString(p);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            text.put(p, t);
        }
        Pattern macroRef = Pattern.compile("@macro/([\\w.]+)");
        for (Map.Entry<Path, String> e : text.entrySet()) {
            String before = e.getValue(), t = macro.matcher(before).replaceAll("");
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                t = macroRef.matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            // 3. <id name="x"/> -> <item type="id" name="x"/>
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");  // fractions
            // 4. framework attributes unknown to API 29: drop their uses
            t = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t).replaceAll(m -> fw.contains("attr/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            t = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>\\s*").matcher(t).replaceAll(m -> fw.contains("attr/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            t = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>.*?</item>\\s*", Pattern.DOTALL).matcher(t).replaceAll(m -> fw.contains("attr/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            // 5. a <declare-styleable> naming an attr twice, or giving a framework attr a format (aapt2 tolerates both)
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            t = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(t).replaceAll(m -> {
                Set<String> seen = new HashSet<>();
                return Matcher.quoteReplacement(Pattern.compile("<attr name=\"([^\"]+)\"\\s*/>\\s*").matcher(m.group())
                        .replaceAll(x -> seen.add(x.group(1)) ? Matcher.quoteReplacement(x.group()) : ""));
            });
            // 6. forward references to ids declared later in the same file (aapt2 tolerates them)
            if (!e.getKey().getParent().getFileName().toString().startsWith("values")) t = t.replace("\"@id/", "\"@+id/");
            if (!t.equals(before)) Files.writeString(e.getKey(), t);
        }
    }
    static void rJava(Path aars, Path appRtxt, Path out) throws IOException {
        Map<String, String> app = new HashMap<>();            // "attr/foo" -> "0x7f..." ; "styleable[]/X" -> "0x.., 0x.."
        for (String l : Files.readAllLines(appRtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) app.put((f[0].equals("int[]") ? "styleable[]" : f[1]) + "/" + f[2], f[3].replace("{", "").replace("}", "").trim());
        }
        Map<String, Set<String>> perPkg = new TreeMap<>();     // package -> lines of the AAR R.txt files
        try (Stream<Path> s = Files.list(aars)) {
            for (Path d : s.sorted().toList()) {
                Path rt = d.resolve("R.txt"), mf = d.resolve("AndroidManifest.xml");
                if (!Files.exists(rt) || !Files.exists(mf) || Files.size(rt) == 0) continue;
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
                if (m.find()) perPkg.computeIfAbsent(m.group(1), k -> new LinkedHashSet<>()).addAll(Files.readAllLines(rt));
            }
        }
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : perPkg.entrySet()) {
            Map<String, StringBuilder> cls = new TreeMap<>();
            Map<String, List<String>> children = new LinkedHashMap<>();   // styleable -> its children (R.txt order)
            List<String> arrays = new ArrayList<>();
            Set<String> seen = new HashSet<>();   // AARs sharing a package may list a symbol twice
            for (String l : e.getValue()) {
                String[] f = l.split(" ", 4);
                if (f.length < 3 || !seen.add(f[0] + " " + f[1] + " " + f[2])) continue;
                if (f[0].equals("int[]")) { arrays.add(f[2]); children.putIfAbsent(f[2], new ArrayList<>()); continue; }
                if (f[1].equals("styleable")) continue;
                String v = app.get(f[1] + "/" + f[2]);
                if (v == null) { v = "0"; missing++; }
                cls.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final int ").append(f[2]).append(" = ").append(v).append(";\n");
            }
            for (String l : e.getValue()) {      // children of each styleable: "int styleable X_y idx"
                String[] f = l.split(" ", 4);
                if (f.length == 4 && f[1].equals("styleable") && f[0].equals("int"))
                    for (String arr : arrays) if (f[2].startsWith(arr + "_") && !children.get(arr).contains(f[2])) {
                        // longest matching styleable name wins
                        String best = arrays.stream().filter(x -> f[2].startsWith(x + "_")).max(Comparator.comparingInt(String::length)).get();
                        if (best.equals(arr)) children.get(arr).add(f[2]);
                    }
            }
            StringBuilder st = new StringBuilder();
            for (String arr : arrays) {
                String appArr = app.get("styleable[]/" + arr);
                String[] appIds = appArr == null || appArr.isEmpty() ? new String[0] : appArr.split(",\\s*");
                // each child's attr id: from the app's array, else (a framework attr newer than API 29, which aapt
                // could not take) from android.R.attr of the android-all on the class path, else 0
                List<long[]> ids = new ArrayList<>();   // {id, child number}
                List<String> kids = children.get(arr);
                for (int k = 0; k < kids.size(); k++) {
                    String c = kids.get(k), idx = app.get("styleable/" + c);
                    long id = idx != null ? Long.decode(appIds[Integer.parseInt(idx)]) : frameworkAttr(c.substring(arr.length() + 1));
                    ids.add(new long[] {id, k});
                }
                ids.sort(Comparator.comparingLong(x -> x[0]));   // obtainStyledAttributes wants them sorted
                st.append("    public static final int[] ").append(arr).append(" = { ")
                  .append(ids.stream().map(x -> "0x" + Long.toHexString(x[0])).collect(Collectors.joining(", "))).append(" };\n");
                for (int i = 0; i < ids.size(); i++)
                    st.append("    public static final int ").append(kids.get((int) ids.get(i)[1])).append(" = ").append(i).append(";\n");
            }
            if (st.length() > 0) cls.put("styleable", st);
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : cls.entrySet())
                src.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src.append("}\n").toString());
        }
        System.out.println("AarRes: R.java for " + perPkg.size() + " packages; " + missing + " symbols missing from the app's R.txt set to 0");
    }
    static void appR(Path aars, Path appRtxt, Path out, String[] pkgs) throws IOException {
        Set<String> lib = new HashSet<>();
        try (Stream<Path> s = Files.list(aars)) {
            for (Path d : s.toList()) {
                Path rt = d.resolve("R.txt");
                if (Files.exists(rt)) for (String l : Files.readAllLines(rt)) { String[] f = l.split(" ", 4); if (f.length == 4) lib.add(f[1] + "/" + f[2]); }
            }
        }
        // a name the app declares itself stays in its R even when an AAR declares it too
        Set<String> own = new HashSet<>();
        Path res = Path.of(System.getProperty("app.res", "src/main/res"));
        if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                String dir = f.getParent().getFileName().toString().split("-")[0], name = f.getFileName().toString();
                if (!dir.equals("values")) { own.add(dir + "/" + name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.'))); continue; }
                Matcher m = Pattern.compile("<([\\w-]+)[^>]*\\sname=\"([^\"]+)\"").matcher(Files.readString(f));
                while (m.find()) own.add((m.group(1).endsWith("array") ? "array" : m.group(1).equals("item") ? "id" : m.group(1)) + "/" + m.group(2).replace('.', '_'));
            }
        }
        Map<String, StringBuilder> cls = new TreeMap<>();
        for (String l : Files.readAllLines(appRtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length < 4 || !f[0].equals("int") || f[1].equals("styleable") || (lib.contains(f[1] + "/" + f[2]) && !own.contains(f[1] + "/" + f[2]))) continue;
            cls.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        for (String pkg : pkgs) {
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : cls.entrySet())
                src.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
            Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src.append("}\n").toString());
        }
    }
    static long frameworkAttr(String child) {
        if (!child.startsWith("android_")) return 0;
        try { return Class.forName("android.R$attr").getField(child.substring(8)).getInt(null); }
        catch (ReflectiveOperationException | LinkageError e) { return 0; }
    }
    static void delete(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p); }
    }
}
