package com.talbevo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.talbevo.TalbeVoMod;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Helpers for the JSON files kept under the config directory's talbevo subfolder; all failures
 * are logged and never thrown.
 */
public class ConfigJsonUtil {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Reads a JSON file from the config directory, creating it with the given defaults
     * if it does not exist. Returns the built-in defaults, leaving the file untouched,
     * if the existing file is malformed or cannot be read, so a typo never crashes the mod.
     */
    public static <T> T readOrCreateDefault(String fileName, T defaults, Class<T> clazz) {
        try {
            Path directory = FMLPaths.CONFIGDIR.get().resolve("talbevo");
            Files.createDirectories(directory);
            Path file = directory.resolve(fileName);

            // A missing file is written out with the defaults so players have a template to edit
            // on the next start.
            if (!Files.exists(file)) {
                Files.writeString(file, GSON.toJson(defaults));
                return defaults;
            }

            try (Reader reader = Files.newBufferedReader(file)) {
                T loaded = GSON.fromJson(reader, clazz);
                // Gson returns null for an empty file, so an empty file falls back to the defaults
                // instead of yielding null.
                return loaded != null ? loaded : defaults;
            } catch (JsonParseException e) {
                TalbeVoMod.LOGGER.error("TalbeVo config file {} is malformed, using built-in defaults instead. Fix the file and restart to apply your changes.", fileName, e);
                return defaults;
            }
        } catch (IOException e) {
            TalbeVoMod.LOGGER.error("Failed to load TalbeVo config file {}, using built-in defaults", fileName, e);
            return defaults;
        }
    }

    /** Writes the given object to a JSON file in the config directory. */
    public static <T> void save(String fileName, T data) {
        try {
            Path directory = FMLPaths.CONFIGDIR.get().resolve("talbevo");
            Files.createDirectories(directory);
            Files.writeString(directory.resolve(fileName), GSON.toJson(data));
        } catch (IOException e) {
            TalbeVoMod.LOGGER.error("Failed to save TalbeVo data file {}", fileName, e);
        }
    }

    private ConfigJsonUtil() {
    }
}
