/*
 * Gates pig riding behind a per-player license, kept as a list of display names. On enable it
 * makes sure the data folder and save file exist, loads the names from the file into the list and
 * registers the pig listener, which reads the same list. On disable the list is written back, so
 * changes made while the server runs reach disk only at shutdown. The pl command lets players buy
 * a license for one emerald held in hand and lets operators give or take one; each license granted
 * also hands out a saddle.
 */
package me.renlero.PigLicence;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PigLicence extends JavaPlugin {

	private final Logger log = Logger.getLogger("Minecraft");
	private final String MAIN_C = "pl";
	private static final String prefix = "[PigLicense]";
	private final String[] commands = {"buy", "give", "take", "version"};
	/**
	 * Display names of licensed players, shared with the listener, which reads it directly.
	 * Matching uses equals, so it is exact and case-sensitive, and a player whose display name
	 * changes no longer matches.
	 */
	protected ArrayList<String> LicensedP;
	private File save;

	public void onEnable() {
		LicensedP = new ArrayList<String>();
		save = new File(this.getDataFolder(), "licensed-players.txt");
		if(!this.getDataFolder().exists()) this.getDataFolder().mkdir();
		// Creating an empty file here lets loadLicensedPlayers open it without a missing-file
		// error on first run.
		if(!save.isFile()) try {
			save.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		loadLicensedPlayers();
		Bukkit.getPluginManager().registerEvents(new PlayerRidePigEventListener(this), this);
		log.info(this.getDescription().getName() + " v" + this.getDescription().getVersion() + " has been enabled.");
	}

	public void onDisable() {
		this.saveLicensedPlayers();
	}

	public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}
		pigLicenseCommands(player, command, args, sender);
		// Returns false for non-player senders, which Bukkit treats as a failed command and answers
		// with the usage text from plugin.yml.
		return player != null;
	}

	public boolean pigLicenseCommands (Player player, Command command, String[] args,CommandSender sender) {
		if (player != null) {
			if (command.getName().equalsIgnoreCase(MAIN_C)) {
				if (args.length == 0) {	
					msg(player, " Pig License Commands:");
					help(player);
				}
				else {
					// Subcommands are tested one after another rather than as else-if; an unknown
					// word, or give/take from a non-operator, matches nothing and sends no reply.
					if (args[0].equalsIgnoreCase(commands[0])) licensePlayer (player, false);
					if (args[0].equalsIgnoreCase(commands[3])) msg(player, "Pig License v1.0 created by Quill");
					if (args[0].equalsIgnoreCase(commands[2]) && player.isOp()) {
						if (args.length < 2) {
							warningMsg(player, "/pl take <player>");
							return true;
						}
						// Only online players can be targeted, because the lookup returns null
						// otherwise; removal uses the same display-name key that licensePlayer
						// stores.
						if (player.getServer().getPlayer(args[1]) != null) {
							if (LicensedP.contains(player.getServer().getPlayer(args[1]).getDisplayName())) {
								LicensedP.remove(player.getServer().getPlayer(args[1]).getDisplayName());
								msg(player, player.getServer().getPlayer(args[1]).getName() + " lost his/her license");
							}
							else {
								msg(player, player.getServer().getPlayer(args[1]).getName() + " is not a licensed player!");
							}							
						}
						else {
							msg(player, args[1] + " is not online!");
						}
					}
					if (args[0].equalsIgnoreCase(commands[1]) && player.isOp()) {
						if (args.length < 2) {
							warningMsg(player, "/pl give <player>");
							return true;
						}
						if (player.getServer().getPlayer(args[1]) != null) {
							// GiveMode true skips the emerald but still requires a free slot and
							// an unlicensed target, and every reply goes to the target rather than
							// the operator.
							licensePlayer(player.getServer().getPlayer(args[1]), true);
						}
						else {
							msg(player, args[1] + " is not online!");
						}
					}
				}
			}
		}		
		return false;
	}
	public void licensePlayer(Player player, boolean GiveMode) {
		if (!LicensedP.contains(player.getDisplayName())) {
			// firstEmpty returns -1 when no slot is free, so a license is only granted when the
			// saddle has room to go.
			if (player.getInventory().firstEmpty() != -1) {
				if (GiveMode || player.getItemInHand().getType() == Material.EMERALD) {
					// a bought license costs one emerald from the hand; a given one costs nothing
					if (!GiveMode) {
						int amount = player.getInventory().getItemInHand().getAmount();
						// With one emerald left the hand is replaced by air instead of setting the
						// stack to zero; for example, 5 emeralds become 4, and 1 becomes an empty
						// hand.
						if (amount <= 1) player.getInventory().setItemInHand(new ItemStack(Material.AIR,1));
						else player.getItemInHand().setAmount(amount - 1);
					}
					giveStarterKit(player);
					// The contains check at the top guards this add, so buying or giving cannot
					// create duplicate entries.
					LicensedP.add(player.getDisplayName());
					msg(player, "You are now licensed to ride pigs!");
				}
				else msg(player, "You do not have an emerald in your hand!");
			}
			else {
				warningMsg(player, "You need at least 2 empty slots to buy a license");
			}

		}
		else {
			msg(player, "You already bought a license");
		}
	}	
	public void giveStarterKit (Player player) {
		player.getInventory().addItem(new ItemStack(Material.SADDLE, 1));
	}
	public void msg (Player player, String msg) {
		player.sendMessage(ChatColor.RED + prefix + ChatColor.GRAY + " " + msg);
	}
	public void warningMsg (Player player, String msg) {
		player.sendMessage (ChatColor.RED + " " + msg);
	}

	public void help(Player player) {
		player.sendMessage(ChatColor.RED + "/" + MAIN_C + " " + commands[0] + ChatColor.GRAY + " - Buy a license to ride pigs.");
		if (player.isOp()) {		
			player.sendMessage(ChatColor.RED + "/" + MAIN_C + " " + commands[1] + " <player>" + ChatColor.GRAY + " - Give a license to a player.");
			player.sendMessage(ChatColor.RED + "/" + MAIN_C + " " + commands[2] + " <player>" + ChatColor.GRAY + " - Take a license from a player.");
			player.sendMessage(ChatColor.RED + "/" + MAIN_C + " " + commands[3] + ChatColor.GRAY + " - Pig License version");
		}
	}	
	/**
	 * Rewrites the whole file, one name per line in list order; any failure is only printed, so
	 * the list may not be saved.
	 */
	public void saveLicensedPlayers() {
		try {
			BufferedWriter BW = new BufferedWriter(new FileWriter(save));
			for (int i = 0; i < LicensedP.size(); i++) {
				BW.write(LicensedP.get(i));
				BW.newLine();
			}
			BW.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends each line of the file as one name, blank lines included, without clearing the list
	 * first, so it depends on onEnable having just created a fresh list.
	 */
	public void loadLicensedPlayers() {
		try {
			InputStream IS = new FileInputStream(save);
			InputStreamReader ISR = new InputStreamReader(IS);
			BufferedReader BR = new BufferedReader(ISR);
			String inputLine;
			while ((inputLine = BR.readLine()) != null) {
				LicensedP.add(inputLine);
			}
			BR.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
