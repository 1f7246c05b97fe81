package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

/**
 * Stand-in for Minecraft 1.20.1's Language: the en_us strings of the game and of every namespace under
 * {@code assets/} on the class path, in folders and jars alike, the game's first.
 */
public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> strings = new HashMap<>();

    private class_2477() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        try {
            for (URL url : Collections.list(class_2477.class.getClassLoader().getResources("assets"))) {
                if (url.getProtocol().equals("file")) {
                    addNamespaces(Path.of(url.toURI()), namespaces);
                } else if (url.getProtocol().equals("jar")) {
                    URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
                    try (FileSystem files = FileSystems.newFileSystem(Path.of(jar.toURI()))) {
                        addNamespaces(files.getPath("assets"), namespaces);
                    }
                }
            }
            for (String namespace : namespaces) {
                String file = "assets/" + namespace + "/lang/en_us.json";
                for (URL url : Collections.list(class_2477.class.getClassLoader().getResources(file))) {
                    try (InputStream in = url.openStream()) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the namespaces under an {@code assets} folder that are not listed yet. */
    private static void addNamespaces(Path assets, List<String> namespaces) throws IOException {
        try (Stream<Path> dirs = Files.list(assets)) {
            dirs.map(dir -> dir.getFileName().toString()).filter(ns -> !namespaces.contains(ns))
                .forEach(namespaces::add);
        }
    }

    /** getInstance: the language, loaded on first use. */
    public static class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    /** getOrDefault: the string for a key, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
