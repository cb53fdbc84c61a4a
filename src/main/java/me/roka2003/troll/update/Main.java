/*
 * A Bukkit plugin that gives holders of the oxidmc.admin permission a /troll command for pranking
 * online players, and listeners that enforce the timed effects that command sets. Freeze and break
 * effects are stored as per-player expiry times in milliseconds in two maps, and the move, break
 * and place handlers cancel their event while the current time is before that expiry. The other
 * subcommands act on the target at once: they teleport it, drop its held item, kick it, lower its
 * food, force an upward look, set it on fire or spawn creepers. The map-based effects only work
 * because onEnable registers this class as its own listener. A hidden chat phrase is swallowed and
 * answered with a credit line.
 */
package me.roka2003.troll.update;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin class is its own event listener and also handles its declared command through
 * JavaPlugin's onCommand.
 */
public class Main extends JavaPlugin implements Listener, CommandExecutor, Plugin{
	Logger log = Logger.getLogger("Minecraft");
	/**
	 * Holds the time until which each player's movement is cancelled. Entries are never removed,
	 * so an old entry simply fails the time check.
	 */
	HashMap<Player, Long> freez = new HashMap<Player, Long>();
	/**
	 * Holds the time until which each player's block breaking and placing are cancelled. It is
	 * written only by the break subcommand.
	 */
	HashMap<Player, Long> brea = new HashMap<Player, Long>();
	/**
	 * Counts creepers spawned by the three-argument creeper command and is reset to 0 when that
	 * command finishes.
	 */
	int mennyiseg = 0;
	/**
	 * Holds the most recent command sender if it was a player, or null for the console. setP
	 * assigns it at the start of every subcommand.
	 */
	private Player p;
	@Override
	public void onEnable() {
		// Without this registration none of the handlers below would run.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getConsoleSender().sendMessage("OxidMC_Troll plugin sikeresen betöltöt!");
		Bukkit.getServer().getConsoleSender().sendMessage("Plugint készítette: PluginAuthor");
		Bukkit.getServer().getConsoleSender().sendMessage("verzió: 2.6!");
		Bukkit.getServer().getConsoleSender().sendMessage("Támogass paypalon keresztül e-mail: author@mail.example");
		Bukkit.getServer().getConsoleSender().sendMessage("Hibát találsz írj itt: support.example/troll");
	}
	@Override
	public void onDisable() {
	}
	//Freez Parancs
	@EventHandler
	public void mozog(PlayerMoveEvent e){
	Player p = e.getPlayer();
	
	// Example: freezing at time 1000 stores 3000. A move at 2500 is cancelled and a move at 3000
	// goes through.
	if(freez.containsKey(p)){
		if(System.currentTimeMillis() < freez.get(p)){
			e.setCancelled(true);
		}
	}
}
	//Rejtett chat üzenet a készítőről
	@EventHandler
	public void chatel(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		// The phrase is compared as a whole, ignoring case. Cancelling stops it from reaching
		// other players, and only the sender gets the reply.
		if (e.getMessage().equalsIgnoreCase("%TrollDev")) {
			e.setCancelled(true);
			p.sendMessage("§6A §aTrollTrollPlus§6 Plugint §bTrollDev §6Készítette!");
		}
	}
	//Break Parancs
	@EventHandler
	public void tor(BlockBreakEvent e){
	Player p = e.getPlayer();
	
	// This uses the same expiry check as the movement handler, against the break map.
	if(brea.containsKey(p)){
		if(System.currentTimeMillis() < brea.get(p)){
			e.setCancelled(true);
		}
	}
}
	//Break parancs
		@EventHandler
		public void lerak(BlockPlaceEvent e){
		Player p = e.getPlayer();
		
		// Placing is blocked by the same break map, so one /troll break stops both breaking and
		// placing.
		if(brea.containsKey(p)){
			if(System.currentTimeMillis() < brea.get(p)){
				e.setCancelled(true);
			}
		}
	}
	
	//Commandok meghívása
	public boolean onCommand(CommandSender sender, Command command, String CommandLabel, String[] args){
		if(command.getName().equalsIgnoreCase("troll")){
			// A sender without the permission gets a refusal and false.
			if(sender.hasPermission("oxidmc.admin")){


				//Rendszergazda főmenü
				if(args.length == 2 || args.length == 3){
				}else{
					sender.sendMessage("§4Plugint készítette: §cPluginAuthor");
					sender.sendMessage("§aPlugin verzió: 2.0 §fMinecraft verzió: 1.8-1.12.2");
					sender.sendMessage("                              ");
					sender.sendMessage("§a-----§7[§b§lParancsok§7]§a-----");
					sender.sendMessage("§b/troll lagg <Játékos> ");
					sender.sendMessage("§b/troll drop <Játékos> ");
					sender.sendMessage("§b/troll kick <Játékos> ");
					sender.sendMessage("§b/troll freez <Játékos> ");
					sender.sendMessage("§b/troll hunger <Játékos> ");
					sender.sendMessage("§b/troll fel <Játékos> ");
					sender.sendMessage("§b/troll fire <Játékos> ");
					sender.sendMessage("§b/troll break <Játékos> ");
					sender.sendMessage("§b/troll creeper <Játékos> [Mennyiség] ");
					sender.sendMessage("§a-----§7[§b§lParancsok§7]§a-----");
				}
				// With three arguments only creeper is recognised. Any other first word shows the
				// help list again.
				if(args.length == 3){
					//3 Argumentes Commands
					if(args[0].equalsIgnoreCase("creeper")){
						//Summon Creeper
				        //Üres parancsok elkerülése
						setP(sender instanceof Player ? (Player) sender : null);
					      // Bukkit.getPlayer looks up an online player by name and returns null if
					      // none matches.
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen felhasználó! ");
					    	  return false;
					      }
					      //Commandok használata
					      int count;
					      // A count that is not a whole number returns false with no message of
					      // its own.
					      try {
					    	  count = Integer.parseInt(args[2]);
					      } catch (NumberFormatException ex) {
					    	  return false;
					      }
					      // Example: "creeper Steve 3" spawns three creepers at Steve's location.
					      // A count of zero or less spawns nothing but is still reported.
					      for (int i = 0; i < count; i++) {
					    	  mennyiseg++;
					    	  target.getWorld().spawnEntity(target.getLocation(), EntityType.CREEPER);
					    }
					    sender.sendMessage("§c" + count + " §6Creeper leidézve §b" + target.getName() + " §6-hez/hoz");
					      mennyiseg = 0;
					}else{
					sender.sendMessage("§4Plugint készítette: §cPluginAuthor");
   				    sender.sendMessage("§aPlugin verzió: 2.0 §fMinecraft verzió: 1.8-1.12.2");
					sender.sendMessage("                              ");
					sender.sendMessage("§a-----§7[§b§lParancsok§7]§a-----");
					sender.sendMessage("§b/troll lagg <Játékos> ");
					sender.sendMessage("§b/troll drop <Játékos> ");
					sender.sendMessage("§b/troll kick <Játékos> ");
					sender.sendMessage("§b/troll freez <Játékos> ");
					sender.sendMessage("§b/troll hunger <Játékos> ");
					sender.sendMessage("§b/troll fel <Játékos> ");
					sender.sendMessage("§b/troll fire <Játékos> ");
					sender.sendMessage("§b/troll break <Játékos> ");
					sender.sendMessage("§b/troll creeper <Játékos> [Mennyiség] ");
					sender.sendMessage("§a-----§7[§b§lParancsok§7]§a-----");
					}
				}
				if(args.length == 2){
					//2 Argumentes Commands
					if(args[0].equalsIgnoreCase("lagg")){
						setP(sender instanceof Player ? (Player) sender : null);
					      //Üres parancs elkerülése
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      //Lagg / Teleport
     					  Location loc = target.getLocation();
     					  // Moves the target two blocks along the negative X axis and keeps the
     					  // rest of its position and facing.
     					  loc.setX(loc.getX()-2);
     					  target.teleport(loc);
					      sender.sendMessage("§b" + target.getName() + " §6Laggoltatva!");
					}else if(args[0].equalsIgnoreCase("drop")){
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      //Item Dropolása
					      ItemStack itemStack = target.getItemInHand();
					      // An empty hand is reported and nothing is dropped.
					      if(itemStack.getType() == Material.AIR){
	   	  		    		  sender.sendMessage("§bNincs semmi " + target.getName() + " kezében!");
	   	  		    		  return false;
	   	  		    		  
	   	  		    	  }
					      // The held stack is dropped at the target before the hand slot is
					      // cleared. Clearing it first would drop nothing.
					      target.getWorld().dropItemNaturally(target.getLocation(), itemStack);
					      target.getInventory().setItemInHand(null);
					      sender.sendMessage("§b" + target.getName() + " §6Item kidobva!!");
					}else if(args[0].equalsIgnoreCase("kick")){
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      // The kick reason is written to look like a lost-connection message.
					      target.kickPlayer("Lost connection : Internal Exception : Java.oi.IOExpection : An existing Connection was forcibly closed by the remote host.");
					      sender.sendMessage("§b" + target.getName() + " §6Kickelve!!!");
					}else if(args[0].equalsIgnoreCase("freez")){
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      //Freeze
					      freez.put(target, System.currentTimeMillis()+2*1000);
					      sender.sendMessage("§b" + target.getName() + " §6Befagyasztva 2 Másodpercre!");
					}else if(args[0].equalsIgnoreCase("hunger")){
						//Loses Hunger commands
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      // A target that already has 0 food is refused, so the success message
					      // below always reports a real decrease.
					      if(target.getFoodLevel() == 0 || target.getFoodLevel() < 0){
   							sender.sendMessage("§6Nincs több Kajacsíkja " + target.getName() + " nek/nak!");
   							return false;
   	  			    	}
   					      // Example: food 20 becomes 18, and food 1 becomes max(-1, 0) = 0.
   					      target.setFoodLevel(Math.max(target.getFoodLevel() -2, 0));
   							sender.sendMessage("§b" + target.getName() + " §6kajacsík levonva " +target.getName()+" -tõl/tól (Jelenleg: "+ target.getFoodLevel() +" / 20)");
					}else if(args[0].equalsIgnoreCase("fel")){
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      //Felfelé néztetés, Hunger elvétel
					      Location loc = target.getLocation();
   					      // A pitch of -90 faces straight up. The teleport applies the new look
   					      // direction.
   					      loc.setPitch(-90);
   					      target.teleport(loc);
   					      // Unlike hunger, this step has no zero check. The clamp keeps the food
   					      // level from going below 0.
   					      target.setFoodLevel(Math.max(target.getFoodLevel() -2, 0));
   					      sender.sendMessage("§b" + target.getName() + " §6Felfelé néz! :'D");
					}else if(args[0].equalsIgnoreCase("fire")){
						//Fire Commands 
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      // At 20 ticks per second, 160 ticks is 8 seconds.
					      target.setFireTicks(160);
   					      sender.sendMessage("§b" + target.getName() + " §6Felgyújtva! (8 Másodpercre)");
					}else if(args[0].equalsIgnoreCase("break")){
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      //Break Parancs 
					      if(brea.containsKey(target)){
					    	  if(System.currentTimeMillis() < brea.get(target)){
					    		  sender.sendMessage("§b" + target.getName() + " §6Mostantól §aTud §6rombolni!");
					    		  brea.put(target, System.currentTimeMillis());
					    		  return false;
					    		  }
					    	  }
   						      // 980000 ms is 980 seconds, or 16 minutes 20 seconds, of blocked
   						      // breaking and placing.
   						      brea.put(target, System.currentTimeMillis()+980000);
   						      sender.sendMessage("§b" + target.getName() + " §6Mostantól §cNem tud §6rombolni!");
					}else if(args[0].equalsIgnoreCase("creeper")){
						setP(sender instanceof Player ? (Player) sender : null);
					      Player target = Bukkit.getPlayer(args[1]);
					      if(target == null){
					    	  sender.sendMessage("§bNincs ilyen játékos! ");
					    	  return false;
					      }
					      //Creeper Summon 
					      target.getWorld().spawnEntity(target.getLocation(), EntityType.CREEPER);
   					      sender.sendMessage("§c1 §6Creeper leidézve §b" + target.getName() + " §6-hez/hoz");
					}else{
						//2 Defaulton
    					sender.sendMessage("§4Plugint készítette: §cPluginAuthor");
    					sender.sendMessage("§aPlugin verzió: 2.0 §fMinecraft verzió: 1.8-1.12.2");
    					sender.sendMessage("                              ");
    					sender.sendMessage("§a-----§7[§b§lParancsok§7]§a-----");
    					sender.sendMessage("§b/troll lagg <Játékos> ");
    					sender.sendMessage("§b/troll drop <Játékos> ");
    					sender.sendMessage("§b/troll kick <Játékos> ");
    					sender.sendMessage("§b/troll freez <Játékos> ");
    					sender.sendMessage("§b/troll hunger <Játékos> ");
    					sender.sendMessage("§b/troll fel <Játékos> ");
    					sender.sendMessage("§b/troll fire <Játékos> ");
    					sender.sendMessage("§b/troll break <Játékos> ");
    					sender.sendMessage("§b/troll creeper <Játékos> [Mennyiség] ");
    					sender.sendMessage("§a-----§7[§b§lParancsok§7]§a-----");
					}
				}
			}else{
				//Ha nincs hozzáférés
				sender.sendMessage("§cNincs jogod ehhez!");
				return false;
				}
			}
 			// Returning true tells Bukkit the command was handled.
 			return true;
		}
	/**
	 * Returns the player stored by the last setP call, or null if that sender was not a player.
	 */
	public Player getP() {
		return p;
	}
	public void setP(Player p) {
		this.p = p;
	}
}
