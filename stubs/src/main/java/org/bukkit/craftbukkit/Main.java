// Stand-in for the Spigot 1.12.2 class org.bukkit.craftbukkit.Main: starts a server in the working folder with the plugin jars named, ticks it 20 times a second and runs console lines as commands.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public class Main {
	private static final String STOP = "stop";

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer("world");
		for (String jar : args) server.loadPlugin(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Main.class.getClassLoader()));

		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				lines.add(STOP);
			}
		};
		reader.setDaemon(true);
		reader.start();
		System.out.println("Done! Type a command, or stop.");

		while (true) {
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				if (line.equals(STOP)) {
					server.getPluginManager().disablePlugins();
					// Stopping here only disables plugins and exits, without the world saving the
					// real server does on stop.
					System.exit(0);
				}
				if (!line.isEmpty()) server.dispatchCommand(server.getConsoleSender(), line.startsWith("/") ? line.substring(1) : line);
			}
			server.tick(1);
			Thread.sleep(50);
		}
	}
}
