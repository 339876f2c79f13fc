/*
 * A Bukkit plugin that switches flight on and off for players by command and grants it on join.
 * One class acts as plugin, command executor and join listener. onEnable registers it for events,
 * while every command passes through onCommand, which branches on the command name. Each flight
 * action is gated by a permission, and a player who lacks it gets no reply at all.
 */
package me.melneto;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleFlight extends JavaPlugin implements Listener, CommandExecutor {
    
    public void onEnable() {
        getLogger().info("SimpleFlight Enabled By Pebblefox");
        // Registers this instance as the listener; without it onPlayerJoin is never called.
        getServer().getPluginManager().registerEvents(this, this);
    }
    
    public void onDisable() {
        getLogger().info("SimpleFlight Disabled By Pebblefox");
    }
    
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("sf")) {
            // Only a player can fly, so the console or a command block is told so.
            if(!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.GREEN + "[SimpleFlight] " + ChatColor.RED + "Only Players Can Fly!");
                return true;
            }
            Player player = (Player) sender;
            if(player.hasPermission("simpleflight.use")) {
            // Lifts the player one block before flight starts, for example from y 64 to 65, so
            // they begin off the ground.
            Location location = player.getLocation().add(0, 1, 0);
            player.sendMessage(ChatColor.GREEN + "[SimpleFlight] " + ChatColor.RED + "You Are Now Flying! /Sfs To Stop!");
            player.teleport(location);
            // Flight is allowed before setFlying(true), since Bukkit does not let a player fly
            // while flight is disallowed.
            player.setAllowFlight(true);
            player.setFlying(true);
            }
        }
        
        // This info command has no player or permission check, so the console can use it too.
        if(command.getName().equalsIgnoreCase("simpleflight")) {
            sender.sendMessage(ChatColor.BOLD + ".:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:");
            sender.sendMessage(ChatColor.DARK_PURPLE + "SimpleFlight Plugin!");
            sender.sendMessage(ChatColor.DARK_PURPLE + "Made By Pebblefox. Find It On Bukkit Dev!");
            sender.sendMessage(ChatColor.DARK_PURPLE + "http://plugins.example/simpleflight/");
            sender.sendMessage(ChatColor.BOLD + ".:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:");
        }
        
        if(command.getName().equalsIgnoreCase("sfs")) {
            if(!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.GREEN + "[SimpleFlight] " + ChatColor.RED + "Only Players Can Fly!");
                return true;
            }
            Player player = (Player) sender;
            if(player.hasPermission("simpleflight.stop")) {
            player.sendMessage(ChatColor.GREEN + "[SimpleFlight] " + ChatColor.RED + "You Are Not Flying Anymore! /Sf To Fly!");
            // Flying is cleared before flight is disallowed, the reverse of the enabling order.
            player.setFlying(false);
            player.setAllowFlight(false);
            }
        }
        // Returning true for every name, even when permission is denied, means Bukkit never shows
        // the command's usage text.
        return true;
    }
    
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // Players with this permission fly on every join, and the whole server is told by
        // broadcast.
        if(player.hasPermission("simpleflight.login")) {
        Bukkit.broadcastMessage(ChatColor.GREEN + "[SimpleFlight] " + ChatColor.AQUA + player.getDisplayName() + ChatColor.RED + " Has Logged In With Flying Abilities!");
        player.sendMessage(ChatColor.GREEN + "[SimpleFlight] " + ChatColor.RED + "You Are Now Flying! /Sfs To Stop!");
        player.setAllowFlight(true);
        player.setFlying(true);
        }
    }
}
