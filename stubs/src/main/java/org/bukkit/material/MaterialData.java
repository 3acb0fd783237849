// Stand-in for the Spigot 1.12.2 class org.bukkit.material.MaterialData.
package org.bukkit.material;

public class MaterialData {
	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
