/*
 * Sets up one ItemStack through chained calls: each setter changes the same stack and returns the
 * builder, and build returns that stack itself, so setter calls made after build still alter it.
 */
package com.obsato.bosscannon;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {
    
    private final ItemStack item;
    
    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
    }
    
    public ItemBuilder setName(String name) {
        // Bukkit's getItemMeta hands back a copy, so the new name only sticks once setItemMeta
        // writes it back.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }
    
    public ItemBuilder setAmount(int amount) {
        item.setAmount(amount);
        return this;
    }
    
    public ItemBuilder setDurability(int durability) {
        item.setDurability((short) durability);
        return this;
    }
    
    public ItemStack build() {
        return item;
    }
}
