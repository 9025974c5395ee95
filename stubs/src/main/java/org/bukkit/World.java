// Stand-in for the Bukkit API: a flat world, its top block at y 64.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Zombie;

public class World {
    final List<Entity> entities = new ArrayList<>();

    public int getHighestBlockYAt(Location location) { return 64; }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ZOMBIE ? new Zombie(location) : new LivingEntity(type, location);
        entities.add(entity);
        return entity;
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // Spawns by class simple name, so only classes named like an EntityType work.
        return type.cast(spawnEntity(location, EntityType.valueOf(type.getSimpleName().toUpperCase())));
    }
}
