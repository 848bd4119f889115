import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that Maven resolved
 * (target/aar-main.txt, target/aar-test.txt), puts their classes on the class paths
 * (target/classes, target/test-classes), then runs Debian's aapt over src/main/res and the AARs'
 * res to generate R and the resource APK that Robolectric loads.
 *
 * Args: buildDir extraPackages(colon separated)
 */
public class Resources {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String extra = args.length > 1 ? args[1] : "";
        Path aarDir = target.resolve("aar");
        List<String> main = readPaths(target.resolve("aar-main.txt"));
        List<String> test = new ArrayList<>(readPaths(target.resolve("aar-test.txt")));
        // An AAR on both lists is unpacked only once, into target/classes; the test class path
        // reaches it through the main classes.
        test.removeAll(main);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : main) {
            Path dir = unpack(aar, aarDir, target.resolve("classes"));
            // Only AARs with a non-empty res folder become an overlay and get their package's R.
            // An AAR without res adds classes only.
            if (Files.isDirectory(dir.resolve("res")) && Files.list(dir.resolve("res")).findAny().isPresent()) {
                resDirs.add(dir.resolve("res").toString());
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // The package is named by the first package="..." in the AAR's manifest. Without
                // one, no R is generated for it.
                if (pkg != null && !heldInTree(pkg)) packages.add(pkg);
            }
        }
        for (String aar : test) unpack(aar, aarDir, target.resolve("test-classes"));
        // The extra packages get an R like the AAR ones. Empty pieces are skipped, so an absent or
        // empty argument adds nothing.
        for (String p : extra.split(":")) if (!p.isEmpty()) packages.add(p);

        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // Each later -S overlays the earlier ones. --auto-add-overlay lets an overlay add
        // resources the base does not declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("connectcenter.ap_").toString(),
                "-S", "src/main/res"));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.add("--extra-packages");
        // With no packages this is an empty string, still passed as the argument.
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the build before the Robolectric config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_resource_apk=" + target.toAbsolutePath().resolve("connectcenter.ap_") + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.vivo.connbase.connectcenter\n");
    }

    /** A package whose R the tree holds as a top-level R$x class must not get a generated R. */
    static boolean heldInTree(String pkg) {
        Path dir = Paths.get("src/main/java", pkg.split("\\."));
        return Files.exists(dir.resolve("R$id.java")) || Files.exists(dir.resolve("R.java"));
    }

    static List<String> readPaths(Path file) throws IOException {
        // A missing list file means no AARs of that kind.
        if (!Files.exists(file)) return List.of();
        List<String> out = new ArrayList<>();
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) if (!s.isEmpty()) out.add(s);
        return out;
    }

    static Path unpack(String aar, Path aarDir, Path classes) throws IOException {
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        // The .done marker is written last, so an unpack cut short is redone on the next run. AARs
        // with the same file name share one folder.
        if (Files.exists(dir.resolve(".done"))) return dir;
        unzip(Files.newInputStream(Paths.get(aar)), dir, null);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
        }
        // The jars' META-INF entries are skipped, so they do not pile up in the class output.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes, "META-INF/");
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (var files = Files.walk(res)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    // Only XML files directly inside a values* folder are rewritten.
                    if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) rewrite(f);
                }
            }
        }
        Files.writeString(dir.resolve(".done"), "");
        return dir;
    }

    /** Two aapt2-only forms that aapt1 refuses, rewritten with the same meaning. */
    static void rewrite(Path f) throws IOException {
        String s = Files.readString(f);
        // Changes <id name="x"/> into <item type="id" name="x"/>.
        String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Drops format from an android: attr declaration, whether format comes before or after the
        // name.
        t = Pattern.compile("<attr format=\"[^\"]*\" (name=\"android:)").matcher(t).replaceAll("<attr $1");
        t = Pattern.compile("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"").matcher(t).replaceAll("$1");
        // Writes only on a change, so untouched files keep their timestamps.
        if (!t.equals(s)) Files.writeString(f, t);
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unzip(InputStream in, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalised path leaves the target folder, such as "../x", is
                // skipped.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Later entries and jars overwrite files of the same name.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
