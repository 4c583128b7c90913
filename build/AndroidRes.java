// The Android step of the Maven build, run by the antrun step in pom.xml as a single-file Java program.
// Maven puts no AAR on a class path, so this program takes each AAR dependency apart: its classes.jar
// (and any libs/*.jar inside it) into one classes folder that the compilers and the tests use, and its
// res/ into a folder of its own, adjusted so that Debian's aapt (v1, against the API 29 framework)
// links it. aapt then makes R for the app and every library package, and the resource package that
// Robolectric loads; the test configuration that Robolectric reads points at both.
//
// Usage: java AndroidRes.java <out dir> <manifest> <app res> <assets> <dependency files, path-separated>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidRes {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[0]).toAbsolutePath();
        Path manifest = Paths.get(args[1]).toAbsolutePath();
        Path appRes = Paths.get(args[2]).toAbsolutePath();
        Path assets = Paths.get(args[3]).toAbsolutePath();
        List<Path> aars = new ArrayList<>();
        for (String dep : args[4].split(File.pathSeparator)) {
            if (dep.endsWith(".aar")) aars.add(Paths.get(dep));
        }
        Collections.sort(aars);

        Path classes = out.resolve("aar-classes");
        Path resRoot = out.resolve("aar-res");
        Path gen = out.resolve("generated-sources/r");
        Path apk = out.resolve("resources.ap_");
        Path stamp = out.resolve("android-res.stamp");
        String key = aars + "|" + newest(appRes) + "|" + newest(assets) + "|" + Files.getLastModifiedTime(manifest);
        if (Files.exists(stamp) && Files.readString(stamp).equals(key) && Files.exists(apk)) {
            System.out.println("Android resources up to date");
            return;
        }
        deleteTree(classes);
        deleteTree(resRoot);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<String> packages = new ArrayList<>();
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "-S", appRes.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path res = resRoot.resolve(name);
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        Path target = res.resolve(n.substring(4));
                        Files.createDirectories(target.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) data = fix(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(target, data);
                        hasRes = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                    }
                }
            }
            if (hasRes) cmd.addAll(List.of("-S", res.toString()));
        }
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // Libraries read ColorStateListItem_android_lStar, an attribute that API 29 lacks and that was
        // dropped above; it takes the value of the library's own lStar.
        try (var files = Files.walk(gen)) {
            for (Path r : (Iterable<Path>) files.filter(f -> f.toString().endsWith("R.java"))::iterator) {
                String src = Files.readString(r);
                Matcher m = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*(\\w+);").matcher(src);
                if (m.find() && !src.contains("ColorStateListItem_android_lStar")) {
                    src = src.substring(0, m.end()) + "\n    public static " + (m.group(1) == null ? "" : m.group(1))
                            + "int ColorStateListItem_android_lStar=" + m.group(2) + ";" + src.substring(m.end());
                    Files.writeString(r, src);
                }
            }
        }

        Path config = out.resolve("robolectric-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.quadato.costcontroll\n");
        Files.writeString(stamp, key);
    }

    /** Rewrites what aapt v1 against API 29 can't read in a library's resource file. */
    static String fix(String xml) {
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        xml = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*\\bname=\"android:[^\"]+\")").matcher(xml).replaceAll("$1$2");
        xml = Pattern.compile("(<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"").matcher(xml).replaceAll("$1");
        xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        xml = xml.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
        return xml;
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                Path target = dest.resolve(n).normalize();
                if (!target.startsWith(dest)) continue;
                Files.createDirectories(target.getParent());
                Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (var files = Files.walk(dir)) {
            List<Path> all = files.toList();
            return all.stream().mapToLong(f -> f.toFile().lastModified()).max().orElse(0) + all.size();
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
