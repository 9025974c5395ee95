// Stand-in for the Bukkit API: the main hand is slot 0.
package org.bukkit.inventory;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItem(int slot) { return contents[slot]; }
    public ItemStack getItemInMainHand() { return contents[0]; }
    public void setItemInMainHand(ItemStack item) { contents[0] = item; }

    /**
     * Unlike Bukkit, fills empty slots only and returns no leftovers.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = 0;
            while (slot < contents.length && contents[slot] != null) {
                slot++;
            }
            if (slot < contents.length) {
                contents[slot] = item;
            }
        }
    }
}
