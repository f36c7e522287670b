/*
 * Holds the pool of title strings from config/talbevo/titles.json, cached and lazily loaded like
 * the quest pool. addTitle and removeTitle edit the cached list directly and then rewrite the
 * whole file, so changes persist immediately. They return false, and write nothing, when the edit
 * would have no effect.
 */
package com.talbevo.config;

import java.util.ArrayList;
import java.util.List;

public class TitlePoolConfig {

    public List<String> titles = new ArrayList<>();

    private static TitlePoolConfig current;

    public static TitlePoolConfig get() {
        if (current == null) {
            current = load();
        }
        return current;
    }

    public static TitlePoolConfig load() {
        current = ConfigJsonUtil.readOrCreateDefault("titles.json", defaults(), TitlePoolConfig.class);
        return current;
    }

    /**
     * contains() compares exact strings, so "Bee" and "bee" count as different titles and both can
     * be added.
     */
    public static boolean addTitle(String title) {
        if (get().titles.contains(title)) return false;
        get().titles.add(title);
        ConfigJsonUtil.save("titles.json", get());
        return true;
    }

    /**
     * Removes only the first matching entry; when the title is absent, the file is left untouched.
     */
    public static boolean removeTitle(String title) {
        if (!get().titles.remove(title)) return false;
        ConfigJsonUtil.save("titles.json", get());
        return true;
    }

    private static TitlePoolConfig defaults() {
        TitlePoolConfig config = new TitlePoolConfig();
        // A mutable copy, so addTitle and removeTitle can change the list after the defaults are
        // used.
        config.titles = new ArrayList<>(List.of(
                "The Chosen One", "Dirt Connoisseur", "Cow Whisperer", "Blaze Slayer", "Diamond Hoarder",
                "Best Dad","Best Mother","Employee of the Month", "Bot","Celebrity","Not Jesus","Dancer",
                "Developer","Needs Coffee","Bedrock Player","Jeff","Him","Slime","Admin","Pro ragebaiter","Cheese","Redstoner",
                "Builder","Title Writer","LGBTQ","Eldritch horror","Baby","Queen","King","Sigma","Cop","Villager","Villager Enslaver",
                "Shark","Unemployed","Fluff","Local Demon","potato","ERR 404","MineGPT","Stinky","Bear","Polar Bear","Bee","Wasp","Spider",
                "Female","Cat","Homeless","Trader","Wandering Trader","Sensei","The Strongest"
        ));
        return config;
    }
}
