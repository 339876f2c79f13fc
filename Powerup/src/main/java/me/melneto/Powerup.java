/*
 * A Bukkit plugin that sells timed potion effects, teleports, healing and feeding to players
 * through chat commands and signs, paid with the Vault economy. On enable it starts metrics,
 * writes the default config, registers itself as the event listener and stores the economy
 * provider in the static econ field, which every paid command and the sign click then withdraw
 * from. Prices come from integer config keys and are read again on each use. onCommand dispatches
 * by command name to one branch per command, the join and move handlers grant long effects by
 * permission, and the two sign handlers mark [Powerup] signs and charge for right-clicks on them.
 */
package me.melneto;

import java.io.IOException;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Powerup extends JavaPlugin implements Listener, CommandExecutor {
	/**
	 * Holds the Vault economy provider found by setupEconomy; every withdrawal in this class goes
	 * through it, so it has to be set before any paid command or sign click runs.
	 */
	public static Economy econ = null;
	public static Permission perms = null;
	public static Chat chat = null;

	/**
	 * Called by Bukkit when the plugin loads. A failure to start metrics is only printed, so the
	 * plugin still enables; saveDefaultConfig writes the bundled config.yml only when none exists
	 * yet, giving the getInt price lookups a file to read.
	 */
	public void onEnable() {
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			System.out.println("Error Submitting stats!");
		}
		saveDefaultConfig();
		this.getLogger().info("Powerup Enabled By Pebble77");

		// Registers this object as the listener, so the four @EventHandler methods below receive
		// join, move, sign change and interact events.
		getServer().getPluginManager().registerEvents(this, this);
		setupEconomy();
	}

	/**
	 * Asks the services manager for the registered Vault Economy provider and stores it in econ;
	 * returns false when no provider is registered, and true once one is stored.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> rsp = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ != null) {
			return true;
		} else {
			return false;
		}
	}

	public void onDisable() {
		this.getLogger().info("Powerup Disabled By Pebble77");
	}

	/**
	 * Handles every command registered to this plugin by comparing the command name without regard
	 * to case, so /POWERJUMP and /powerjump run the same branch. It always returns true, so Bukkit
	 * never prints the usage text; a player lacking the needed permission gets no reply at all.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Each command below casts the sender to a player, so the console or a command block is
		// answered here instead.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED
					+ "Only Players Can Use Powerups!");
			return true;
		}
		// Powerupbuy withdraws the powerupprice amount and grants the effect bundle only when the
		// withdrawal succeeds; getInt yields 0 when the key is missing from the config.
		if (cmd.getName().equalsIgnoreCase("Powerupbuy")) {
			Player player = (Player) sender;
			if (player.hasPermission("powerup.buy")) {
				EconomyResponse r = econ.withdrawPlayer(player.getName(),
						getConfig().getInt("powerupprice"));
				if (r.transactionSuccess()) {

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "Money Has Been Withdrawn From Your Account!");
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "You Have Been Given A Few Second Of Ultimate Powers!");

					// Active effects of these types are removed first so that each new effect
					// below starts fresh at its own length and level.
					player.removePotionEffect(PotionEffectType.SPEED);
					player.removePotionEffect(PotionEffectType.INVISIBILITY);
					player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					player.removePotionEffect(PotionEffectType.HEAL);
					player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
					player.removePotionEffect(PotionEffectType.NIGHT_VISION);
					player.removePotionEffect(PotionEffectType.JUMP);
					// Durations are in server ticks, 20 per second, so 250 ticks is 12.5 seconds;
					// amplifiers count from zero, so amplifier 5 is Speed VI and 20 is level 21.
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.SPEED, 250, 5));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.INVISIBILITY, 250, 20));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.DAMAGE_RESISTANCE, 250, 20));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.HEAL, 250, 20));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.INCREASE_DAMAGE, 250, 3));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.FIRE_RESISTANCE, 250, 20));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.NIGHT_VISION, 250, 20));
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.JUMP, 250, 2));
					player.getLocation()
							.getWorld()
							.playEffect(player.getLocation(),
									Effect.MOBSPAWNER_FLAMES, 800);
					player.getLocation()
							.getWorld()
							.playEffect(player.getLocation(), Effect.SMOKE, 800);
					// An explosion of power 0 with setFire false gives the blast sound and
					// particles at the player without breaking blocks.
					player.getLocation().getWorld()
							.createExplosion(player.getLocation(), 0F, false);
					player.getLocation().getWorld()
							.playEffect(player.getLocation(), Effect.SMOKE, 1);
				} else if (!r.transactionSuccess()) {
					// Any failed transaction, whether from too little money or another refusal by
					// the economy, is reported as unaffordable, quoting the current configured
					// price.
					player.sendMessage(ChatColor.RED
							+ "You Cannot Afford This Powerup! You Need $ "
							+ ChatColor.BOLD
							+ getConfig().getInt("powerupprice"));
				}
			}
		}

		// Info
		
		if (cmd.getName().equalsIgnoreCase("Powerupinfo")) {
			// No permission is checked, so any player can see this banner.
			Player player = (Player) sender;

			player.sendMessage(ChatColor.BOLD
					+ ".:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:");
			player.sendMessage(ChatColor.DARK_PURPLE + "Powerup Plugin!");
			player.sendMessage(ChatColor.DARK_PURPLE
					+ "Made By Pebble77. Find It On Bukkit Dev!");
			player.sendMessage(ChatColor.DARK_PURPLE
					+ "http://plugins.example/powerups/");
			player.sendMessage(ChatColor.BOLD
					+ ".:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:");

		}

		// Super Jump
		if (cmd.getName().equalsIgnoreCase("Powerjump")) {
			Player player = (Player) sender;
			if (player.hasPermission("powerup.jump")) {
				EconomyResponse r = econ.withdrawPlayer(player.getName(),
						getConfig().getInt("powerjumpprice"));
				if (r.transactionSuccess()) {

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "Money Has Been Withdrawn From Your Account!");

					// Ten blocks straight up from where the player stands; because the location
					// carries yaw and pitch, the teleport keeps the player's facing.
					Location location = player.getLocation().add(0, 10, 0);

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ "\u00a7cSuper Jumped!");

					player.teleport(location);
				} else if (!r.transactionSuccess()) {
					player.sendMessage(ChatColor.RED
							+ "You Cannot Afford This Power! You Need $ "
							+ ChatColor.BOLD
							+ getConfig().getInt("powerjumpprice"));
				}
			}
		}

		// Super Sprint
		else if (cmd.getName().equalsIgnoreCase("Powersprint")) {
			Player player = (Player) sender;
			if (player.hasPermission("powerup.sprint")) {
				EconomyResponse r = econ.withdrawPlayer(player.getName(),
						getConfig().getInt("powersprintprice"));
				if (r.transactionSuccess()) {

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "Money Has Been Withdrawn From Your Account!");
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED + "Super Sprinted!");
					// This looks along the player's line of sight for up to 200 blocks, and the
					// player is moved onto the middle of the top of the block that is hit.
					Location loc = player.getTargetBlock(null, 200)
							.getLocation().add(0.5, 1, 0.5);
					player.teleport(loc);
				} else if (!r.transactionSuccess()) {
					player.sendMessage(ChatColor.RED
							+ "You Cannot Afford This Powerup! You Need $ "
							+ ChatColor.BOLD
							+ getConfig().getInt("powersprintprice"));
				}
			}
		}
		// Super Heal
		else if (cmd.getName().equalsIgnoreCase("Powerheal")) {
			Player player = (Player) sender;
			if (player.hasPermission("powerup.heal")) {
				EconomyResponse r = econ.withdrawPlayer(player.getName(),
						getConfig().getInt("powerhealprice"));
				if (r.transactionSuccess()) {

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "Money Has Been Withdrawn From Your Account!");
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED + "You Have Been Healed!");
					// 20 health points is ten hearts, full health for a player at the default
					// maximum.
					player.setHealth(20);
				} else if (!r.transactionSuccess()) {
					player.sendMessage(ChatColor.RED
							+ "You Cannot Afford This Powerup! You Need $ "
							+ ChatColor.BOLD
							+ getConfig().getInt("powerhealprice"));
				}
			}
		}
		// Super Feed
		else if (cmd.getName().equalsIgnoreCase("Powerfeed")) {
			Player player = (Player) sender;
			if (player.hasPermission("powerup.feed")) {
				EconomyResponse r = econ.withdrawPlayer(player.getName(),
						getConfig().getInt("powerfeedprice"));
				if (r.transactionSuccess()) {

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "Money Has Been Withdrawn From Your Account!");
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED + "You Have Been Fed!");
					// 20 is the top of the food bar.
					player.setFoodLevel(20);
				} else if (!r.transactionSuccess()) {
					player.sendMessage(ChatColor.RED
							+ "You Cannot Afford This Powerup! You Need $ "
							+ ChatColor.BOLD
							+ getConfig().getInt("powerfeedprice"));
				}
			}
		}
		// List Powerups
		if (cmd.getName().equalsIgnoreCase("Powerups")) {
			// Free and with no permission check; it only prints the command names.
			Player player = (Player) sender;
			player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
					+ ChatColor.RED + "Commands:");
			player.sendMessage("\u00a7c Powerup, \u00a7bPowerupbuy, \u00a7aPowersprint, \u00a71Powerjump, \u00a72Powerfeed, \u00a73Powerheal, \u00a76Powerinfo, \u00a77Powerups.");
		}
		// Other
		else if (cmd.getName().equalsIgnoreCase("Powerupother")) {
			Player player = (Player) sender;
			if (player.hasPermission("powerup.other")) {

				// Powerupother costs nothing: the first argument names the online player who
				// receives the same eight 250-tick effects as Powerupbuy, and with no argument or
				// no match nothing happens and the sender gets no reply.
				Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
				if (target != null) {
				
					target.sendMessage(ChatColor.DARK_GRAY + "[Powerup]" + ChatColor.RED + "You Have Been Given A Powerup By Someone Else!");

				
					target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
							250, 5));
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.INVISIBILITY, 250, 20));
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.DAMAGE_RESISTANCE, 250, 20));
					target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL,
							250, 20));
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.INCREASE_DAMAGE, 250, 3));
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.FIRE_RESISTANCE, 250, 20));
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.NIGHT_VISION, 250, 20));
					target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP,
							250, 2));
				}
			}
		}
		// Speed
		else if (cmd.getName().equalsIgnoreCase("Powerspeed")) {
			Player player = (Player) sender;
			// The target is looked up before anything is withdrawn; with no argument, or a name
			// that is not online, nothing happens and nobody pays.
			Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
			if (player.hasPermission("powerup.speed") && target != null) {
				EconomyResponse r = econ.withdrawPlayer(player.getName(),
						getConfig().getInt("powerspeedprice"));
				if (r.transactionSuccess()) {

					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED + "Speed Sent");
					target.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
							+ ChatColor.RED
							+ "You have been given speed by another person!");
					
					// 2000000 ticks is 100000 seconds, about 27.8 hours, of amplifier 2, which is
					// Speed III, for the named target while the sender pays.
					target.addPotionEffect(new PotionEffect(
							PotionEffectType.SPEED, 2000000, 2));
				} else if (!r.transactionSuccess()) {
					player.sendMessage(ChatColor.RED
							+ "You Cannot Afford This Powerup! You Need $ "
							+ ChatColor.BOLD
							+ getConfig().getInt("powerspeedprice"));
				}
			}
		}
		// Smoke
		else if (cmd.getName().equalsIgnoreCase("Powersmoke")) {
			// Free for holders of powerup.smoke; it plays one smoke effect at the player's
			// position and adds no potion effect.
			Player player = (Player) sender;
			if (player.hasPermission("powerup.smoke")) {
				player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
						+ ChatColor.RED + "You have been hidden by smoke!");
				Location loc = player.getLocation();
				player.getLocation().getWorld().playEffect(loc, Effect.SMOKE, 2);
			}
		}
		// Powerup

		else if (cmd.getName().equalsIgnoreCase("Powerup")) {
			// Powerup is free but rate-limited per player through a cooldown record stored under
			// the WandCooldown name and keyed by the player's name.
			Player player = (Player) sender;
			if (player.hasPermission("powerup.acess")) {
				PlayerCooldown pc = Cooldown.getCooldown("WandCooldown",
						player.getName());
				// No record means first use, so one is created with a length of 600000 and the
				// effects are given at once.
				if (pc == null) {
					Cooldown.addCooldown("WandCooldown", player.getName(),
							600000L);
					addEffects(player);
				} else if (pc.isOver()) {
					pc.reset();
					addEffects(player);
				} else {
					// Otherwise the cooldown is still running, so no effects are given and the
					// remaining time from the record is shown.
					player.sendMessage(ChatColor.RED + "You have "
							+ pc.getTimeLeft()
							+ " Seconds left, Untill You Can Use This Command Again!");
				}
			}
		}
		return true;
	}

	/**
	 * Grants the free Powerup bundle: the same eight 250-tick effects as the paid commands, then
	 * flames and smoke at the player's location and a confirmation. Unlike Powerupbuy, nothing is
	 * removed first.
	 */
	private void addEffects(Player player) {
		player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 250, 5));
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY,
				250, 20));
		player.addPotionEffect(new PotionEffect(
				PotionEffectType.DAMAGE_RESISTANCE, 250, 20));
		player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 250, 20));
		player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 250, 3));
		player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE,250, 20));
		player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION,250, 20));
		player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 250, 2));
		player.getLocation()
				.getWorld()
				.playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES,
						800);
		player.getLocation()
				.getWorld()
				.playEffect(player.getLocation(), Effect.SMOKE,
						800);
		player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED
				+ "You Have Been Powered Up!");
	}

	/**
	 * On join, holders of powerup.login get Speed II, Regeneration I, Strength III and Jump Boost
	 * II for 2147000 ticks each, about 29.8 hours, and the whole server is told by broadcast.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission("powerup.login")) {
			player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
					+ ChatColor.RED
					+ "You Have Been Eternally Powered Up!");
			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
					2147000, 1));
			player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,
					2147000, 0));
			player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE,
					2147000, 2));
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP,
					2147000, 1));
			player.sendMessage(ChatColor.DARK_GRAY
					+ "[Powerup] "
					+ ChatColor.RED
					+ "If Your Powers Glitch Out Relog Or Kill Yourself!");
			Bukkit.broadcastMessage(ChatColor.DARK_GRAY
					+ "[Powerup] "
					+ ChatColor.RED
					+ player.getDisplayName()
					+ " Has Logged In With Powerups!");
		}	
	}
	/**
	 * Runs on every movement event, head turns included, so holders of powerup.always have the
	 * same four long effects as the join bonus added again each time they move.
	 */
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player player = e.getPlayer();
		if (player.hasPermission("powerup.always")){
			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
					2147000, 1));
			player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION,
					2147000, 0));
			player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE,
					2147000, 2));
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP,
					2147000, 1));
		}
	}
	/**
	 * When a sign is written by a holder of powerup.sign.create and its first line reads [Powerup]
	 * in any case, that line is recoloured and the third line is replaced by the current
	 * powerupsignprice.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission("powerup.sign.create")) {
			if (e.getLine(0).equalsIgnoreCase("[Powerup]")) {
				e.getLine(1).equalsIgnoreCase("10");
				// onPlayerInteract matches this coloured text exactly, so the recolouring is what
				// makes the sign sell powerups. The price shown is fixed when the sign is written,
				// while a click charges whatever the config holds at that moment.
				e.setLine(0, "\u00a74[Powerup]");
				e.setLine(2, "\u00a7c$" + getConfig().getInt("powerupsignprice"));
			}
		}
	}

	/**
	 * On a right-click at a block by a holder of powerup.sign.use, a sign whose first line is the
	 * coloured [Powerup] charges powerupsignprice. On success every active effect is cleared and
	 * four timed effects are given; on failure nothing is said.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (player.hasPermission("powerup.sign.use")) {
			// Any other action, such as a left-click or a click in the air, ends the handler here,
			// before the clicked block is read.
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			} else {
				return;
			}
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if (s.getLine(0).equalsIgnoreCase("\u00a74[Powerup]")) {
					EconomyResponse r = econ.withdrawPlayer(player.getName(),
							getConfig().getInt("powerupsignprice"));
					if (r.transactionSuccess()) {
						// getActivePotionEffects is a copy, so each effect is removed by its type.
						for (PotionEffect effect : player.getActivePotionEffects()) {
							player.removePotionEffect(effect.getType());
						}
						// 12000 ticks is 600 seconds, ten minutes, at amplifiers 1, 0, 2 and 1,
						// that is Speed II, Regeneration I, Strength III and Jump Boost II.
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.SPEED, 12000, 1));
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.REGENERATION, 12000, 0));
						player.addPotionEffect(new PotionEffect(
								PotionEffectType.INCREASE_DAMAGE, 12000, 2));
						player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 12000, 1));
						player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] "
								+ ChatColor.RED + "You Have Been Powered Up!");
					}

				}

			}

		}
	}
}
