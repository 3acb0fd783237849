// Stand-in for the Spigot 1.12.2 class net.minecraft.server.v1_12_R1.ChatMessage: a translatable text shown as its key.
package net.minecraft.server.v1_12_R1;

public class ChatMessage implements IChatBaseComponent {
	private final String key;

	public ChatMessage(String key, Object... args) {
		this.key = key;
	}

	public String toPlainText() {
		return key;
	}
}
