/*
 * Prepares Android resources and classes for a Maven build in a fixed order. main reads the AAR
 * lists, unpacks the main AARs and then the test-only ones, and merges the manifest. Only when
 * resources.ap_ is older than its inputs does it run aapt and then write the library R classes.
 * The static base and target paths are shared by every method and are set only by main, so main
 * must run first. Unpacked AARs are cached under target/aar with a .done marker. The merged
 * manifest is rewritten only when its bytes change, which keeps the timestamp that upToDate
 * compares stable.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build helper run by the pom in generate-sources: Maven puts no AAR on a class path and the
 * Android SDK is not here, so this unpacks the resolved AARs, puts their classes in
 * target/classes (test-only ones in target/test-classes), merges their manifest components,
 * links all resources with Debian's aapt into target/resources.ap_ and writes an R class for the
 * app and for every library package. Args: project dir, framework-res.apk.
 */
public class AarPrep {
    /**
     * Replaces ${applicationId} in manifests and keys. A library whose manifest package equals it
     * gets no separate R class, because aapt already writes that one.
     */
    static final String APP = "com.cyvenix.car";
    /**
     * Both are null until main assigns them, and every other method resolves its paths against
     * them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        // A list file that does not exist gives an empty list, so a project without test AARs
        // still builds.
        List<Path> main = aars("aars-main.txt"), test = aars("aars-test.txt");
        // Path equality removes every test entry that is also a main entry, so a shared AAR is
        // unpacked once, into target/classes only.
        test.removeAll(main);
        List<Path> resDirs = new ArrayList<>();
        List<Path> manifests = new ArrayList<>();
        for (Path aar : main) {
            Path dir = unpack(aar, "classes");
            // Only main AARs supply res directories and manifests. Test-only AARs add classes and
            // nothing else.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (Files.exists(dir.resolve("AndroidManifest.xml"))) manifests.add(dir.resolve("AndroidManifest.xml"));
        }
        for (Path aar : test) unpack(aar, "test-classes");
        // The merge runs on every build, before the up-to-date check, because that check compares
        // against target/AndroidManifest.xml.
        mergeManifest(manifests);
        Path rDir = target.resolve("generated-sources/r");
        // The library R classes are regenerated only together with aapt, since they are built from
        // the R.txt that this aapt run writes.
        if (!upToDate(target.resolve("resources.ap_"))) {
            // -m with -J writes the app R.java under the package path. --output-text-symbols puts
            // R.txt in target, where libraryRs reads it. --auto-add-overlay lets a later -S
            // directory add resources that earlier ones lack.
            List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", target.resolve("AndroidManifest.xml").toString(), "-I", args[1],
                    "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                    "--output-text-symbols", target.toString()));
            if (Files.isDirectory(base.resolve("src/main/assets"))) {
                cmd.add("-A");
                cmd.add(base.resolve("src/main/assets").toString());
            }
            // aapt gives precedence to the first -S directory that defines a resource, so the
            // app's own res comes before every library's res.
            if (Files.isDirectory(base.resolve("src/main/res"))) {
                cmd.add("-S");
                cmd.add(base.resolve("src/main/res").toString());
            }
            // Library res directories follow the order of aars-main.txt, so an earlier AAR wins a
            // name clash with a later one.
            for (Path r : resDirs) {
                cmd.add("-S");
                cmd.add(r.toString());
            }
            Files.createDirectories(rDir);
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            // A non-zero exit stops the build before libraryRs, so no R class is built from a
            // stale or missing R.txt.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            libraryRs(main, rDir);
        }
    }

    /**
     * The file holds one line of paths joined by the platform path separator, with trim removing
     * the trailing newline. Empty segments are skipped, so on Unix "a.aar::b.aar" yields two
     * paths.
     */
    static List<Path> aars(String list) throws IOException {
        List<Path> out = new ArrayList<>();
        Path f = target.resolve(list);
        if (!Files.exists(f)) return out;
        for (String s : new String(Files.readAllBytes(f), "UTF-8").trim().split(File.pathSeparator)) {
            if (!s.isEmpty()) out.add(Paths.get(s));
        }
        return out;
    }

    /** Unzips an AAR once, fixes what aapt v1 rejects in its res, and copies its classes. */
    static Path unpack(Path aar, String classesDir) throws IOException {
        // Only a trailing ".aar" is removed, so foo-1.0.aar unpacks into target/aar/foo-1.0.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // .done is created only after every step has succeeded, so a run that failed partway
        // unpacks and fixes the AAR again on the next build.
        if (Files.exists(dir.resolve(".done"))) return dir;
        unzip(aar, dir, null);
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (java.util.stream.Stream<Path> files = Files.walk(res)) {
                // Every .xml file under res passes through fixRes, values and layouts alike. Other
                // files are left as they are.
                for (Path x : (Iterable<Path>) files::iterator) {
                    if (x.toString().endsWith(".xml")) fixRes(x);
                }
            }
        }
        Path out = target.resolve(classesDir);
        // Only .class entries are copied. classes.jar and every jar in libs merge into one
        // directory, and a later jar overwrites a class with the same path.
        if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), out, ".class");
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                for (Path j : jars) unzip(j, out, ".class");
            }
        }
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    /**
     * A null only extracts every entry, and any other value keeps only names that end with it.
     * Directory entries are skipped because each file's parent directories are created as needed.
     */
    static void unzip(Path zip, Path to, String only) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (only != null && !e.getName().endsWith(only))) continue;
                Path f = to.resolve(e.getName()).normalize();
                Files.createDirectories(f.getParent());
                // ZipInputStream ends the stream at the end of the current entry, so Files.copy
                // reads just that entry. REPLACE_EXISTING lets a rerun or an overlapping jar
                // overwrite the file.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * These are plain-text rewrites, not an XML parse. The file is written only if a rule changed
     * it, so untouched files keep their timestamps.
     */
    static void fixRes(Path x) throws IOException {
        String s = new String(Files.readAllBytes(x), "UTF-8"), t = s;
        // Only the opening is rewritten and the rest of the tag is kept, so <id name="a"/> becomes
        // <item type="id" name="a"/>.
        t = t.replaceAll("<id name=", "<item type=\"id\" name=");
        // Drops format from a redeclared android: attribute, so <attr name="android:textColor"
        // format="color"/> becomes <attr name="android:textColor"/>. [A-Za-z]+ matches only names
        // made of letters.
        t = t.replaceAll("(<attr name=\"android:[A-Za-z]+\") format=\"[^\"]*\"", "$1");
        // Handles the same case with format written before name, so <attr format="color"
        // name="android:x"/> becomes <attr name="android:x"/>.
        t = t.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[A-Za-z]+\")", "<attr $1");
        // Covers every directory whose name starts with layout, such as layout and layout-land.
        if (x.getParent().getFileName().toString().startsWith("layout")) {
            // Turns "@id/x" into "@+id/x", so the id is declared even when no values file defines
            // it.
            t = t.replaceAll("\"@id/", "\"@+id/");
        }
        if (!t.equals(s)) Files.write(x, t.getBytes("UTF-8"));
    }

    /** The app manifest with the libraries' permissions and components, as Gradle would merge. */
    static void mergeManifest(List<Path> libs) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getAttributeNS in key to find android:name.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(base.resolve("src/main/AndroidManifest.xml").toFile());
        Element root = app.getDocumentElement();
        // Takes the first application element. The code expects the app manifest to contain one.
        Node application = app.getElementsByTagName("application").item(0);
        Set<String> names = new HashSet<>();
        // names is seeded with every direct child of manifest and of application, so a library
        // entry whose tag and android:name match one already present is skipped. Text and comment
        // nodes all map to "".
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) names.add(key(n));
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) names.add(key(n));
        for (Path lib : libs) {
            Document d = f.newDocumentBuilder().parse(lib.toFile());
            for (Node n = d.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                // startsWith also matches uses-permission-sdk-23. Because add returns false on a
                // duplicate, each permission is added once across all libraries, placed before
                // application.
                if (n.getNodeName().startsWith("uses-permission") && names.add(key(n))) {
                    root.insertBefore(app.importNode(n, true), application);
                } else if (n.getNodeName().equals("application")) {
                    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                        // Every element child of the library's application is imported
                        // (activities, services, providers, meta-data and so on), and the first
                        // library that declares a key wins.
                        if (c instanceof Element && names.add(key(c))) application.appendChild(app.importNode(c, true));
                    }
                }
            }
        }
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(w));
        // The placeholder is replaced in the serialized text, so it is filled in the app's own
        // entries and the imported ones alike.
        byte[] bytes = w.toString().replace("${applicationId}", APP).getBytes("UTF-8");
        Path out = target.resolve("AndroidManifest.xml");
        // If the file were rewritten unchanged, its newer timestamp would make upToDate fail and
        // rerun aapt on every build.
        if (!Files.exists(out) || !Arrays.equals(Files.readAllBytes(out), bytes)) Files.write(out, bytes);
    }

    /**
     * Builds "tag:name". For example, an activity named "${applicationId}.Main" gives
     * "activity:com.cyvenix.car.Main", which matches the literal form. An element without
     * android:name gives "tag:", so only the first such element of each tag counts.
     */
    static String key(Node n) {
        if (!(n instanceof Element)) return "";
        String name = ((Element) n).getAttributeNS("http://schemas.android.com/apk/res/android", "name");
        return n.getNodeName() + ":" + name.replace("${applicationId}", APP);
    }

    /**
     * Any file or directory under src/main/res or src/main/assets, or the merged manifest, that is
     * newer than out forces a rebuild. Files.walk includes each root itself, and missing roots are
     * skipped.
     */
    static boolean upToDate(Path out) throws IOException {
        if (!Files.exists(out)) return false;
        long made = Files.getLastModifiedTime(out).toMillis();
        for (String d : new String[]{"src/main/res", "src/main/assets", "target/AndroidManifest.xml"}) {
            Path p = base.resolve(d);
            if (!Files.exists(p)) continue;
            try (java.util.stream.Stream<Path> files = Files.walk(p)) {
                if (files.anyMatch(x -> x.toFile().lastModified() > made)) return false;
            }
        }
        return true;
    }

    /** One R class per library package, holding the library's names with the app's final ids. */
    static void libraryRs(List<Path> aars, Path rDir) throws Exception {
        // Each R.txt line is "type class name value". For example, "int string app_name
        // 0x7f0b0001" maps "string app_name" to "int 0x7f0b0001". The split limit of 4 keeps a
        // styleable's "{ ... }" list whole.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        for (Path aar : aars) {
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path txt = dir.resolve("R.txt");
            if (!Files.exists(txt) || Files.size(txt) == 0) continue;
            // An AAR with a non-empty R.txt is expected to have a manifest, and reading it throws
            // if there is none. The first package="..." match is taken.
            Matcher m = pkg.matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
            if (!m.find() || m.group(1).equals(APP)) continue;
            // TreeMap sorts the inner classes by type name, so the output is the same on every
            // run.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(txt)) {
                String[] p = line.split(" ", 4);
                // Names absent from the app's R.txt are dropped, and kept names take the app's
                // type and value, not the library's.
                if (p.length < 3) continue;
                String v = ids.get(p[1] + " " + p[2]);
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                // Only one leading { and one trailing } are removed. For example, "{ 0x7f01,
                // 0x7f02 }" becomes " 0x7f01, 0x7f02 ", is trimmed and re-wrapped as "{ 0x7f01,
                // 0x7f02 }". Scalar values are used as they are.
                String value = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("^\\{|\\}$", "").trim() + " }" : tv[1];
                types.computeIfAbsent(p[1], k -> new StringBuilder()).append("        public static final ")
                        .append(tv[0]).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + m.group(1) + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
                java.append("    public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("    }\n");
            }
            // The file is written next to aapt's app R.java under the package path, and
            // overwritten on each aapt run.
            Path out = rDir.resolve(m.group(1).replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, java.append("}\n").toString().getBytes("UTF-8"));
        }
    }
}
