/*
 * Provides an upgrade whose material, name, lore, ID and recipe defaults are all null;
 * constructing it stores the instance in the static upgrade field, typed as FunctionalUpgrade.
 */
package obtatro.com.github.hoppers_basic.items;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class BlankUpgrade extends FunctionalUpgrade{
	
	public static FunctionalUpgrade upgrade;
	
	public BlankUpgrade() {
		upgrade = this;
	}
	@Override
	public Material getDefaultMaterial() {
		return null;
	}
	@Override
	public String getDefaultName() {
		return null;
	}
	@Override
	public List<String> getDefaultLore() {
		return null;
	}
	@Override
	public String getUpgradeID() {
		return null;
	}
	@Override
	public HashMap<Integer, Material> getDefaultRecipie() {
		return null;
	}

}
