// Stand-in for Minecraft 1.20.1: the en_us translations of every assets/*/lang/en_us.json in the
// resource packs (roots holding a pack.mcmeta) on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /**
     * Loads every en_us file from the classpath on first use, where Minecraft loads the chosen
     * language through its resource manager; keys in a later file replace earlier ones, in the
     * order the class loader lists the packs.
     */
    private Language() {
        try {
            for (URL pack : Collections.list(Language.class.getClassLoader().getResources("pack.mcmeta"))) {
                Path assets = root(pack.toURI()).resolve("assets");
                if (!Files.isDirectory(assets)) {
                    continue;
                }
                try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                    for (Path ns : namespaces) {
                        Path lang = ns.resolve("lang/en_us.json");
                        if (Files.exists(lang)) {
                            try (Reader reader = Files.newBufferedReader(lang)) {
                                table.putAll(new Gson().<Map<String, String>>fromJson(reader,
                                        new TypeToken<Map<String, String>>() { }.getType()));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path root(URI packMeta) throws IOException {
        if (!"jar".equals(packMeta.getScheme())) {
            return Path.of(packMeta).getParent();
        }
        try {
            return FileSystems.newFileSystem(packMeta, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(packMeta).getPath("/");
        }
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
