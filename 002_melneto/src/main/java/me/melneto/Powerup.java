package me.melneto;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.block.Block;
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
	   
	public static Economy econ = null;
    public static Permission perms = null;
    public static Chat chat = null;
	
	public void onEnable(){
		// This writes the bundled config.yml only when none exists yet, and it must run before any
		// getConfig call reads prices.
		saveDefaultConfig();
		getLogger().info("Powerup Enabled By ExampleAuthor"); 
		// The plugin registers itself as the listener for the handlers below.
		getServer().getPluginManager().registerEvents(this, this);
		setupEconomy();
	}
	
	/**
	 * When no Vault economy provider is registered, econ stays null and the return value is not
	 * used.
	 */
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
	public void onDisable(){
		getLogger().info("Powerup Disabled By ExampleAuthor"); 
	}
   
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	   if(cmd.getName().equalsIgnoreCase("Powerupbuy")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.buy")){
				// getInt returns 0 when the key is missing from config.yml, which makes the
				// withdrawal free.
				EconomyResponse r = econ.withdrawPlayer(player.getName(), getConfig().getInt("powerupprice"));
				if(r.transactionSuccess()){
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Money Has Been Withdrawn From Your Account!");
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You Have Been Given A Few Second Of Ultimate Powers!");
					// An effect of a type the player already has may not be replaced by
					// addPotionEffect, so these are removed first to make the new, stronger
					// effects apply.
					player.removePotionEffect(PotionEffectType.SPEED);
					player.removePotionEffect(PotionEffectType.INVISIBILITY);
					player.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					player.removePotionEffect(PotionEffectType.HEAL);
					player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
					player.removePotionEffect(PotionEffectType.NIGHT_VISION);
					player.removePotionEffect(PotionEffectType.JUMP);
					// Durations are in ticks at 20 per second, so 250 lasts 12.5 seconds;
					// amplifiers count from zero, so 5 is level 6.
					player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 250, 5));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 250, 20));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 250, 20));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 250, 20));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 250, 3));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 250, 20));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 250, 20));
			        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 250, 2));
			        player.getLocation().getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 800);
			        player.getLocation().getWorld().playEffect(player.getLocation(), Effect.SMOKE, 800);
			        player.getLocation().getWorld().createExplosion(null, 0F, false);
			        player.getLocation().getWorld().playEffect(null, Effect.SMOKE, 1);   		
				}else if(!r.transactionSuccess()){	
					player.sendMessage(ChatColor.RED + "You Cannot Afford This Powerup! You Need $ " + ChatColor.BOLD + getConfig().getInt("powerupprice"));
				}
			}
		}
	   if(cmd.getName().equalsIgnoreCase("Powerupinfo")){
		   Player player = (Player) sender;
			player.sendMessage(ChatColor.BOLD + ".:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:");
			player.sendMessage(ChatColor.DARK_PURPLE + "Powerup Plugin!");
			player.sendMessage(ChatColor.DARK_PURPLE + "Made By ExampleAuthor. Find It On Bukkit Dev!");
			player.sendMessage(ChatColor.DARK_PURPLE + "http://plugins.example/server-mods/boosts/");
			player.sendMessage(ChatColor.BOLD + ".:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:.:");
		}
	   if(cmd.getName().equalsIgnoreCase("Powerjump")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.jump")){
				EconomyResponse r = econ.withdrawPlayer(player.getName(), getConfig().getInt("powerjumpprice"));
				if(r.transactionSuccess()){
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Money Has Been Withdrawn From Your Account!");
					Location location = player.getLocation().add(0, 10, 0);
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Super Jumped!");
					Location loc = player.getLocation().add(3, 10, 0);
					player.teleport(location);
				}else if(!r.transactionSuccess()){	
					player.sendMessage(ChatColor.RED + "You Cannot Afford This Power! You Need $ " + ChatColor.BOLD + getConfig().getInt("powerjumpprice"));			
				}		
			}
		}
	   if(cmd.getName().equalsIgnoreCase("Powersprint")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.sprint")){
				EconomyResponse r = econ.withdrawPlayer(player.getName(), getConfig().getInt("powersprintprice"));
				if(r.transactionSuccess()){
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Money Has Been Withdrawn From Your Account!");	
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Super Sprinted!");
				      // A null transparent set makes only air see-through; the search stops after
				      // 200 blocks.
				      Block loc = player.getTargetBlock(null, 200);
				      Location locc = loc.getLocation();
				      player.teleport(locc);
				}else if(!r.transactionSuccess()){	
					player.sendMessage(ChatColor.RED + "You Cannot Afford This Powerup! You Need $ " + ChatColor.BOLD + getConfig().getInt("powersprintprice"));			
				}	
			}	
		}
	   if(cmd.getName().equalsIgnoreCase("Powerheal")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.heal")){
				EconomyResponse r = econ.withdrawPlayer(player.getName(), getConfig().getInt("powerhealprice"));
				if(r.transactionSuccess()){
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Money Has Been Withdrawn From Your Account!");	
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You Have Been Healed!");
					// 20 is full health for a player with the default maximum.
					player.setHealth(20);
				}else if(!r.transactionSuccess()){	
					player.sendMessage(ChatColor.RED + "You Cannot Afford This Powerup! You Need $ " + ChatColor.BOLD + getConfig().getInt("powerhealprice"));		
				}		
			}	
		}
	   if(cmd.getName().equalsIgnoreCase("Powerfeed")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.feed")){
				EconomyResponse r = econ.withdrawPlayer(player.getName(), getConfig().getInt("powerfeedprice"));
				if(r.transactionSuccess()){
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Money Has Been Withdrawn From Your Account!");					
					player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You Have Been Fed!");
					// 20 is the largest food level.
					player.setFoodLevel(20);
				}else if(!r.transactionSuccess()){	
					player.sendMessage(ChatColor.RED + "You Cannot Afford This Powerup! You Need $ " + ChatColor.BOLD + getConfig().getInt("powerfeedprice"));			
				}			
			}	
		}
	   if(cmd.getName().equalsIgnoreCase("Powerups")){
		   Player player = (Player) sender;
			player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "Commands:");
			player.sendMessage("§c Powerup, §bPowerupbuy, §aPowersprint, §1Powerjump, §2Powerfeed, §3Powerheal, §6Powerinfo, §7Powerups.");				
		}
	   if(cmd.getName().equalsIgnoreCase("Powerupother")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.other")){
				// args[0] is read only when an argument was given; target is null if that player
				// is not online, and then nothing happens. Nobody is charged for this command.
				Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
				if(target != null){
				target.sendMessage(ChatColor.DARK_GRAY + "[Powerup]" + ChatColor.RED + "You Have Been Given A Powerup By Someone Else!");
				target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 250, 5));
				target.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 250, 20));
				target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 250, 20));
				target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 250, 20));
				target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 250, 3));
				target.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 250, 20));
				target.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 250, 20));
				target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 250, 2));
				}
			}		
		}
	   if(cmd.getName().equalsIgnoreCase("Powersmoke")){
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.smoke")){
				player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You have been hidden by smoke!");
				Location loc = player.getLocation();
		        player.getLocation().getWorld().playEffect(loc, Effect.SMOKE, 2);
			}	
		}
	   // The cooldown is keyed by the name "WandCooldown" plus the player's name, so it follows
	   // the player across logins and is shared by any other code using the same key.
	   if(cmd.getName().equalsIgnoreCase("Powerup"))
	   {
		   Player player = (Player) sender;
			if(player.hasPermission("powerup.acess")){
				PlayerCooldown pc = Cooldown.getCooldown("WandCooldown", player.getName());
				// A null entry means the player has never used this command, so a cooldown is
				// created and the effects are given right away.
				if (pc == null) {
					// account for first-time use
					Cooldown.addCooldown("WandCooldown", player.getName(), 600000L);
					addEffects(player);
				} else if (pc.isOver()) {
					// account for multiple-times
					pc.reset(); // reset the PlayerCooldown
					addEffects(player);
				} else {
					// There is still time remaining on the PlayerCooldown
					player.sendMessage(ChatColor.RED + "You have " + pc.getTimeLeft() + " Seconds left, Untill You Can Use This Command Again!");
				}
			}
		}
	   // Returning true on every path means Bukkit never shows the command's usage text.
	   return true;
   }
   private void addEffects(Player player)
   {
	   player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 250, 5));
       player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 250, 20));
       player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 250, 20));
       player.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 250, 20));
       player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 250, 3));
       player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 250, 20));
       player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 250, 20));
       player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 250, 2));
       player.getLocation().getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 800);
       player.getLocation().getWorld().playEffect(player.getLocation(), Effect.SMOKE, 800);
       player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You Have Been Powered Up!");
   }
   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent e){
	   Player player = e.getPlayer();
			if(player.hasPermission("powerup.login")){
				player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You Have Been Eternally Powered Up!");
				// 2147000 ticks is about 107350 seconds, just under 30 hours, which is close to
				// the int limit of 2147483647.
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2147000, 1));
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2147000, 0));
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 2147000, 2));
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2147000, 1));
				player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "If Your Powers Glitch Out Relog Or Kill Yourself!");
				Bukkit.broadcastMessage((ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED  + player.getDisplayName() + " Has Logged In With Powerups!"));
			}
	   }
   @EventHandler
   public void onPlayerMove(PlayerMoveEvent e){
	   Player player = e.getPlayer();
			if(player.hasPermission("powerup.always")){
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2147000, 1));
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2147000, 0));
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 2147000, 2));
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2147000, 1));
			}
	   }
   @EventHandler
   public void onSignChange(SignChangeEvent e) {
       Player player = e.getPlayer();
       if (player.hasPermission("powerup.sign.create")) {
           // Only a sign written by a player holding "powerup.sign.create" gets the colour-coded
           // header that the click handler looks for.
           if(e.getLine(0).equalsIgnoreCase("[Powerup]")) {
               e.setLine(0, "§4[Powerup]");
               // The price is written onto the sign once, when it is created; clicks charge the
               // current config value, so the two can differ after the config changes.
               e.setLine(2, "§c$" + getConfig().getInt("powerupsignprice"));
           }
       }
   }
   @EventHandler
   public void onPlayerInteract(PlayerInteractEvent e) {
       Player player = e.getPlayer();
       if (player.hasPermission("powerup.sign.use")) {
           // The action is checked first because getClickedBlock returns null for clicks that
           // don't hit a block.
           if (e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
           if (!(e.getClickedBlock().getState() instanceof Sign)) return;
           Sign s = (Sign) e.getClickedBlock().getState();
           // This matches the rewritten header including its colour code, so plain "[Powerup]"
           // signs do nothing.
           if(s.getLine(0).equalsIgnoreCase("§4[Powerup]")) {
                   EconomyResponse roe = econ.withdrawPlayer(player.getName(), getConfig().getInt("powerupsignprice"));
                   if(roe.transactionSuccess()){
                	   player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2147000, 1));
                	   player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2147000, 0));
                	   player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 2147000, 2));
                	   player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2147000, 1));
                	   player.sendMessage(ChatColor.DARK_GRAY + "[Powerup] " + ChatColor.RED + "You Have Been Powered Up!");
                   }
           }
       }
   }
}
