// Stand-in for Bukkit's Plugin: what a loaded plug-in offers to code that is handed it.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
	PluginDescriptionFile getDescription();

	File getDataFolder();

	Server getServer();

	Logger getLogger();
}
