// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A config spec read from and written to a TOML file with night-config. */
public class ForgeConfigSpec {

    private final List<IntValue> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    /** Host side: reads the file (writing it when missing), putting defaults and range limits in force. */
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        config.load();
        for (IntValue value : values) {
            Object raw = config.get(value.path);
            long current = raw instanceof Number n ? n.longValue() : value.defaultValue;
            // An out-of-range number is reset to its default here, while Forge's range correction
            // clamps it to the nearer bound.
            if (current < value.min || current > value.max) current = value.defaultValue;
            config.set(value.path, (int) current);
            config.setComment(value.path, value.comment + "\nRange: " + value.min + " ~ " + value.max);
        }
        config.save();
        file = config;
    }

    /** Host side: the world closed; values can no longer be read. */
    public void unload() {
        if (file != null) file.close();
        file = null;
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(path, defaultValue, min, max, comment);
            comment = "";
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class IntValue {
        private final String path;
        private final int defaultValue;
        private final int min;
        private final int max;
        private final String comment;
        private ForgeConfigSpec spec;

        IntValue(String path, int defaultValue, int min, int max, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        private CommentedFileConfig file() {
            if (spec.file == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return spec.file;
        }

        public Integer get() {
            return ((Number) file().get(path)).intValue();
        }

        public void set(Integer value) {
            file().set(path, value);
        }

        public void save() {
            file().save();
        }
    }
}
