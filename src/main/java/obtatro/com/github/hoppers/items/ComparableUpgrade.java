/*
 * Defines the comparable hopper upgrade: a hopper item with fixed default name, lore, upgrade ID
 * and 3x3 recipe, which Upgrade turns into config defaults and a shaped recipe.
 */
package obtatro.com.github.hoppers.items;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;

public class ComparableUpgrade extends Upgrade
{
	public static ComparableUpgrade upgrade;
	
	public ComparableUpgrade()
	{
		// Each construction replaces the static reference, so it points to the most recently
		// created instance.
		ComparableUpgrade.upgrade = this;
	}
	
	@Override
	public String getUpgradeID()
	{
		return "comparable";
	}
	
	@Override
	public Material getDefaultMaterial()
	{
		return Material.HOPPER;
	}
	
	@Override
	public String getDefaultName()
	{
		return "Comparable Hopper Upgrade";
	}
	
	@Override
	public ArrayList<String> getDefaultLore()
	{
		ArrayList<String> lore = new ArrayList<String>();
		
		lore.add("Upgrades a hopper into a Comparable hopper.");
		lore.add("Upgrade adds a basic filter.");
		lore.add("Shift left click a hopper to install.");
		
		return lore;
	}
	
	
	@Override
	public HashMap<Integer, Material> getDefaultRecipie()
	{
		// Keys are grid slots 0 to 8 read row by row: top and bottom rows are redstone, the middle
		// row is comparator, hopper, torch.
		HashMap<Integer, Material> recipie = new HashMap<Integer, Material>();
		
		recipie.put(0, Material.REDSTONE);
		recipie.put(1, Material.REDSTONE);
		recipie.put(2, Material.REDSTONE);
		
		recipie.put(3, Material.REDSTONE_COMPARATOR);
		recipie.put(4, Material.HOPPER);
		recipie.put(5, Material.REDSTONE_TORCH_ON);
		
		recipie.put(6, Material.REDSTONE);
		recipie.put(7, Material.REDSTONE);
		recipie.put(8, Material.REDSTONE);
		
		return recipie;
	}
}
