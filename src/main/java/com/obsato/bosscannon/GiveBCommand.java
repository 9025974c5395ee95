/*
 * Handles /giveb, which gives the player cannon items and offers tab completion for the cannon
 * type. The arguments are read as a multi-word type name, optionally followed by an amount from 1
 * to 64. The same three item factory methods are reused by CannonListener to recognise cannons by
 * display name.
 */
package com.obsato.bosscannon;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveBCommand implements TabExecutor {
    
    /**
     * Used only for tab completion; the switch in onCommand repeats these strings, so the two
     * lists must be kept the same.
     */
    private static final List<String> TYPES = List.of("wither cannon", "warden cannon", "creaking cannon");
    private static final int MAX_AMOUNT = 64;
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Pattern-matching instanceof binds the sender as p only when it is a player.
        if (!(sender instanceof Player p)) {
            sender.sendMessage("§cOnly players can use this command!");
            // Returning true means Bukkit does not also print the command's usage text.
            return true;
        }
        
        if (args.length == 0) {
            p.sendMessage("§cUsage: /giveb <type> <amount>");
            p.sendMessage("§7Types: wither cannon, warden cannon, creaking cannon");
            return true;
        }
        
        String type = "";
        int amount = 1;
        boolean lastIsNumber = false;
        // Only the last argument is tried as a number. For example, "wither cannon 5" gives type
        // "wither cannon" and amount 5, while "warden cannon" fails to parse and becomes type
        // "warden cannon" with amount 1.
        int lastIndex = args.length - 1;
        try {
            amount = Integer.parseInt(args[lastIndex]);
            lastIsNumber = true;
        } catch (NumberFormatException e) {
            lastIsNumber = false;
        }
        
        if (lastIsNumber) {
            StringBuilder typeBuilder = new StringBuilder();
            for (int i = 0; i < lastIndex; i++) {
                if (i > 0) typeBuilder.append(" ");
                typeBuilder.append(args[i]);
            }
            // Lowercasing makes the type match case-insensitively. Running "/giveb 5" leaves the
            // type empty, so it falls to the invalid-type branch.
            type = typeBuilder.toString().toLowerCase();
            
            // Out-of-range amounts are rejected with a message rather than clamped.
            if (amount <= 0) {
                p.sendMessage("§cAmount must be greater than 0!");
                return true;
            }
            if (amount > MAX_AMOUNT) {
                p.sendMessage("§cMax amount is " + MAX_AMOUNT + "!");
                return true;
            }
        } else {
            StringBuilder typeBuilder = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) typeBuilder.append(" ");
                typeBuilder.append(args[i]);
            }
            type = typeBuilder.toString().toLowerCase();
            amount = 1;
        }
        
        ItemStack cannon = null;
        switch (type) {
            case "warden cannon":
                cannon = getWardenCannonItem(amount);
                break;
            case "wither cannon":
                cannon = getWitherCannonItem(amount);
                break;
            case "creaking cannon":
                cannon = getCreakingCannonItem(amount);
                break;
            default:
                p.sendMessage("§cInvalid type! Valid types: wither cannon, warden cannon, creaking cannon");
                return true;
        }
        
        if (cannon != null) {
            p.getInventory().addItem(cannon);
        }
        
        return true;
    }
    
    /**
     * The display names set here, colour code included, are exactly the strings CannonListener
     * compares against.
     */
    public ItemStack getWardenCannonItem(int amount) {
        return new ItemBuilder(Material.FISHING_ROD)
                .setName("§fWarden Cannon")
                .setAmount(amount)
                .setDurability(63)
                .build();
    }
    
    public ItemStack getWitherCannonItem(int amount) {
        return new ItemBuilder(Material.FISHING_ROD)
                .setName("§fWither Cannon")
                .setAmount(amount)
                .setDurability(63)
                .build();
    }
    
    public ItemStack getCreakingCannonItem(int amount) {
        return new ItemBuilder(Material.FISHING_ROD)
                .setName("§fCreaking Cannon")
                .setAmount(amount)
                .setDurability(63)
                .build();
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        
        // Completes only the first argument, matched as a prefix of the whole multi-word type
        // name; typing "wi" offers "wither cannon". Once a space has been typed there are two
        // arguments, so nothing is suggested.
        if (args.length == 1) {
            String partial = args[0].toLowerCase();
            for (String type : TYPES) {
                if (type.startsWith(partial)) {
                    completions.add(type);
                }
            }
        }
        
        return completions;
    }
}
