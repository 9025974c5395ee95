/*
 * Turns a named fishing rod into a one-use boss spawner. When a player reels in while holding a
 * rod in the main hand, its display name is compared with the reference cannon items built by
 * GiveBCommand, and a match spawns ten mobs of the matching kind around the player, then empties
 * the main hand. Creaking cannons first find out once, through static flags shared by every
 * listener instance, whether the server knows a CREAKING entity type; if it does not, named
 * zombies are spawned instead.
 */
package com.obsato.bosscannon;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CannonListener implements Listener {
    
    /**
     * Both flags are static, so the availability check runs at most once per server run, no matter
     * how many listener instances exist.
     */
    private static boolean creakingAvailable = false;
    private static boolean creakingChecked = false;
    
    /**
     * Used only to build reference items whose display names identify each cannon, so cannon names
     * here always follow whatever GiveBCommand sets.
     */
    private final GiveBCommand cannons = new GiveBCommand();
    
    @EventHandler
    public void onPlayerFish(PlayerFishEvent event) {
        // Casting the line or hooking an entity does nothing; only reeling in or catching a fish
        // fires the cannon.
        if (event.getState() != PlayerFishEvent.State.REEL_IN && event.getState() != PlayerFishEvent.State.CAUGHT_FISH) {
            return;
        }
        
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        
        if (item == null || item.getType() != Material.FISHING_ROD || !item.hasItemMeta()) {
            return;
        }
        
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) {
            String displayName = meta.getDisplayName();
            Location spawnLocation = player.getLocation();
            World world = player.getWorld();
            
            // Exact string match, including the leading colour code, so any fishing rod renamed to
            // the very same text also fires.
            if (displayName.equals(cannonName(cannons.getWardenCannonItem(1)))) {
                // Ten mobs are scattered within a radius of 5 blocks around the player.
                spawnBosses(world, spawnLocation, EntityType.WARDEN, 10, 5);
            } else if (displayName.equals(cannonName(cannons.getWitherCannonItem(1)))) {
                spawnBosses(world, spawnLocation, EntityType.WITHER, 10, 5);
            } else if (displayName.equals(cannonName(cannons.getCreakingCannonItem(1)))) {
                spawnCreakingBosses(world, spawnLocation, 10, 5);
            } else {
                // Returning here keeps named rods that are not cannons in the player's hand.
                return;
            }
            
            // Clears the whole main-hand stack, so a stack of several cannons is used up by a
            // single shot.
            player.getInventory().setItemInMainHand(null);
        }
    }
    
    /**
     * Returns null for an item with no display name, and String.equals(null) is false, so such a
     * cannon never matches.
     */
    private static String cannonName(ItemStack stack) {
        ItemMeta cannonMeta = stack.getItemMeta();
        return cannonMeta != null && cannonMeta.hasDisplayName() ? cannonMeta.getDisplayName() : null;
    }
    
    private void spawnBosses(World world, Location center, EntityType type, int count, int radius) {
        Random random = new Random();
        
        for (int i = 0; i < count; i++) {
            // Angle and distance are drawn uniformly, so spawns bunch toward the centre rather
            // than spreading evenly over the disc. For example, an angle of π/2 with distance 3
            // gives cos ≈ 0 and sin = 1, which puts the mob 3 blocks along +z.
            double angle = random.nextDouble() * 2 * Math.PI;
            double distance = random.nextDouble() * radius;
            
            double x = center.getX() + distance * Math.cos(angle);
            double z = center.getZ() + distance * Math.sin(angle);
            
            Location spawnLoc = new Location(world, x, center.getY(), z);
            
            // The player's Y is replaced with the top solid block plus one, so mobs land on the
            // surface even when the player is underground or in the air.
            spawnLoc.setY(world.getHighestBlockYAt(spawnLoc) + 1);
            
            Entity entity = world.spawnEntity(spawnLoc, type);
            // Keeps the bosses from despawning when players move away.
            if (entity instanceof LivingEntity) {
                ((LivingEntity) entity).setRemoveWhenFarAway(false);
            }
        }
    }
    
    private void spawnCreakingBosses(World world, Location center, int count, int radius) {
        // Runs the check lazily on the first creaking shot and then reuses the cached result.
        if (!creakingChecked) {
            checkCreakingAvailability();
        }
        
        Random random = new Random();
        
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double distance = random.nextDouble() * radius;
            
            double x = center.getX() + distance * Math.cos(angle);
            double z = center.getZ() + distance * Math.sin(angle);
            
            Location spawnLoc = new Location(world, x, center.getY(), z);
            spawnLoc.setY(world.getHighestBlockYAt(spawnLoc) + 1);
            
            if (creakingAvailable) {
                spawnCreakingEntity(world, spawnLoc);
            } else {
                // No CREAKING entity type on this server: use a named zombie instead
                Zombie creaking = world.spawn(spawnLoc, Zombie.class);
                creaking.setCustomName("§aCreaking");
                creaking.setCustomNameVisible(true);
                creaking.setRemoveWhenFarAway(false);
                // The maximum is raised before health is set because setHealth rejects values
                // above the current maximum.
                creaking.setMaxHealth(40);
                creaking.setHealth(40);
            }
        }
    }
    
    private void checkCreakingAvailability() {
        // Marked as checked before trying, so even when both attempts fail the check is never
        // repeated.
        creakingChecked = true;
        
        try {
            // valueOf throws IllegalArgumentException when the enum has no such constant, which
            // means the server lacks the type.
            EntityType.valueOf("CREAKING");
            creakingAvailable = true;
            return;
        } catch (IllegalArgumentException e) {
        }
        
        // This second attempt calls the same valueOf through reflection; any failure, including
        // InvocationTargetException, is caught and treated as unavailable.
        try {
            Class<?> entityTypeClass = Class.forName("org.bukkit.entity.EntityType");
            
            java.lang.reflect.Method valueOfMethod = entityTypeClass.getMethod("valueOf", String.class);
            valueOfMethod.invoke(null, "CREAKING");
            creakingAvailable = true;
            return;
        } catch (Exception e) {
        }
        
        creakingAvailable = false;
    }
    
    /**
     * Tries a direct spawn first, then a reflective spawn, and falls back to a named zombie if the
     * reflective path throws anything.
     */
    private void spawnCreakingEntity(World world, Location location) {
        try {
            EntityType type = EntityType.valueOf("CREAKING");
            Entity entity = world.spawnEntity(location, type);
            if (entity instanceof LivingEntity) {
                ((LivingEntity) entity).setRemoveWhenFarAway(false);
            }
            return;
        } catch (IllegalArgumentException e) {
        }
        
        try {
            Class<?> entityTypeClass = Class.forName("org.bukkit.entity.EntityType");
            java.lang.reflect.Method valueOfMethod = entityTypeClass.getMethod("valueOf", String.class);
            Object creakingType = valueOfMethod.invoke(null, "CREAKING");
            
            // The method is looked up on the world's runtime class with the parameter types
            // Location and EntityType.
            java.lang.reflect.Method spawnMethod = world.getClass().getMethod("spawnEntity", Location.class, entityTypeClass);
            Object entity = spawnMethod.invoke(world, location, creakingType);
            if (entity instanceof LivingEntity) {
                ((LivingEntity) entity).setRemoveWhenFarAway(false);
            }
        } catch (Exception e) {
            Zombie creaking = world.spawn(location, Zombie.class);
            creaking.setCustomName("§aCreaking");
            creaking.setCustomNameVisible(true);
            creaking.setRemoveWhenFarAway(false);
            creaking.setMaxHealth(40);
            creaking.setHealth(40);
        }
    }
}
