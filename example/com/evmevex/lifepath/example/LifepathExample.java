/*
 * Runs the lifepath rules end to end against one world directory. It writes a small datapack into
 * the world, starts a server and gives a new player a character, then drives three actions through
 * the game mode while a catch-all listener prints every activity event that is published. The
 * datapack files must exist before the server starts, because content is read from the resource
 * manager when data loads. The character must be set before any action, since a player without one
 * has nothing enforced.
 */
package com.evmevex.lifepath.example;

import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.skill.SkillProgress;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The README's example: a world whose datapack gates shears behind Mining 30 and gives elves a
 * diet of apples; an elf with Mining 10 tries the shears, starts on a honey bottle, and mines iron ore.
 */
public final class LifepathExample {
    public static void main(String[] args) throws IOException {
        // Boot first: the game classes must load through the mixin transformer.
        StandInLauncher.boot();
        // The first argument is the world directory; running with no arguments ends in an
        // ArrayIndexOutOfBoundsException.
        Play.run(Path.of(args[0]));
    }

    private static final class Play {
        static void run(Path world) throws IOException {
            Path data = world.resolve("datapacks/example/data/example");
            // Read as gate example:tools: using anything in the example:gated_tools tag needs
            // lifepath:mining at 30, against Alex's 10.
            write(data.resolve("lifepath/gates/tools.json"),
                    "{\"skill\": \"lifepath:mining\", \"use\": {\"example:gated_tools\": 30}}");
            write(data.resolve("tags/item/gated_tools.json"), "{\"values\": [\"minecraft:shears\"]}");
            // Read as species example:elf, the id given to Alex's character below; its diet tag
            // lists only apples, so the honey bottle is outside it.
            write(data.resolve("lifepath/species/elf.json"), "{\"diet\": \"example:elf_food\"}");
            write(data.resolve("tags/item/elf_food.json"), "{\"values\": [\"minecraft:apple\"]}");

            MinecraftServer server = new MinecraftServer(world);
            server.start();
            ServerLevel level = server.overworld();
            ServerPlayer alex = new ServerPlayer(server, level, "Alex");
            server.getPlayerList().placeNewPlayer(alex);
            // Keyed by the player's UUID; ActivityTypes.MINING is the id lifepath:mining, the
            // skill the tools gate reads.
            CharacterManager.setCharacter(alex, new PlayerCharacterData(
                    ResourceLocation.fromNamespaceAndPath("example", "elf"),
                    Map.of(ActivityTypes.MINING, new SkillProgress(10))));
            // Registered before any action so no event is missed; the listener stays on the static
            // bus for the rest of the run.
            ActivityDispatcher.registerAny(event -> System.out.println(
                    "activity: " + event.type() + " " + event.sourceId() + " tags=" + event.tags() + " " + event.meta()));

            System.out.println("> Alex uses shears");
            use(alex, level, new ItemStack(Items.SHEARS));
            System.out.println("> Alex starts drinking a honey bottle");
            use(alex, level, new ItemStack(Items.HONEY_BOTTLE));
            System.out.println("> Alex mines iron ore with a stone pickaxe");
            BlockPos ore = new BlockPos(0, 10, 0);
            // The ore is set directly rather than placed through BlockItem.place, so it carries no
            // placed mark and breaking it can be credited as mining.
            level.setBlock(ore, Blocks.IRON_ORE.defaultBlockState(), Block.UPDATE_ALL);
            alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE_PICKAXE));
            alex.gameMode.destroyBlock(ore);

            // Printed last, after all three actions, so every message shown during the run
            // appears.
            alex.shownMessages().forEach(message -> System.out.println("shown to Alex: " + message.getString()));
            server.stop();
        }

        /** As the game does: the used stack is the one in the player's hand. */
        private static void use(ServerPlayer player, ServerLevel level, ItemStack stack) {
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            player.gameMode.useItem(player, level, stack, InteractionHand.MAIN_HAND);
        }

        private static void write(Path file, String json) throws IOException {
            Files.createDirectories(file.getParent());
            // Files.writeString creates or truncates the file, so rerunning against the same world
            // rewrites the pack.
            Files.writeString(file, json);
        }
    }
}
