/*
 * Runs each scenario against its own console, where commands change a stub player and each reply
 * reports health, maximum, game mode and the hearts shown in two scoreboard slots.
 */
package com.talredex.permanenthealth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.function.Function;

import loader.MixinLoader;
import org.junit.jupiter.api.Test;

class PermanentHealthTest {
    private final Function<String, String> console = MixinLoader.console();

    /**
     * Needed only to declare throws Exception, because the field initializer calls console(),
     * which throws checked exceptions.
     */
    PermanentHealthTest() throws Exception {}

    /**
     * Keeps only the text before " below", so "health 17.0/17.0 SURVIVAL below-name ❤ 8.5 ..." is
     * compared as "health 17.0/17.0 SURVIVAL".
     */
    private void expect(String health, String... commands) {
        for (String command : commands) assertEquals("health " + health, console.apply(command).split(" below")[0]);
    }

    @Test
    void damageLowersTheMaximumForGood() {
        expect("17.0/17.0 SURVIVAL", "hurt 3", "hurt 0");
    }

    @Test
    void deathMakesASpectatorThatAdvancementsNoLongerHeal() {
        expect("0.0/0.01 SPECTATOR", "hurt 25", "award story/mine_stone");
        assertEquals("health 0.0/0.01 SPECTATOR below-name ❤ 0 tab-list ❤ 0.5", console.apply("tick 5"));
    }

    @Test
    void onlyANewlyCompletedShownChildAdvancementAddsAHeart() {
        expect("22.0/22.0 SURVIVAL", "award story/mine_stone", "award story/mine_stone", "award story/root", "award recipes/misc/stick");
    }

    @Test
    void theMaximumStopsAt1024() {
        // One heart adds 2, so 502 awards take 20 up to 1024.
        for (int i = 0; i < 502; i++) console.apply("award story/" + i);
        expect("1024.0/1024.0 SURVIVAL", "award story/last");
    }

    @Test
    void heartsShowOnEveryFifthTick() {
        assertEquals("health 20.0/20.0 SURVIVAL below-name - tab-list -", console.apply("tick 4"));
        console.apply("hurt 3");
        assertEquals("health 17.0/17.0 SURVIVAL below-name ❤ 8.5 tab-list ❤ 8.5", console.apply("tick 1"));
    }
}
