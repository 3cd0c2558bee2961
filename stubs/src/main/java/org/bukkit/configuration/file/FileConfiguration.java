// Stand-in for the Bukkit API's YAML configuration: nested sections read and written with snakeyaml,
// addressed by dotted paths, falling back to a defaults configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps snakeyaml's maps as they are, so a key parsed as a number or boolean is not found by a
 * dotted string path, unlike Bukkit, which turns every key into a string.
 */
public class FileConfiguration {

    private final Map<Object, Object> root;
    private final FileConfiguration defaults;

    private FileConfiguration(Map<Object, Object> root, FileConfiguration defaults) {
        this.root = root == null ? new LinkedHashMap<Object, Object>() : root;
        this.defaults = defaults;
    }

    /** The file's values, empty when it does not exist, over the defaults read from the stream, if any. */
    public static FileConfiguration load(File file, InputStream defaults) {
        try {
            FileConfiguration fallback = defaults == null ? null : new FileConfiguration(read(defaults), null);
            return new FileConfiguration(file.exists() ? read(new FileInputStream(file)) : null, fallback);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<Object, Object> read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Yaml().load(reader);
        }
    }

    /** Writes this configuration's own values, not the defaults. */
    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** Makes the sections the path needs. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<Object, Object>();
                section.put(keys[i], child);
            }
            section = (Map<Object, Object>) child;
        }
        // A null value is stored under the key here, where Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }
}
