// Stand-in for the Spigot 1.12.2 interface net.minecraft.server.v1_12_R1.IChatBaseComponent.
package net.minecraft.server.v1_12_R1;

public interface IChatBaseComponent {
	String toPlainText();
}
