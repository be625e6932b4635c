// The start: a one-player server played from its console.
package loader;

import java.util.Optional;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

public class Console implements Function<String, String> {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player = new ServerPlayer(new ServerLevel(server));
    private final PlayerAdvancements advancements = new PlayerAdvancements(player);

    public static void main(String[] args) throws Exception {
        Function<String, String> console = MixinLoader.console();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) System.out.println(console.apply(in.nextLine()));
    }

    public String apply(String line) {
        String argument = line.substring(line.indexOf(" ") + 1);
        switch (line.split(" ")[0]) {
            case "hurt" -> player.hurtServer(player.level(), new DamageSource(), Float.parseFloat(argument));
            case "award" -> advancements.award(new AdvancementHolder(Identifier.withDefaultNamespace(argument), new Advancement(
                    argument.endsWith("root") ? Optional.empty() : Optional.of(Identifier.withDefaultNamespace("root")),
                    argument.startsWith("recipes/") ? Optional.empty() : Optional.of(Component.literal(argument)),
                    Set.of(argument))), argument);
            case "tick" -> {
                for (int i = Integer.parseInt(argument); i > 0; i--) player.tick();
            }
        }
        return "health " + player.getHealth() + "/" + player.getMaxHealth() + " " + player.gameMode
                + " below-name " + shown(DisplaySlot.BELOW_NAME) + " tab-list " + shown(DisplaySlot.LIST);
    }

    private String shown(DisplaySlot slot) {
        Objective objective = server.getScoreboard().getDisplayObjective(slot);
        FixedFormat format = objective == null ? null : server.getScoreboard().getOrCreatePlayerScore(player, objective).numberFormat;
        return format == null ? "-" : format.value().getString();
    }
}
