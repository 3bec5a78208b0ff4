import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by the pom: unzips the aar libraries (classes onto the class paths, res for aapt,
 * with the value tags Debian's aapt rejects rewritten), then makes R and the resource apk with aapt.
 * Arguments: the target directory and the framework-res.apk to compile against.
 */
public class Aapt {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        List<String> runtime = list(target.resolve("aars.txt"));
        List<String> test = new ArrayList<>(list(target.resolve("test-aars.txt")));
        test.removeAll(runtime);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", args[1], "-S", "src/main/res"));
        StringJoiner packages = new StringJoiner(":");
        for (String aar : runtime) {
            Path dir = target.resolve("aar").resolve(Paths.get(aar).getFileName().toString());
            unzip(Paths.get(aar), dir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                command.addAll(List.of("-S", dir.resolve("res").toString()));
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (String aar : test) {
            unzip(Paths.get(aar), target.resolve("aar").resolve(Paths.get(aar).getFileName().toString()), target.resolve("test-aar-classes"));
        }
        Path r = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(r);
        if (Files.isDirectory(Paths.get("src/main/assets"))) command.addAll(List.of("-A", "src/main/assets"));
        command.addAll(List.of("-J", r.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", packages.toString()));
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    private static List<String> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator));
    }

    /** Unzips an aar into dir, and the classes of its jars into classes. */
    private static void unzip(Path aar, Path dir, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".jar")) {
                    unjar(bytes, classes);
                    continue;
                }
                if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml")) {
                    bytes = new String(bytes, StandardCharsets.UTF_8).replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, bytes);
            }
        }
    }

    private static void unjar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
